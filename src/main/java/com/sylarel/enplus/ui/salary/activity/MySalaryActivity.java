/*
 * Shows the signed-in user's salary records as a paged list fetched from the server for the
 * template id passed to start. getData reads the intent extras, shows a load dialog only on a
 * first load, and requests the current page. A non-empty reply goes to the base class's
 * processDataAndLayout; an empty reply shows the no-data view, and failures pass their code to the
 * int overload of processDataAndLayout. Tapping a row opens either a verification dialog or
 * SalaryDetailActivity, depending on the row's lockStatus. When another screen returns RESULT_OK,
 * the list reloads.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.salary.holder.MySalaryViewHolder;
import com.sylarel.enplus.ui.salary.customview.LockView;
import com.sylarel.enplus.ui.salary.pub.SalaryType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List screen of the user's own salary records. Each row is a raw map from the server, drawn by
 * MySalaryViewHolder.
 */
public class MySalaryActivity extends BaseListActivity<Map<String, Object>> {

    /**
     * Template id read from the "tempId" extra; it is the fourth argument of every getSalaryList
     * call.
     */
    private String tempId;
    private int sortMode;
    private SalaryType salaryType;

    /**
     * The NEW_TASK flag lets a non-Activity context start this screen, and the template id travels
     * under the "tempId" key that getData reads.
     */
    public static void start(Context context,String tempId){
        Intent intent = new Intent(context, MySalaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tempId",tempId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("我的工资");
        hideSearch();
    }

    @Override
    protected void getData() {
        // The extras are read again on every page load, including the reload started from
        // onActivityResult.
        salaryType = (SalaryType) getIntent().getSerializableExtra("salary_type");
        tempId = getIntent().getStringExtra("tempId");
        // Only a load that is neither a refresh nor a load-more shows the blocking load dialog.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        // Paging comes from the base class's pageNo and pageSize, so this single call serves first
        // load, refresh and load-more alike.
        ApiManager.getAuthService().getSalaryList("","","",tempId,pageNo, pageSize, 1)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast is unchecked, so the reply data must already be a list of
                        // string-keyed maps.
                        handleList((List<Map<String,Object>>) data);
                    }

                    public void handleList(List<Map<String, Object>> list) {
                        // A null list and an empty list are both shown as the no-data state; only
                        // rows that are present hide the error view and reach the list.
                        if (list != null && !list.isEmpty()) {
                            dataErrorView.hide();
                            processDataAndLayout(list);
                            return;
                        }
                        dataErrorView.setNodata();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Both the failure code here and the error tag below go to the int
                        // overload, which leaves the error display to the base class.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int tag, Throwable e) {
                        processDataAndLayout(tag);
                    }
                },2));
    }

    /** Fills the list with local sample records instead of server data. */
    private void loadTestData(){
        List<Map<String,Object>> list = new ArrayList<>();
        String json = "[{\"tenantId\":\"1122\",\"tenantName\":\"单独\",\"payType\":\"薪资类型\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"备注\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"手机号\",\"email\":\"邮箱\",\"name\":\"姓名\",\"enAccount\":\"en+账号转成用户ID\",\"payment\":\"实发工资\"},\"工号\":\"1001\",\"姓名\":\"张三\",\"部门\":\"研发部 \",\"入职日期\":\"2018 \",\"实发工资\":6500,\"手机号\":13800000001,\"status\":0},{\"tenantId\":\"1122\",\"tenantName\":\"单独\",\"payType\":\"薪资类型\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"备注\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"手机号\",\"email\":\"邮箱\",\"name\":\"姓名\",\"enAccount\":\"en+账号转成用户ID\",\"payment\":\"实发工资\"},\"工号\":\"1001\",\"姓名\":\"王五\",\"部门\":\"研发部 \",\"入职日期\":\"1998\",\"实发工资\":6952,\"手机号\":13800000002,\"status\":1},{\"tenantId\":\"1122\",\"tenantName\":\"单独\",\"payType\":\"薪资类型\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"备注\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"手机号\",\"email\":\"邮箱\",\"name\":\"姓名\",\"enAccount\":\"en+账号转成用户ID\",\"payment\":\"实发工资\"},\"工号\":\"1001\",\"姓名\":\"玫瑰\",\"部门\":\"研发部\u00a0\",\"入职日期\":\"2001\",\"实发工资\":9655,\"手机号\":13800000003,\"status\":2},{\"tenantId\":\"1122\",\"tenantName\":\"单独\",\"payType\":\"薪资类型\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"备注\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"手机号\",\"email\":\"邮箱\",\"name\":\"姓名\",\"enAccount\":\"en+账号转成用户ID\",\"payment\":\"实发工资\"},\"工号\":\"1001\",\"姓名\":\"李逵\",\"部门\":\"研发部 \",\"入职日期\":\"2018 \",\"实发工资\":5699,\"手机号\":13800000004,\"status\":0}]";
        List<Map<String,Object>> mapList = JsonUtils.toMapList(json);
        processDataAndLayout(mapList);
    }



    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        // Every row uses the same holder, whatever its group or child position.
        return MySalaryViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        // The holder receives the raw server map and picks out its own fields.
        Map<String, Object> dataMap = getItemData(groupPosition, childPosition);
        holder.refreshView(dataMap);
    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int groupPosition, int childPosition) {

    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        Map<String, Object> mapData = getItemData(groupPosition, childPosition);
        // A row whose lockStatus reads as "1" gets the verification dialog instead of details;
        // SalaryCheckActivity.lockAccount sends lockStatus 1 after three failed password checks.
        if ("1".equals(StrUtils.toStr(mapData.get("lockStatus")))) {
            showVerifyDialog();
        }else {
            // An unlocked row opens its detail screen with the record's id and templateId, viewed
            // as SalaryType.USER.
            SalaryDetailActivity.start(this, StrUtils.toStr(mapData.get("id")),StrUtils.toStr(mapData.get("templateId")), SalaryType.USER);
        }
    }

    /**
     * Builds a dialog that holds a LockView in its special layout. The cancel listener receives
     * the LockView and the sure listener receives null. Both callbacks only dismiss the dialog.
     */
    public void showVerifyDialog() {
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.showTitle("验证信息");
        dialog.setText("验证信息", "取消", "确定");

        LockView lockView = new LockView(this);
        dialog.showSpecialLayout(lockView);

        dialog.hideUpLine();
        dialog.setSureListener(null, false);
        dialog.setCancelListener(lockView, true);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object bean) {
                dialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object bean) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a reload. refresh_Type is set to 101 in the base class before
        // getData runs again.
        if (resultCode == RESULT_OK) {
            refresh_Type = 101;
            getData();
        }
    }

}
