/*
 * Holds one second-level detail block of a bill: its fields by key in insertion order, its row
 * layout, and its id and index. From its fields it builds two kinds of request data. One is a full
 * submit map with every field; the other is an edit list of only the changed fields, each tagged
 * with the area "SECOND" and the block id. It also shows or hides the block's delete icon and
 * checks one field's data on request. An id of "DEFAULT" is reported as null.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级明细区域相关信息处理类
 */

public class SecondDetailAreaInfo {

    private String id;                                      //二级明细区域id，"DEFAULT" 视为无id
    private String areaIndex;                               //区域索引
    private Map<String, BillFieldInfo> fieldInfoMap;        //该区域的字段集合
    private LinearLayout rootLayout;                        //区域的布局

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public String getId() {
        // Maps the marker "DEFAULT" to null, so callers and request maps treat the block as having
        // no id.
        if (id != null && "DEFAULT".equals(id)) {
            return null;
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    /**
     * Can return null until addFieldInfo or setFieldInfoMap runs.
     */
    public Map<String, BillFieldInfo> getFieldInfoMap() {
        return fieldInfoMap;
    }

    public void setFieldInfoMap(Map<String, BillFieldInfo> fieldInfoMap) {
        this.fieldInfoMap = fieldInfoMap;
    }

    /**
     * 根据字段变量名获取该字段
     *
     * @param fieldKey
     * @return
     */
    public BillFieldInfo getFieldInfoByKey(String fieldKey) {
        if (fieldKey == null) {
            return null;
        }
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return null;
        }
        return fieldInfoMap.get(fieldKey);
    }

    /**
     * 根据字段的id获取该字段
     *
     * @param fieldId 字段id
     * @return
     */
    public BillFieldInfo getMainFieldInfoById(String fieldId) {
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return null;
        }
        if (fieldId == null) {
            return null;
        }
        for (Map.Entry<String, BillFieldInfo> entry : fieldInfoMap.entrySet()) {
            if (fieldId.equals(entry.getValue().getFieldId())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 添加字段
     */
    public void addFieldInfo(String key, BillFieldInfo billFieldInfo) {
        if (fieldInfoMap == null) {
            fieldInfoMap = new LinkedHashMap<>(); //采用LinkedHashMap 维持插入顺序
        }
        fieldInfoMap.put(key, billFieldInfo);
    }

    /**
     * 切换明细区域删除按钮显示和隐藏
     *
     * @param isShow
     */
    public void switchDeleteBtn(boolean isShow) {
        if (rootLayout != null) {
            // Looks for the icon only inside this block's layout; if the layout is unset or has no
            // such icon, nothing changes.
            ImageView deleteView = rootLayout.findViewById(R.id.bill_second_detail_item_delete_img);
            if (deleteView != null) {
                deleteView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 获取该区域内的字段数据用于提交
     *
     * @return
     */
    public Map<String, Object> getSubmitData() {
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return null;
        }
        // Example: two fields give {area: "SECOND", fields: [first field data, second field data],
        // id: block id or null}. The fields list follows insertion order, and the outer map has no
        // fixed key order.
        Map<String, Object> submitData = new HashMap<>();
        submitData.put("area", "SECOND"); //区域标志
        List<Map<String, Object>> singleSubmit = new ArrayList<>();
        for (Map.Entry<String, BillFieldInfo> entry : fieldInfoMap.entrySet()) {
            Map<String, Object> sigleData = entry.getValue().getSubmitData();
            singleSubmit.add(sigleData);
        }
        submitData.put("fields", singleSubmit);
        submitData.put("id", getId());
        return submitData;
    }

    /**
     * 获取编辑更新数据
     *
     * @return
     */
    public List<Map<String, Object>> getEditData() {
        if (fieldInfoMap == null || fieldInfoMap.isEmpty()) {
            return null;
        }
        // This tests the raw id, so a "DEFAULT" block passes here while its entries get a null id
        // from getId. A null id returns null, not an empty list.
        if (id == null) {
            return null;
        }
        List<Map<String, Object>> editData = new ArrayList<>();
        for (Map.Entry<String, BillFieldInfo> entry : fieldInfoMap.entrySet()) {
            BillFieldInfo info = entry.getValue();
            // Unchanged fields are skipped, so a block with no edits gives an empty list.
            if (info.ischanged()) {
                // The area and id keys are added to the map that the field returns.
                Map<String, Object> sigleData = info.getSubmitData();
                sigleData.put("area", "SECOND");
                sigleData.put("id", getId());
                editData.add(sigleData);
            }
        }
        return editData;
    }

    /**
     * 各区域检验数据
     * @param billFieldData 被检验字段数据
     * @return
     */
    public BillCheckInfo checkData(BillFieldData billFieldData) {
        //检验二级明细区域中对应字段的数据
        String fieldKey = billFieldData.getFieldNameVariable();
        // Only the field named by the data is checked. An unknown key or a passing check returns a
        // new BillCheckInfo from its no-argument constructor.
        BillFieldInfo fieldInfo = fieldInfoMap.get(fieldKey);
        if (fieldInfo != null) {
            BillCheckInfo checkInfo = fieldInfo.checkData(billFieldData);
            if (checkInfo.isError()) {
                return checkInfo;
            }
        }
        return new BillCheckInfo();
    }
}
