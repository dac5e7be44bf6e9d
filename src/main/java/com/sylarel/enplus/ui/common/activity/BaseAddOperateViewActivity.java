/*
 * Base for activities whose layouts contain an OperaBtnView with the id operation_view. It
 * inflates the layout, sets it as the content view, runs init on the root, then fills that view
 * with the buttons from OperaBtnProvider and registers itself as their selection delegate.
 */
package com.sylarel.enplus.ui.common.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.HashMap;

public abstract class BaseAddOperateViewActivity extends BaseActivity implements OnOperaBtnSelectDelegate {

    protected ImageView iconIv;
    protected TextView titleTv;
    protected View headerView;

    private boolean isReady = false;

    @Override
    public void setContentViewId(int resId) {

        // Inflated without a parent so that the same root goes to both setContentView and init.
        View root = LayoutInflater.from(this).inflate(resId, null);
        // The layout must contain operation_view; otherwise this is null and loadView below fails.
        OperaBtnView operationView = (OperaBtnView) root.findViewById(R.id.operation_view);
        setContentView(root);

        init(root);

        // Runs after init, so subclasses have set up their views before the buttons load.
        operationView.loadView(OperaBtnProvider.getInstance().getButtons(), this);

    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ModelKey.REQUEST_CODE, 99);
        params.put(ModelKey.TYPE_ADMIN_BASEDATA, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
