/*
 * Shows the details of one attendance record. initView reads the record id passed by start(),
 * initData requests that record, and a non-null result map hides the error view and fills each
 * text view from its key. Record type and status codes are turned into display text here, with the
 * server's statusName taking precedence over the local status table.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.Map;

public class SignRecordDetailActivity extends BaseActivity {
    @BindView(R.id.activity_sign_record_no_content)
    TextView noTv;
    @BindView(R.id.activity_sign_record_name_content)
    TextView nameTv;
    @BindView(R.id.activity_sign_record_edpt_content)
    TextView edptTv;
    @BindView(R.id.activity_sign_record_state_content)
    TextView stateTv;
    @BindView(R.id.activity_sign_record_time_content)
    TextView timeTv;
    @BindView(R.id.activity_sign_record_echo_time_content)
    TextView echoTimeTv;        // 回显时间
    @BindView(R.id.activity_sign_record_type_content)
    TextView typeTv;
    @BindView(R.id.activity_sign_record_address_content)
    TextView addressTv;
    @BindView(R.id.activity_sign_record_wifi_content)
    TextView wifiTv;
    @BindView(R.id.activity_sign_record_mac_content)
    TextView macTv;

    /**
     * Replaced in initView by the attrId extra, which is null if the caller did not set it.
     */
    private String recordId = "";


    /**
     * The id travels under the key attrId, which initView reads back.
     */
    public static void start(Context context, String recordId){
        Intent intent = new Intent(context, SignRecordDetailActivity.class);
        intent.putExtra("attrId",recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sign_record_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("考勤记录详情");

        recordId = getIntent().getStringExtra("attrId");
    }

    @Override
    public void initData() {
        super.initData();
        loadRecordDetail();
    }

    private void loadRecordDetail(){
        loadDialog.show();
        // Failures and errors are not handled here, and a null map leaves the error view and all
        // fields as they were.
        ApiManager.getFileService().getSignRecordDetail(recordId).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                handleRecord(data);
            }

            @Override
            public void onFailed(int code, String error) {
            }

            @Override
            public void onError(int excetionType, Throwable e) {
            }

            private void handleRecord(Map<String, Object> map){
                if (map != null){
                    dataErrorView.hide();
                    showRecord(map);
                }

            }
        },2));
    }

    private void showRecord(Map<String, Object> map){
        nameTv.setText(StrUtils.toText(map.get("userName")));
        noTv.setText(StrUtils.toText(map.get("userNo")));
        edptTv.setText(StrUtils.toText(map.get("deptName")));
        stateTv.setText(resolveStatusText(map));
        timeTv.setText(StrUtils.toText(map.get("recordTime")));
        echoTimeTv.setText(StrUtils.toText(map.get("workTime")));
        // recordType 1, 2 and 3 map to GPS, wifi and ip; any other value, including a missing one,
        // keeps this default text.
        String typeResult = "无打卡方式";
        String temp =  StrUtils.toText(map.get("recordType"));
        if ("1".equals(temp)){
            typeResult = "GPS";
        } else if ("2".equals(temp)){
            typeResult = "wifi";
        } else if ("3".equals(temp)){
            typeResult = "ip";
        }
        typeTv.setText(typeResult);
        addressTv.setText(StrUtils.toText(map.get("address")));
        wifiTv.setText(StrUtils.toText(map.get("wifiName")));
        macTv.setText(StrUtils.toText(map.get("mac")));
    }

    /**
     * Prefers the server's statusName whenever it is non-empty and only otherwise maps the status
     * code. Codes 1 to 12 and 18 have fixed texts; for example, an empty statusName with status 2
     * gives 迟到, while any other code, such as 13, is returned as its own text, so the view shows
     * the raw code.
     */
    private  String resolveStatusText(Map<String, Object> map){
        String temp = StrUtils.toText(map.get("status"));
        String resultString = StrUtils.toText(map.get("statusName"));
        if (!TextUtils.isEmpty(resultString)){
            return resultString;
        }
        if ("1".equals(temp)){
            resultString = "正常";
        } else if ("2".equals(temp)){
            resultString = "迟到";
        } else if ("3".equals(temp)){
            resultString = "早退";
        } else if ("4".equals(temp)){
            resultString = "不在GPS范围内打卡";
        } else if ("5".equals(temp)){
            resultString = "漏打卡";
        } else if ("6".equals(temp)){
            resultString = "不在允许打卡的时间范围内";
        } else if ("7".equals(temp)){
            resultString = "非工作日打卡";
        } else if ("8".equals(temp)){
            resultString = "不在指定ip段";
        } else if ("9".equals(temp)){
            resultString = "已经签退";
        } else if ("10".equals(temp)){
            resultString = "当前配置不能打卡";
        } else if ("11".equals(temp)){
            resultString = "异常";
        } else if ("12".equals(temp)){
            resultString = "旷工";
        } else if ("18".equals(temp)){
            resultString = "时长不足";
        } else {
            resultString = temp;
        }
        return resultString;
    }
}
