/*
 * One award group: its number, whether it has been opened, and its award log entries.
 */
package cn.seldetix.app.bean;

import java.util.List;

public class WeeklyFristBean extends BaseBean {

    public List<WeeklyChildBean> awardLogList;
    public int groupNo;//分组编号
    public boolean isOpen;// 是否已经被开启


}
