package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.app.Dialog;

// SKELETON
public class AttendancePromptDialog extends Dialog {

    public AttendancePromptDialog(Context context) {
        super(context);
    }
}
