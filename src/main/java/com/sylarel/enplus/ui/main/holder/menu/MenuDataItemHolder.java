/*
 * Shows one menu entry in a grid: its name, icon, favourite star and unread badge. Taps and long
 * presses go to the page listener held by a MenuConfig. The config is read during binding, so it
 * must be set through setMenuManager first. bindData picks which controls show from the config's
 * page, its params map and its flags. The bound MenuData is kept in a field, so the handlers
 * created on each bind act on the latest item.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;
import com.sylarel.enplus.ui.main.pub.dialog.MenuConfig;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;

public class MenuDataItemHolder extends BaseViewHolder<BaseMenuData> {

    private LinearLayout rootLayout;        //根布局
    public RelativeLayout contentBg;       //内容布局背景
    private ImageView logoImage;            //图标
    private ImageView unreadTipsImage;
    private TextView nameText;              //名称
    private ImageView starImage;            //加星
    private Drawable starOnDrawable;
    private Drawable starOffDrawable;


    /**
     * Supplies the page listener, the map of favourite keys and the custom and common mode flags.
     */
    private MenuConfig menuConfig;

    public MenuData getMenuData() {
        return menuData;
    }

    private MenuData menuData;              //菜单数据

    public MenuDataItemHolder(ViewGroup parent, int itemType) {
        super(parent, itemType);
        rootLayout = findView(R.id.root_ll);
        contentBg = findView(R.id.content_bg_rl);
        logoImage = findView(R.id.menu_logo_iv);
        unreadTipsImage = findView(R.id.menu_item_hasUnreadTips);
        nameText = findView(R.id.menu_name_tv);
        starImage = findView(R.id.menu_star_iv);

        starOnDrawable = ResourceUtils.getDrawable(getInstance(), R.mipmap.a02_02_shanj);
        starOffDrawable = ResourceUtils.getDrawable(getInstance(), R.mipmap.a02_02_tianj);

        // Marks the view as "rv_item" under the rv_decoration id. MenuItemDecoration reads this
        // tag to paint the row background and the bottom gap.
        itemView.setTag(R.id.rv_decoration, "rv_item");
    }

    @Override
    public void onBind(BaseMenuData data, int position) {
        bindData(data, position);
    }

    public void bindData(BaseMenuData data, int position) {
        // A null item leaves the views showing whatever a previous bind put there.
        if(data == null){
            return;
        }
        // Every item bound here must be a MenuData. Any other BaseMenuData subtype throws
        // ClassCastException.
        menuData = (MenuData) data;

        //名称，图标设置
        nameText.setText(menuData.getName());

        // setMenuManager must be called before bindData, because menuConfig is used here without a null
        // check.
        if(menuConfig.getPage().isDraggable()) {
            Object object = menuData.getData();
            // When the payload is a MainMenuDataBean, the favourite key is its data type followed
            // by the id, so type "A" and id "7" give "A7". Other payloads use the bare id.
            String menuId = menuData.getId();
            if(object instanceof MainMenuDataBean){
                menuId = ((MainMenuDataBean) object).getDataType() + menuData.getId();
            }
            //收藏设置

            if(menuData.isCanCancelCommon() && menuData.isCanAddCommon()) {
                starImage.setVisibility(View.VISIBLE);
                starImage.setBackground(menuConfig.getParams().containsKey(menuId)?starOnDrawable:starOffDrawable);
            }else{
                starImage.setVisibility(View.GONE);
            }

            //图标设置
            if(!menuConfig.isCustomEnabled() && menuConfig.getParams().containsKey(menuId)){
                logoImage.setImageResource(menuData.getMenuGrayIcon());
            }else{
                logoImage.setImageResource(menuData.getMenuIcon());
            }
        }else{
            logoImage.setImageResource(menuData.getMenuIcon());
            starImage.setVisibility(View.GONE);
        }

        // The badge is hidden first, so a recycled view never keeps its previous item's badge. Any
        // of the four checks below can show it again.
        unreadTipsImage.setVisibility(View.GONE);
        if(menuData.getData() instanceof MainMenuDataBean){
            MainMenuDataBean mainMenuData = (MainMenuDataBean) menuData.getData();
            //未读通知小图标
            if(menuConfig.isCommonEnabled() && UnreadWidgetManager.hasNotice && mainMenuData.isNoticesMenu()) {
                unreadTipsImage.setVisibility(View.VISIBLE);
            }
            //待处理小图标
            if(menuConfig.isCommonEnabled() && UnreadWidgetManager.hasTask && mainMenuData.isPendMenu()){
                unreadTipsImage.setVisibility(View.VISIBLE);
            }
            // 最近常用小图标
            if(menuConfig.isCommonEnabled() && UnreadWidgetManager.hasMsg && HomeMenuType.RECENT.getCode().equals(((MainMenuDataBean) menuData.getData()).getCode())){
                unreadTipsImage.setVisibility(View.VISIBLE);
            }
            // 未读邮件小图标
            if(menuConfig.isCommonEnabled() && UnreadWidgetManager.hasMail && mainMenuData.isMailMenu()){
                unreadTipsImage.setVisibility(View.VISIBLE);
            }
        }

        // The listeners are created again on every bind, but they read menuData and menuConfig
        // from the holder at click time.
        contentBg.setOnClickListener(new ItemClickListener());
        contentBg.setOnLongClickListener(new ItemLongClickListener());
    }

    public void  setMenuManager(MenuConfig menuConfig){
        this.menuConfig = menuConfig;
    }


    class ItemClickListener implements View.OnClickListener{

        @Override
        @SingleClick
        public void onClick(View view) {
            MenuDataListener listener = menuConfig.getPage();
            if(listener != null) {
                if(listener.isDraggable()) {
                    // The same key the page keeps its common menus under (data type + ref id).
                    String tag = MainMenuTypeResolver.buildObjectKey(menuData.getData());
                    // The tap toggles the favourite: a key already in params removes the item,
                    // otherwise the item is added.
                    if(menuConfig.getParams().containsKey(tag)){
                        listener.onRemoveMenu(menuData);
                    }else{
                        listener.onAddMenu(menuData);
                    }
                }else{
                    // Outside draggable mode, a tap is passed on as a plain add of the item.
                    listener.onAdd((BaseMenuData) menuData);
                }
            }
        }
    }

    class ItemLongClickListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View view) {
            MenuDataListener listener = menuConfig.getPage();
            if(listener != null) {
                listener.onRemove((BaseMenuData) menuData);
            }
            // Returning true consumes the long press even when no page listener is set, so no
            // click follows it.
            return true;
        }
    }
}
