/*
 * Configures a resource through a two-phase submit that alternates between the server and a local
 * imoyao client. Tapping the title-bar action sends the setup with mark "1" under a loading
 * dialog. When the server accepts it, the client connects using the entered code. A successful
 * connect sends the same setup again with mark "2". When that second call succeeds, the screen
 * posts MagicSetUpEvent, finishes the resource detail activity, and closes itself. A failed
 * connect or a failed request at either phase closes the dialog.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.moyao.imoyao;
import com.sylarel.enplus.frame.moyao.moyaoCallback;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicSetUpEvent;

import java.util.Map;

public class MagicKeyResouceSetUpActivity extends BaseActivity {

    private static final String TAG = "MagicKeyResouceSetUpActivity";
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Read from the "bean" extra at the end of initView; submitSetUp dereferences it, so
     * submitting requires initView to have run.
     */
    private MagicResourceItemBean resourceItem;
    private imoyao moyaoClient;
    private moyaoCallback connectCallback;

    private String setupCode;

    public static void start(Context context,MagicResourceItemBean bean){
        Intent intent=new Intent(context,MagicKeyResouceSetUpActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activtiy_magic_setup);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.resource_allocation);
        titlebar.setAction1("a00_01_yc_tijiao",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The client is created before the callback and is reused for both the SSID lookup and the
        // connect.
        moyaoClient=new imoyao(this);
        tvWifi.setText(moyaoClient.getSSID());
        // Runs after Connect finishes; only a successful connect moves on to the second phase, so
        // the server call with mark "2" never happens without one.
        connectCallback = new moyaoCallback() {
            @Override
            public void invoke(Boolean success, String result) {
                Log.e(TAG, "   invoke: " + success+"  result : " + result);
                if(success){
                    submitSetUp("2");
                }else{
                    closeLoadDialog();
                    ToastUtils.showToast(getString(R.string.magic_setup_faild));
                }
            }
        };
        resourceItem= (MagicResourceItemBean) getIntent().getSerializableExtra("bean");
    }

    private void submit(){
        submitSetUp("1");
    }

    private void submitSetUp(String mark){

        // Only the first phase opens the dialog; the second phase arrives while that dialog is
        // still open, and every exit path closes it or finishes the screen.
        if("1".equals(mark)){
            showLoadDialog(LoadDialogType.LOAD);
        }
        // The SSID is read again from the client at submit time instead of from tvWifi, and the
        // code in tvCode is both sent to the server and passed to Connect.
        ApiManager.getPushService().setUpMagicResource(resourceItem.getId(),moyaoClient.getSSID(),tvCode.getText().toString(),
                resourceItem.getName(),resourceItem.getOrgId(),resourceItem.getLeader(),mark)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,String>>() {
                    @Override
                    public void onSuccess(Map<String,String> data) {
                        // With mark "1" a success starts the local connect; any other mark marks
                        // the end of setup.
                        if("1".equals(mark)){
                            moyaoClient.Connect(tvCode.getText().toString(),connectCallback);
                        }else{
                            ToastUtils.showToast(getString(R.string.magic_setup_success));
                            RxBus.getInstance().post(new MagicSetUpEvent());
                            ActivityStack.getInstance().findActivity(MagicResouceDetailActivity.class).finish();
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        closeLoadDialog();
                    }
                }, 1, !"1".equals(mark)));
    }

}
