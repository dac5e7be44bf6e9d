/*
 * Holds one bill form's data as a single main area and a map of detail areas, and sends field
 * updates, cascade updates, validation and field lookups to the right area. A caller picks the
 * area with a type string: "main" selects the main area, and any other value selects a detail area
 * found by its detail key. Field lookups also accept "second", which goes one level deeper using a
 * second-level key. Keys for detail areas added through addDetailArea come from a counter that
 * only grows, so removing an area leaves a gap and its key is not handed out again. Validation and
 * submit data walk the detail areas in the map's iteration order, which is insertion order when
 * addDetailArea created the map.
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillInfo {

    /**
     * May stay null. getMainArea then hands out a substitute, and the routing methods skip the
     * main area.
     */
    private MainAreaInfo mainArea; // 主界面数据
    /**
     * Stays null until addDetailArea or setDetailArea runs. A map given to setDetailArea keeps its
     * own iteration order.
     */
    private Map<String, DetailAreaInfo> detailArea; // 子界面数据, key为明细区域下标

    /**
     * Holds the last key handed out. It is never decremented, and removeDetailArea leaves it
     * alone. For example, three adds give keys "1", "2" and "3"; after removing "2", the next add
     * gives "4".
     */
    private int detailAreaIndex = 0; // 用于新增子界面时候计算，自增长

    public BillInfo() {
    }

    public MainAreaInfo getMainArea() {
        // When no main area is set, each call returns a new empty instance that is not kept, so
        // edits made to it do not reach this bill.
        return mainArea == null ? new MainAreaInfo() : mainArea;
    }

    public void setMainArea(MainAreaInfo mainArea) {
        this.mainArea = mainArea;
    }

    public Map<String, DetailAreaInfo> getDetailArea() {
        // The empty map returned when none is set is not stored, so putting areas into it does not
        // add them to this bill.
        return detailArea == null ? new HashMap<String, DetailAreaInfo>() : detailArea;
    }

    public void setDetailArea(Map<String, DetailAreaInfo> detailArea) {
        this.detailArea = detailArea;
    }

    public void addDetailArea(DetailAreaInfo info) {
        if(detailArea == null) {
            // A LinkedHashMap keeps insertion order, so validation and submit data follow the
            // order in which the areas were added.
            detailArea = new LinkedHashMap<>();
        }
        // The counter is raised before use, so the first key is "1". The same key is written into
        // the area itself so the area knows its own key.
        detailAreaIndex++;
        info.setAreaIndex("" + detailAreaIndex);
        detailArea.put("" + detailAreaIndex, info);
    }

    public int getDetailAreaCount(){
        // Counts the areas present now, not the counter. After removals the two differ, for
        // example 2 areas with the counter at 3.
        return detailArea != null ? detailArea.size() : 0;
    }

    public void removeDetailArea(String index) {
        if(detailArea == null || index == null) {
            return;
        }
        // The counter is not changed, so the removed key is not reused.
        detailArea.remove(index);
    }

    // 根据下标找到对应的detailarea
    public DetailAreaInfo getDetailArea(String index) {
        // Returns null when no area has this key.
        return detailArea.get(index);
    }

    // 获取detailArea下一个位置是下标
    public String getDetailAreaNextIndex() {
        // Predicts the key the next addDetailArea will assign, and holds only if no add happens in
        // between. With the counter at 3, this gives "4".
        return "" + (detailAreaIndex + 1);
    }

    /**
     * 1.先根据areaType判断可以确定它是main 或者是detail
     */
    public void updateFieldInfo(BillIntent info) {
        // Any type other than "main" is handled as a detail area keyed by getDetailIndex. If no
        // area has that key, the update is dropped without notice.
        if("main".equals(info.getAreaType())) {
            if(mainArea != null) {
                mainArea.updateFieldInfo(info);
            }
        } else {
            if(detailArea != null && !detailArea.isEmpty()) {
                DetailAreaInfo areaInfo = detailArea.get(info.getDetailIndex());
                if(areaInfo != null) {
                    areaInfo.updateFieldInfo(info);
                }
            }
        }
    }

    /**
     * 更新级联字段值
     */
    public void updateCascadeFieldData(BillIntent intent) {
        if("main".equals(intent.getAreaType())) {
            if(mainArea != null) {
                // The main area receives only the field key, the field id and a false flag, while
                // a detail area receives the whole intent.
                mainArea.updateCascadeFieldInfo(intent.getFieldKey(), intent.getFieldId(), false);
            }
        } else {
            if(detailArea != null && !detailArea.isEmpty()) {
                DetailAreaInfo areaInfo = detailArea.get(intent.getDetailIndex());
                if(areaInfo != null) {
                    areaInfo.updateCascadeFieldInfo(intent);
                }
            }
        }
    }

    // 切换删除按钮
    public void switchAreaDeleteOrEmpty(boolean show) {
        if(detailArea != null) {
            // Passes the same show flag to every detail area.
            Iterator<Map.Entry<String,DetailAreaInfo>> iterator = detailArea.entrySet().iterator();
            Map.Entry<String,DetailAreaInfo> item;
            while(iterator.hasNext()) {
                item = iterator.next();
                item.getValue().switchDeleteBtn(show);
            }
        }
    }

    /**
     * 校验明细行数据
     */
    public BillCheckInfo checkDetailData(BillTemplateData templateData) {
        if(detailArea != null && !detailArea.isEmpty()) {
            Iterator<Map.Entry<String,DetailAreaInfo>> iterator = detailArea.entrySet().iterator();
            Map.Entry<String,DetailAreaInfo> item;
            while(iterator.hasNext()) {
                item = iterator.next();
                // 1级字段非空校验
                if(templateData.getFirstDetailRegion().isShow()) {
                    BillCheckInfo info = item.getValue().checkDetailData(templateData.getDetail());
                    if(info.isError()) {
                        return info;
                    }
                }
                // 2级字段非空校验
                if(templateData.getSecondDetailRegion().isShow()) {
                    BillCheckInfo info = item.getValue().checkSecondData(templateData.getSeconddetail());
                    if(info.isError()) {
                        return info;
                    }
                }

                // 明细金额校验
                BillCheckInfo info = item.getValue().checkDetailsMoney();
                if(info.isError()) {
                    return info;
                }

            }
        }
        // A BillCheckInfo built with no arguments means no error was found.
        return new BillCheckInfo(); // 默认没错误
    }

    // 获取明细行提交的数据,提交格式与主界面不一样
    // 包含area、fields（本身的字段）、id、mainId、children（二级子表的字段）
    public List<Map<String, Object>> getDetailSubmitData() {
        List<Map<String, Object>> list = new ArrayList<>();
        if(detailArea != null && !detailArea.isEmpty()) {
            Iterator<Map.Entry<String,DetailAreaInfo>> iterator = detailArea.entrySet().iterator();
            Map.Entry<String,DetailAreaInfo> item;
            while(iterator.hasNext()){
                item = iterator.next();
                Map<String, Object> map = new HashMap<>();
                // Every entry is tagged "ONE", whatever the area, and carries the area's own
                // fields plus its second-level rows under "children".
                map.put("area", "ONE");
                map.put("fields", item.getValue().getSubmitData());
                map.put("id", item.getValue().getId());
                map.put("mainId", item.getValue().getMainId());
                map.put("children", item.getValue().getSecondSubmitData());
                list.add(map);
            }
        }
        return list;
    }

    /**
     * 根据区域类型和下标获取对应的字段
     */
    public BillFieldInfo getFieldInfo(String areaType, String fieldId, String detailIndex, String secondIndex) {
        // A null area type or field id gives null. So does an unknown type, a missing key or a
        // missing area.
        if(areaType == null || fieldId == null) {
            return null;
        }

        // 主界面
        if("main".equals(areaType)) {
            if(mainArea != null) {
                return mainArea.getFieldInfoByKey(fieldId);
            }
        } else {
            if(detailArea != null && detailIndex != null) {
                DetailAreaInfo detailInfo = detailArea.get(detailIndex);
                if(detailInfo != null) {
                    // 一级子表
                    if("detail".equals(areaType)) {
                        // For "detail", the field id is matched against the detail area's keys.
                        return detailInfo.getMainFieldInfoByKey(fieldId);
                    } else if("second".equals(areaType) && secondIndex != null){
                        // 二级子表
                        SecondDetailAreaInfo secondInfo = detailInfo.getSecondDetailInfo(secondIndex);
                        if(secondInfo != null) {
                            return secondInfo.getFieldInfoByKey(fieldId);
                        }
                    }
                }
            }
        }


        return null;
    }


    /**
     * 获取明细行关联字段的JSON串
     * @param fieldKey : 当前字段的key
     * @param detailIndex : 明细行下标
     * @param map : 关联字段
     */
    public String getRelevanceFieldStr(String fieldKey, String detailIndex, Map<String,String> map) {
        // Returns "" when any argument is null or no detail area has detailIndex. Otherwise it
        // returns a JSON array, which is "[]" when no entry matches a field.
        if(detailArea != null && fieldKey != null && detailIndex != null && map != null) {
                DetailAreaInfo detailInfo = detailArea.get(detailIndex);
                if(detailInfo != null) {
                    List<Map<String,Object>> list = new ArrayList<>();
                    BillFieldInfo info = null;
                    Iterator<Map.Entry<String,String>> iter = map.entrySet().iterator();
                    Map.Entry<String,String> entry;
                    while (iter.hasNext()){
                        entry = iter.next();
                        // Each map key, normalized, is looked up as a field key in the detail
                        // area. Entries with no matching field are skipped.
                        info = detailInfo.getMainFieldInfoByKey(StrUtils.normalize(entry.getKey()));
                        if(info != null) {
                            Map<String,Object> valueMap  = new HashMap<>();
                            // For a matched entry: id is the normalized map value, value is the
                            // raw map key, values is the field's id, and isCur marks the field
                            // whose key equals fieldKey. For example, entry "amt"→"x1" with
                            // fieldKey "amt" gives {"id":"x1","value":"amt","values":<field
                            // id>,"isCur":true}.
                            valueMap.put("id", StrUtils.normalize(entry.getValue()));
                            valueMap.put("value",entry.getKey());
                            valueMap.put("values",info.getFieldId());
                            valueMap.put("isCur",info.getFieldKey().equals(fieldKey));
                            list.add(valueMap);
                        }
                    }
                    return JsonUtils.toJson(list);
                }
        }
        return "";
    }

    /**
     * Resolves exactly as getFieldInfo does. It uses the same key-based lookups at every level,
     * with fieldId passed as the key.
     */
    public BillFieldInfo getFieldInfoById(String areaType, String fieldId, String detailIndex, String secondIndex) {
        if(areaType == null || fieldId == null) {
            return null;
        }

        // 主界面
        if("main".equals(areaType)) {
            if(mainArea != null) {
                return mainArea.getFieldInfoByKey(fieldId);
            }
        } else {
            if(detailArea != null && detailIndex != null) {
                DetailAreaInfo detailInfo = detailArea.get(detailIndex);
                if(detailInfo != null) {
                    // 一级子表
                    if("detail".equals(areaType)) {
                        return detailInfo.getMainFieldInfoByKey(fieldId);
                    } else if("second".equals(areaType) && secondIndex != null) {
                        // 二级子表
                        SecondDetailAreaInfo secondInfo = detailInfo.getSecondDetailInfo(secondIndex);
                        if (secondInfo != null) {
                            return secondInfo.getFieldInfoByKey(fieldId);
                        }
                    }
                }
            }
        }


        return null;
    }

}
