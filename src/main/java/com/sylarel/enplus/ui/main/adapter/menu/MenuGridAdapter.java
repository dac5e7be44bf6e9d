package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ServerUrls;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a four-column grid from a MenuBean list, padding it with null slots to fill the last row
 * and showing rows in reverse order. padItems copies the source list plus padding into
 * paddedItems, and getMenuBean maps each grid position through toDataPosition so the last data row
 * appears first. getView draws null slots as blank cells and loads real items' icons by code.
 * refresh and onStatusChanged rebuild the padding, so changes to the source list appear only after
 * one of them runs.
 */
public class MenuGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MenuBean> items;
    /**
     * The source items plus trailing nulls; once padItems has run, its size is a multiple of four.
     */
    private List<MenuBean> paddedItems;

    private boolean statusVisible = true;

    public MenuGridAdapter(Context context, List<MenuBean> items) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        paddedItems = new ArrayList<>();
        padItems();
    }

    @Override
    public int getCount() {
        return paddedItems == null ? 0 :paddedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuBean(position);
    }

    public MenuBean getMenuBean(int position){
        // Adds one because toDataPosition counts from 1.
        return paddedItems.get(toDataPosition(position + 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuItemHolder holder = null;

        if (convertView == null) {
            holder = new MenuItemHolder();
            convertView = inflater.inflate(R.layout.main_menu_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_item_img);
            holder.status = (ImageView) convertView.findViewById(R.id.menu_item_status);
            holder.name = (TextView) convertView.findViewById(R.id.menu_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        MenuBean menu = getMenuBean(position);
        if(menu != null){
            holder.status.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            // The icon URL is built from the server image base and the menu code; the default icon
            // is shown if loading fails.
            com.bumptech.glide.Glide.with(context).load(ServerUrls.getImageUrl() + "v3/menu_" + menu.getCode() + ".png")
                    .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().error(R.mipmap.default_bill_icon))
                    .into(holder.icon);
            holder.status.setVisibility(statusVisible ? View.VISIBLE : View.INVISIBLE);
            holder.name.setText(StrUtils.toStringOrEmpty((Object) menu.getName()));
        }else{
            // Padding cells keep their space but show nothing.
            holder.status.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class MenuItemHolder {
        private ImageView icon;
        private ImageView status;
        private TextView name;
    }

    public void setStatusVisible(boolean statusVisible) {
        this.statusVisible = statusVisible;
    }

    // 补齐空位，使条目数为每行个数的整数倍
    private void padItems(){
        // With a null source list, paddedItems keeps its previous contents.
        if(items == null) return;

        int spanCount = 4;

        int module = items.size() % spanCount;
        // Example: 6 items leave a remainder of 2, so 2 nulls are added for 8 cells; 8 items need
        // none.
        int padNum = module == 0 ? 0 : spanCount - module;
        paddedItems.clear();
        paddedItems.addAll(items);
        int i = 0;
        while(i < padNum){
            paddedItems.add(null);
            i ++ ;
        }
    }

    public void refresh(MenuBean bean){
        padItems();
        notifyDataSetChanged();
    }

    public void onStatusChanged(int position){
        padItems();
        notifyDataSetChanged();
    }

    // 行顺序倒置：列表位置（从1开始）换算为数据位置
    private int toDataPosition(int listPosition){
        // Example with 8 cells in 2 rows: list position 1 gives col 1 and row 1, which flips to
        // row 2, so data index 4. List position 4 gives col 0 and row 1, which flips to row 2, so
        // data index 7.
        int spanCount = 4;

        int rowCount = paddedItems.size() / spanCount;

        int tmpRow = listPosition / spanCount;
        int col = listPosition % spanCount;
        int row = col != 0 ? tmpRow + 1 : tmpRow;
        row = rowCount - row + 1;
        int newPosition = (row - 1) * spanCount + (col == 0 ? spanCount : col);

        return newPosition - 1;
    }

}
