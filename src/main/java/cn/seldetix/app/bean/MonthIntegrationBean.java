/*
 * Month sign-in data: a list of sign-in date values as Long and an EventMapEntity for the day's
 * event. Plain getters and setters store and return the given references.
 */
package cn.seldetix.app.bean;

import java.util.List;

/**
 * 月度签到信息
 */
public class MonthIntegrationBean extends BaseBean {
    /**
     * 签到日期列表
     */
    private List<Long> signDateList;
    /**
     * 当天事件
     */
    private EventMapEntity eventMap;

    public void setEventMap(EventMapEntity eventMap) {
        this.eventMap = eventMap;
    }

    public void setSignDateList(List<Long> signDateList) {
        this.signDateList = signDateList;
    }

    public EventMapEntity getEventMap() {

        return eventMap;
    }

    /**
     * Returns null until setSignDateList has been called.
     */
    public List<Long> getSignDateList() {
        return signDateList;
    }

    /**
     * Declares no fields, so an EventMapEntity instance carries no data of its own.
     */
    public static class EventMapEntity {
    }
}
