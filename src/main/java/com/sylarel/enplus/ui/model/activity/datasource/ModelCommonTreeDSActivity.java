/*
 * Lets the user pick one or several entries from a company tree loaded from the server, by
 * browsing it level by level or by keyword search, and returns the choice inside the ModelIntent
 * extra. initView reads the incoming ModelIntent (title, preselected items, an id to hide,
 * multi-select flag) and sets up one adapter for the level on screen and one for search results;
 * initData then fetches the tree, marks preselected entries and adds the root breadcrumb.
 * Navigation state is pathIndexes, the child positions from the root to the level shown, kept in
 * step with the breadcrumb views in pathLayout. Choices are stored as the select flag on the beans
 * themselves and are gathered from the whole tree on confirm.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.model.adapter.CommonDsAdapter;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用于数据选择的界面
 */

public class ModelCommonTreeDSActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate {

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
    @BindView(R.id.title_sure_tv)
    TextView sureIv;
    @BindView(R.id.title_title_txt)
    TextView titleTxt;
    @BindView(R.id.bill_common_ds_listview)
    ListView listview;
    @BindView(R.id.bill_common_ds_search_lv)
    ListView searchLv;
    @BindView(R.id.bill_common_content_refresh)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.bill_common_search_refresh)
    PullToRefreshLayout searchRefreshLayout;

    @BindView(R.id.bill_common_ds_path_layout)
    LinearLayout pathLayout;

    /**
     * Serves as both input (title, preselected items, options) and output: the chosen items are
     * written back into it before it is returned as the result.
     */
    private ModelIntent modelIntent;
    private CommonDsAdapter treeAdapter;
    private List<CommonDsBean> dataList;
    /**
     * Children of the node most recently entered through enterNode.
     */
    private List<CommonDsBean> currentNodes;
    /**
     * The mode decides which adapter is refreshed when a multi-select toggle happens.
     */
    protected final int modeTree = 1;
    protected final int modeSearch = 2;
    private int mode = modeTree;
    private LayoutInflater inflater;
    private String pendingKey;
    private boolean multiSelect; // 是否可多选
    private List<Map<String, String>> selectedItems; // 已选项
    private List<CommonDsBean> searchResults; // 查询结果
    private CommonDsAdapter searchAdapter;
    private String keyword; // 查询关键字
    private String filterId; // 过滤项
    /**
     * Positions from the root down to the level on screen; for example [2, 0] means the first
     * child of the third root entry. After a non-empty tree has loaded, pathLayout holds one more
     * breadcrumb than this list has entries, the extra one being the root.
     */
    private List<Integer> pathIndexes;

    /**
     * start this activity
     * @param activity BaseActivity
     * @param modelIntent ModelIntent
     * @param requestCode int
     */
    public static void start(BaseActivity activity, ModelIntent modelIntent, int requestCode){
        // The "model_intent" key is the one initView reads and the one the result intent carries
        // back.
        Intent intent = new Intent(activity, ModelCommonTreeDSActivity.class);
        intent.putExtra("model_intent", modelIntent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_common_ds);
        // Used to inflate one breadcrumb view per level in addPathItem.
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        if(getIntent().hasExtra("model_intent")){
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        }
        if(modelIntent != null){
            titleTxt.setText(modelIntent.getFieldName());
            // Preselected items are taken only from an ArrayList, and each map needs an "id"
            // entry, which markSelected compares against bean ids.
            if(modelIntent.getItemObj() != null && modelIntent.getItemObj() instanceof ArrayList){
                selectedItems = (List<Map<String, String>>) modelIntent.getItemObj();
            }

            if(modelIntent.isItemMapKey("filterId")){
                filterId = (String) modelIntent.getItemMapValue("filterId");
            }

            if(modelIntent.isItemMapKey("isMultiSelect")){
                // The stored value is unboxed, so it must be a Boolean.
                multiSelect = (boolean)(modelIntent.getItemMapValue("isMultiSelect"));
            }
        }else{
            titleTxt.setText("选择内容");
        }
        // The confirm button appears only in multi-select mode; in single-select mode a tap on an
        // entry returns immediately.
        if(multiSelect){
            Drawable rightIcon;
            // The label is set only when the user's preference asks for operation text; the icon
            // is the same in both branches.
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                sureIv.setText("确认");
                rightIcon = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd);
            } else {
                rightIcon = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd);
            }
            sureIv.setCompoundDrawables(rightIcon, null, null, null);

            sureIv.setVisibility(View.VISIBLE);

        }

        pathIndexes = new ArrayList<>();

        dataList = new ArrayList<>();
        String selId = null;
        List<Map<String, String>> selList;
        // The first preselected id is handed to the tree adapter; with [{"id":"7"}] selId becomes
        // "7", and with no items it stays null.
        if(modelIntent.getItemObj() != null && (selList = (List<Map<String, String>>)modelIntent.getItemObj()) != null && selList.size() > 0){
            selId = selList.get(0).get("id");
        }
        // dataList is still empty here; initData's callback fills it and then calls
        // notifyDataSetChanged.
        treeAdapter = new CommonDsAdapter(this, markSelected(dataList), selId);
        treeAdapter.setOnItemSelectListener(new TreeItemListener()); // 选中事件
        listview.setAdapter(treeAdapter);
        listview.setOnItemClickListener(new TreeItemClickListener());

        // The tree arrives in a single request, so pull-to-refresh and load-more are turned off.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);

        searchResults = new ArrayList<>();
        searchAdapter = new CommonDsAdapter(this, markSelected(searchResults), null);
        searchAdapter.setHideMore(true);
        searchAdapter.setOnItemSelectListener(new SearchItemListener());
        searchLv.setVisibility(View.VISIBLE);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new SearchItemClickListener());
        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);

        searchLayout.setVisibility(View.VISIBLE);
    }

    // 标记已选
    private List<CommonDsBean> markSelected(List<CommonDsBean> list){
        // Only ever sets the flag to true and only checks the entries of the given list, not their
        // children; children are marked when enterNode opens them. Example: with selected ids "3"
        // and "5", the beans with those ids in this list get select=true and the others keep their
        // flag.
        if(list != null && list.size() > 0 && selectedItems != null && selectedItems.size() > 0){
            for(CommonDsBean bean : list){
                for(Map<String, String> map : selectedItems){
                    if(map.get("id").equals(bean.getId())){
                        bean.setSelect(true);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is closed in handleData once data arrives.
        loadDialog.showDialog("正在加载中");
        ApiManager.getCompanyService().getCompanyTree()
                .compose(new BaseDataTransformer<List<CommonDsBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>() {
            @Override
            public void onSuccess(List<CommonDsBean> data) {
                handleData(data);
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                dataErrorView.setRetryWarn(resultCode);
            }

            @Override
            public void onError(int resultCode, Throwable throwable) {
                dataErrorView.setRetryWarn(resultCode);
            }

            private void handleData(List<CommonDsBean> data) {
                closeLoadDialog();
                if(data != null && data.size() > 0 ){
                    // Filtering and marking apply to the top level here; deeper levels are
                    // filtered and marked as they are entered.
                    dataList.addAll(markSelected(removeFiltered(data)));
                    treeAdapter.notifyDataSetChanged();
                    if(dataList != null && dataList.size() > 0){
                        // The root breadcrumb is added only when something remains after
                        // filtering, and it is labelled with the screen title.
                        addPathItem(null);
                        refreshPathColors();
                    }
                }
                if(dataList == null || dataList.size() == 0 ){
                    listview.setVisibility(View.GONE);
                    dataErrorView.setNodata();
                }else{
                    dataErrorView.hide();
                    listview.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Removes, in place, every entry at this level whose id equals filterId and returns the same
     * list; a null or empty filterId leaves it untouched.
     */
    private List<CommonDsBean> removeFiltered(List<CommonDsBean> data){
        if(filterId != null && !"".equals(filterId)){
            for(Iterator<CommonDsBean> iterator = data.iterator(); iterator.hasNext();){
                if(filterId.equals(iterator.next().getId())){
                    iterator.remove();
                }
            }
        }
        return data;
    }

    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv, R.id.title_sure_tv})
    @Override
    public void onClick(View v) {
        // Back climbs one level or closes the screen, cancel closes without a result, and sure
        // gathers every selected entry before returning RESULT_OK.
        switch (v.getId()) {
            case R.id.title_back_iv:
                goBack();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
            case R.id.title_sure_tv:
                saveSelection();
                Intent intent = new Intent();
                intent.putExtra("model_intent", modelIntent);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
        }
    }

    /**
     * Returns true when a level was popped and false after finishing. The level to show is rebuilt
     * by walking the remaining indexes from the root: [2, 0] popped to [2] shows
     * dataList.get(2).getNodes().
     */
    private boolean goBack(){
        // path长度大于0，退回到上层，否则finish当前activity
        if(pathIndexes != null && pathIndexes.size() > 0){
            // 移除最后一个层级
            pathIndexes.remove(pathIndexes.size() - 1);
            // The last breadcrumb is removed together with the last index so the two stay in step.
            pathLayout.removeViewAt(pathLayout.getChildCount() - 1);
            // 根据数组路径查找，并设置当前应该显示的数据层级
            List<CommonDsBean> nodes = null;
            if(pathIndexes.size() > 0){
                for(int i : pathIndexes){
                    nodes = (nodes == null ? dataList.get(i) : nodes.get(i)).getNodes();
                }
            }else{
                nodes = dataList;
            }
            treeAdapter.setData(nodes);
            treeAdapter.notifyDataSetChanged();
            updateCancelVisibility();
            refreshPathColors();
        }else{
            finish();
            return false;
        }
        return true;
    }

    /**
     * A null bean adds the root breadcrumb; any other bean adds the breadcrumb for the level just
     * entered.
     */
    private void addPathItem(final CommonDsBean bean){
        if(bean != null){
            View view = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTxt = view.findViewById(R.id.name_tv);
            nameTxt.setText(bean.getText());
            // enterNode pushes the index before calling this, so the tag holds the full path to
            // this level, for example "2,0".
            String tag = buildPathTag();
            view.setTag(tag);
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = (String) v.getTag();
                    // 点击path将内容返回到以前的值
                    if(path != null){
                        try{
                            String[] pathArr = path.split(",");
                            // Example: breadcrumbs root, A ("2"), B ("2,0"), C ("2,0,3") give 4
                            // children. Tapping A gives pathArr length 1, so views are removed at
                            // index 2 until 2 remain, and pathIndexes is trimmed to [2].
                            if(pathLayout.getChildCount() > pathArr.length + 1){
                                while(pathLayout.getChildCount() > pathArr.length + 1){
                                    pathLayout.removeViewAt(pathArr.length + 1);
                                }

                                for(int i = pathIndexes.size() -1; i >= pathArr.length; i--){
                                    pathIndexes.remove(i);
                                }
                            }

                            List<CommonDsBean> nodes = null;
                            for(String p : pathArr){
                                // Walks from the root along the tag's indexes; for "2,0" the level
                                // shown is dataList.get(2).getNodes().get(0).getNodes().
                                nodes = (nodes == null ? dataList.get(Integer.parseInt(p)) : nodes.get(Integer.parseInt(p))).getNodes();
                            }

                            treeAdapter.setData(nodes);
                            treeAdapter.notifyDataSetChanged();
                            updateCancelVisibility();
                            refreshPathColors();
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else{
            View view = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTxt = view.findViewById(R.id.name_tv);
            nameTxt.setText(titleTxt.getText());

            view.setTag(buildPathTag());

            pathLayout.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 顶层直接清空所有层级
                    while (pathLayout.getChildCount() > 1) {
                        pathLayout.removeViewAt(1);
                    }
                    if (pathIndexes != null && pathIndexes.size() > 0) {
                        pathIndexes.clear();
                    }
                    treeAdapter.setData(dataList);
                    treeAdapter.notifyDataSetChanged();
                    updateCancelVisibility();
                    refreshPathColors();
                }
            });
        }
        updateCancelVisibility();
        refreshPathColors();
    }

    /**
     * Joins the indexes with commas, so [2, 0, 3] gives "2,0,3"; an empty path gives null, which
     * is the root breadcrumb's tag.
     */
    private String buildPathTag(){
        String path = null;
        for(int i : pathIndexes){
            if(path == null){
                path = new StringBuilder().append(i).toString();
            }else{
                path = new StringBuilder().append(path).append(",").append(i).toString();
            }
        }
        return path;
    }

    /**
     * 编辑器回车事件
     * @param v TextView
     * @param actionId int
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches the entire loaded tree, not just the level on screen. The results are the same
        // bean objects, so a toggle made in search also shows in the tree and is picked up by
        // collectSelected. Returning false leaves the editor's default action handling in place.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            searchRefreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            keyword = v.getText().toString();
            searchResults.clear();
            searchNodes(dataList);
            mode = modeSearch;
            searchAdapter.setData(searchResults);
            searchAdapter.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * 编辑变更回调
     * @param query String
     */
    @Override
    public void onTextChange(String query) {
        // Only clearing the text switches back to the tree; other edits do not re-run the search
        // until the search key is pressed again.
        if (TextUtils.isEmpty(query)){
            //返回列表
            mode = modeTree;
            searchRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            searchResults.clear();
        }
    }

    /**
     * Depth-first in pre-order, so a matching parent is listed before its matching children, and
     * both appear when both match.
     */
    private void searchNodes(List<CommonDsBean> dataList) {
        if(dataList != null && dataList.size() > 0){
            for(CommonDsBean itemBean : dataList){
                if(itemBean.isSearch(keyword)){
                    searchResults.add(itemBean);
                }
                if(itemBean.isHasChildrenByNodes()){
                    searchNodes(itemBean.getNodes());
                }
            }
        }
    }

    /**
     * Entries without children are ignored. The index is pushed before addPathItem so the new
     * breadcrumb's tag includes it, and the child list is filtered and marked in place before it
     * is shown.
     */
    private void enterNode(CommonDsBean bean, int pos){
        if(bean.isHasChildrenByNodes()){
            pathIndexes.add(pos);
            currentNodes = bean.getNodes();
            treeAdapter.setData(markSelected(removeFiltered(currentNodes)));
            treeAdapter.notifyDataSetChanged();
            addPathItem(bean);
        }
    }

    /**
     * Multi-select toggles the flag and refreshes whichever list is on screen; single-select
     * stores just this bean and returns the result at once.
     */
    private void onItemSelected(CommonDsBean bean){
        if(multiSelect){
            bean.setSelect(!bean.isSelect());
            if(mode == modeSearch){
                searchAdapter.notifyDataSetChanged();
            }else{
                treeAdapter.notifyDataSetChanged();
            }
        }else{
            selectSingle(bean);
            Intent intent = new Intent();
            intent.putExtra("model_intent", modelIntent);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    class TreeItemListener implements CommonDsAdapter.OnItemSelectListener{
        @Override
        public void onSelect(CommonDsBean bean) {
            onItemSelected(bean);
        }
    }

    class SearchItemListener implements CommonDsAdapter.OnItemSelectListener{
        @Override
        public void onSelect(CommonDsBean bean) {
            onItemSelected(bean);
        }
    }

    class TreeItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommonDsBean bean;
            // At the root, the clicked position indexes dataList directly.
            if(pathIndexes.size() <= 0){
                bean = dataList.get(position);
                if(bean.isHasChildrenByNodes()){
                    enterNode(bean, position);
                    updateCancelVisibility();
                    refreshPathColors();
                }else{
                    onItemSelected(bean);
                }
            }else{
                List<CommonDsBean> nodes = new ArrayList<>();
                for(int i : pathIndexes){
                    // Rebuilds the current level from the root; the empty starting list stands for
                    // "start at dataList", so with [2, 0] this yields
                    // dataList.get(2).getNodes().get(0).getNodes().
                    nodes = (nodes.size() <= 0 ? dataList.get(i) : nodes.get(i)).getNodes();
                }
                bean = nodes.get(position);
                if(bean.isHasChildrenByNodes()){
                    enterNode(bean, position);
                    updateCancelVisibility();
                    refreshPathColors();
                }else{
                    onItemSelected(bean);
                }
            }
        }
    }

    class SearchItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A result that has children can be chosen only if it is marked selectable; leaf
            // results can always be chosen.
            CommonDsBean bean = searchResults.get(position);
            if(bean.isHasChildrenByNodes()){
                if(!bean.isSelectAble()){
                    return;
                }
            }
            onItemSelected(bean);
        }
    }

    /**
     * Replaces the item object with every flagged bean in the whole tree, including ones marked
     * from the preselection.
     */
    private void saveSelection(){
        List<Map<String, String>> list = new ArrayList<>();
        list.addAll(collectSelected(dataList));
        modelIntent.setItemObj(list);
    }

    // 收集已选
    private List<Map<String, String>> collectSelected(List<CommonDsBean> list){
        List<Map<String, String>> rst = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(CommonDsBean bean : list){
                if(bean.isSelect()){
                    Map<String,String> item = new HashMap<>();
                    item.put("id",bean.getId());
                    item.put("name",bean.getName());
                    rst.add(item);
                }
                if(bean.isHasChildrenByNodes()){
                    rst.addAll(collectSelected(bean.getNodes()));
                }
            }
        }
        return rst;
    }

    /**
     * A null bean yields an empty list, which clears any previous selection in the ModelIntent.
     */
    private void selectSingle(CommonDsBean bean){
        List<Map<String, String>> list = new ArrayList<>();
        if(bean != null){
            Map<String,String> item = new HashMap<>();
            item.put("id",bean.getId());
            item.put("name",bean.getName());
            list.add(item);
        }
        modelIntent.setItemObj(list);
    }

    /**
     * The last breadcrumb hides its separator icon. It is coloured Z16 when it is the only one and
     * Z15 otherwise, and earlier breadcrumbs are Z16. Example: with 3 breadcrumbs, 0 and 1 show
     * the icon in Z16, and 2 has no icon and is Z15.
     */
    private void refreshPathColors(){
        if(pathLayout != null){
            int count = pathLayout.getChildCount();
            for(int i = 0; i < count; i++){
                TextView nameTxt = pathLayout.getChildAt(i).findViewById(R.id.name_tv);
                ImageView tagIv = pathLayout.getChildAt(i).findViewById(R.id.tag_iv);
                int color;
                if(i == count - 1){
                    tagIv.setVisibility(View.GONE);
                    color = count == 1 ? ResourceUtils.getColor(this, R.color.Z16) : ResourceUtils.getColor(this, R.color.Z15);
                }else{
                    tagIv.setVisibility(View.VISIBLE);
                    color = ResourceUtils.getColor(this, R.color.Z16);
                }
                nameTxt.setTextColor(color);
            }
        }
    }

    /**
     * The cancel button is shown only below the root level.
     */
    private void updateCancelVisibility(){
        // 在非默认页面显示cancel按钮
        cancelIv.setVisibility(pathIndexes != null && pathIndexes.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When goBack popped a level the press is consumed; otherwise goBack has already called
        // finish and the default back handling runs as well.
        boolean rst = goBack();
        if(rst){
            return;
        }
        super.onBackPressed();
    }
}
