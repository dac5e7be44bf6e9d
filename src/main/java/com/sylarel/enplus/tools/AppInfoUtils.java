package com.sylarel.enplus.tools;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.AppConfig;

/**
 * The brand of this build (from its channel): its logo and the page the app is downloaded from.
 */
public class AppInfoUtils {

    /**
     * The logo of the brand this build is for.
     */
    public static int getLogoResId() {
        String channel = AppConfig.environment == null ? "" : AppConfig.environment;
        if (channel.contains(com.sylarel.enplus.AppConfig.ENV_MY)) {
            return R.mipmap.ic_lun_logo;
        } else if (channel.contains(com.sylarel.enplus.AppConfig.ENV_ZR)) {
            return R.mipmap.logo_zhongruan;
        } else if (channel.contains(com.sylarel.enplus.AppConfig.ENV_YD)) {
            return R.mipmap.ic_lun_yandao_logo;
        } else if (channel.contains(com.sylarel.enplus.AppConfig.ENV_JST)) {
            return R.mipmap.ic_lun_jishutong_logo;
        }
        return R.mipmap.en_szh_logo;
    }

    /**
     * The page the app is downloaded from: the grey-release page for pre-release builds.
     */
    public static String getDownloadUrl() {
        if (com.sylarel.enplus.AppConfig.ENV_PRE.equals(AppConfig.environment)) {
            return "https://www.appvendor.example/grayscale-app.do";
        }
        return "http://app.appvendor.example/?id=" + AppConfig.appId;
    }
}
