/*
 * Holds two URLs for the VIP points area, the how-to-earn page and the mall page. Its getters and
 * setters keep the underscored field names.
 */
package cn.seldetix.app.bean;

public class UrlBean extends BaseBean {

    private String vip_get_more_jifen_url;//怎么加入积分商城
    private String vip_mall_url;//VIP 积分商城URL

    public String getVip_get_more_jifen_url() {
        return vip_get_more_jifen_url;
    }

    public void setVip_get_more_jifen_url(String vip_get_more_jifen_url) {
        this.vip_get_more_jifen_url = vip_get_more_jifen_url;
    }

    public String getVip_mall_url() {
        return vip_mall_url;
    }

    public void setVip_mall_url(String vip_mall_url) {
        this.vip_mall_url = vip_mall_url;
    }
}
