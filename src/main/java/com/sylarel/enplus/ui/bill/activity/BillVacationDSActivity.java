/*
 * Lets the user pick one or several entries from a tree of choices loaded from the approval
 * service, with a breadcrumb path for moving down and back up, a recursive keyword search and, in
 * quick-add mode, a way to create a new entry. initView decides everything from the launching
 * intent: whether it came with a bill intent or a model intent, single or multi selection, and
 * which ids start selected. initData then picks a request by field key, and loadItems fills the
 * root list and breadcrumb. Navigation state lives in pathIndexes, the breadcrumb views in
 * pathLayout and the list adapter's items, and every navigation handler updates all three
 * together. Results go back through setResult as the same intent object that was received.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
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
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.adapter.CommonDsAdapter;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

/**
 * des:可查看层级的选择列表
 */
public class BillVacationDSActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        ClearableEditText.OnEditChangeDelegate,
        OnOperaBtnSelectDelegate {
    /**
     * Static join-point descriptor for SearchItemClickListener.onItemClick, built once in the
     * static block; each click passes it to SingleClickAspect as part of a runtime join point.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        Factory factory = new Factory("BillVacationDSActivity.java", BillVacationDSActivity.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.activity.BillVacationDSActivity$SearchItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:l", "", "void"), 573);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the generic T lets a checked Throwable leave a method that
        // declares no checked exceptions, so the click handler can rethrow whatever the aspect
        // throws without wrapping it.
        throw (T) thrown;
    }


    private BillIntent billIntent;//单据intent
    private ModelIntent modelIntent;//模型intent
    /**
     * Root level of the tree; child lists are reached through getNodes() on each bean.
     */
    private List<CommonDsBean> dataList;//原始数据
    /**
     * Set only when drilling into a node; goBack and the breadcrumb handlers rebuild the visible
     * list from dataList and pathIndexes instead of reading this.
     */
    private List<CommonDsBean> currentNodes;//当前子节点

    private CommonDsAdapter listAdapter;

    /**
     * Flat results of the last search; searchAdapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<CommonDsBean> searchResults;

    /**
     * Position chosen at each depth, starting from dataList; for example [2, 0] means child 0 of
     * dataList.get(2). Its size is the current depth and always equals pathLayout's child count
     * minus one, the root crumb.
     */
    private List<Integer> pathIndexes; //路径的索引

    private LayoutInflater layoutInflater;

    @BindView(R.id.operation_view)
    OperaBtnView operationView;     // 快捷方式的按钮view

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;

    @BindView(R.id.bill_common_search_refresh)
    PullToRefreshLayout searchRefresh;

    @BindView(R.id.bill_common_ds_listview)
    ListView listview;

    @BindView(R.id.bill_common_content_refresh)
    PullToRefreshLayout contentRefresh;

    @BindView(R.id.bill_common_ds_search_lv)
    ListView searchLv;

    @BindView(R.id.title_sure_iv)
    ImageView sureIv;

    private CommonDsAdapter searchAdapter;

    private String formId;
    private String mainId;

    private String templateId;//单据模版ID
    private String addMode;//0：快速添加
    private String selectedId;
    private String fieldName;
    @BindView(R.id.title_back_iv)
    ImageView backIv;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.title_title_txt)
    TextView titleTxt;

    @BindView(R.id.bill_common_ds_path_layout)
    LinearLayout pathLayout;

    @BindView(R.id.bill_common_ds_search_layout)
    LinearLayout searchLayout;

    @BindView(R.id.title_sure_tv)
    TextView sureTv;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    protected final int typeSingle = 0x1; // 单选
    protected final int typeMulti = 0x2; //多选
    protected int selectMode = typeSingle; //选择模式：单选，多选

    private String searchKeyword;

    private String sourceType = "1"; // 1 单据进入  2 模板进入

    /**
     * Taken from the model intent when there is one; a bill intent always leaves it true, so bill
     * selections finish after one tap.
     */
    private boolean singleSelect = true;

    /**
     * Selected id to name entries shared by both adapters in multi-select mode, filled from the
     * model intent's preselected list and returned as is by submitResult.
     */
    private Map<String, String> selectedMap = new HashMap<>();

    /**
     * Launches the picker for a result with only a model intent; the bill intent path reads a
     * "bill_intent" extra that callers must supply themselves.
     */
    public static void start(Activity activity, ModelIntent intent, int requestCode) {
        Intent i = new Intent(activity, BillVacationDSActivity.class);
        i.putExtra("model_intent", intent);
        activity.startActivityForResult(i, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, but views are read in initView, which the base class is expected
        // to call after binding.
        setContentViewId(R.layout.activity_bill_common_ds);
        layoutInflater = LayoutInflater.from(this);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();

        Intent intent = getIntent();
        // A bill intent wins over a model intent when both extras are present, and only the model
        // branch reads singleSelect and preselected items.
        if (intent.hasExtra("bill_intent")) {
            billIntent = (BillIntent) intent.getSerializableExtra("bill_intent");
        } else if (this.getIntent().hasExtra("model_intent")) {
            modelIntent = (ModelIntent) this.getIntent().getSerializableExtra("model_intent");
            singleSelect = modelIntent.isSingleSelect();
            // Preselected entries must arrive as an ArrayList of maps with "id" and "name" keys;
            // any other item object is ignored.
            if (modelIntent.getItemObj() != null && modelIntent.getItemObj() instanceof ArrayList) {
                List<Map<String, String>> initData = (List<Map<String, String>>) modelIntent.getItemObj();
                for (Map<String, String> map : initData) {
                    selectedMap.put(map.get("id"), map.get("name"));
                }
            }
        }
        if (modelIntent != null && modelIntent.isItemMapKey("isAdd")) {
            addMode = (String) modelIntent.getItemMapValue("isAdd");
        }
        // addMode is only read from the model intent, so quick add, with its operation buttons and
        // template id, is available only on the model path.
        if ("0".equals(addMode)) {
            templateId = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_TEMPLATEID));
            operationView.loadView(OperaBtnProvider.getInstance().getButtons(), this);
            operationView.setVisibility(View.VISIBLE);
        }
        // With neither extra present billIntent is null, so one of the two intents is required
        // here.
        fieldName = modelIntent != null ? modelIntent.getFieldName() : billIntent.getFieldName();
        titleTxt.setText("请选择");


        // Multi-select needs an explicit confirm, so the text confirm button replaces the icon
        // one; single-select returns as soon as an item is tapped.
        if (!singleSelect) {
            if (UserSession.getInstance().getPreferences().isDisplayOperaTxt(true)) {
                sureTv.setText("确认");
                sureTv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
            } else {
                sureTv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_qd), null, null, null);
            }
            sureTv.setVisibility(View.VISIBLE);
            sureIv.setVisibility(View.GONE);

        }
        // sourceType is sent to the overtime rule request, telling the server whether formId is a
        // bill form id ("1") or a template id ("2").
        if (this.billIntent != null) {

            formId = billIntent.getFormId();

            this.mainId = billIntent.getMainId();

            this.selectedId = billIntent.getFieldId();

            sourceType = "1";

        } else if (this.modelIntent != null) {

            formId = StrUtils.toStr(modelIntent.getItemMapValue("templateId"));

            selectedId = StrUtils.toStr(modelIntent.getItemMapValue("select_id"));

            sourceType = "2";
        }

        // Both adapters get the same selectedMap, so a toggle in search results shows as checked
        // in the tree list after notifyDataSetChanged. The tree adapter also gets selectedId to
        // mark the single selection.
        pathIndexes = new ArrayList<>();
        dataList = new ArrayList<>();
        listAdapter = new CommonDsAdapter(this, dataList, selectedId, selectedMap, singleSelect);
        listAdapter.setOnItemSelectListener(new ListSelectListener());
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(new ListItemClickListener());
        contentRefresh.setCanRefresh(false);
        contentRefresh.setCanLoadMore(false);

        searchResults = new ArrayList<>();
        // The search adapter gets no selected id at first; selectItem pushes one to it later in
        // single-select model mode.
        searchAdapter = new CommonDsAdapter(this, searchResults, null, selectedMap, singleSelect);
        searchAdapter.setHideArrow(true);// 搜索
        searchAdapter.setOnItemSelectListener(new SearchSelectListener());
        searchLv.setVisibility(View.VISIBLE);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new SearchItemClickListener());
        searchRefresh.setCanRefresh(false);
        searchRefresh.setCanLoadMore(false);
        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The field key decides the data source: overtime rule keys use getOverTimeRules, the
        // leave type key uses queryVacationTypes, and any other key closes the loading dialog and
        // loads nothing.
        String fieldKey = this.modelIntent != null ? this.modelIntent.getFieldKey() : billIntent.getFieldKey();
        showLoadDialog(LoadDialogType.LOAD);
        Observable observable = null;
        Subscriber subscriber = null;
        if ("overTimeRule".equals(fieldKey) || ModelKey.OVERTIMETYPE.equals(fieldKey)) {
            // mainId is only set on the bill path, so model-path requests send it as null.
            observable = ApiManager.getApprovalService().getOverTimeRules(formId, mainId, fieldKey, "ruleName", sourceType).compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<List<CommonDsBean>>() {
                @Override
                public void onSuccess(List<CommonDsBean> body) {
                    loadItems(body);
                }

                @Override
                public void onError(int id, Throwable e) {

                }

                @Override
                public void onFailed(int id, String msg) {

                }
            }, 2);
        } else if (ModelKey.LEAVETYPE.equals(fieldKey)) {
            observable = ApiManager.getApprovalService().queryVacationTypes().compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<List<CommonDsBean>>() {
                @Override
                public void onSuccess(List<CommonDsBean> body) {
                    loadItems(body);
                }

                @Override
                public void onError(int id, Throwable e) {

                }

                @Override
                public void onFailed(int id, String msg) {

                }
            }, 2);
        } else {
            closeLoadDialog();
            return;
        }
        // Both branches above set observable and subscriber, so this subscribe is reached only
        // with a chosen request.
        observable.subscribe(subscriber);
    }

    /**
     * Appends rather than replaces, so it assumes a single load per activity. The root breadcrumb
     * is added only when data arrives; an empty or null body shows the no-data view and keeps the
     * search bar hidden.
     */
    public void loadItems(List<CommonDsBean> data) {
        closeLoadDialog();
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
            listAdapter.notifyDataSetChanged();
            if (dataList != null && dataList.size() > 0) {
                // A null bean makes addPathView build the root crumb labelled with the field name,
                // with a null tag because pathIndexes is still empty.
                addPathView(null);
                refreshPathColors();
            }
        }
        if (dataList == null || dataList.size() == 0) {
            contentRefresh.setVisibility(View.GONE);
            dataErrorView.setNodata();
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            contentRefresh.setVisibility(View.VISIBLE);
            dataErrorView.hide();
        }
    }


    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv, R.id.title_sure_tv, R.id.title_sure_iv})
    @Override
    public void onClick(View v) {
        // The title back icon moves up one level, or closes the screen at the root, while the
        // cancel icon, shown only below the root, closes the screen from any depth.
        switch (v.getId()) {
            case R.id.title_sure_iv:
            case R.id.title_sure_tv:
                submitResult();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
            case R.id.title_back_iv:
                goBack();
                break;
        }
    }

    /**
     * Returns the current selectedMap as a list of id/name maps inside the model intent. Ids and
     * names pass through StrUtils.toStr before being written.
     */
    private void submitResult() {
        // Only the model path can return a list; with a bill intent nothing happens and the screen
        // stays open.
        if (modelIntent != null) {
            Intent intent = new Intent();
            List<Map<String, String>> list = new ArrayList<>();
            // Every entry in selectedMap is returned, including preselected ones the user never
            // touched and ids not present in the loaded tree.
            for (Map.Entry<String, String> entry : selectedMap.entrySet()) {
                Map<String, String> data = new HashMap<>();
                data.put("id", StrUtils.toStr(entry.getKey()));
                data.put("name", StrUtils.toStr(entry.getValue()));
                list.add(data);
            }
            modelIntent.setItemObj(list);
            intent.putExtra("model_intent", modelIntent);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 回退操作
     *
     * @return 是否回退了一级
     */
    private boolean goBack() {
        // Pops one level: drops the last index and the last crumb, then rebuilds the list by
        // walking the remaining indexes from dataList. From [2, 0], for example, it goes back to
        // dataList.get(2).getNodes().
        if (pathIndexes != null && pathIndexes.size() > 0) {
            // 移除最后一个索引
            int removeIndex = pathIndexes.size() - 1;
            pathIndexes.remove(removeIndex);

            int removeView = pathLayout.getChildCount() - 1;
            pathLayout.removeViewAt(removeView);

            List<CommonDsBean> items = null;
            if (pathIndexes.size() > 0) {
                for (Integer index : pathIndexes) {
                    items = (items == null ? dataList.get(index) : items.get(index)).getNodes();
                }
            } else {
                items = dataList;
            }
            listAdapter.setItems(items);
            listAdapter.notifyDataSetChanged();
            updateCancelButton();
            refreshPathColors();
        } else {
            // At the root it finishes and returns false; onBackPressed then still calls super.
            finish();
            return false;
        }
        return true;
    }

    /**
     * Adds one breadcrumb view whose tag is the comma-joined path at the moment it is added. A
     * non-null bean is added after its index was pushed, so its tag points to that node's own
     * children; for example, "2,0" means dataList.get(2).getNodes().get(0).getNodes().
     */
    private void addPathView(CommonDsBean ds) {
        View view = null;
        if (ds != null) {
            view = layoutInflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTv = view.findViewById(R.id.name_tv);
            nameTv.setText(ds.getText());
            view.setTag(buildPathTag());
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to a deeper crumb: the tag holds the indexes that lead to its level,
                    // so parse.length is that level's depth.
                    String pathTag = (String) v.getTag();
                    if (pathTag != null) {
                        try {
                            String[] parse = pathTag.split(",");
                            // Example: with crumbs root, "2", "2,0" and pathIndexes [2, 0],
                            // tapping "2" (length 1) removes crumbs from index 2 onward and
                            // indexes from position 1 onward, leaving [2] and two crumbs. Tapping
                            // the last crumb removes nothing.
                            if (pathLayout.getChildCount() > parse.length + 1) {
                                while (pathLayout.getChildCount() > parse.length + 1) {
                                    pathLayout.removeViewAt(parse.length + 1);
                                }
                                // 移除的索引
                                for (int j = pathIndexes.size() - 1; j >= parse.length; j--) {
                                    pathIndexes.remove(j);
                                }
                            }
                            // NumberUtils.toInt is used on each tag part, and the catch only
                            // covers NumberFormatException; an index out of range would not be
                            // caught here.
                            List<CommonDsBean> items = null;
                            for (String pStr : parse) {
                                int index = NumberUtils.toInt(pStr);
                                items = (items == null ? dataList.get(index) : items.get(index)).getNodes();
                            }
                            listAdapter.setItems(items);
                            listAdapter.notifyDataSetChanged();
                            updateCancelButton();
                            refreshPathColors();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // The root crumb has a null tag, so its handler does not parse one. It clears every
            // deeper crumb and index and shows dataList again.
            view = layoutInflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTv = view.findViewById(R.id.name_tv);
            nameTv.setText(StrUtils.toStr(fieldName));
            view.setTag(buildPathTag());
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    while (pathLayout.getChildCount() > 1) {
                        pathLayout.removeViewAt(1);
                    }
                    if (pathIndexes != null && pathIndexes.size() > 0) {
                        pathIndexes.clear();
                    }
                    listAdapter.setItems(dataList);
                    listAdapter.notifyDataSetChanged();
                    updateCancelButton();
                    refreshPathColors();
                }
            });
        }
        // Called for both branches so the cancel icon and crumb colours match the new depth right
        // away.
        updateCancelButton();
        refreshPathColors();
    }

    /**
     * Joins pathIndexes with commas, for example [2, 0] becomes "2,0", and returns null for an
     * empty path rather than an empty string.
     */
    private String buildPathTag() {
        StringBuilder pathBuilder = null;
        for (Integer index : pathIndexes) {
            if (pathBuilder == null) {
                pathBuilder = new StringBuilder();
                pathBuilder.append(index);
            } else {
                pathBuilder.append(",");
                pathBuilder.append(index);
            }
        }
        return pathBuilder == null ? null : pathBuilder.toString();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action runs a search; typing alone does not.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchRefresh.setVisibility(View.VISIBLE);
            contentRefresh.setVisibility(View.GONE);
            searchKeyword = v.getText().toString();
            searchResults.clear();
            // Searches the whole tree from the root no matter how deep the user has navigated.
            searchNodes(dataList);
            searchAdapter.notifyDataSetChanged();
            if (searchResults.size() <= 0) {
                dataErrorView.setNodata();
            } else {
                dataErrorView.hide();
            }
        }
        // Returning false lets the default editor action handling continue after the search.
        return false;
    }

    @Override
    public void onTextChange(String s) {
        // Leaves search mode only when the field is cleared and a keyword was set before. A null
        // keyword, before any search, also passes the second test, because "" does not equal null.
        if ("".equals(s) && !"".equals(searchKeyword)) {
            searchRefresh.setVisibility(View.GONE);
            contentRefresh.setVisibility(View.VISIBLE);
            searchResults.clear();
            searchKeyword = "";
            if (dataList.size() <= 0) {
                dataErrorView.setNodata();
            } else {
                dataErrorView.hide();
            }
        }
    }

    /**
     * Depth-first and pre-order: a matching parent comes before its matching descendants, and
     * children are searched whether or not the parent matched, so results can come from several
     * levels.
     */
    private void searchNodes(List<CommonDsBean> items) {
        if (items != null && items.size() > 0) {
            for (CommonDsBean ds : items) {
                if (ds.isSearch(searchKeyword)) {
                    searchResults.add(ds);
                }
                if (ds.isHasChildren()) {
                    searchNodes(ds.getNodes());
                }
            }
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Opens a new-record screen for the quick-add template. The 6009 request code passed as a
        // parameter must match the check in onActivityResult, which submits the created record.
        ModelActIntent modelActIntent = new ModelActIntent.Builder()
                .setTemplateId(templateId)
                .setModelType(ModelType.NEW)
                .build();
        modelActIntent.putParamsValue(ModelKey.REQUEST_CODE, 6009);
        modelActIntent.putParamsValue(ModelKey.TYPE_ADMIN_BASEDATA, true);

        BaseDataModelActivity.start(this, modelActIntent);
    }

    /**
     * Tree and search rows both route their select control to selectItem, so selection rules are
     * the same in both lists.
     */
    class ListSelectListener implements CommonDsAdapter.OnItemSelectListener {

        @Override
        public void onItemSelect(CommonDsBean ds) {
            selectItem(ds);
        }
    }

    class SearchSelectListener implements CommonDsAdapter.OnItemSelectListener {

        @Override
        public void onItemSelect(CommonDsBean ds) {
            selectItem(ds);
        }
    }

    /**
     * Search result taps pass through SingleClickAspect, which decides whether
     * onItemClickAroundBody runs. Search results are flat, so a tap never drills down.
     */
    class SearchItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @SingleClick()
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The join point carries this listener and the four click arguments; the closure holds
            // the same values plus the join point so the aspect can run the body later.
            JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(l)});
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new BillVacationDSItemClickClosure(new Object[]{this, adapterView, view, Conversions.intObject(position), Conversions.longObject(l), joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void onItemClickAroundBody(AdapterView<?> adapterView, View view, int position, long l, JoinPoint joinPoint) {
            // Kept apart from the aspect plumbing so onItemClickBody holds only the selection
            // logic.
            onItemClickBody(adapterView, view, position, l);
        }

        private void onItemClickBody(AdapterView<?> adapterView, View view, int position, long l) {
            CommonDsBean search = searchResults.get(position);
            // A parent result is picked only if it is marked selectable; a leaf is always picked.
            if (search.isHasChildren()) {
                if (search.isSelectAble()) {
                    selectItem(search);
                }
            } else {
                selectItem(search);
            }
        }
    }

    /**
     * Tree rows carry only a position within the current level, so the tapped bean is found again
     * by walking pathIndexes from dataList.
     */
    class ListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            CommonDsBean item = null;
            if (pathIndexes.size() > 0) {
                List<CommonDsBean> items = new ArrayList<>();
                for (Integer index : pathIndexes) {
                    // Each step indexes into the previous level's children; at the first step the
                    // empty list marks that the walk must start from dataList.
                    items = (items.size() > 0 ? items.get(index) : dataList.get(index)).getNodes();
                }
                item = items.get(position);
            } else {
                item = dataList.get(position);
            }
            // Refreshes the cancel icon and crumb colours after every tap, even when the tap only
            // selected or deselected an item.
            onNodeClick(item, position);
            updateCancelButton();
            refreshPathColors();
        }
    }

    /**
     * A parent node opens its children unless a search keyword is set. During a search it behaves
     * like a search result, being selected only if selectable, and leaves are always selected.
     */
    private void onNodeClick(CommonDsBean item, int position) {
        if (item.isHasChildren()) {
            if (TextUtils.isEmpty(searchKeyword)) {
                // Pushing the index before addPathView gives the new crumb a tag that includes
                // this node's position.
                pathIndexes.add(position);
                currentNodes = item.getNodes();
                listAdapter.setItems(currentNodes);
                listAdapter.notifyDataSetChanged();
                addPathView(item);
            } else {
                if (item.isSelectAble()) {
                    selectItem(item);
                }
            }
        } else {
            selectItem(item);
        }
    }

    /**
     * Single-select always ends the screen with a result, on either intent path. Multi-select only
     * toggles the entry in selectedMap and waits for the confirm button.
     */
    private void selectItem(CommonDsBean ds) {

        if (singleSelect) {
            Intent intent = new Intent();
            if (billIntent != null) {
                billIntent.setFieldValue(ds.getText());
                billIntent.setFieldId(ds.getId());
                Map<String, Object> relevanceData = new HashMap<>();
                // Balance fields are passed on only when non-empty, and relevance data is replaced
                // only if at least one is present, so an earlier value stays when the new item has
                // none.
                if (!TextUtils.isEmpty(ds.getLeaveBalance())) {
                    relevanceData.put("leaveBalance", ds.getLeaveBalance());
                }
                if (!TextUtils.isEmpty(ds.getBalanceEnable())) {
                    relevanceData.put("balanceEnable", ds.getBalanceEnable());
                }
                if (relevanceData.size() > 0) {
                    billIntent.setRelevanceData(relevanceData);
                }
                intent.putExtra("bill_intent", billIntent);
                setResult(RESULT_OK, intent);
            } else if (modelIntent != null) {
                // Tapping the already selected id clears the selection and returns a null item
                // object. For example, with selectedId "5", tapping id "5" returns nothing
                // selected, while tapping "7" returns a one-entry list for "7".
                if (selectedId != null && selectedId.equals(ds.getId())) {
                    selectedId = null;
                    modelIntent.setItemObj(null);
                } else {
                    selectedId = ds.getId();
                    List<Map<String, String>> list = new ArrayList<>();
                    Map<String, String> data = new HashMap<>();
                    data.put("name", ds.getText());
                    data.put("id", ds.getId());
                    if (!TextUtils.isEmpty(ds.getLeaveBalance())) {
                        data.put("leaveBalance", ds.getLeaveBalance());
                    }
                    if (!TextUtils.isEmpty(ds.getBalanceEnable())) {
                        data.put("balanceEnable", ds.getBalanceEnable());
                    }
                    list.add(data);
                    modelIntent.setItemObj(list);
                }
                // The adapters are updated even though finish() follows.
                if (listAdapter != null) {
                    listAdapter.setSelectedId(selectedId);
                    listAdapter.notifyDataSetChanged();
                }
                if (searchAdapter != null) {
                    searchAdapter.setSelectedId(selectedId);
                    searchAdapter.notifyDataSetChanged();
                }
                intent.putExtra("model_intent", modelIntent);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            // Ids are stored through StrUtils.toStr so they match the keys written in
            // submitResult. Values use getName(), whereas single-select results use getText().
            if (selectedMap.containsKey(StrUtils.toStr(ds.getId()))) {
                selectedMap.remove(StrUtils.toStr(ds.getId()));
            } else {
                selectedMap.put(StrUtils.toStr(ds.getId()), StrUtils.toStr(ds.getName()));
            }

            listAdapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Last crumb: separator icon hidden, coloured Z16 when it is the only one and Z15 when deeper.
     * Every earlier crumb shows the icon and uses Z16.
     */
    private void refreshPathColors() {

        if (pathLayout != null) {
            int count = pathLayout.getChildCount();
            for (int i = 0; i < count; i++) {

                View pathView = pathLayout.getChildAt(i);
                TextView nameTv = pathView.findViewById(R.id.name_tv);
                ImageView tagIv = pathView.findViewById(R.id.tag_iv);
                int color;
                if (i == count - 1) {
                    tagIv.setVisibility(View.GONE);
                    if (count == 1) {
                        color = ResourceUtils.getColor(this, R.color.Z16);
                    } else {
                        color = ResourceUtils.getColor(this, R.color.Z15);
                    }
                } else {
                    tagIv.setVisibility(View.VISIBLE);
                    color = ResourceUtils.getColor(this, R.color.Z16);
                }
                nameTv.setTextColor(color);
            }
        }
    }

    /**
     * 根据路径层级更新取消按钮的显示
     */
    private void updateCancelButton() {
        // Visible only below the root, where cancel differs from back.
        int vis = View.GONE;
        if (this.pathIndexes != null && this.pathIndexes.size() > 0)
            vis = View.VISIBLE;
        this.cancelIv.setVisibility(vis);
    }

    @Override
    public void onBackPressed() {
        // goBack returns true when it moved up a level, so the system back action is consumed only
        // then.
        if (goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the selection as it is.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 6009) {
            ModelActIntent modelActIntent = (ModelActIntent) data.getSerializableExtra("extra_act_intent");
            String billName = modelActIntent.getParamsKeyStr(ModelKey.NAME);
            String billId = modelActIntent.getParamsKeyStr(ModelKey.DATA_ID);
            if (selectedMap != null) {
                // In single-select mode the new record replaces any earlier choice; in
                // multi-select it is added to the existing ones.
                if (singleSelect) {
                    selectedMap.clear();
                }
                selectedMap.put(billId, billName);
            }
            // Returns right away with the new record, but only on the model path, because
            // submitResult does nothing for bill intents.
            submitResult();
        }
    }
}
