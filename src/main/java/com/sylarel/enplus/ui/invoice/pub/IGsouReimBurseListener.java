/*
 * Receives the saved invoices after their server id and check status are filled in.
 */
package com.sylarel.enplus.ui.invoice.pub;

import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;

import java.util.ArrayList;

public interface IGsouReimBurseListener {

    void returnBean(ArrayList<InvoiceBean> result);
}
