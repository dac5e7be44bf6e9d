/*
 * Shows the preferences menu and loads the user's preference settings from the server each time
 * initView runs. A successful load stores the SMS setting and notify mode strings and shows or
 * hides the SMS settings row. Clicks on the menu rows open sub-screens. The SMS screen is started
 * for a result with the stored values as extras. When it returns with request code 1001, the
 * settings are fetched again.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.Map;

/**
 * 我的-偏好设置界面
 */

public class PreferenceActivity extends BaseScreenActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;               //标题
    @BindView(R.id.preference_message_setting_tv)
    TextView messageTv;             //短信设置
    @BindView(R.id.preference_message_line_view)
    View line;                      //短信设置下面的横线
    /**
     * Both values are filled only by a successful load; if the SMS row is tapped before that, they
     * are still null and are passed as null extras.
     */
    private String smsSetting;                         //短信设置
    private String notifyModel;                        //通知模式

    /**
     * Links the SMS settings launch in onViewClicked to the reload in onActivityResult; the two
     * must use the same value.
     */
    private static final int smsSetRequestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_preference);
    }

    @Override
    public void initView() {
        titleTv.setText("偏好管理");

        // The same load also runs again after the SMS settings screen returns, so the row
        // visibility and stored values follow any change made there.
        loadPreferences();
    }

    /**
     * 加载数据
     */
    private void loadPreferences() {

        // The loading dialog opens before the request starts; the response is handled through the
        // ApiCallback wrapped by getSubscriber.
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getInstance().getPreferenceSetting()
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                        // On null data the fields and row visibility keep their previous values.
                        if (data != null) {
                            // These two values become the extras on_off and ifnotify_on_off when
                            // the SMS settings screen is opened.
                            smsSetting = StrUtils.toStr(data.get("smsSet"));
                            notifyModel = StrUtils.toStr(data.get("ifNotifyModel"));

                            // The SMS row and its divider are hidden only when ifSmsSet is exactly
                            // "1"; any other value, for example "0", shows both.
                            if ("1".equals(StrUtils.toStr(data.get("ifSmsSet")))) {
                                messageTv.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                            } else {
                                messageTv.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }

                    @Override
                    public void onError(int errcode, Throwable e) {

                    }
                }));
    }

    /**
     * 编辑短信设置   接受回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reload ignores resultCode, so backing out of the SMS screen without saving still
        // refetches the settings.
        if (requestCode == smsSetRequestCode) {
            loadPreferences();
        }
    }


    /**
     * One handler serves all five ids and dispatches on the clicked view's id; the ViewBinding
     * class attaches it to each view.
     */
    @SingleClick
    @OnClick({R.id.title_back_iv, R.id.preference_process_tv, R.id.preference_remind_setting_tv,
            R.id.preference_change_skin_tv, R.id.preference_message_setting_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:  //返回
                finish();
                break;
            case R.id.preference_process_tv:  //操作按钮
                goActivity(ProcessBtnActivity.class);
                break;
            case R.id.preference_remind_setting_tv: //提醒设置
                goActivity(RemindSettingActivity.class);
                break;
            case R.id.preference_change_skin_tv: //更换皮肤
                goActivity(ChangeSkinActivity.class);
                break;
            case R.id.preference_message_setting_tv:   //短信设置
                // The SMS screen starts from the values read by the last successful load.
                Intent smsSetIntent = new Intent();
                smsSetIntent.putExtra("on_off", smsSetting);
                smsSetIntent.putExtra("ifnotify_on_off", notifyModel);
                goActivityForResult(SmsSetActivity.class, smsSetIntent, smsSetRequestCode);
                break;
        }
    }
}
