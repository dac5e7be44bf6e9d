package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.app.Dialog;

// SKELETON
public class BaseTipsDialog extends Dialog {

    public BaseTipsDialog(Context context) {
        super(context);
    }

    public interface CommonDialogListener {
    }
}
