/*
 * Holds the state of one first-level detail area of a bill form. It keeps the area's field infos
 * keyed by field key, its second-level sub-areas, and the layouts they are drawn in. Field edits
 * arrive as BillIntent objects through updateFieldInfo and updateCascadeFieldInfo. These update
 * the target field and may clear dependent cascade fields, query a budget amount from the approval
 * service, or fill fields from related data. Sub-areas live in two structures that must stay
 * aligned: a map keyed by an ever-increasing index string, and a list in on-screen order. Submit,
 * edit and validation methods walk these collections to gather data or report the first error.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.holder.BillFieldView;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.bill.pub.BillViewType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Second-level areas are reachable both by key through secondDetailInfoMap and by display position
 * through secondDetailSort. Adding and removing must go through addSecondDetailInfo and
 * removeSecnodDetailInfo so both stay in step.
 */
public class DetailAreaInfo {

    private BaseActivity activity;
    private LinearLayout rootLayout;
    private LinearLayout secondRootLayout;
    /**
     * 单据类型
     */
    private String billType;

    /**
     * id
     */
    private String id;


    /**
     * 主表主键id
     */
    private String mainId;

    /**
     * 第一模块id
     */
    private String areaIndex;

    /**
     * 数据
     */
    private Map<String, String> data;

    /**
     * 明细区
     * key：字段对应唯一标识
     */
    private Map<String, BillFieldInfo> mainFieldInfoMap;

    /**
     * 第二模块的区域信息
     * key:区域下表
     */
    private Map<String, SecondDetailAreaInfo> secondDetailInfoMap;

    /**
     * Same objects as the map values, but ordered as displayed: insertPosition can place an item
     * mid-list while the map only appends. Submit, edit and check methods iterate this list, so
     * their output follows screen order.
     */
    private List<SecondDetailAreaInfo> secondDetailSort;

    /**
     * Only ever increments and is never lowered on removal, so keys are not reused. Example:
     * adding three areas gives keys "1", "2", "3"; after removing "2" the next add gets "4".
     */
    private int secondAreaIndex = 0;

