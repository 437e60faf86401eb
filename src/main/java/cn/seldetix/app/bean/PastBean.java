/*
 * Sign-in result holder: point and growth values for this and the next sign-in, a consecutive
 * sign-in count, a message text and a status type. These are private fields behind plain getters
 * and setters.
 */
package cn.seldetix.app.bean;

public class PastBean extends BaseBean {

    private static final long serialVersionUID = 157719929012950186L;
    /**
     * 签到信息
     */
    private int jfVal1;//本次积分
    private int growVal1;//本次成就值
    private int jfVal2;//下次积分
    private int growVal2;//下次成就值
    private int signTimes;//连续签到次数
    private String message;//文案
    /**
     * type is only stored and returned; this class gives no meaning to any of its values.
     */
    private int type;//签到状态类型

    public int getGrowVal2() {
        return growVal2;
    }

    public void setGrowVal2(int growVal2) {
        this.growVal2 = growVal2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSignTimes() {
        return signTimes;
    }

    public void setSignTimes(int signTimes) {
        this.signTimes = signTimes;
    }

    public int getJfVal1() {
        return jfVal1;
    }

    public void setJfVal1(int jfVal1) {
        this.jfVal1 = jfVal1;
    }

    public int getGrowVal1() {
        return growVal1;
    }

    public void setGrowVal1(int growVal1) {
        this.growVal1 = growVal1;
    }

    public int getJfVal2() {
        return jfVal2;
    }

    public void setJfVal2(int jfVal2) {
        this.jfVal2 = jfVal2;
    }

}
