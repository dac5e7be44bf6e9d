/*
 * Binds the other-supplement fragment's date, amount and explain views and sends taps on the date
 * view to the fragment's no-argument onClick; unbind detaches that listener and clears the fields,
 * after which a further unbind throws.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;

public class OtherSupplementFragment_ViewBinding<T extends OtherSupplementFragment> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the same view is stored as target.dateTv.
     */
    private View dateTvView;

    @UiThread
    public OtherSupplementFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        //日期
        view = Utils.findRequiredView(source, R.id.other_supplement_date_tv,"field 'dateTv' and method 'onClick'");
        target.dateTv = Utils.castView(view, R.id.other_supplement_date_tv,"field 'dateTv'", TextView.class);
        dateTvView = view;
        // Debounced so a repeated tap while one is being handled does not reach onClick a second
        // time.
        dateTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        //金额
        target.amountEt = Utils.findRequiredViewAsType(source,R.id.other_supplement_amount_et,"field \'amountEt\'", EditText.class);
        //事项说明
        target.explainEt = Utils.findRequiredViewAsType(source, R.id.other_supplement_explain_et,"field \'explainEt\'", MutilEditText.class);


    }

    @CallSuper
    @Override
    public void unbind(){
        T t = this.target;
        if(t == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.dateTv = null;
        t.amountEt = null;
        t.explainEt = null;

        // Removing the listener drops the view's hold on the anonymous class that captures the
        // fragment.
        dateTvView.setOnClickListener(null);
        dateTvView = null;

        // Cleared last so a second unbind fails the null check above.
        target = null;
    }


}
