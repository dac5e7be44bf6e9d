/*
 * Holds the state of a reference picker over a tree of main rows, their detail rows and the detail
 * rows' sub-rows, and turns the picked rows into submit maps. initData builds the tree from raw
 * row maps into mData, levelMap, parentMap, childMap and per-parent counters in numberMap; it must
 * run before selection, because selection walks those maps. selectItemData, cancelItemData and
 * setSelectData then change selectMap, cascading down to children and up to parents through the
 * counters, with circulateMap as a visited set for one pass. getSelectType and getSelectNum read
 * that state for display, and getSubmitData builds one map per selected row of the level named by
 * selAreaType, each carrying a refData map built by getRefDataMap.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ValidateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 明细引用参数
 */
public class DetailRefIntent implements Serializable{

    /**引用主键*/
    private String fieldKey;
    /**主模板id*/
    private String templateId;
    /**主模板版本*/
    private String version;
    /**被引用模板id*/
    private String defTemplateId;
    /**引用区域来源 1-主，2-明细，3-子列表*/
    private String selAreaType;
    /**表单字段明细字段*/
    private String selAreaField;
    /**子列表字段*/
    private String selAreaSubField;
    /**第一列展示字段*/
    private String firstColKey;
    /**分组字段*/
    private String groupField;
    /**多选还是单选*/
    private boolean isSingleSelect;
    /** 数据列表样式*/
    private String showListStyle;
    /**已选择明细信息*/
    private List<Map<String,Object>> selectDetailDatas;
    /**已选择子列表信息*/
    private List<Map<String,Object>> selectSubDatas;
    /**已选择主数据主键*/
    private String selectMainId;
    /**已选择明细主键*/
    private String selectDetailId;

    /**选择数据集合*/
    private Map<DetailRefItem,DetailRefItem> selectMap = new LinkedHashMap<>();
    /**数据形式集合key为数据主键、value为数据子数量，包含父数量、子数量、孙数量*/
    private Map<DetailRefItem,DetailRefNumber> numberMap = new HashMap<>();
    /**每条数据父级信息*/
    private Map<DetailRefItem,DetailRefItem> parentMap = new HashMap<>();
    /**每条数据子信息*/
    private Map<DetailRefItem,List<DetailRefItem>> childMap = new HashMap<>();
    /**数据级别*/
    private Map<DetailRefItem,String> levelMap = new HashMap<>();
    /** 业务数据map对象*/
    private Map<DetailRefItem,DetailRefData> mData = new LinkedHashMap<>();
    /**处理业务数据流转map对象*/
    private Map<DetailRefItem,DetailRefItem> circulateMap = new HashMap<>();
    /**分组字段列表*/
    private List<String> groupFieldList = new ArrayList<>();

    /**
     * Leaves every string null; getSelAreaType then returns "", which matches none of the "1", "2"
     * or "3" branches, so initData builds only level "1" rows and getSubmitData returns an empty
     * list until setSelAreaType is called.
     */
    public DetailRefIntent(){}

    /**
     * Sets the values that shape the tree; isSingleSelect stays false, meaning multi-select, and
     * firstColKey stays null until their setters run.
     */
    public DetailRefIntent(String fieldKey,String templateId,String version,String defTemplateId,String selAreaType,String selAreaField,String selAreaSubField,String groupField,String showListStyle){
        this.fieldKey = fieldKey;
        this.templateId = templateId;
        this.version = version;
        this.defTemplateId = defTemplateId;
        this.selAreaType = selAreaType;
        this.selAreaField = selAreaField;
        this.selAreaSubField = selAreaSubField;
        this.groupField = groupField;
        this.showListStyle = showListStyle;
    }


