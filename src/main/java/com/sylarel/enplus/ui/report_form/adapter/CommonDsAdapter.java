/*
 * Backs a selectable list of CommonDsBean rows, single or multi choice, whose chosen items live in
 * selectedMap keyed by either an id or a text. restoreSelection seeds that map by matching given
 * keys against each bean's id or text, getView reads it through isSelected to pick the checked
 * icon, and each row's click listener calls toggleSelection, which edits the map and redraws.
 * Callers read the result through getSelectedList, getSelectedMap, hasSelection and
 * hasChildrenSelected.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonDsAdapter extends BaseAdapter {

    private List<CommonDsBean> dataList;

    private LayoutInflater inflater;

    private boolean singleSelect = true;
    /**
     * Keys are a bean id when added by toggleSelection, but the caller's own key, which may be the
     * bean text, when restored from an initial selection.
     */
    private Map<String, CommonDsBean> selectedMap;
    private boolean hideArrow = false;//是否是隐藏下级选项图标
    private Map<String, CommonDsBean> initialSelection;



    public CommonDsAdapter(Context context, List<CommonDsBean> dataList, boolean singleSelect, Map<String, CommonDsBean> initialSelection) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.singleSelect = singleSelect;
        // Kept so setDataList can match the same keys against a later list.
        this.initialSelection = initialSelection;
        restoreSelection(initialSelection);
    }

    /**
     * 恢复
     *
     * @param initialSelection
     */
    public void restoreSelection(Map<String, CommonDsBean> initialSelection) {
        // Existing entries are never cleared here, so each call only adds matches, and each
        // initial key is stored as given: key "Sales" against a bean with id "7" and text "Sales"
        // yields the entry "Sales" -> bean.
        if (selectedMap == null) {
            selectedMap = new HashMap<>();
        }

        //恢复选择
        if (initialSelection != null && !initialSelection.isEmpty()) {
            for (Map.Entry<String, CommonDsBean> initEntry : initialSelection.entrySet()) {
                // dataList must be non-null whenever the initial selection is non-empty; a key
                // matching several beans ends up mapped to the last of them.
                for (CommonDsBean ds : dataList) {
                    if (initEntry.getKey().equals(ds.getId()) || initEntry.getKey().equals(ds.getText())) {
                        selectedMap.put(initEntry.getKey(), ds);
                    }
                }
            }
        }
    }

    public void setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without calling notifyDataSetChanged and without dropping earlier selections,
     * so entries for beans absent from the new list stay in the map.
     */
    public void setDataList(List<CommonDsBean> dataList) {
        this.dataList = dataList;
        restoreSelection(initialSelection);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if(dataList == null){
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonDsViewHolder holder;
        if (convertView == null) {
            holder = new CommonDsViewHolder();
            convertView = inflater.inflate(R.layout.item_bill_common_ds, null);
            holder.selectImage = convertView.findViewById(R.id.bill_common_ds_item_select_img);
            holder.moreImage = convertView.findViewById(R.id.bill_common_ds_item_more_img);
            holder.contentText = convertView.findViewById(R.id.bill_common_ds_item_content_txt);
            holder.topLine = convertView.findViewById(R.id.bill_common_ds_item_top_line);
            holder.selectLayout = convertView.findViewById(R.id.bill_common_ds_item_select_layout);
            convertView.setTag(holder);
        } else {
            holder = (CommonDsViewHolder) convertView.getTag();
        }

        CommonDsBean item = dataList.get(position);
        holder.contentText.setOriginalText(item.getText());

        // The divider above a row is hidden only for the first row.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (isSelected(item)) {
            holder.selectImage.setBackgroundResource(R.mipmap.a00_04_duox2);
        } else {
            holder.selectImage.setBackgroundResource(R.mipmap.a00_04_duox1);
        }

        // The arrow shows only for beans with children, and setHideArrow(true) hides it on every
        // row.
        if (item.isHasChildren() && !hideArrow) {
            //右边还有更多
            holder.moreImage.setBackgroundResource(R.mipmap.a00_04_xyd);
            holder.moreImage.setVisibility(View.VISIBLE);
        } else {
            holder.moreImage.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so a recycled row reports the position it shows now,
        // not the one it first showed.
        holder.selectLayout.setOnClickListener(new CommonDsClickListener(this, position));

        return convertView;

    }

    /**
     * Rows under approval show a toast and leave the selection as it was. Otherwise an entry under
     * the id or, failing that, the text is removed; if neither exists the bean is added under its
     * id, after emptying the map in single-select mode. With "Sales" restored as above, tapping
     * that row finds no key "7", finds "Sales" and deselects it.
     */
    public void toggleSelection(int position) {
        CommonDsBean item = dataList.get(position);

        if (item.isApproval()) {
            //数据在审批中，不能被选择
            ToastUtils.show("当前数据正在审批中,暂无法使用");
            return;
        }
        String id = item.getId();
        String text = item.getText();

        if (selectedMap.containsKey(id)) {
            selectedMap.remove(id);
        } else if (selectedMap.containsKey(text)) {
            selectedMap.remove(text);
        } else {
            if (singleSelect) {
                selectedMap.clear();
            }
            selectedMap.put(id, item);
        }
        notifyDataSetChanged();
    }

    /**
     * A bean counts as selected when its id or its text is a key, matching both ways entries are
     * stored.
     */
    private boolean isSelected(CommonDsBean item) {
        if (selectedMap != null && !selectedMap.isEmpty()) {
            if (item != null) {
                if (selectedMap.containsKey(item.getId())) {
                    return true;
                } else if (selectedMap.containsKey(item.getText())) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Empties the very list object the caller passed in, not a copy, and does not redraw the view.
     */
    public void clearAll() {
        if (selectedMap != null && selectedMap.size() > 0) {
            selectedMap.clear();
        }
        if (dataList != null && !dataList.isEmpty()) {
            dataList.clear();
        }
    }

    public boolean hasSelection() {
        boolean has = selectedMap != null && selectedMap.size() > 0;
        return has;
    }

    /**
     * Each entry becomes a map with "id" set to the map key, which is the bean text for a
     * selection restored by text, and "name" set to the bean text; with nothing selected this
     * returns null, not an empty list.
     */
    public List<Map<String, String>> getSelectedList() {
        if (hasSelection()) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, CommonDsBean> entry : selectedMap.entrySet()) {
                Map<String, String> cm = new HashMap<>();
                cm.put("id", entry.getKey());
                cm.put("name", entry.getValue().getText());
                list.add(cm);
            }
            return list;
        }
        return null;
    }

    /**
     * Returns the live map, so changes a caller makes also change which rows show as checked.
     */
    public Map<String, CommonDsBean> getSelectedMap() {
        return this.selectedMap;
    }


    /**
     * True as soon as any selected bean has children.
     */
    public boolean hasChildrenSelected() {
        if (hasSelection()) {
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, CommonDsBean> entry : selectedMap.entrySet()) {
                if (entry.getValue().isHasChildren()) {
                    return true;
                }
            }
        }
        return false;
    }


    class CommonDsViewHolder {
        private LinearLayout selectLayout;
        private ImageView selectImage;
        private FoldTextView contentText;
        private ImageView moreImage;
        private View topLine;
    }
}
