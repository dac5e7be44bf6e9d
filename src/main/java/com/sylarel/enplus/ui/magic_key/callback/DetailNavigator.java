/*
 * Fetches a resource or seal detail by id and opens the matching detail screen from the current
 * activity. One shared instance is kept for the current activity: getInstance builds a new one
 * whenever the caller differs from the weakly held activity, and the id must be set with
 * withResourceId on the returned instance before a load method is called. Each load shows the
 * activity's loading dialog, dismisses it on completion or error, and starts the detail screen
 * only for a successful response. If the activity has been collected, the dialog and navigation
 * are skipped.
 */
package com.sylarel.enplus.ui.magic_key.callback;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.magic_key.activity.MagicResouceDetailActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealDetailActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;

import java.lang.ref.WeakReference;

import rx.Subscriber;

public class DetailNavigator {
    /**
     * Replaced rather than reset when the activity changes, so a resourceId set on an older
     * instance does not carry over.
     */
    private static DetailNavigator instance;
    /**
     * Static and reassigned by each constructor, so it points at the activity of the latest
     * instance.
     */
    private static WeakReference<BaseActivity> activityRef;
    private String resourceId;

    public static DetailNavigator getInstance(BaseActivity activity) {
        // A collected activity makes get() return null, which differs from any live caller and so
        // also forces a new instance.
        if(instance == null || activity != activityRef.get()) {
            instance = new DetailNavigator(activity);
        }
        return instance;
    }

    private DetailNavigator(BaseActivity activity) {
        activityRef = new WeakReference<BaseActivity>(activity);
    }

    /**
     * Returns this for chaining, as in getInstance(a).withResourceId(id).loadResourceDetail().
     */
    public DetailNavigator withResourceId(String id) {
        this.resourceId = id;
        return this;
    }

    /**
     * Uses resourceId as last set on this instance.
     */
    public void loadResourceDetail() {
        if(activityRef.get() != null) {
            activityRef.get().loadDialog.show();
        }

        ApiManager.getPushService().getResourceDetail(resourceId)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<MagicResourceItemBean>>() {
                    @Override
                    public void onCompleted() {
                        // Like the show above, these callbacks check activityRef.get()
                        // for null before use.
                        if (activityRef.get() != null && activityRef.get().loadDialog != null) {
                            activityRef.get().loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activityRef.get() != null && activityRef.get().loadDialog != null) {
                            activityRef.get().loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(BaseData<MagicResourceItemBean> bean) {
                        onResourceLoaded(bean);
                    }

                    private void onResourceLoaded(BaseData<MagicResourceItemBean> bean) {
                        // Only a successful response opens the detail screen, and only while the
                        // activity is still reachable; a failed response just ends with the dialog
                        // dismissed.
                        if(bean != null && bean.isSuccess() && activityRef.get() != null) {
                            MagicResouceDetailActivity.start(activityRef.get(), bean.getRspData());
                        }
                    }
                });
    }

    /**
     * Same flow as loadResourceDetail, but requests the seal detail and opens
     * MagicSealDetailActivity.
     */
    public void loadSealDetail() {
        if(activityRef.get() != null) {
            activityRef.get().loadDialog.show();
        }

        ApiManager.getPushService().getSealDetail(resourceId)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<SealBean>>() {
                    @Override
                    public void onCompleted() {
                        if (activityRef.get() != null && activityRef.get().loadDialog != null) {
                            activityRef.get().loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activityRef.get() != null && activityRef.get().loadDialog != null) {
                            activityRef.get().loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(BaseData<SealBean> bean) {
                        onSealLoaded(bean);
                    }

                    private void onSealLoaded(BaseData<SealBean> bean) {
                        if(bean != null && bean.isSuccess() && activityRef.get() != null) {
                            MagicSealDetailActivity.start(activityRef.get(), bean.getRspData());
                        }
                    }
                });
    }
}
