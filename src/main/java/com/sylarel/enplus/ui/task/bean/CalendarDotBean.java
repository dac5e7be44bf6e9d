package com.sylarel.enplus.ui.task.bean;

/**
 * 任务日历标记: a day of the month that has tasks.
 */
public class CalendarDotBean {

    private String curDay;   // yyyy-MM-dd

    public String getCurDay() {
        return curDay;
    }

    public void setCurDay(String curDay) {
        this.curDay = curDay;
    }

    /** Two dots are the same when they mark the same day. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDotBean)) {
            return false;
        }
        String other = ((CalendarDotBean) o).curDay;
        return curDay == null ? other == null : curDay.equals(other);
    }

    @Override
    public int hashCode() {
        return curDay == null ? 0 : curDay.hashCode();
    }
}
