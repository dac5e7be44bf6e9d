/*
 * Supplies the menu classify list to the helper's listener in two ways. loadClassify subscribes to
 * MenuCache on an io thread and delivers, on the main thread, the cached list if any and the next
 * changed list saved there. loadGroupMenu requests the list from the server and saves a non-empty
 * result into MenuCache, which triggers a pending loadClassify callback. cancel ends only the
 * loadClassify subscription.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class MenuClassifyLoader extends BaseHelper {

    /**
     * Only the loadClassify subscription is kept here; the loadGroupMenu request is not tracked.
     */
    Subscription subscription;

    public MenuClassifyLoader(BaseActivity context) {
        super(context);
    }

    public void loadClassify () {
        subscription=Observable.create(new Observable.OnSubscribe<List<MainMenuClassifyBean>>(){
            @Override
            public void call(Subscriber<? super List<MainMenuClassifyBean>> subscriber) {
                // This runs on the io scheduler, so any first-time read of the cache file inside
                // addCallback happens off the main thread.
                fetchClassify(subscriber);
            }

            public void fetchClassify(final Subscriber<? super List<MainMenuClassifyBean>> subscriber) {
                final MenuCache.MenuClassifyCallback callback = new MenuCache.MenuClassifyCallback() {
                    @Override
                    public void onMenuClassifyLoaded(List<MainMenuClassifyBean> list) {
                        subscriber.onNext(list);
                    }
                };
                // addCallback hands over the cached list at once when there is one. The cache
                // drops the callback after the next changed save.
                MenuCache.getInstance().addCallback(callback);
                // Removing the callback on unsubscribe keeps MenuCache from calling into a
                // cancelled subscriber.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        MenuCache.getInstance().removeCallback(callback);
                    }
                }));
            }

        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<MainMenuClassifyBean>>(){

            @Override
            public void onStart() {

                // onStart runs on the thread that calls subscribe, before the io work, so the
                // dialog shows first.
                super.onStart();
                showDialog(LoadingTip.LOAD.getMessage());
            }

            @Override
            public void onCompleted() {

                closeDialog();
            }

            @Override
            public void onError(Throwable e) {

                closeDialog();
            }

            @Override
            public void onNext(List<MainMenuClassifyBean> list) {

                handleClassifyList(list);
            }

            // The stream never completes by itself, so the dialog is closed after each list. This
            // can run twice: once with the cached list and once after a changed save.
            public void handleClassifyList(List<MainMenuClassifyBean> list) {
                if (listener != null) {
                    listener.onResult(list);
                }
                closeDialog();
            }

        });
    }

    public void loadGroupMenu() {
        showDialog();
        ApiManager.getUserService().getMainMenuClassify()
                .compose(new BaseDataTransformer<List<MainMenuClassifyBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<MainMenuClassifyBean>>() {
                    @Override
                    public void onSuccess(List<MainMenuClassifyBean> classifyBeanList) {

                        handleClassifyList(classifyBeanList);
                    }

                    public void handleClassifyList(List<MainMenuClassifyBean> list) {

                        // The home page loads without a DataErrorView; it shows its own empty view.
                        if (list == null || list.isEmpty()) {
                            if (dataErrorView != null) {
                                dataErrorView.setNodata();
                            }
                        } else {
                            if (dataErrorView != null) {
                                dataErrorView.hide();
                            }
                            MenuCache.getInstance().saveMenuClassify(list);
                        }
                        if (listener != null) {
                            listener.onResult(list);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                        // On failure or error the listener gets null and the cache is left
                        // unchanged.
                        if (listener != null) {
                            listener.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        if (listener != null) {
                            listener.onResult(null);
                        }
                    }
                }, 2));
    }

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
