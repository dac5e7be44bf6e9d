/*
 * Keeps the rows of one repeating detail area of a form in two collections that must stay in step:
 * a map for lookup by key and a list in display order. ModelDetailView builds and removes rows and
 * calls back through addDetailItem, removeDetailItem and the other DetailAreaView methods. This
 * class validates the rows, gathers submit and update data from them, and renumbers the row
 * headers. Picker results arrive in onActivityResult, which hands them on later on the main
 * thread; relevance results pass through RelevanceResultProcess before rows are loaded and
 * matching main-form fields are filled. Every reset clears both collections before
 * fieldView.findViews rebuilds the rows.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.listener.DetailAreaView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.SimpleCallback;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;
import com.sylarel.enplus.ui.model.modelviews.ModelDetailView;
import com.sylarel.enplus.ui.model.modelviews.ModelSubsetView;
import com.sylarel.enplus.ui.model.modelviews.ModelTimerShaftView;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.RelevanceResultProcess;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述 子明细
 */
public class ModelDetailInfo extends ModelBaseInfo implements DetailAreaView {

    private ModelDetailView fieldView; //明细视图控制器
    /**
     * Filled only by addDetailItem, whose key is the row object's hashCode as a string. Once
     * created through the getter it is a LinkedHashMap, so iteration follows insertion order, not
     * display order.
     */
    private Map<String,ModelDetailItemInfo> detailAreaInfoMap;    //保存明细中的字段子项, key:明细index(detailIndex),
    /**
     * Display order of the rows. Row numbering, getIndexByPosition, getUpdateData's rowNo and the
     * sort-free submit order all come from positions in this list.
     */
    private List<ModelDetailItemInfo> detailSort;    //保存排序
    private ViewContainer mContainer;
    private BaseActivity mActivity;
    /**
     * Turns raw picked records into the dataMap/refMap result consumed by the relevance listeners
     * below.
     */
    private RelevanceResultProcess relevanceResultProcess;
    /**
     * Set only by onActivityDetailResult and read by processCardRelevanceData;
     * onActivitySubSetResult works with its own local value instead.
     */
    private String relevanceType;   // 明细关联的类型

    private GlobalModelProvider dataDelegate;

    /**
     * The view is created before bindSweepController(this) so the view can call back into
     * openSweepItem and closeSweepItem. dataDelegate is kept for processMainView, which writes
     * into main-form fields.
     */
    public ModelDetailInfo(ViewContainer container, GlobalModelProvider dataDelegate) {
        super(container.getFieldBean());
        type = 1002;
        mContainer = container;
        mActivity = container.getActivity();
        fieldView = new ModelDetailView(container, dataDelegate);
        fieldView.bindSweepController(this);
        this.dataDelegate = dataDelegate;
        relevanceResultProcess = new RelevanceResultProcess(container.getActivity());
    }

    @Override
    public BaseModelView getFieldView() {
        return fieldView;
    }

    /**
     * 该子选集中是否有该字段key
     * @param fieldKey
     * @return
     */
    public boolean isHasFieldKey(String fieldKey) {
        // Answers from the first row only, so it is false when there are no rows or the key is
        // null.
        return detailSort != null && fieldKey != null && detailSort.size() > 0 && detailSort.get(0).isHasFieldKey(fieldKey);
    }

    /**
     * 该明细中是否有该字段key（不含子集）
     * @param fieldKey
     * @return
     */
    public boolean isHasFieldKeyNoSub(String fieldKey) {
        // Same first-row check as isHasFieldKey, but asks the row to ignore fields inside its
        // subsets.
        return detailSort != null && fieldKey != null && detailSort.size() > 0 && detailSort.get(0).isHasFieldKeyNoSub(fieldKey);
    }

    /**
     * 通知各明细重新计算聚合目标字段
     */
    public void notificationCalculationGatherField() {
        // Lets each row recompute its aggregate target fields; the relevance loaders call this
        // after new rows are loaded so the totals include them.
        if (detailAreaInfoMap != null && !detailAreaInfoMap.isEmpty()) {
            for (Map.Entry<String,ModelDetailItemInfo> entry : detailAreaInfoMap.entrySet()) {
                ModelDetailItemInfo modelDetailItemInfo = entry.getValue();
                if (modelDetailItemInfo != null) {
                    modelDetailItemInfo.notifactionDetailCalculationDestField();
                }
            }
        }
    }

    /**
     * Lazily creates the map, so other methods that read the field directly still guard against
     * null.
     */
    public Map<String, ModelDetailItemInfo> getDetailAreaInfoMap() {
        if (detailAreaInfoMap == null) {
            detailAreaInfoMap = new LinkedHashMap<>();
        }
        return detailAreaInfoMap;
    }

    private List<ModelDetailItemInfo> getDetailSort() {
        if (detailSort == null) {
            detailSort = new ArrayList<>();
        }
        return detailSort;
    }

    /**
     * Returns null for a null, unknown or never-registered index instead of throwing.
     */
    @Override
    public ModelDetailItemInfo getDetailItemInfo(String detailIndex) {
        if (detailAreaInfoMap == null || detailIndex == null || !detailAreaInfoMap.containsKey(detailIndex)) {
            return null;
        }
        return detailAreaInfoMap.get(detailIndex);
    }


    /**
     * The view-level check for this position runs first, then every row in display order; the
     * first error found is returned, and a fresh CheckInfo is returned when nothing failed.
     */
    public CheckInfo checkViewData(int position) {
        CheckInfo checkInfo = fieldView.getCheckInfo(position);
        if (checkInfo.isError()) {
            return checkInfo;
        }
        if (detailSort != null && detailSort.size() > 0) {
            for (ModelDetailItemInfo itemInfo : detailSort) {
                checkInfo = itemInfo.checkViewData(position);
                if (checkInfo.isError()) {
                    return checkInfo;
                }
            }
        }

        return new CheckInfo();
    }

