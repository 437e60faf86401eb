/*
 * Carries a push payload's target page code and the tab position to open there; both codes are
 * kept as strings.
 */
package cn.seldetix.app.bean;

/**
 * 推送的信息
 */
public class PushBean extends BaseBean {


    public String page; //APP推送的目标页面，1: 首页，2:散标列表，3：散标详情，4：优选计划列表，5：优选计划产品详情，6：个人中心，7：充值，8：提现，9：理财,10:长期不登陆提醒的优惠券页

    public String position;//推送转出tab，目[0:我的资产，1:持有中资产,2:我的购买项目，3:我的收益，4转出中的项目,5快速购买，6我的收益，7我的购买，8拿佣金，]3之后只适用于本人，传5的代表本人的零钱包，

}
