/*
 * Binds the sign-in view's layout with ButterKnife: the constructor fills ten view fields on the
 * target and fails if any id is absent. Clicks on the title row, the sign-in button and the QR
 * icon go to the view's single onClick(View), which switches on the id. These three views are also
 * kept here so unbind() can remove their listeners. unbind() then clears the target's fields and
 * may run only once.
 */
package com.sylarel.enplus.ui.model.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * target is the bound view, and it is null after unbind().
 */
public class ModelSignInView_ViewBinding<T extends ModelSignInView> implements Unbinder {
    protected T target;
    private View titleLayoutView;
    private View signInLayoutView;
    private View qrCodeView;

    @UiThread
    public ModelSignInView_ViewBinding(final T target, View source) {
        this.target = target;

        // Clickable views use findRequiredView plus castView so the same View can be kept for
        // listener removal; the others use findRequiredViewAsType. Both throw, naming the field,
        // when the id is missing or the view has the wrong type.
        View view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onClick'");
        target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        this.titleLayoutView = view;
        // Debounced, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain fields with no listener, so the binding keeps no reference to them.
        target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
        target.explainTv = Utils.findRequiredViewAsType(source, R.id.sign_in_explain_tv, "field 'explainTv'", TextView.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.model_arrow_iv, "field 'arrowIv'", ImageView.class);
        target.signInBtnRl = Utils.findRequiredViewAsType(source, R.id.sign_in_btn_rl, "field 'signInBtnRl'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.sign_in_layout, "field 'signInLayout' and method 'onClick'");
        target.signInLayout = Utils.castView(view, R.id.sign_in_layout, "field 'signInLayout'", LinearLayout.class);
        this.signInLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.signedTv = Utils.findRequiredViewAsType(source, R.id.signed_tv, "field 'signedTv'", TextView.class);

        target.prevSignInLl = Utils.findRequiredViewAsType(source, R.id.prev_sign_in_ll, "field 'prevSignInLl'", LinearLayout.class);
        target.prevSignInTv = Utils.findRequiredViewAsType(source, R.id.prev_sign_in_tv, "field 'prevSignInTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.sign_qr_code, "field 'qrCode' and method 'onClick'");
        target.qrCode = Utils.castView(view, R.id.sign_qr_code, "field 'qrCode'", ImageView.class);
        this.qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleLayout = null;

        target.keyTxt = null;

        target.explainTv = null;

        target.arrowIv = null;

        target.signInBtnRl = null;

        target.signInLayout = null;

        target.signedTv = null;

        target.prevSignInLl = null;
        target.prevSignInTv = null;

        target.qrCode = null;

        // Detaching the listeners drops the anonymous classes' references to target.
        this.titleLayoutView.setOnClickListener(null);
        this.titleLayoutView = null;

        this.signInLayoutView.setOnClickListener(null);
        this.signInLayoutView = null;

        this.qrCodeView.setOnClickListener(null);
        this.qrCodeView = null;
        this.target = null;
    }
}
