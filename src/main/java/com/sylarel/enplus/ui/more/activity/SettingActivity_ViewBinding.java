/*
 * Connects SettingActivity's annotated fields and click handler to the inflated layout: the
 * constructor looks up each required view by id, casts it into the activity's field, and for six
 * ids installs a DebouncingOnClickListener that forwards to target.onClick. The views that carry
 * listeners are kept in private fields so unbind can detach those listeners and drop every
 * reference; unbind must follow the constructor and can succeed only once.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listeners; the title back, password change and
     * security views have listeners but no activity field.
     */
    private View clearLayoutView;
    private View securityView;
    private View updatePwView;
    private View titleBackView;
    private View exitBtnView;

    private View logLayoutView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is missing from the
        // layout or the view has the wrong type, so a layout mismatch shows up at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.cacheSizeTxt = Utils.findRequiredViewAsType(source, R.id.setting_cache_size_txt, "field 'cacheSizeTxt'", TextView.class);
        // The clear row is both a field and a click source, so it is found once as a plain View
        // and then cast, one lookup serving both uses.
        view = Utils.findRequiredView(source, R.id.setting_clear_layout, "field 'clearLayout' and method 'onClick'");
        target.clearLayout = Utils.castView(view, R.id.setting_clear_layout, "field 'clearLayout'", LinearLayout.class);
        clearLayoutView = view;
        // Each debounced listener passes the clicked view through, and SettingActivity.onClick
        // switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cacheTagImg = Utils.findRequiredViewAsType(source, R.id.setting_cache_tag_img, "field 'cacheTagImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.setting_exit_btn, "field 'exitBtn' and method 'onClick'");
        target.exitBtn = Utils.castView(view, R.id.setting_exit_btn, "field 'exitBtn'", Button.class);
        exitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_log_layout, "field 'logLayout' and method 'onClick'");
        target.logLayout = Utils.castView(view, R.id.setting_log_layout, "field 'logLayout'", LinearLayout.class);
        logLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three ids are bound only for clicks; the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_updatepw_layout, "method 'onClick'");
        updatePwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_security_layout, "method 'onClick'");
        securityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleTv = null;
        target.cacheSizeTxt = null;
        target.clearLayout = null;
        target.cacheTagImg = null;
        target.exitBtn = null;
        target.logLayout = null;

        // Listeners are cleared before the references are dropped so these views no longer call
        // into the activity.
        clearLayoutView.setOnClickListener(null);
        clearLayoutView = null;
        exitBtnView.setOnClickListener(null);
        exitBtnView = null;
        logLayoutView.setOnClickListener(null);
        logLayoutView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        updatePwView.setOnClickListener(null);
        updatePwView = null;
        securityView.setOnClickListener(null);
        securityView = null;

        // Clearing target last is what makes the check at the top reject a repeat call.
        this.target = null;
    }
}
