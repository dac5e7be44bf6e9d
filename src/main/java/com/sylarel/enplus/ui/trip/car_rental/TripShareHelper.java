/*
 * Fetches a trip's share details from the server and opens the share sheet filled with them.
 * Callers take the single shared instance, call init with the current activity and share id, then
 * call requestShare. requestShare reads both fields, so init must come first, and each init
 * replaces the values from the previous use. The response flows through the subscriber into
 * showShare, which builds the share panel and shows it over the stored activity.
 */
package com.sylarel.enplus.ui.trip.car_rental;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.car_rental.bean.TripShareBean;

import rx.Subscriber;

public class TripShareHelper {

    private static final String TAG = "d";
    /**
     * Created lazily by getInstance and kept for the life of the process, so the activity and id
     * set by init stay in place until the next init.
     */
    private static volatile TripShareHelper instance;
    private BaseActivity activity;
    private String shareId;

    private TripShareHelper() {
    }

    public static TripShareHelper getInstance() {
        if (instance == null) {
            instance = new TripShareHelper();
        }
        return instance;
    }

    /**
     * Returns this so that getInstance().init(...).requestShare() can be chained.
     */
    public TripShareHelper init(BaseActivity activity, String shareId) {
        this.activity = activity;
        this.shareId = shareId;
        return this;
    }

    public void requestShare() {
        // The loading dialog opens before the request is sent and is closed when it ends or fails.
        activity.showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getOrgService().getTripShareDetail(shareId)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        activity.closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        activity.closeLoadDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item arrives as Object and is cast here
                        // to the response wrapper type.
                        onDataReceived((BaseData<TripShareBean>) o);
                    }

                    public void onDataReceived(BaseData<TripShareBean> data) {
                        // A response the server marks as unsuccessful is dropped without any
                        // message: nothing is shown, and the load dialog is left for onCompleted
                        // or onError to close.
                        if (!data.isSuccess()) {
                            return;
                        }
                        final TripShareBean shareBean = data.getRspData();
                        showShare(shareBean);
                        Log.e(TAG, "onNext: " + shareBean);
                    }
                });
    }

    private void showShare(final TripShareBean shareBean) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareBean.getShare_title());
        oks.setTitleUrl(shareBean.getShare_url());
        oks.setText(shareBean.getShare_content());
        oks.setImageUrl(shareBean.getShare_picture());
        oks.setUrl(shareBean.getShare_url());

        // Runs for whichever platform the user picks and rewrites its parameters as a web page
        // share with the same title, text, link and image, so that platform gets the link form
        // rather than only the defaults set above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(shareBean.getShare_url());
                shareParams.setText(shareBean.getShare_content());
                shareParams.setImageUrl(shareBean.getShare_picture());
                shareParams.setTitle(shareBean.getShare_title());
            }
        });

        // 启动分享GUI
        oks.show(activity);
    }

}