    /**
     * Stops at the first row reporting a change; with no rows it is false.
     */
    public boolean isUpdate() {
        if (detailSort == null || detailSort.size() == 0) {
            return false;
        }
        for (ModelDetailItemInfo itemInfo : detailSort) {
            if (itemInfo.isUpdate()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取明细板块已存在数据的修改数据
     * @return UpdateSubmit
     */
    public UpdateSubmit getUpdateData() {
        // Collects per-row changes. Each row's non-empty tree map is tagged with "rowNo" equal to
        // its index in detailSort, so the third row gets rowNo 2 even if earlier rows were
        // skipped. Tile maps from all rows are merged into one map, and later rows win on equal
        // keys. The result is null when there are no rows or no row changed anything.
        Map<String, Object> tileMap = new HashMap<>();
        List<Map<String , Object>> treeList = new ArrayList<>();
        if (detailSort == null || detailSort.size() == 0) {
            return null;
        }
        for (int i = 0; i < detailSort.size(); i++) {
            ModelDetailItemInfo tmpItemInfo = detailSort.get(i);
            if (tmpItemInfo == null) {
                continue;
            }
            UpdateSubmit updateSubmit = tmpItemInfo.getUpdateData();
            if (updateSubmit == null) {
                continue;
            }
            if (updateSubmit.getTreeData() != null && updateSubmit.getTreeData() instanceof Map) {
                Map<String, Object> treeDataMap = (Map<String, Object>) updateSubmit.getTreeData();
                if (treeDataMap.size() > 0) {
                    // Writes into the map the row returned, so the row's own update map also gains
                    // rowNo.
                    treeDataMap.put("rowNo", i);
                    treeList.add(treeDataMap);
                }
            }
            if (updateSubmit.getTileData() != null && updateSubmit.getTileData() instanceof Map) {
                Map<String, Object> tileDataMap = (Map<String, Object>) updateSubmit.getTileData();
                if (tileDataMap.size() > 0) {
                    tileMap.putAll(tileDataMap);
                }
            }

        }
        UpdateSubmit result = new UpdateSubmit();
        if (treeList.size() > 0 || tileMap.size() > 0) {
            if (treeList.size() > 0) {
                result.setTreeData(treeList);
            }
            if (tileMap.size() > 0) {
                result.setTileData(tileMap);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * 获取子选集的提交数据,并且还是排序后的数据
     * @param isOrder	是否需要排序
     * @return 返回保存数据
     */
    public List<Map<String, Object>> getSubmitData(boolean isOrder) {
        // Gathers one map per row that holds at least one filled value, then appends the extra
        // records the view keeps in getMoreData. Rows with only blank values are left out, so the
        // list can be shorter than detailSort.
        List<Map<String, Object>> list = new ArrayList<>();
        if (detailSort != null && detailSort.size() != 0) {
            for (ModelDetailItemInfo tmpItemInfo : detailSort) {
                // 获取到每一个key-value数据
                Map<String, Object> tmp = tmpItemInfo.getSubmitData();
                // isMapEmpty returns true when some value is filled, so only rows with real input
                // are submitted.
                if (tmp != null && isMapEmpty(tmp)) {
                    list.add(tmp);
                }
            }

        }

        // 将关联进来的多条数据放入提交数据中
        if (fieldView != null && fieldView.getMoreData() != null && fieldView.getMoreData().size() > 0) {
            List<Map<String, Object>> moreData = fieldView.getMoreData();
            for (Map<String, Object> item : moreData) {
                if (item != null && item.size() > 0) {
                    // Rewrites a list-valued ID as one string inside the view's own moreData
                    // entry, so later calls find a string already.
                    if (item.containsKey(ModelKey.ID) && item.get(ModelKey.ID) instanceof List) { //数组转String
                        item.put(ModelKey.ID, StrUtils.listToString((List) item.get(ModelKey.ID)));
                    }
                    list.add(item);
                }
            }
        }


        // 排序
        if (isOrder) {
            // No target field means the list stays in row order followed by the extra records.
            String targetField = StrUtils.objToString(fieldBean.getTargetField());
            if (!TextUtils.isEmpty(targetField)) {
                final String showsSort = fieldBean.getShowsSort();
                // Orders rows by the target field's value as text, ascending, or descending when
                // showsSort is "2" (the operands are swapped). For values "b" and "a" ascending
                // gives a, b and "2" gives b, a. List values, such as picked members, are compared
                // by their joined NAME entries.
                Collections.sort(list, new Comparator<Object>() {
                    public int compare(Object m1, Object m2) {
                        Map<String, Object> map1 = (Map) m1;
                        Map<String, Object> map2 = (Map) m2;
                        Object value1 = map1.get(targetField);
                        Object value2 = map2.get(targetField);
                        // Only the first map's value decides whether both values are treated as
                        // lists.
                        if(value1 instanceof List) {
                            String v1, v2;
                            if("2".equals(showsSort)) {
                                v1 = StrUtils.joinListValue((List<Map<String, Object>>) value2, ModelKey.NAME, false);
                                v2 = StrUtils.joinListValue((List<Map<String, Object>>) value1, ModelKey.NAME, false);
                            } else {
                                v1 = StrUtils.joinListValue((List<Map<String, Object>>) value1, ModelKey.NAME, false);
                                v2 = StrUtils.joinListValue((List<Map<String, Object>>) value2, ModelKey.NAME, false);
                            }
                            return v1.compareTo(v2);
                        } else {
                            if("2".equals(showsSort)) {
                                return MapUtils.getString(map2, targetField).compareTo(MapUtils.getString(map1, targetField));
                            } else {
                                return MapUtils.getString(map1, targetField).compareTo(MapUtils.getString(map2, targetField));
                            }
                        }
                    }
                });
            }

        }

        return list;
    }

    /**
     * 获取第一条明细的汇总提交数据
     * @return  null
     */
    public List<CollectDataBean> getCollectSubmitData() {
        // Only the first row is asked; null when there are no rows.
        if (detailSort == null || detailSort.size() <= 0) {
            return null;
        }

        ModelDetailItemInfo itemInfo = detailSort.get(0);
        return itemInfo.getCollectSubmitData();
    }

    /**
     * Combines every row's business data in display order; an empty object comes back when there
     * are no rows.
     */
    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData submitBusinessData = new SubmitBusinessData();
        if (detailSort != null && detailSort.size() != 0) {
            for (ModelDetailItemInfo tmpItemInfo : detailSort) {
                submitBusinessData.putAll(tmpItemInfo.getSubmitBusinessData());
            }
        }
        return submitBusinessData;
    }

    /**
     * 判断填写值是否为空
     * @param tmp	填写值
     * @return  true  表示 此字段为第一次填写有值  ||   false 表示 此字段为第一次填写值报空
     */
    private boolean isMapEmpty(Map<String, Object> tmp) {
        // Returns true when any value is a non-empty ArrayList or renders to text other than "",
        // "null" or "NULL". Example: {a:"", b:[]} gives false, while {a:"", b:"x"} gives true.
        // Empty ArrayLists are skipped rather than tested as text.
        if (!tmp.isEmpty()) {
            for (Map.Entry<String, Object> item : tmp.entrySet()) {
                Object value = item.getValue();
                if (value instanceof ArrayList) {
                    ArrayList list = (ArrayList)value;
                    if ( list != null && list.size() > 0 ){
                        return true;
                    }else{
                        continue;
                    }
                }
                String value2 = StrUtils.objToString(value);
                if ( value2 != null && !"".equals(value2) && !"null".equals(value2) && !"NULL".equals(value2)){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 拍照识别回调 获取内部字段进行判断是否可编辑的方法
     * @return
     */
    public ModelAttachmentView getImageViewByEdit(){
        // Returns the first attachment view any row offers, in map insertion order, or null.
        if (detailAreaInfoMap != null && !detailAreaInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelDetailItemInfo> item : detailAreaInfoMap.entrySet()) {
                ModelDetailItemInfo detailItemInfo= item.getValue();
                ModelAttachmentView attachmentView = detailItemInfo.getImageViewByEdit();
                if(attachmentView != null){
                    return attachmentView;
                }
            }
        }
        return null;
    }


    /** 引用来的数据 */
    public void quoteCollectData(Object dataObj) {
        // Both collections are emptied before findViews so the rows rebuilt from dataObj register
        // into empty collections through addDetailItem.
        if(detailAreaInfoMap != null){
            detailAreaInfoMap.clear();
        }

        if(detailSort != null){
            detailSort.clear();
        }

        fieldView.findViews();
        fieldView.setValueIfNeeded(dataObj);
    }

    @Override
    public void addDetailItem(ModelDetailItemInfo itemInfo, int position) {
        // The key is the row's hashCode as a string, so lookups by detail index only succeed where
        // the row's index matches that key.
        getDetailAreaInfoMap().put(""+itemInfo.hashCode(), itemInfo);

        // -1 or any position at or past the end appends: with 3 rows, position 5 adds at index 3,
        // while position 1 inserts before the current second row.
        if (position == -1 || position >= getDetailSort().size()) {
            getDetailSort().add(itemInfo);
        } else {
            getDetailSort().add(position, itemInfo);
        }
    }


    @Override
    public void removeDetailItem(String detailIndex) {
        // Removes the row from both collections; an unknown or null index changes nothing.
        if (detailAreaInfoMap != null && detailIndex != null && detailAreaInfoMap.containsKey(detailIndex)) {
            ModelDetailItemInfo itemInfo = detailAreaInfoMap.get(detailIndex);
            detailSort.remove(itemInfo);
            detailAreaInfoMap.remove(detailIndex);
        }
    }

    @Override
    public void resetAreaNumber() {
        // Needs detailSort to exist. A single row shows the area's field name and hides its header
        // layout and top spacer. With several rows each header is shown and numbered two digits up
        // to 9, so row 1 shows "01" and row 10 shows "10"; only the first row hides its top
        // spacer. With zero rows the loop does nothing.
        if (detailSort.size() == 1) {
            LinearLayout rootLayout = detailSort.get(0).getRootLayout();
            if (rootLayout == null) {
                return;
            }
            TextView numberTxt = rootLayout.findViewById(R.id.model_detail_name_txt);
            View detailTopEmpty = rootLayout.findViewById(R.id.model_detail_top_empty);
            // 修改序号
            if (numberTxt != null) {
                numberTxt.setText(mContainer.getFieldBean().getAppFieldName());
            }
            if (detailTopEmpty != null) {
                detailTopEmpty.setVisibility(View.GONE);
            }
            rootLayout.findViewById(R.id.model_detail_head_layout).setVisibility(View.GONE);
        } else {
            for (int i = 0; i < detailSort.size(); i++) {
                LinearLayout rootLayout = detailSort.get(i).getRootLayout();
                if (rootLayout == null) {
                    continue;
                }
                TextView numberTxt = rootLayout.findViewById(R.id.model_detail_name_txt);
                rootLayout.findViewById(R.id.model_detail_head_layout).setVisibility(View.VISIBLE);
                View detailTopEmpty = rootLayout.findViewById(R.id.model_detail_top_empty);

                // 修改序号
                if (numberTxt != null) {
                    int count = i + 1;
                    numberTxt.setText(count < 10 ? ("0" + count) : (count + ""));
                }

                if (i == 0) {
                    detailTopEmpty.setVisibility(View.GONE);
                } else {
                    detailTopEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void switchAreaDeleteBtn() {
        if (detailAreaInfoMap != null) {
            // Delete buttons show only when the view reports the area visible and the field bean's
            // complete flag is set.
            boolean isVisible = fieldView.applyVisibility();
            for (Map.Entry<String,ModelDetailItemInfo> item : detailAreaInfoMap.entrySet()) {
                ModelDetailItemInfo itemInfo = item.getValue();
                itemInfo.switchDeleteBtn(isVisible && fieldBean.isCompleteFlag());
            }
        }
    }

    @Override
    public String getIndexByPosition(int position) {
        // Out-of-range positions or no rows give "" rather than null.
        if (detailSort != null && position > -1 && position < detailSort.size()) {
            return detailSort.get(position).getDetailIndex();
        }
        return "";
    }


    @Override
    public int getPositionByIndex(String detailIndex) {
        if (detailSort != null && detailSort.size() > 0 && detailIndex != null) {
            for (int i = 0; i < detailSort.size(); i++) {
                if (detailIndex.equals(detailSort.get(i).getDetailIndex())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSize() {
        // Counts rows plus the view's extra records, but gives 0 whenever detailSort is null, even
        // if extra records exist.
        int moreSize = fieldView.getMoreData() != null ? fieldView.getMoreData().size() : 0;
        return detailSort != null ? detailSort.size() + moreSize : 0;
    }


    @Override
    public void OcrItemSetValue(List<Map<String, Object>> resultList) {
        // Results first fill rows that have no submit data, in display order, and leftovers become
        // new rows. Example: 3 results and rows [empty, filled, empty] put result 0 into row 0 and
        // result 1 into row 2, and result 2 goes to addDetailItems.
        if (resultList != null && resultList.size() > 0) {
            int position = 0;
            // 将数据分为两类，一类给没有输明细字段赋值，一类重新创建明细字段
            if (detailSort != null && detailSort.size() > 0) {
                for (ModelDetailItemInfo itemInfo : detailSort) {
                    Map<String, Object> detailData = itemInfo.getSubmitData();
                    if ((detailData == null || detailData.size() == 0) && position < resultList.size()) {
                        itemInfo.replaceItemData(resultList.get(position));
                        position++;
                    }
                }
            }
            //根据勾选的条数进行明细的创建
            if (position < resultList.size()) {
                // subList is a view over resultList, not a copy.
                List<Map<String, Object>> subList = resultList.subList(position, resultList.size());
                fieldView.addDetailItems(subList, false);
            }
        }
    }


    /**
     * Shows a loading dialog, waits one second off the main thread, then handles the result on the
     * main thread because the handlers touch views. The dialog is closed after handling, or on
     * error, and only while the activity is alive.
     */
    public void onActivityResult(final int requestCode, ModelIntent intent) {
        if (mActivity != null && !mActivity.isDestroyed()) {
            mActivity.showLoadDialog(LoadingTip.PROCESS);
        }

        Single.just(intent)
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ModelIntent>() {
                    @Override
                    public void onSuccess(ModelIntent o) {
                        handleResult(o);
                    }

                    // Subset results and detail results take separate paths.
                    private void handleResult(ModelIntent intent) {
                        if (intent.isSubsetArea()) {
                            onActivitySubSetResult(requestCode, intent);
                        } else {
                            onActivityDetailResult(requestCode, intent);
                        }

                        if (mActivity != null && !mActivity.isDestroyed()) {
                            mActivity.closeLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (mActivity != null && !mActivity.isDestroyed()) {
                            mActivity.closeLoadDialog();
                        }
                    }
                });
    }

    /**
     * Handles picks aimed at a subset. With a group key, picked records are sorted into groups and
     * each group goes into the row whose refData carries the same group value, creating that row
     * when none exists. Otherwise the result goes to the subset field in the row named by the
     * detail index.
     */
    private void onActivitySubSetResult(int requestCode, ModelIntent intent) {
        if (intent.isItemMapKey(ModelKey.DETAIL_REF_GROUP)) { // 关联数据是在某个字段下
            // In the grouped path only request 6002 is handled; other codes are ignored.
            if (requestCode == 6002) {
                String relevanceType = String.valueOf(intent.getItemMapValue(ModelKey.DETAIL_REF_PROCESS_TYPE));
                // Replace drops every row; otherwise a single row without data is dropped so
                // picked data does not sit below a blank row.
                if (ModelKey.DETAIL_REF_TYPE_REPLACE.equals(relevanceType)) {
                    getDetailAreaInfoMap().clear();
                    getDetailSort().clear();
                    fieldView.findViews();
                } else if (detailSort != null && detailSort.size() == 1) {
                    ModelDetailItemInfo itemInfo = detailSort.get(0);

                    Map<String, Object> map = itemInfo.getDetailSubmitData();
                    // 仅有一条且无数据时清空
                    if (itemInfo == null || map == null || map.size() == 0) {
                        getDetailAreaInfoMap().clear();
                        getDetailSort().clear();
                        fieldView.findViews();
                    }
                }
                // Grouping relies on GroupFieldVal's equals and hashCode.
                Map<GroupFieldVal, List<Map<String, Object>>> groupMap = subDataGroupProcess((List<Map<String, Object>>) intent.getItemObj());
                Set<GroupFieldVal> keySet = groupMap.keySet();
                for (GroupFieldVal key : keySet) {
                    ModelDetailItemInfo detailItemInfo = hasSameGroup(key);
                    if (detailItemInfo != null) {
                        // 相同分组中创建子选集
                        detailItemInfo.relevanceCreateItem(groupMap.get(key), relevanceType, intent.getSubsetFieldKey());
                    } else {
                        // 先创建明细
                        List<Map<String, Object>> dataMapList = new ArrayList<>();
                        // Builds {refData:{groupFieldVal:...}} so that the new row's refData
                        // yields the same group value and hasSameGroup finds it afterwards.
                        Map<String, Object> tmpMap = new HashMap<>();
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("groupFieldVal", key.getMap());
                        tmpMap.put("refData", dataMap);
                        dataMapList.add(tmpMap);
                        fieldView.loadDetailItems(dataMapList, null);
                        processCardRelevanceData(dataMapList,null);

                        // 再建添加数据
                        detailItemInfo = hasSameGroup(key);
                        if (detailItemInfo != null) {
                            detailItemInfo.relevanceCreateItem(groupMap.get(key), relevanceType, intent.getSubsetFieldKey());
                        }
                    }
                }
            }
        } else {    // 在某个位置下
            ModelDetailItemInfo detailItemInfo = getDetailItemInfo(intent.getDetailIndex());
            if (detailItemInfo != null) {
                ModelBaseInfo fieldInfo = detailItemInfo.getFieldInfo(intent.getSubsetFieldKey());
                if (fieldInfo != null) {
                    ((ModelSubsetInfo) fieldInfo).onActivitySubSetResult(requestCode, intent);
                }
            }
        }

    }

    /**
     * 将关联的数据进行相同字段数据的处理分组
     * @param groupList
     * @return
     */
    private Map<GroupFieldVal, List<Map<String, Object>>> subDataGroupProcess(List<Map<String, Object>> groupList) {
        // Keeps input order inside each group, while the order of groups is whatever the HashMap
        // gives. Example: A(g1), B(g2), C(g1) gives {g1:[A, C], g2:[B]}.
        Map<GroupFieldVal, List<Map<String, Object>>> groupMap = new HashMap<>();
        for (Map<String, Object> item : groupList) {
            GroupFieldVal key = new GroupFieldVal(getGroupFieldVal(item));
            List<Map<String, Object>> data = groupMap.get(key);
            if (data == null) {
                data = new ArrayList<>();
                data.add(item);
                groupMap.put(key, data);
            } else {
                data.add(item);
            }
        }
        return groupMap;
    }


    /**
     * 判断是否已经存在该分组
     * @param groupFieldVal 同分组字段下的值
     * @return
     */
    public ModelDetailItemInfo hasSameGroup(GroupFieldVal groupFieldVal) {
        // Compares the JSON of each row's group value with the key's JSON and returns the first
        // match in display order, or null.
        for (ModelDetailItemInfo itemInfo : getDetailSort()) {
            String key = JsonUtils.toJson(getGroupFieldVal(itemInfo.getRefData()));
            if(key.equals(groupFieldVal.getJson())) {
                return itemInfo;
            }
        }
        return null;
    }

    /**
     * 获取分组字段下的值
     * @return groupFieldVal
     */
    private Map<String, Object> getGroupFieldVal(Map<String, Object> dataMap) {
        // Prefers refData.groupFieldVal and falls back to a top-level groupFieldVal. Example:
        // {refData:{groupFieldVal:{x:1}}} gives {x:1}; a refData without groupFieldVal gives null
        // without trying the fallback.
        if (dataMap != null && dataMap.containsKey("refData")) {
            Map<String, Object> refDataMap = MapUtils.getMap(dataMap, "refData");
            if (refDataMap != null && refDataMap instanceof Map) {
                return MapUtils.getMap((Map<String, Object>) refDataMap, "groupFieldVal");
            }
            return null;
        } else if (dataMap != null && dataMap.containsKey("groupFieldVal")) {
            return MapUtils.getMap(dataMap, "groupFieldVal");
        }
        return null;
    }

    public void onActivityDetailResult(int requestCode, ModelIntent intent) {
        if (requestCode == 6002) { // 明细的关联选择
            // Remembered in the field so processCardRelevanceData can pass it on to the card view.
            relevanceType = String.valueOf(intent.getItemMapValue(ModelKey.DETAIL_REF_PROCESS_TYPE));
            if (ModelKey.DETAIL_REF_TYPE_REPLACE.equals(relevanceType)) { // 替换
                getDetailAreaInfoMap().clear();
                getDetailSort().clear();
                fieldView.findViews();
            } else if (detailSort != null && detailSort.size() == 1 && !hasDataMap()) { // 追加
                getDetailAreaInfoMap().clear();
                getDetailSort().clear();
                fieldView.findViews();
            }
            // The callback loads card data, copies the first record to the main form, loads the
            // rows and then recalculates aggregates, so the totals see the new rows.
            relevanceResultProcess.process((List<Map<String, Object>>) intent.getItemObj(), fieldBean, null, new RelevanceResultProcess.IListener() {
                @Override
                public void onDataNext(Map<String, Object> result) {
                    try {
                        List<Map<String, Object>> dataMap = (List<Map<String, Object>>) result.get("dataMap");
                        Map<String, Object> refMap = (Map<String, Object>) result.get("refMap");
                        processCardRelevanceData(dataMap, refMap);
                        // Only the first result row is copied to matching fields of the main form;
                        // an empty dataMap throws and the exception is logged, so nothing is
                        // loaded.
                        processMainView(dataMap.get(0), refMap);
                        fieldView.loadDetailItems(dataMap, refMap);
                        notificationCalculationGatherField();
                    } catch (Exception e) {
                        Log.e("ModelDetailInfo", "relevance result processing failed", e);
                    }
                }
            });


        } else if (requestCode == 6003) {  // 单个明细条目关联选择
            // Re-picks data for one existing row; it stops when the row is unknown or nothing was
            // picked.
            String detailIndex = intent.getDetailIndex();
            if (detailIndex == null || detailAreaInfoMap == null || !detailAreaInfoMap.containsKey(detailIndex)) {
                return;
            }
            final ModelDetailItemInfo itemInfo = detailAreaInfoMap.get(detailIndex);
            if (itemInfo == null) {
                return;
            }
            List<Map<String, Object>> intentObj = (List<Map<String, Object>>) intent.getItemObj();
            if (intentObj == null || intentObj.size() <= 0) {
                return;
            }
            relevanceResultProcess.process((List<Map<String, Object>>) intent.getItemObj(), fieldBean, null, new RelevanceResultProcess.IListener() {
                @Override
                public void onDataNext(Map<String, Object> result) {
                    try {
                        List<Map<String, Object>> dataMap = (List<Map<String, Object>>) result.get("dataMap");
                        Map<String, Object> refMap = (Map<String, Object>) result.get("refMap");
                        // Only the first picked record replaces the row's data, using the area's
                        // mapping rule.
                        itemInfo.replaceRefItemData(dataMap.get(0), refMap, mContainer.getFieldBean().getMappingRule());
                        processMainView(dataMap.get(0), refMap);
                    } catch (Exception e) {
                        Log.e("ModelDetailInfo", "item relevance result processing failed", e);
                    }
                }
            });

        } else if (requestCode == 6010 || requestCode == 6011) {
            // These two codes belong to the area view itself.
            fieldView.onModelResult(requestCode, intent);

        } else {    // 交给明细内对应字段处理
            // Any other code is forwarded to the field, named by the intent's field key, inside
            // the row named by its detail index.
            ModelDetailItemInfo itemInfo = getDetailItemInfo(intent.getDetailIndex());
            if (itemInfo != null) {
                ModelBaseInfo fieldInfo = itemInfo.getFieldInfo(intent.getFieldKey());
                if (fieldInfo != null && fieldInfo.getFieldView() != null) {
                    fieldInfo.getFieldView().onModelResult(requestCode, intent);
                }
            }
        }


    }

    @Override
    public void relevanceInTheNew(List<Map<String, Object>> intentObj) {
        if (detailSort != null && detailSort.size() == 1 && !hasDataMap()) {
            getDetailAreaInfoMap().clear();
            getDetailSort().clear();
            fieldView.findViews();
        }
        relevanceResultProcess.process(intentObj, fieldBean, null, new RelevanceResultProcess.IListener() {
            @Override
            public void onDataNext(Map<String, Object> result) {
                try {
                    List<Map<String, Object>> dataMap = (List<Map<String, Object>>) result.get("dataMap");
                    Map<String, Object> refMap = (Map<String, Object>) result.get("refMap");
                    processCardRelevanceData(dataMap, refMap);
                    processMainView(dataMap.get(0), refMap);
                    fieldView.loadDetailItems(dataMap, refMap);
                    notificationCalculationGatherField();
                } catch (Exception e) {
                    Log.e("ModelDetailInfo", "relevance result processing failed", e);
                }
            }
        });
    }

    /**
     * 卡片样式明细数据处理
     * @param dataMap 按重复来的数据
     * @param refFields 引用来的mapkey
     */
    private void processCardRelevanceData(List<Map<String, Object>> dataMap, Map<String, Object> refFields) {
        // Runs only for the card style. For each incoming record it builds a map keyed by the
        // template's field names, taking each value from the record under the mapped key. Example:
        // refFields {amount:"amt"} and record {amt:5, other:1} give {amount:5}. Unmapped or
        // missing keys are skipped, but the map is still added, so there is one card per record.
        if (mContainer.getFieldBean().isSubCardStyle() ) {  // 卡片样式
            List<Map<String, Object>> cardData = new ArrayList<>();
            for (int i = 0; i < dataMap.size(); i++) {
                // 单个引用数据
                Map<String, Object> tmpData = dataMap.get(i);
                // 拼接数据
                Map<String, Object> tmpMap = new HashMap<>();
                for (ModelFieldBean field : mContainer.getFieldBean().getSub()) {
                    // 获取模板上配置的字段的mapkey
                    String key = StrUtils.objToString(refFields.get(field.getField()));
                    // 只处理模板配置的字段
                    if (!"".equals(key) && tmpData.containsKey(key)) {
                        tmpMap.put(field.getField(), tmpData.get(key));
                    }
                }
                cardData.add(tmpMap);
            }
            fieldView.addCardData(cardData, relevanceType);
        }
    }


    // 行程活动关联后，从行程中选择
    public void setValueToTimeShalf(String sourceId, String fieldKey, String detailIndex) {
        // Visits every timer-shaft field in every row. When fieldKey or detailIndex is empty,
        // every such view gets the source id; otherwise only the view whose container matches both
        // the detail field key and the detail index.
        if (detailSort != null) {
            for ( ModelDetailItemInfo itemInfo : detailSort) {
                Map<String, ModelBaseInfo> fieldKeyMap = itemInfo.getFieldInfoMap();
                if (fieldKeyMap != null && fieldKeyMap.size() > 0) {
                    for(Map.Entry<String,ModelBaseInfo> item: fieldKeyMap.entrySet()) {
                        if (FieldType.TIMERSHAFT == item.getValue().getFieldBean().getFiledType()) {
                            if(item.getValue().getFieldView() instanceof ModelTimerShaftView) {
                                ModelTimerShaftView timerShaftView = (ModelTimerShaftView) item.getValue().getFieldView();
                                if(StrUtils.isEmpty(fieldKey) || StrUtils.isEmpty(detailIndex)) {    // 明细外的时光轴赋值
                                    timerShaftView.setResoureId(sourceId);
                                } else {    //在时光轴所在的明细赋值
                                    if (fieldKey.equals(timerShaftView.getContainer().getDetailFieldKey())
                                            && detailIndex.equals(timerShaftView.getContainer().getDetailIndex())) {
                                        timerShaftView.setResoureId(sourceId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getRelevanceIds() {
        // Stays null when there are no rows.
        String relevanceIds = null;
        if (detailAreaInfoMap != null && !detailAreaInfoMap.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            for (Map.Entry<String,ModelDetailItemInfo> entry : detailAreaInfoMap.entrySet()) {
                if (!StrUtils.isEmpty(entry.getValue().getRelevanceId())) {
                    stringBuffer.append(entry.getValue().getRelevanceId());
                    // The separator depends on the entry's place in the map, not on ids already
                    // written. Example: ids a, "", b give "a,b".
                    if (i != detailAreaInfoMap.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                i++;
            }
            relevanceIds = stringBuffer.toString();
        }
        return relevanceIds;
    }

    @Override
    public boolean isEmptyData() {
        // True when no row has a filled value and the view has no extra records.
        List<Map<String, Object>> submitData = getSubmitData(false);
        return submitData.size() <= 0 ? true : false;
    }

    /**
     * 引用来的数据设置到主表，通过相同的mapKey
     * @param detailItem 属性为子选集属性的明细子项
     * @param reFields mapkey
     */
    private void processMainView(Map<String, Object> detailItem, Map<String, Object> reFields) {
        // For each template field key in reFields, finds the main-form field with that key and
        // sets it to the record's value under the mapped key, passed through the area's mapping
        // rule. Keys without a main-form field or view are skipped.
        if (detailItem == null || reFields == null) {
            return;
        }
        for (Map.Entry<String,Object>  entityItem : reFields.entrySet()) {
            ModelFieldInfo mainField = (ModelFieldInfo)dataDelegate.getGlobalModelInfo().getFieldInfo(entityItem.getKey());
            if (mainField == null || mainField.getFieldView() == null) {
                continue;
            }
            mainField.getFieldView().setViewValue(RelevanceViewUtils.processRelationMappingValue(mainField.getFieldBean().getField(),
                    detailItem.get(entityItem.getValue()),mContainer.getFieldBean().getMappingRule()));
        }
    }

    @Override
    public void deleteViewInfoData(ModelViewInfo viewInfo, ModelDetailItemInfo itemInfo) {
        Map<String, ModelBaseInfo> fieldInfoMap = itemInfo.getFieldInfoMap();
        if (fieldInfoMap != null && !fieldInfoMap.isEmpty()) {
            for (Map.Entry<String, ModelBaseInfo> entry : fieldInfoMap.entrySet()) {
                if (entry.getValue() instanceof ModelFieldInfo) {
                    viewInfo.deleteDetailView(entry.getValue().getFieldBean(), itemInfo.getDetailIndex());
                } else if (entry.getValue() instanceof ModelSubsetInfo) {
                    Map<String, ModelSubsetItemInfo> subItemInfo = ((ModelSubsetInfo) entry.getValue()).getSubItemInfo();
                    if (subItemInfo != null && !subItemInfo.isEmpty()) {
                        for (Map.Entry<String, ModelSubsetItemInfo> subentry : subItemInfo.entrySet()) {
                            Map<String, ModelFieldInfo> subfieldInfoMap = subentry.getValue().getFieldInfoMap();
                            if (subfieldInfoMap != null && !subfieldInfoMap.isEmpty()) {
                                for (Map.Entry<String, ModelFieldInfo> fieldentry : subfieldInfoMap.entrySet()) {
                                    viewInfo.deleteSubView(fieldentry.getValue().getFieldBean(), subentry.getValue().getSubsetIndex());
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    public void setCheckInfo(final String fieldKey, final int position, final String operaType, final int pageSize, final String errorTxt, final boolean isError) {
        // Rows past the loaded ones are loaded first; for example, with 20 rows loaded, position
        // 25 triggers loadMoreData and the mark is applied in its callback.
        if (position >= detailSort.size()) {
            fieldView.loadMoreData(new SimpleCallback() {   // 置顶加载分页数据
                @Override
                public void onCallback() {
                    setDetailCheckInfo(fieldKey, position, operaType, pageSize, errorTxt, isError);
                }
            });
        } else {
            setDetailCheckInfo(fieldKey, position, operaType, pageSize, errorTxt, isError);
        }
    }

    private void setDetailCheckInfo(String fieldKey, int position, String operaType, int pageSize, String errorTxt, boolean isError) {
        // Bounds are checked again because loading may not reach the position; then nothing is
        // marked.
        if (position < detailSort.size()) {
            ModelDetailItemInfo detailItemInfo = detailSort.get(position);
            if (detailItemInfo != null) {
                Map<String, Object> itemData = detailItemInfo.getSubmitData();
                // Only rows that hold submit data receive the check mark.
                if (itemData != null && itemData.size() > 0) {
                    detailItemInfo.setCheckInfo(fieldKey, operaType, pageSize, errorTxt, isError);
                }
            }
        }
    }


    /**
     * Needs detailAreaInfoMap to exist. The view's top plus the row's offset; an unknown index
     * gives the view's top alone.
     */
    public int getDetailTop(String detailIndex) {
        int top = fieldView.getTop();
        if (detailAreaInfoMap.containsKey(detailIndex)) {
            ModelDetailItemInfo detailItemInfo = detailAreaInfoMap.get(detailIndex);
            if (detailItemInfo != null) {
                top += detailItemInfo.getDetailTop();
            }
        }
        return top;
    }



    @Override
    public void clear() {
        // The getters create the collections, so these checks always pass; findViews then rebuilds
        // the area empty.
        if (getDetailAreaInfoMap() != null) {
            getDetailAreaInfoMap().clear();
        }
        if (getDetailSort() != null) {
            getDetailSort().clear();
        }
        fieldView.findViews();
    }

    @Override
    public void closeSweepItem() {
        // Removes the swipe actions from every row that has a layout.
        for (int i = 0; i < getDetailSort().size(); i++) {
            LinearLayout rootLayout = getDetailSort().get(i).getRootLayout();
            if (rootLayout == null) {
                continue;
            }
            SweepView sweepView = rootLayout.findViewById(R.id.model_detail_sweep);
            sweepView.clearAction();
        }
    }

    @Override
    public void openSweepItem() {
        for (int i = 0; i < getDetailSort().size(); i++) {
            LinearLayout rootLayout = getDetailSort().get(i).getRootLayout();
            if (rootLayout == null) {
                continue;
            }
            SweepView sweepView = rootLayout.findViewById(R.id.model_detail_sweep);
            ComEditAction insertAction = null;
            if (!"1".equals(mContainer.getFieldBean().getAllowConflict())) {// 不允许冲突
                insertAction = new ComEditAction();
                insertAction.setAction(10007);
                sweepView.addLeftAction(insertAction);
            }

            ComEditAction deleteAction = null;
            if (!"1".equals(mContainer.getFieldBean().getMultipleFlag())) {
                deleteAction = new ComEditAction();
                deleteAction.setAction(10009);
                sweepView.addRightAction(deleteAction);
            }
            sweepView.addOperaAction(insertAction, null, null, deleteAction);
        }
    }


    /**
     * Takes the container of the first field in each row's field map. A row whose lookup throws,
     * for example because its map is empty, is left out of the list.
     */
    public List<ViewContainer> getViewContainerList() {
        List<ViewContainer> list = new ArrayList<>();
        for (ModelDetailItemInfo itemInfo : getDetailSort()) {
            try {
                list.add(itemInfo.getFieldInfoMap().entrySet().iterator().next().getValue().getFieldView().getContainer());
            } catch (Exception e) {

                e.toString();
            }

        }
        return list;
    }

    @Override
    public void coverCreateDetail(List<Map<String, Object>> detailList, Map<String, Object>  refMap) {
        processCardRelevanceData(detailList, refMap);
        fieldView.loadDetailItems(detailList, refMap);
        notificationCalculationGatherField();
    }

    @Override
    public void coverCreateSub(String detailIndex, String subsetFieldKey, List<Map<String, Object>>  refMap) {
        ModelDetailItemInfo itemInfo = getDetailItemInfo(detailIndex);
        if (itemInfo != null) {
            ModelBaseInfo baseInfo = itemInfo.getFieldInfo(subsetFieldKey);
            if (baseInfo != null && baseInfo.getFieldView() instanceof ModelSubsetView) {
                baseInfo.getFieldView().onDataLoaded();
                ((ModelSubsetView)baseInfo.getFieldView()).applyValues(refMap, null);
            }
        }
    }

    /**
     * 获取refData数据
     * @return
     */
    @Override
    public List<Map<String, Object>> getRefData() {
        // Rows without refData are skipped, so the list can be shorter than the row count.
        List<Map<String, Object>> reFdata = new ArrayList<>();
        for (ModelDetailItemInfo itemInfo : getDetailSort()) {
            if (itemInfo.getRefData() != null) {
                reFdata.add(itemInfo.getRefData());
            }

        }
        return reFdata;
    }

    @Override
    public boolean hasDataMap() {
        if (detailSort != null && detailSort.size() == 1) {
            ModelDetailItemInfo itemInfo = detailSort.get(0);
            Map<String, Object> map = itemInfo.getDetailSubmitData();
            if (itemInfo == null || map == null) {
                return false;
            }
            if (map.size() == 0) {
                return false;
            }
        } else {
            if (detailSort == null) {
                return false;
            }
            if (detailSort.size() == 0) {
                return false;
            }
        }
        return true;
    }

    // 获取容器数据中的第一条
    public LinkedTreeMap getDataObj() {
        if (mContainer == null) {
            return  null;
        }
        // Assumes the container's data object is an ArrayList of LinkedTreeMap; only the first entry is
        // returned, or null when there is none.
        ArrayList<LinkedTreeMap> list= (ArrayList<LinkedTreeMap>)mContainer.getDataObj();
        if (list == null)
            return  null;
        if (list.size() == 0) {
            return null;
        }
        LinkedTreeMap tmp = list.get(0);
        return tmp;
    }
}
