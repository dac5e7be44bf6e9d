package com.sylarel.enplus.ui.vacation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.vacation.adapter.VacationDetailAdapter;

import java.util.List;
import java.util.Map;

/**
 * 假期详情: the parts of one leave balance, each with its hours and expiry date.
 */
public class VacationDetailActivity extends BaseActivity {

    private String vacationId;
    private String hoursPerDay;
    private String name;
    private ListView listView;

    /**
     * @param vacationId  the leave account (vacationRefId)
     * @param hoursPerDay hours of a day for this leave type; null shows hours only
     * @param name        the leave type's name
     */
    public static void open(Context context, String vacationId, String hoursPerDay, String name) {
        Intent intent = new Intent(context, VacationDetailActivity.class);
        intent.putExtra("vacationId", vacationId);
        intent.putExtra("hoursPerDay", hoursPerDay);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_vacation_detail);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        vacationId = intent.getStringExtra("vacationId");
        hoursPerDay = intent.getStringExtra("hoursPerDay");
        name = intent.getStringExtra("name");
        titlebar.setMainTitle("假期详情");
        ((TextView) findViewById(R.id.vacation_detail_name_tv)).setText(name);
        listView = findViewById(R.id.vacation_detail_lv);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getFileService().getHolidayDetails(vacationId)
                .compose(new BaseDataTransformer<List<Map<String, String>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, String>>>() {
                    @Override
                    public void onSuccess(List<Map<String, String>> data) {
                        if (data == null || data.isEmpty()) {
                            dataErrorView.setNodata();
                            return;
                        }
                        dataErrorView.hide();
                        listView.setAdapter(new VacationDetailAdapter(VacationDetailActivity.this, data, hoursPerDay));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 2));
    }
}
