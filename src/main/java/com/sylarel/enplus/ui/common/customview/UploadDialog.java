package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.app.Dialog;

// SKELETON
public class UploadDialog extends Dialog {

    public UploadDialog(Context context) {
        super(context);
    }
}
