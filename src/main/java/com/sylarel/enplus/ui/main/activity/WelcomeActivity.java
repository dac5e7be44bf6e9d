/*
 * Launch screen that decides where the app goes next. In onCreate, decideStartPage closes the
 * screen at once when MainActivity or LoginActivity is already on the ActivityStack; in the
 * MainActivity case it first opens the chat named by a notification, if there is one. Otherwise it
 * picks a welcome layout from the UMENG_CHANNEL manifest metadata. initView plays the welcome
 * animation and, after a 1600 ms delay on the main-thread handler, routes to login or the main
 * page and finishes. onDestroy cancels that pending delay.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.activity.P2PChatActivity;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.more.activity.UnlockSetActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 启动页
 */
public class  WelcomeActivity extends BaseScreenActivity {

    @BindView(R.id.welcome_img)
    ImageView bgImg;

    private static final String TAG = WelcomeActivity.class.getSimpleName();

    private Handler uiHandler;
    private Animation welcomeAnim;
    private Intent launchIntent;


    /**
     * The handler is bound to the main looper, so the delayed routing runnable runs on the UI
     * thread, where activities are started and finish() is called.
     */
    public WelcomeActivity() {
        uiHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showNavigation(false);
        super.onCreate(savedInstanceState);
        decideStartPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the 1600 ms routing
        // runnable, so a destroyed splash never opens login or the main page later.
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
    }

    private void decideStartPage() {
        launchIntent = getIntent();

        // An existing MainActivity means the app is already running, so this screen only forwards
        // a notification tap and closes, and no second main page is stacked.
        if (ActivityStack.getInstance().findActivity(MainActivity.class) != null) {
            if (launchIntent!=null && launchIntent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")){
                // Everything above MainActivity is cleared before the chat opens, so the chat
                // lands directly on top of the main page.
                ActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);

                ArrayList<IMMessage> messages = (ArrayList<IMMessage>)launchIntent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                if (messages != null && !messages.isEmpty()){
                    // The last message in the notification list decides the chat; for example,
                    // with three messages index 2 is used. P2P chats are keyed by sender account
                    // and team chats by session id. Any other session type opens nothing.
                    IMMessage imMessage = messages.get(messages.size()-1);
                    SessionTypeEnum sessionTypeEnum = imMessage.getSessionType();
                    if (sessionTypeEnum == SessionTypeEnum.P2P){
                        P2PChatActivity.start(this,imMessage.getFromAccount(),imMessage);
                    }else if (sessionTypeEnum == SessionTypeEnum.Team){
                        TeamChatActivity.start(this,imMessage.getSessionId(),imMessage);
                    }
                }
            }
            // The screen finishes whether or not a notification extra was present.
            finish();
            return;
        } else if (ActivityStack.getInstance().findActivity(LoginActivity.class) != null) {
            // A login page already in the stack stays in charge, and the splash just closes.
            finish();
            return;
        }

        //获取渠道值来动态加载布局
        try {
            // GET_META_DATA is needed here, because without it ApplicationInfo.metaData is not
            // filled in.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");

            // The substring checks run in order and the first match wins; for example, a channel
            // "A_ZR_store" selects activity_welcome_zr. A null or unmatched channel gets the
            // default layout.
            if (umengChannel!=null && umengChannel.contains("A_MY")) {
                setContentViewId(R.layout.activity_welcome_moyao);
            } else if (umengChannel!=null && umengChannel.contains("A_ZR")) {
                setContentViewId(R.layout.activity_welcome_zr);
            } else if (umengChannel!=null && umengChannel.contains("A_YD")) {
                setContentViewId(R.layout.activity_welcome_yandao);
            } else if (umengChannel!=null && umengChannel.contains("A_JST")) {
                setContentViewId(R.layout.activity_welcome_jsht);
            } else {
                setContentViewId(R.layout.activity_welcome);
            }
        } catch (Exception e) {
            // This is reached when the package lookup fails or the manifest has no metadata
            // bundle, since getString would then be called on null. The error is only printed and
            // no layout is set here.
            if (e!=null) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        // Routing waits 1600 ms so the welcome animation can play first.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no stored user info or no account, the user is sent to login. Otherwise the
                // main page opens, unless an UnlockSetActivity is already in the stack.
                if (UserSession.getUserInfo() == null || !UserSession.hasAccount()) {
                    goActivity(LoginActivity.class);
                }else {
                    if (ActivityStack.getInstance().findActivity(UnlockSetActivity.class)!= null){

                    }else{
                        goActivity(MainActivity.class);
                    }
                }

                // finish() runs on every branch, so the splash never stays in the back stack.
                finish();
            }
        }, 1600);

        // The animation starts at once and runs independently of the delayed routing.
        welcomeAnim = AnimationUtils.loadAnimation(this, R.anim.welcome_anim);
        bgImg.startAnimation(welcomeAnim);
    }

    /**
     * 设置系统标题栏透明
     */
    @Override
    protected void setSystemTitleBarTransparent() {
        // On Lollipop and up, content is laid out under the status and navigation bars, navigation
        // is hidden and the status bar is painted transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is required for setStatusBarColor to take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat offers only a translucent status bar; older releases keep the default bars.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
