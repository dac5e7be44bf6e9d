/*
 * A bottom-anchored, full-width sheet of share options for a QR code. Each option is reported to
 * ShareCallback as a fixed string. selectMode picks between showing the select row and showing the
 * limit and time rows. Wechat, moments, save and copy dismiss after reporting; time, limit and
 * select keep the sheet open.
 */
package com.sylarel.enplus.ui.model.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;

public class ModelQRCodeShareDialog extends Dialog{
    @BindView(R.id.select_layout)
    LinearLayout select_layout;
    @BindView(R.id.limit_layout)
    LinearLayout limit_layout;
    @BindView(R.id.time_layout)
    LinearLayout time_layout;

    /**
     * Read only in initLayout during onCreate, so setSelectMode must be called before the dialog
     * is first shown.
     */
    private boolean selectMode = true;


    /**
     * May be null; every option checks it before reporting.
     */
    private ShareCallback callback;

    public interface ShareCallback{
        void onShareTarget(String target);
    }

    public ModelQRCodeShareDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // ButterKnife.bind runs after setContentView so the bound rows exist in the content view.
        View contentView = inflater.inflate(R.layout.dialog_model_qrcode_share ,null);
        setContentView(contentView);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout(){
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Together with bottom gravity, this makes the sheet span the screen width along the
        // bottom edge.
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        if(selectMode){
            select_layout.setVisibility(View.VISIBLE);
            limit_layout.setVisibility(View.GONE);
            time_layout.setVisibility(View.GONE);
        }else{
            select_layout.setVisibility(View.GONE);
            limit_layout.setVisibility(View.VISIBLE);
            time_layout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.wechat_layout, R.id.moments_layout, R.id.save_layout, R.id.limit_layout, R.id.select_layout, R.id.time_layout,R.id.copy_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_layout:
                if(callback != null) callback.onShareTarget("wechat");
                // Dismisses whether or not a callback is set.
                dismiss();
                break;
            case R.id.moments_layout:
                if(callback != null) callback.onShareTarget("moments");
                dismiss();
                break;
            case R.id.save_layout:
                if(callback != null) callback.onShareTarget("save");
                dismiss();
                break;
            case R.id.time_layout:
                // Does not dismiss, so the caller can follow up while the sheet stays open; limit
                // and select behave the same.
                if(callback != null) callback.onShareTarget("time");
                break;
            case R.id.copy_layout:
                if(callback != null) callback.onShareTarget("copy");
                dismiss();
                break;
            case R.id.limit_layout:
                if(callback != null) callback.onShareTarget("limit");
                break;
            case R.id.select_layout:
                if(callback != null) callback.onShareTarget("select");
                break;
        }

    }

    public void setCallback(ShareCallback callback){
        this.callback = callback;
    }

    public void setSelectMode(boolean mode){
        selectMode = mode;
    }
}
