/*
 * Serializable banner record holding an image path, a status code and a record id, all public
 * fields set from outside.
 */
package cn.seldetix.app.bean;

/**
 * Banner图片
 *
 */
public class AdvBean extends BaseBean {

    private static final long serialVersionUID = 157719929012950186L;
    /**
     * Banner图片地址
     */
    public String image;
    /**
     * 状态
     */
    public int status;
    /**
     * 记录ID
     */
    public long id;

}
