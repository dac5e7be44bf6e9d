package com.sylarel.enplus.ui.vacation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.vacation.adapter.VacationRecordAdapter;
import com.sylarel.enplus.ui.vacation.bean.VacationRecondBean;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;

import java.util.ArrayList;

/**
 * 假期记录: every change of the user's leave balances (leave taken, granted, expired ...).
 */
public class VacationRecordActivity extends BaseActivity {

    private ListView listView;
    private ArrayList<VacationSetBean> setList;

    /**
     * @param setList the leave settings, which give the hours of a day for each leave type
     */
    public static void open(Context context, ArrayList<VacationSetBean> setList) {
        Intent intent = new Intent(context, VacationRecordActivity.class);
        intent.putParcelableArrayListExtra("setList", setList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_vacation_record);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("假期记录");
        setList = getIntent().getParcelableArrayListExtra("setList");
        if (setList == null) {
            setList = new ArrayList<>();
        }
        listView = findViewById(R.id.vacation_record_lv);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getFileService().getHolidayRecords("1", "100")
                .compose(new BaseDataTransformer<VacationRecondBean>())
                .subscribe(getSubscriber(new ApiCallback<VacationRecondBean>() {
                    @Override
                    public void onSuccess(VacationRecondBean data) {
                        if (data == null || data.getRecords() == null || data.getRecords().isEmpty()) {
                            dataErrorView.setNodata();
                            return;
                        }
                        dataErrorView.hide();
                        listView.setAdapter(new VacationRecordAdapter(VacationRecordActivity.this, data.getRecords(), setList));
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
