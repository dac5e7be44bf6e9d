package com.sylarel.enplus.ui.attendance.widget;

import android.app.Dialog;
import android.content.Context;

public class ArrangeListDialog extends Dialog {
    public ArrangeListDialog(Context context) { super(context); }
}
