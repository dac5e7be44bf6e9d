/*
 * Shows a fixed two-entry menu, one entry for vacations and one for overtime, and opens the
 * matching screen when an entry is tapped. onCreate sets the layout, initView builds the entries
 * and wires up the list, and initData requests the vacation set list in the background. The
 * response is stored in setList, which stays null until the request succeeds. Whichever screen is
 * opened gets setList as it stands at the moment of the tap.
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
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.vacation.adapter.VacationItemAdapter;
import com.sylarel.enplus.ui.vacation.bean.VacationItemBean;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;

import java.util.ArrayList;
import java.util.List;

public class HrInformationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.my_vacation_list_lv)
    ListView listView;
    private List<VacationItemBean> items;
    private ArrayList<VacationSetBean> setList;
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the activity can be started from a Context that is not an
     * Activity.
     */
    public static void start(Context context){
        Intent in = new Intent(context,HrInformationActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("人事信息");
        items = new ArrayList<>();
        // The entries must be added before the adapter is built, because the adapter receives this
        // same list and no data change is signalled afterwards.
        addDefaultItems();
        VacationItemAdapter itemAdapter = new VacationItemAdapter(this,items);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * The order here fixes the list positions: position 0 is the vacation entry and position 1 is
     * the overtime entry. onItemClick tells them apart by name, not by index.
     */
    private void addDefaultItems() {
        VacationItemBean vacation = new VacationItemBean();
        vacation.setName("假期");
        vacation.setResourceId(R.mipmap.vacation_icon);
        items.add(vacation);

        VacationItemBean overtime = new VacationItemBean();
        overtime.setName("加班");
        overtime.setResourceId(R.mipmap.a10_jiab);
        items.add(overtime);

    }

    @Override
    public void initData() {
        super.initData();
        ApiCallback apiCallback = new ApiCallback<ArrayList<VacationSetBean>>() {
            @Override
            public void onSuccess(ArrayList<VacationSetBean> list) {
                saveSetList(list);
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int error, Throwable errorMsg){

            }

        };
        // The dialog is shown before the request is subscribed, so it covers the whole call.
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getFileService().getVacationSetList()
                .compose(new BaseDataTransformer<ArrayList<VacationSetBean>>())
                .subscribe(getSubscriber(apiCallback, 0));
    }

    private void saveSetList(ArrayList<VacationSetBean> list) {
        this.setList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_my_vacation);
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This matches the name given to the first entry in addDefaultItems. Any other entry, here
        // only the overtime one, opens the overtime list. Both screens receive setList, which is
        // null if the request has not succeeded yet.
        if("假期".equals(items.get(position).getName())) {
            MyVacationActivity.start(this,setList);
        }
        else {
            OverTimeActivity.start(this,setList);
        }
    }
}
