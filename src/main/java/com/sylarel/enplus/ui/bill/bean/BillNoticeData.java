package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The people a bill or record notifies (抄送). The notice view appends its "add" entry to this very
 * list, so it is handed out as it is.
 */
public class BillNoticeData implements Serializable {

    private List<BillNoticeBean> userList;

    public List<BillNoticeBean> getUserList() {
        return userList;
    }

    public void setUserList(List<BillNoticeBean> userList) {
        this.userList = userList;
    }

    public boolean isHasList() {
        return userList != null && userList.size() > 0;
    }
}
