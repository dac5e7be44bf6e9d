/*
 * Shows a list of operation buttons in one of three forms chosen from the list size. One item
 * gives a single common button, two to four items are laid on an ArcLayout behind a control
 * button, and five or more fill a five-column RecyclerView grid. A pick in any form ends at
 * mSelectListener.onSelectOpera; the arc and grid forms first collapse through clickMore.
 * clickMore toggles expansion and fades the dim bgImg in or out, and HideBgAnimationListener and
 * onAnimEnd hide it when a fade-out or arc collapse ends. All mode checks read mData, so they only
 * mean something after setData.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.ArcLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OperaArcMenu extends RelativeLayout implements View.OnClickListener, ArcLayout.ArcMenuAnimaListener, OnOperaBtnSelectDelegate {
    private ArcLayout mArcLayout;
    private LinearLayout linearLayout, dotlayout, commonLayout;
    private ImageView bgImg, commonImg;
    private TextView commonTxt;
    private ViewGroup controlLayout;
    private ImageView mHintView;
    /**
     * Package-private so CommonOperaClickListener and the static runOnClick can reach it; it may
     * be null, and every caller checks that.
     */
    OnOperaBtnSelectDelegate mSelectListener;
    private Context context;

    /**
     * Also read by runOnClick, which maps an arc image's tag back to an index in this list.
     */
    private List<OperaBtnBean> mData;

    private RecyclerView operaRv;
    private OperaBtnAdapter mAdapter;

    private boolean isDisplayTxt;// 菜单是否显示名称

    public OperaArcMenu(Context context) {
        super(context);

        this.context = context;

        initView();

    }

    public OperaArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_operation_arc_menu, this);

        mArcLayout = findViewById(R.id.arc_menu_item_layout);
        linearLayout = findViewById(R.id.arc_menu_linear_layout);
        dotlayout = findViewById(R.id.arc_menu_dot_layout);
        commonLayout = findViewById(R.id.arc_menu_common_layout);
        operaRv = findViewById(R.id.arc_menu_opera_rv);
        bgImg = findViewById(R.id.arc_menu_bg_img);
        commonImg = findViewById(R.id.arc_menu_common_img);
        commonTxt = findViewById(R.id.arc_menu_common_txt);

        // Lets ArcLayout call onAnimEnd when its expand or collapse animation ends.
        mArcLayout.setArcMenuAnimListener(this);
        mArcLayout.setChildSize(ScreenUtils.dpToPx(40.0F));


        bgImg.setOnClickListener(this);
        // The dim background stays hidden until clickMore expands the menu.
        bgImg.setVisibility(View.GONE);

        controlLayout = findViewById(R.id.arc_menu_control_layout);
        controlLayout.setClickable(true);
        // The control button toggles the menu through MoreClickListener and clickMore.
        controlLayout.setOnClickListener(new MoreClickListener(this));
        mHintView = findViewById(R.id.arc_menu_control_hint);

        // The preference is read only at construction, so a later change shows only in a new menu.
        isDisplayTxt = UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(false);// 从个人偏好中取
    }


    public void setData(List<OperaBtnBean> data, OnOperaBtnSelectDelegate select) {

        mData = data;

        // A null delegate keeps the current listener; switchData relies on this to reuse it.
        if (select != null) {
            mSelectListener = select;
        }

        // A null or empty list hides the whole view.
        if (mData != null && mData.size() > 0) {

            setVisibility(View.VISIBLE);

            // The single-item case must be tested first, because size 1 also passes
            // isDisplayArcMenu.
            if (isDisplayComArcMenu()) {
                setCommonMenu(mData.get(0));
            } else if (isDisplayArcMenu()) {


                // Each bean adds two arc children: an image tagged with its index and a label.
                // Three beans give six children, and their images carry tags 0, 1 and 2.
                for (int i = 0; i < data.size(); i++) {
                    OperaBtnBean bean = data.get(i);

                    ImageView menuImg = new ImageView(getContext());
                    menuImg.setTag(i);
                    menuImg.setBackgroundResource(ResourceUtils.getIconResId(bean.getIconName()));

                    addItem(menuImg);

                    TextView menuTxt = new TextView(getContext());
                    menuTxt.setTextSize(10);
                    menuTxt.setTextColor(ResourceUtils.getColor(context, R.color.bill_icon_text));
                    menuTxt.setGravity(Gravity.RIGHT);
                    // Labels start invisible and keep empty text unless names are shown.
                    menuTxt.setVisibility(View.INVISIBLE);

                    if (isDisplayTxt) {
                        menuTxt.setText(bean.getBtnName());
                    }

                    addItem(menuTxt);
                }

            } else {

                operaRv.setLayoutManager(new GridLayoutManager(context, 5));
                // The adapter's delegate is this menu, so a grid pick collapses the grid in
                // onSelectOpera before it is forwarded.
                mAdapter = new OperaBtnAdapter(context, mData,isDisplayTxt,this);
                operaRv.setAdapter(mAdapter);

            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Resets the mode views and restores the control and dot layouts, which setCommonMenu may have
     * hidden. It clears the old arc items so setData does not append to them, then rebuilds with
     * the current listener.
     */
    public void switchData(List<OperaBtnBean> data) {
        mArcLayout.setVisibility(GONE);
        commonLayout.setVisibility(GONE);
        operaRv.setVisibility(GONE);

        controlLayout.setVisibility(VISIBLE);
        dotlayout.setVisibility(VISIBLE);

        mArcLayout.removeAllViews();

        setData(data, null);
    }

    public void addItem(View menuItem) {
        mArcLayout.addView(menuItem);
        if (mArcLayout.getVisibility() == GONE) {
            // INVISIBLE keeps the arc laid out but unseen until clickMore makes it VISIBLE.
            mArcLayout.setVisibility(View.INVISIBLE);
        }

        // Only images get a click listener; the text labels between them stay inert.
        if (menuItem instanceof ImageView) {
            menuItem.setOnClickListener(new OnArcItemClickListener());
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    /**
     * Builds the static part for OnArcItemClickListener.onClick once, when OperaArcMenu loads.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("OperaArcMenu.java", OnArcItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.customview.operabtn.OperaArcMenu$OnArcItemClickListener", "android.view.View", "view", "", "void"), 191);
    }

    static final void runOnClick(OnArcItemClickListener listener, View v, JoinPoint joinPoint) {
        // Collapses the arc before reporting the pick. The Integer tag set in setData selects the
        // bean, so the second image, tag 1, yields mData.get(1).
        listener.outer().clickMore();
        if (listener.outer().mSelectListener != null) {
            int position = (Integer) v.getTag();
            listener.outer().mSelectListener.onSelectOpera(listener.outer().mData.get(position));
        }
    }

    class OnArcItemClickListener implements View.OnClickListener {
        @Override
        @SingleClick
        public void onClick(View v) {
            // The click body runs only if SingleClickAspect's advice proceeds on the
            // ArcItemClickClosure.
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
                Object[] args = {this, v, joinPoint};
                singleClickAspect.arountJoinPoint(new ArcItemClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // 不声明受检异常地重新抛出
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Rethrows any Throwable, including a checked one, without declaring it.
            throw (T) thrown;
        }

        /**
         * The static runOnClick gets the enclosing menu through this accessor.
         */
        private OperaArcMenu outer() {
            return OperaArcMenu.this;
        }
    }

    /**
     * Shows the single button with the bean's comIconName drawable. The label appears only when
     * names are shown and the name is non-empty. The arc and control button are hidden because
     * this mode never expands, and the click goes through CommonOperaClickListener straight to
     * mSelectListener.
     */
    public void setCommonMenu(OperaBtnBean bean) {

        commonLayout.setVisibility(VISIBLE);
        commonImg.setBackground(ResourceUtils.getDrawableByName(context, bean.getComIconName()));
        if (isDisplayTxt && !TextUtils.isEmpty(bean.getBtnName())) {
            commonTxt.setText(bean.getBtnName());
            commonTxt.setVisibility(VISIBLE);
        }else{
            commonTxt.setVisibility(GONE);
        }

        mArcLayout.setVisibility(GONE);
        controlLayout.setVisibility(GONE);

        commonImg.setOnClickListener(new CommonOperaClickListener(this, bean));
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        clickMore();
        if (mSelectListener != null) {
            mSelectListener.onSelectOpera(operaBtnBean);
        }
    }

    public void clickMore() {

        // The hint icon is picked from the state before the toggle, so an expanded menu shows one
        // icon and a collapsed menu the other.
        if (isExpanded()) {
            mHintView.setBackgroundResource(R.mipmap.a06_fc_s_gengd);
        } else {
            mHintView.setBackgroundResource(R.mipmap.a06_fc_s_gbfc);
        }

        if (isDisplayArcMenu()) {
            // The state is read before switchState flips it. If the arc was expanded this call
            // collapses it, and the fade-out is left to onAnimEnd once the arc animation ends.
            boolean visible = mArcLayout.isExpanded();
            mArcLayout.setVisibility(VISIBLE);
            mArcLayout.switchState(true);


            if (visible) {
                return;
            }

            bgImg.setBackgroundResource(R.color.transparent80);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            bgImg.startAnimation(alphaAnimation);
            bgImg.setVisibility(View.VISIBLE);

            if (isDisplayGridArcMenu()) {
                operaRv.startAnimation(alphaAnimation);
            }

        } else {

            // The grid path also covers a null list. A hidden grid counts as collapsed, so the
            // background and grid fade in over 500 ms and become visible.
            if (!isExpanded()) {
                bgImg.setBackgroundResource(R.color.transparent80);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(500);
                bgImg.startAnimation(alphaAnimation);

                if (isDisplayGridArcMenu()) {
                    operaRv.startAnimation(alphaAnimation);
                }

                bgImg.setVisibility(View.VISIBLE);
                operaRv.setVisibility(View.VISIBLE);
            } else {
                // On collapse the grid goes at once. The background fades out, and
                // HideBgAnimationListener removes it when the fade ends.
                operaRv.setVisibility(View.GONE);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new HideBgAnimationListener());
                bgImg.startAnimation(alphaAnimation);

                mArcLayout.setVisibility(INVISIBLE);

                if (isDisplayGridArcMenu()) {
                    operaRv.startAnimation(alphaAnimation);
                }
            }
        }
    }


    @Override
    public void onAnimEnd() {
        // Runs only after an arc animation. Only a finished collapse fades the background out and
        // hides the arc again.
        if (!mArcLayout.isExpanded()) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new HideBgAnimationListener());
            bgImg.startAnimation(alphaAnimation);

            mArcLayout.setVisibility(INVISIBLE);
        }
    }

    public boolean isExpanded() {
        // In arc mode the ArcLayout state counts; otherwise a visible grid means expanded.
        return isDisplayArcMenu() ? mArcLayout.isExpanded() : (operaRv.getVisibility() == VISIBLE);
    }

    public void clearMenu() {
        mArcLayout.removeAllViews();
    }

    public void hideMoreMenu() {
        controlLayout.setVisibility(GONE);
    }

    /**
     * When a fade-out ends, it resets bgImg to transparent and GONE so it no longer covers the
     * screen; in grid mode it also removes the grid.
     */
    class HideBgAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            bgImg.setBackgroundResource(R.color.transparent);
            bgImg.setVisibility(View.GONE);

            if (isDisplayGridArcMenu()) {
                operaRv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Registering this on bgImg makes the dim background clickable, so taps on it stop here;
        // no id is acted on.
        switch (v.getId()) {
            default:
                break;
        }
    }

    private boolean isDisplayComArcMenu() {
        return mData != null && mData.size() == 1;
    }

    private boolean isDisplayArcMenu() {
        // Thresholds by size: 1 gives the common button, 2 to 4 the arc and 5 or more the grid,
        // e.g. 4 items go on the arc and 5 into the grid.
        return mData != null && mData.size() < 5;
    }

    private boolean isDisplayGridArcMenu() {
        return mData != null && mData.size() >= 5;
    }

    /**
     * Applies the same margins to the dot, linear and common layouts. The casts require those
     * parents to be a FrameLayout, a FrameLayout and a LinearLayout, or a ClassCastException is
     * thrown.
     */
    public void setCenterPadding(int left,int right,int top,int bottom){

        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams)dotlayout.getLayoutParams();
        centerParams.leftMargin = left;
        centerParams.rightMargin = right;
        centerParams.topMargin = top;
        centerParams.bottomMargin = bottom;

        dotlayout.setLayoutParams(centerParams);

        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        // setMargins takes left, top, right, bottom, not the left, right, top, bottom order of
        // this method's parameters.
        linearParams.setMargins(left,top,right,bottom);

        linearLayout.setLayoutParams(linearParams);


        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) commonLayout.getLayoutParams();

        linearParams2.setMargins(left,top,right,bottom);

        commonLayout.setLayoutParams(linearParams2);
    }
}
