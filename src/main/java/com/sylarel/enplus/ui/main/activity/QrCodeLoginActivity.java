/*
 * Confirms a login that was started by scanning a QR code, using the `uuid` passed in the
 * launching intent. `initView` sends a silent status request with code "000". The login button
 * sends code "001" with a loading dialog. Both go through `checkLoginStatus`. A reply whose
 * `isUse` is "000" switches the screen into its failure state and sets `loggedIn`. The next button
 * press then opens `QrCodeActivity` and finishes this screen instead of retrying.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.Map;

public class QrCodeLoginActivity extends BaseActivity{

    private TextView failureTxt;
    private Button loginBtn;

    /**
     * Read from the "uuid" intent extra. It is sent as-is with every status request.
     */
    private String uuid;

    /**
     * Set only when the server replies with `isUse` "000". It turns the button into a shortcut
     * back to the scanner.
     */
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_qr_code_login);
    }



    @Override
    public void initView() {
        failureTxt = (TextView)findViewById(R.id.qr_code_login_failure_txt);
        loginBtn = (Button)findViewById(R.id.qr_code_login_btn);
        uuid =getIntent().getStringExtra("uuid");

        titlebar.setMainTitle("扫码登录");

         // First request runs without the loading dialog, so an already-used code is detected
         // before the user presses anything.
         checkLoginStatus("000",false);
    }

    @SingleClick
    @OnClick(R.id.qr_code_login_btn)
    public void onClick(View view) {
        // The button is the only view bound to this handler; the id check also guards direct calls
        // with any other view.
        if(view.getId() != R.id.qr_code_login_btn){
            return;
        }
        // In the failure state the button relaunches `QrCodeActivity` and closes this screen. No
        // further request is made.
        if(loggedIn){
            Intent intent = new Intent();
            intent.setClass(QrCodeLoginActivity.this,QrCodeActivity.class);
            startActivity(intent);
            finish();

            return;
        }

        checkLoginStatus("001",true);
    }

    private void checkLoginStatus(String isUse,final boolean showLoading){

        //检查是否过期
        if(showLoading)
            loadDialog.show();
        // `BaseDataTransformer` turns the raw response into the `data` object that `onSuccess`
        // receives.
        ApiManager.getUserService().saveLoginQrCode(uuid,isUse)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The reply is cast to a map without checking, so a reply of another shape
                        // fails at `data.get` below.
                        handleSuccess((Map<String, String >)data);
                    }

                    public void handleSuccess(Map<String, String > data) {
                        String use = StrUtils.toStr((Object) data.get("isUse"));
                        // `StrUtils.toStr` is applied before comparing, so the check compares the
                        // string form of `isUse`. "000" shows the failure text; any other value
                        // counts as success.
                        if("000".equals(use)){
                            failureTxt.setVisibility(View.VISIBLE);
                            loginBtn.setText("重新扫码登录");
                            loggedIn = true;

                        }else{
                            // The success prompt appears only for the button-triggered request.
                            // The silent first check succeeds without showing anything.
                            if(showLoading)
                                promptDialog.successActivity("登录成功");

                        }

                    }

                    @Override
                    public void onFailed(int i, String s) {
                        System.out.print(s);
                    }

                    @Override
                    public void onError(int i, Throwable throwable) {
                        System.out.print(i+"");
                    }
                }));
    }

}
