/*
 * Binds one menu entry and turns its clicks into add, remove or onAdd calls on the
 * MenuDataListener passed to bindData. On draggable pages, a star shows whether the entry's key is
 * in the common-menu map, and outside edit mode the logo turns gray for entries already in it. An
 * unread dot appears for three menu codes when the caller allows it and the matching
 * UnreadWidgetManager flag is set. Clicks pass through SingleClickAspect by way of
 * ItemClickClosure into the static handleClick. Long presses call onRemove directly.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MenuDataViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "g";
    private ImageView logoImage;
    private ImageView starImage;
    private TextView nameText;
    public RelativeLayout contentBg;
    private MenuData menuData;
    private int nameColor;
    private Drawable removeIcon;
    private Drawable addIcon;
    private MenuDataListener menuCallback;
    private Map<String, String> commonMenuMap;
    private ImageView unreadTipsImage;

    public MenuDataViewHolder(View itemView) {
        super(itemView);
        logoImage = (ImageView) itemView.findViewById(R.id.menu_logo_iv);
        unreadTipsImage = (ImageView) itemView.findViewById(R.id.menu_item_hasUnreadTips);
        starImage = (ImageView) itemView.findViewById(R.id.menu_star_iv);
        nameText = (TextView) itemView.findViewById(R.id.menu_name_tv);
        contentBg = (RelativeLayout) itemView.findViewById(R.id.content_bg_rl);
        removeIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a02_02_shanj);
        addIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a02_02_tianj);
        nameColor = ResourceUtils.getColor(getContext(),R.color.Z11);
        nameText.setTextColor(nameColor);

        // Listeners are attached once, not on each bind. They read menuData, menuCallback and
        // commonMenuMap when the event fires, so they follow the latest bindData.
        itemView.setOnClickListener(new ItemClickListener());
        itemView.setOnLongClickListener(new ItemLongClickListener());
    }

    public MenuData getMenuData() {
        return menuData;
    }

    public void bindData(MenuData data, Map<String, String> commonMenuMap,boolean isEdit,MenuDataListener menuCallback,boolean canShowReadLabel) {
        this.menuData = data;
        this.menuCallback = menuCallback;
        this.commonMenuMap = commonMenuMap;
        nameText.setText(data.getName());
        // data and menuCallback are used on every bind, but commonMenuMap is read only on
        // draggable pages.
        if (menuCallback.isDraggable()) {
            // The star shows only for entries that can be both added to and removed from the
            // common set. It shows remove when the entry is already common and add otherwise.
            if (menuData.isCanCancelCommon() && menuData.isCanAddCommon()) {
                starImage.setVisibility(View.VISIBLE);
                starImage.setBackground(commonMenuMap.containsKey(getMenuKey()) ? removeIcon : addIcon);
            } else {
                starImage.setVisibility(View.GONE);
            }
            //如果不是编辑模式并且常用菜单中存在此菜单则显示灰色图标
             if(!isEdit&&commonMenuMap.containsKey(getMenuKey())){
                 logoImage.setImageResource(data.getMenuGrayIcon());
            }else{
                 logoImage.setImageResource(data.getMenuIcon());
             }
        }else {
            logoImage.setImageResource(data.getMenuIcon());
            starImage.setVisibility(View.GONE);
        }

        // The dot is hidden first so a recycled view never keeps it from an earlier entry. Any of
        // the three checks below can show it again.
        unreadTipsImage.setVisibility(View.GONE);
        if (data.getData() instanceof MainMenuDataBean) {
            final MainMenuDataBean menuDataBean = (MainMenuDataBean) data.getData();
            // Each check pairs one menu code with one UnreadWidgetManager flag, and all three also
            // need canShowReadLabel.
            if (canShowReadLabel && UnreadWidgetManager.hasNotice && "012".equals(menuDataBean.getCode())) {
                unreadTipsImage.setVisibility(View.VISIBLE);
            }
            if (canShowReadLabel && UnreadWidgetManager.hasTask && "011".equals(menuDataBean.getCode())) {
                unreadTipsImage.setVisibility(View.VISIBLE);
            }
            if (canShowReadLabel && UnreadWidgetManager.hasMsg && "002".equals(((MainMenuDataBean) data.getData()).getCode())) {
                unreadTipsImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This is the key used to look the entry up in commonMenuMap. It reads menuData, so a bind
     * must come first.
     */
    private String getMenuKey(){
        return MainMenuTypeResolver.buildObjectKey(menuData.getData());
    }

    class ItemClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View view) {
            // 添加 点击 切片代码
            try {
                JoinPoint point = Factory.makeJP(staticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // The state order (listener, view, join point) must match the casts in
                // ItemClickClosure.run.
                ProceedingJoinPoint joinPoint = new ItemClickClosure(new Object[]{this,view, point}).linkClosureAndJoinPoint(69648);
                aspect.arountJoinPoint(joinPoint);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // 不声明受检异常地重新抛出
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // The unchecked cast lets a checked throwable leave onClick, which declares none. The
            // method never returns normally.
            throw (T) throwable;
        }





        MenuDataViewHolder outer(){
            return MenuDataViewHolder.this;
        }
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    class ItemLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // A press before the first bind has no callback; it is consumed and nothing happens.
            if (menuCallback != null) {
                menuCallback.onRemove(menuData);
            }
            return true;
        }
    }


        /**
         * Built once when the class loads and shared by every click's join point.
         */
        private static JoinPoint.StaticPart staticPart = null;
        static {
            initPoint();
        }
        private static void initPoint(){
            Factory fa = new Factory("MenuDataViewHolder.java", ItemClickListener.class);
            staticPart = fa.makeSJP("method-execution", fa.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.holder.menu.MenuDataViewHolder$ItemClickListener", "android.view.View", "view", "", "void"), 116);
        }
        static final void handleClick(ItemClickListener binder,View view,JoinPoint jp){
            // On draggable pages, a click toggles the entry in or out of the common set by its
            // key. On other pages the entry goes to onAdd. Before any bind, nothing happens.
            if (binder.outer().menuCallback != null) {
                if (binder.outer().menuCallback.isDraggable()) {

                    if(binder.outer().commonMenuMap.containsKey(binder.outer().getMenuKey())){
                        binder.outer().menuCallback.onRemoveMenu(binder.outer().menuData);

                    } else {
                        binder.outer().menuCallback.onAddMenu(binder.outer().menuData);
                    }
                } else {
                    binder.outer().menuCallback.onAdd(binder.outer().menuData);
                }
            }
        }
}
