/*
 * Fetches the report type list from the company service once for any number of waiting callers.
 * addListener starts a request only when no listener is waiting, so callers that arrive while a
 * request is in flight join it. When the response or the error arrives, all waiting listeners are
 * taken out under the lock. Each is called once, and the list is left empty for the next round.
 * The single instance comes from getInstance.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class ReportTypeLoader {


    private List<ReportTypeListener> listeners = new ArrayList<>();
    /**
     * Shared result list, refilled on each successful response. Listeners receive this list
     * itself, so its contents change on the next load.
     */
    public  volatile List<ReportTypeBean> reportTypes = new ArrayList<>();

    public synchronized void addListener(ReportTypeListener listener) {
        if (listeners == null || listener == null) {
            return;
        }
        // An empty listener list means no request is in flight, so this caller starts one. Later
        // callers only join the list until a result clears it.
        if (listeners.size() == 0) {
            requestReportTypes();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void requestReportTypes() {
        Observable<BaseData<List<ReportTypeBean>>> observable = ApiManager.getCompanyService().queryReportClassify("000");
        observable
                .debounce(1, TimeUnit.SECONDS)//防抖动，一秒内不再发刷新获取信号才发获取信号
                .compose(new BaseDataTransformer<List<ReportTypeBean>>())
                .subscribe(new Subscriber<BaseData<List<ReportTypeBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyFailure();
                    }

                    @Override
                    public void onNext(BaseData<List<ReportTypeBean>> result) {
                        handleReportTypes(result);
                    }
                });
    }

    private void handleReportTypes(BaseData<List<ReportTypeBean>> data) {
        // The list is cleared before it is filled, so a response with no data leaves it empty and
        // listeners still get onSuccess.
        reportTypes.clear();
        if (data != null && data.getRspData() != null) {
            reportTypes.addAll(data.getRspData());
        }
        notifySuccess();
    }

    /**
     * Listeners are cleared after notification so the next addListener starts a fresh request.
     * This runs on the callback thread; the listeners are taken out under the addListener lock.
     */
    private void notifySuccess() {
        List<ReportTypeListener> pending;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Listeners run outside the lock and after the clear. A callback that calls
            // addListener therefore starts a new request instead of changing this loop.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ReportTypeListener listener : pending) {
            listener.onSuccess(reportTypes);
        }
    }

    private void notifyFailure() {
        List<ReportTypeListener> pending;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ReportTypeListener listener : pending) {
            listener.onFailure();
        }
    }


    private ReportTypeLoader(){}

    public static ReportTypeLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }



    /**
     * The instance is created on the first getInstance call, and class loading makes that creation
     * happen once.
     */
    private static class InstanceHolder {
        public static ReportTypeLoader INSTANCE = new ReportTypeLoader();
    }

    public interface ReportTypeListener {
        void onFailure();
        void onSuccess(List<ReportTypeBean> reportTypes);
    }
}
