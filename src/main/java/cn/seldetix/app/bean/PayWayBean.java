/*
 * Pay-way check result: pay way code, bank name, error code and message, and an int isValid flag.
 */
package cn.seldetix.app.bean;

public class PayWayBean extends BaseBean {

    public int payWay;
    public String bankName;
    public String errorCode;
    public String errorMsg;
    public int isValid;
}
