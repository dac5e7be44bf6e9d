package com.sylarel.enplus.frame.rx.rxBus.event;

import com.sylarel.enplus.ui.common.bean.PersonBean;

import java.util.ArrayList;

/**
 * Description 选择了要提醒的人
 */

public class RemindPeopleEvent {
    private ArrayList<PersonBean> personBeans;

    public RemindPeopleEvent(ArrayList<PersonBean> personBeans) {
        this.personBeans = personBeans;
    }

    /**
     * Never returns null; no selection gives an empty list.
     */
    public ArrayList<PersonBean> getPersonBeans() {
        return personBeans != null ? personBeans : new ArrayList<PersonBean>();
    }
}
