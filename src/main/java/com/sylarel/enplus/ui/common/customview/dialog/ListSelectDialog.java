package com.sylarel.enplus.ui.common.customview.dialog;

import android.content.Context;
import android.app.Dialog;

// SKELETON
public class ListSelectDialog extends Dialog {

    public ListSelectDialog(Context context) {
        super(context);
    }
}
