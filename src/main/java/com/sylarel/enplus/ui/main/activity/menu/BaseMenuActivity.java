/*
 * Abstract menu page built from three four-column grids: a common (starred) menu grid, a full menu
 * list and a sub-menu board overlay. Subclasses switch features on through isCommonMenuEnabled,
 * isTripMenuEnabled and isEditEnabled, and supply data through showCommonMenu, showAllMenu or
 * initAllMenu, and showBoard. starredKeys is handed to every adapter and holds the keys of the
 * common menus; onAddMenu and onRemoveMenu keep it, commonMenus and all adapters in step.
 * showCommonMenu and an all-menu setup must both run before any add or remove, because those
 * refresh commonMenuAdapter and allMenuAdapter without null checks. Each first-run guide is shown
 * once, tracked by PreferenceUtils flags.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.main.adapter.menu.MenuDataAdapter;
import com.sylarel.enplus.ui.main.adapter.menu.MenuMixedAdapter;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.holder.menu.ItemDragCallback;
import com.sylarel.enplus.ui.main.holder.menu.MenuItemDecoration;
import com.sylarel.enplus.ui.main.holder.menu.StickyHeaderDecoration;
import com.sylarel.enplus.ui.main.pub.MenuDataListener;
import com.sylarel.enplus.ui.main.pub.dialog.MenuConfig;
import com.sylarel.enplus.ui.main.pub.dialog.MenuDataStore;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseMenuActivity extends BaseScreenActivity implements MenuDataListener, MoveMenuView.TripMoveClickListener {



    @BindView(R.id.root_layout)
    protected FrameLayout rootLayout;

    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_sure_tv)
    protected TextView settingTv;

    @BindView(R.id.title_sure_iv)
    protected ImageView settingIv;

    /**
     * Floating move button. It gets this page as its click delegate only when isEditable returns
     * true; otherwise it is hidden.
     */
    @BindView(R.id.base_menu_move_view)
    protected MoveMenuView moveView;

    @BindView(R.id.data_content_layout)
    protected LinearLayout dataContentLayout;
    @BindView(R.id.base_menu_all_menu_rv)
    protected RecyclerView allMenuRv;

    @BindView(R.id.base_menu_common_menu_layout)
    LinearLayout commonMenuLayout;
    @BindView(R.id.base_menu_common_menu_rv)
    RecyclerView commonMenuRv;
    @BindView(R.id.base_menu_common_logo_iv)
    ImageView commonLogoIv;
    @BindView(R.id.base_menu_common_title_tv)
    protected TextView commonTitleTv;

    @BindView(R.id.base_menu_board_main_layout)
    LinearLayout mainBoardLayout;
    @BindView(R.id.base_menu_board_menu_rv)
    RecyclerView boardMenuRv;
    @BindView(R.id.base_menu_board_logo_iv)
    ImageView boardLogo;
    @BindView(R.id.base_menu_board_back_tv)
    TextView boardBackTv;
    @BindView(R.id.base_menu_board_title_tv)
    TextView boardTitleTv;


    @BindView(R.id.tv_down_arrow_iv)
    protected ImageView arrowIv;


    @BindView(R.id.menu_classify_item_star_iv)
    ImageView menuStarIv;


    /**
     * Adapter over commonMenus; a new one is built on each showCommonMenu call.
     */
    protected MenuDataAdapter commonMenuAdapter;
    /**
     * Starred menus shown in the common grid, kept in ascending sort order. Add and remove change
     * this list in place, and showCommonMenu replaces it with the caller's list.
     */
    protected List<MenuData> commonMenus = new ArrayList<>();
    protected MenuMixedAdapter allMenuAdapter;

    /**
     * Sub-menus shown on the board; showBoard replaces this list.
     */
    protected List<MenuData> boardMenus = new ArrayList<>();
    /**
     * Stays null until showBoard runs, which is why it is null-checked before each refresh.
     */
    protected MenuDataAdapter boardMenuAdapter;

    /**
     * Set of common-menu keys built by menuKey; every value is an empty string. The same map
     * instance goes to every adapter and to MenuConfig.getParams, so they all see adds and removes
     * at once.
     */
    protected Map<String,String> starredKeys = new HashMap<>();

    @BindView(R.id.tv_title_layout)
    protected LinearLayout titleLayout;
    @BindView(R.id.tv_title)
    protected TextView titleTv;
    /**
     * Last sort value handed out by addToCommon. It is pre-incremented, so the first value given
     * is 10.
     */
    protected int sortCounter = 9;

    /** 是否开启了编辑 */
    private boolean editModeOn;
    /**
     * MenuData built from the bean shown on the board. It is a different object from the entries
     * in commonMenus, so matches are made by menuKey, not by identity.
     */
    private MenuData pendingMenu;
    /**
     * Star button backgrounds for the starred and unstarred states, loaded in showBoard.
     */
    private Drawable starredIcon;
    private Drawable unstarredIcon;

    /** 是否限制了常用个数，最多为8 */
    private boolean limitToastEnabled = true;
    /**
     * True while the page guide is on screen, so showCommonMenu does not open the common guide
     * over it. It is cleared in the guide's onRemoved.
     */
    private boolean guideShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_base_menu);
    }

    @Override
    public void initView() {
        // Each of the three grids has four columns.
        commonMenuRv.setLayoutManager(new GridLayoutManager(this,4));
        boardMenuRv.setLayoutManager(new GridLayoutManager(this,4));
        allMenuRv.setLayoutManager(new GridLayoutManager(this,4));
        allMenuRv.addItemDecoration(new MenuItemDecoration(this));
        allMenuRv.addItemDecoration(new StickyHeaderDecoration());

        // The common guide checks the same flag, so a hidden section never gets a guide.
        if (!isCommonMenuEnabled()){
            commonMenuLayout.setVisibility(View.GONE);
        }

        if (isEditable()){
            moveView.setTripMoveClickDelegate(this);;
        }else{
            moveView.setVisibility(View.GONE);
        }

        // The page guide wins when both guides are due. Its flag is stored before it is shown, so
        // it appears only once even if interrupted. The common guide here needs commonMenus to be
        // filled already; otherwise showCommonMenu or the page guide's onRemoved starts it later.
        if (!PreferenceUtils.isGuideShown("menu_page_guide") && isEditable()) {
            guideShowing = true;
            PreferenceUtils.setGuideShown("menu_page_guide");
            showMenuPageGuide();
        } else if (!PreferenceUtils.isGuideShown("menu_common_guide") && isCommonMenuEnabled()&&!commonMenus.isEmpty()){
            PreferenceUtils.setGuideShown("menu_common_guide");
            showCommonMenuGuide();
        }

        // Back on the board only hides the overlay. Its adapter stays and keeps being refreshed by
        // add and remove.
        boardBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBoard();
            }
        });
    }

    //--------------------------------引导页----------------------------------------------------
    // 进入页面时显示引导页，结束后显示常用菜单引导
    public void showMenuPageGuide(){
        // First step of the first-run tour. It highlights the settings icon, with an edit hint
        // laid out to its left, and the move button's image as a circle padded by 20.
        // alwaysShow(true) skips the library's own shown record, so the once-only rule comes from
        // PreferenceUtils.
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_menu_edit, Gravity.LEFT) {
                }).build();

        NewbieGuide.with(this)
                .setLabel("MenuActivity").alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Cleared so that later showCommonMenu calls may start the common guide.
                        // If the common section has items, the tour then chains straight to the
                        // common guide and stores its flag.
                        guideShowing = false;
                        if (isCommonMenuEnabled() && !commonMenus.isEmpty()){
                            showCommonMenuGuide();
                            PreferenceUtils.setGuideShown("menu_common_guide");
                        }
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(settingIv, HighLight.Shape.CIRCLE, options)
                        .addHighLight(moveView.getMoveImg(), HighLight.Shape.CIRCLE, 20)
                        .setLayoutRes(R.layout.view_guide_menu_add))
                .show();

        GuideUtils.fetchGuideConfig("menu_page_guide");
    }

    /**
     * Highlights the first cell of the common grid. getChildAt(0) is null until that grid has been
     * laid out, which is why showCommonMenu posts this call.
     */
    public void showCommonMenuGuide(){
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        //绘制用户目标对象高亮区域时的回调
                        Paint paint = new Paint();
                        paint.setColor(ResourceUtils.getColor(BaseMenuActivity.this,R.color.C12));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(5);

                        // Draws a dashed outline (dash 20, gap 20) with corner radius 10 in colour
                        // C12.
                        paint.setPathEffect(new DashPathEffect(new float[]{20,20},0));
                        canvas.drawRoundRect(rectF,10,10,paint);
                    }
                })
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_common_menu, Gravity.BOTTOM) {
                }).build();

        NewbieGuide.with(this)
                .setLabel("commonMenu").alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(commonMenuRv.getChildAt(0), HighLight.Shape.ROUND_RECTANGLE, 10, 5, options))
                .show();

        GuideUtils.fetchGuideConfig("menu_common_guide");
    }

    protected void hideBoard(){
        mainBoardLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the board for a main menu: it stores the sub-menus, the title and a MenuData for the
     * bean. If the bean's key is already in starredKeys, the gray logo and starred background are
     * shown; otherwise the normal ones. The board adapter gets starredKeys, and drag starts in
     * edit mode.
     */
    protected void showBoard(List<MenuData> subMenus, MainMenuDataBean bean) {
        boardMenus = subMenus;
        boardTitleTv.setText(bean.getName());
        pendingMenu = new MenuData(bean);
        starredIcon = ResourceUtils.getDrawable(this,R.mipmap.a02_02_shanj);
        unstarredIcon = ResourceUtils.getDrawable(this,R.mipmap.a02_02_tianj);

        if (starredKeys!=null&&starredKeys.containsKey(menuKey(bean))){
            boardLogo.setImageResource(bean.getDisplayGrayIcon());
            menuStarIv.setBackground(starredIcon);
        }else{
            boardLogo.setImageResource(bean.getDisplayIcon());
            menuStarIv.setBackground(unstarredIcon);
        }
        menuStarIv.setVisibility(View.VISIBLE);

        boardMenuAdapter = new MenuDataAdapter(this,this, subMenus,starredKeys,false,false);
        ItemTouchHelper.Callback callback = new DragSwipeCallback(boardMenuAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        ((DragSwipeCallback) callback).enterEditMode();
        helper.attachToRecyclerView(boardMenuRv);

        boardMenuRv.setAdapter(boardMenuAdapter);

        mainBoardLayout.setVisibility(View.VISIBLE);
        menuStarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads starredKeys on every click instead of a saved state, because
                // the other grids may have changed it.
                if (starredKeys!=null&&starredKeys.containsKey(menuKey(bean))){
                    onRemoveMenu(pendingMenu);
                    boardLogo.setImageResource(bean.getDisplayIcon());
                    menuStarIv.setBackground(unstarredIcon);
                }else{
                    onAddMenu(pendingMenu);
                    // Checked again because onAddMenu may refuse, for example a ninth item while
                    // the limit is on, or a menu that cannot be added. The icons flip only when
                    // the menu was really added.
                    if (starredKeys!=null&&starredKeys.containsKey(menuKey(bean))){
                        boardLogo.setImageResource(bean.getDisplayGrayIcon());
                        menuStarIv.setBackground(starredIcon);
                    }
                }
            }
        });
    }

    /**
     * Adopts the caller's list as commonMenus (it is sorted in place, not copied) and rebuilds the
     * common adapter.
     */
    protected void showCommonMenu(List<MenuData> menus) {
        commonMenus = menus;
        // Sorts ascending by sort value; for example, sorts 3, 1, 2 become 1, 2, 3.
        Collections.sort(commonMenus, new Comparator<MenuData>() {
            @Override
            public int compare(MenuData menu1, MenuData menu2) {
                return menu1.getSort() - menu2.getSort();
            }
        });

        commonMenuAdapter = new MenuDataAdapter(this,this, commonMenus,starredKeys,true,editModeOn);

        // Drag is enabled on the common grid right away.
        ItemTouchHelper.Callback callback = new DragSwipeCallback(commonMenuAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        ((DragSwipeCallback) callback).enterEditMode();
        helper.attachToRecyclerView(commonMenuRv);

        commonMenuRv.setAdapter(commonMenuAdapter);

        // Covers common data that arrives after initView. The guide waits, via post, until the
        // grid has laid out its first cell. It is skipped while the page guide is still up,
        // because that guide's onRemoved handles it then.
        if (!PreferenceUtils.isGuideShown("menu_common_guide") && isCommonMenuEnabled()&&!commonMenus.isEmpty()){
            if (!guideShowing) {
                PreferenceUtils.setGuideShown("menu_common_guide");
                commonMenuRv.post(new Runnable() {
                    @Override
                    public void run() {
                        showCommonMenuGuide();
                    }
                });
            }
        }
    }

    /**
     * Builds the full list without the smart section.
     */
    protected void showAllMenu(MenuDataStore dataStore) {
        initAllMenu(dataStore,false);

    }

    /**
     * Builds the full menu list. MenuConfig reads editModeOn, starredKeys and isVisible on every
     * call, so later changes reach the adapter without rebuilding it.
     */
    protected void initAllMenu(MenuDataStore dataStore,boolean isSmartEnable) {
        allMenuAdapter = new MenuMixedAdapter(this,dataStore);

        // Drag on the full list is enabled only when the subclass enables editing.
        if (isDraggable()){
            ItemDragCallback callback = new ItemDragCallback(allMenuAdapter);
            callback.enableEditMode();
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(allMenuRv);
        }

        allMenuAdapter.setListener(new MenuConfig() {
            @Override
            public MenuDataListener getPage() {
                return BaseMenuActivity.this;
            }

            @Override
            public Map<String, String> getParams() {
                return starredKeys;
            }

            @Override
            public boolean isCommonEnabled() {
                return editModeOn;
            }

            @Override
            public boolean isSmartEnabled() {
                return isSmartEnable;
            }

            @Override
            public boolean isSortEnabled() {
                return isVisible();
            }

            @Override
            public boolean isCustomEnabled() {
                return false;
            }
        });

        allMenuRv.setAdapter(allMenuAdapter);
    }

    @Override
    public void onAdd(BaseMenuData data) {
    }

    /**
     * Null or non-addable menus are ignored. Below eight common items the menu is added. At eight
     * items (size 8) with the limit on, a toast is shown and nothing is added.
     */
    @Override
    public void onAddMenu(MenuData menu) {
        if (menu != null && menu.isCanAddCommon()) {
            if (commonMenus.size() < 8) {
                addToCommon(menu);
            } else {
                if (limitToastEnabled) {
                    showToast("常用不能超过8个");
                } else {
                    addToCommon(menu);
                }
            }
        }
    }

    /**
     * Appends the menu, records its key, re-sorts the list and refreshes every grid.
     * commonMenuAdapter and allMenuAdapter must already exist.
     */
    private void addToCommon(MenuData menu) {

        if (menu.getSort()!=0||menu.getSort()!=999){
            menu.setSort(++sortCounter);
        }

        commonMenus.add(menu);
        starredKeys.put(menuKey(menu.getData()),"");

        // The re-sort puts the appended entry in its place by sort value.
        Collections.sort(commonMenus, new Comparator<MenuData>() {
            @Override
            public int compare(MenuData menu1, MenuData menu2) {
                return menu1.getSort() - menu2.getSort();
            }
        });

        commonMenuAdapter.notifyDataSetChanged();
        allMenuAdapter.notifyDataSetChanged();
        if (boardMenuAdapter != null)
            boardMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Identifies a menu across wrapper objects: keys, not object references, decide membership in
     * starredKeys and matches in commonMenus.
     */
    private String menuKey(Object menuData){
        return MainMenuTypeResolver.buildObjectKey(menuData);
    }

    @Override
    public void onRemove(BaseMenuData data) {
    }

    @Override
    public void onRemoveMenu(MenuData menu) {
        // Does nothing when the menu may not be cancelled. Otherwise it removes only the first
        // common entry with a matching key, then the key itself, and refreshes the adapters as
        // addToCommon does.
        if (menu.isCanCancelCommon()){
            Iterator<MenuData> iterator = commonMenus.iterator();
            while(iterator.hasNext()){
                MenuData menu1 = iterator.next();
                if (menuKey(menu1.getData()).equals(menuKey(menu.getData()))){
                    iterator.remove();
                    break;
                }
            }

            starredKeys.remove(menuKey(menu.getData()));

            commonMenuAdapter.notifyDataSetChanged();
            allMenuAdapter.notifyDataSetChanged();
            if (boardMenuAdapter != null) {
                boardMenuAdapter.notifyDataSetChanged();
                // If the removed menu is the one open on the board, for example when it is removed
                // from the common grid while the board shows it, the board logo and star reset to
                // unstarred.
                if (pendingMenu != null && menuKey(pendingMenu.getData()).equals(menuKey(menu.getData()))) {
                    boardLogo.setImageResource(menu.getMenuIcon());
                    menuStarIv.setBackground(unstarredIcon);
                }
            }
        }
    }

    /**
     * Editability follows the trip-menu flag, which decides the move button and the page guide.
     */
    @Override
    public boolean isEditable() {
        return isTripMenuEnabled();
    }

    /**
     * Dragging in the full list follows isEditEnabled.
     */
    @Override
    public boolean isDraggable() {
        return isEditEnabled();
    }

    @OnClick({R.id.title_back_iv})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void tripMoveClick(View view) {
    }

    /**
     * Must run before showCommonMenu for the common adapter to start in edit mode; MenuConfig
     * picks up the change at any time.
     */
    public void enableEditMode(){
        editModeOn = true;
    }

    /**
     * Turning this off lets more than eight common menus be added.
     */
    public void setLimitToastEnabled(boolean enabled){
        limitToastEnabled = enabled;
    }

    /**
     * Decides whether the common section is shown and whether its guide is offered.
     */
    protected abstract boolean isCommonMenuEnabled();

    protected abstract boolean isTripMenuEnabled();

    protected abstract boolean isEditEnabled();
}
