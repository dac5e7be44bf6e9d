/*
 * Shows a frame animation chosen by DialogType above a text message, and dismisses itself when the
 * animation reports it has finished. The constructor inflates the layout, binds the views and
 * attaches an AnimImageView to animIv. onStart starts the animation each time the dialog becomes
 * visible, and onStop stops it.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.media.FrameLists;

/**
 * 带动画的提示基类
 */

public class AnimAlertDialog extends Dialog implements AnimImageView.AnimListener {

    @BindView(R.id.dialog_anim_alert_iv)
    ImageView animIv;
    @BindView(R.id.dialog_anim_alert_tv)
    TextView textTv;

    private AnimImageView mAnimImageView;
    private DialogType mDialogType;// 提示窗类型

    private final int DURATION_TIME = 30;

    /** 构造方法 */
    public AnimAlertDialog(@NonNull Context context, @NonNull DialogType type) {
        super(context, R.style.BaseDialog);
        this.mDialogType = type;
        setContentView(R.layout.dialog_anim_alert);
        // Binding must follow setContentView, and initView needs animIv already bound.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /** 初始化view */
    private void initView() {
        this.mAnimImageView = new AnimImageView();
        mAnimImageView.setAnimListener(this);
        mAnimImageView.setAnimation(animIv, getResourceType());
    }


    /** 获取提示窗的资源类型 */
    private FrameLists.FrameType getResourceType() {
        // ALERT, and also a null type, fall through to the warning frames.
        if(mDialogType == DialogType.SUCCESS){
            return FrameLists.FrameType.ALERT_SUCCESS;
        }else if(mDialogType == DialogType.FAILED){
            return FrameLists.FrameType.ALERT_FAIL;
        }else {// DialogType.ALERT
            return FrameLists.FrameType.ALERT_WARN;
        }
    }


    /** 显示提示窗 */
    public void showDialog(String showText){
        super.show();
        textTv.setText(showText);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so a reused dialog replays its animation.
        mAnimImageView.start(false, DURATION_TIME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnimImageView.stop();
    }

    @Override
    public void onFinish() {
        // Animation end closes the dialog, which in turn runs onStop and stops the animation.
        dismiss();
    }

    /** 提示窗类型 */
    public enum DialogType{ALERT, SUCCESS, FAILED}
}
