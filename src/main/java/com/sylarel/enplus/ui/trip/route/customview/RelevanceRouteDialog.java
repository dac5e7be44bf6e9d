/*
 * Offers two choices, an existing trip or a new one, above a frame animation. The animation is set
 * up once in onCreate, started in onStart and stopped in onStop, so it runs only while the dialog
 * is shown. Either choice notifies the optional ClickListener and then dismisses the dialog.
 * Touching outside also closes the dialog, with no callback.
 */
package com.sylarel.enplus.ui.trip.route.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.AnimImageView;
import com.sylarel.enplus.ui.common.media.FrameLists;

/**
 * 关联行程时的弹出dialog
 */
public class RelevanceRouteDialog extends Dialog implements View.OnClickListener {

    /**
     * Passed unchanged to AnimImageView.start each time the dialog starts.
     */
    private final int duration = 30;

    private Context context;
    private AnimImageView animController;
    private ImageView animView;
    private LinearLayout existLayout;
    private LinearLayout createLayout;

    private ClickListener listener;

    public RelevanceRouteDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        super.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_route_relevance, null);
        setContentView(view);
        animView = view.findViewById(R.id.relevance_route_dialog_anim_iv);
        existLayout = view.findViewById(R.id.relevance_route_dialog_exist_layout);
        createLayout = view.findViewById(R.id.relevance_route_dialog_create_layout);
        existLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);

        // Created in onCreate, which Dialog runs before the first onStart, so animController is
        // set by the time start is called.
        animController = new AnimImageView();
        animController.setAnimation(animView, FrameLists.FrameType.IMMEDIATELY_USECAR);
    }

    @Override
    protected void onStart() {
        super.onStart();
        animController.start(true, duration);
    }

    @Override
    protected void onStop() {
        super.onStop();
        animController.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relevance_route_dialog_exist_layout:
                // Without a listener, either choice still dismisses the dialog.
                if (listener != null) {
                    listener.onExistClick();
                }
                dismiss();
                break;
            case R.id.relevance_route_dialog_create_layout:
                if (listener != null) {
                    listener.onCreateClick();
                }
                dismiss();
                break;
        }
    }

    public interface ClickListener {
        void onExistClick();

        void onCreateClick();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
