/*
 * Lets the user edit the alarm time of one seal and submit it to the server. initView fills the
 * field with the time passed by the caller, or 120 when none is given. The title bar action sends
 * the entered text through setSealPoliceTime. On success, the screen returns that text to the
 * caller in a RESULT_OK intent, posts MagicSetUpEvent on RxBus and finishes.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicSetUpEvent;

import java.util.Map;

/**
 * 魔法钥匙 - 设置报警时间
 */
public class PoliceTimeSetActivity extends BaseActivity {

    @BindView(R.id.police_time_et)
    EditText policeTimeEt;

    private String targetId;

    /**
     * The caller matches requestCode in its onActivityResult and reads the new value from the
     * "time" extra.
     */
    public static void start(BaseActivity activity, String targetId, String time, int requestCode){
        Intent intent = new Intent(activity, PoliceTimeSetActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("id", targetId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_police_time_set_layout);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("报警时间");
        Intent intent = getIntent();
        targetId = intent.getStringExtra("id");
        String time = intent.getStringExtra("time");
        // TextUtils.isEmpty is true for both null and "", so a missing extra also falls back to
        // 120.
        if(TextUtils.isEmpty(time)){
            policeTimeEt.setText("120");
        } else {
            policeTimeEt.setText(time);
        }
        titlebar.setAction1("a00_01_yc_tijiao", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the text is sent as a string, exactly as typed.
                if(TextUtils.isEmpty(policeTimeEt.getText())){
                    showToast("请填写报警时间");
                    return;
                }
                submitTime(policeTimeEt.getText().toString());
            }
        });

    }

    private void submitTime(final String time){
        loadDialog.show();
        ApiManager.getPushService().setSealPoliceTime(targetId, time)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The server's failure message is shown in the prompt dialog, and the
                        // screen stays open so the user can retry.
                        promptDialog.fail(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    public void handleResult(Map<String, Object> map){
                        promptDialog.success("设置成功");
                        Intent intent = new Intent();
                        // The returned time is the value that was submitted; the response map is
                        // not read.
                        intent.putExtra("time", time);
                        setResult(RESULT_OK, intent);
                        // The event is posted before finish, so any RxBus subscribers learn of the
                        // change.
                        RxBus.getInstance().post(new MagicSetUpEvent());
                        finish();
                    }

                }));
    }
}
