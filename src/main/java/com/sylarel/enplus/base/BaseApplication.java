package com.sylarel.enplus.base;

import android.app.Application;
import android.content.Context;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.sylarel.enplus.pub.db.DaoMaster;
import com.sylarel.enplus.pub.db.DaoSession;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.pub.IMOptions;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomAttachParser;
import com.sylarel.enplus.ui.common.listener.ActivityLifecycleTracker;
import com.tencent.smtt.sdk.QbSdk;

import skin.support.SkinCompatManager;

/**
 * The app's Application: holds the application context and the greenDAO session, and sets up
 * the runtime settings and the SDKs when the process starts.
 */
public class BaseApplication extends Application {

    /** Name of the local database file. */
    private static final String DB_NAME = "enplus.db";
    /** App id of the speech service. */
    private static final String XF_APP_ID = "5b9f1e2c";

    private static BaseApplication application;
    private static Context context;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = getApplicationContext();
        AppConfig.init(this);
        initDatabase();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        Logger.addLogAdapter(new AndroidLogAdapter());
        FileDownloader.setup(this);
        initIM();
        SkinCompatManager.withoutActivity(this).loadSkin();
        SpeechUtility.createUtility(this, SpeechConstant.APPID + "=" + XF_APP_ID);
        initX5();
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Sets up the IM client with the app's options; the notification entrance is the welcome
     * screen; the chat's custom attachments are read by CustomAttachParser. Logging in to the IM
     * service happens after the app's own login.
     */
    private void initIM() {
        NIMClient.init(this, null, IMOptions.getOptions(this, UserSession.getUserInfoProvider()));
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    /**
     * Starts the X5 web core in the background; the system WebView is used until it is ready.
     */
    private void initX5() {
        try {
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean isX5Core) {
                    Logger.d("X5 core loaded: " + isX5Core);
                }
            });
        } catch (Throwable e) {
            // Without the X5 core the web screens fall back to the system WebView.
            Logger.e(e, "X5 init failed");
        }
    }
}
