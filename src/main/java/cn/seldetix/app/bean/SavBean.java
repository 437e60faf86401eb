/*
 * Bundles two advertisement payloads, the suspended ad and the launch popup, behind plain getters
 * and setters; either stays null until it is set.
 */
package cn.seldetix.app.bean;

public class SavBean extends BaseBean {
    private SAdvSuspend sAdvSuspend;  //停留广告
    private SAdvPopup sAdvPopup;  //app启动页


    public SAdvSuspend getsAdvSuspend() {
        return sAdvSuspend;
    }

    public void setsAdvSuspend(SAdvSuspend sAdvSuspend) {
        this.sAdvSuspend = sAdvSuspend;
    }

    public SAdvPopup getsAdvPopup() {
        return sAdvPopup;
    }

    public void setsAdvPopup(SAdvPopup sAdvPopup) {
        this.sAdvPopup = sAdvPopup;
    }
}