    /**
     * Each map with a non-empty "id" not loaded before becomes a level "1" row in mData; maps with
     * an empty id or an id already present are skipped, so calling this again with overlapping
     * lists only adds new main rows. For area "2" or "3", a main row with detail data gets a
     * counter sized to its detail count and a childMap list of detail keys; for area "3", each
     * detail with sub-rows gets the same one level down. Example: area "3", main m1 with details
     * d1 and d2, where d1 has sub-rows s1 and s2, gives counters for m1 (size 2) and d1 (size 2)
     * and none for d2.
     */
    public  void initData(List<Map<String, Object>> dataList){
        if(dataList != null && dataList.size() > 0){
            for (Map<String, Object> map : dataList){
                String mainId = StrUtils.objToString(map.get("id"));
                DetailRefItem dataItem;
                dataItem = new DetailRefItem(mainId, getShowListStyle());

                if (!"".equals(mainId) && !mData.containsKey(dataItem)){
                    DetailRefData refData = new DetailRefData(map,selAreaField,selAreaSubField);
                    mData.put(dataItem,refData);
                    levelMap.put(dataItem,"1");

                    if(("2".equals(getSelAreaType()) || "3".equals(getSelAreaType())) && refData.isHasSecondData()){
                        List<Map<String,Object>> secondData = refData.getSecondData();
                        DetailRefNumber itemNumber = new DetailRefNumber();
                        itemNumber.setChildrenSize(secondData.size());
                        numberMap.put(dataItem,itemNumber);
                        List<DetailRefItem> secondList = new ArrayList<>();
                        for (Map<String,Object> secondMap : secondData){
                            String secondId = StrUtils.objToString(secondMap.get("id"));
                            // Keys are built from ids alone, so any key rebuilt later from the
                            // same ids, as getSubmitData and setSelectData do, finds these entries
                            // through equals and hashCode.
                            DetailRefItem secondItem = new DetailRefItem(mainId,secondId, getShowListStyle());
                            parentMap.put(secondItem,dataItem);
                            levelMap.put(secondItem,"2");
                            secondList.add(secondItem);

                            if("3".equals(getSelAreaType())){
                                List<Map<String,Object>> thirdData = refData.getThirdData(secondId);
                                if (null != thirdData && thirdData.size() > 0){
                                    DetailRefNumber childNumber = new DetailRefNumber();
                                    childNumber.setChildrenSize(thirdData.size());
                                    numberMap.put(secondItem,childNumber);
                                    List<DetailRefItem> childList = new ArrayList<>();
                                    for (Map<String,Object> thirdMap : thirdData){
                                        String thirdId = StrUtils.objToString(thirdMap.get("id"));
                                        DetailRefItem thirdItem = new DetailRefItem(mainId,secondId,thirdId, getShowListStyle());
                                        parentMap.put(thirdItem,secondItem);
                                        levelMap.put(thirdItem,"3");
                                        childList.add(thirdItem);
                                    }
                                    childMap.put(secondItem,childList);
                                }
                            }
                        }
                        // A fresh key that equals dataItem under DetailRefItem.equals, so it lands
                        // on the same childMap entry that selection looks up.
                        childMap.put(new DetailRefItem(mainId, getShowListStyle()),secondList);
                    }
                }
            }
        }

        // groupField is a comma-separated list: "area,owner" adds "area" and "owner". This runs on
        // every call, so repeated calls append the names again; getRefDataMap only re-puts the
        // same keys for them.
        if(!StrUtils.isEmpty(groupField)){
            groupFieldList.addAll(Arrays.asList(groupField.split(",")));
        }
    }


    /**
     * 选中某个数据
     * @param key
     */
    public void selectItemData(DetailRefItem key){
        // Single select replaces the whole selection with this one key and touches neither
        // counters nor children.
        if(isSingleSelect){
            selectMap.clear();
            selectMap.put(key, key);
        } else {
            // Order matters: the subtree is marked first, then the parent counter goes up by one,
            // which may select the parent through a nested selectItemData call; circulateMap is
            // cleared last so the next call starts with an empty visited set. Example: for m1 with
            // d1 and d2, selecting d1 leaves m1 at 1 of 2, and selecting d2 brings it to 2, so m1
            // becomes selected too.
            processSelectData(key);
            processSelectParentNumber(key);
            circulateMap.clear();
        }

    }


