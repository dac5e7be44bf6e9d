/*
 * Holds the field entries of one group in the order they were first put, and answers selection,
 * counting and visibility questions over them. Selection queries and counts look only at fields
 * whose isAllowEdite is true, while setAllSelected and applyVisibility change every field.
 * CollectDataNode calls these methods per group and combines the answers.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.widget.LinearLayout;

import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.CollectFieldInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectFieldGroup {

    /**
     * LinkedHashMap created on the first putField; putting an existing key replaces its info but
     * keeps its first position.
     */
    private Map<String, CollectFieldInfo> fields;

    private LinearLayout layout;

    public void putField(String field, CollectFieldInfo info) {
        if(fields == null) {
            fields = new LinkedHashMap<>();
        }
        fields.put(field, info);
    }

    public List<CollectDataBean> getConditions() {
        List<CollectDataBean> list = new ArrayList<>();
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String , CollectFieldInfo> entry : fields.entrySet()) {
                CollectFieldInfo info = entry.getValue();
                // One condition per field in insertion order; the list is empty when no fields
                // were put.
                list.add(info.getCondition());
            }
        }
        return list;
    }

    //是否有选中的字段(只在可编辑字段中选择)
    public boolean hasSelectedEditable() {
        boolean selected = false;
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String , CollectFieldInfo> entry : fields.entrySet()) {
                CollectFieldInfo info = entry.getValue();
                if (info.isAllowEdite() && info.isSelect()) {
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    //是否可编辑字段全部选择
    public boolean isAllEditableSelected() {
        // True when there are no fields or no editable ones; unselected non-editable fields never
        // make it false.
        boolean allSelected = true;
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String , CollectFieldInfo> entry : fields.entrySet()) {
                CollectFieldInfo info = entry.getValue();
                if (info.isAllowEdite() && !info.isSelect()) {
                    allSelected = false;
                    break;
                }
            }
        }

        return allSelected;
    }

    //统计可编辑字段被选中个数
    public int countSelected() {
        int count = 0;
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String , CollectFieldInfo> entry : fields.entrySet()) {
                CollectFieldInfo info = entry.getValue();
                // E.g. an editable selected, an editable unselected and a non-editable selected
                // field give a count of 1.
                if (info.isAllowEdite() && info.isSelect()) {
                    count += 1;
                }
            }
        }
        return count;
    }

    public void setAllSelected(boolean allSelected) {
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String , CollectFieldInfo> entry : fields.entrySet()) {
                CollectFieldInfo info = entry.getValue();
                // Applies to every field, editable or not.
                info.setSelect(allSelected);
            }
        }
    }

    public boolean applyVisibility(boolean visibility) {
        boolean allNoVisibility = true;
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String , CollectFieldInfo> entry : fields.entrySet()) {
                CollectFieldInfo info = entry.getValue();
                info.setVisible(visibility);
                // Reads the state back after setting it, and keeps looping so every field receives
                // the new value.
                if (info.isVisible()) {
                    allNoVisibility = false;
                }
            }
        }

        // True when no field ended up visible, an empty group included; CollectDataNode hides its
        // layout only if all groups return true.
        return allNoVisibility;
    }

    public boolean isFieldSelected(String input) {
        boolean selected = false;
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String , CollectFieldInfo> entry : fields.entrySet()) {
                CollectFieldInfo info = entry.getValue();
                // Matches on the condition's field name, not the map key; the first match in
                // insertion order decides, and no match gives false.
                String field = info.getCondition().getField();
                if (input.equals(field)) {
                    selected = info.isSelect();
                    break;
                }
            }
        }
        return selected;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public Map<String, CollectFieldInfo> getFields() {
        return fields;
    }
}
