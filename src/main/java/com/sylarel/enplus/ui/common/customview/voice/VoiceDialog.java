package com.sylarel.enplus.ui.common.customview.voice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.xfvoice.VoiceInputListener;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.voice.voiceline.VoiceLineView;
import com.sylarel.enplus.ui.main.voice.VoiceMenuHandler;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.VoiceCallback;

/**
 *  语音输入
 */

public class VoiceDialog extends Dialog implements View.OnClickListener,VoiceInputListener,VoiceMenuHandler.VoiceResultHandler {

    private VoiceLineView voiceLine ;
    private ImageView voiceImage ;

    private RecyclerView conversationRecy ;
    private BaseActivity mActivity ;


    /**
     * Keeps the activity for inflating views; the dialog is styled with R.style.BaseDialog.
     */
    public VoiceDialog(@NonNull BaseActivity context) {
        super(context,R.style.BaseDialog);
        mActivity = context ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData so that views exist when data is applied.
        initView() ;
        initData();
    }


    private void initView(){
        // The inflated view is not attached to the dialog here, so nothing from
        // dialog_voice_layout appears unless setContentView is called with it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_voice_layout,null) ;
    }

    public void showDialog(){
        show();
    }

    /**
     * The callback is currently ignored; nothing is stored or invoked.
     */
    public void setVoiceResultListener(VoiceCallback voiceCallback){
        
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void onClick(View v) {

    }


    private void initData(){

    }

    @Override
    public void asynDealVoiceResult(VoiceResult voiceResult) {

    }

    /**
     * isAllowVoice has no effect while this body is empty.
     */
    public void latResultDeal(VoiceResult voiceResult, boolean isAllowVoice) {

    }

    @Override
    public void onResult(VoiceResult voiceResult) {

    }

    @Override
    public void onEndSpeech() {

    }

    /**
     * The volume level is not forwarded to voiceLine, so the line view does not react to input.
     */
    @Override
    public void onVolumeChanged(int i) {

    }





}
