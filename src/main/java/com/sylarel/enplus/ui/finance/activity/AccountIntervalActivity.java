/*
 * Lets the user pick one accounting period, or a range of them, from a tree loaded for one account
 * set, then returns the choice to the caller. launch passes a filter map, and initView reads from
 * it the current selection, the allowed range and the account id. initData fetches the tree, and
 * showIntervals prunes it to the allowed ids, rebuilds the start and end picks from the previous
 * selection and binds the adapter. onValueSelected is registered as the adapter's listener; it
 * pairs picks into a start and an end and refills the shared id, name and year lists.
 * confirmSelection joins those lists into a new filter map, sets it as the result and finishes.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.adapter.AccountIntervalAdapter;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会计期间选择界面
 */
public class AccountIntervalActivity extends BaseActivity implements ValueSelectedCallback<AccountIntervalBean> {

    @BindView(R.id.select_interval_tv)
    TextView selectIntervalTv;
    @BindView(R.id.account_interval_rv)
    RecyclerView accountIntervalRv;

    private List<AccountIntervalBean> allIntervals = new ArrayList<>();//所有的会计期间
    /**
     * Ids of the current choice in tree order. collectSelectedBeans matches only its first and
     * last entries. The same list object is given to the adapter, so it is only ever cleared and
     * refilled, never reassigned.
     */
    private List<String> selectedIds = new ArrayList<>();//选择会计期间的id
    private List<String> selectedNames = new ArrayList<>();//选择会计期间的名称
    private List<String> rangeIds = new ArrayList<>();//可选会计期间的范围id
    /**
     * Normally holds the start and end picks. A single period appears as the same bean twice. Like
     * selectedIds, it is edited in place because the adapter was given this object.
     */
    private List<AccountIntervalBean> selectedBeans = new ArrayList<>();//选中的bean
    /**
     * Distinct years of the chosen periods, in first-seen order; addYearNum fills it.
     */
    private List<String> yearNums = new ArrayList<>();//选择会计期间的年份

