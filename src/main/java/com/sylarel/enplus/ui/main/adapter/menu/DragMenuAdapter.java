/*
 * Shows menu categories as one flat, draggable RecyclerView list. updateClassifies expands each
 * category into a synthesized header bean followed by that category's data beans, and it records
 * the header beans separately. getItemViewType checks a bean against those recorded headers to
 * choose between the header and item layouts. onItemMove reorders the flat list during a drag. The
 * constructor only copies the categories, so the list stays empty until updateClassifies runs.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.main.adapter.MenuActionListener;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  带分类的可拖拽菜单,使用HeaderView区分分类
 */
public class DragMenuAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    private static final String TAG = MenuItemAdapter.class.getSimpleName();
    private List<MainMenuClassifyBean> classifies = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * MenuRemoveClickListener reads this field through the adapter it is given.
     */
    final MenuActionListener menuListener;
    /**
     * The flat list behind every position, as built by updateClassifies: each header bean followed
     * by its category's data beans.
     */
    List<MainMenuDataBean> menuItems = new ArrayList<>();
    /**
     * The header beans built in updateClassifies, so view types follow menuItems after moves.
     */
    private final List<MainMenuDataBean> headerItems = new ArrayList<>();

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;


    public DragMenuAdapter(Context context, List<MainMenuClassifyBean> classifies, MenuActionListener listener) {
        this.classifies.addAll(classifies);
        this.context = context;
        inflater = LayoutInflater.from(context);
        menuListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The check uses ==, so only the header beans created in updateClassifies match. With
        // categories A (two beans) and B (one bean), menuItems is [hA, a1, a2, hB, b1], and
        // position 3 returns TYPE_HEADER.
        final MainMenuDataBean bean = menuItems.get(position);
        for (MainMenuDataBean header : headerItems) {
            if (header == bean) {
                return TYPE_HEADER;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.main_item_header, parent, false);
            return new HeaderViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.main_menu_new_item, parent, false);
            return new DataViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainMenuDataBean menuDataBean = menuItems.get(position);

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.mainViewTitleTv.setText(menuItems.get(position).getName());
            headerViewHolder.mainViewIconIv.setBackgroundResource(menuDataBean.getDisplayIcon());;
            if(menuDataBean.getDataType()==1){ //可编辑
                headerViewHolder.mainModifyMenu.setVisibility(View.VISIBLE);
                // A new listener on each bind ties the button to this header's bean.
                headerViewHolder.mainModifyMenu.setOnClickListener(new MenuRemoveClickListener(this, menuDataBean));
            }else { // 分类title不可编辑
                // Holders are recycled, so GONE must be set here. Otherwise a holder last bound to
                // an editable header would keep its visible edit button.
                headerViewHolder.mainModifyMenu.setVisibility(View.GONE);
            }
        } else if (holder instanceof DataViewHolder){
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            // Item cells only get their text here; their icon, status and unread views are not
            // touched.
            dataViewHolder.menuItemTxt.setText(menuItems.get(position).getName());
        }

    }

    /**
     * 更新菜单分类和菜单数据
     * @param datas
     */
    public void updateClassifies(List<MainMenuClassifyBean> datas){
     classifies.clear();
     classifies.addAll(datas);

     // Both lists are rebuilt from scratch, so any earlier drag order is discarded.
     menuItems.clear();
     headerItems.clear();
     for (MainMenuClassifyBean classifyBean : classifies) {
         // Each category becomes a header bean carrying its name, its icon, its id (as refId) and
         // its type (as dataType, which onBindViewHolder checks for 1).
         MainMenuDataBean dataBean = new MainMenuDataBean();
         dataBean.setName(classifyBean.getName());
         dataBean.setIcon(classifyBean.getIcon());
         dataBean.setRefId(classifyBean.getId());
         dataBean.setDataType(classifyBean.getType());
         menuItems.add(dataBean);
         headerItems.add(dataBean);
         for (MainMenuDataBean item : classifyBean.getDataList()) {
             menuItems.add(item);
         }
     }
     // A full refresh is used because every position may have changed.
     notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return menuItems != null ? menuItems.size() : 0;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Log.e(TAG,"onItemMove: "+fromPosition+" toPosition : "+toPosition);
        // The bean is removed and reinserted, which shifts everything between the two positions by
        // one. Moving 1 to 3 in [hA, a1, a2, hB, b1] gives [hA, a2, hB, a1, b1]. Headers can be
        // dragged like any other bean.
        MainMenuDataBean item = menuItems.get(fromPosition);
        menuItems.remove(item);
        menuItems.add(toPosition,item);
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }


    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * 拖拽方向控制
     * @param recyclerView
     * @param holder
     * @return
     */
    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
       return 100;
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_item_status)
        ImageView menuItemStatus;
        @BindView(R.id.menu_item_img)
        ImageView menuItemImg;
        @BindView(R.id.menu_item_hasUnreadTips)
        ImageView menuItemHasUnreadTips;
        @BindView(R.id.menu_item_txt)
        TextView menuItemTxt;

        DataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_modify_menu)
        ImageView mainModifyMenu;
        @BindView(R.id.main_view_icon_iv)
        ImageView mainViewIconIv;
        @BindView(R.id.main_view_title_tv)
        TextView mainViewTitleTv;
        @BindView(R.id.menu_item_status)
        ImageView headerStatus;
        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
