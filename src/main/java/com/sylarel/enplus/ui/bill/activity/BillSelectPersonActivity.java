/*
 * Lets the user pick one entry from a tree of entries supplied by the server, browsing down level
 * by level with a breadcrumb row that can jump back to any earlier level. loadData fetches one
 * level for a parent id, and bindData puts the rows into the shared personList and adapter. The
 * fields level and currentId hold the current position. Each breadcrumb view carries a tag of the
 * form "level,id", which goBack and the breadcrumb clicks parse to restore that position. Choosing
 * a leaf, by row click or by the adapter's select callback, writes its text and id into the
 * BillIntent and returns it as the activity result.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.bill.adapter.BillSelectPersonAdapter;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.bill.bean.BillSelectPersonBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.List;

/**
 * Implements both the list row click and the adapter's select callback, and both lead to
 * returnResult when the choice is final.
 */
public class BillSelectPersonActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BillSelectPersonAdapter.OnPersonSelectListener{

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_cancel_iv)//叉叉
    ImageView cancelIv;
    @BindView(R.id.title_back_iv)//返回
    ImageView backIv;
    @BindView(R.id.title_sure_iv)//确定
    ImageView sureIv;
    @BindView(R.id.title_title_txt)//标题
    TextView titleTv;
    @BindView(R.id.common_search_edit)//搜索框
    ClearableEditText searchEt;
    @BindView(R.id.bill_common_ds_listview)//内容列表
    ListView listview;
    @BindView(R.id.bill_common_ds_path_layout)//单级浏览路径
    LinearLayout pathLayout;
    @BindView(R.id.bill_common_content_refresh)
    PullToRefreshLayout contentRefreshLayout;
    @BindView(R.id.bill_common_search_refresh)
    PullToRefreshLayout searchRefreshLayout;
    @BindView(R.id.data_error_layout)//数据错误页面
    DataErrorView dataErrorLayout;


    private LayoutInflater inflater;
    private int level;//当前级数
    /**
     * Starts at "0", the id loaded for the top level. Together with level it is copied into each
     * breadcrumb tag by buildPathTag.
     */
    private String currentId="0";//当前id
    /**
     * Shared with the adapter. After the first load the same list object is refilled, so the
     * adapter sees new rows without being replaced.
     */
    private List<BillSelectPersonBean> personList;
    private BillSelectPersonAdapter adapter;
    private BillIntent billIntent;
    /**
     * Stays null when the launching intent has no choiceRule extra, and is passed unchanged to
     * every list request.
     */
    private String choiceRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater=LayoutInflater.from(this);
        setContentViewId(R.layout.activity_bill_common_ds);
    }

    @Override
    public void initView() {
        // Refresh and load-more are turned off on both pull layouts, so rows only change through
        // loadData.
        contentRefreshLayout.setCanLoadMore(false);
        contentRefreshLayout.setCanRefresh(false);

        searchRefreshLayout.setCanRefresh(false);//不需支持下拉刷新
        searchRefreshLayout.setCanLoadMore(false);

        titlebar.hideTitleBar();
        Intent intent = getIntent();
        // Read from the "bill_intent" extra. loadData and returnResult use it without a null
        // check, while the title falls back to a fixed text when it is missing.
        billIntent= (BillIntent) intent.getSerializableExtra("bill_intent");
        if(intent.hasExtra("choiceRule")){
            choiceRule = intent.getStringExtra("choiceRule");
        }
        if(billIntent!=null){
            titleTv.setText("选择"+billIntent.getFieldName());
        }else{
            titleTv.setText("选择内容");
        }
        listview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        level=0;
        currentId="0";
        // Starts at the top level with id "0". The root breadcrumb is added after initView has set
        // the title, because addPathItem(null) copies the title text into it.
        loadData(currentId);
        addPathItem(null);
        refreshPathColors();
    }


    @OnClick({R.id.title_back_iv,R.id.title_cancel_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                goBack();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
        }
    }

    /**
     * 返回上一级，最多返回到第一级，否则关闭
     * */
    private boolean goBack(){
        // Removes the current breadcrumb, then restores the position from the tag of the new last
        // one. Example: crumbs tagged "0,0", "1,a", "2,b" at level 2 become "0,0", "1,a", with
        // level 1 and currentId a, and a is reloaded. Returns true only in this case; at level 0
        // it finishes and returns false.
        if(level>0){
            pathLayout.removeViewAt(pathLayout.getChildCount()-1);
            String pathTag=(String) pathLayout.getChildAt(pathLayout.getChildCount()-1).getTag();
            if(pathTag!=null){
                currentId=pathTag.split(",")[1];
                level--;
                loadData(currentId);
                updateCancelVisibility();
                return true;
            }
        }else{
            finish();
        }
        return false;
    }

    /**
     * Shows the load dialog and requests the children of parentId for this form field, taking form
     * id, field key and relevance field from the intent, plus choiceRule. Rows are bound on
     * success. The adapter receives parentId only when it is first created; later loads just
     * notify it.
     */
    private void loadData(final String parentId){
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getApprovalService()
            .getSelectPersonList(billIntent.getFormId(),billIntent.getFieldKey(), parentId, billIntent.getRelevanceField(), choiceRule)
                .compose(new BaseDataTransformer<List<BillSelectPersonBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<BillSelectPersonBean>>() {
                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onSuccess(List<BillSelectPersonBean> data) {
                        bindData(data);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    // A null list shows the no-data state and leaves the current rows as they are.
                    private void bindData(List<BillSelectPersonBean> data){
                        if(data!=null){
                            dataErrorLayout.hide();
                            // When a list already exists, it is refilled in place so the
                            // adapter's list reference stays valid. Otherwise the new list
                            // replaces it.
                            if(personList!=null){
                                personList.clear();
                                personList.addAll(data);
                            }else{
                                personList=data;
                            }

                            if(adapter==null){
                                adapter=new BillSelectPersonAdapter(BillSelectPersonActivity.this, personList, parentId);
                                adapter.setOnPersonSelectListener(BillSelectPersonActivity.this);
                                listview.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            dataErrorView.setNodata();
                        }
                    }
                },2));
    }

    /**
     * 面包屑项点击进入前一级列表，支持多级
     * */
    private void addPathItem(final BillSelectPersonBean bean){
        View view;
        // A non-null bean adds a crumb for the level just entered, and null adds the root crumb.
        // In both cases the tag is built from the current level and currentId, so callers must
        // update those before calling.
        if(bean!=null){
            view = inflater.inflate(R.layout.view_multi_level_title,null);
            TextView tv = view.findViewById(R.id.name_tv);
            tv.setText(bean.getText());
            view.setTag(buildPathTag());
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    if(tag == null){
                        return;
                    }
                    try {
                        // The tag restores this crumb's level and id, and all crumbs to its right
                        // are removed. Example: with four crumbs at indices 0 to 3, clicking the
                        // one tagged "1,a" removes indices 3 and 2, leaves level 1 and reloads a.
                        String[] strs = tag.split(",");
                        level = NumberUtils.toInt(strs[0]);
                        currentId = strs[1];
                        //判断是否需要移除index大于level的view
                        if(pathLayout.getChildCount()>level+1){
                            for(int i=pathLayout.getChildCount()-1;i>level;i--){
                                pathLayout.removeViewAt(i);
                            }
                        }
                        loadData(currentId);
                        updateCancelVisibility();
                        refreshPathColors();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            view = inflater.inflate(R.layout.view_multi_level_title,null);
            TextView tv = view.findViewById(R.id.name_tv);
            tv.setText(titleTv.getText());
            view.setTag(buildPathTag());
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The root crumb removes every crumb after index 0 and resets to level 0 with
                    // id "0".
                    while (pathLayout.getChildCount()>1){
                        pathLayout.removeViewAt(1);
                    }
                    level=0;
                    currentId="0";
                    loadData(currentId);
                    updateCancelVisibility();
                    refreshPathColors();
                }
            });

        }
        updateCancelVisibility();
        refreshPathColors();

    }

    /**
     * Joins level and currentId with a comma: level 2 and id "17" give "2,17". The parsers read
     * index 0 as the level and index 1 as the id.
     */
    private String buildPathTag(){
        String str = "";
        str+=level+",";
        str+=currentId;
        return str;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes personList, the same list the adapter shows. A row with children moves
        // one level down: currentId and level are updated before addPathItem so that the new
        // crumb's tag records them, and then that level is loaded. A row without children is
        // returned as the result.
        BillSelectPersonBean bean = personList.get(position);
        if(bean.isHasChildren()){
            currentId=bean.getId();
            level++;
            addPathItem(bean);
            loadData(bean.getId());
            updateCancelVisibility();
            refreshPathColors();
        }else{
            returnResult(bean);
        }

        // Runs in both branches, with the tenant id of the clicked row.
        setNextTenantId(bean.getTenantId());

    }


    @Override
    public void onSelect(BillSelectPersonBean bean) {
        returnResult(bean);
    }

    /**
     * 返回选择结果回上级页面
     * */
    private void returnResult(BillSelectPersonBean bean){
        // Only the chosen entry's text and id are copied into the BillIntent, which goes back
        // under the same "bill_intent" key it arrived with.
        billIntent.setFieldValue(bean.getText());
        billIntent.setFieldId(bean.getId());

        Intent i = new Intent();
        i.putExtra("bill_intent",billIntent);
        setResult(Activity.RESULT_OK,i);
        finish();
    }

    /**
     * The last crumb hides its tag_iv arrow and uses Z16 when it is the only crumb, Z15 otherwise.
     * Earlier crumbs show the arrow and use Z16.
     */
    private void refreshPathColors(){
        if(pathLayout == null){
            return;
        }
        int count = pathLayout.getChildCount();
        for(int i=0;i<count;i++){
            View view = pathLayout.getChildAt(i);
            TextView tv = view.findViewById(R.id.name_tv);
            ImageView tag = view.findViewById(R.id.tag_iv);
            if(tv != null){
                int textColor;
                if(i == count -1){//最后一个
                    tag.setVisibility(View.GONE);
                    if(count == 1){
                        textColor = ResourceUtils.getColor(this, R.color.Z16);
                    }else{
                        textColor = ResourceUtils.getColor(this, R.color.Z15);
                    }
                }else{
                    tag.setVisibility(View.VISIBLE);
                    textColor = ResourceUtils.getColor(this, R.color.Z16);
                }
                tv.setTextColor(textColor);
            }
        }
    }

    /** 更新关闭按钮显示状态 */
    private void updateCancelVisibility() {
        // The close button is shown only below the top level.
        cancelIv.setVisibility(level > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The back key walks up one level, like the title back button. The default behaviour runs
        // only when goBack returns false, which happens at level 0.
        if(goBack()){
            return;
        }
        super.onBackPressed();
    }
}
