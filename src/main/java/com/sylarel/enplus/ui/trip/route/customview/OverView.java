/*
 * Provides a form field for a required explanation of at most 100 characters. The hint and the
 * error text are built from label, and the entered text is submitted as a String.
 */
package com.sylarel.enplus.ui.trip.route.customview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.BaseCommonView;
import com.sylarel.enplus.ui.model.bean.CheckInfo;

/**
 * 输入说明文字的自定义view
 */

public class OverView extends BaseCommonView {

    private EditText editText;
    private String label;

    public OverView(Context context, String label) {
        super(context);
        this.label = label;
        // editText must already be set by inflateView at this point, because it is used right
        // after the super call.
        editText.setHint("请输入"+label+"(100字以内)");
    }

    @Override
    public int getResId() {
        return R.layout.dialog_over_layout;
    }

    @Override
    public void inflateView() {
        editText = view.findViewById(R.id.dialog_over_proof_et);
    }

    @Override
    public CheckInfo checkViewData() {
        if (TextUtils.isEmpty(editText.getText())) {
            return new CheckInfo("请输入" + label);
        } else if (editText.getText().toString().length() > 100) {
            return new CheckInfo("输入文字超过100");
        } else {
            return new CheckInfo();
        }
    }

    @Override
    public Object getSubmitData() {
        return editText.getText().toString();
    }
}
