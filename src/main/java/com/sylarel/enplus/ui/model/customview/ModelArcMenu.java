/*
 * Builds a pop-up operation menu whose form depends on how many ModelOperaBtnBean items bindData
 * receives. One item becomes a plain button, two to four become icon-and-label children of an
 * ArcLayout, and five or more fill a five-column RecyclerView grid. Touching the control layout
 * calls toggleMenu, which opens or closes whichever form is in use and fades a dimmed background
 * in or out. FadeOutListener and onAnimEnd finish hiding that background once a fade ends. Arc and
 * grid clicks close the menu and pass the chosen bean to operaListener, which the single button's
 * listener also uses.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.ArcLayout;
import com.sylarel.enplus.ui.model.adapter.OperaBtnAdapter;
import com.sylarel.enplus.ui.model.bean.ModelOperaBtnBean;
import com.sylarel.enplus.ui.model.listener.OperaBtnCallback;
import com.sylarel.enplus.ui.model.listener.OperaBtnListener;

import java.util.List;

public class ModelArcMenu extends RelativeLayout implements View.OnClickListener, ArcLayout.ArcMenuAnimaListener, OperaBtnListener {
    private Context context;
    private ArcLayout arcLayout;
    private ViewGroup controlLayout;
    private LinearLayout dotLayout;
    private LinearLayout commonLayout;
    private ImageView commonImageView;
    private TextView commonTextView;
    private ImageView bgImageView;
    private ImageView controlHintView;
    /**
     * Package-visible so CommonMenuClickListener can read it. It is set only by bindData, which
     * keeps the old value when passed null.
     */
    OperaBtnCallback operaListener;
    /**
     * The size of this list picks the display form in isSingleButton, isFewButtons and
     * isManyButtons, and the tags on the arc icons are indexes into it.
     */
    private List<ModelOperaBtnBean> btnBeans;
    private RecyclerView operaRecyclerView;
    private OperaBtnAdapter operaAdapter;
    public ModelArcMenu(Context context) {
        super(context);
        this.context=context;
        ResourceUtils.applySkin(this, null, 0);
        initView();
    }

    public ModelArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        ResourceUtils.applySkin(this, attrs, 0);
        initView();

    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate attaches the layout to this view, so the findViewById calls
        // below search the inflated children.
        mInflater.inflate(R.layout.view_model_arc_menu,this);

        arcLayout = findViewById(R.id.arc_menu_item_layout);
        dotLayout = findViewById(R.id.arc_menu_dot_layout);
        commonLayout = findViewById(R.id.arc_menu_common_layout);
        operaRecyclerView = findViewById(R.id.arc_menu_opera_rv);
        bgImageView = findViewById(R.id.arc_menu_bg_img);

        commonImageView = findViewById(R.id.arc_menu_common_img);
        commonTextView = findViewById(R.id.arc_menu_common_txt);

        arcLayout.setArcMenuAnimListener(this);
        arcLayout.setChildSize(ScreenUtils.dpToPx(40.0F));
        bgImageView.setOnClickListener(this);
        // The dim background starts hidden. toggleMenu shows it when the menu opens, and
        // FadeOutListener hides it again.
        bgImageView.setVisibility(GONE);

        controlLayout = findViewById(R.id.arc_menu_control_layout);
        controlLayout.setClickable(true);

        // Toggles on ACTION_DOWN and returns false, so the touch is not consumed here. Because the
        // layout was made clickable above, it still receives the rest of the gesture.
        controlLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleMenu();
                }
                return false;
            }
        });
        controlHintView = findViewById(R.id.arc_menu_control_hint);
    }

    /**
     * bindData adds arc children without removing earlier ones, so a rebind goes through
     * resetAndBind, which clears them first. A null or empty list hides the whole menu.
     */
    public void bindData(List<ModelOperaBtnBean> btnBeans, OperaBtnCallback operaListener){
        this.btnBeans = btnBeans;
        if (operaListener != null) {
            this.operaListener = operaListener;
        }
        if (this.btnBeans != null && this.btnBeans.size() > 0) {
            setVisibility(View.VISIBLE);
            if (isSingleButton()) {
                //如果按钮只有一个，使用普通按钮，不需要弹出。
                setCommonMenu(this.btnBeans.get(0));
                return;
            }
            if (!isFewButtons()) {
                //不少于5个，使用网格显示。
                operaRecyclerView.setLayoutManager(new GridLayoutManager(context,5));
                operaAdapter = new OperaBtnAdapter(context,this.btnBeans,this);
                operaRecyclerView.setAdapter(operaAdapter);
                return;
            }
            // With two to four beans, each bean adds two arc children in order, its icon then its
            // label. For example, three beans give six children, with icon tags 0, 1 and 2.
            // OnArcItemClickListener uses that tag to find the bean again.
            ModelOperaBtnBean bean;
            for (int i = 0; i < btnBeans.size(); i++) {
                bean = btnBeans.get(i);
                ImageView imageView = new ImageView(getContext());
                imageView.setTag(i);
                imageView.setBackground(ResourceUtils.getDrawableByName(getContext(),"zicon_model_opera_" + bean.getIcon()));
                addArcItem(imageView);
                TextView textView = new TextView(getContext());
                textView.setTextSize(10);
                textView.setTextColor(ResourceUtils.getColor(context,R.color.bill_icon_text));
                textView.setGravity(Gravity.RIGHT);
                textView.setVisibility(View.INVISIBLE);
                textView.setText(bean.getBtnName());
                addArcItem(textView);
            }

        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Returns each section to its pre-bind visibility and empties the arc before binding, so a
     * list of a different size can switch the display form. Passing null as the listener keeps the
     * current operaListener.
     */
    public void resetAndBind(List<ModelOperaBtnBean> btnBeans) {
        arcLayout.setVisibility(GONE);
        commonLayout.setVisibility(GONE);
        operaRecyclerView.setVisibility(GONE);
        controlLayout.setVisibility(VISIBLE);
        dotLayout.setVisibility(View.VISIBLE);
        arcLayout.removeAllViews();
        bindData(btnBeans, null);
    }

    /**
     * A GONE arc is switched to INVISIBLE, so it takes part in layout but stays hidden until
     * toggleMenu shows it. Only ImageView children get a click listener, so only the icons respond
     * to taps.
     */
    public void addArcItem(View v){
        arcLayout.addView(v);
        if(arcLayout.getVisibility() == View.GONE){
            arcLayout.setVisibility(View.INVISIBLE);
        }
        if(v instanceof ImageView){
            v.setOnClickListener(new OnArcItemClickListener());
        }
    }

    /**
     * Single-button form. It shows the bean's icon under a drawable-name prefix different from the
     * arc icons, shows the name only when isDisplayTxt is true, and hides the arc and the control
     * layout so nothing can toggle a pop-up.
     */
    public void setCommonMenu(ModelOperaBtnBean btnBean) {
        commonLayout.setVisibility(VISIBLE);
        commonImageView.setBackground(ResourceUtils.getDrawableByName(getContext(), "a14_01_com_" + btnBean.getIcon()));
        if (btnBean.isDisplayTxt()) {
            commonTextView.setText(btnBean.getBtnName());
            commonTextView.setVisibility(View.VISIBLE);
        } else {
            commonTextView.setVisibility(View.GONE);
        }
        arcLayout.setVisibility(GONE);
        controlLayout.setVisibility(GONE);
        commonImageView.setOnClickListener(new CommonMenuClickListener(this, btnBean));
    }

    /**
     * OperaBtnAdapter calls this for a grid click, since it was given this menu as its listener.
     * The grid is open at that moment, so toggleMenu closes it before the bean is forwarded.
     */
    @Override
    public void onBtnClick(ModelOperaBtnBean btn) {
        toggleMenu();
        if (operaListener != null) {
            operaListener.onBtnClick(btn);
        }
    }

    /**
     * The hint icon is picked from the state before the toggle. In the one-to-four form the arc
     * flips its own state, and only the opening case is handled here; a collapse returns early and
     * leaves its fade to onAnimEnd. In the grid form, opening fades the background in from alpha 0
     * over 500 ms.
     */
    public void toggleMenu(){
        controlHintView.setBackgroundResource(isMenuOpen() ? R.mipmap.a06_fc_s_gengd : R.mipmap.a06_fc_s_gbfc);
        if (isFewButtons()) {
            arcLayout.setVisibility(View.VISIBLE);
            arcLayout.switchState(true);
            if(!arcLayout.isExpanded()){
                return;
            }
            bgImageView.setBackgroundResource(R.color.transparent80);
            AlphaAnimation animation = new AlphaAnimation(0.f,1.f);
            animation.setDuration(500L);
            bgImageView.startAnimation(animation);
            bgImageView.setVisibility(VISIBLE);
            if (!isManyButtons()) return;
            operaRecyclerView.startAnimation(animation);
            return;
        }
        if (!isMenuOpen()){
            bgImageView.setBackgroundResource(R.color.transparent80);
            AlphaAnimation animation = new AlphaAnimation(0.f,1.f);
            animation.setDuration(500L);
            bgImageView.startAnimation(animation);
            if (isManyButtons()) {
                operaRecyclerView.startAnimation(animation);
            }
            bgImageView.setVisibility(VISIBLE);
            operaRecyclerView.setVisibility(VISIBLE);
            return;
        }else{
            // Closing the grid hides it at once, while the background fades out over 500 ms and
            // FadeOutListener removes it at the end.
            operaRecyclerView.setVisibility(GONE);
            AlphaAnimation animation = new AlphaAnimation(1.f,0.f);
            animation.setDuration(500L);
            animation.setAnimationListener(new FadeOutListener());
            bgImageView.startAnimation(animation);
            arcLayout.setVisibility(INVISIBLE);
            if (!isManyButtons()) return;
            operaRecyclerView.startAnimation(animation);
        }
    }
    @Override
    public void onAnimEnd() {
        if(!arcLayout.isExpanded()){
            AlphaAnimation animation = new AlphaAnimation(1.f,0.f);
            animation.setDuration(500L);
            animation.setAnimationListener(new FadeOutListener());
            bgImageView.startAnimation(animation);
            arcLayout.setVisibility(INVISIBLE);
        }
    }
    /**
     * 判断菜单是否展开了
     * */
    public boolean isMenuOpen(){
        // Open state comes from the arc's expanded flag when there are fewer than five beans, the
        // single-button case included, and from the grid's visibility otherwise.
        if (isFewButtons()) {
            return arcLayout.isExpanded();
        } else {
            return operaRecyclerView.getVisibility() == VISIBLE;
        }
    }

    public void clearArcItems() {
        arcLayout.removeAllViews();
    }

    public void hideControlLayout() {
        controlLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Thresholds: exactly 1 is single; below 5 is few, which includes 1, so bindData tests single
     * first; 5 or more is many. A null list counts as neither few nor many.
     */
    private boolean isSingleButton() {
        return btnBeans != null && btnBeans.size() == 1;
    }

    private boolean isFewButtons() {
        return btnBeans != null && btnBeans.size() < 5;
    }

    private boolean isManyButtons() {
        return btnBeans != null && btnBeans.size() >= 5;
    }

    /**
     * Ends the background fade-outs started in toggleMenu and onAnimEnd. The background is cleared
     * and set to GONE, and in the grid form the grid is set to GONE as well.
     */
    class FadeOutListener implements Animation.AnimationListener {

        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
            bgImageView.setBackgroundResource(R.color.transparent);
            bgImageView.setVisibility(GONE);
            if (isManyButtons()) {
                operaRecyclerView.setVisibility(View.GONE);
            }

        }

        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * arclayout item点击事件监听
     */
    class OnArcItemClickListener implements OnClickListener {
        /**
         * Toggles the arc closed first. It then casts the icon's tag, set in bindData, back to an
         * int index into btnBeans.
         */
        @Override
        @SingleClick
        public void onClick(View view) {
            toggleMenu();
            if (operaListener != null) {
                int index = (int) view.getTag();
                operaListener.onBtnClick(btnBeans.get(index));
            }
        }
    }

    /**
     * 设置小圆点的位置
     */
    public void setDotMargins(int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
        // The cast requires dotLayout's parent to be a FrameLayout. The bottom margin is also
        // applied to the arc as bottom padding.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dotLayout.getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        dotLayout.setLayoutParams(params);
        arcLayout.setBottomPadding(bottomMargin);
    }
}
