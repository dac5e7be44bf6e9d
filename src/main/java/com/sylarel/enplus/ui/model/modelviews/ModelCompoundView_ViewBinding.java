/*
 * Butter Knife binder for ModelCompoundView. Its constructor finds each required child of the
 * inflated layout by id, casts it and stores it in the view's package-visible fields. It also
 * routes clicks on the title layout to onClick. unbind reverses all of this and can succeed only
 * once per binder.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelCompoundView_ViewBinding<T extends ModelCompoundView> implements Unbinder {
    protected T target;

    /**
     * The title layout is kept so unbind can remove its click listener.
     */
    private View setting_layout;

    @UiThread
    public ModelCompoundView_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.key_txt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'key_txt'", TextView.class);
        target.arrow_iv = Utils.findRequiredViewAsType(source, R.id.model_arrow_iv, "field 'arrow_iv'", ImageView.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.model_content_layout, "field 'content_layout'", LinearLayout.class);
        target.list_layout = Utils.findRequiredViewAsType(source, R.id.model_list_layout, "field 'list_layout'", LinearLayout.class);
        target.card_layout = Utils.findRequiredViewAsType(source, R.id.model_card_layout, "field 'card_layout'", LinearLayout.class);
        target.card_content_layout = Utils.findRequiredViewAsType(source, R.id.model_card_content_layout, "field 'card_content_layout'", FrameLayout.class);
        target.card_iv = Utils.findRequiredViewAsType(source, R.id.model_card_iv, "field 'card_iv'", ImageView.class);

        setting_layout = Utils.findRequiredView(source, R.id.model_title_layout, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a fast
        // double tap toggles the content only once.
        setting_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.key_txt = null;
        target.arrow_iv = null;
        target.content_layout = null;
        target.list_layout = null;
        target.card_layout = null;
        target.card_content_layout = null;
        target.card_iv = null;

        setting_layout.setOnClickListener(null);
        setting_layout = null;

        this.target = null;
    }
}
