/*
 * Shows one menu category in a list: a title row with icon, favourite star and action button, plus
 * a four-column grid of its child menus. The constructor finds the views and loads both star
 * drawables once. bind stores the category, the favourite map and the listener in fields, and the
 * click and long-click handlers read those fields later, so taps act on whatever was bound last.
 * The listener's draggable, visible, editable and selected flags decide which controls show. Taps
 * go back to the listener as add, remove or update calls.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.main.adapter.menu.MenuDataAdapter;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;

import java.util.Map;

public class MenuClassifyHolder extends RecyclerView.ViewHolder {

    private LinearLayout titleLayout;               //名称布局
    private TextView titleText;               //名称
    private ImageView logoImage;              //图标
    private ImageView starImage;              //加星
    private ImageView operaImage;             //操作按钮
    private RecyclerView contentRecycler;      //子菜单内容
    private Drawable starOnDrawable;
    private Drawable starOffDrawable;
    private View titleLine; //分割线
    private ItemTouchHelper itemTouchHelper;

    private MenuClassifyData menuData;              //菜单数据
    private Map<String,String> favoriteMap;
    private MenuDataListener listener;

    public MenuClassifyHolder(View itemView) {
        super(itemView);
        titleLayout = itemView.findViewById(R.id.menu_classify_item_title_layout);
        titleText = itemView.findViewById(R.id.menu_classify_item_title_tv);
        logoImage = itemView.findViewById(R.id.menu_classify_item_logo_iv);
        starImage = itemView.findViewById(R.id.menu_classify_item_star_iv);
        operaImage = itemView.findViewById(R.id.menu_classify_item_opera_iv);
        contentRecycler = itemView.findViewById(R.id.menu_classify_item_content_rv);
        titleLine = itemView.findViewById(R.id.title_line);
        // The grid of child menus is set to four columns once here, so each bind only has to swap
        // the adapter.
        contentRecycler.setLayoutManager(new GridLayoutManager(getItemContext(), 4));

        // One listener class serves all three controls and tells them apart by view id.
        titleLayout.setOnClickListener(new BtnClickListener());
        starImage.setOnClickListener(new BtnClickListener());
        operaImage.setOnClickListener(new BtnClickListener());

        starOnDrawable = ResourceUtils.getDrawable(getItemContext(), R.mipmap.a02_02_shanj);
        starOffDrawable = ResourceUtils.getDrawable(getItemContext(), R.mipmap.a02_02_tianj);

    }

    /**
     * @param enableLongClick 启用长按删除
     */
    public void bind(MenuClassifyData menuData,
                     Map<String,String> favoriteMap,
                     MenuDataListener listener,
                     boolean curEditable,
                     boolean enableLongClick,
                     boolean hideIcons) {

        this.menuData = menuData;
        this.listener = listener;
        this.favoriteMap = favoriteMap;
        //名称，图标设置
        titleText.setText(menuData.getName());
        // A favourited category gets the gray icon only while the listener is draggable. Otherwise
        // the normal icon is used.
        if(listener.isDraggable() && favoriteMap.containsKey(menuData.getId())){
            logoImage.setImageResource(menuData.getMenuGrayIcon());
        }else{
            logoImage.setImageResource(menuData.getMenuIcon());
        }

        //收藏设置
        if(listener.isDraggable() && listener.isVisible()) {
            starImage.setVisibility(View.VISIBLE);
            // The star shows whether the category id is in favoriteMap. The click handler uses the
            // same check to choose between remove and add.
            starImage.setImageDrawable(favoriteMap.containsKey(menuData.getId())?starOnDrawable:starOffDrawable);
        }else{
            starImage.setVisibility(View.GONE);
        }

        //操作按钮设置
        if(listener.isEditable() && menuData.isCustomMenu()){
            operaImage.setVisibility(View.VISIBLE);
        }else if(menuData.isMagicKeyMenu()){
            operaImage.setImageResource(R.mipmap.a08_08_desc);
            operaImage.setVisibility(View.VISIBLE);
        }else if(menuData.isTax()){
            operaImage.setImageResource(R.mipmap.a04_tjjg_x);
            operaImage.setVisibility(View.VISIBLE);
        }else{
            operaImage.setVisibility(View.GONE);
        }

        // The divider under the title shows only when there are child menus. A null list counts as
        // empty.
        if(menuData.getMenuDataList() == null || menuData.getMenuDataList().isEmpty()) {
            titleLine.setVisibility(View.GONE);
        }else{
            titleLine.setVisibility(View.VISIBLE);
        }

        // A new child adapter is built on every bind, so a recycled holder never shows the
        // previous category's children.
        MenuDataAdapter childAdapter = new MenuDataAdapter(getItemContext(), listener, menuData.getMenuDataList(), favoriteMap, false, curEditable);
        // The helper from an earlier bind is detached first. Without this, a recycled holder would
        // keep that old drag helper attached to the grid.
        if(itemTouchHelper != null){
            itemTouchHelper.attachToRecyclerView(null);
            itemTouchHelper = null;
        }
        // Drag-to-reorder in the child grid is turned on only when the listener reports selected
        // mode.
        if(listener.isSelected()){
            DragSwipeCallback callback = new DragSwipeCallback(childAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(contentRecycler);
        }

        contentRecycler.setAdapter(childAdapter);

        // The long-click listener is cleared when long click is disabled, so a recycled view loses
        // a removal handler set by an earlier bind.
        if(enableLongClick) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MenuClassifyHolder.this.listener.onRemove(MenuClassifyHolder.this.menuData);
                    return true;
                }
            });
        }else{
            itemView.setOnLongClickListener(null);
        }
        // Hiding icons overrides the star visibility chosen above. Showing icons leaves the star
        // as it was set earlier.
        if (hideIcons){//是否隐藏图片
            logoImage.setVisibility(View.GONE);
            starImage.setVisibility(View.GONE);
        }else{
            logoImage.setVisibility(View.VISIBLE);
        }
    }

    protected Context getItemContext(){
        return itemView.getContext();
    }

    class BtnClickListener implements View.OnClickListener{

        @SingleClick
        @Override
        public void onClick(View view) {
            // Taps before the first bind do nothing, because listener is still null.
            if(listener != null) {
                switch (view.getId()) {
                    case R.id.menu_classify_item_opera_iv:  //操作按钮
                        listener.onUpdate(menuData);
                        break;
                    case R.id.menu_classify_item_star_iv:  //星星按钮
                        // The star toggles: if the id is in favoriteMap the wrapped menu data is
                        // removed, otherwise it is added.
                        if(MenuClassifyHolder.this.favoriteMap.containsKey(menuData.getId())) {
                            listener.onRemoveMenu(menuData.getMenuData());
                        }else{
                            listener.onAddMenu(menuData.getMenuData());
                        }
                        break;
                    case R.id.menu_classify_item_title_layout: //标题栏
                        // Tapping the title adds the category only in edit mode.
                        if(listener.isEditable()) {
                            listener.onAdd(menuData);
                        }
                        break;
                }
            }
        }
    }

}
