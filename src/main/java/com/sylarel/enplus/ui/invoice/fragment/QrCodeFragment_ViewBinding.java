/*
 * Wires QrCodeFragment's layout views into its fields by id. The constructor looks up each
 * required view, casts it to the field's type and assigns it. It also attaches a debouncing click
 * listener to the flash-light image that forwards clicks to target.onClick. unbind undoes all of
 * this by nulling each field and the listener, and a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.invoice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.view.QrCodeFinderView;

public class QrCodeFragment_ViewBinding<T extends QrCodeFragment> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View flashLightView;

    @UiThread
    public QrCodeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.qrCodeFinderView = Utils.findRequiredViewAsType(source, R.id.qrcode_finder_view, "field 'qrCodeFinderView'", QrCodeFinderView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'mContainer'", RelativeLayout.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'surfaceView'", FrameLayout.class);
        // One lookup serves both the field and the click method, and the description names both
        // for the missing-view error.
        flashLightView = Utils.findRequiredView(source, R.id.qr_code_iv_flash_light, "field 'mIvFlashLight' and method 'onClick'");

        target.mIvFlashLight = Utils.castView(flashLightView, R.id.qr_code_iv_flash_light, "field 'mIvFlashLight'", ImageView.class);

        // Debouncing filters rapid repeated taps, so the flash toggle is not flipped twice by one
        // quick double tap.
        flashLightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });

        target.mTvFlashLightText = Utils.findRequiredViewAsType(source, R.id.qr_code_tv_flash_light, "field 'mTvFlashLightText'", TextView.class);
        target.mViewBackground = Utils.findRequiredView(source, R.id.qr_code_view_background, "field 'mViewBackground'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; this is how the double-unbind case is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.qrCodeFinderView = null;
        target.mContainer = null;
        target.surfaceView = null;
        target.mIvFlashLight = null;
        target.mTvFlashLightText = null;
        target.mViewBackground = null;

        // Removing the listener drops its reference to the fragment, so the view no longer holds
        // it.
        flashLightView.setOnClickListener(null);
        flashLightView = null;

        this.target = null;
    }
}
