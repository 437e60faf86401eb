package cn.seldetix.app.bean;

/**
 * 邀请记录
 */
public class UserInvitationBean extends BaseBean {

    public String mobile;//被邀请人(手机号隐去中间四位)
    public long addTime;//注册时间

}
