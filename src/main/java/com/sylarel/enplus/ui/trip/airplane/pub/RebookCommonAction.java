/*
 * Sends a rebook query for an order to the org service and reports the outcome through a
 * RebookCallback. On success it hands back the response map together with the original reason and
 * order id; on failure it hands back only the reason. setCallback must be called before
 * requestRebook, because each outcome path calls the callback directly.
 */
package com.sylarel.enplus.ui.trip.airplane.pub;

import android.content.Context;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;

import java.util.Map;

import rx.Subscriber;

/**
 * 重订公共方法
 */

public class RebookCommonAction {

    private Context context;
    private RebookCallback callback;

    public RebookCommonAction(Context context) {
        this.context = context;
    }

    public void setCallback(RebookCallback callback) {
        this.callback = callback;
    }

    /**
     * The call is asynchronous, so the result arrives later in onNext or onError rather than being
     * returned here; orderId and reason are final so the subscriber can pass them back.
     */
    public void requestRebook(final String orderId, final String reason) {
        ApiManager.getOrgService().trQueryNewTripNode(orderId, reason)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request stream is reported as a failure and carries
                        // only the reason.
                        callback.onRebookFailed(reason);
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        handleResponse(mapBaseData);
                    }

                    private void handleResponse(BaseData<Map<String, Object>> data) {
                        // Success needs both the success flag and non-null response data; a
                        // response marked successful but with no data is treated as a failure.
                        if (data.isSuccess() && data.getRspData() != null) {
                            callback.onRebookSucceeded(data.getRspData(), reason, orderId);
                        } else {
                            callback.onRebookFailed(reason);
                        }
                    }
                });

    }

    public interface RebookCallback {
        void onRebookSucceeded(Map<String, Object> rspData, String reason, String orderId);

        void onRebookFailed(String reason);
    }
}
