package com.sylarel.enplus.ui.more.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.sylarel.enplus.R;

/**
 * 用于皮肤切换的过渡弹窗
 */

public class SkinChangeDialog extends Dialog {

    private Context context;
    private ProgressBar progressBar;
    private Handler handler;
    private int progress = 0;

    public SkinChangeDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // Uses the looper of the thread that builds the dialog. Each message draws its progress
        // and, until it reaches 100, schedules the next step 200 ms later, so ten steps of 10 take about 2 seconds.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(progressBar != null){
                    progressBar.setProgress(msg.arg1);
                    if(msg.arg1 < 100){
                        handler.postDelayed(progressRunnable,200);
                    }
                }
                // Once progress reaches 100, dismiss is allowed through.
                if(msg.arg1 >= 100){
                    dismiss();
                }
            }
        };
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_change,null);
        setContentView(view);
        progressBar = (ProgressBar) view.findViewById(R.id.skin_change_probar);
        handler.post(progressRunnable);
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacksAndMessages(null);
        progress = 0;
        progressBar.setProgress(progress);
        handler.post(progressRunnable);
    }

    /**
     * Ignored until the progress reaches 100, so the dialog cannot close partway through the
     * transition. The count is read from progress, since the spinner bar keeps none.
     */
    @Override
    public void dismiss() {
        if(progress==100){
            super.dismiss();
        }
    }
    /**
     * Closes at once and drops every pending step so progress stops.
     */
    public void dismissNow(){
        super.dismiss();
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacksAndMessages(null);
    }

    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds 10; for example, the tenth run reaches 100.
            progress = progress +10;
            Message message = handler.obtainMessage();
            message.arg1 = progress;
            handler.sendMessage(message);
            if(progress == 100){
                handler.removeCallbacks(progressRunnable);
            }
        }
    };
}
