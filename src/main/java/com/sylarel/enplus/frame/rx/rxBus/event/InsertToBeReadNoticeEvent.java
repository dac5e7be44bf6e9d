/*
 * Collects NoticeBean items, one at a time or in bulk, into a list that starts empty.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import com.sylarel.enplus.ui.main.bean.NoticeBean;

import java.util.LinkedList;
import java.util.List;

public class InsertToBeReadNoticeEvent {
    private List<NoticeBean> mNoticeList = new LinkedList<>();

    public void addInsertData(NoticeBean data){
        mNoticeList.add(data);
    }

    public void addInsertData(List<NoticeBean> data){
        mNoticeList.addAll(data);
    }

    /**
     * Returns the live list, so changes a caller makes affect the event itself.
     */
    public List<NoticeBean> getNoticeList(){
        return mNoticeList;
    }
}
