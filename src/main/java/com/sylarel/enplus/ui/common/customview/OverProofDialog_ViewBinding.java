/*
 * Wires OverProofDialog's views from a given root view. It assigns the text field and attaches
 * click listeners to the cancel and confirm views, and both listeners forward to onViewClicked.
 * unbind reverses this by dropping the field, the listeners and the target.
 */
package com.sylarel.enplus.ui.common.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class OverProofDialog_ViewBinding<T extends OverProofDialog> implements Unbinder {
    protected T target;

    private View view2131297590;
    private View view2131297592;

    @UiThread
    public OverProofDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not an
        // EditText, and the quoted string names the field in that error.
        target.overProofEt = Utils.findRequiredViewAsType(source, R.id.dialog_over_proof_et, "field 'overProofEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.dialog_over_proof_cancel_tv, "method 'onViewClicked'");
        view2131297590 = view;
        // DebouncingOnClickListener ignores repeat clicks until its posted reset runs on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_over_proof_sure_tv, "method 'onViewClicked'");
        view2131297592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of
        // dereferencing the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.overProofEt = null;

        // Removing the listeners drops the views' references back to the target through the
        // anonymous classes.
        view2131297590.setOnClickListener(null);
        view2131297590 = null;
        view2131297592.setOnClickListener(null);
        view2131297592 = null;

        this.target = null;
    }
}
