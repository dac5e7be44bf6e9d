/*
 * Binds the time-shaft view's fields by resource id and wires two clickable views to the target's
 * onClick, then undoes both in unbind. The date tag image is both a bound field and a click
 * source, so its raw View is kept in useDateTagView. The date layout is only a click source and is
 * kept in useDateLayoutView. unbind clears the fields, detaches both listeners through those saved
 * views and nulls the target, so calling it twice throws.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.range_seek_bar.RangeSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModelTimerShaftView_ViewBinding<T extends ModelTimerShaftView> implements Unbinder {

    protected T target;
    /**
     * Saved so unbind can remove the click listener; the typed field on the target is cleared
     * separately.
     */
    private View useDateTagView;
    private View useDateLayoutView;

    @UiThread
    public ModelTimerShaftView_ViewBinding(final T target, View source) {
        this.target = target;
        target.useDateKeyTxt = Utils.findRequiredViewAsType(source,R.id.model_use_date_key_txt,"field 'useDateKeyTxt'", TextView.class);
        target.useDateValueTxt = Utils.findRequiredViewAsType(source,R.id.model_use_date_value_txt,"field 'useDateValueTxt'", TextView.class);
        target.dateTv1 = Utils.findRequiredViewAsType(source,R.id.model_field_star_tv,"field 'dateTv1'", TextView.class);
        // Looked up as a plain View first because it serves both a field and a click handler; the
        // description names both for the error message.
        View view = Utils.findRequiredView(source,R.id.model_use_date_tag_img, "field 'useDateTagImg' and method 'onClick'");
        // castView checks the type after the lookup and throws if the view is not an ImageView.
        target.useDateTagImg = Utils.castView(view, R.id.model_use_date_tag_img,"field 'useDateTagImg'", ImageView.class);
        useDateTagView = view;
        // ButterKnife's debouncing listener ignores repeated clicks in quick succession before
        // forwarding to the target's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.timeGuide = Utils.findRequiredViewAsType(source,R.id.time_guide,"field 'timeGuide'", ImageView.class);
        target.useTimeKeyTxt = Utils.findRequiredViewAsType(source,R.id.model_use_time_key_txt,"field 'useTimeKeyTxt'", TextView.class);
        target.useTimeLayout = Utils.findRequiredViewAsType(source,R.id.mode_use_time_layout,"field 'useTimeLayout'", LinearLayout.class);
        target.useTimeSeekbar = Utils.findRequiredViewAsType(source,R.id.model_use_time_seekbar,"field 'useTimeSeekbar'", RangeSeekBar.class);
        target.usedFlagLayout = Utils.findRequiredViewAsType(source,R.id.mode_used_flag_layout,"field 'usedFlagLayout'", RelativeLayout.class);
        target.rangeStateHintTxt = Utils.findRequiredViewAsType(source,R.id.mode_range_state_hint,"field 'rangeStateHintTxt'", TextView.class);
        target.useTimeLookLayout = Utils.findRequiredViewAsType(source,R.id.model_use_time_look_layout,"field 'useTimeLookLayout'", LinearLayout.class);
        target.timeTv1 = Utils.findRequiredViewAsType(source,R.id.model_field_time_look_tv1,"field 'timeTv1'", TextView.class);
        target.useTimeValueTxt = Utils.findRequiredViewAsType(source,R.id.model_use_time_look_value_txt,"field 'useTimeValueTxt'", TextView.class);
        // Kept only as a click source, so no target field receives it; both sources call the same
        // onClick, which gets the clicked View.
        useDateLayoutView = Utils.findRequiredView(source,R.id.model_use_date_layout, "method 'onClick'");
        useDateLayoutView.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.useDateKeyTxt = null;
        target.useDateValueTxt = null;
        target.dateTv1 = null;
        target.useDateTagImg = null;
        target.timeGuide = null;
        target.useTimeKeyTxt = null;
        target.useTimeLayout = null;
        target.useTimeSeekbar = null;
        target.usedFlagLayout = null;
        target.rangeStateHintTxt = null;
        target.useTimeLookLayout = null;
        target.timeTv1 = null;
        target.useTimeValueTxt = null;
        // Listeners are detached before the saved views are dropped; nulling the views first would
        // make these calls throw.
        useDateTagView.setOnClickListener(null);
        useDateTagView = null;
        useDateLayoutView.setOnClickListener(null);
        useDateLayoutView = null;
        // Cleared last so the guard at the top trips on any later call.
        this.target = null;
    }


}
