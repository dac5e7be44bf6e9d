/*
 * Edits the operation-button preferences: a button style code and two switches for batch approval
 * and slide actions. initView reads the current values from UserSession, sets the switches, and
 * only then attaches their listeners. Every style choice or switch toggle calls savePreferences.
 * That call sends all three settings as a JSON list and, on success, replaces the session's
 * preferences with the bean the server returns. Leaving through the back icon or the back key
 * compares the session's mainBtnValue with the value captured in initView, and posts a refresh
 * event for the pending-bill and notice screens when they differ.
 */
package com.sylarel.enplus.ui.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.bean.PreferencesBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的-偏好设置-操作按钮
 */

public class ProcessBtnActivity extends BaseScreenActivity {
    @BindView(R.id.title_back_iv)
    ImageView backIv;                           //返回
    @BindView(R.id.tv_title)
    TextView titleTv;                           //标题
    @BindView(R.id.process_btn_style_txt)
    TextView styleTxt;                          //按钮样式
    @BindView(R.id.process_slide_btn)
    SwitchButton slideSwitchBtn;          //滑动事件
    @BindView(R.id.batch_ll)
    LinearLayout batchLl;                     //批量审批布局
    @BindView(R.id.process_btn_approve_btn)
    SwitchButton approveSwitchBtn;        //批量审批
    @BindView(R.id.batch_line)
    View batchLine;                            //批量审批下面的View
    @BindView(R.id.slide_ll)
    LinearLayout slideLl;                      //滑动事件布局
    @BindView(R.id.slide_line)
    View slideLine;                             //滑动事件下面的View
    /**
     * Captured once in initView and compared on exit by notifyMainRefreshIfChanged; it stays null
     * until initView runs, and a null value skips the refresh.
     */
    private String initialBtnValue;             //初始的按钮设置信息
    /**
     * The dialog only ever assigns these three codes, but until a choice is made, the value read
     * from the session is sent back as read.
     */
    private String preferOperaStyle;            //按钮样式参数值 ，000 为默认 ， 001为纯图标 ，002为图标+文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_process_btn);
    }

    @Override
    public void initView() {
        titleTv.setText("操作按钮");

        // Any value other than "001" or "002", including null, is labelled as the default style.
        preferOperaStyle = UserSession.getUserInfoOrDefault().getPreferences().getPreferOperaTxt();
        if ("001".equals(preferOperaStyle)) {
            styleTxt.setText("仅图标");
        } else if ("002".equals(preferOperaStyle)) {
            styleTxt.setText("图标+文字");
        } else {
            styleTxt.setText("默认");
        }

        initialBtnValue = UserSession.getUserInfoOrDefault().getPreferences().mainBtnValue();

        //批量审批  000 开 ， 001 关
        if (UserSession.getUserInfoOrDefault().isShowMainBatchSwitch()) {//是否显示批量审批开关

            batchLl.setVisibility(View.VISIBLE);
            batchLine.setVisibility(View.VISIBLE);


            // The switch state is set before the listener is attached, so restoring the stored
            // value does not trigger a save.
            if (UserSession.getUserInfoOrDefault().isOpenMainBatch()) {  //是否打开批量审批
                approveSwitchBtn.setChecked(true);
            } else {
                approveSwitchBtn.setChecked(false);
            }
            // The listener is attached only when the row is shown; when hidden, the switch holds
            // the stored state and is still saved.
            approveSwitchBtn.setOnCheckedChangeListener(new ApproveSwitchListener());
        } else {
            batchLl.setVisibility(View.GONE);
            batchLine.setVisibility(View.GONE);
            approveSwitchBtn.setChecked(UserSession.getUserInfoOrDefault().isOpenMainBatch());
        }


        //滑动事件
        if (UserSession.getUserInfoOrDefault().isShowSlideSwitch()) {

            slideLl.setVisibility(View.VISIBLE);
            slideLine.setVisibility(View.VISIBLE);

            if (UserSession.getUserInfoOrDefault().isOpenSlideBtn()) {  //是否打开滑动事件
                slideSwitchBtn.setChecked(true);
            } else {
                slideSwitchBtn.setChecked(false);
            }
            // Attached after setChecked for the same reason as the batch switch, so the initial
            // state is not saved back.
            slideSwitchBtn.setOnCheckedChangeListener(new SlideSwitchListener());
        } else {
            slideLl.setVisibility(View.GONE);
            slideLine.setVisibility(View.GONE);
            slideSwitchBtn.setChecked(UserSession.getUserInfoOrDefault().isOpenSlideBtn());
        }

    }

    /**
     * 保存设置信息
     */
    private void savePreferences() {
        // Every save sends all three settings, each as a key, value and empty description map,
        // even when only one of them changed.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("key", "preferOperaTxt");
        map.put("value", preferOperaStyle);
        map.put("description", "");
        list.add(map);

        map = new HashMap<>();
        map.put("key", "mainBatchOpera");
        // The batch switch uses three-digit codes: checked gives "000" and unchecked gives "001".
        map.put("value", approveSwitchBtn.isChecked() ? "000" : "001");
        map.put("description", "");
        list.add(map);

        map = new HashMap<>();
        map.put("key", "slideSet");
        // The slide switch uses one-digit codes, unlike the batch switch: checked gives "0" and
        // unchecked gives "1".
        map.put("value", slideSwitchBtn.isChecked() ? "0" : "1");
        map.put("description", "");
        list.add(map);

        loadDialog.showDialog("正在处理...");
        ApiManager.getInstance().savePreferenceSetting(JsonUtils.toJson(list))
                .compose(new BaseDataTransformer<PreferencesBean>())
                .subscribe(getSubscriber(new ApiCallback<PreferencesBean>() {
                    @Override
                    public void onSuccess(PreferencesBean data) {
                        if (promptDialog != null) {
                            promptDialog.success("处理成功");
                        }
                        // The session copy is what notifyMainRefreshIfChanged compares against, so
                        // only a save that reaches onSuccess can cause a refresh on exit.
                        UserSession.getUserInfoOrDefault().setPreferences(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }

                    @Override
                    public void onError(int errcode, Throwable e) {

                    }
                }));
    }

    @OnClick({R.id.title_back_iv, R.id.process_btn_style_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // The check runs before finish so the event is posted while this screen is still
                // closing.
                notifyMainRefreshIfChanged();
                finish();

                break;
            case R.id.process_btn_style_layout://按钮样式
                showStyleDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 按钮样式弹框
     */
    private void showStyleDialog() {
        // The label order sets the positions handled below: 0 is the default (000), 1 is icon only
        // (001), and 2 is icon with text (002).
        SingleSelectDialog dialog = new SingleSelectDialog(this, "默认", "仅图标", "图标+文字");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                switch (position) {
                    case 0:
                        styleTxt.setText("默认");
                        preferOperaStyle = "000";
                        break;
                    case 1:
                        styleTxt.setText("仅图标");
                        preferOperaStyle = "001";
                        break;
                    case 2:
                        styleTxt.setText("图标+文字");
                        preferOperaStyle = "002";
                        break;
                    default:
                        break;
                }
                // A save runs for any reported position; for an unexpected position the style code
                // stays unchanged and the current values are saved again.
                savePreferences();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same change check as the back icon, so both exits notify the main
        // screens.
        notifyMainRefreshIfChanged();
        super.onBackPressed();
    }

    /**
     * 全局按钮有变更时，通知待办和公告界面刷新
     */
    private void notifyMainRefreshIfChanged() {
        // For example, if the user switches from icon only to the default and the save succeeds,
        // the stored mainBtnValue may no longer equal the captured value, and the event is posted.
        if (initialBtnValue != null
                && !initialBtnValue.equals(UserSession.getUserInfoOrDefault().getPreferences().mainBtnValue())) {
            // Only the pending-bill and notice screens are named in the event, so other home
            // screens are not asked to refresh.
            RxBus.getInstance().post(new MainRefreshEvent(new Object[]{HomeMenuType.BILL_PEND, HomeMenuType.NOTICES}));
        }
    }

    //滑动事件开关
    class SlideSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // savePreferences reads both switches itself, so each change is saved the same way
            // whatever the new state is.
            if (slideSwitchBtn.isChecked()) {
                savePreferences();
            } else {
                savePreferences();
            }
        }
    }

    //批量审批开关
    class ApproveSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // As with the slide switch, either state leads to the same save, which reads isChecked
            // directly.
            if (approveSwitchBtn.isChecked()) {//打开
                savePreferences();
            } else {
                savePreferences();
            }
        }
    }
}
