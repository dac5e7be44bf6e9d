/*
 * Shows the shareholding structure of one company: the id and name arrive through the launching
 * Intent, the id is posted as JSON to a form-service query, and the response fills a header row
 * and an expandable list of child entities. initView must run before initData, because it creates
 * childrenList and the adapter that the response handler later refills. Tapping the company name
 * or the expand icon shows or hides the list. Tapping a row that has children opens
 * TycNextShipStructActivity for that row. The title-bar action added after a successful load
 * repeats the query with requestType "0".
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.other.tianyancha.bean.ChildrenBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.PartnerRsp;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycStructureData;
import com.sylarel.enplus.ui.other.tianyancha.holder.PartnerViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TycOwnershipStructureActivity extends BaseActivity implements SweepMoveDelegate {

    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @BindView(R.id.company_controller)
    TextView companyController;//公司持有人

    @BindView(R.id.controller_precent)
    TextView controllerPrecent;//占股比例

    @BindView(R.id.company_name)
    TextView companyName;//下一关联公司

    @BindView(R.id.company_name_text)
    TextView firstCompanyName;//查询结果对应的公司名称

    @BindView(R.id.partner_list_view)
    ScrollListView listView;

    @BindView(R.id.expand_iv)
    ImageView expandIv;

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.date_layout)
    LinearLayout dateLayout;

    @BindView(R.id.date_tv)
    TextView dateTv;

    private BaseSweepAdapter sweepAdapter;

    /**
     * ShipListDelegate reads this field on every count and refresh call, so after initView it is
     * only refilled in place (clear/addAll), never reassigned.
     */
    private List<ChildrenBean> childrenList = new ArrayList<>();

    private String companyId;

    private String companyTitle;

    /**
     * Sent as the second query argument; it is "0" only during a ReloadClickListener click and "1"
     * otherwise.
     */
    private String requestType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_ship_structure);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getResources().getString(R.string.company_share_structure));
        // These keys must match the ones written by start().
        companyId = getIntent().getStringExtra("extra_id");
        companyTitle = getIntent().getStringExtra("extra_name");
        firstCompanyName.setText(companyTitle);
        childrenList = new ArrayList<>();
        sweepAdapter = new BaseSweepAdapter(this, childrenList, new ShipListDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        listView.setAdapter(sweepAdapter);
    }

    /**
     * Puts the id and title under the extras keys that initView reads back.
     */
    public static void start(final BaseActivity activity, String id, String title) {
        Intent intent = new Intent(activity, TycOwnershipStructureActivity.class);
        intent.putExtra("extra_id",id);
        intent.putExtra("extra_name",title);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getFormService().queryTycStructure("453", requestType, buildRequestParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<TycStructureData>() {
                    @Override
                    public void onSuccess(TycStructureData data) {
                        onDataLoaded(data);
                    }

                    // Path entries are positional: 0 is the controller, 1 the percentage and 2 the
                    // next company. A two-entry path sets only the controller and percentage and
                    // leaves companyName with whatever text it already had.
                    public void onDataLoaded(TycStructureData data) {
                        dataErrorView.hide();
                        if(data != null){
                            rootLayout.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                            // The reload action is installed only once a non-null result has
                            // arrived, so a failed first load offers no title-bar reload.
                            titlebar.setAction1("a00_01_yc_zccy",new ReloadClickListener());
                            dateLayout.setVisibility(View.VISIBLE);
                            dateTv.setText(data.getEnCreateTime());
                            PartnerRsp rsp = data.getTycResult();
                            if(rsp != null){
                                List<PartnerRsp.PathBean> pathList = rsp.getPath();
                                if(pathList != null && pathList.size() > 0){
                                    companyController.setText(pathList.get(0).getValue());
                                    if(pathList.size() > 1){
                                        controllerPrecent.setText(pathList.get(1).getValue());
                                    }
                                    if(pathList.size() > 2){
                                        companyName.setText(pathList.get(2).getValue());
                                    }
                                }
                                // Clearing and refilling keeps the same list object that the
                                // delegate reads, and notifyDataSetChanged makes the list redraw
                                // from it.
                                childrenList.clear();
                                childrenList.addAll(rsp.getStructure().getChildren());
                                sweepAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Null data shows the retry warning and keeps the content layouts in
                            // their current visibility.
                            dataErrorView.setRetryWarn(1006);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // On failure or error only the root layout is made visible, and the header
                        // and date stay as they were.
                        rootLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(int errCode, Throwable t) {
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                }, 2));
    }

    @OnClick({R.id.company_name_text,R.id.expand_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_name_text:
            case R.id.expand_iv:
                // Both views share one toggle, so the icon always matches the list state: a15_jia
                // when the list is hidden and a15_jian when it is shown.
                if(listView.getVisibility() == View.VISIBLE){
                    listView.setVisibility(View.GONE);
                    expandIv.setBackgroundResource(R.mipmap.a15_jia);
                }else{
                    listView.setVisibility(View.VISIBLE);
                    expandIv.setBackgroundResource(R.mipmap.a15_jian);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes childrenList directly, and rows without children ignore the tap.
        ChildrenBean bean = childrenList.get(position);
        if(bean.hasChildren()){
            TycNextShipStructActivity.start(TycOwnershipStructureActivity.this,bean);
        }
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Builds a one-key JSON object whose "id" is companyId passed through
     * ValueFormatter.valueOrDash.
     */
    private String buildRequestParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", ValueFormatter.valueOrDash(companyId));
        return JsonUtils.toJson(map);
    }

    // 重新查询：临时将请求类型置为"0"
    private class ReloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // initData reads requestType when it builds the call, before returning, so resetting
            // it to "1" right afterwards still sends "0" for this reload only.
            requestType = "0";
            initData();
            requestType = "1";
        }
    }

    class ShipListDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            // Every row uses PartnerViewHolder, which matches the single view type reported by
            // getViewTypeCount.
            return PartnerViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return childrenList == null ? 0 : childrenList.size();
        }

        @Override
        public void refreshView(int i, SweepViewHolder holder) {
            if(childrenList != null){
                holder.refreshView(childrenList.get(i));
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

}
