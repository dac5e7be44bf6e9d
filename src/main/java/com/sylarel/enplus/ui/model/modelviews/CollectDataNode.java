/*
 * Models one collected data entry: a bean, raw rows of field-to-value maps, and CollectFieldGroup
 * children registered per field with addSub. Selection and visibility queries and bulk changes run
 * over every group and combine their answers, except filterRows, which asks only the first group
 * the map yields. filterRows cuts the rows down to selected fields, buildData pushes each group's
 * conditions back into the bean, and updateVisibility hides the node's layout when no group has a
 * visible field. Until addSub has been called, each query returns its empty or default result.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.ui.model.bean.CollectDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectDataNode {
    private CollectDataBean data;

    private List<Map<String, Object>> rows;

    /**
     * Created lazily by addSub; as a HashMap it does not keep groups in the order they were added.
     */
    private Map<String , CollectFieldGroup> subs;

    private LinearLayout layout;

    private LinearLayout extraLayout;

    public CollectDataNode(CollectDataBean data, List<Map<String, Object>> rows) {
        this.data = data;
        this.rows = rows;
    }

    public void addSub(String field, CollectFieldGroup group) {
        if (subs == null) {
            subs = new HashMap<>();
        }
        subs.put(field, group);
    }

    public List<Map<String, Object>> filterRows() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            // Gson's LinkedTreeMap keeps insertion order, so kept keys stay in the row's own
            // order; e.g. {a=1, b=2} with only a selected becomes {a=1}.
            Map<String, Object> map = new com.google.gson.internal.LinkedTreeMap<>();
            for (Map.Entry<String, Object> entry : row.entrySet()) {
                if (isFieldSelected(entry.getKey())) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            // Each row yields one map, even an empty one, so the result is as long as rows; with
            // no groups every key is rejected and each map is empty.
            list.add(map);
        }
        return list;
    }

    //判断一个字段是否被选中(只看第一组)
    private boolean isFieldSelected(String field) {
        boolean selected = false;
        if (subs != null && !subs.isEmpty()) {
            for (Map.Entry<String, CollectFieldGroup> entry : subs.entrySet()) {
                CollectFieldGroup group = entry.getValue();
                // Only the first entry is read; with several groups, which one the HashMap yields
                // first is not fixed.
                selected = group.isFieldSelected(field);
                break;
            }
        }
        return selected;
    }

    public String getFieldName() {
        String name = "";
        if (data != null) {
            name = data.getField();
        }
        return name;
    }

    public CollectDataBean buildData() {
        if (subs != null && !subs.isEmpty()) {
            for (Map.Entry<String, CollectFieldGroup> entry : subs.entrySet()) {
                CollectFieldGroup group = entry.getValue();
                // Called once per group, in map order, each time with that group's conditions.
                data.setSub(group.getConditions());
            }
        }
        // With no groups the bean comes back untouched.
        return data;
    }

    //判断是否有抽取字段
    public boolean hasSelectedField() {
        boolean selected = false;
        if (subs != null && !subs.isEmpty()) {
            for (Map.Entry<String, CollectFieldGroup> entry : subs.entrySet()) {
                CollectFieldGroup group = entry.getValue();
                if (group.hasSelectedEditable()) {
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    //可编辑字段是否全部选择
    public boolean isAllSelected() {
        // Starts true, so a node with no groups counts as fully selected.
        boolean allSelected = true;
        if (subs != null && !subs.isEmpty()) {
            for (Map.Entry<String, CollectFieldGroup> entry : subs.entrySet()) {
                CollectFieldGroup group = entry.getValue();
                if (!group.isAllEditableSelected()) {
                    allSelected = false;
                    break;
                }
            }
        }
        return allSelected;
    }

    //计算选中的个数
    public int countSelected() {
        int count = 0;
        if (subs != null && !subs.isEmpty()) {
            for (Map.Entry<String, CollectFieldGroup> entry : subs.entrySet()) {
                CollectFieldGroup group = entry.getValue();
                count += group.countSelected();
            }
        }
        return count;
    }

    /**
     * Selects or clears every field in every group, non-editable ones included, while the counts
     * above only look at editable fields.
     */
    public void setAllSelected(boolean allSelected) {
        if (subs != null && !subs.isEmpty()) {
            for (Map.Entry<String, CollectFieldGroup> entry : subs.entrySet()) {
                CollectFieldGroup group = entry.getValue();
                group.setAllSelected(allSelected);
            }
        }
    }

    //改变显示
    public void updateVisibility(boolean visibility) {
        // Stays true only if every group reports no visible field, so with no groups the layout is
        // hidden; e.g. group A with none visible and group B with one visible give VISIBLE.
        boolean allNoVisibility = true;
        if (subs != null && !subs.isEmpty()) {
            for (Map.Entry<String, CollectFieldGroup> entry : subs.entrySet()) {
                CollectFieldGroup group = entry.getValue();
                if (!group.applyVisibility(visibility)) {
                    allNoVisibility = false;
                }
            }
        }

        // The view is left alone until setLayout has been called.
        if (layout != null) {
            if (allNoVisibility) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getFieldLabel() {
        return getFieldName();
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public void setExtraLayout(LinearLayout extraLayout) {
        this.extraLayout = extraLayout;
    }

    /**
     * Returns the map itself, null before the first addSub.
     */
    public Map<String, CollectFieldGroup> getSubs() {
        return subs;
    }
}
