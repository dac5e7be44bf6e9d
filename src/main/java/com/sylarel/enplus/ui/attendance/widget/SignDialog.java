package com.sylarel.enplus.ui.attendance.widget;

import android.app.Dialog;
import android.content.Context;

public class SignDialog extends Dialog {
    public SignDialog(Context context) { super(context); }
}