    /**
     * 取消选中某个数据
     * @param key
     */
    public void cancelItemData(DetailRefItem key){
        // Mirrors the multi-select branch of selectItemData and runs whatever isSingleSelect says:
        // the subtree is removed first, then the parent counter drops by one, and the parent is
        // cancelled only when its count reaches 0. Example: with m1, d1 and d2 all selected,
        // cancelling d1 drops m1 to 1 of 2, so m1 stays in selectMap and getSelectType(m1) reports
        // 2.
        processCancelData(key);
        processCancelParentNumber(key);
        circulateMap.clear();
    }


    /**
     * 处理选中子数据业务
     * @param key
     */
    private void processSelectData(DetailRefItem key){

        if(key == null || "".equals(key) ){
            //传入key为空，直接返回
            return;
        }
        // The visited guard keeps a key from being handled twice in one pass, such as the child
        // that started the pass when its now-full parent is selected and recurses back into its
        // children.
        if(circulateMap.containsKey(key)){
            //遍历过的数据不再处理
            return;
        }

        selectMap.put(key,key);
        circulateMap.put(key,key);

        // A node with children counts all of them as selected, so a later single cancel beneath it
        // starts from the full count.
        if(numberMap != null && numberMap.containsKey(key)){
            numberMap.get(key).selectAllItem();
        }

        // Recursion is depth-first; leaves have no childMap entry and stop here.
        if(childMap != null && childMap.containsKey(key)){
            List<DetailRefItem> childKeyList = childMap.get(key);
            for(DetailRefItem childKey : childKeyList){
                processSelectData(childKey);
            }
        }
    }

    /**
     * 选中数据父数量
     * @param key
     */
    private void processSelectParentNumber(DetailRefItem key){
        // Only the direct parent is changed here; a grandparent changes only when the parent fills
        // up and selectItemData recurses from it. Main rows have no parent, so getPid returns null
        // and the containsKey check fails.
        DetailRefItem parentKey = getPid(key);
        if(numberMap != null && numberMap.containsKey(parentKey)){
            if(parentKey == null){
                return;
            }
            DetailRefNumber itemNumber = numberMap.get(parentKey);
            itemNumber.selectItem();

            if(itemNumber.isAllSelect()){
                selectItemData(parentKey);
            }
        }
    }


    /**
     * 处理取消选中子数据业务
     * @param key
     */
    private void processCancelData(DetailRefItem key){

        if(key == null || "".equals(key) ){
            //传入key为空，直接返回
            return;
        }
        if(circulateMap.containsKey(key)){
            //遍历过的数据不再处理
            return;
        }

        selectMap.remove(key);
        circulateMap.put(key,key);

        // Resets this node's own counter to 0, so re-selecting one of its children afterwards
        // counts up from zero.
        if(numberMap != null && numberMap.containsKey(key)){
            numberMap.get(key).selectAllNotItem();
        }

        if(childMap != null && childMap.containsKey(key)){
            List<DetailRefItem> childKeyList = childMap.get(key);
            for(DetailRefItem childKey : childKeyList){
                processCancelData(childKey);
            }
        }
    }

    /**
     * 取消选中数据父数量
     * @param key
     */
    private void processCancelParentNumber(DetailRefItem key){
        //获取父id
        DetailRefItem parentKey = getPid(key);
        //父id有值且父id存在于numberMap中
        if(numberMap != null && numberMap.containsKey(parentKey)){
            if(parentKey == null){
                return;
            }

            DetailRefNumber itemNumber = numberMap.get(parentKey);
            itemNumber.unselectItem();

            // The parent leaves selectMap only once none of its children remain counted; after a
            // partial cancel it stays selected and getSelectType reports it as partial.
            if(itemNumber.isAllNotSelect()){
                cancelItemData(parentKey);
            }
        }
    }

