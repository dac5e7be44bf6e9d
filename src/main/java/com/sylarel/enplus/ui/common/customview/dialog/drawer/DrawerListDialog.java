package com.sylarel.enplus.ui.common.customview.dialog.drawer;

import android.content.Context;
import android.app.Dialog;

// SKELETON
public class DrawerListDialog extends Dialog {

    public DrawerListDialog(Context context) {
        super(context);
    }

    public interface SelectItemClickListener {
    }
}
