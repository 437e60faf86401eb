/*
 * City record for the luki.x database layer, keyed by id and linked to its parent region through
 * parentId.
 */
package cn.seldetix.app.bean;

import luki.x.db.annotation.PrimaryKey;

public class CityBean extends BaseBean {

    private static final long serialVersionUID = -8137647564702781292L;
    @PrimaryKey
    public long id;
    public String name;
    public String fullName;
    public long parentId;

    public CityBean() {
    }

    /**
     * Returns only the short name, so any view or adapter that calls toString shows it rather than
     * fullName.
     */
    @Override
    public String toString() {
        return name;
    }

}
