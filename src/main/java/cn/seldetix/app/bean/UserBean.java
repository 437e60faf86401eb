/*
 * Stores the signed-in user's profile, login token, verification flags and asset totals as a
 * luki.x table row at version 74, keyed by id.
 */
package cn.seldetix.app.bean;

import luki.x.db.annotation.PrimaryKey;
import luki.x.db.annotation.Table;

@Table(version = 74)
public class UserBean extends BaseBean {

    private static final long serialVersionUID = -6496183148039203930L;
    @PrimaryKey
    public long id;
    public String mobile;
    public String username;
    public String token;
    public int cardNoAuth;//是否实名认证
    public int wStatus;//是否开通钱包
    public String cardNo;//身份证号
    public String realNameAuth;//是否验证姓名
    public String realName;//真实姓名
    /**
     * payPassword and realNameAuth hold strings even though their comments describe yes-or-no
     * states.
     */
    public String payPassword;//是否设置支付密码
    public double allInterest;//总理财
    public double currentInterest;//当前收益
    public String avatar;
    public int pmCount;//已购项目数
    public int toWallet;//有无零钱包
    public double walletTotle;//零钱包总额
    public double dueSumInterest;//持有中资产(利息)
    public double dueSumCapital;//持有中资产(本金)
    public String loginTypeTip;//登录页面提示文案//(非空则弹出提示框)

}
