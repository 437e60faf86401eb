package cn.seldetix.app.bean;

/**
 * Money amounts are doubles. totalUnreadCoupons is a count.
 */
public class TotalBean extends BaseBean {

    public double accountTotal;//钱包
    public double handOutCapitail;//待回款（件）
    public double handOutWallet;//发放（零钱包）
    public long id;
    public double totalInvestCapital;//投资本金(件)
    public double totalInvestInterest;//预期总收益(件)
    public int totalUnreadCoupons;//优惠券（张）
    public double waitAmount;//待收（元）
    public double waitCapital;//投资本金(元)
    public double waitInterest;//预期总收益(元)


}
