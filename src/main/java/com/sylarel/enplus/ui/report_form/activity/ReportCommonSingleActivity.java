/*
 * Lets the user pick one entry from a list loaded from the server and returns the pick to the
 * caller as an activity result. The list holds report forms, or budget report plans when the
 * isBudgetEntra extra is true. The entries form a tree rooted at items. pathPositions holds the
 * index chosen at each level below the root and decides which level is shown, while pathLayout
 * shows one breadcrumb view per level, with the root first. Drilling in, the back icon, the back
 * key and breadcrumb clicks all change pathPositions and pathLayout together, then refresh the
 * adapter, the cancel icon and the breadcrumb colors. A search keyword filters only the level on
 * screen, by substring.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.adapter.CommonDsAdapter;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * @Description: 单选的常用档案
 */
public class ReportCommonSingleActivity extends BaseActivity implements AdapterView.OnItemClickListener, CommonDsAdapter.OnItemSelectListener {

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_title_txt)
    TextView titleTxt;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.bill_common_ds_listview)
    ListView listview;

    @BindView(R.id.bill_common_ds_path_layout)
    LinearLayout pathLayout;

    @BindView(R.id.bill_common_ds_path_scrollview)
    HorizontalScrollView hScrollView;

    @BindView(R.id.bill_common_ds_search_layout)
    LinearLayout searchLayout;

    /**
     * Id of the current selection, passed to the adapter and not changed here.
     */
    private String selectId;
    /**
     * Value of the "name" extra, sent back unchanged as "anotherName" in the result.
     */
    private String name;
    /**
     * Latest text from the search box. Null or empty means no filter, which both filterByKeyword
     * and handleItemClick check.
     */
    private String searchKeyword;
    private CommonDsAdapter adapter;

    /**
     * Root level of the tree, filled by initData. The adapter is first given this same list
     * instance, so addAll followed by notifyDataSetChanged shows the loaded rows.
     */
    private List<CommonDsBean> items;
    private List<CommonDsBean> currentNodes;
    /**
     * Child index taken at each level from the root. For example, [2, 0] means
     * items.get(2).getNodes().get(0).getNodes() is on screen. The indexes refer to unfiltered
     * lists, because a level is entered only while the keyword is empty.
     */
    private List<Integer> pathPositions;


    private LayoutInflater inflater;

    private boolean isBudgetEntra;     //是否是预算录入
    private String pendingText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_common_ds);
        // Inflater reused by addPathItem for every breadcrumb view.
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        selectId = intent.getStringExtra("selectId");

        // Without this extra the flag stays false, so the form list is loaded.
        if (intent.hasExtra("isBudgetEntra")){
            isBudgetEntra = intent.getBooleanExtra("isBudgetEntra", false);
        }

        String title = null;
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (title != null) {
            titleTxt.setText(title);
        } else {
            titleTxt.setText("选择内容");
        }

        pathPositions = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new CommonDsAdapter(this, items, this.selectId);
        adapter.setOnItemSelectListener(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        searchLayout.setVisibility(View.VISIBLE);
        // Runs on every text change. It walks pathPositions down from items to the level on
        // screen, then shows either that whole level or a new list of its entries whose text
        // contains the keyword, matched case-sensitively.
        searchEdit.setOnEditChangeDelegate(new ClearableEditText.OnEditChangeDelegate() {
            @Override
            public void onTextChange(String s) {
                searchKeyword = s;
                List<CommonDsBean> levelItems = items;
                for (int index : pathPositions) {
                    levelItems = levelItems.get(index).getNodes();
                }
                if (TextUtils.isEmpty(s)) {
                    // 搜索为空则显示初始list
                    adapter.setItems(levelItems);
                } else {
                    List<CommonDsBean> list = new ArrayList<>();
                    for (CommonDsBean bean : levelItems) {
                        if (bean.getText().contains(s)) { // 包含
                            list.add(bean);
                        }
                    }
                    adapter.setItems(list);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // The dialog is closed only in onSuccess.
        showLoadDialog(LoadDialogType.LOAD);
        Subscriber subscriber = null;
        Observable o = null;
        // The two branches differ only in the request made; both callbacks fill items the same
        // way.
        if (!isBudgetEntra){
            o = ApiManager.getCompanyService().queryFormList().compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<List<Map<String, String>>>() {
                @Override
                public void onSuccess(List<Map<String, String>> data) {
                    closeLoadDialog();
                    // A null or empty response leaves items empty and adds no root breadcrumb, so
                    // the path bar stays empty.
                    if (data != null && data.size() > 0) {
                        items.addAll(toCommonDsBeans(data));
                        adapter.notifyDataSetChanged();
                        if (items==null || items.size()==0){
                            dataErrorView.setRetryWarn(1006);
                            listview.setVisibility(View.GONE);
                        }else {
                            // The root breadcrumb is added only after data arrives. Its tag is
                            // null because pathPositions is still empty.
                            addPathItem(null);
                            refreshPathColors();
                            dataErrorView.hide();
                        }
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (items==null || items.size()==0){
                        listview.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int errCode, Throwable throwable) {

                }
            }, 2, true);
        }else {
            o = ApiManager.getCompanyService().queryBudgetReportPlan().compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<List<Map<String, String>>>() {
                @Override
                public void onSuccess(List<Map<String, String>> data) {
                    closeLoadDialog();
                    if (data != null && data.size() > 0) {
                        items.addAll(toCommonDsBeans(data));
                        adapter.notifyDataSetChanged();
                        if (items==null || items.size()==0){
                            dataErrorView.setRetryWarn(1006);
                            listview.setVisibility(View.GONE);
                        }else {
                            addPathItem(null);
                            refreshPathColors();
                            dataErrorView.hide();
                        }
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (items==null || items.size()==0){
                        listview.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int errCode, Throwable throwable) {

                }
            }, 2, true);
        }
        // Subscribing starts the request and the callbacks run later, so initView must already
        // have created items, adapter and pathPositions.
        o.subscribe( subscriber );
    }

    /**
     * Turns each server row into a bean from its "id" and "name" keys and marks every bean
     * selectable. No child nodes are set here.
     */
    private List<CommonDsBean> toCommonDsBeans(List<Map<String, String>> list) {
        List<CommonDsBean> items = new ArrayList<>();
        for (Map<String, String> map : list) {
            CommonDsBean bean = new CommonDsBean();

            bean.setId(StrUtils.objToString((Object) map.get("id")));
            bean.setText(StrUtils.objToString((Object) map.get("name")));
            String selectable = "true";
            bean.setSelectable(selectable);
            items.add(bean);
        }
        return items;
    }

    /**
     * Back goes up one level, or closes the screen at the root. Cancel closes without setting a
     * result.
     */
    @OnClick({R.id.title_cancel_iv, R.id.title_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                goBackOneLevel();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
        }
    }

    /**
     * Pops the deepest level from pathPositions and its breadcrumb from pathLayout. It then walks
     * the remaining indexes down from items to find the list to show, filtered by the current
     * keyword. It returns true when it went up; at the root it calls finish and returns false.
     * Example: positions [2, 0] become [2], and items.get(2).getNodes() is shown.
     */
    private boolean goBackOneLevel() {
        if (pathPositions != null && pathPositions.size() > 0) {
            pathPositions.remove(pathPositions.size() - 1);
            // The last child of pathLayout belongs to the level just popped, because the root
            // breadcrumb is child 0 and each level adds one child after it.
            pathLayout.removeViewAt(pathLayout.getChildCount() - 1);
            List<CommonDsBean> list = null;
            if (pathPositions.size() > 0) {
                for (int index : pathPositions) {
                    list = list == null ? items.get(index).getNodes() : list.get(index).getNodes();
                }
            } else {
                list = items;
            }
            adapter.setItems(filterByKeyword(list));
            adapter.notifyDataSetChanged();
            updateCancelVisibility();
            refreshPathColors();
            return true;
        } else {
            finish();
        }
        return false;
    }

    /**
     * 添加路径布局条目
     */
    private void addPathItem(final CommonDsBean currentNode) {
        // A null node means the root breadcrumb, labeled with the title text. Otherwise the
        // breadcrumb shows the node's text.
        if (currentNode != null) {
            View view = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTxt = view.findViewById(R.id.name_tv);
            nameTxt.setText(currentNode.getText());
            // The tag records pathPositions as they are now. handleItemClick pushes the new
            // position before calling here, so a second-level breadcrumb's tag is, for example,
            // "2,0".
            view.setTag(buildPathTag());
            pathLayout.addView(view);

            // 点击后，跳转到对应路径
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    if (tag != null) {
                        try {
                            String[] tags = tag.split(",");
                            // 移除该路径之后的条目
                            if (pathLayout.getChildCount() > tags.length + 1) {
                                // The clicked breadcrumb sits at child index tags.length (the root
                                // is 0), so every child after it is removed and pathPositions is
                                // cut to tags.length entries. Example: with children [root, A "2",
                                // B "2,0"], clicking A removes B and turns [2, 0] into [2].
                                while (pathLayout.getChildCount() > tags.length + 1) {
                                    pathLayout.removeViewAt(tags.length + 1);
                                }
                                for (int i = pathPositions.size() - 1; i >= tags.length; i--) {
                                    pathPositions.remove(i);
                                }
                            }
                            List<CommonDsBean> list = null;
                            // Walks the tag indexes down from items to reach the clicked level's
                            // list.
                            for (String s : tags) {
                                int index = NumberUtils.parseInt(s);
                                list = (list == null ? items.get(index) : list.get(index)).getNodes();
                            }
                            adapter.setItems(filterByKeyword(list));
                            adapter.notifyDataSetChanged();
                            updateCancelVisibility();
                            refreshPathColors();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            View view = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTxt = view.findViewById(R.id.name_tv);
            nameTxt.setText(titleTxt.getText());

            view.setTag(buildPathTag());
            pathLayout.addView(view);
            // 点击后，直接跳转到最顶级路径
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps only child 0, the root breadcrumb.
                    while (pathLayout.getChildCount() > 1) {
                        pathLayout.removeViewAt(1);
                    }
                    if (pathPositions != null && pathPositions.size() > 0) {
                        pathPositions.clear();
                    }
                    adapter.setItems(filterByKeyword(items));
                    adapter.notifyDataSetChanged();
                    updateCancelVisibility();
                    refreshPathColors();
                }
            });

        }
        // Runs for both kinds of breadcrumb, so the cancel icon and colors match the new path
        // length.
        updateCancelVisibility();
        refreshPathColors();
    }


    /**
     * Joins pathPositions with commas, so [2, 0] gives "2,0". An empty path gives null, which
     * becomes the root breadcrumb's tag.
     */
    private String buildPathTag() {
        StringBuilder builder = null;
        for (int index : pathPositions) {
            if (builder == null) {
                builder = new StringBuilder();
                builder.append(index);
            } else {
                builder.append(",");
                builder.append(index);
            }
        }
        return builder == null ? null : builder.toString();
    }

    /**
     * With no keyword it returns the list it was given. Otherwise it returns a new list of the
     * entries whose text contains the keyword. Each level is shown through this method, so adapter
     * positions match the filtered list.
     */
    private List<CommonDsBean> filterByKeyword(List<CommonDsBean> source) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return source;
        }
        List<CommonDsBean> filtered = new ArrayList<>();
        for (CommonDsBean bean : source) {
            if (bean.getText().contains(searchKeyword)) {
                filtered.add(bean);
            }
        }
        return filtered;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // At the root, the clicked row is looked up in the filtered root list.
        if (pathPositions.size() <= 0) {
            handleItemClick(filterByKeyword(items).get(position), position);
        } else {
            List<CommonDsBean> list = new ArrayList<>();
            for (int index : pathPositions) {
                // Walks pathPositions down from items. An empty list marks the start of this walk.
                list = (list.size() <= 0 ? items.get(index) : list.get(index)).getNodes();
            }
            // position is relative to the adapter's data, so the level is filtered by the search
            // keyword in the same way before indexing.
            handleItemClick(filterByKeyword(list).get(position), position);
        }
        updateCancelVisibility();
        refreshPathColors();
    }

    /**
     * 列表条目的点击
     */
    private void handleItemClick(CommonDsBean selectModel, int position) {
        // 如果有下级，先判断是否有搜索条件，如有则判断selectable，可选择则选择，否则不处理；如无搜索条件，直接跳下级；
        // 如果无下级，直接选择
        if (selectModel.isHasChildren()) {
            // Drilling in is allowed only without a keyword. In that case the position, an index
            // into the filtered list, equals the index in the unfiltered level that is stored in
            // pathPositions.
            if (TextUtils.isEmpty(searchKeyword)) {
                // The position is pushed before addPathItem so that the new breadcrumb's tag
                // includes it.
                pathPositions.add(position);
                currentNodes = selectModel.getNodes();
                adapter.setItems(currentNodes);
                adapter.notifyDataSetChanged();
                addPathItem(selectModel);
            } else {
                if (selectModel.isSelectAble()) {
                    selectAndFinish(selectModel);
                }
            }
        } else {
            selectAndFinish(selectModel);
        }
    }


    @Override
    public void onItemSelect(CommonDsBean selectModel) {
        // Called by the adapter when a row is selected through it. The entry is returned directly,
        // without drilling in.
        selectAndFinish(selectModel);
    }

    // 选好后，将结果注入到对应的字段
    private void selectAndFinish(CommonDsBean selectModel) {
        // The result carries the chosen id and text, plus the name extra this screen was opened
        // with.
        Intent intent = new Intent();
        intent.putExtra("selectId", selectModel.getId());
        intent.putExtra("name", selectModel.getText());
        intent.putExtra("anotherName", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 刷新路径布局颜色
     */
    private void refreshPathColors() {
        // Does nothing if pathLayout is null.
        if (pathLayout != null) {
            int count = pathLayout.getChildCount();
            // 从头至尾开始刷新
            for (int i = 0; i < count; i++) {
                View view = pathLayout.getChildAt(i);
                TextView nameTxt = view.findViewById(R.id.name_tv);
                ImageView tagIv = view.findViewById(R.id.tag_iv);
                int txtColor;
                // The last breadcrumb, for the level on screen, hides its tag icon. It takes Z16
                // when the root is the only breadcrumb and Z15 otherwise, while earlier
                // breadcrumbs show the icon in Z16.
                if (i == count - 1) {
                    tagIv.setVisibility(View.GONE);
                    if(count == 1){
                        txtColor = ResourceUtils.getColor(this, R.color.Z16);
                    } else{
                        txtColor = ResourceUtils.getColor(this, R.color.Z15);
                    }
                } else{
                    tagIv.setVisibility(View.VISIBLE);
                    txtColor = ResourceUtils.getColor(this, R.color.Z16);
                }
                nameTxt.setTextColor(txtColor);
            }
        }
    }


    private void updateCancelVisibility() {
        // The cancel icon is shown only below the root.
        cancelIv.setVisibility((pathPositions != null && pathPositions.size() > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // At the root, goBackOneLevel has already called finish and returns false, so the default
        // back handling then runs as well.
        if (goBackOneLevel()) {
            return;
        }
        super.onBackPressed();
    }
}
