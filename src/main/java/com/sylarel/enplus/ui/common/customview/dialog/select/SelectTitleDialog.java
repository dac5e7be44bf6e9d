package com.sylarel.enplus.ui.common.customview.dialog.select;

import android.content.Context;
import android.app.Dialog;

// SKELETON
public class SelectTitleDialog extends Dialog {

    public SelectTitleDialog(Context context) {
        super(context);
    }

    public interface SingleClickListener {
    }
}
