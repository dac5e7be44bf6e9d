/*
 * Fetches the mail counts of one account and serves them through getters that read the last
 * response map. switchAccount replaces the stored map on each successful response and then hands
 * it to the inherited listener. Errors and failures keep the earlier counts and call nothing.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.Map;

public class MailCountPresenter extends BaseHelper {

    /**
     * Null until the first successful response; replaced as a whole, never merged.
     */
    private Map<String, Object> counts;

    public MailCountPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载邮箱数量
     */
    public void switchAccount(String accountId) {
        // Each call sends a new request; with two calls in quick succession, whichever response
        // arrives last wins.
        ApiManager.getStatService()
                .getMailCount(accountId)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        handleCounts(stringObjectMap);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    private void handleCounts(Map<String, Object> map) {
                        counts = map;
                        if(listener != null) {
                            // The map is stored before listeners run, so getters called inside
                            // onResult already see the new counts.
                            listener.onResult(map);
                        }
                    }
                },0));
    }

    /**
     * 收件箱邮件数量
     */
    public int getInboxCount() {
        // Each getter reads one key of the response with 0 as the fallback, so a key the server
        // omits reads as 0.
        return MapUtils.getInt(counts, "inboxCount", 0);
    }

    /**
     * 发件箱邮件数量
     */
    public int getSendCount() {
        return MapUtils.getInt(counts,"sendedCount", 0);
    }

    /**
     * 草稿箱邮件数量
     */
    public int getDraftCount() {
        return MapUtils.getInt(counts,"draftCount", 0);
    }

    /**
     * 删除数量
     */
    public int getDeleteCount() {
        return MapUtils.getInt(counts,"deletedCount", 0);
    }

    /**
     * 垃圾箱邮件数量
     */
    public int getRubbishCount() {
        return MapUtils.getInt(counts,"dustbinCount", 0);
    }

    /**
     * 待处理数量
     */
    public int getReadySendCount() {
        // Keys are matched exactly as spelled, such as "sendedCount" and "penddingCount".
        return MapUtils.getInt(counts,"penddingCount", 0);
    }
}