    private AccountIntervalAdapter adapter;
    private String accountId;   //账套id
    /**
     * Read from the is_query_all extra. True fetches the tree through getAccountTimes and false
     * through getAccountIntervals.
     */
    private boolean queryAll;
    /**
     * Opens the picker with queryAll false. The result map comes back under finace_filter.
     */
    public static void launch(Activity cx, Map<String, Object> filterMap,int requestCode){
        launch(cx, filterMap, false, requestCode);
    }
    /**
     * The filter map must really be Serializable at runtime, since it is cast for putExtra.
     * initView reads accountingPeriod, accountingPeriodNamePC, accountingPeriodRange and accountId
     * from it.
     */
    public static void launch(Activity cx,  Map<String, Object> filterMap,boolean queryAll,int requestCode){
        Intent it = new Intent(cx,AccountIntervalActivity.class);
        it.putExtra("finace_filter", (Serializable)filterMap);
        it.putExtra("is_query_all",queryAll);
        cx.startActivityForResult(it,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_account_interval);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("选择会计期间");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                confirmSelection();
            }
        });
        // The lists are cleared before parsing, so running initView again does not append a second
        // copy of the previous selection.
        selectedIds.clear();
        selectedNames.clear();
        rangeIds.clear();

        queryAll = getIntent().getBooleanExtra("is_query_all", false);
        Map<String, Object> filterMap = (Map<String, Object>) getIntent().getSerializableExtra("finace_filter");

        if(filterMap != null){
            //获取当前选择的会计期间列表
            String periodIds = StrUtils.valueOf(filterMap.get("accountingPeriod"));
            // Comma-separated ids: for example "p1,p2,p3" gives [p1, p2, p3], and a value without
            // a comma becomes a single entry. An empty value leaves the list empty.
            if(!StrUtils.isEmpty(periodIds)){
                if(periodIds.contains(",")){
                    String[] items = periodIds.split(",");
                    if(items != null){
                        selectedIds.addAll(Arrays.asList(items));
                    }
                }else{
                    selectedIds.add(periodIds);
                }
            }
            //获取当前选择的会计期间名称列表
            String periodNames = StrUtils.valueOf(filterMap.get("accountingPeriodNamePC"));
            if(!StrUtils.isEmpty(periodNames)){
                if(periodNames.contains(",")){
                    String[] items = periodNames.split(",");
                    if(items != null){
                        selectedNames.addAll(Arrays.asList(items));
                    }
                }else{
                    selectedNames.add(periodNames);
                }
            }

            //获取可选的会计期间id列表
            String periodRangeIds = StrUtils.valueOf(filterMap.get("accountingPeriodRange"));
            // An empty range list means no filtering, and filterIntervals then keeps every
            // interval.
            if(!StrUtils.isEmpty(periodRangeIds)){
                if(periodRangeIds.contains(",")){
                    String[] items = periodRangeIds.split(",");
                    if(items != null){
                        rangeIds.addAll(Arrays.asList(items));
                    }
                }else{
                    rangeIds.add(periodRangeIds);
                }
            }

            //获取账套id
            accountId = StrUtils.valueOf(filterMap.get("accountId"));
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both endpoints use the accountId and queryAll that initView sets, so initView must run
        // first. Without a filter map, accountId is still null here.
        loadDialog.show();
        (queryAll ? ApiManager
                .getTaskService()
                .getAccountTimes(accountId, "000"):
                ApiManager
                        .getTaskService()
                        .getAccountIntervals(accountId, "000"))
                .compose(new BaseDataTransformer<List<AccountIntervalBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<AccountIntervalBean>>() {

                    @Override
                    public void onSuccess(List<AccountIntervalBean> list) {
                        showIntervals(list);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }, 2, true));
    }

    /**
     * A null or empty response shows the retry warning and leaves the previous tree in place.
     * Otherwise the steps run in order: prune, turn the stored ids back into start and end beans,
     * bind, then write the text from those beans.
     */
    private void showIntervals(List<AccountIntervalBean> list){

        if (list != null && list.size() > 0){
            dataErrorView.hide();
            allIntervals.clear();
            // Pruning may leave nothing. The empty tree is still bound, and no error view is shown
            // in that case.
            allIntervals.addAll(filterIntervals(list));
            selectedBeans.clear();
            collectSelectedBeans(-1, allIntervals);
            setupAdapter(allIntervals);
            updateSelectedIntervalText();
        }else { //数据异常界面
            dataErrorView.setRetryWarn(1006);
        }
    }

    /**
     * 过滤可选的会计期间
     */
    private List<AccountIntervalBean> filterIntervals(List<AccountIntervalBean> list){
        // Recursive, and it mutates the tree: a parent survives only if some descendant leaf is in
        // rangeIds, and its nodes are replaced by the pruned children. For example, range [p2]
        // with year Y holding p1 and p2 keeps Y with nodes [p2], while a year holding only p5 is
        // dropped. Null entries are skipped.
        List<AccountIntervalBean> intervalBeans = new ArrayList<>();

        if(list != null && list.size() > 0){
            if(rangeIds != null && rangeIds.size() > 0){
                for(int i = 0; i < list.size(); i++){
                    AccountIntervalBean allIntervalBean = list.get(i);

                    if(allIntervalBean != null){
                        // A parent's own id is never tested against rangeIds; it is kept only
                        // through its children.
                        if(allIntervalBean.getNodes() != null && allIntervalBean.getNodes().size() > 0){
                            List<AccountIntervalBean> intervalBeans1 = filterIntervals(allIntervalBean.getNodes());
                            if(intervalBeans1 != null && intervalBeans1.size() > 0){
                                allIntervalBean.setNodes(intervalBeans1);
                                intervalBeans.add(allIntervalBean);
                            }
                        }else {
                            if(rangeIds.contains(allIntervalBean.getId())){
                                intervalBeans.add(allIntervalBean);
                            }
                        }
                    }
                }
            }else {
                // With no range, every entry at this level is kept as it is, and children are not
                // visited.
                intervalBeans.addAll(list);
            }
        }
        return intervalBeans;
    }

    /**
     * 收集选中的bean
     */
    private void collectSelectedBeans(int parentPosition, List<AccountIntervalBean> list) {
        // Depth-first pass over the pruned tree that does two jobs. It rebuilds selectedBeans from
        // the first and last stored ids, in traversal order, and it writes index data onto every
        // child node. The top-level call passes -1, so top-level beans are not given indices here.
        for (int i = 0; i < list.size(); i++) {
            AccountIntervalBean intervalBean = list.get(i);

            if(intervalBean != null){
                // Only the two ends are matched. The ids between them stay in selectedIds and are
                // returned as they are if the user confirms without picking again.
                if(selectedIds != null && selectedIds.size() > 0 && (intervalBean.getId().equals(selectedIds.get(0))
                        || intervalBean.getId().equals(selectedIds.get(selectedIds.size() - 1)))){
                    // A single stored id is added twice so that selectedBeans still holds a start
                    // and an end; for example [p3] gives [p3, p3]. The first pick in
                    // onValueSelected then sees two beans and starts a new pair.
                    if(selectedIds.size() == 1){
                        selectedBeans.add(intervalBean);
                    }
                    selectedBeans.add(intervalBean);
                }

                // Indices are written on each child node; parentPosition is the position of its
                // parent within the enclosing list.
                if(parentPosition != -1){
                    intervalBean.setParentIndex(parentPosition);
                    intervalBean.setSelfIndex(i);
                }
                // Recursion passes i, so a grandchild's parentIndex is its parent's position among
                // its siblings, not a path from the root.
                if(intervalBean.getNodes() != null && intervalBean.getNodes().size() > 0){
                    collectSelectedBeans(i, intervalBean.getNodes());
                }
            }

        }
    }

    /**
     * A new adapter is built on every load. It is handed the same selectedIds and selectedBeans
     * objects that onValueSelected later edits, and this activity is registered as its listener.
     */
    private void setupAdapter(List<AccountIntervalBean> intervalBeans) {
        adapter = new AccountIntervalAdapter(this, intervalBeans, selectedIds, selectedBeans);
        accountIntervalRv.setLayoutManager(new LinearLayoutManager(this));
        accountIntervalRv.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Takes the first and last picks and puts the one with the lower getIndex first. It writes
     * "start-end" both as the text and as the period_name tag that confirmSelection returns. With
     * no picks, the text and the tag keep their old values.
     */
    private void updateSelectedIntervalText() {
        if(selectedBeans != null && selectedBeans.size() > 0){
            AccountIntervalBean bean1 = selectedBeans.get(0);
            AccountIntervalBean bean2 = selectedBeans.get(selectedBeans.size() - 1);

            if(bean1 != null && bean2 != null){
                String name;
                String showName;
                if(bean1.getIndex() < bean2.getIndex()){
                    name = bean1.getTitleContent() + "-" + bean2.getTitleContent();
                    showName = name;
                }else if(bean1.getIndex() > bean2.getIndex()){
                    name = bean2.getTitleContent() + "-" + bean1.getTitleContent();
                    showName = name;
                }else {
                    name = bean2.getTitleContent();
                    showName = bean1.getTitleContent() + "-" + bean2.getTitleContent();
                }
                selectIntervalTv.setText(name);
                selectIntervalTv.setTag(R.id.period_name, showName);
            }
        }
    }

    /**
     * Picks pair up: the first sets the start, the second sets the end, and a third starts over.
     * Right after load selectedBeans may already hold two beans, so the first pick then also
     * starts over.
     */
    @Override
    public void onValueSelected(AccountIntervalBean bean) {
        if(bean == null){
            return;
        }

        if(selectedBeans.size() >= 2){
            selectedBeans.clear();
        }

        // Ids, names and years are rebuilt from scratch on every pick. yearNums is cleared too, so
        // addYearNum removes duplicates only within this selection.
        selectedIds.clear();
        selectedNames.clear();
        yearNums.clear();

        selectedBeans.add(bean);

        // With one pick so far, the result is just that period; picking p4 makes selectedIds [p4].
        if(selectedBeans.size() == 1){
            selectedIds.add(selectedBeans.get(0).getId());
            addYearNum(selectedBeans.get(0).getYearNum());
            selectedNames.add(selectedBeans.get(0).getName());
            updateSelectedIntervalText();
        }else if(selectedBeans.size() == 2){
            if(selectedBeans.get(0) != null && selectedBeans.get(1) != null){
                double position1 = selectedBeans.get(0).getIndex();
                double position2 = selectedBeans.get(1).getIndex();
                // If either index is negative, the lists stay empty and the text keeps its
                // previous value, while both beans stay picked.
                if(position1 >= 0 && position2 >= 0){
                    if(position1 == position2){
                        selectedIds.add(selectedBeans.get(0).getId());
                        addYearNum(selectedBeans.get(0).getYearNum());
                        selectedNames.add(selectedBeans.get(0).getName());
                    }else {
                        // The bounds are ordered so that collectRange gets start <= end. Picks
                        // with indices 7 then 3 collect indices 3 through 7.
                        if(position1 < position2){
                            collectRange(allIntervals, position1, position2);
                        }else {
                            collectRange(allIntervals, position2, position1);
                        }
                    }
                    updateSelectedIntervalText();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 收集范围内的对应的id，年份，名称
     */
    private void collectRange(List<AccountIntervalBean> list,double start,double end) {
        // Walks the whole pruned tree and takes every bean whose getIndex lies in [start, end],
        // inclusive at both ends. A parent is included too if its index falls inside. Children are
        // visited whether or not their parent matched, so the lists come out in depth-first order.
        if(list != null && list.size() > 0){
            for (AccountIntervalBean intervalBean : list) {
                if(intervalBean != null){
                    if(intervalBean.getIndex() >= start && intervalBean.getIndex() <= end){
                        selectedIds.add(intervalBean.getId());
                        selectedNames.add(intervalBean.getName());
                        addYearNum(intervalBean.getYearNum());
                    }
                    if(intervalBean.getNodes() != null && intervalBean.getNodes().size() > 0){
                        collectRange(intervalBean.getNodes(), start, end);
                    }
                }
            }
        }
    }

    /**
     * Adds a year only once and keeps first-seen order: periods in years Y1, Y1, Y2 give [Y1, Y2].
     */
    private void addYearNum(String yearNum){
        if(!yearNums.contains(yearNum)){
            yearNums.add(yearNum);
        }
    }

    /**
     * 确定选择会计期间
     */
    private void confirmSelection() {
        // Joins ids, names and years with commas. The accountingPeriod and accountingPeriodNamePC
        // keys match the ones initView reads, so the caller can pass this map back to launch to
        // reopen with the same selection. The range and the account id are not copied into it.
        StringBuffer yearNumStr = new StringBuffer();//当前选择的会计期间id
        if (selectedIds != null && selectedIds.size() > 0) {
            for (String id : selectedIds) {
                // indexOf finds the first occurrence, so an id repeating the first one is
                // appended without a separating comma.
                if(selectedIds.indexOf(id) == 0){
                    yearNumStr.append(id);
                }else{
                    yearNumStr.append(",");
                    yearNumStr.append(id);
                }
            }
        }

        StringBuffer selectedName = new StringBuffer();//当前选择的会计期间的名字
        if (selectedNames != null && selectedNames.size() > 0) {
            // Names are joined by position, so a repeated name still gets its comma: [A, A] gives
            // "A,A".
            for (int i = 0; i < selectedNames.size(); i++) {
                String name = selectedNames.get(i);
                if(i == 0){
                    selectedName.append(name);
                }else {
                    selectedName.append(",");
                    selectedName.append(name);
                }
            }
        }

        StringBuffer selectedYear = new StringBuffer();//当前选择的年份
        // yearNums has no duplicates, so indexOf returns 0 only for the first year and every later
        // year gets a comma.
        if(yearNums != null && yearNums.size() > 0){
            for(String yearId : yearNums){
                if(yearNums.indexOf(yearId) == 0){
                    selectedYear.append(yearId);
                }else{
                    selectedYear.append(",");
                    selectedYear.append(yearId);
                }
            }
        }

        Intent intent = new Intent();
        Map<String,Object> map = new HashMap<>();
        map.put("accountingPeriod",yearNumStr.toString());
        // The tag is null if no interval was ever shown, because it is set only in
        // updateSelectedIntervalText.
        map.put("accountingPeriodName",StrUtils.valueOf(selectIntervalTv.getTag(R.id.period_name)));
        map.put("accountingPeriodNamePC",selectedName.toString());
        map.put("yearNum",selectedYear.toString());
        intent.putExtra("finace_filter",(Serializable) map);
        setResult(RESULT_OK,intent);
        finish();
    }
}
