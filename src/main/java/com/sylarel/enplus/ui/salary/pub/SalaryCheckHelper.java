/*
 * Per-activity singleton that starts the salary access check and relays its outcome. getInstance
 * reuses the instance while the same activity is passed; otherwise it unsubscribes the old
 * instance and builds a new one bound through a weak reference. Each instance subscribes once to
 * SalaryCheckEvent on the RxBus and forwards each event to the listener as 0 for right and 1 for
 * wrong. check first requires salary permission. It then routes to gesture or fingerprint
 * verification if either lock is on, or to the password check screen with the configured id and
 * type.
 */
package com.sylarel.enplus.ui.salary.pub;

import android.content.Context;

import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SalaryCheckEvent;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.more.activity.UnlockSetActivity;
import com.sylarel.enplus.ui.more.tools.UnLockUtil;
import com.sylarel.enplus.ui.salary.activity.SalaryCheckActivity;
import com.sylarel.enplus.ui.salary.customview.CheckDialog;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.functions.Action1;

public class SalaryCheckHelper {
    /**
     * Static, so it is shared across instances and replaced each time a new instance is built.
     */
    private static WeakReference<BaseActivity> weakReference;
    private static SalaryCheckHelper salaryCheckHelper;
    private Subscription refreshEvent;
    private CheckDialog checkDialog;
    private ICheckListener listener;
    private String id;
    private String type;

    public static SalaryCheckHelper getInstance(BaseActivity context){
        // The identity comparison against the weakly held activity means a collected or different
        // activity also triggers a rebuild.
        if(salaryCheckHelper == null || context != weakReference.get()){
            if(salaryCheckHelper != null){
                salaryCheckHelper.clean();
            }
            salaryCheckHelper = new SalaryCheckHelper(context);
        }
        return salaryCheckHelper;
    }

    private SalaryCheckHelper(BaseActivity context){
        weakReference = new WeakReference<>(context);
        initEvent();
    }

    /**
     * id, type and listener belong to the instance, so set them after getInstance; a rebuild
     * starts with all three null.
     */
    public SalaryCheckHelper setId(String id) {
        this.id = id;
        return this;
    }

    public SalaryCheckHelper setType(String type) {
        this.type = type;
        return this;
    }

    public SalaryCheckHelper setListener(ICheckListener listener) {
        this.listener = listener;
        return this;
    }

    private void initEvent() {
        if(refreshEvent == null){
            refreshEvent = RxBus.getInstance()
                    .toObservable(SalaryCheckEvent.class)
                    .subscribe(new Action1<SalaryCheckEvent>() {
                        @Override
                        public void call(SalaryCheckEvent salaryCheckEvent) {
                            dispatchCheckEvent(salaryCheckEvent);
                        }
                        public void dispatchCheckEvent(SalaryCheckEvent salaryCheckEvent) {
                            // Events that arrive after the activity is gone are dropped.
                            if(salaryCheckEvent == null || weakReference == null || weakReference.get() == null){
                                return ;
                            }
                            listener.result(salaryCheckEvent.isRight() ? 0 : 1);
                        }
                    });
        }
    }

    public void check(){
        if(!SalaryPermission.getInstance().hasPermission()){
            ToastUtils.showWarning("没有工资条权限，请联系管理员");
            return ;
        }
        if(weakReference.get() != null){
            UnLockUtil util = new UnLockUtil(weakReference.get());
            if(util.isGestureLockOpen() || util.isFingerprintLockOpen()){
                UnlockSetActivity.startVerifyWithReturn((Context) weakReference.get(), true, true);
            }else{
                SalaryCheckActivity.start(weakReference.get(),id,type);
            }
        }
    }

    private void showCheckDialog() {
        BaseActivity activity = weakReference.get();
        if(activity == null || activity.isFinishing()){
            return ;
        }
        if(checkDialog == null){
            checkDialog = new CheckDialog(weakReference.get(),id);
        }
        checkDialog.show();
    }

    /**
     * Stops RxBus delivery to this instance; getInstance calls it before replacing the singleton.
     */
    public void clean(){
        if(refreshEvent != null){
            refreshEvent.unsubscribe();
        }
    }

}
