/*
 * Dialog with two choice buttons, each reporting to the listener through onNotRelevant or
 * onRelevant and then closing the dialog. onCreate binds the layout and attaches an AnimImageView
 * animation to the image view. onStart starts it and onStop stops it, so it runs while the dialog
 * is shown.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.AnimImageView;
import com.sylarel.enplus.ui.common.media.FrameLists;

public class ImmediatelyUseCarDialog extends Dialog {

    /** property */
    private UseCarChoiceListener listener;
    /**
     * Passed, together with true, to the animation's start each time the dialog starts.
     */
    private final int durationMinutes = 30;

    /** ui */
    @BindView(R.id.immediately_use_dialog_layout)
    LinearLayout mainLayout;
    @BindView(R.id.anim_iv)
    ImageView animIv;

    private AnimImageView animView;
    private LayoutInflater inflater;

    public ImmediatelyUseCarDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        inflater = LayoutInflater.from(context);
        // Set in the constructor, so tapping outside cancels the dialog from its first show.
        setCanceledOnTouchOutside(true);
    }


    public void setListener(UseCarChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_immediately_use_car);
        ButterKnife.bind(this);

        // Created here because animIv is bound only by ButterKnife.bind; onCreate runs on first
        // show before onStart, so onStart finds it ready.
        animView = new AnimImageView();
        animView.setAnimation(animIv, FrameLists.FrameType.IMMEDIATELY_USECAR);
    }

    @OnClick({R.id.not_relevance_tv, R.id.need_relevance_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.not_relevance_tv:
                // 不需要关联
                if (listener != null) {
                    listener.onNotRelevant();
                }
                // Dismisses even when no listener is set, so either choice closes the dialog.
                dismiss();
                break;
            case R.id.need_relevance_tv:
                // 关联
                if (listener != null) {
                    listener.onRelevant();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        animView.start(true, durationMinutes);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the start in onStart, so a dialog shown again restarts the animation.
        animView.stop();
    }

    public interface UseCarChoiceListener {
        public void onNotRelevant();

        public void onRelevant();
    }
}
