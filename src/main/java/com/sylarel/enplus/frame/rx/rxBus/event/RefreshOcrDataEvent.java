/*
 * Wraps an InvoiceBean list; the constructor and setter store the reference as given, so outside
 * changes to that list show through getmData.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;

import java.util.ArrayList;

public class RefreshOcrDataEvent {
    ArrayList<InvoiceBean> mData;

    public RefreshOcrDataEvent(ArrayList<InvoiceBean> mData) {
        this.mData = mData;
    }

    public ArrayList<InvoiceBean> getmData() {
        return mData;
    }

    public void setmData(ArrayList<InvoiceBean> mData) {
        this.mData = mData;
    }
}
