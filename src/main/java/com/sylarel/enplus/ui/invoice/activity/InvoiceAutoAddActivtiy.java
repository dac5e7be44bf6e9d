/*
 * Reuses the invoice identify-result screen under its own launcher. After the parent builds its
 * views, only the title bar changes: it gets the identfy_result title and a back button.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.R;

public class InvoiceAutoAddActivtiy extends InvoiceIdentifyResultActivity{

    public static void start(Context context){
        Intent intent = new Intent(context,InvoiceAutoAddActivtiy.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle(getString(R.string.identfy_result));
        titlebar.initBackButton();
    }
}
