/*
 * Butter Knife binding that fills the activity's crop view and back icon fields, routes clicks on
 * five ids to onViewClicked, and undoes all of it in unbind.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.sylarel.enplus.R;

/**
 * Keeps the target and each clickable view so unbind can clear their listeners; a required view
 * missing from the layout makes the constructor throw.
 */
public class ModelOcrPicEditeActivity_ViewBinding<T extends ModelOcrPicEditeActivity> implements Unbinder{
    protected T target;
    private View backIvView;
    private View discernView;
    private View lastView;
    private View nextView;
    private View rotateView;

    @UiThread
    public ModelOcrPicEditeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.chooseCropView = Utils.findRequiredViewAsType(source, R.id.choose_crop_view, "field 'chooseCropView'", CropImageView.class);
        // The back icon is both a bound field and a click source, so one lookup feeds both.
        View view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.title_back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one, so a rapid double tap on recognize does not start two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ocr_edite_discern, "method 'onViewClicked'");
        discernView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ocr_edite_last, "method 'onViewClicked'");
        lastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ocr_edite_next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ocr_edite_rotate, "method 'onViewClicked'");
        rotateView = view;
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
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chooseCropView = null;
        target.mBackIv = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        backIvView.setOnClickListener(null);
        backIvView = null;
        discernView.setOnClickListener(null);
        discernView = null;
        lastView.setOnClickListener(null);
        lastView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        rotateView.setOnClickListener(null);
        rotateView = null;

        this.target = null;
    }
}
