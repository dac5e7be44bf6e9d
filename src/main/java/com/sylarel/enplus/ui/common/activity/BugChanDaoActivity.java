/*
 * Lets the user file a bug report on a remote bug tracker from inside the app, with an optional
 * screenshot path passed in through start. Loading is a chain of callbacks. initData restores the
 * last saved account or opens the login dialog. requestSession then fetches a session, login posts
 * the account with it, and fetchConfig loads the build and module lists, preselects defaults,
 * attaches the screenshot and saves the account history. The session and config fields this chain
 * fills are read later by the pickers in handleClick and by submitBug. Every reply goes through
 * PostCallback, which moves it onto the main thread before any view is touched.
 */
package com.sylarel.enplus.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bug.BugService;
import com.sylarel.enplus.ui.common.bug.CallBack.ISnapShotCallBack;
import com.sylarel.enplus.ui.common.bug.CustomView.BugAttachmentView;
import com.sylarel.enplus.ui.common.bug.bean.ConfigDateInfo;
import com.sylarel.enplus.ui.common.bug.bean.SessionDataInfo;
import com.sylarel.enplus.ui.common.bug.bean.ZentaoBaseInfo;
import com.sylarel.enplus.ui.common.customview.BugLoginDialog;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BugChanDaoActivity extends BaseActivity implements View.OnClickListener, BugAttachmentView.LookImgListener {
    /** The onClick join point, shared by every click. */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Builds, once per class, the static description of onClick that each click's join point
        // refers to when it is handed to SingleClickAspect.
        Factory factory = new Factory("BugChanDaoActivity.java", BugChanDaoActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.activity.BugChanDaoActivity", "android.view.View", "view", "", "void"), 143);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and a checked
        // throwable leaves onClick, which declares none, without being wrapped.
        throw (T) thrown;
    }


    /**
     * Each code serves both as the startActivityForResult request code and as the
     * extra_common_type that BugChooseActivity reads to pick its title. onActivityResult sends any
     * other code to the attachment view, so these three must not match codes it expects.
     */
    public static final int REQUEST_USER = 9991;
    public static final int REQUEST_VERSION = 9992;
    public static final int REQUEST_MODULE = 9993;

    /**
     * The path is stored under "imgPath" and read back in initView; showImage skips a null or
     * empty path.
     */
    public static void start(Context context, String imagPath){
        Intent intent=new Intent(context,BugChanDaoActivity.class);
        intent.putExtra("imgPath",imagPath);
        context.startActivity(intent);
    }

    @BindView(R.id.change_user_tv)
    TextView changeUserTv;

    @BindView(R.id.user_tv)
    EditText userTv;

    @BindView(R.id.password_edit)
    EditText passwordEdit;

    @BindView(R.id.title_edite)
    EditText titleEdite;

    @BindView(R.id.content_edit)
    EditText contentEdit;

    @BindView(R.id.version_tv)
    TextView versionTv;

    @BindView(R.id.model_tv)
    TextView modelTv;

    @BindView(R.id.attachment_view)
    BugAttachmentView attachmentView;

    @BindView(R.id.add_user_tv)
    ImageView add_user_tv;

    private String imagePath;

    /** Told when an attached screenshot is opened; set by the screenshot feature. */
    public static ISnapShotCallBack snapShotCallBack;

    /**
     * Maps account name to password in insertion order; the last entry is the most recently used
     * account because fetchConfig removes and reinserts the current one.
     */
    LinkedTreeMap<String,String> userHistory;
    /**
     * The session name and id held here are appended as a query parameter to every request after
     * requestSession succeeds.
     */
    SessionDataInfo sessionData;
    /**
     * Stays null until fetchConfig gets a parsed reply; the version and module pickers show a
     * toast while it is null.
     */
    ConfigDateInfo configData;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        super.setContentViewId(R.layout.activity_bug_chandao_layout);
    }

    @Override
    public void initView() {
        imagePath=getIntent().getStringExtra("imgPath");
        titlebar.setMainTitle("创建禅道Bug");
        // The action registered here reports the id base_title_action_layout1, which handleClick
        // maps to submitBug.
        titlebar.setAction1("a00_01_yc_qd",this);
        changeUserTv.setOnClickListener(this);
        versionTv.setOnClickListener(this);
        modelTv.setOnClickListener(this);
        add_user_tv.setOnClickListener(this);
        attachmentView.setLookImgListener(this);
        // Gives sessionData a non-null value before the first session reply replaces it.
        sessionData=new SessionDataInfo();
    }

    @Override
    public void initData() {
        super.initData();
        Object sp=PreferenceUtils.get(this,"bug_user_history","");
        if(sp!=null){
            // The cast relies on JsonUtils returning a LinkedTreeMap for Map.class and on the
            // stored value being a String.
            userHistory= (LinkedTreeMap<String, String>) JsonUtils.fromJson((String) sp,Map.class);
        }
        if(userHistory!=null) {
            // Walks to the last entry, the most recent account; for history {a:1, b:2} it fills in
            // b and password 2.
            Map.Entry<String,String> lastUser=null;
            for(Map.Entry<String,String> entry:userHistory.entrySet()){
                lastUser=entry;
            }
            // A history that parsed but is empty leaves the fields blank and opens no dialog.
            if( lastUser!=null){
                userTv.setText(lastUser.getKey()!=null?lastUser.getKey():"");
                changeUserTv.setText(lastUser.getKey()!=null?lastUser.getKey():"");
                passwordEdit.setText(lastUser.getValue()!=null?lastUser.getValue():"");
                requestSession();
            }
        }else {
            showLoginDialog();
        }
    }

    /**
     * Created lazily on first use and then reused, so its listener is attached only once.
     */
    BugLoginDialog loginDialog;

    private void showLoginDialog() {
        if(loginDialog==null){
            loginDialog=new BugLoginDialog(this);
            loginDialog.setLoginSureListener(new BugLoginDialog.OnLoginSureListener() {
                @Override
                public void OnClickLogin(String username, String pwd) {
                    // The fields filled here are read back by login, which requestSession calls
                    // after the session arrives; the dialog closes only when login succeeds.
                    userTv.setText(username!=null?username:"");
                    passwordEdit.setText(pwd==null?"":pwd);
                    changeUserTv.setText(username==null?"":username);
                    requestSession();
                }
            });
        }
        loginDialog.show();
    }


    @SingleClick
    @Override
    public void onClick(View view){
        // SingleClickAspect receives the join point and closure and decides whether the click goes
        // on to onClickAroundBody.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BugChanDaoClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs the click body once SingleClickAspect lets the click through.
     */
    static final void onClickAroundBody(BugChanDaoActivity target, View view, JoinPoint joinPoint) {
        target.handleClick(view);
    }

    /**
     * Each picker opens BugChooseActivity with its request code, and the chosen entry comes back
     * through onActivityResult.
     */
    private void handleClick(View view) {
        switch (view.getId()){
            case R.id.change_user_tv:
                // With no saved history there is nothing to pick from, so the login dialog opens.
                if(userHistory!=null){
                    BugChooseActivity.start(this,REQUEST_USER,userHistory);
                }else {
                    showLoginDialog();
                }
                break;
            case R.id.version_tv:
                if(configData!=null && configData.getBuilds()!=null){
                    // The cast assumes the parsed build list is a LinkedTreeMap.
                    BugChooseActivity.start(this,REQUEST_VERSION,(LinkedTreeMap<String, String>) configData.getBuilds());
                }else {
                    ToastUtils.show("没有版本");
                }
                break;
            case R.id.add_user_tv:
                showLoginDialog();
                break;
            case R.id.model_tv:
                if(configData!=null && configData.getModuleOptionMenu()!=null){
                    BugChooseActivity.start(this,REQUEST_MODULE,(LinkedTreeMap<String, String>) configData.getModuleOptionMenu());
                }else {
                    ToastUtils.show("没有模块");
                }
                break;
            case R.id.base_title_action_layout1:
                submitBug();
                break;
        }
    }

    /**
     * Hold the keys of the chosen build and module. Either a picker or selectDefaults sets them,
     * and submitBug uses fallbacks while they are null.
     */
    private String  versionId;
    private String  moduleId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==REQUEST_USER || requestCode==REQUEST_VERSION || requestCode==REQUEST_MODULE){
            if(data!=null && data.getSerializableExtra("extra_data")!=null){
                // BugChooseActivity returns a single-entry map, so the loop runs once. For
                // example, picking {"12":"1.2.0"} from the version list sets versionId to "12" and
                // shows "1.2.0". For accounts the key is the name and the value is the password.
                HashMap<String,String> map= (HashMap<String, String>) data.getSerializableExtra("extra_data");
                if(map!=null){
                    Set<String> keys=map.keySet();
                    for(String key:keys){
                        if(requestCode==REQUEST_USER){
                            changeUserTv.setText(key);
                            userTv.setText(key);
                            passwordEdit.setText(map.get(key)!=null?map.get(key):"");
                            // Switching account starts the whole session, login and config chain
                            // again.
                            requestSession();
                        }else if(requestCode==REQUEST_VERSION){
                            versionTv.setText(map.get(key)!=null?map.get(key):"");
                            versionId=key;
                        }else if(requestCode==REQUEST_MODULE){
                            modelTv.setText(map.get(key)!=null?map.get(key):"");
                            moduleId=key;
                        }
                    }
                }
            }
        }else{
            //其余请求码交给附件视图处理
            attachmentView.onAttachActivityResult(requestCode,data);
        }
    }

    final void requestSession(){
        // The loading dialog stays open while the chain goes on; each failure branch closes it,
        // and on success fetchConfig closes it.
        loadDialog.show();
        BugService.doPostRequest(BugService.getServerUrl() + "/zentao/api-getsessionid.json", null, new PostCallback() {
            @Override
            public void onFailed(Call call, IOException e) {
                showToast("登录失败");
                closeLoadDialog();
            }
            @Override
            public void onSuccess(String responseStr) {
                try {
                    // A parse exception falls through past the catch to the same failure toast as
                    // an empty reply.
                    ZentaoBaseInfo info=JsonUtils.fromJson(responseStr,ZentaoBaseInfo.class);
                    if(info!=null){
                        sessionData=info.getSessionDataInfo();
                        if(sessionData!=null ){
                            // Passes the session id to the attachment view before logging in.
                            attachmentView.setSessionId(sessionData.getSessionID());
                            login();
                            return;
                        }
                    }

                }catch (Exception e){
                    e.toString();
                }
                showToast("登录失败");
                closeLoadDialog();
            }
        });
    }

    final void login(){
        String name=userTv.getText().toString();
        String pwd=passwordEdit.getText().toString();
        // EditText text is never null, so this check only rejects empty fields.
        if(name!=null && !name.isEmpty() && pwd!=null && !pwd.isEmpty()){
            // For session name "sid" and id "abc" this gives "…/user-login.json?sid=abc".
            String url= BugService.getServerUrl() + "/zentao/user-login.json"+"?"+
                    sessionData.getSessionName()+"="+sessionData.getSessionID();
            HashMap<String,String> dataMap=new HashMap<>();
            dataMap.put("account",name);
            dataMap.put("password",pwd);
            BugService.doPostRequest(url, dataMap, new PostCallback() {
                @Override
                public void onFailed(Call call, IOException e) {
                    showToast("登录失败");
                    closeLoadDialog();
                }
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        ZentaoBaseInfo info=JsonUtils.fromJson(responseStr, ZentaoBaseInfo.class);
                        // A null or unparsable reply ends in the catch, which closes the loading
                        // dialog without a toast.
                        if("success".equals(info.getStatus())){
                            // Leaves the loading dialog open; fetchConfig closes it in its finally
                            // block.
                            fetchConfig();
                            dismissLoginDialog();
                        }else{
                            ToastUtils.show("登录失败");
                            closeLoadDialog();
                        }
                    }catch (Exception e){
                        e.toString();
                        closeLoadDialog();
                    }
                }
            });
        }else{
            ToastUtils.show("请输出账号密码");
            closeLoadDialog();
        }
    }

    final void fetchConfig() {
        // Uses the same project path as submitBug; the reply carries the build and module lists.
        String url= BugService.getServerUrl() + "/zentao/bug-create-1-0-projectID=2.json"+"?"+
                sessionData.getSessionName()+"="+sessionData.getSessionID();
        HashMap<String,String> dataMap=new HashMap<>();
        dataMap.put(sessionData.getSessionName(),sessionData.getSessionID());
        BugService.doPostRequest(url, null, new PostCallback() {
            @Override
            public void onFailed(Call call, IOException e) {
                showToast("获取用户信息失败");
                closeLoadDialog();
            }

            @Override
            public void onSuccess(String responseStr) {
                try {
                    ZentaoBaseInfo info=JsonUtils.fromJson(responseStr,ZentaoBaseInfo.class);
                    if(info!=null){
                        // configData is replaced only when the reply parses, so a bad reply keeps
                        // the previous lists.
                        configData=info.getConfigDateinfo();
                    }
                    selectDefaults();
                    showImage();
                    if(userHistory==null){
                        userHistory=new LinkedTreeMap<>();
                    }
                    // Removing before putting moves the account to the end of the insertion order.
                    // Logging in as a with history {a, b} gives {b, a}, so the next initData picks
                    // a.
                    userHistory.remove(userTv.getText().toString());
                    userHistory.put(userTv.getText().toString(),passwordEdit.getText().toString());
                    PreferenceUtils.put(BugChanDaoActivity.this, "bug_user_history", JsonUtils.toJson(userHistory));
                }catch (Exception e){
                    e.toString();
                    showToast("获取用户信息失败");
                }finally {
                    // Closes the loading dialog on both success and failure.
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * Runs after the session exists, once configuration has loaded.
     */
    final void showImage() {
        if(imagePath!=null&&!imagePath.isEmpty()){
            List<String> data=new ArrayList<>();
            data.add(imagePath);
            attachmentView.setData(this,data);
        }
    }

    /**
     * Picks the first build whose label contains the app's version name and the first module whose
     * label contains "APP", in the order the server listed them. For version "1.2" and builds
     * {"5":"v1.1","6":"v1.2 beta"}, versionId becomes "6".
     */
    final void selectDefaults() {
        if(configData!=null){
            if(configData.getBuilds()!=null){
                LinkedTreeMap<String,String> builds= (LinkedTreeMap<String, String>) configData.getBuilds();
                String localVerName=FileOpenUtils.getVersionName(this,2);
                Set<String> verKeys=builds.keySet();
                for(Iterator<String>  iterator = verKeys.iterator();iterator.hasNext();){
                    String key = iterator.next();
                    if(builds.get(key).contains(localVerName)){
                        versionId=key;
                        versionTv.setText(builds.get(key)!=null?builds.get(key):"");
                        break;
                    }
                }
            }
            if(configData.getModuleOptionMenu()!=null){
                LinkedTreeMap<String,String> modules= (LinkedTreeMap<String, String>) configData.getModuleOptionMenu();
                Set<String> keys=modules.keySet();
                for(String key:keys){
                    if(modules.get(key).contains("APP")){
                        moduleId=key;
                        modelTv.setText(modules.get(key)!=null?modules.get(key):"");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Checks the title first, then the account fields; only a failed check reaches the toast at
     * the end.
     */
    private void submitBug() {
        String title=titleEdite.getText().toString();
        String msgStr;
        if(title==null || title.isEmpty()){
            msgStr="请输出标题";
        }else{
            String name=userTv.getText().toString();
            String pwd=passwordEdit.getText().toString();
            if(name!=null && !name.isEmpty() && pwd!=null && !pwd.isEmpty()) {
                loadDialog.show();
                // The steps text is the content followed by one img tag per attachment. Content
                // "crash" with one url u gives "crash<img src=\"u\" alt=\"\" />".
                StringBuffer stringBuffer=new StringBuffer();
                stringBuffer.append(contentEdit.getText().toString());
                List<Map<String,String>> pathlist=attachmentView.getPath();
                for(Map<String,String> map:pathlist){
                    stringBuffer.append( "<img src=\""+map.get("url")+"\" alt=\"\" />");
                }
                String url = BugService.getServerUrl() + "/zentao/bug-create-1-0-projectID=2.json" + "?" +
                        sessionData.getSessionName() + "=" + sessionData.getSessionID();
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("title", title);
                dataMap.put("steps", stringBuffer.toString());
                dataMap.put("assignedTo","bugowner");
                // Falls back to a fixed build id when no version was chosen or matched.
                dataMap.put("openedBuild[]", versionId!=null?versionId:"103");
                dataMap.put("mailto[]", "");
                dataMap.put("os", "");
                dataMap.put("browser", "");
                dataMap.put("color", "");
                dataMap.put("type", "codeerror");
                dataMap.put("severity", "3");
                dataMap.put("pri", "0");
                dataMap.put("product", "1");
                dataMap.put("project", "2");
                dataMap.put("module", moduleId!=null?moduleId:"");
                dataMap.put("task", "0");
                dataMap.put("case", "0");
                dataMap.put("branch", "0");
                dataMap.put("caseVersion", "0");
                dataMap.put("result", "0");
                dataMap.put("testtask", "0");
                dataMap.put("story", "");
                dataMap.put("keywords", "");
                dataMap.put("files[]", "");
                dataMap.put("labels[]", "");
                // Any successful HTTP reply counts as submitted and closes the screen; the body is
                // not read.
                BugService.doPostRequest(url, dataMap, new PostCallback() {
                    @Override
                    public void onFailed(Call call, IOException e) {
                        showToast("提交信息失败");
                        closeLoadDialog();
                    }

                    @Override
                    public void onSuccess(String responseStr) {
                        ToastUtils.show("提交成功");
                        closeLoadDialog();
                        BugChanDaoActivity.this.finish();
                    }
                });
                // Returning here skips the validation toast below.
                return;
            }else{
                msgStr="请输出账号密码";
            }
        }
        ToastUtils.show(msgStr);
    }

    @Override
    public void lookImgAction(String url) {
        // Does nothing when no screenshot feature has set the callback.
        if (snapShotCallBack != null) {
            snapShotCallBack.snapShotTaken(url, this);
        }
    }

    //网络回调切回主线程后再分发
    abstract class PostCallback implements Callback {

        /**
         * Carries the response text read on the network thread over to the Runnable that runs on
         * the main thread.
         */
        private String body;

        @Override
        public void onFailure(final Call call, final IOException e) {
            // OkHttp calls back on a background thread, so onFailed is posted to the main thread,
            // where it can touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFailed(call,e);
                }
            });
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx status becomes a failure whose message is "HTTP " plus the code. The
            // response is closed first because its body is never read.
            if(!response.isSuccessful()){
                int code=response.code();
                response.close();
                onFailure(call,new IOException("HTTP "+code));
                return;
            }
            // string() reads and closes the body on the network thread, before posting, so the
            // main thread does no I/O.
            body=response.body().string();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(body);
                }
            });
        }

        public abstract void onSuccess(String responseStr);
        public abstract void onFailed(Call call, IOException e);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    final void dismissLoginDialog(){
        if(loginDialog!=null && loginDialog.isShowing()){
            loginDialog.dismiss();
        }
    }
}