    public DetailAreaInfo() {

    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    /**
     * The stored id "DEFAULT" is reported as null to callers, while the field itself keeps
     * "DEFAULT"; getEditData relies on this split, checking the raw field but writing getId().
     */
    public String getId() {
        if (id != null && "DEFAULT".equals(id)) {
            return null;
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, BillFieldInfo> getMainFieldInfoMap() {
        return mainFieldInfoMap;
    }

    public void setMainFieldInfoMap(Map<String, BillFieldInfo> mainFieldInfoMap) {
        this.mainFieldInfoMap = mainFieldInfoMap;
    }


    /**
     * Yields null both when the map was never created and when the key is absent.
     */
    public BillFieldInfo getMainFieldInfoByKey(String key) {
        if (mainFieldInfoMap == null || !mainFieldInfoMap.containsKey(key)) {
            return null;
        }
        return mainFieldInfoMap.get(key);
    }

    /**
     * 根据fieldId查询字段信息
     * @param fieldId
     * @return
     */
    public BillFieldInfo getMainFieldInfoById(String fieldId){
        // Linear scan in map order comparing each field's getFieldId() with the argument; returns
        // the first match, or null for a null id, an empty map or no match.
        if (null == mainFieldInfoMap || mainFieldInfoMap.isEmpty() || null == fieldId){
            return null;
        }
        for (Map.Entry<String ,BillFieldInfo> entry : mainFieldInfoMap.entrySet()){
            if (fieldId.equals(entry.getValue().getFieldId())){
                return entry.getValue();
            }
        }

        return null;
    }

    /**
     * When unset, a fresh empty HashMap is returned and not stored, so entries put into it are
     * lost; use addSecondDetailInfo instead.
     */
    public Map<String, SecondDetailAreaInfo> getSecondDetailInfoMap() {
        if (secondDetailInfoMap == null) {
            return new HashMap<>();
        }
        return secondDetailInfoMap;
    }

    public void setSecondDetailInfoMap(Map<String, SecondDetailAreaInfo> secondDetailInfoMap) {
        this.secondDetailInfoMap = secondDetailInfoMap;
    }

    /**
     * Dispatches on the intent's area type: "detail" targets this area's own fields, "second"
     * targets one sub-area found by getSecondIndex(); any other type is ignored.
     */
    public void updateFieldInfo(BillIntent intent) {
        if ("detail".equals(intent.getAreaType())) {   //一级区域
            if (mainFieldInfoMap == null || mainFieldInfoMap.isEmpty()) {
                return;
            }

            BillFieldInfo fieldInfo = mainFieldInfoMap.get(intent.getFieldKey());
            if (null != fieldInfo){
                fieldInfo.updateFieldInfo(intent);
            }

            // The budget query runs only for bill type "005" and an adjust date string that is not
            // empty. The string is passed on as the budget type id, and a null string also passes
            // this test because only "" is excluded.
            if (null != billType && "005".equals(billType) && !"".equals(intent.getAdjustDateStr())) {
                processBudget(intent.getAdjustDateStr());
            }

            // Runs only when a related apply bill was chosen, filling matching fields from its
            // nested maps.
            if (intent.isRelevanceData() && intent.getViewType() == BillViewType.SELECT_APPLY) {
                processApplyBill(intent.getRelevanceData());
            }

            // 选择请假类型后，自动填充余额
            if (intent.isRelevanceData() && "leaveType".equals(intent.getFieldKey())){
                processLeaveBalance(intent.getRelevanceData());
            }
        } else if ("second".equals(intent.getAreaType())) {  //二级区域
            if (secondDetailInfoMap == null || secondDetailInfoMap.isEmpty()) {
                return;
            }

            // getSecondIndex() must be one of the key strings assigned in addSecondDetailInfo,
            // such as "1" or "2"; an unknown key ends the update silently.
            SecondDetailAreaInfo secondDetailAreaInfo = secondDetailInfoMap.get(intent.getSecondIndex());
            if (secondDetailAreaInfo == null) {
                return;
            }

            BillFieldInfo fieldInfo = secondDetailAreaInfo.getFieldInfoByKey(intent.getFieldKey());
            if (null != fieldInfo){
                fieldInfo.updateFieldInfo(intent);
            }
        }
    }


    /**
     * 更新级联数据
     *
     * @param intent
     */
    public void updateCascadeFieldInfo(BillIntent intent) {
        // Uses the intent's new field id as the given value, so dependents are cleared only when
        // that id differs from the field's current one.
        if ("detail".equals(intent.getAreaType())) {   //一级区域
            updateDetailCascadeFieldInfo(intent.getFieldKey(), intent.getFieldId(), false);
        } else if ("second".equals(intent.getAreaType())) {   //二级区域
            updateSDetailCascadeFieldInfo(intent.getFieldKey(), intent.getFieldId(), intent.getSecondIndex(), false);
        }
    }


    /**
     * 更新一级级联数据
     *
     * @param giveFieldKey      操作的fieldkey
     * @param giveValueId       给予的数据值
     * @param isClearMainSelect 是否清除本身的选中值
     */
    public void updateDetailCascadeFieldInfo(String giveFieldKey, String giveValueId, boolean isClearMainSelect) {
        // Stops when the field is missing, or when this is not a forced clear and its current id
        // already equals the given value, meaning nothing changed. Otherwise every field whose
        // cascade prefix is this key is cleared. The method then recurses with isClearMainSelect
        // true, so a chain A→B→C clears both B and C when A changes.
        if (null == mainFieldInfoMap || mainFieldInfoMap.isEmpty()) {
            return;
        }
        BillFieldInfo info = mainFieldInfoMap.get(giveFieldKey);
        if (info == null || (!isClearMainSelect && info.getFieldId().equals(giveValueId))) {
            return;
        }
        for (Map.Entry<String, BillFieldInfo> entry : mainFieldInfoMap.entrySet()) {
            BillFieldInfo fieldInfo = entry.getValue();
            if (fieldInfo.isCascade() && giveFieldKey.equals(fieldInfo.getCascadePrefixId())) {
                fieldInfo.clearSelectValue();
                updateDetailCascadeFieldInfo(fieldInfo.getFieldKey(), "", true);
            }
        }
    }

    /**
     * 更新二级级联数据
     *
     * @param giveFieldKey      操作的fieldkey
     * @param giveValueId       给予的数据值
     * @param giveFieldIndex    当前的二级区域
     * @param isClearMainSelect 是否清除本身的选中值
     */
    public void updateSDetailCascadeFieldInfo(String giveFieldKey, String giveValueId, String giveFieldIndex, boolean isClearMainSelect) {
        // Same cascade-clearing walk as updateDetailCascadeFieldInfo, but confined to the field
        // map of the one sub-area at giveFieldIndex. Recursion keeps that index, so clearing never
        // spreads to other sub-areas.
        if (null == secondDetailInfoMap || secondDetailInfoMap.isEmpty()) {
            return;
        }

        SecondDetailAreaInfo areaInfo = secondDetailInfoMap.get(giveFieldIndex);
        if (null == areaInfo) {
            return;
        }

        BillFieldInfo info = areaInfo.getFieldInfoByKey(giveFieldKey);
        if (info == null || (!isClearMainSelect && info.getFieldId().equals(giveValueId))) {
            return;
        }

        Map<String, BillFieldInfo> infoMap = areaInfo.getFieldInfoMap();

        if (null == infoMap) {
            return;
        }

        for (Map.Entry<String, BillFieldInfo> entry : infoMap.entrySet()) {
            BillFieldInfo fieldInfo = entry.getValue();
            if (fieldInfo.isCascade() && giveFieldKey.equals(fieldInfo.getCascadePrefixId())) {
                fieldInfo.clearSelectValue();
                updateSDetailCascadeFieldInfo(fieldInfo.getFieldKey(), "", giveFieldIndex, true);
            }
        }
    }


    /*预算*/
    /**
     * check所有第一模块与金额、预算调整项目、预算调整前金额、预算调整后金额相关字段是否有值
     *
     * @return
     */
    public boolean isBudgetAllValue() {
        // Stops at the first field that has relevance but no selected id; mainFieldInfoMap must be
        // non-null because it is dereferenced without a check.
        Iterator<Map.Entry<String, BillFieldInfo>> it = mainFieldInfoMap.entrySet().iterator();
        boolean isFullValue = true;
        while (it.hasNext()) {
            BillFieldInfo field = it.next().getValue();
            if (field.isHasRelevance() && !field.isHasFieldId()) {
                isFullValue = false;
                break;
            }
        }
        return isFullValue;
    }


    /**
     * 返回预算数据结果
     *
     * @return
     */
    public List<Map<String, String>> getBudgetIntefaceData() {
        // Collects one {"id": relevance id for the field's key, "value": selected id} map per
        // relevance field in map order. If any relevance field lacks a value, the loop breaks and
        // null is returned. Null is also returned when there are no relevance fields. Example: two
        // relevance fields both chosen give a two-element list; one left empty gives null.
        List<Map<String, String>> result = new ArrayList<>();
        Iterator<Map.Entry<String, BillFieldInfo>> it = mainFieldInfoMap.entrySet().iterator();
        boolean isFullValue = true;
        Map<String, String> fieldData;
        while (it.hasNext()) {
            BillFieldInfo field = it.next().getValue();
            if (field.isHasRelevance()) {
                if (field.isHasFieldId()) {
                    fieldData = new HashMap<>();
                    fieldData.put("id", field.getRelevanceIdByKey(field.getFieldKey()));
                    fieldData.put("value", field.getFieldId());
                    result.add(fieldData);
                } else {
                    isFullValue = false;
                    break;
                }
            }
        }
        return isFullValue && result.size() > 0 ? result : null;
    }


    /**
     * 预算
     */
    private void processBudget(String budgetTypeId) {
        // The list is wrapped in an outer list before JSON encoding, so the request body is an
        // array holding one array; with incomplete data no request is sent at all.
        List<Map<String, String>> budgetData = getBudgetIntefaceData();
        if (budgetData != null) {
            List<List<Map<String, String>>> parms = new ArrayList<>();
            parms.add(budgetData);
            getBudget(budgetTypeId, JsonUtils.toJson(parms));
        }
    }

    /**
     * 请求预算数据
     */
    private void getBudget(String budgetTypeId, String data) {
        // The activity must be set before any budget query, since its load dialog is shown here
        // and closed in the subscriber callbacks.
        activity.getLoadDialog().show();
        ApiManager.getApprovalService().queryBudget(budgetTypeId, data)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is closed on completion and on error.
                        activity.closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.closeLoadDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast of the emitted object; if the transformer emitted any
                        // other type this would throw ClassCastException at runtime.
                        applyBudgetResponse((BaseData<List<Map<String, String>>>) o);
                    }

                    public void applyBudgetResponse(BaseData<List<Map<String, String>>> data) {
                        // Only the first element of the response list is read, and only its
                        // "adjustBeforeAmount" entry.
                        if (data.isSuccess() && data != null && data.getRspData() != null && data.getRspData().size() > 0) {
                            String adjustBeforeAmount = StrUtils.toStr(data.getRspData().get(0).get("adjustBeforeAmount"));
                            setBudgetAmount(adjustBeforeAmount);
                        }
                    }
                });
    }


