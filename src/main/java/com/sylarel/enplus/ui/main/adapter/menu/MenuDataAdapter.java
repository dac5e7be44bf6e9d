/*
 * Lists MenuData rows that can be reordered by dragging. Binding passes the extras map, the tips
 * flag, the listener and the current editable flag to each MenuDataViewHolder. The
 * ItemTouchAdapter callbacks let a drag move a row only between sortable entries. getDragFlags
 * refuses to start a drag on a row whose data is marked unsortable.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.holder.menu.MenuDataViewHolder;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuDataAdapter extends RecyclerView.Adapter<MenuDataViewHolder> implements ItemTouchAdapter {

    /**
     * The empty list is replaced by the constructor argument, which may be null. getItemCount
     * guards against that; the drag code does not.
     */
    private List<MenuData> menus = new ArrayList<>();
    private Map<String, String> extras;
    private MenuDataListener listener;
    private Context context;
    private LayoutInflater inflater;
    private boolean showTips = false;

    private boolean editable;

    public MenuDataAdapter(@NonNull Context context, @NonNull MenuDataListener listener, List<MenuData> menus, Map<String, String> extras, boolean showTips, boolean editable) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        this.menus = menus;
        this.extras = extras;
        this.showTips = showTips;
        this.editable = editable;
    }

    @Override
    public MenuDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MenuDataViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if(menus == null){
            return 0;
        }
        return menus.size();
    }

    public MenuDataViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu_data, parent, false);
        return new MenuDataViewHolder(view);
    }

    public void bindHolder(MenuDataViewHolder holder, int position) {
        holder.bindData(menus.get(position),extras,showTips,listener,editable);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the upper bound is checked. Both the dragged row and the row it is over must allow
        // sorting, or the move is ignored.
        if (fromPosition < menus.size() && toPosition < menus.size()) {
            MenuData fromItem = menus.get(fromPosition);
            MenuData toItem = menus.get(toPosition);
            if (fromItem.isCanSort() && toItem.isCanSort()) {
                // The item is taken out and reinserted, so the rows between the two positions
                // shift by one. For example, moving from 1 to 3 in [A,B,C,D] gives [A,C,D] and
                // then [A,C,D,B].
                menus.remove(fromItem);
                menus.add(toPosition, fromItem);
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof MenuDataViewHolder) {
            MenuDataViewHolder holder = (MenuDataViewHolder) viewHolder;
            // A holder whose data is marked unsortable gets 0, so no drag can start on it.
            if (holder.getMenuData() != null && !holder.getMenuData().isCanSort()) {
                return 0;
            }
        }
        // Holders of another type, and holders whose data is still null, fall through to 100.
        return 100;
    }

    /**
     * Only the field changes. Rows already on screen keep the old value until they are bound
     * again.
     */
    public void setEditable(boolean editable){
        this.editable = editable;
    }

}
