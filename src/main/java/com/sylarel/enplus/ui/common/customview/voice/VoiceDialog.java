package com.sylarel.enplus.ui.common.customview.voice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.xfvoice.LatHelper;
import com.sylarel.enplus.frame.xfvoice.TtsCallback;
import com.sylarel.enplus.frame.xfvoice.TtsHelper;
import com.sylarel.enplus.frame.xfvoice.VoiceInputListener;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.voice.voiceline.VoiceLineView;
import com.sylarel.enplus.ui.main.voice.VoiceMenuHandler;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.VoiceCallback;
import com.sylarel.enplus.ui.main.pub.VoicePrompt;

import java.util.ArrayList;
import java.util.List;

/**
 *  语音输入
 */

public class VoiceDialog extends Dialog implements View.OnClickListener,VoiceInputListener,VoiceMenuHandler.VoiceResultHandler {

    private VoiceLineView voiceLine ;
    private ImageView voiceImage ;

    private RecyclerView conversationRecy ;
    private BaseActivity mActivity ;

    private VoiceAdapter mAdapter ;
    private List<VoiceResult> mDatas = new ArrayList<>() ;
    private LatHelper latHelper ;
    private TtsHelper ttsHelper ;
    private VoiceMenuHandler menuHandler ;
    private VoiceCallback voiceCallback ;
    /**
     * The question the assistant asked last (its prompt and what was gathered so far); the next
     * words heard answer it. Null when no conversation is going on.
     */
    private VoiceResult askResult ;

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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_voice_layout,null) ;
        setContentView(view);
        voiceLine = (VoiceLineView) view.findViewById(R.id.voice_line_view);
        voiceImage = (ImageView) view.findViewById(R.id.voice_image_iv);
        voiceImage.setOnClickListener(this);
        conversationRecy = (RecyclerView) view.findViewById(R.id.voice_conversation_recy);
        conversationRecy.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new VoiceAdapter(mActivity, mDatas) ;
        conversationRecy.setAdapter(mAdapter);
    }

    public void showDialog(){
        show();
    }

    /**
     * The screen that acts on what the assistant understood (opens a module, books, ...).
     */
    public void setVoiceResultListener(VoiceCallback voiceCallback){
        this.voiceCallback = voiceCallback ;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * The microphone: speaking stops and the assistant listens again, for the open question if
     * there is one.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.voice_image_iv){
            ttsHelper.stop();
            latHelper.startListening(askResult);
        }
    }


    /**
     * Listening starts as soon as the dialog opens; after the assistant has spoken a question it
     * listens for the answer.
     */
    private void initData(){
        menuHandler = new VoiceMenuHandler() ;
        menuHandler.setCallback(this);
        ttsHelper = new TtsHelper(mActivity) ;
        ttsHelper.setListener(new TtsCallback() {
            @Override
            public void onResult(VoiceResult result) {
                if(askResult != null && isShowing()){
                    latHelper.startListening(askResult);
                }
            }
        });
        latHelper = new LatHelper(mActivity) ;
        latHelper.setListener(this);
        latHelper.startListening();
    }

    /**
     * The assistant's answer: shown on the left, spoken when it asks for it, and kept as the open
     * question unless the conversation is over (VoicePrompt.LAST).
     */
    @Override
    public void asynDealVoiceResult(VoiceResult voiceResult) {
        addResult(voiceResult);
        askResult = voiceResult.getTtsMenu() == VoicePrompt.LAST ? null : voiceResult ;
        if(voiceResult.isPlayVoice()){
            ttsHelper.setVoiceResult(voiceResult);
            ttsHelper.speak();
        }
    }

    /**
     * With isAllowVoice the result is what the user said: it is shown on the right and handed to
     * the menu handler, which acts through the screen's callback and may answer with a question.
     * Without it the result is a screen's reply (e.g. a list read out), which is only spoken.
     */
    public void latResultDeal(VoiceResult voiceResult, boolean isAllowVoice) {
        if(!isAllowVoice){
            ttsHelper.setVoiceResult(voiceResult);
            ttsHelper.speak();
            return ;
        }
        // Nothing heard at all gives an error without params, which the list cannot show.
        if(voiceResult.isHasParams()){
            addResult(voiceResult);
        }
        if(voiceResult.isError()){
            return ;
        }
        askResult = null ;
        VoiceResult answer = menuHandler.dispatch(mActivity, voiceCallback, voiceResult);
        if(answer != null && answer.isRobot() && answer.getTtsMenu() != VoicePrompt.LAST){
            asynDealVoiceResult(answer);
        }
    }

    private void addResult(VoiceResult voiceResult){
        mDatas.add(voiceResult);
        mAdapter.notifyDataSetChanged();
        conversationRecy.scrollToPosition(mDatas.size() - 1);
    }

    @Override
    public void onResult(VoiceResult voiceResult) {
        latResultDeal(voiceResult, true);
    }

    @Override
    public void onEndSpeech() {

    }

    /**
     * Closing the dialog ends listening and speaking.
     */
    @Override
    protected void onStop() {
        super.onStop();
        latHelper.destroy();
        ttsHelper.destroy();
    }

    /**
     * The volume level is not forwarded to voiceLine, so the line view does not react to input.
     */
    @Override
    public void onVolumeChanged(int i) {

    }





}
