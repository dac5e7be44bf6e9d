/*
 * Shows a floating operation button that either stands for one action or opens a fan of
 * sub-buttons. loadView and switchData store the list, close an open menu first, and call
 * initData, which sets up the center button for one item or many, rebuilds the sub-item views and
 * builds the FloatingActionMenu once, updating it on later loads. The menu state callbacks swap
 * the center icon and fade a dimming background in or out, and tapping that background closes the
 * fan. The select listener must be set before a load, because item click handlers are only
 * attached while the views are built.
 */
package com.sylarel.enplus.ui.common.customview.circulardragmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.animation.DefaultAnimationHandler;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 操作菜单page页
 */
public class OperaBtnView extends LinearLayout implements View.OnClickListener, FloatingActionMenu.MenuStateChangeListener{
    private final static String TAG = "OperaBtnView";
    private Context mContext;

    /**
     * Held by reference, not copied: initData reverses it in place and clearData empties it, so
     * the caller's list changes too.
     */
    private List<OperaBtnBean> mData;

    private FrameLayout menuContentLayout;
    private FloatingActionButton actionButton;
    private FloatingActionMenu.Builder menuBuilder;
    private FloatingActionMenu actionMenu;
    /**
     * Inflated once with no parent; it holds the center icon and label and becomes the content
     * view of actionButton.
     */
    private View actionButtonView;
    /**
     * Rebuilt on every initViewList call; it stays empty when there is only one item.
     */
    private List<View> viewList;

    private ImageView bgImg;
    private ImageView conmmonMenuBtn;
    private TextView conmmonMenuTxt;
    /**
     * Icon resource for the closed fan; 0 selects the default icon both here and in onMenuClosed.
     */
    private int centerBg;
    /**
     * setDisplayTxt only affects views built after it, i.e. on the next loadView or switchData.
     */
    private boolean isDisplayTxt;

    private GuideListener listener;

    //默认的布局参数
    private int leftPadding = 0;
    private int rightPadding = 0;
    private int topPadding = 0;
    private int bottomPadding = 0;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int topMargin = 0;
    /**
     * The one-argument constructor uses these values as they stand, so bottomMargin stays 20
     * pixels there, while the attribute constructor converts its value (default 20) from dp to
     * pixels.
     */
    private int bottomMargin = 20;
    /**
     * Radius of the first-level fan, also passed to the menu builder.
     */
    private int mRadius = ScreenUtils.dpToPx(120.0F);

    public OperaBtnView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public OperaBtnView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;

        // Attributes are read by position in R.styleable.operaView; paddings keep their raw
        // values, while margins go through dpToPx, e.g. a margin attribute of 16 becomes
        // dpToPx(16).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.operaView);
        leftPadding = typedArray.getInt(1, 0);
        rightPadding = typedArray.getInt(6, 0);
        topPadding = typedArray.getInt(7, 0);
        bottomPadding = typedArray.getInt(0, 0);
        leftMargin = ScreenUtils.dpToPx(typedArray.getInt(3, 0));
        rightMargin = ScreenUtils.dpToPx(typedArray.getInt(4, 0));
        topMargin = ScreenUtils.dpToPx(typedArray.getInt(5, 0));
        bottomMargin = ScreenUtils.dpToPx(typedArray.getInt(2, 20));
        typedArray.recycle();

