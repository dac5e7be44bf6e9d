/*
 * Drives a drill-down picker for people and departments; subclasses fetch each page in loadData or
 * loadSearchData, pass it back through filterData or filterSearchData, and consume the selection
 * in handleResult. Clicking a non-user row opens that level: a breadcrumb view goes into
 * pathLayout and the bean into selectPathData. Breadcrumb clicks, back and the root crumb trim
 * both structures together and reload. The selection lives in mSelectData, with one chip view per
 * id in mSelectView, and the selectedSize against mDataSize comparison drives the bottom bar's
 * select-all state. Non-empty search text moves curType to the search list, and clearing the text
 * reloads the current level.
 */
package com.sylarel.enplus.ui.common.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.MaxWidthHorizontalScrollView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.listener.PersonSelectListener;
import com.sylarel.enplus.ui.common.selectperson.SelectDeptViewHolder;
import com.sylarel.enplus.ui.common.selectperson.SelectPersonViewHolder;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.SelectCopyPersonActivity;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人
 */
public abstract class BaseSelectPersonUI extends BaseBottomSelectActivity implements View.OnClickListener {

    @BindView(R.id.title_root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.select_person_data_layout)
    protected LinearLayout dataLayout;
    @BindView(R.id.title_title_txt)
    protected TextView titleTxt;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_sure_tv)
    TextView sureTv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.select_person_search_edit)
    EditText searchEdit;
    /**
     * Breadcrumb strip: child 0 is the root crumb, and child i + 1 shows selectPathData.get(i).
     */
    @BindView(R.id.select_person_path_layout)
    LinearLayout pathLayout;
    /**
     * Holds one chip view per selected id, created in addUserView and removed together with the
     * mSelectView entry.
     */
    @BindView(R.id.select_person_select_layout)
    LinearLayout selectLayout;
    /**
     * Scrolled fully right after a chip is added so the newest chip is visible.
     */
    @BindView(R.id.select_person_scroll)
    MaxWidthHorizontalScrollView scrollView;
    @BindView(R.id.item_select_contact_team)
    LinearLayout selectContactTeamLayout;
    @BindView(R.id.select_person_top_layout)
    LinearLayout searchLayout;
    @BindView(R.id.select_person_content_refresh)
    protected PullToRefreshLayout contentRefresh;
    @BindView(R.id.select_person_search_refresh)
    protected PullToRefreshLayout searchRefresh;
    @BindView(R.id.select_person_content_lv)
    protected ListView contentLv;
    @BindView(R.id.select_person_search_lv)
    protected ListView searchLv;
    @BindView(R.id.v_title_line)
    protected View vTitleLine;
    @BindView(R.id.data_content_errorLayout)
    public DataErrorView contentErrorLayout;
    @BindView(R.id.operation_view)
    public OperaBtnView operationView;

    /**
     * The two values curType takes; curType picks which list selectAll, getDatas and
     * PersonSelectCallback work on.
     */
    protected final int CONTENT_TYPE = 1;
    protected final int SEARCH_TYPE = 2;
    protected String searchTxt;          // 搜索的关键字
    protected int curType = CONTENT_TYPE;          // 当前数据类型
    protected List<PersonBean> mData;
    protected BaseSweepAdapter mAdapter;
    protected List<PersonBean> mSearchData;
    protected BaseSweepAdapter mSearchAdapter;
    /**
     * Read from the intent in initView; almost every method dereferences it, so it must be set
     * before initData runs.
     */
    protected SelectPersonOptions options;
    protected String showStyle;
    /**
     * Node whose children the content list shows, null at the root; load-more and clearing the
     * search text reload this same level.
     */
    protected PersonBean curBean;
    /**
     * Compared against getFliterId in filterSearchData, where matching rows are dropped before
     * display.
     */
    protected List<String> fliterIds;            // 级联：需要过滤的id
    /**
     * Keyed by bean id; setAssistData merges into it rather than replacing it, and each row
     * receives its own entry or null.
     */
    protected Map<String, Map<String, Object>> dataDetail = new HashMap<>();
    private List<ObjectFieldBean> assistList;         // 辅助栏目

    private LayoutInflater mLayoutInflater;
    /**
     * Opened departments, outermost first; its size always equals pathLayout's child count minus
     * the root crumb.
     */
    private List<PersonBean> selectPathData = new ArrayList<>();       // 多级的标识栏数据
    /**
     * LinkedHashMap keeps insertion order, so getSelectPerson returns beans in the order they were
     * picked; keys are bean ids.
     */
    protected Map<String, PersonBean> mSelectData = new LinkedHashMap<>();              // 总的选择数据
    /**
     * Chip views under the same ids as mSelectData; the two maps are updated together.
     */
    private Map<String, View> mSelectView = new LinkedHashMap<>();       // 所有的选择view

    private boolean isSelectAll;              // 是否全选
    /**
     * Reset to these values only by the root crumb; subclasses read them when loading.
     */
    protected String mRecordId = "0";            // 当前二级Id
    protected String mRecordType = "000";      // 当前二级类型
    /**
     * Incremented by the load-more listeners and reset to 1 whenever a level is opened, popped or
     * the search restarts.
     */
    protected int pageNo = 1, searchPageNo = 1;       // 页码
    /**
     * selectedSize counts selected rows on the loaded pages; mDataSize is the number of rows
     * shown, summed across load-more pages and reduced by filtered rows.
     */
    private int selectedSize, mDataSize;            // 已选择的数量  数据的数量
    /**
     * Reset to 0 on navigation and new searches, then incremented per selectable row in filterData
     * and filterSearchData.
     */
    protected int canSelectCount = 0;        // 实际能选择的数量(除掉过滤选择的人员)
    private boolean canShowBottomLayout;        // 是否显示底部栏
    /**
     * Set by the load-more listeners so the next filterData or filterSearchData appends instead of
     * replacing; filterData clears it at the end.
     */
    protected boolean isLoadMore = false;           // 加载更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId, so subclasses can swap it while keeping the bound
        // view ids.
        setContentViewId(getLayoutId());
    }

    @Override
    public void initView() {
        options = (SelectPersonOptions) getIntent().getSerializableExtra("extra_options");
        titlebar.hideTitleBar();
        // 单选且自动确认时无须显示确认的按钮
        if (options.isSingleSelect()) {
            if (options.isSingleAuto()) {
                sureIv.setVisibility(View.GONE);
            } else {
                sureIv.setVisibility(View.VISIBLE);
            }
        } else {
            // 这两个页面显示文字形式的确认按钮
            if (this instanceof SelectCopyPersonActivity || this instanceof ModelPersonDsActivity) {
                // The label is set only when the user preference asks for operation text; the icon
                // is shown either way.
                if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                    sureTv.setText("确认");
                }
                Drawable drawable = ResourceUtils.getDrawable(BaseSelectPersonUI.this, R.mipmap.a00_01_yc_qd);
                // setCompoundDrawables draws nothing without bounds, so bounds are set from the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sureTv.setCompoundDrawables(drawable, null, null, null);
                sureTv.setVisibility(View.VISIBLE);
                sureIv.setVisibility(View.GONE);
            } else {
                sureIv.setVisibility(View.VISIBLE);
            }
        }
        mLayoutInflater = getLayoutInflater();
        // Each edit of the search box switches between search and content mode through
        // searchWatcher.
        searchEdit.addTextChangedListener(searchWatcher);
        showAdditionalView();
        initViewAndData();
        // 添加最基本的路径
        addPathView(null);
        processPath();

    }

    @Override
    public void initData() {
        super.initData();
        // 添加自已已选择的联系人
        if (options.isHasSelectPerson()) {
            // Pre-selected persons get chips and map entries before any page loads, so filterData
            // later marks their rows selected.
            AutoAddSelectUser(options.getSelectPerson());
        }
        // Content and search each get their own list, adapter and move delegate, so the two lists
        // keep separate rows and flags.
        mData = new ArrayList<>();
        mAdapter = new BaseSweepAdapter(BaseSelectPersonUI.this, mData, getListAdapterDelegate());
        mAdapter.setSweepMoveDelegate(new ListMoveDelegate());
        contentLv.setAdapter(mAdapter);
        mSearchData = new ArrayList<>();
        mSearchAdapter = new BaseSweepAdapter(BaseSelectPersonUI.this, mSearchData, getSearchAdapterDelegate());
        mSearchAdapter.setSweepMoveDelegate(new SearchMoveDelegate());
        searchLv.setAdapter(mSearchAdapter);
        // Load-more starts enabled and pull-to-refresh disabled; filterData and filterSearchData
        // turn load-more off when a batch is short.
        contentRefresh.setCanLoadMore(true);
        contentRefresh.setCanRefresh(false);
        contentRefresh.setHeaderView(new PullRefreshHeader(this));
        contentRefresh.setFooterView(new PullRefreshFoot(this));
        contentRefresh.setRefreshListener(new ListRefreshListener());
        searchRefresh.setCanLoadMore(true);
        searchRefresh.setCanRefresh(false);
        searchRefresh.setHeaderView(new PullRefreshHeader(this));
        searchRefresh.setFooterView(new PullRefreshFoot(this));
        searchRefresh.setRefreshListener(new SearchRefreshListener());
        // Loads the top level, with curBean still null.
        loadData(null);
    }


    /**
     * 隐藏搜索栏
     */
    public void hideSearchView() {
        searchLayout.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv, R.id.title_sure_iv, R.id.title_sure_tv, R.id.item_select_contact_team})
    public void onClick(View view) {
        // Back pops one level, or finishes when none is open; cancel closes at once; confirm needs
        // a non-empty selection unless canNoSelect allows none.
        switch (view.getId()) {
            case R.id.title_back_iv:
                handleBackOperation();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
            case R.id.title_sure_iv:
            case R.id.title_sure_tv:
                if (mSelectData.size() > 0 || canNoSelect()) {
                    handleResult();
                } else {
                    showToast("请选择");
                }
                break;
            case R.id.item_select_contact_team:
                jumpToExistContactActivity();
                break;
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text restarts the search at page 1; empty text goes back to content mode
            // and reloads page 1 of the current level.
            if (!"".equals(s.toString())) {
                searchTxt = s.toString();
                curType = SEARCH_TYPE;
                searchPageNo = 1;
                canSelectCount = 0;
                loadSearchData();
            } else {
                searchTxt = null;
                curType = CONTENT_TYPE;
                pageNo = 1;
                canSelectCount = 0;
                // The content list is emptied before the reload, so stale rows do not show while
                // loadData runs.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                loadData(curBean);
                dataLayout.setVisibility(View.VISIBLE);
                dataErrorView.hide();
                // The old search results are cleared and the search list hidden so the content
                // list is shown again.
                mSearchData.clear();
                mSearchAdapter.notifyDataSetChanged();
                searchLv.setVisibility(View.GONE);
            }
        }
    };

    protected abstract String getRootTxt();

    /**
     * 处理选择的结果
     */
    protected abstract void handleResult();

    /**
     * 加载已存在的联系人
     */
    protected void jumpToExistContactActivity() {

    }


    /**
     * Returns false here; a subclass returning true lets confirm call handleResult with nothing
     * selected.
     */
    protected boolean canNoSelect() {
        return false;
    }

    /**
     * 取消所有选择
     */
    private void cancelAll() {
        // Each entry is removed through the iterator first, so cancelSelect's own remove of that
        // id finds nothing left to remove.
        if (mSelectData != null && mSelectData.size() > 0) {
            Iterator<Map.Entry<String, PersonBean>> entries = mSelectData.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, PersonBean> entry = entries.next();
                PersonBean bean = entry.getValue();
                entries.remove();
                cancelSelect(bean);
            }
        }
    }


    @Override
    protected void selectAll(boolean isSelect) {
        isSelectAll = isSelect;
        if (curType == CONTENT_TYPE) {
            int dataSize = mData.size();
            if (isSelect) {
                for (int i = 0; i < dataSize; i++) {
                    if (!mSelectData.containsKey(mData.get(i).getId()) && !options.getFilterSelect().contains(mData.get(i).getId())) {
                        if (mData.get(i).isUserType()) {
                            selectPerson(mData.get(i));
                        } else if (options.isSelectDept()) {
                            selectPerson(mData.get(i));
                        }
                    }
                }
            } else {
                for (int i = 0; i < dataSize; i++) {
                    if (mData.get(i).isUserType()) {
                        cancelSelect(mData.get(i));
                    } else if (options.isSelectDept()) {
                        cancelSelect(mData.get(i));
                    }
                }
            }
        } else {
            int dataSize = mSearchData.size();
            if (isSelect) {
                for (int i = 0; i < dataSize; i++) {
                    if (!mSelectData.containsKey(mSearchData.get(i).getId()) && !options.getFilterSelect().contains(mSearchData.get(i).getId())) {
                        if (mSearchData.get(i).isUserType()) {
                            selectPerson(mSearchData.get(i));
                        } else if (options.isSelectDept()) {
                            selectPerson(mSearchData.get(i));
                        }
                    }
                }
            } else {
                for (int i = 0; i < dataSize; i++) {
                    if (mSearchData.get(i).isUserType()) {
                        cancelSelect(mSearchData.get(i));
                    } else if (options.isSelectDept()) {
                        cancelSelect(mSearchData.get(i));
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The bottom count is refreshed from the map size, not from selectedSize.
        setBottomSelectedCount(mSelectData.size());
    }

    /**
     * 设置所有的都未选择
     */
    private void setCancelAll() {
        // Clears the flags on the loaded content rows first, because cancelAll only reaches beans
        // held in mSelectData.
        if (mData != null && !mData.isEmpty()) {
            for (PersonBean bean : mData) {
                bean.setSelect(false);
            }
        }
        cancelAll();
    }

    /**
     * 取消选择
     */
    private void cancelSelect(PersonBean bean) {
        // Removes the bean's flag, map entry and chip. A selected parent is cancelled too, since a
        // department cannot stay selected once a child is dropped. The extra selectedSize++
        // cancels out the recursive call's decrement: with 5 selected, the parent's call goes to
        // 4, ++ brings it back to 5, and the child's own decrement leaves 4.
        if (bean != null) {
            bean.setSelect(false);
            String id = bean.getId();
            mSelectData.remove(id);
            View view = mSelectView.get(id);
            selectLayout.removeView(view);
            mSelectView.remove(id);
            PersonBean parent = bean.getParent();
            if (parent != null && parent.isSelect()) {
                cancelSelect(parent);
                selectedSize++;
            }
        }
        // Any cancellation clears the select-all state.
        if (isSelectAll) {
            isSelectAll = !isSelectAll;
            setIsSelectedAll(false);
        }
        // Runs even when bean is null, so every call lowers the counter by one.
        selectedSize--;
        setBottomSelectedCount(mSelectData.size());
    }

    /**
     * 选择人员
     */
    private void selectPerson(PersonBean bean) {
        // 关于最多能选择人员数量处理
        if (options.getSelectMaxNum() > 0 && mSelectData.size() >= options.getSelectMaxNum()) {
            ToastUtils.show("最多可选" + options.getSelectMaxNum() + "个");
            return;
        } else {
            bean.setSelect(true);
            mSelectData.put(bean.getId(), bean);
            addUserView(bean);
        }
        setBottomSelectedCount(mSelectData.size());
        // When this count reaches the loaded row count, select-all turns on.
        selectedSize++;
        if (!isSelectAll && selectedSize >= mDataSize) {
            isSelectAll = true;
            setIsSelectedAll(true);
            // 可选部门时，子项全部选中后同时选中父级
            if (options.isSelectDept()) {
                PersonBean parent = bean.getParent();
                if (parent != null && !mSelectData.containsKey(parent.getId())) {
                    selectPerson(parent);
                    selectedSize = mDataSize;
                }
            }
        }
    }

    /**
     * 判断是否全选
     */
    private boolean judgeSeletedAll() {
        // True only when every loaded row is counted as selected.
        if (selectedSize == mDataSize) {
            return true;
        }
        return false;
    }


    /**
     * 加载数据
     */
    protected abstract void loadData(PersonBean person);

    /**
     * 加载搜索数据
     */
    protected abstract void loadSearchData();

    /**
     * 显示额外的布局
     */
    private void showAdditionalView() {
        // The existing-contacts entry and the bottom bar are switched on or off by the options.
        selectContactTeamLayout.setVisibility(options.isShowExitContacts() ? View.VISIBLE : View.GONE);
        setBottomVisiable(options.isShowBottomSelectLayout());
    }

    /**
     * 初始化视图和数据
     */
    protected abstract void initViewAndData();

    /**
     * Subclasses may override this; the layout still has to contain every view bound above.
     */
    protected int getLayoutId() {
        return R.layout.activity_select_person;
    }

    /**
     * User rows never become path levels, and a null bean is ignored.
     */
    private void addPath(PersonBean bean) {
        if (bean != null) {
            if (bean.isUserType()) {
                return;
            }
            addPathView(bean);
            selectPathData.add(bean);
        }
    }

    /**
     * Builds a chip whose tag is the bean id. User chips show the logo through a letter-avatar
     * loader that is also given the name, while department chips use one icon for type "001" and
     * another for any other type.
     */
    private void addUserView(PersonBean bean) {
        View view = mLayoutInflater.inflate(R.layout.view_select_person_select_user, null);
        ImageView logoImage = view.findViewById(R.id.select_person_select_user_img);
        if (bean.isUserType()) {
            ImageLoader.loadLetterAvatar(this, bean.getUserLogo(), bean.getName(), logoImage);
        } else {
            ImageLoader.loadImageCenterCrop(this, "001".equals(bean.getType()) ? R.mipmap.a07_xr_bm : R.mipmap.a07_xr_gs, logoImage);
        }
        view.setTag(bean.getId());
        selectLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a chip drops the selection entry and chip, then recomputes the flags of
                // both lists from mSelectData.
                String id = (String) view.getTag();
                View selectView = mSelectView.get(id);
                selectLayout.removeView(selectView);
                mSelectView.remove(id);
                mSelectData.remove(id);
                filterSearchData();
                filterData();
                setBottomSelectedCount(mSelectData.size());
            }
        });
        mSelectView.put(bean.getId(), view);
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * The tag is selectPathData.size() before addPath adds the bean, which equals the index the
     * bean will hold.
     */
    private void addPathView(PersonBean bean) {
        if (bean != null) {
            View view = mLayoutInflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameText = view.findViewById(R.id.name_tv);
            ImageView tagImage = view.findViewById(R.id.tag_iv);
            nameText.setText(bean.getName());
            view.setTag(selectPathData.size() + "");
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String index = (String) view.getTag();
                    try {
                        int num = Integer.parseInt(index);
                        // Clicking crumb num reloads that level, then removes every later crumb.
                        // The clicked crumb is child num + 1 because of the root, so children from
                        // num + 2 and path entries from num + 1 go. Example: root, A, B, C with B
                        // tagged "1" removes C, and then the count of 3 stops the loop.
                        PersonBean bean = selectPathData.get(num);
                        pageNo = 1;
                        canSelectCount = 0;
                        curBean = bean;
                        loadData(bean);
                        while (true) {
                            if (pathLayout.getChildCount() > num + 2) {
                                pathLayout.removeViewAt(num + 2);
                                selectPathData.remove(num + 1);
                            } else {
                                break;
                            }
                        }
                        switchCancelBtn();
                        processPath();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The root crumb has no tag; tapping it resets the record id and type, paging and
            // curBean, then keeps only this crumb.
            View view = mLayoutInflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameText = view.findViewById(R.id.name_tv);
            nameText.setText(getDefaultPathName());
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecordId = "0";
                    mRecordType = "000";
                    pageNo = 1;
                    canSelectCount = 0;
                    curBean = null;
                    loadData(null);
                    while (pathLayout.getChildCount() > 1) {
                        pathLayout.removeViewAt(1);
                    }
                    selectPathData.clear();
                    switchCancelBtn();
                    processPath();
                }
            });
        }
    }

    /**
     * The root crumb reads "公司" in company-switch mode and "联系人" otherwise.
     */
    protected String getDefaultPathName() {
        return options.getSelectType() == SelectPersonType.SWITCH_COMPANY ? "公司" : "联系人";
    }

    /**
     * 初始化数据选择状态并检查哪些是选择数据
     */
    protected void filterData(PersonBean bean, List<PersonBean> datas) {
        // Passes null filter ids, so no row is removed by cascade filtering.
        filterData(bean, datas, null);
    }

    /**
     * 对数据添加选择状态
     *
     * @param bean  父节点
     * @param datas 子节点
     */
    protected void filterData(PersonBean bean, List<PersonBean> datas, List<String> fliterIds) {
        // 首先将选择全部重置，判断最后触发全选
        isSelectAll = false;
        // The selection counters are recomputed from scratch, except that a load-more batch adds to
        // them. Select-all is decided again at the end by comparing selectedSize with mDataSize.
        if (!isLoadMore) {
            selectedSize = 0;
        }
        canShowBottomLayout = false;
        // Null data shows the no-data view, continues with an empty list and leaves mDataSize
        // unchanged. Otherwise a load-more batch adds its size, e.g. 20 earlier rows plus 10 new
        // ones gives 30.
        if (datas == null) {
            contentErrorLayout.setNodata();
            datas = new ArrayList<>();
        } else {
            mDataSize = isLoadMore ? mDataSize + datas.size() : datas.size();
            contentErrorLayout.hide();
        }
        // A batch of fewer than 10 rows is treated as the last page and turns load-more off.
        if (datas.size() < 10) {
            contentRefresh.setCanLoadMore(false);
        } else {
            contentRefresh.setCanLoadMore(true);
        }

        Iterator<PersonBean> iterator = datas.iterator();
        // 默认保存数据的idsList;
        ReportIntent rt = options.getRintent();
        List<String> defaultSelectPerson = new ArrayList<>();
        if (rt != null) {
            // 默认ids 为map格式
            if (rt.getSelectId() != null) {
                for (Map.Entry<String, ?> entry : rt.getSelectId().entrySet()) {
                    defaultSelectPerson.add(entry.getKey());
                }
            } else if (!TextUtils.isEmpty(rt.getIds())) {
                // 默认ids为逗号分隔的字符串
                String ids = rt.getIds();
                if (ids.contains(",")) {
                    String str[] = ids.split(",");
                    for (String temp : str) {
                        defaultSelectPerson.add(temp);
                    }
                } else {
                    defaultSelectPerson.add(ids);
                }
            }
        }
        // Filtered rows are removed through the iterator, so the caller's list shrinks too, and
        // mDataSize drops by one for each.
        while (iterator.hasNext()) {
            PersonBean person = iterator.next();
            if (fliterIds != null && fliterIds.contains(person.getFliterId())) {
                iterator.remove();
                mDataSize--;
                continue;
            }
            // The parent link lets cancelSelect and selectPerson reach the enclosing department.
            person.setParent(bean);
            // 若上级节点被选则本节点被选（切换公司时不向下传递）
            if (bean != null && bean.isSelect() && !isSelectData(person)
                    && options.getSelectType() != SelectPersonType.SWITCH_COMPANY) {
                selectPerson(person);
            } else {
                // Rows already in mSelectData are flagged and counted without adding another chip.
                if (isSelectData(person)) {
                    person.setSelect(true);
                    selectedSize++;
                    setBottomSelectedCount(mSelectData.size());//显示已选人数
                } else if (defaultSelectPerson.size() > 0 && rt.isIsdefaultByIds()) {
                    for (String s : defaultSelectPerson) {
                        if (s.equals(person.getId())) {
                            person.setSelect(true);
                            selectedSize++;
                            mSelectData.put(s, person);
                        }
                    }
                    setBottomSelectedCount(mSelectData.size());
                }
            }
            // The bottom bar is needed once any row is a user, or any row at all when departments
            // can be selected.
            if (!canShowBottomLayout) {
                if (person.isUserType() || options.isSelectDept()) {
                    canShowBottomLayout = true;
                }
            }
            // 获取是否可以选择的数量
            if (person.canSelect(options.getFilterSelect(), options.isSelectDept())) {
                canSelectCount++;
            }
        }
        // Single-select mode always hides the bottom bar, whatever the rows are.
        if (options.isSingleSelect()) {
            setBottomVisiable(false);
        } else {
            setBottomVisiable(canShowBottomLayout);
        }
        // On load-more the new rows are appended; otherwise they replace the list.
        if (!isLoadMore) {
            mData.clear();
        }
        mData.addAll(datas);
        // Example: 10 rows with 10 counted turns select-all on. An empty first page gives 0 and 0,
        // which also sets it to true.
        if (selectedSize < mDataSize) {
            isSelectAll = false;
        } else {
            isSelectAll = true;
        }
        setIsSelectedAll(isSelectAll);
        mAdapter.notifyDataSetChanged();
        isLoadMore = false;

        // Checked again after filtering, because every row of a non-empty batch may have been
        // removed.
        if (mData == null || mData.size() == 0) {
            contentErrorLayout.setNodata();
        } else {
            contentErrorLayout.hide();
        }
    }

    /**
     * 刷新选择
     */
    protected void filterData() {
        // Flags are recomputed from mSelectData only; selectedSize and mDataSize stay as they
        // were.
        if (mData != null && !mData.isEmpty()) {
            for (PersonBean bean : mData) {
                bean.setSelect(isSelectData(bean));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对搜索数据检查哪些已经选择
     * <p/>
     * 注意：此部分并不像上面部分迭代的方式，因为级联的数据有可能不属于统一的上级部门因此上级选择下来的不会在此列表里面
     * 此处若为选择状态则需要向上检查自己和父级是否有选择
     *
     * @param datas 需要检查的数据
     */
    protected void filterSearchData(List<PersonBean> datas) {
        // The bottom bar is always hidden for search results. On null or empty input the old
        // results and isLoadMore are left as they were.
        setBottomVisiable(false);
        if (datas != null && !datas.isEmpty()) {
            Iterator<PersonBean> iterator = datas.iterator();
            while (iterator.hasNext()) {
                PersonBean person = iterator.next();
                if (fliterIds != null && fliterIds.size() > 0 && fliterIds.contains(person.getFliterId())) {
                    iterator.remove();
                    continue;
                }
                if (person.canSelect(options.getFilterSelect(), options.isSelectDept())) {
                    canSelectCount++;
                }
            }

            // Rows under a selected department count as selected, because search rows from
            // different branches have no parent link set.
            for (PersonBean bean : datas) {
                if (isSelfOrParentSelected(bean)) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            if (datas.size() < 10) {
                searchRefresh.setCanLoadMore(false);
            } else {
                searchRefresh.setCanLoadMore(true);
            }

            // Same append-or-replace rule as filterData, and the same 10-row last-page rule above.
            if (!isLoadMore) {
                mSearchData.clear();
            }
            mSearchData.addAll(datas);
            mSearchAdapter.notifyDataSetChanged();
            isLoadMore = false;
        }
    }

    /**
     * 搜索列表筛选数据。
     */
    protected void filterSearchData() {
        if (mSearchData != null && !mSearchData.isEmpty()) {
            for (PersonBean bean : mSearchData) {
                // 注意，会存在上级选择之后后代部分的数据也属于选择（上级选择下来）
                bean.setSelect(isSelfOrParentSelected(bean));
            }
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 自动添加选择了的联系人
     */
    private void AutoAddSelectUser(List<PersonBean> datas) {
        // Each chip is added before its map entry; the row flags are set later when filterData or
        // filterSearchData marks rows already in mSelectData.
        if (datas != null && !datas.isEmpty()) {
            for (PersonBean bean : datas) {
                addUserView(bean);
                mSelectData.put(bean.getId(), bean);
            }
        }
    }

    /**
     * 是否已经选择的人员
     */
    private boolean isSelectData(PersonBean person) {
        // Compares the person's id with each key, which gives the same answer as containsKey.
        for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
            PersonBean bean = entry.getValue();
            if (person.getId().equals(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用户自身及其父级是否被选择
     */
    private boolean isSelfOrParentSelected(PersonBean person) {
        // True when the person equals a selected bean, or when its level code contains a selected
        // bean's id as a substring, e.g. level code "1-25-301" with "25" selected.
        for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
            PersonBean bean = entry.getValue();
            if (person.equals(bean)) {
                return true;
            }
            if (person.getLevelCode().contains(bean.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否隶属选中部门之下
     */
    private boolean isParentLevelSelected(PersonBean person) {
        // Only the level-code test is used; the search click handlers rely on it to block picking
        // someone under a selected department.
        for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
            PersonBean bean = entry.getValue();
            if (person.getLevelCode().contains(bean.getId())) {
                return true;
            }
        }
        return false;
    }

    protected List<PersonBean> getDatas() {
        // Returns the live list of the current mode, not a copy.
        return curType == CONTENT_TYPE ? mData : mSearchData;
    }

    /**
     * 获取已选择的数据
     */
    protected ArrayList<PersonBean> getSelectPerson() {
        // Returns a new list in selection order; changing it does not touch mSelectData.
        ArrayList<PersonBean> selectPerson = new ArrayList<>();
        if (mSelectData != null) {
            for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
                selectPerson.add(entry.getValue());
            }
        }
        return selectPerson;
    }

    /**
     * 多级处理
     */
    private void processPath() {
        // The last crumb hides its arrow and uses Z16 when it is the only crumb or Z15 when there
        // are several; earlier crumbs show the arrow in Z16.
        if (pathLayout != null) {
            int count = pathLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = pathLayout.getChildAt(i);
                TextView nameText = childView.findViewById(R.id.name_tv);
                ImageView tagImage = childView.findViewById(R.id.tag_iv);
                if (nameText != null) {
                    int nameColor;
                    if (i == count - 1) {
                        tagImage.setVisibility(View.GONE);
                        if (count == 1) {
                            nameColor = ResourceUtils.getColor(this, R.color.Z16);
                        } else {
                            nameColor = ResourceUtils.getColor(this, R.color.Z15);
                        }
                    } else {
                        tagImage.setVisibility(View.VISIBLE);
                        nameColor = ResourceUtils.getColor(this, R.color.Z16);
                    }
                    nameText.setTextColor(nameColor);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // handleBackOperation returns true after popping a level. With no level open it has
        // already called finish() and returns false, so super.onBackPressed also runs.
        if (handleBackOperation()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean handleBackOperation() {
        // The root crumb sits at child 0, so child size is the last crumb. Example: size 2 removes
        // child 2 and entry 1, then reloads entry 0; with size 1 the root level is reloaded.
        if (selectPathData != null && selectPathData.size() > 0) {
            int size = selectPathData.size();
            pathLayout.removeViewAt(size);
            selectPathData.remove(size - 1);
            if (selectPathData.size() > 0) {
                PersonBean bean = selectPathData.get(selectPathData.size() - 1);
                pageNo = 1;
                canSelectCount = 0;
                curBean = bean;
                loadData(bean);
            } else {
                pageNo = 1;
                canSelectCount = 0;
                curBean = null;
                loadData(null);
            }
            switchCancelBtn();
            processPath();
            return true;
        } else {
            finish();
        }
        return false;
    }

    private void switchCancelBtn() {
        // The cancel icon shows only while a level below the root is open.
        if (selectPathData != null && selectPathData.size() > 0) {
            cancelIv.setVisibility(View.VISIBLE);
        } else {
            cancelIv.setVisibility(View.GONE);
        }
    }

    /**
     * May be called before initData, so each adapter is refreshed only once it exists.
     */
    public void setAssistData(List<ObjectFieldBean> assistList, Map<String, Map<String, Object>> dataDetail) {
        this.assistList = assistList;
        if (dataDetail != null) {
            this.dataDetail.putAll(dataDetail);
        }
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        if (mSearchAdapter != null) mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Subclasses can override these to supply different row delegates.
     */
    protected SweepAdapterDelegate getListAdapterDelegate () {
        return new ListAdapterDelegate();
    }

    protected SweepAdapterDelegate getSearchAdapterDelegate () {
        return new SearchAdapterDelegate();
    }


    //region Adapter
    public class PersonSelectCallback implements PersonSelectListener {
        @Override
        public void onPersonSelected(PersonBean bean) {
            if (bean.isSelect()) {
                cancelSelect(bean);
            }  else {
                if (options.getSelectType() == SelectPersonType.SWITCH_COMPANY) {
                    setCancelAll();
                    mAdapter.notifyDataSetChanged();
                    selectPerson(bean);
                    handleResult();
                } else {
                    selectPerson(bean);
                }
            }
            ((curType == CONTENT_TYPE) ? mAdapter : mSearchAdapter).notifyDataSetChanged();
        }
    }

    class ListAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            // User rows use SelectPersonViewHolder, except in company switching. getViewTypeCount
            // returns 2 to match these two holder types.
            if (mData.get(position).isUserType() && options.getSelectType() != SelectPersonType.SWITCH_COMPANY ) {
                return SelectPersonViewHolder.class;
            }
            return SelectDeptViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Counts 0 while mData is still null, before initData creates it.
            if (mData == null) {
                return 0;
            } else {
                return mData.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {

            // The bean's entry in dataDetail, or null when it has none.
            Map<String, Object> detail = (dataDetail != null && mData.get(position) != null) ? dataDetail.get(mData.get(position).getId()) : null;
            // A new callback is created on every bind; it holds no state of its own.
            holder.refreshView(mData.get(position), options, new PersonSelectCallback(), assistList, detail);
        }

        /**
         * Two row types: a person holder and a department holder.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }


    class SearchAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            // Same holder rule as the content list, applied to search rows.
            if (mSearchData.get(position).isUserType() && options.getSelectType() != SelectPersonType.SWITCH_COMPANY) {
                return SelectPersonViewHolder.class;
            }
            return SelectDeptViewHolder.class;
        }

        @Override
        public int getDataCount() {
            if (mSearchData == null) {
                return 0;
            } else {
                return mSearchData.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // Same lookup as the content list, on the search rows.
            Map<String, Object> detail = (dataDetail != null && mSearchData.get(position) != null) ? dataDetail.get(mSearchData.get(position).getId()) : null;
            holder.refreshView(mSearchData.get(position), options, new PersonSelectCallback(), assistList, detail);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }


    class ListMoveDelegate implements SweepMoveDelegate {

        @Override
        public void operationAction(SlideAction action, int position) {
        }

        @Override
        public void onItemClick(int position) {
            // Rows under approval cannot be used. User rows toggle, with filtered ids ignored and
            // single-select clearing first; a single auto-confirming selection then finishes.
            // Non-user rows either finish a company switch or open that level.
            PersonBean bean = mData.get(position);
            if (bean.isApproval()) {
                ToastUtils.show("当前数据正在审批中,暂无法使用");
                return;
            }
            if (bean.isUserType()) {
                if (options.getFilterSelect().contains(bean.getId())) {
                    return;
                }
                if (bean.isSelect()) {
                    cancelSelect(bean);
                }  else {
                    if (options.isSingleSelect()) {
                        setCancelAll();
                    }
                    selectPerson(bean);
                }
                mAdapter.notifyDataSetChanged();
                // 单选自动结束
                if (options.isSingleSelect() && mSelectData.size() > 0 && options.isSingleAuto()) {
                    handleResult();
                }
            } else {
                // In company-switch mode, a company with no nodes or only one is taken as the
                // final choice; e.g. one with two nodes is opened instead.
                if (options.getSelectType() == SelectPersonType.SWITCH_COMPANY && (bean.getNodes() == null || bean.getNodes().size() <= 1)) {
                    setCancelAll();
                    selectPerson(bean);
                    mAdapter.notifyDataSetChanged();
                    handleResult();
                } else {
                    addPath(bean);
                    pageNo = 1;
                    canSelectCount = 0;
                    curBean = bean;
                    loadData(bean);
                }
            }
            switchCancelBtn();
            processPath();
            // Reached by every click that is not stopped above, whether it selects or opens a
            // level.
            setNextTenantId(bean.getTenantId());
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }

        @Override
        public void onItemLong(int position) {

        }

        @Override
        public boolean canTryCapture() {
            return true;
        }
    }

    class SearchMoveDelegate implements SweepMoveDelegate {

        @Override
        public void operationAction(SlideAction action, int position) {

        }

        @Override
        public void onItemClick(int position) {
            // Search rows never open a level. User rows, or any row in company-switch mode, toggle
            // unless an ancestor department is already selected.
            PersonBean bean = mSearchData.get(position);
            if (bean.isApproval()) {
                ToastUtils.show("当前数据正在审批中,暂无法使用");
                return;
            }
            if (bean.isUserType() || options.getSelectType() == SelectPersonType.SWITCH_COMPANY) {
                if (options.getFilterSelect().contains(bean.getId())) {
                    return;
                }
                if (isParentLevelSelected(bean)) {
                    showToast("该用户隶属的部门已经被选择");
                } else {
                    if (bean.isSelect()) {
                        // Finds the map key whose bean has this id; if none matches, the empty key
                        // leaves both maps unchanged.
                        String key = "";
                        for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
                            PersonBean selectBean = entry.getValue();
                            if (bean.getId().equals(selectBean.getId())) {
                                key = entry.getKey();
                                break;
                            }
                        }
                        mSelectData.remove(key);
                        View view = mSelectView.get(key);
                        selectLayout.removeView(view);
                        mSelectView.remove(key);
                    } else {
                        if (options.isSingleSelect()) {
                            cancelAll();
                        }
                        addUserView(bean);
                        mSelectData.put(bean.getId(), bean);
                    }
                    // The flag is flipped after the maps are updated, so it ends up matching
                    // whether the id was added or removed.
                    bean.setSelect(!bean.isSelect());
                    mSearchAdapter.notifyDataSetChanged();
                    // 单选自动结束
                    if (options.isSingleSelect() && mSelectData.size() > 0 && options.isSingleAuto()) {
                        handleResult();
                    }
                }
            }
            setNextTenantId(bean.getTenantId());
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }

        @Override
        public void onItemLong(int position) {
        }

        @Override
        public boolean canTryCapture() {
            return true;
        }
    }


    class ListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same flow as ListMoveDelegate.onItemClick, except a single selection never finishes
            // the activity by itself.
            PersonBean bean = mData.get(position);
            if (bean.isApproval()) {
                ToastUtils.show("当前数据正在审批中,暂无法使用");
                return;
            }
            if (bean.isUserType()) {
                if (options.getFilterSelect().contains(bean.getId())) {
                    return;
                }
                if (bean.isSelect()) {
                    cancelSelect(bean);
                }  else {
                    if (options.isSingleSelect()) {
                        setCancelAll();
                    }
                    selectPerson(bean);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (options.getSelectType() == SelectPersonType.SWITCH_COMPANY && (bean.getNodes() == null || bean.getNodes().size() <= 1)) {
                    setCancelAll();
                    selectPerson(bean);
                    mAdapter.notifyDataSetChanged();
                    handleResult();
                } else {
                    addPath(bean);
                    pageNo = 1;
                    canSelectCount = 0;
                    curBean = bean;
                    loadData(bean);
                }
            }
            switchCancelBtn();
            processPath();
            setNextTenantId(bean.getTenantId());
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    class SearchItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same flow as SearchMoveDelegate.onItemClick, plus a bottom count update; a single
            // selection never finishes the activity by itself.
            PersonBean bean = mSearchData.get(position);
            if (bean.isApproval()) {
                ToastUtils.show("当前数据正在审批中,暂无法使用");
                return;
            }
            if (bean.isUserType() || options.getSelectType() == SelectPersonType.SWITCH_COMPANY) {
                if (options.getFilterSelect().contains(bean.getId())) {
                    return;
                }
                if (isParentLevelSelected(bean)) {
                    showToast("该用户隶属的部门已经被选择");
                } else {
                    if (bean.isSelect()) {
                        String key = "";
                        for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
                            PersonBean selectBean = entry.getValue();
                            if (bean.getId().equals(selectBean.getId())) {
                                key = entry.getKey();
                                break;
                            }
                        }
                        mSelectData.remove(key);
                        View selectView = mSelectView.get(key);
                        selectLayout.removeView(selectView);
                        mSelectView.remove(key);
                    } else {
                        if (options.isSingleSelect()) {
                            cancelAll();
                        }
                        addUserView(bean);
                        mSelectData.put(bean.getId(), bean);
                    }
                    setBottomSelectedCount(mSelectData.size());
                    bean.setSelect(!bean.isSelect());
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
            setNextTenantId(bean.getTenantId());
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    class ListRefreshListener implements BaseRefreshListener {

        /**
         * Empty because pull-to-refresh is turned off on this list in initData.
         */
        @Override
        public void refresh() {
        }

        @Override
        public void loadMore() {
            // The flag must be set before loadData so filterData appends the next page and adds to
            // the counters.
            isLoadMore = true;
            pageNo++;
            loadData(curBean);
        }
    }

    class SearchRefreshListener implements BaseRefreshListener {

        @Override
        public void refresh() {

        }

        @Override
        public void loadMore() {
            // The flag makes filterSearchData append this page to the current results.
            isLoadMore = true;
            searchPageNo++;
            loadSearchData();
        }
    }

    //endregion
}
