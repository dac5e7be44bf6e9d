package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.app.Dialog;

// SKELETON
public class BugLoginDialog extends Dialog {

    public BugLoginDialog(Context context) {
        super(context);
    }

    public interface OnLoginSureListener {
    }
}
