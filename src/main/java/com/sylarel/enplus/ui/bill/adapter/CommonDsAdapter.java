/*
 * Backs a list of CommonDsBean rows, each showing folded text, a top divider on every row except
 * the first, a select marker and an optional more arrow. getView reuses row views through an
 * ItemHolder kept as the view tag. It then draws the marker from either the single selectedId or
 * the selectedIds map, depending on checkMode. Each row's select area gets a new
 * CommonDsClickListener bound to this adapter and that row's bean, and taps come back through the
 * public selectListener field.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonDsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommonDsBean> items;
    public OnItemSelectListener selectListener;
    /**
     * When true, the more arrow stays hidden even for beans that have children.
     */
    private boolean hideArrow = false;
    /**
     * Matched against bean ids by isSelected, and only read while checkMode is true.
     */
    private String selectedId;
    /**
     * Only the keys are read, as bean ids, and only in the branch where checkMode is false. The
     * five-argument constructor replaces this default with the caller's own map, so that map must
     * not be null when radioModel is false. Changes the caller makes to it show up on the next
     * redraw.
     */
    private Map<String, String> selectedIds = new HashMap<>();
    /**
     * True draws a single-choice marker from selectedId and hides it on rows that are not
     * selectable; false shows the marker on every row and reads selectedIds.
     */
    private boolean checkMode = true;

    public CommonDsAdapter(Context context, List<CommonDsBean> items, String selectedId) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedId = selectedId;
    }

    public CommonDsAdapter(Context context, List<CommonDsBean> items, String selectedId, Map<String, String> selecteds, boolean radioModel) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedId = selectedId;
        this.selectedIds = selecteds;
        // radioModel feeds checkMode directly: true takes the single-id path and false takes the
        // map path.
        this.checkMode = radioModel;
    }

    /**
     * Does not notify, so call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setItems(List<CommonDsBean> items) {
        this.items = items;
    }

    public void setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
        // Redraws at once so rows already on screen pick up the new arrow visibility.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay attached to a bean when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder = null;
        // A new row is inflated and its child views are cached in an ItemHolder tag, while a
        // recycled row reuses that tag. Because of that reuse, every branch below sets each
        // visibility and image explicitly, to undo the previous row's state.
        if (view == null) {
            itemHolder = new ItemHolder();
            view = inflater.inflate(R.layout.item_bill_common_ds, null);
            itemHolder.selectImg = view.findViewById(R.id.bill_common_ds_item_select_img);
            itemHolder.moreImg = view.findViewById(R.id.bill_common_ds_item_more_img);
            itemHolder.contentTxt = view.findViewById(R.id.bill_common_ds_item_content_txt);
            itemHolder.topLine = view.findViewById(R.id.bill_common_ds_item_top_line);
            itemHolder.selectLayout= view.findViewById(R.id.bill_common_ds_item_select_layout);
            itemHolder.leftEmpty = view.findViewById(R.id.bill_common_ds_left_empty);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }

        CommonDsBean bean = items.get(index);
        itemHolder.contentTxt.setOriginalText(bean.getText());

        // 首条 前面没有横线
        if (index == 0) {
            itemHolder.topLine.setVisibility(View.GONE);
        } else {
            itemHolder.topLine.setVisibility(View.VISIBLE);
        }

        // 单选时 不满足条件的隐藏checkbox
        if(checkMode) {
            // Example: with selectedId "A", a selectable bean with id "A" gets the checked image
            // and one with id "B" gets the unchecked image. A bean that is not selectable shows
            // the blank spacer in place of the marker.
            if (bean.isSelectAble()) {
                // 可选择
                if(isSelected(bean)) {
                    itemHolder.selectImg.setBackgroundResource(R.mipmap.a00_04_duox2);
                } else {
                    itemHolder.selectImg.setBackgroundResource(R.mipmap.a00_04_duox1);
                }
                itemHolder.selectLayout.setVisibility(View.VISIBLE);
                itemHolder.leftEmpty.setVisibility(View.GONE);
            }else {
                itemHolder.selectLayout.setVisibility(View.GONE);
                itemHolder.leftEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // 多选
            itemHolder.selectLayout.setVisibility(View.VISIBLE);
            itemHolder.leftEmpty.setVisibility(View.GONE);
            // Membership is decided by bean id alone; the map's values are ignored.
            if(selectedIds.containsKey(bean.getId())) {
                itemHolder.selectImg.setBackgroundResource(R.mipmap.a00_04_duox2);
            } else {
                itemHolder.selectImg.setBackgroundResource(R.mipmap.a00_04_duox1);
            }
        }

        // 更多的显示
        if(bean.isHasChildren() && ! hideArrow) {
            itemHolder.moreImg.setBackgroundResource(R.mipmap.a00_04_xyd);
            itemHolder.moreImg.setVisibility(View.VISIBLE);
        } else {
            itemHolder.moreImg.setVisibility(View.GONE);
        }

        // item点击事件
        itemHolder.selectLayout.setOnClickListener(new CommonDsClickListener(this, bean));
        return view;
    }

    private boolean isSelected(CommonDsBean bean) {
        // A null or empty selectedId matches nothing, so no row is drawn checked; a null bean also
        // gives false.
        return selectedId != null && !"".equals(selectedId) && bean != null && selectedId.equals(bean.getId());
    }

    /**
     * Does not redraw; the new id shows only after notifyDataSetChanged or the next getView for
     * that row.
     */
    public void setSelectedId(String idCode) {
        this.selectedId = idCode;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Called by CommonDsClickListener when a row's select area is tapped, except for beans under
     * approval.
     */
    public interface OnItemSelectListener {
        void onItemSelect(CommonDsBean bean);
    }

    /**
     * Cache of one row's child views, stored as the row view's tag.
     */
    class ItemHolder {
        private ImageView selectImg;
        private ImageView moreImg;
        private FoldTextView contentTxt;
        private View topLine;
        private LinearLayout selectLayout;
        private View leftEmpty;
    }
}
