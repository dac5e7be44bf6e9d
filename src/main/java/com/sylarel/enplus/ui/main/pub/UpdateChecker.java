/*
 * Asks the server for the latest app version. On success it stores the result in AppUpdateManager,
 * passes it to the listener field when one is set, and posts a VersionRedEvent. The request runs
 * on the IO scheduler and its result is delivered on the main thread. On error or failure the
 * earlier update data stays unchanged.
 */
package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.VersionRedEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.bean.UpdateBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 应用更新检测
 */
public class UpdateChecker extends BaseHelper {

    public UpdateChecker(BaseActivity activity) {
        super(activity);
    }

    public void checkUpdate() {
        // A value of 0 shows no loading dialog.
        checkUpdate(0);
    }

    public void checkUpdate(int loading) {
        // Only 1 shows a dialog; the same value is passed on to getSubscriber.
        if (loading == 1) {
            showDialog();
        }

        ApiManager
                .getFormService()
                .loadAppVersion()
                .compose(new BaseDataTransformer<UpdateBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(new ApiCallback<UpdateBean>() {
                    @Override
                    public void onSuccess(UpdateBean resultObj) {
                        handleUpdate(resultObj);
                    }

                    @Override
                    public void onError(int from, Throwable e) {

                    }

                    @Override
                    public void onFailed(int from, String errorMessage) {

                    }
                }, loading, true));

    }

    private void handleUpdate(UpdateBean updateBean) {
        // The manager is updated first, which posts UpdateDotEvent, so the listener and
        // VersionRedEvent subscribers see the new data.
        AppUpdateManager.getInstance().setUpdateBean(updateBean);
        if (listener != null) {
            listener.onResult(updateBean);
        }

        RxBus.getInstance().post(new VersionRedEvent());
    }
}
