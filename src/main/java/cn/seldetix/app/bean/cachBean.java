/*
 * Pairs a popup id with a popup date string; both are private and reached through plain getters
 * and setters.
 */
package cn.seldetix.app.bean;

public class cachBean extends BaseBean {

    private String popId;
    private String popDate;

    public String getPopId() {
        return popId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public String getPopDate() {
        return popDate;
    }

    public void setPopDate(String popDate) {
        this.popDate = popDate;
    }
}
