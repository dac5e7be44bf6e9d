/*
 * Turns an incoming Android share (one text item, one image, or several images) into a list of
 * ShareRecentBean entries, then decides whether the user is already logged in. Stored login info
 * triggers a server check, and no stored login info sends the user to the login screen. Once
 * logged in, through either a successful check or a ShareToLoginEvent received over RxBus, the
 * code logs into IM, hands the list to TranspondControl, opens a single-select contacts screen and
 * closes itself. The share-login flag on UserSession is raised during this flow and cleared again
 * in onDestroy.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ShareToLoginEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.UriPathUtil;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.ui.bean.ShareRecentBean;
import com.sylarel.enplus.ui.chat.ui.pub.TranspondControl;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.AVChatKit;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 从最近分享选择要转发的人
 */
public class ShareRecentSelectActivtiy extends BaseActivity {
    /**
     * TEXT_TYPE must match the MIME type exactly, while IMAGE_TYPE is used as a prefix, so
     * "image/png" and "image/jpeg" both count as images.
     */
    private final String TEXT_TYPE = "text/plain";
    private final String IMAGE_TYPE = "image/";
    private Intent intent;
    private String action;
    private String type;
    private String shareText;

    /**
     * Text entries are tagged "0" by dealTextMessage and file-path entries "1" by addStreamPath;
     * onCreate clears the list before refilling it.
     */
    private ArrayList<ShareRecentBean> shareRecentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        // Any other launch action gathers no data and checks no login; only the RxBus subscription
        // below is set up.
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            shareRecentList.clear();
            initShareData();
            if(UserSession.hasLoginInfo()){
                checkLogin();
            }else{
                login();
            }
        }

        initEvent();
    }

    private void initEvent() {
        // Receives ShareToLoginEvent from anywhere in the app and then runs the same two steps as
        // a successful checkLogin.
        RxBus.getInstance().toObservable(ShareToLoginEvent.class).subscribe(new Action1<ShareToLoginEvent>() {
            @Override
            public void call(ShareToLoginEvent shareToLoginEvent) {
                //已登录，做对应的处理
                initChat();
                shareToPerson();
            }
        });
    }

    private void login(){
        // The flag stays raised until onDestroy clears it; finish() closes this screen straight
        // after login is started.
        UserSession.setShareLogin(true);
        goActivity(LoginActivity.class);
        finish();
    }

    private void initShareData(){
        // A null type adds nothing, and ACTION_SEND_MULTIPLE handles only images, so "text/plain"
        // with SEND_MULTIPLE leaves the list empty.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (TEXT_TYPE.equals(type)) {
                dealTextMessage(intent);
            } else if (type.startsWith(IMAGE_TYPE)) {
                dealPicStream(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith(IMAGE_TYPE)) {
                dealMultiplePicStream(intent);
            }
        }

    }

    private void initIntent(){
        intent = getIntent();
        action = intent.getAction();
        type = intent.getType();
    }

    /**
     * The menu request acts as a session check: only its success continues to the share, and
     * failure or error sends the user to the login screen.
     */
    private void checkLogin() {
        //设置为share登录
        UserSession.setShareLogin(true);
        ApiManager.getUserService().getMainMenuClassify().compose(
                new BaseDataTransformer<List<MainMenuClassifyBean>>()).subscribe(getSubscriber(new ApiCallback<List<MainMenuClassifyBean>>() {
            @Override
            public void onSuccess(List<MainMenuClassifyBean> res) {
                //已登录，做对应的处理
                initChat();
                shareToPerson();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                login();
            }

            @Override
            public void onError(int errorCode, Throwable msg) {
                login();
            }
        }));
    }

    private void initChat() {
        ImManager iManager = new ImManager(this);
        // The logged-in user's id is used as the AVChatKit account and passed as both arguments to
        // login2.
        String account = UserSession.getLoginUser().getUserId();
        AVChatKit.setAccount(account);
        iManager.getNimService().login2(account,account);

    }

    // 转发
    private void shareToPerson() {
        // The list is handed over before finish(), so the entries outlive this activity; the
        // current user's own id is filtered out of the selectable contacts.
        TranspondControl.get().init(shareRecentList);
        ContactsActivity.start(this, new SelectPersonOptions.Builder().setTitle("选择联系人").isSingleSelect(true).isShowExitContacts(true)
                .setSelectType(SelectPersonType.SELECT_SHARERE_CENT_PERSON).setFilterSelect(UserSession.getLoginUser().getUserId()).build(),
                2001);
        finish();
    }

    //处理多图
    private void dealMultiplePicStream(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        for(Uri uri:imageUris){
            addStreamPath(uri);
        }
    }

    private void addStreamPath(Uri uri) {
        String path = UriPathUtil.getPath(this, uri);
        // Paths that cannot be resolved, or that point inside the app's own data directory, are
        // dropped without notice, so three shared URIs can yield fewer than three entries.
        if (path == null || isInAppDataDir(path)) {
            return;
        }
        ShareRecentBean shareRecentBean = new ShareRecentBean("1", path);
        shareRecentList.add(shareRecentBean);
    }

    private boolean isInAppDataDir(String path) {
        // A null path is not rejected here; addStreamPath skips it before calling this.
        if (path == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symbolic links before the comparison, so
            // "/data/data/pkg/../pkg/files/a.jpg" becomes "/data/data/pkg/files/a.jpg" and is
            // matched.
            String filePath = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // The appended separator stops a sibling such as "/data/data/pkg2/x" from matching a
            // data directory of "/data/data/pkg".
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as inside the data directory, so
            // addStreamPath skips it.
            return true;
        }
    }

    //处理图片
    private void dealPicStream(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        addStreamPath(imageUri);
    }

    //处理文字
    private void dealTextMessage(Intent intent){
        // getStringExtra returns null when EXTRA_TEXT is absent, and the entry is still added with
        // that null content.
        shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
        ShareRecentBean shareRecentBean = new ShareRecentBean("0", shareText);
        shareRecentList.add(shareRecentBean);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回键转发要重新finish
        if(resultCode==RESULT_CANCELED){
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UserSession.setShareLogin(false);
    }

}
