/*
 * Shows the menu list taken from a MenuDataStore as one grid. MenuClassifyData entries become
 * full-width title rows, and every other entry becomes a menu item cell. The MenuConfig given to
 * setListener is passed to each holder on every bind, so it should be set before rows bind. Drag
 * callbacks swap two sortable MenuData entries in the shared items list, and the whole list is
 * refreshed when a drag ends.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseListAdapter;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.holder.menu.MenuCommonTitleHolder;
import com.sylarel.enplus.ui.main.holder.menu.MenuDataItemHolder;
import com.sylarel.enplus.ui.main.pub.dialog.MenuConfig;
import com.sylarel.enplus.ui.main.pub.dialog.MenuDataStore;

import java.util.Collections;

/**
 *  菜单列表适配器
 */
public class MenuMixedAdapter extends BaseListAdapter<BaseMenuData> implements ItemTouchAdapter {

    /**
     * This stays null until setListener is called, and holders bound before then receive null.
     */
    private MenuConfig listener;

    public MenuMixedAdapter(Context context, MenuDataStore store) {
        super(context, store.getMenuList());
    }


    @Override
    public void bindItem(BaseMenuData data, RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuCommonTitleHolder) {
            MenuCommonTitleHolder holder1 = (MenuCommonTitleHolder) holder;
            holder1.setMenuManager(listener);
            holder1.bindData(data, position);
        } else if (holder instanceof MenuDataItemHolder) {
            MenuDataItemHolder holder1 = (MenuDataItemHolder) holder;
            holder1.setMenuManager(listener);
            holder1.bindData(data, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets an item holder.
        if (viewType == 1) {
            return new MenuCommonTitleHolder(parent, R.layout.item_menu_common_title);
        } else {
            return new MenuDataItemHolder(parent, R.layout.item_menu_menu_item);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A position past the end of the list yields null, which is treated as an ordinary item
        // (type 2).
        BaseMenuData data = items.size() > position ? items.get(position) : null;
        return data instanceof MenuClassifyData ? 1 : 2;
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches. A title asks for 4 spans and each item asks for 1.
        if (lm instanceof GridLayoutManager) {

            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(MenuMixedAdapter.this.getItemViewType(position) == 1)
                        return 4;
                    else
                        return 1;
                };
            });
        }
    }



    public void setListener(MenuConfig listener) {
        this.listener = listener;
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Requiring positions above 0 keeps the entry at index 0 from being dragged or replaced.
        if (fromPosition > 0 && fromPosition < items.size() && toPosition > 0 && toPosition < items.size()) {
            BaseMenuData fromItem = items.get(fromPosition);
            BaseMenuData toItem = items.get(toPosition);
            if (fromItem instanceof MenuData && toItem instanceof MenuData) {
                MenuData fromData = (MenuData) fromItem;
                MenuData toData = (MenuData) toItem;
                if (fromData.isCanSort() && toData.isCanSort()) {
                    // The two entries trade places instead of shifting the others. For example,
                    // [T,A,B,C] with from 1 and to 3 becomes [T,C,B,A].
                    Collections.swap(items, fromPosition, toPosition);
                    notifyItemMoved(fromPosition, toPosition);
                    // Every row from the lower position to the higher one is rebound, so rows pick
                    // up their new positions. For example, from 3 to 1 rebinds 3 rows starting at
                    // 1.
                    notifyItemRangeChanged(Math.min(fromPosition, toPosition),
                            Math.abs(fromPosition - toPosition) + 1);
                }
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
    }


    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // When a drag ends, all rows are rebound so they match the list after the swaps.
        notifyDataSetChanged();
    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof MenuDataItemHolder) {
            MenuDataItemHolder holder = (MenuDataItemHolder) viewHolder;
            // Item holders with null data or sortable data can be dragged. Title holders and
            // unsortable items get 0.
            if (holder.getMenuData() == null || holder.getMenuData().isCanSort()) {
                return 100;
            }
        }
        return 0;
    }
}
