/*
 * Lets the user pick one entry from a tree of data-source nodes loaded for a bill field, and
 * returns the choice inside the "bill_intent" extra. initView wires two CommonDsAdapter lists: one
 * shows the current tree level and one shows flat search results. initData then fetches the root
 * nodes, and handleLoadedNodes stores them and adds the root breadcrumb. Opening a node appends
 * its position to pathIndexes and a breadcrumb view to pathLayout. Back navigation and breadcrumb
 * taps trim both together, so pathLayout holds one more child than pathIndexes has entries.
 * Searching scans the whole tree for searchKeyword, and finishWithSelection writes the chosen node
 * into billIntent and finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.bill.adapter.CommonDsAdapter;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

public class BillCommonDSActivity  extends BaseActivity implements TextView.OnEditorActionListener,ClearableEditText.OnEditChangeDelegate{
    /**
     * Static description of SearchItemClickListener.onItemClick, built once in the static block
     * below and passed into every join point made for that method, so SingleClickAspect can tell
     * which method a click belongs to.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        Factory factory = new Factory("BillCommonDSActivity.java", BillCommonDSActivity.class);
        // The signature strings give the listener class, its four parameter types and names, and a
        // void return; they must stay in line with the onItemClick declared in
        // SearchItemClickListener.
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.activity.BillCommonDSActivity$SearchItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 524);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable from the aspect leave onItemClick, which
        // declares none. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)" so the compiler sees the branch end.
        throw (T) thrown;
    }


    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.bill_common_ds_search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.title_title_txt)
    TextView titleTxt;
    @BindView(R.id.bill_common_ds_listview)
    ListView listview;
    @BindView(R.id.bill_common_ds_search_lv)
    ListView searchLv;
    @BindView(R.id.bill_common_ds_path_layout)
    LinearLayout pathLayout;
    private LayoutInflater inflater;

    /**
     * Top level of the tree. The tree adapter is built on this same list, so filling it in place
     * and calling notifyDataSetChanged is enough to show the data.
     */
    private List<CommonDsBean> rootNodes;
    /**
     * Child list last opened through handleItemClick; back navigation and breadcrumb taps change
     * the adapter without updating this field.
     */
    private List<CommonDsBean> currentNodes;
    /**
     * Position picked at each level, starting from rootNodes; for example [2, 0] means the
     * children of rootNodes.get(2).getNodes().get(0) are shown.
     */
    private List<Integer> pathIndexes;
    /**
     * Stays null when the intent has no "choiceRule" extra, and is passed to getCommonDataSource
     * as it is.
     */
    private String choiceRule;
    private BillIntent billIntent;
    private CommonDsAdapter adapter;
    private CommonDsAdapter searchAdapter;
    private List<CommonDsBean> searchResults;
    /**
     * Null before the first search and "" after the search text is cleared; any non-empty value
     * makes handleItemClick select parent nodes instead of opening them.
     */
    private String searchKeyword;
    private String extraText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_common_ds);
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        Intent intent = getIntent();
        billIntent = (BillIntent) intent.getSerializableExtra("bill_intent");

        if (intent.hasExtra("choiceRule")){
            choiceRule = intent.getStringExtra("choiceRule");
        }
        titleTxt.setText(billIntent != null ? "选择" + billIntent.getFieldName() : "选择内容");
        pathIndexes = new ArrayList<>();
        rootNodes = new ArrayList<>();

        // The tree adapter shares the rootNodes list object, so handleLoadedNodes only needs
        // addAll plus notifyDataSetChanged.
        adapter = new CommonDsAdapter(this, rootNodes, billIntent.getFieldId());
        adapter.setOnItemSelectListener(new TreeSelectCallback());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new TreeItemClickListener());

        searchResults = new ArrayList<>();
        // The search adapter shares searchResults, which onEditorAction clears and refills in
        // place; arrows are hidden because results are shown flat and a tap selects.
        searchAdapter = new CommonDsAdapter(this, searchResults, null);
        searchAdapter.setHideArrow(true);
        searchAdapter.setOnItemSelectListener(new SearchSelectCallback());
        searchLv.setVisibility(View.VISIBLE);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new SearchItemClickListener());

        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        // Loads the root nodes for this form field, filtered by the relevance field and
        // choiceRule; on success the list goes to handleLoadedNodes.
        ApiManager.getApprovalService().getCommonDataSource(billIntent.getFormId(), billIntent.getFieldKey(), billIntent.getRelevanceField(),choiceRule )
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>() {

                    @Override
                    public void onSuccess(List<CommonDsBean> data) {
                        handleLoadedNodes(data);
                    }

                    @Override
                    public void onFailed(int from, String message) {

                    }

                    @Override
                    public void onError(int from, Throwable throwable) {

                    }
                }, 2));
    }

    protected void handleLoadedNodes(List<CommonDsBean> data) {

        // The dialog closes before the data check, so it also closes when the list comes back null
        // or empty.
        closeLoadDialog();

        if(data != null && data.size() > 0) {
            rootNodes.addAll(data);
            adapter.notifyDataSetChanged();

            if( rootNodes != null && rootNodes.size() > 0) {
                // The root breadcrumb is added only once data exists; passing null labels it with
                // the title text and gives it a null tag.
                addPathItem(null);
                refreshPathColors();
            }
        }

        // With no nodes, the no-data view replaces the tree. The search bar becomes visible only
        // when there is data to search.
        if( rootNodes == null || rootNodes.size()==0) {
            dataErrorView.setNodata();
            listview.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            dataErrorView.hide();
            listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back moves up one tree level, or closes the screen at the root. Cancel finishes at once
     * without calling setResult.
     */
    @OnClick({R.id.title_cancel_iv, R.id.title_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                navigateBack();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true after moving up one level and false after finishing at the root. It rebuilds
     * the parent list by walking the remaining indexes from rootNodes. For example, path [2, 0, 3]
     * pops to [2, 0], giving rootNodes.get(2).getNodes().get(0).getNodes().
     */
    private boolean navigateBack() {

        boolean handledBack = false;
        if(pathIndexes != null && pathIndexes.size() > 0) {

            pathIndexes.remove(pathIndexes.size() - 1);
            // The last breadcrumb is removed together with the last index, so the child count
            // stays one more than the index count.
            pathLayout.removeViewAt(pathLayout.getChildCount() - 1);

            List<CommonDsBean> newNodes = null;
            if(pathIndexes.size() > 0) {
                newNodes = null;

                for (int pathIndex : pathIndexes) {
                    if (newNodes == null) {
                        newNodes = rootNodes.get(pathIndex).getNodes();
                    } else {
                        newNodes = newNodes.get(pathIndex).getNodes();
                    }
                }
            } else {
                newNodes = rootNodes;
            }

            adapter.setItems(newNodes);
            adapter.notifyDataSetChanged();
            updateCancelVisibility();
            refreshPathColors();
            handledBack = true;
        } else {
            // Returning false here makes onBackPressed also call super.onBackPressed after finish.
            finish();
            handledBack = false;
        }

        return handledBack;
    }

    /**
     * Appends one breadcrumb: the root crumb when node is null, otherwise a crumb showing node's
     * text. Its tag records pathIndexes at that moment, and handleItemClick has already added the
     * node's position. Each branch installs its own tap handler.
     */
    private void addPathItem(CommonDsBean node){

        if(node != null) {
            View item = inflater.inflate(R.layout.view_multi_level_title,null);

            TextView nameTv = item.findViewById(R.id.name_tv);
            ImageView tagIv = item.findViewById(R.id.tag_iv);
            nameTv.setText(node.getText());
            // After opening position 2 and then position 0, this crumb's tag is "2,0".
            item.setTag(buildPathTag());

            pathLayout.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For tag "2,0", ids has length 2. Crumbs after index 2 (the root plus two
                    // levels) are removed and pathIndexes is cut to two entries. The walk
                    // rootNodes.get(2).getNodes().get(0) then gives the node whose children are
                    // shown.
                    String tag = (String) v.getTag();
                    if(tag != null) {
                        try {

                            String[] ids = tag.split(",");
                            // Trimming happens only when deeper crumbs exist; tapping the last
                            // crumb just reloads the same level.
                            if(pathLayout.getChildCount() > ids.length + 1) {
                                while (pathLayout.getChildCount() > ids.length + 1) {
                                    pathLayout.removeViewAt(ids.length + 1);
                                }

                                for (int i = pathIndexes.size() - 1; i >= ids.length; i--) {
                                    pathIndexes.remove(i);
                                }
                            }

                            CommonDsBean newNode = null;
                            for(String id : ids) {
                                int index = NumberUtils.parseInt(id);
                                if(newNode == null) {
                                    newNode = rootNodes.get(index);
                                } else {
                                    newNode = newNode.getNodes().get(index);
                                }
                            }

                            adapter.setItems(newNode.getNodes());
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
            View item = inflater.inflate(R.layout.view_multi_level_title,null);
            TextView nameTv = item.findViewById(R.id.name_tv);
            nameTv.setText(titleTxt.getText());
            item.setTag(buildPathTag());

            pathLayout.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The root crumb removes every crumb except itself, clears the path and shows
                    // rootNodes again.
                    while(pathLayout.getChildCount() > 1) {
                        pathLayout.removeViewAt(1);
                    }

                    if(pathIndexes != null && pathIndexes.size() > 0) {
                        pathIndexes.clear();
                    }

                    adapter.setItems(rootNodes);
                    adapter.notifyDataSetChanged();
                    updateCancelVisibility();
                    refreshPathColors();
                }
            });
        }

        // Both branches end by refreshing the cancel icon and crumb colours for the new depth.
        updateCancelVisibility();
        refreshPathColors();
    }

    /**
     * Joins pathIndexes with commas, so [1, 4] gives "1,4"; an empty path gives null, which the
     * root crumb receives.
     */
    private String buildPathTag(){
        StringBuilder path = null;
        for (int index:pathIndexes) {
            if(path == null) {
                path = new StringBuilder();
                path.append(index);
            } else {
                path.append(",");
                path.append(index);
            }
        }

        return path == null ? null : path.toString() ;
    }

    @Override
    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        // The keyCode parameter holds the IME action id; only the search action starts a search.
        // The method returns false, so the action is not reported as handled.
        if(keyCode == EditorInfo.IME_ACTION_SEARCH) {
            searchLv.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            searchKeyword = v.getText().toString();
            searchResults.clear();

            // Results always come from the whole tree starting at rootNodes, not just the level on
            // screen.
            collectSearchResults(rootNodes);
            searchAdapter.notifyDataSetChanged();
        }

        return false;
    }

    @Override
    public void onTextChange(String text) {
        // Only clearing the text returns to the tree. searchKeyword is reset, so later taps on
        // nodes with children open them again in handleItemClick.
        if("".equals(text) && !("".equals(searchKeyword))) {
            searchKeyword = "";
            searchLv.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            searchResults.clear();
        }
    }

    /**
     * Depth-first, pre-order scan: a matching node is added before any matching descendants. With
     * tree A(B, C) where A and C match, searchResults becomes [A, C]. Parents are both candidates
     * and recursed into.
     */
    private void collectSearchResults(List<CommonDsBean> nodes) {

        if(nodes != null && nodes.size() > 0) {

            for (CommonDsBean node : nodes) {
                if(node.isSearch(searchKeyword)) {
                    searchResults.add(node);
                }

                if(node.isHasChildren()) {
                    collectSearchResults(node.getNodes());
                }
            }
        }
    }

    /**
     * A node with children opens as a new level only when no search keyword is set. During a
     * search it is selected only if isSelectAble, otherwise the tap does nothing. A node without
     * children is always selected.
     */
    private void handleItemClick(CommonDsBean node, int position){

        if(node.isHasChildren()) {

            if(TextUtils.isEmpty(searchKeyword)) {
                // The position is pushed before addPathItem, so the new crumb's tag already
                // includes it.
                pathIndexes.add(position);
                currentNodes = node.getNodes();
                adapter.setItems(currentNodes);
                adapter.notifyDataSetChanged();
                addPathItem(node);
            } else {
                if (node.isSelectAble()) {
                    this.finishWithSelection(node);
                }
            }
        } else {
            this.finishWithSelection(node);
        }
    }

    private void finishWithSelection(CommonDsBean node) {
        // Text and id always overwrite billIntent's value. When the condition below fails, any
        // relevance data already on billIntent is left untouched.
        billIntent.setFieldValue(node.getText());
        billIntent.setFieldId(node.getId());

        // The relevance data is set only when leaveBalance is neither null nor "".
        if(node.getLeaveBalance() != null && !"".equals(node.getLeaveBalance())){
            Map<String, Object> relevanceData = new HashMap<>();
            relevanceData.put("leaveBalance", node.getLeaveBalance());
            relevanceData.put("balanceEnable", node.getBalanceEnable());
            billIntent.setRelevanceData(relevanceData);
        }

        Intent data = new Intent();
        data.putExtra("bill_intent", billIntent);
        // The result goes back under the same "bill_intent" key it was read from.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Restyles every crumb: earlier crumbs show their tag icon in color Z16. The last crumb hides
     * its icon and uses Z15, or Z16 when it is the only crumb. With three crumbs, crumbs 0 and 1
     * are Z16 with icons, and crumb 2 is Z15 without one.
     */
    private void refreshPathColors() {

        if(pathLayout != null) {
            for (int i = 0, count = pathLayout.getChildCount(); i < count; i++) {
                View item = pathLayout.getChildAt(i);
                TextView nameTv = item.findViewById(R.id.name_tv);
                ImageView tagIv = item.findViewById(R.id.tag_iv);

                int textColor;
                if (i == count - 1) {
                    tagIv.setVisibility(View.GONE);

                    if (count == 1) {
                        textColor = ResourceUtils.getColor(this, R.color.Z16);
                    } else {
                        textColor = ResourceUtils.getColor(this, R.color.Z15);
                    }
                } else {
                    tagIv.setVisibility(View.VISIBLE);
                    textColor = ResourceUtils.getColor(this, R.color.Z16) ;
                }

                nameTv.setTextColor(textColor);
            }
        }
    }

    private void updateCancelVisibility() {

        // The cancel icon shows only below the root level.
        if(pathIndexes != null && pathIndexes.size() > 0) {
            cancelIv.setVisibility(View.VISIBLE);
        } else {
            cancelIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press first tries to go up one level; super runs only after navigateBack has
        // already finished the screen at the root.
        if(navigateBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The adapter's select callback finishes with the node directly, without the children or
     * search checks in handleItemClick.
     */
    class TreeSelectCallback implements CommonDsAdapter.OnItemSelectListener {

        @Override
        public void onItemSelect(CommonDsBean node) {
            finishWithSelection(node);
        }
    }

    /**
     * Finds the tapped node by walking pathIndexes from rootNodes down to the shown level, then
     * indexing by position. The local currentNodes hides the field of the same name.
     */
    class TreeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CommonDsBean clickedNode;
            if(pathIndexes.size() > 0) {
                List<CommonDsBean> currentNodes = new ArrayList<>();
                for (int pathIndex : pathIndexes) {
                    // The first step of the walk is detected by the list being empty rather than
                    // null.
                    if (currentNodes.size() <= 0) {
                        currentNodes = rootNodes.get(pathIndex).getNodes();
                    } else {
                        currentNodes = currentNodes.get(pathIndex).getNodes();
                    }
                }

                clickedNode = currentNodes.get(position);
            } else {
                clickedNode = rootNodes.get(position);
            }

            // Cancel visibility and crumb colours are refreshed after every tap, whether a level
            // opened or the screen finished.
            handleItemClick(clickedNode, position);
            updateCancelVisibility();
            refreshPathColors();

        }
    }

    class SearchSelectCallback implements CommonDsAdapter.OnItemSelectListener {

        @Override
        public void onItemSelect(CommonDsBean node) {
            finishWithSelection(node);
        }
    }

    /**
     * Positions index searchResults. Each tap first passes through SingleClickAspect, which
     * decides whether onItemClickAroundBody runs.
     */
    class SearchItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @SingleClick
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The join point carries the listener and all four arguments, with the int and long
            // boxed through Conversions.
            JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                // The closure holds the listener, the arguments and the join point, so the aspect
                // can run the body with them.
                SingleClickAspect.aspectOf().arountJoinPoint(new BillCommonDSItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Anything thrown by the aspect or the body leaves onItemClick unchanged.
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void onItemClickAroundBody(AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
            onItemClickBody(parent, view, position, id);
        }

        private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {
            // A search tap always selects, even a node with children, unlike handleItemClick.
            CommonDsBean clickNode = searchResults.get(position);
            finishWithSelection(clickNode);
        }
    }
}
