/*
 * Common view that only supplies the salary lock layout. It inflates nothing extra, returns null
 * as submit data and returns a fresh default CheckInfo from its check.
 */
package com.sylarel.enplus.ui.salary.customview;

import android.content.Context;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.BaseCommonView;
import com.sylarel.enplus.ui.model.bean.CheckInfo;

public class LockView extends BaseCommonView {

    public LockView(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.layout.salary_lock_view;
    }

    @Override
    public void inflateView() {

    }

    @Override
    public Object getSubmitData() {
        return null;
    }

    @Override
    public CheckInfo checkViewData() {
        return new CheckInfo();
    }

}