    /**
     * Writes the money-formatted amount into the "adjustBeforeAmount" field view. It then passes
     * the "adjustAmount" view its own current text through setVlaue, so that setter's handling
     * runs again after the before-amount changes. A missing field is skipped.
     */
    public void setBudgetAmount(String amount) {
        BillFieldInfo adjustBeforeAmountFieldInfo = mainFieldInfoMap.get("adjustBeforeAmount");
        if (adjustBeforeAmountFieldInfo != null) {
            adjustBeforeAmountFieldInfo.getFieldView().setVlaue(DecimalUtils.formatMoneyString(amount));
        }
        BillFieldInfo AdjustAmountFieldInfo = mainFieldInfoMap.get("adjustAmount");
        if (AdjustAmountFieldInfo != null) {
            BillFieldView adjustAmountView = AdjustAmountFieldInfo.getFieldView();
            adjustAmountView.setVlaue(adjustAmountView.getValueTxt());
        }
    }


    /**
     * 处理自动填充请假余额
     * @param data  自动填充数据
     */
    private void processLeaveBalance(Map<String, Object> data){
        // Each String value is filled into the field with the same key as {"id": key, "name":
        // value}. Non-string values and keys with no matching field are skipped. Example: entry
        // ("k", "3") fills field "k" with id "k" and name "3".
        if (null == data){
            return;
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }

            BillFieldInfo fieldInfo = mainFieldInfoMap.get(entry.getKey());
            Map<String, String> fillData = new HashMap<>();
            fillData.put("id", entry.getKey());
            fillData.put("name", (String) entry.getValue());
            if (fieldInfo == null) {
                continue;
            }
            fieldInfo.fillFieldData(fillData);
        }
    }

    /*关联审批单 申请单*/
    private void processApplyBill(Map<String, Object> data) {
        // Only values that are LinkedHashMap instances are used, cast unchecked to string maps and
        // passed whole as fill data to the field sharing their key. data must be non-null, as it
        // is iterated directly.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof LinkedHashMap)) {
                continue;
            }

            BillFieldInfo fieldInfo = mainFieldInfoMap.get(entry.getKey());
            Map<String, String> fillData = (Map<String, String>) value;
            if (fieldInfo == null || fillData == null) {
                continue;
            }
            fieldInfo.fillFieldData(fillData);
        }
    }

    /**
     * Counts sub-areas currently present, so it drops after a removal, unlike the secondAreaIndex
     * counter.
     */
    public int getSecondDetailSize() {
        if (null == secondDetailInfoMap) {
            return 0;
        }
        return secondDetailInfoMap.size();
    }

    /**
     * Display number for the next sub-area from the current count, padded to two digits: size 8
     * gives "09", size 9 gives "10". It differs from getSecondAreaNextIndex, which uses the key
     * counter.
     */
    public String getSecondNumberNextIndex() {
        if (null == secondDetailInfoMap) {
            return "01";
        }
        int next = secondDetailInfoMap.size() + 1;
        return next < 10 ? "0" + next : next + "";
    }


    /**
     * 添加主表区域字段信息，包含除第二模块表格外控件信息
     *
     * @param info
     */
    public void addMainFieldInfo(String kid, BillFieldInfo info) {
        // LinkedHashMap keeps insertion order, so submit data, cascade scans and the money check
        // follow the order fields were added.
        if (mainFieldInfoMap == null) {
            mainFieldInfoMap = new LinkedHashMap<>();
        }
        mainFieldInfoMap.put(kid, info);
    }


    public void addSecondDetailInfo(SecondDetailAreaInfo secondDetailAreaInfo){
        addSecondDetailInfo(secondDetailAreaInfo, -1);
    }

    /**
     * 添加第二模块区域信息
     *
     * @param secondDetailAreaInfo
     */
    public void addSecondDetailInfo(SecondDetailAreaInfo secondDetailAreaInfo, int insertPosition) {
        if (secondDetailInfoMap == null) {
            secondDetailInfoMap = new LinkedHashMap<>();
        }
        // Incremented before use, so the first key is "1". The same string becomes both the map
        // key and the area's own index, which getSecondIndexByKey and removal match on.
        secondAreaIndex++;
        secondDetailAreaInfo.setAreaIndex(secondAreaIndex + "");
        secondDetailInfoMap.put(secondAreaIndex + "", secondDetailAreaInfo);

        if (secondDetailSort == null){
            secondDetailSort = new ArrayList<>();
        }

        // -1 appends. Any other value inserts right after that list index, so it must be between
        // -1 and size-1. Example: size 3 with insertPosition 0 puts the new area at index 1.
        // addSecondView uses the same +1 rule, so the list and the child views stay aligned when
        // given the same position.
        if (insertPosition == -1){
            secondDetailSort.add(secondDetailAreaInfo);
        } else {
            secondDetailSort.add(insertPosition + 1, secondDetailAreaInfo);
        }
    }


    /**
     * Key the next addSecondDetailInfo call will assign; based on the counter, not on the number
     * of current areas.
     */
    public String getSecondAreaNextIndex() {
        return (secondAreaIndex + 1) + "";
    }


    /**
     * 设置一级区域根布局
     *
     * @param rootLayout
     */
    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }


    public LinearLayout getSecondRootLayout() {
        return secondRootLayout;
    }

    public void setSecondRootLayout(LinearLayout secondRootLayout) {
        this.secondRootLayout = secondRootLayout;
    }

    /**
     * Toggles the content layout found under rootLayout between VISIBLE and GONE and swaps the tag
     * image to match. Nothing happens if rootLayout or the content layout is absent.
     */
    public void switchExpand(){
        if (this.rootLayout != null){
            LinearLayout llDetailContent = (LinearLayout) this.rootLayout.findViewById(R.id
                    .bill_second_detail_area_detail_content_layout);
            ImageView imgExpandTigg = (ImageView) this.rootLayout.findViewById(R.id
                    .bill_second_detail_area_tag_img);
            if (llDetailContent != null){
                if (llDetailContent.getVisibility() == View.VISIBLE){
                    llDetailContent.setVisibility(View.GONE);
                    imgExpandTigg.setBackgroundResource(R.mipmap.a00_04_xyd);
                } else {
                    llDetailContent.setVisibility(View.VISIBLE);
                    imgExpandTigg.setBackgroundResource(R.mipmap.a00_04_xx);
                }
            }
        }
    }

    /**
     * Unlike switchExpand, always collapses, leaving the tag image in the collapsed state.
     */
    public void shrinkSecond(){
        if (this.rootLayout != null){
            LinearLayout llDetailContent = (LinearLayout) this.rootLayout.findViewById(R.id
                    .bill_second_detail_area_detail_content_layout);
            ImageView imgExpandTigg = (ImageView) this.rootLayout.findViewById(R.id
                    .bill_second_detail_area_tag_img);
            if (llDetailContent != null){
                llDetailContent.setVisibility(View.GONE);
                imgExpandTigg.setBackgroundResource(R.mipmap.a00_04_xyd);
            }
        }

    }

    public SecondDetailAreaInfo getSecondDetailInfo(String key){
        if (null == secondDetailInfoMap){
            return null;
        }
        if (null == key){
            return null;
        }
        return secondDetailInfoMap.get(key);
    }


    /**
     * 根据第二模块index获取到字表的下标
     *
     * @param key
     * @return
     */
    public int getSecondIndexByKey(String key){
        // Position of the area with this key within display order; -1 when the list is unset, the
        // key is null or no area matches.
        if (null == secondDetailSort) {
            return -1;
        }
        if (null == key){
            return -1;
        }

        for (int i = 0; i < secondDetailSort.size(); i++){
            if (key.equals(secondDetailSort.get(i).getAreaIndex())){
                return i;
            }
        }

        return -1;
    }


    /**
     * 根据第二模块key，删除第二模块区域的明细数据
     * @param key
     */
    public void removeSecnodDetailInfo(String key){
        // Removes the area from both the display list and the map so the two stay aligned; the key
        // counter is left unchanged, so the key is not reused.
        if (null == secondDetailInfoMap){
            return;
        }
        if (null == key){
            return;
        }
        SecondDetailAreaInfo secondDetailAreaInfo = secondDetailInfoMap.get(key);
        secondDetailSort.remove(secondDetailAreaInfo);
        secondDetailInfoMap.remove(key);
    }


    /**
     * 添加第二模块布局
     * @param layout
     * @param position
     */
    public void addSecondView(LinearLayout layout, int position){
        // Does nothing until setSecondRootLayout is called. position follows the same -1/append
        // and +1 rule as addSecondDetailInfo.
        if (null == secondRootLayout){
            return;
        }

        if (position == -1){
            secondRootLayout.addView(layout);
        } else {
            secondRootLayout.addView(layout, position + 1);
        }

    }

    /**
     * Renumbers each sub-area's number text from its position in secondDetailSort, one-based and
     * two-digit: index 0 shows "01", index 11 shows "12". Numbering follows the list rather than
     * the keys, so it stays contiguous when keys have gaps.
     */
    public void resetSecondAreaNumber(){
        if (null == secondDetailSort){
            return;
        }

        for (int i = 0; i < secondDetailSort.size(); i++){
            LinearLayout rootLayout = secondDetailSort.get(i).getRootLayout();
            if (null == rootLayout){
                continue;
            }

            TextView numberTxt = rootLayout.findViewById(R.id.bill_second_detail_item_number_txt);
            if (null == numberTxt){
                continue;
            }

            int j = i + 1;
            numberTxt.setText(j < 10 ? "0" + j : j + "");
        }
    }


    /**
     * 设置一级区域删除按钮显示隐藏
     * @param isVisble
     */
    public void switchDeleteBtn(boolean isVisble){
        // Silently skipped when rootLayout is unset or lacks the delete image.
        if (rootLayout == null){
            return;
        }
        ImageView imgDelete = rootLayout.findViewById(R.id.bill_first_detail_area_delete_img);
        if (null == imgDelete){
            return;
        }
        imgDelete.setVisibility(isVisble ? View.VISIBLE : View.GONE);
    }

    /**
     * Same lookup-and-toggle pattern as switchDeleteBtn, applied to the top spacer view.
     */
    public void switchTopEmpty(boolean isVisible){
        if (rootLayout == null){ return; }
        View emptyView = rootLayout.findViewById(R.id.bill_first_detail_area_top_empty);
        if (null == emptyView) { return; }
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置所有删除显示隐藏
     * @param isVisble
     */
    public void switchSecondDeleteBtn(boolean isVisble){
        // Applies the flag to every sub-area in map order; each sub-area handles its own button.
        if (secondDetailInfoMap == null){
            return;
        }

        for (Map.Entry<String, SecondDetailAreaInfo> entry : secondDetailInfoMap.entrySet()){
            entry.getValue().switchDeleteBtn(isVisble);
        }

    }



    /*提交*/

    public List<Map<String, Object>> getSubmitData(){
        // One entry per field in insertion order; unlike getSecondSubmitData, results are added
        // without a null check.
        List<Map<String, Object>> result = new ArrayList<>();
        if (null == mainFieldInfoMap || mainFieldInfoMap.isEmpty()){
            return result;
        }
        for (Map.Entry<String, BillFieldInfo> entry : mainFieldInfoMap.entrySet()){
            result.add(entry.getValue().getSubmitData());
        }
        return result;
    }


    public List<Map<String, Object>> getSecondSubmitData(){
        List<Map<String, Object>> result = new ArrayList<>();
        if (null == secondDetailSort || secondDetailSort.size() == 0){
            return result;
        }

        // Sub-areas whose submit data is null are left out, so the result can be shorter than the
        // list.
        for (SecondDetailAreaInfo secondDetailAreaInfo : secondDetailSort){
            Map<String, Object> secondMap = secondDetailAreaInfo.getSubmitData();
            if (null == secondMap){
                continue;
            }
            result.add(secondMap);
        }

        return result;
    }

    /**
     * 获取一级区域编辑的字段
     * @return
     */
    public List<Map<String, Object>> getEditData(){
        // An area with no raw id yields nothing. Otherwise only changed fields are included, each
        // tagged with area "ONE" and the id from getId(), which is null when the stored id is
        // "DEFAULT".
        List<Map<String, Object>> result = new ArrayList<>();
        if (null == mainFieldInfoMap || mainFieldInfoMap.isEmpty()){
            return result;
        }
        if (null == id){
            return result;
        }
        for (Map.Entry<String, BillFieldInfo> entry : mainFieldInfoMap.entrySet()){
            BillFieldInfo fieldInfo = entry.getValue();
            if (fieldInfo.ischanged()){
                Map<String, Object> submitMap = fieldInfo.getSubmitData();
                if (null == submitMap){
                    continue;
                }
                submitMap.put("area", "ONE");
                submitMap.put("id", getId());
                result.add(submitMap);
            }
        }

        return result;
    }


    /**
     * 获取二级区域编辑的字段
     * @return
     */
    public List<Map<String, Object>> getSecondEditData(){
        List<Map<String, Object>> result = new ArrayList<>();
        if (null == secondDetailSort || secondDetailSort.size() == 0){
            return result;
        }

        // Flattens each sub-area's edit entries, in display order, into one list; empty or null
        // results are skipped.
        for (SecondDetailAreaInfo secondDetailAreaInfo : secondDetailSort){
            List<Map<String, Object>> secondMap = secondDetailAreaInfo.getEditData();
            if (null == secondMap || secondMap.isEmpty()){
                continue;
            }
            result.addAll(secondMap);
        }

        return result;
    }


    /*校验数据完成度*/

    /**
     * 校验明细数据是否有未填
     * @param mustFields
     * @return
     */
    public BillCheckInfo checkDetailData(List<BillFieldData> mustFields){
        // Returns the first failing check in mustFields order; an empty BillCheckInfo means all
        // passed. Each field name in mustFields must be a key of mainFieldInfoMap, because the
        // looked-up info is used without a null check.
        if (null == mainFieldInfoMap || mainFieldInfoMap.isEmpty()){
            return new BillCheckInfo();
        }
        if (mustFields.size() == 0){
            return new BillCheckInfo();
        }
        for (BillFieldData filedData : mustFields){
            String filedName = filedData.getFieldNameVariable();
            BillFieldInfo fieldInfo = mainFieldInfoMap.get(filedName);
            BillCheckInfo checkInfo = fieldInfo.checkData(filedData);
            if (checkInfo.isError()){
                return checkInfo;
            }
        }
        return new BillCheckInfo();
    }


    /**
     * 校验明细数据是否有未填
     * @param mustFields
     * @return
     */
    public BillCheckInfo checkSecondData(List<BillFieldData> mustFields){
        // Sub-areas form the outer loop, so the error reported is the first failing required field
        // of the earliest area in display order.
        if (null == secondDetailSort || secondDetailSort.size() == 0){
            return new BillCheckInfo();
        }
        for (SecondDetailAreaInfo secondDetailAreaInfo : secondDetailSort){
            for (BillFieldData filedData : mustFields){
                BillCheckInfo checkInfo = secondDetailAreaInfo.checkData(filedData);
                if (checkInfo.isError()){
                    return checkInfo;
                }
            }
        }
        return new BillCheckInfo();
    }


    /**
     * 校验一级金额与二级金额
     * @return
     */
    public BillCheckInfo checkDetailsMoney(){
        // Compares the first-level "originalAmount" with the sum of every sub-area's
        // "secondAmount", each first cut to two decimals and added with add2. Example: 100.00
        // against 60.00 and 40.00 sums to 100.0 and passes; 60.00 and 30.00 gives 90.0 and fails.
        if (null == mainFieldInfoMap || mainFieldInfoMap.isEmpty()){ return new BillCheckInfo(); }
        if (null == secondDetailInfoMap || secondDetailInfoMap.isEmpty()){ return new BillCheckInfo(); }


        boolean hasMianAmonut = false, hasSecondAmonut = false;
        String originalAmount = null, secondAmonut = null;
        outerloop:for (Map.Entry<String, BillFieldInfo> entry : mainFieldInfoMap.entrySet()){
            BillFieldInfo field = entry.getValue();
            if (field.getFieldKey().equals("originalAmount")){
                originalAmount = DecimalUtils.toTwoDecimalString(field.getViewValueTxt());
                hasMianAmonut = true;
                for (Map.Entry<String, SecondDetailAreaInfo> secondEntry : secondDetailInfoMap.entrySet()){
                    SecondDetailAreaInfo secondDetailAreaInfo = secondEntry.getValue();
                    Map<String, BillFieldInfo> fields = secondDetailAreaInfo.getFieldInfoMap();
                    if (null == fields || fields.isEmpty()){ continue; }
                    for (Map.Entry<String, BillFieldInfo> fieldEntry : fields.entrySet()){
                        BillFieldInfo secondField = fieldEntry.getValue();
                        if (secondField.getFieldKey().equals("secondAmount")){
                            double currentValue = NumberUtils.parseDouble(DecimalUtils.toTwoDecimalString(secondField.getViewValueTxt()));
                            // The running total starts as "0" only once a second amount is found,
                            // so it stays null when no sub-area has one.
                            if (null == secondAmonut){ secondAmonut = "0"; }
                            secondAmonut = String.valueOf(DecimalUtils.add2(currentValue, NumberUtils.parseDouble(secondAmonut)));
                            hasSecondAmonut = true;
                        }
                    }
                    // Once any sub-area has supplied an amount the flag stays true, so this exit
                    // happens only when the first sub-area with fields has no secondAmount. No
                    // error is then reported.
                    if (!hasSecondAmonut){
                        break outerloop;
                    }
                }
            }
        }
        // An error is returned only when both amounts were found and differ numerically; a missing
        // amount on either side passes.
        if (hasMianAmonut && hasSecondAmonut && !DecimalUtils.isNumericallyEqual(originalAmount, secondAmonut)){
            return new BillCheckInfo("明细区金额不等");
        }
        return new BillCheckInfo();
    }
}
