/*
 * Keeps a per-guide "already shown" flag in preferences under a fixed set of keys.
 * dismissSeenGuides first clears every known key, then sets to true each key that a server map
 * marks "1". markGuide sets a single flag. fetchGuideConfig sends a guide query with the token and
 * discards the reply.
 */
package com.sylarel.enplus.tools;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GuideUtils {

    public static void fetchGuideConfig(String token) {
        // The query's second argument is the fixed "1". Errors and completion are ignored, and
        // onNext only casts the reply to BaseData and passes it to an empty handler.
        ApiManager.getUserService().queryGuideInfo(token, "1")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object response) {
                        handleGuideResponse((BaseData) response);
                    }

                    // 返回结果不做处理
                    public void handleGuideResponse(BaseData<String> response) {
                    }
                });
    }

    public static void dismissSeenGuides(Map<String, String> seenMap) {
        List<String> guideKeys = getGuideKeys();

        // Clearing first means a key that is missing from the map, or holds any value other than
        // "1", ends up false. E.g. {"home_page_guide":"1","menu_page_guide":"0"} leaves only
        // home_page_guide true. A null or empty map leaves every key false, and keys outside
        // getGuideKeys are ignored.
        resetGuides(guideKeys);
        if(seenMap != null && !seenMap.isEmpty()) {
            for(Map.Entry<String, String> entry : seenMap.entrySet()) {
                for(String key : guideKeys) {
                    if(key.equals(entry.getKey()) && "1".equals(entry.getValue())) {
                        PreferenceUtils.putTrue(key);
                    }
                }
            }
        }
    }

    /**
     * Records that the guide of this key has been shown.
     */
    public static void markGuide(String key) {
        PreferenceUtils.putTrue(key);
    }

    public static void resetGuides(List<String> keys) {
        if(keys == null || keys.isEmpty()) {
            return;
        }

        for(String key : keys) {
            PreferenceUtils.putBoolean(key, false);
        }
    }


    /**
     * 主页面引导
     * menu_page_guide
     * <p/>
     * 菜单页面引导
     * menu_common_guide
     * <p/>
     * 发表中和动态引导
     * send_theme_guide
     * <p/>
     * home_pend_guide
     * <p/>
     * bill_operate_guide
     * <p/>
     * home_page_guide(首页)
     * model_chat_guide(聊天)
     * model_timeshaft_guide(时光轴)
     */
    public static List<String> getGuideKeys() {
        // Builds a new list on each call, so callers may change it freely; it holds eight keys.
        List<String> keys = new ArrayList<>();
        keys.add("home_page_guide");
        keys.add("home_pend_guide");
        keys.add("send_theme_guide");
        keys.add("menu_page_guide");
        keys.add("menu_common_guide");
        keys.add("bill_operate_guide");
        keys.add("model_chat_guide");
        keys.add("model_timeshaft_guide");

        return keys;
    }

}
