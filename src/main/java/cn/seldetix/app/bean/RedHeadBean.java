/*
 * Wraps a list of RedBean records under a single field named lists.
 */
package cn.seldetix.app.bean;

import java.util.List;

public class RedHeadBean extends BaseBean {

    public List<RedBean> lists;

}
