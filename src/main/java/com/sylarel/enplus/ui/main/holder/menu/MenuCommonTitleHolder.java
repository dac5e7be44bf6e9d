/*
 * Binds a menu-category title row and routes its clicks. bindData reads the MenuConfig passed to
 * setMenuManager, so setMenuManager must come before the first bind. From the page's draggable,
 * visible and editable flags, and from whether the category id is a key in the config's params,
 * bindData picks the logo, the add/remove icon and the operation icon. Clicks on the title, the
 * edit icon and the operation icon go through BtnClickListener. It wraps them in BtnClickClosure
 * for SingleClickAspect, and the closure's run calls the static handleClick, which dispatches on
 * the view id.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MenuClassifyData;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;
import com.sylarel.enplus.ui.main.pub.dialog.MenuConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MenuCommonTitleHolder extends BaseViewHolder<BaseMenuData> {

    private LinearLayout titleLayout;
    private ImageView logoImage;
    private TextView titleText;
    private ImageView editImage;
    private ImageView operaImage;
    private Drawable removeIcon;
    private Drawable addIcon;
    private MenuClassifyData classifyData;
    private MenuConfig menuManager;
    private View titleLine;
    /**
     * Stores the drawable the layout gave the operation icon. It is saved before any bind replaces
     * it, so custom-menu rows can restore it.
     */
    private Drawable operaDefaultIcon;

    public MenuCommonTitleHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        this.titleLayout = (LinearLayout) findView(R.id.menu_classify_item_title_ll);
        this.logoImage = (ImageView) findView(R.id.menu_classify_item_logo_iv);
        this.titleText = (TextView) findView(R.id.menu_classify_item_title_tv);
        this.editImage = (ImageView) findView(R.id.menu_classify_item_edit_iv);
        this.operaImage = (ImageView) findView(R.id.menu_classify_item_opera_iv);
        this.titleLine = findView(R.id.title_line);
        operaDefaultIcon = operaImage.getDrawable();
        removeIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a02_02_shanj);
        addIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a02_02_tianj);

        // StickyHeaderDecoration looks for this tag to recognise the row as a title it can pin.
        itemView.setTag(R.id.rv_title, "rv_title");
    }

    @Override
    public void onBind(BaseMenuData data, int position) {
        bindData(data, position);
    }

    protected android.content.Context getContext() {
        return itemView.getContext();
    }

    public void bindData(BaseMenuData data, int position) {
        // The row at position 0 gets an empty tag and every later row gets "rv_decoration", so
        // whatever reads this tag can tell the top title from the others.
        itemView.setTag(R.id.rv_decoration, 0 == position ? "" : "rv_decoration");
        // A null item leaves the views and listeners as an earlier bind set them.
        if (data != null) {
            this.classifyData = (MenuClassifyData) data;
            this.titleText.setText(classifyData.getName());
            if (menuManager.getPage().isDraggable()) {
                // The gray logo marks a category whose id is already in params. It is used only on
                // draggable pages.
                if (menuManager.getParams().containsKey(classifyData.getId())) {
                    logoImage.setImageResource(classifyData.getMenuGrayIcon());
                } else {
                    logoImage.setImageResource(classifyData.getMenuIcon());
                }
            } else {
                logoImage.setImageResource(classifyData.getMenuIcon());
            }
            if (menuManager.getPage().isDraggable() && menuManager.getPage().isVisible()) {
                this.editImage.setVisibility(View.VISIBLE);
                // Uses the same params check as the logo: a listed category shows the remove icon,
                // an unlisted one the add icon.
                editImage.setImageDrawable(menuManager.getParams().containsKey(classifyData.getId()) ? removeIcon : addIcon);
            } else {
                this.editImage.setVisibility(View.GONE);
            }
            // Custom menus in editable mode show the image the layout set; the magic-key and tax
            // cases replace it.
            if (menuManager.getPage().isEditable() && classifyData.isCustomMenu()) {
                operaImage.setImageDrawable(operaDefaultIcon);
                this.operaImage.setVisibility(View.VISIBLE);
            } else {
                // Magic-key is tested before tax, so a category that is both gets the description
                // icon.
                if (classifyData.isMagicKeyMenu()) {
                    operaImage.setImageResource(R.mipmap.a08_08_desc);
                    this.operaImage.setVisibility(View.VISIBLE);
                } else if (classifyData.isTax()) {
                    operaImage.setImageResource(R.mipmap.a04_tjjg_x);
                    this.operaImage.setVisibility(View.VISIBLE);
                } else {
                    this.operaImage.setVisibility(View.GONE);
                }
            }

            // The long-click listener is set while sorting is enabled and cleared otherwise.
            if(menuManager.isSortEnabled()){
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        menuManager.getPage().onRemove(classifyData);
                        return true;
                    }
                });
            } else {
                itemView.setOnLongClickListener(null);
            }

            // Smart mode hides the edit icon even if the check above showed it. The other branch
            // leaves editImage as that check set it.
            if (menuManager.isSmartEnabled()) {
                logoImage.setVisibility(View.GONE);
                editImage.setVisibility(View.GONE);
            } else {
                logoImage.setVisibility(View.VISIBLE);
            }

            // The divider is hidden for an empty category and shown otherwise.
            if (classifyData.getMenuDataList() == null|| classifyData.getMenuDataList().isEmpty()) {
                titleLine.setVisibility(View.GONE);
            } else {
                titleLine.setVisibility(View.VISIBLE);
            }

            // New listeners are created on every bind. They read the row through outer() at click
            // time, so they act on the latest classifyData and menuManager.
            titleLayout.setOnClickListener(new BtnClickListener());
            editImage.setOnClickListener(new BtnClickListener());
            operaImage.setOnClickListener(new BtnClickListener());
        }
    }

    public void setMenuManager(MenuConfig menuManager) {
        this.menuManager = menuManager;
    }

    class BtnClickListener implements View.OnClickListener{

        @Override
        @SingleClick
        public void onClick(View view) {
            // 添加 点击 切片代码
            try {
                // Builds this click's join point from the static part made in initPoint, with the
                // listener as both this and target and the view as the argument.
                JoinPoint point = Factory.makeJP(staticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // The state order (listener, view, join point) must match the casts in
                // BtnClickClosure.run.
                ProceedingJoinPoint joinPoint = new BtnClickClosure(new Object[]{this,view,point}).linkClosureAndJoinPoint(69648);
                aspect.arountJoinPoint(joinPoint);
            } catch (Throwable throwable) {
                // Whatever the aspect throws is rethrown unchanged, checked exceptions included,
                // even though onClick declares none.
                throw sneakyThrow(throwable);
            }
        }

        // 不声明受检异常地重新抛出
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // T is inferred as RuntimeException at the call site, so this unchecked cast lets any
            // throwable escape. The method never returns normally.
            throw (T) throwable;
        }




        /**
         * Gives the static handleClick access to the enclosing holder's menuManager and
         * classifyData.
         */
        MenuCommonTitleHolder outer(){
            return MenuCommonTitleHolder.this;
        }
    }


        /**
         * Built once when the class loads and shared by the join point of every click.
         */
        private static JoinPoint.StaticPart staticPart = null;
        static {
            initPoint();
        }
        private static void initPoint(){
            Factory fa = new Factory("MenuCommonTitleHolder.java", BtnClickListener.class);
            staticPart = fa.makeSJP("method-execution", fa.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.holder.menu.MenuCommonTitleHolder$BtnClickListener", "android.view.View", "view", "", "void"), 137);
        }
        static final void handleClick(BtnClickListener binder,View view,JoinPoint jp){
            MenuDataListener listener = binder.outer().menuManager.getPage();
            if (listener == null) {
                return;
            }

            switch (view.getId()) {
                case R.id.menu_classify_item_edit_iv:
                    // The edit icon toggles membership: a category whose id is in params is
                    // removed, otherwise it is added. Either way the category's menu data is
                    // passed.
                    if (binder.outer().menuManager.getParams().containsKey(binder.outer().classifyData.getId())) {
                        listener.onRemoveMenu(binder.outer().classifyData.getMenuData());
                    } else {
                        listener.onAddMenu(binder.outer().classifyData.getMenuData());
                    }
                    break;
                case R.id.menu_classify_item_opera_iv:
                    listener.onUpdate(binder.outer().classifyData);
                    break;
                case R.id.menu_classify_item_title_ll:
                    //编辑模式
                    if (listener.isEditable()){
                        listener.onAdd(binder.outer().classifyData);
                    }
                    break;
                default:
                    break;
            }
        }
}