    /**
     * 获取指定数据选择类型
     * @param key
     * @return  0-未选中 1-全部选中，2-部分选中
     */
    public int getSelectType(DetailRefItem key){
        // A selected row is full (1) unless it has a counter below childrenSize; for example, m1
        // selected with 1 of 2 children counted returns 2.
        if(isSelect(key)){
            DetailRefNumber number = numberMap.get(key);
            if (number == null)
                return 1;
            if(!number.isAllSelect()){
                return 2;
            }
            return 1;
        }
        // An unselected row is partial when any descendant is selected or partial, found by
        // recursion; single-select mode skips this scan, so unselected rows then always read 0.
        if(!isSingleSelect && childMap != null && childMap.containsKey(key)){
            for(DetailRefItem childKey : childMap.get(key)){
                if(getSelectType(childKey) != 0){
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * 数据所有选中数量
     */
    public int getSelectNum(){
        // Counts only selected keys whose level equals selAreaType, so parents selected by the
        // cascade are not counted. Example: in area "2" with m1, d1 and d2 selected, the result is
        // 2.
        int countNum = 0;
        if (selectMap != null && !selectMap.isEmpty()){
            Iterator<Map.Entry<DetailRefItem,DetailRefItem>> iterator = selectMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<DetailRefItem,DetailRefItem> entry = iterator.next();
                if(entry.getKey() != null && !"".equals(entry.getKey())){
                    if(getSelAreaType().equals(StrUtils.objToString(levelMap.get(entry.getKey())))){
                        countNum++;
                    }
                }
            }
        }
        return countNum;
    }

    /**
     * 获取数据
     */
    public  List<Map<String,Object>> getSubmitData(){
        // Area "1" reads from selectMap, while areas "2" and "3" walk mData in load order and
        // rebuild each candidate key from ids, so their output follows initData order, not
        // selection order.
        List<Map<String,Object>> dataList = new ArrayList();

        if("1".equals(getSelAreaType())){
            submitMainData(dataList);
        } else if ("2".equals(getSelAreaType())){
            if(mData != null && mData.size() > 0){
                Iterator<Map.Entry<DetailRefItem,DetailRefData>> iterator = mData.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<DetailRefItem,DetailRefData> entry = iterator.next();
                    String mainId = entry.getValue().getDataId();
                    Map<String,Object> mainData = entry.getValue().getData();
                    // Main rows without a counter had no detail data at load time and are skipped.
                    DetailRefNumber number = numberMap.get(new DetailRefItem(mainId, getShowListStyle()));
                    if(null != number && entry.getValue().isHasSecondData()){
                        List<Map<String,Object>> detailData = entry.getValue().getSecondData();

                        for (Map<String,Object> detailMap : detailData){
                            String detailId = StrUtils.objToString(detailMap.get("id"));
                            DetailRefItem item = new DetailRefItem(mainId,detailId, getShowListStyle());
                            if (isSelect(item)){
                                Map<String,Object> itemData = new HashMap<>();
                                Map<String,Object> dealWithMap;
                                // With list style "1" the main row's own map is used, so every
                                // selected detail under one main adds a copy of the same main
                                // data; otherwise the main's fields fill the gaps of the detail
                                // map, which is modified in place.
                                if("1".equals(showListStyle) && null != mainData){
                                    dealWithMap = mainData;
                                }else {
                                    dealWithMap = mergeMap(detailMap, mainData);
                                }
                                // The echo value comes from the main row's first-column field,
                                // even though the refData ids come from dealWithMap; "id" is the
                                // fallback when that value is an empty string.
                                String itemValue = entry.getValue().getDataValueByKey(firstColKey);
                                if("".equals(itemValue)){
                                    itemValue = entry.getValue().getDataValueByKey("id");
                                }
                                dealWithMap.put("refData",getRefDataMap(dealWithMap, itemValue));
                                // Copying into a fresh map keeps each list entry apart from
                                // dealWithMap, which is written again on the next row when it is
                                // the shared main map.
                                itemData.putAll(dealWithMap);
                                dataList.add(itemData);
                            }
                        }
                    }
                }
            }
        } else if("3".equals(getSelAreaType())){
            if(mData != null && mData.size() > 0){
                Iterator<Map.Entry<DetailRefItem,DetailRefData>> iterator = mData.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<DetailRefItem,DetailRefData> entry = iterator.next();
                    String mainId = entry.getValue().getDataId();
                    Map<String,Object> mainData = entry.getValue().getData();
                    if(entry.getValue().isHasSecondData()){
                        List<Map<String,Object>> detailData = entry.getValue().getSecondData();

                        for (Map<String,Object> detailMap : detailData){
                            String detailId = StrUtils.objToString(detailMap.get("id"));
                            // Area "3" only looks at details that got a counter, that is, those
                            // that had sub-rows in initData.
                            DetailRefNumber number = numberMap.get(new DetailRefItem(mainId,detailId, getShowListStyle()));
                            if(null != number){
                                List<Map<String,Object>> subData = entry.getValue().getThirdData(detailId);
                                if (null != subData){
                                    for (Map<String,Object> subMap : subData){
                                        String subId = StrUtils.objToString(subMap.get("id"));
                                        DetailRefItem item = new DetailRefItem(mainId,detailId,subId, getShowListStyle());
                                        if (isSelect(item)){
                                            Map<String,Object> itemData = new HashMap<>();

                                            Map<String,Object> dealWithMap;
                                            if("1".equals(showListStyle) && null != mainData){
                                                dealWithMap = mainData;
                                            }else {
                                                // Only the sub-row and main maps are merged here;
                                                // the detail row's own fields are not added.
                                                dealWithMap = mergeMap(subMap, mainData);
                                            }
                                            String itemValue = entry.getValue().getDataValueByKey(firstColKey);
                                            if("".equals(itemValue)){
                                                itemValue = entry.getValue().getDataValueByKey("id");
                                            }
                                            dealWithMap.put("refData",getRefDataMap(dealWithMap,itemValue));
                                            itemData.putAll(dealWithMap);
                                            dataList.add(itemData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * 将targetMap的值合并到sourceMap，sourceMap中已有非空值的键保留原值
     * @param sourceMap
     * @param targetMap
     * @return sourceMap
     */
    private Map<String,Object> mergeMap(Map<String,Object> sourceMap,Map<String,Object> targetMap){
        // Modifies and returns sourceMap itself, and a null targetMap leaves it unchanged.
        // Example: source {code: "x"} and target {code: "y", k: 1} give {code: "x", k: 1}.
        if(targetMap != null){
            Set<Map.Entry<String,Object>> entrySet = targetMap.entrySet();
            for (Map.Entry<String,Object> entry : entrySet){
                if(sourceMap.containsKey(entry.getKey()) && !ValidateUtils.isEmpty(sourceMap.get(entry.getKey()))){
                    continue;
                }
                sourceMap.put(entry.getKey(),entry.getValue());
            }
        }
        return sourceMap;
    }

    /**
     * 提交主数据
     * @param dataList
     */
    public void submitMainData(List<Map<String,Object>> dataList){
        // Iterates in selection order because selectMap is a LinkedHashMap; keys not found in
        // mData, such as detail keys, are skipped.
        if(!selectMap.isEmpty()){
            Iterator<Map.Entry<DetailRefItem,DetailRefItem>> iterator = selectMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<DetailRefItem,DetailRefItem> entry = iterator.next();

                DetailRefData detailRefData = mData.get(entry.getKey());
                if (detailRefData == null)
                    continue;
                // The map from getData is modified and added as it is, not copied, so refData is
                // written onto that map object.
                Map<String,Object> dealWithMap = detailRefData.getData();
                String itemValue;
                Object firstColTemp = dealWithMap.get(firstColKey);
                // When the first-column value is a list, its first element's "name" is shown; an
                // empty list falls back to the list's string form, and any other value is
                // converted directly.
                if(firstColTemp != null && firstColTemp instanceof ArrayList || firstColTemp instanceof List){
                    List<Map<String,Object>> firstColList = (List<Map<String, Object>>) firstColTemp;
                    if(firstColList.size()>0){
                        itemValue = StrUtils.objToString(firstColList.get(0).get("name"));
                    }else{
                        itemValue = StrUtils.objToString(firstColTemp);
                    }
                }else{
                    itemValue = StrUtils.objToString(firstColTemp);
                }

                if("".equals(itemValue)){
                    itemValue = StrUtils.objToString(dealWithMap.get("id"));
                }
                dealWithMap.put("refData",getRefDataMap(dealWithMap,itemValue));

                dataList.add(dealWithMap);
            }
        }
    }

    /**
     * 判断条目是已选中
     * @param key
     */
    public boolean isSelect(DetailRefItem key){
        if (key == null || selectMap == null){
            return false;
        }
        return selectMap.containsKey(key);
    }

    /**
     * Returns the parent key recorded by initData, which is a detail's main row or a sub-row's
     * detail; main rows and keys that were never loaded give null.
     */
    public DetailRefItem getPid(DetailRefItem key){
        if (key == null || parentMap == null){
            return null;
        }
        return parentMap.containsKey(key)?parentMap.get(key):null;
    }


    /**
     * 获取引用返回参数
     * @param map 数据信息
     * @param itemValue
     */
    private Map<String,Object> getRefDataMap(Map<String,Object> map,String itemValue){
        // A null or empty data map yields an empty refData, without even templateId.
        Map<String,Object> hashMap = new HashMap<>();
        if(null == map || map.isEmpty()){
            return hashMap;
        }
        hashMap.put("templateId",defTemplateId);

        // The row's own "id" becomes the deepest id for the area, and the ids of parent rows are
        // taken from the "mainId" and "detailId" fields of the same map.
        if("1".equals(getSelAreaType())){
            hashMap.put("id",StrUtils.objToString(map.get("id")));
        } else if("2".equals(getSelAreaType())){
            hashMap.put("id",StrUtils.objToString(map.get("mainId")));
            hashMap.put("detailId",StrUtils.objToString(map.get("id")));
        } else if("3".equals(getSelAreaType())){
            hashMap.put("id",StrUtils.objToString(map.get("mainId")));
            hashMap.put("detailId",StrUtils.objToString(map.get("detailId")));
            hashMap.put("itemDataId",StrUtils.objToString(map.get("id")));
        }
        // An empty echo value leaves echoFieldVal out instead of storing an empty string.
        if(!TextUtils.isEmpty(itemValue)){
            hashMap.put("echoFieldVal",itemValue);
        }

        // Each group field maps to the row's value for it, or to null when the row lacks that key.
        if(groupFieldList != null && groupFieldList.size() > 0){
            Map<String,Object> groupMap = new HashMap<>();
            for(String groupField : groupFieldList){
                groupMap.put(groupField,map.get(groupField));
            }
            hashMap.put("groupFieldVal",groupMap);
        }
        return hashMap;
    }

    /**
     * 设置已选择的数据
     * @param dataList
     */
    public void setSelectData(List<Map<String, Object>> dataList) {
        // Turns previously submitted refData-shaped maps back into keys and selects each through
        // selectItemData, so counters and parent cascades rebuild as if each row had been picked
        // by hand; in single-select mode only the last map stays selected.
        if(dataList != null){
            for(Map<String,Object> map : dataList){
                String mainId = "", detailId = "", subId = "";
                // With list style "1", equals compares mainId alone, so the deepest id for the
                // area goes into the mainId slot; other styles need the full id triple. An
                // unrecognised selAreaType leaves all three ids "".
                if("1".equals(getShowListStyle())){
                    if("1".equals(selAreaType)){
                        mainId = StrUtils.objToString(map.get("id"));
                    }else if("2".equals(selAreaType)){
                        mainId = StrUtils.objToString(map.get("detailId"));
                    }else if("3".equals(selAreaType)){
                        mainId = StrUtils.objToString(map.get("itemDataId"));
                    }
                }else{
                    if("1".equals(selAreaType)){
                        mainId = StrUtils.objToString(map.get("id"));
                    }else if("2".equals(selAreaType)){
                        mainId = StrUtils.objToString(map.get("id"));
                        detailId = StrUtils.objToString(map.get("detailId"));
                    }else if("3".equals(selAreaType)){
                        mainId = StrUtils.objToString(map.get("id"));
                        detailId = StrUtils.objToString(map.get("detailId"));
                        subId = StrUtils.objToString(map.get("itemDataId"));
                    }
                }
                selectItemData(new DetailRefItem(mainId, detailId, subId, getShowListStyle()));
            }
        }
    }


    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Null-safe, so the many equality checks against getSelAreaType never see null.
     */
    public String getSelAreaType() {
        return selAreaType == null? "":selAreaType;
    }

    public void setSelAreaType(String selAreaType) {
        this.selAreaType = selAreaType;
    }

    public String getSelAreaField() {
        return selAreaField == null?"":selAreaField;
    }

    public void setSelAreaField(String selAreaField) {
        this.selAreaField = selAreaField;
    }

    public String getSelAreaSubField() {
        return selAreaSubField == null?"":selAreaSubField;
    }

    public void setSelAreaSubField(String selAreaSubField) {
        this.selAreaSubField = selAreaSubField;
    }

    /**
     * Returns the live map, so a caller that changes it also changes the selection without
     * updating the counters in numberMap.
     */
    public Map<DetailRefItem, DetailRefItem> getSelectMap() {
        return selectMap;
    }

    public void setSelectMap(Map<DetailRefItem, DetailRefItem> selectMap) {
        this.selectMap = selectMap;
    }

    public Map<DetailRefItem, DetailRefNumber> getNumberMap() {
        return numberMap;
    }

    public void setNumberMap(Map<DetailRefItem, DetailRefNumber> numberMap) {
        this.numberMap = numberMap;
    }

    public Map<DetailRefItem, DetailRefData> getmData() {
        return mData;
    }

    /**
     * Replacing mData does not rebuild levelMap, parentMap, childMap or numberMap, which initData
     * fills together with it.
     */
    public void setmData(Map<DetailRefItem, DetailRefData> mData) {
        this.mData = mData;
    }

    public boolean isSingleSelect() {
        return isSingleSelect;
    }

    /**
     * Read on every selectItemData call, so switching modes midway leaves counters built earlier
     * as they were.
     */
    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    public String getFirstColKey() {
        return firstColKey;
    }

    public void setFirstColKey(String firstColKey) {
        this.firstColKey = firstColKey;
    }

    public String getSelectMainId() {
        return selectMainId;
    }

    public void setSelectMainId(String selectMainId) {
        this.selectMainId = selectMainId;
    }

    public String getSelectDetailId() {
        return selectDetailId;
    }

    public void setSelectDetailId(String selectDetailId) {
        this.selectDetailId = selectDetailId;
    }

    public List<Map<String, Object>> getSelectDetailDatas() {
        return selectDetailDatas;
    }

    public void setSelectDetailDatas(List<Map<String, Object>> selectDetailDatas) {
        this.selectDetailDatas = selectDetailDatas;
    }

    public List<Map<String, Object>> getSelectSubDatas() {
        return selectSubDatas;
    }

    public void setSelectSubDatas(List<Map<String, Object>> selectSubDatas) {
        this.selectSubDatas = selectSubDatas;
    }

    /**
     * Unlike the area getters, this is not null-safe; it is passed into every key, where null acts
     * like any style other than "1".
     */
    public String getShowListStyle() {
        return showListStyle;
    }

    public void setShowListStyle(String showListStyle) {
        this.showListStyle = showListStyle;
    }
}
