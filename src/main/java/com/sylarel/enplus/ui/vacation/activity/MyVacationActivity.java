/*
 * Lists the user's vacation records and opens the detail screen or the full record screen from
 * them. The set list arrives through the start intent and is read in initView. It is then passed
 * to the row adapter and to the record screen. initData fetches the records, and only on success
 * are they stored in recordList and handed to a new adapter. Because of that, the list has no rows
 * to tap until recordList is set. A tap joins the record to the set list by id to find the day
 * count shown on the detail screen.
 */
package com.sylarel.enplus.ui.vacation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.vacation.adapter.VacationSetAdapter;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;

import java.util.ArrayList;
import java.util.Map;

public class MyVacationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.my_vacation_list_lv)
    ListView listView;
    private ArrayList<VacationSetBean> setList;
    private ArrayList<Map<String, String>> recordList;

    public static void start(Context context, ArrayList<VacationSetBean> setList) {
        Intent in = new Intent(context, MyVacationActivity.class);
        in.putParcelableArrayListExtra("setList", setList);
        context.startActivity(in);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The extra is optional; without it setList keeps its null default.
        if(intent.hasExtra("setList")){
            setList = intent.getParcelableArrayListExtra("setList");
        }
        titlebar.setMainTitle("假期");
        // The activity itself handles clicks on the title action; see onClick.
        titlebar.setAction1("a00_01_yc_jil", this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        loadRecords();

    }

    private void loadRecords() {
        ApiCallback apiCallback = new ApiCallback<ArrayList<Map<String,String>>>() {
            @Override
            public void onSuccess(ArrayList<Map<String,String>> list) {
                showRecords(list);
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int error, Throwable errorMsg) {

            }
        };
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getFileService().getVacationRecordList()
                .compose(new BaseDataTransformer<ArrayList<Map<String,String>>>())
                .subscribe(getSubscriber(apiCallback, 2));
    }

    private void showRecords(ArrayList<Map<String, String>> list) {
        this.recordList = list;
        // A new adapter is built for each load instead of updating an existing one, so the rows
        // always pair the latest response with the current setList.
        VacationSetAdapter adapter = new VacationSetAdapter(this,list,setList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_my_vacation);
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String,String> map = recordList.get(position);
        String vacationId = map.get("vacationRefId");
        String days = null;
        // The loop does not stop at the first match, so if two set entries share the id, the later
        // entry's conTime wins. days stays null when vacationId is null or matches no entry.
        for (VacationSetBean setBean:setList) {
            if(vacationId != null && vacationId.equals(setBean.getId())){
                days = setBean.getConTime();
            }
        }
        // The detail screen receives the record id, the matched day count, and vacName passed
        // through toSafeString.
        VacationDetailActivity.open(this,vacationId,days,StrUtils.toSafeString((Object) map.get("vacName")));
        
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's action button opens the full record list with the same set list.
            case R.id.base_title_action_layout1:
                VacationRecordActivity.open(this,setList);
                break;
            // The title's back button closes this screen; any other id is ignored.
            case R.id.base_title_back_layout:
                finish();
                break;
        }
    }


}
