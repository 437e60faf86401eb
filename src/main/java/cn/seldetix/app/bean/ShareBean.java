/*
 * Holds a single md5 string field.
 */
package cn.seldetix.app.bean;

public class ShareBean extends BaseBean {

    private static final long serialVersionUID = 40766576764475576L;

    public String md5;


}