        isDisplayTxt = UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(false);//是否要文字
        initView();
    }

    public void setDisplayTxt(boolean display) {
        isDisplayTxt = display;
    }

    /**
     * Inflates the layout into this view; the dimming background starts hidden and its clicks go
     * to onClick, which closes the fan.
     */
    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operation_btn, this);
        menuContentLayout = (FrameLayout) view.findViewById(R.id.opera_menu_content);
        bgImg = (ImageView) view.findViewById(R.id.arc_menu_bg_img);
        bgImg.setOnClickListener( this );
        bgImg.setVisibility(GONE);

        actionButtonView = View.inflate(mContext, R.layout.item_drag_operabtn, null);
        conmmonMenuBtn = (ImageView) actionButtonView.findViewById(R.id.menu_item_img);
        conmmonMenuTxt = (TextView) actionButtonView.findViewById(R.id.menu_item_txt);
    }

    public void loadView(List<OperaBtnBean> listData){
        loadView(listData, null);
    }
    public void loadView(List<OperaBtnBean> listData, OnOperaBtnSelectDelegate selectObserver){
        loadView(listData, selectObserver, 0);
    }

    /**
     * Unlike switchData, a null or empty list does not hide the view: initData then only
     * re-enables clicks and the previous visibility stays. A null selectObserver keeps the
     * previous listener.
     */
    public void loadView(List<OperaBtnBean> listData, OnOperaBtnSelectDelegate selectObserver, int operaIcon){
        if( selectObserver != null ){
            mSelectListener = selectObserver;
        }
        // The menu is closed before mData is replaced, as in switchData.
        if( isExpanded() ){
            closeOperaMenu();
        }
        centerBg = operaIcon;
        this.mData = listData;
        initData(operaIcon);
    }

    /**
     * 是否有多个菜单按钮
     * @return
     */
    public boolean isMoreBtn(){
        // True only for two or more items, the only case that uses the fan.
        return mData != null && mData.size() > 1;

    }

    /**
     * Clicks on the action button are disabled while rebuilding and re-enabled at the end, even
     * when there is no data.
     */
    private void initData(int operaIcon){
        setEnableClick(false);
        if (mData != null && mData.size() > 0){
            // Lists of two to four items are reversed in place, e.g. [A, B, C] becomes [C, B, A]
            // before the views are built; five or more keep their order.
            if(mData.size() < 5 ){
                Collections.reverse(mData);
            }

            if (mData.size() == 1){
                initOneMenuBtn(mData.get(0));
            } else {
                initMoreMenuBtn( operaIcon );
            }
            // 操作按钮引导尚未展示过时触发引导
            if( listener != null && conmmonMenuBtn != null && !PreferenceUtils.getBoolean("bill_operate_guide") ){
                listener.guideAction(conmmonMenuBtn);
            }
            // Runs after the center button is set up, since the menu builder attaches to
            // actionButton.
            initMenuAction();
            setVisibility(VISIBLE);
        }
        setEnableClick(true);
    }

    /**
     * 显示中心图标，有多个菜单的时候
     * @param operaIcon
     */
    private void initMoreMenuBtn(int operaIcon){
        if( operaIcon == 0){
            conmmonMenuBtn.setImageResource(R.mipmap.a06_fc_s_gengd);
        } else {
            conmmonMenuBtn.setImageResource(operaIcon);
        }
        conmmonMenuTxt.setVisibility(GONE);
        // Created once and reused, so the margins are taken from the first build only.
        if (actionButton == null){
            actionButton = new FloatingActionButton.Builder(mContext)
                    .setContentView(actionButtonView)
                    .setContainerView(menuContentLayout)
                    .setMargin(leftMargin, rightMargin, topMargin, bottomMargin)
                    .build();
        }
        actionButton.setRadius( mRadius );// 设置第一层扇形半径
        actionButton.setChildRadius(ScreenUtils.dpToPx(30.0F));// 设置二级操作button半径
    }

    /**
     * 只显示一个菜单
     * @param data
     */
    private void initOneMenuBtn(OperaBtnBean data){
        // A null item leaves the center view unchanged.
        if (data != null){
            conmmonMenuBtn.setImageResource(ResourceUtils.getResourceId(data.getComIconName()));
            // The label is shown only when text display is on and the name is non-empty.
            if(isDisplayTxt && !TextUtils.isEmpty(data.getBtnName()) ){
                conmmonMenuTxt.setText(data.getBtnName());
                conmmonMenuTxt.setVisibility(VISIBLE);
            }else {
                conmmonMenuTxt.setVisibility(GONE);
            }
            if (actionButton == null){
                actionButton = new FloatingActionButton.Builder(mContext)
                        .setContentView(actionButtonView)
                        .setContainerView(menuContentLayout)
                        .setMargin(leftMargin, rightMargin, topMargin, bottomMargin)
                        .build();
            }
            actionButton.setRadius( mRadius );// 设置第一层扇形半径
        }
    }

    /**
     * The first call builds the menu with sub-views sized 60 by 70 dp and registers this view for
     * state changes; later calls hand the new views to setData instead.
     */
    private void initMenuAction(){
        if (mData != null){
            initViewList();
            if (menuBuilder == null){
                menuBuilder = new FloatingActionMenu.Builder(mContext);
                //use default animation player to bloom and corolla the menu items
                menuBuilder.setAnimationHandler( new DefaultAnimationHandler() );
                menuBuilder.attachTo(actionButton);
                menuBuilder.setRadius(mRadius );
                menuBuilder.setSubActionView(viewList, ScreenUtils.dpToPx(60.0F), ScreenUtils.dpToPx(70.0F));
                actionMenu = menuBuilder.build();
                actionMenu.setStateChangeListener(this);

            } else {
                actionMenu.setData(viewList, ScreenUtils.dpToPx(60.0F), ScreenUtils.dpToPx(70.0F));
            }
        }
    }

    /**
     * Views are built only for two or more items. Each click closes the fan and then reports the
     * item captured in btnBean.
     */
    private void initViewList(){
        viewList = new ArrayList<>();
        if (mData.size() > 1){
            for (int i = 0; i< mData.size(); i++){
                final OperaBtnBean btnBean = mData.get(i);

                ImageView imageView = null;
                TextView textView = null;
                View item = LayoutInflater.from(mContext).inflate(
                        R.layout.item_drag_operabtn, null );
                imageView = (ImageView) item.findViewById(R.id.menu_item_img);
                textView = (TextView) item.findViewById(R.id.menu_item_txt);

                imageView.setBackgroundResource(ResourceUtils.getResourceId(btnBean.  getIconName()));
                textView.setTextSize(10.0f);
                textView.setTextColor(ResourceUtils.getColor(mContext, R.color.bill_icon_text));
                textView.setGravity(Gravity.CENTER);// 设置图片内文字居中
                if( isDisplayTxt ){
                    textView.setText(btnBean.getBtnName());
                    textView.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE rather than GONE still reserves the label's space in the item
                    // layout.
                    textView.setVisibility( INVISIBLE );
                }

                // A listener set later through setSelectListener gets no item handlers until the
                // next load.
                if (mSelectListener != null){
                    item.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View view) {
                            closeOperaMenu();
                            mSelectListener.onSelectOpera(btnBean);
                        }
                    });
                }
                viewList.add(item);
            }
        }
    }

    public void switchData(List<OperaBtnBean> listData){
        switchData(listData, null);
    }

    public void switchData(List<OperaBtnBean> listData, OnOperaBtnSelectDelegate selectObserver){
        switchData(listData, selectObserver, 0);
    }
    /**
     * Unlike loadView, a null or empty list hides the whole view and skips initData, though
     * centerBg is still updated.
     */
    public void switchData(List<OperaBtnBean> listData, OnOperaBtnSelectDelegate selectObserver, int operaIcon){
        if( selectObserver != null ){
            mSelectListener = selectObserver;
        }
        if( isExpanded() ){
            closeOperaMenu();
        }
        centerBg = operaIcon;
        this.mData = listData;
        if (mData == null || mData.size() == 0){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            initData(operaIcon);
        }
    }

    /**
     * Clears the caller's list in place but leaves the built views and visibility as they are;
     * isExpanded then returns false.
     */
    public void clearData(){
        if (mData != null && mData.size() > 0){
            mData.clear();
        }
    }

    public boolean isExpanded(){
        // False when no menu is built or there are fewer than two items, so single-item mode never
        // reports expanded.
        return actionMenu != null && mData != null && mData.size() > 1 ? actionMenu.isOpen() : false;
    }

    public void closeOperaMenu(){
        // Only fan mode is closed; with one item nothing happens.
        if(mData != null && mData.size() > 1){
            actionMenu.close(true);
        }
    }

    @Override
    public void onMenuOpened(FloatingActionMenu menu) {
        if (mData != null && mData.size() > 0){
            if (mData.size() == 1){
                if (mSelectListener != null) mSelectListener.onSelectOpera(mData.get(0));
                return;
            } else {
                actionButton.setOpen(true);
                // In fan mode the center shows the close icon and the 80% transparent background
                // fades in from alpha 0 to 1 over 500 ms.
                conmmonMenuBtn.setImageResource(R.mipmap.a06_fc_s_gbfc);
                bgImg.setBackgroundResource(R.color.transparent80);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                bgImg.startAnimation(animation);
                bgImg.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    public void onMenuClosed(FloatingActionMenu menu) {
        if (mData != null && mData.size() > 0){
            if (mData.size() == 1){
                if (mSelectListener != null) mSelectListener.onSelectOpera(mData.get(0));
                return;
            } else {
                actionButton.setOpen(false);
                // Restores the icon chosen at load time, with 0 meaning the default.
                if( centerBg == 0 ){
                    conmmonMenuBtn.setImageResource(R.mipmap.a06_fc_s_gengd);
                } else {
                    conmmonMenuBtn.setImageResource(centerBg);
                }
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(500);
                // The background stays visible during the 500 ms fade; BgFadeOutListener hides it
                // when the fade ends.
                animation.setAnimationListener(new BgFadeOutListener());
                bgImg.startAnimation(animation);
            }
        }
    }

    //menuContentLayout隐藏，菜单layout也会隐藏，actionbtn view 父为menuContentLayout， 点击事件监听不起作用
    public void setSelfVisibilityGone(){
        menuContentLayout.setVisibility(GONE);
    }

    /**
     * Does nothing before actionButton exists, i.e. before the first non-empty load.
     */
    public void setEnableClick(boolean enable){
        if( actionButton != null ){
            actionButton.setEnabled(enable);
        }

    }

    public List<OperaBtnBean> getDatas(){
        return mData;
    }
    /**
     * Replaced by loadView and switchData only when they get a non-null delegate;
     * setSelectListener can also set it to null.
     */
    OnOperaBtnSelectDelegate mSelectListener;

    public void setSelectListener( OnOperaBtnSelectDelegate listener ){
        mSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        closeOperaMenu();
    }

    /**
     * Receives the center icon view when the operation guide has not been shown yet.
     */
    public interface GuideListener{
        void guideAction(View view);
    }

    public void setGuideListener( GuideListener listener ){
        this.listener = listener;
    }
    /**
     * At the end of the fade-out it resets the background to transparent and hides it, so the next
     * open starts from a hidden view.
     */
    class BgFadeOutListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) { }

        @Override
        public void onAnimationEnd(Animation animation) {
            bgImg.setBackgroundResource(R.color.transparent);
            bgImg.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) { }
    }
}
