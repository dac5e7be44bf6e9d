/*
 * Shows the pre- and post-action prompts of an operation button and then continues through
 * Listener.next. A strong prompt opens a non-dismissable confirm dialog, a weak prompt shows a
 * toast, and no prompt continues at once. One shared instance is created lazily through the holder
 * class and returned by get.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

/**
 * 动作按钮the tools class of deal_public_ dialog
 *
 */

public class BtnDialogTools {
    /**
     * 单例模式，请通过BtnDialogTools.get()获取实例
     */
    private BtnDialogTools(){

    }

    /**
     * Bound to the main looper, so delayed callbacks run on the UI thread whichever thread calls
     * in.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The checks run in order: a strong prompt wins over a weak one when both are set.
     */
    public void processPreControl(final Context context , final OperaBtnBean btn , final Listener listener){
        if(btn.isPreStrongDialog()){
            final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(context);
            baseCommonDialog.show();
            baseCommonDialog.canceledOnTouchOutside(false);
            baseCommonDialog.setText(btn.getPreHints(),"取消","确定");
            // Both buttons are given a null listener; the result is reported through the
            // CommonDialogListener set next.
            baseCommonDialog.setCancelListener(null,false);
            baseCommonDialog.setSureListener(null,false);
            baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object o) {

                }

                @Override
                public void cancelDialogAction(Object o) {
                    listener.next(btn);
                }
            });
        }else if(btn.isPreWeakDialog()){
            ToastUtils.showToast(btn.getPreHints());
            listener.next(btn);
        }else{
            listener.next(btn);
        }
    }

    /**
     * Same order of checks as processPreControl, but the weak case adds a delay before continuing.
     */
    public void processPostControl(final Context context, final OperaBtnBean btn, final Listener listener){
        if(btn.isPostStrongDialog()){
            final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(context);
            baseCommonDialog.show();
            baseCommonDialog.canceledOnTouchOutside(false);
            baseCommonDialog.setText(btn.getPostHints(),"取消","确定");
            baseCommonDialog.setCancelListener(null,false);
            baseCommonDialog.setSureListener(null,false);
            baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object o) {

                }

                @Override
                public void cancelDialogAction(Object o) {
                    listener.next(btn);
                }
            });
        }else if(btn.isPostWeakDialog()){
            try {
                // Sleeps on the calling thread; the finally block runs even if the sleep is
                // interrupted, so the message and the delayed next still happen.
                Thread.sleep(1000);//线程延迟一秒
            } catch (Exception e) {
            } finally {
                ToastUtils.showMessage(btn.getPostHints());
                // next runs three seconds after the message, on the main thread, about four
                // seconds after the call in total.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.next(btn);
                    }
                },3*1000);
            }
        }else{
            listener.next(btn);
        }
    }

    public static BtnDialogTools get(){
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded only on the first get call, which gives lazy creation without
     * explicit locking.
     */
    private static class InstanceHolder{
        private static BtnDialogTools instance = new BtnDialogTools();
    }

    public interface Listener{
        void next(OperaBtnBean btn);
    }
}
