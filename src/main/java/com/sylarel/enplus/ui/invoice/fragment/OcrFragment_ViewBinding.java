/*
 * Connects OcrFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, stores it in the target's field and gives four of
 * them a debouncing listener that calls onViewClicked, keeping those four views so unbind can
 * detach the listeners. unbind clears every field and listener and may run only once.
 */
package com.sylarel.enplus.ui.invoice.fragment;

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

public class OcrFragment_ViewBinding<T extends OcrFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listeners these views were given.
     */
    private View viewOcrTypeIm;
    private View viewOcrSelectIm;
    private View viewSurface;
    private View viewOcrScanTake;

    @UiThread
    public OcrFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, with the quoted text naming what needed the
        // view; castView likewise fails on a wrong view type.
        view = Utils.findRequiredView(source, R.id.ocr_type_im, "field 'ocr_type_im' and method 'onViewClicked'");
        target.ocr_type_im = Utils.castView(view, R.id.ocr_type_im, "field 'ocr_type_im'", ImageView.class);
        viewOcrTypeIm = view;
        // DebouncingOnClickListener drops clicks that come in quick succession after one it has
        // just accepted, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ocr_select_im, "field 'ocr_select_im' and method 'onViewClicked'");
        target.ocr_select_im = Utils.castView(view, R.id.ocr_select_im, "field 'ocr_select_im'", ImageView.class);
        viewOcrSelectIm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.surface_view, "field 'surfaceView' and method 'onViewClicked'");
        target.surfaceView = Utils.castView(view, R.id.surface_view, "field 'surfaceView'", FrameLayout.class);
        viewSurface = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views have no click handler, so each is looked up and cast in one step.
        target.mStampTax = Utils.findRequiredViewAsType(source, R.id.stamp_tax, "field 'mStampTax'", TextView.class);
        target.mTrainTicket = Utils.findRequiredViewAsType(source, R.id.train_ticket, "field 'mTrainTicket'", TextView.class);
        target.mAirTickets = Utils.findRequiredViewAsType(source, R.id.air_tickets, "field 'mAirTickets'", TextView.class);
        target.mLayoutOcr = Utils.findRequiredViewAsType(source, R.id.layout_ocr, "field 'mLayoutOcr'", LinearLayout.class);
        // The shutter button has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.ocr_scan_take, "method 'onViewClicked'");
        viewOcrScanTake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ocr_type_im = null;
        target.ocr_select_im = null;
        target.surfaceView = null;
        target.mStampTax = null;
        target.mTrainTicket = null;
        target.mAirTickets = null;
        target.mLayoutOcr = null;

        // Listeners are removed so the views no longer hold the fragment through them.
        viewOcrTypeIm.setOnClickListener(null);
        viewOcrTypeIm = null;
        viewOcrSelectIm.setOnClickListener(null);
        viewOcrSelectIm = null;
        viewSurface.setOnClickListener(null);
        viewSurface = null;
        viewOcrScanTake.setOnClickListener(null);
        viewOcrScanTake = null;

        this.target = null;
    }
}
