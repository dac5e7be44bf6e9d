/*
 * Builds and drives a custom title bar for a BaseActivity. The constructor inflates base_titlebar,
 * installs it as the support ActionBar's full-width, 44dp custom view, and then calls the
 * onInitialized hook. Every setter looks up its child view in titleView by id on each call, and
 * backLayout is the only view kept in a field. setMainTitle, setMainTitleWithIcon and
 * setMainTitleRes also reveal the back button, which by default calls exitActivity through
 * TitleBackListener. Right-side slots 1, 2 and 4 show an icon given by a resource name plus
 * optional text, and slot 3 shows text only.
 */
package com.sylarel.enplus.ui.common.helper;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

/**
 * 标题栏控制类
 */
public class TitleBarHelper
{
    /**
     * Activity whose support ActionBar hosts the bar. It is also used to resolve resources and to
     * close the screen on back.
     */
    private BaseActivity activity;
    /**
     * Root of the inflated base_titlebar layout, and every view lookup in this class runs through
     * it.
     */
    private View titleView;
    /**
     * Stays null until the back area is first set up. initBackButton treats a non-null value as
     * already configured.
     */
    private LinearLayout backLayout;

    public TitleBarHelper(BaseActivity activity)
    {
        this.activity = activity;

        // Inflated without a parent, so the layout root's own layout attributes are not applied,
        // and setupActionBar supplies explicit params instead.
        titleView = activity.getLayoutInflater().inflate(R.layout.base_titlebar, null);

        setupActionBar();

        // Runs last so that an override sees the bar already installed. Because it is called from
        // the constructor, field initialisers of a subclass have not run yet.
        onInitialized();
    }

    private void setupActionBar()
    {
        ActionBar actionBar = activity.getSupportActionBar();
        // Without a support ActionBar the view is never attached, but the setters still work on
        // the detached titleView.
        if (actionBar != null)
        {
            // Elevation 0 removes the bar's shadow below the custom view.
            actionBar.setElevation(0);

            // Full width with a fixed height of 44dp, converted to pixels by ScreenUtils.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(44.0F));

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Replaces all display options with custom-view only, so the home icon and the
            // built-in title stay hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(titleView, layoutParams);

            // After setCustomView, the view's parent is the bar's Toolbar, and zeroing its content
            // insets lets the custom view reach both screen edges. The cast assumes a
            // Toolbar-based action bar.
            Toolbar parent =(Toolbar) titleView.getParent();
            parent.setContentInsetsAbsolute(0,0);
        }
    }

    /**
     * Empty hook for subclasses, called once at the end of the constructor.
     */
    public void onInitialized()
    {
    }

    /**
     * 隐藏原生ActionBar
     */
    public void hideActionBar()
    {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
    }

    /**
     * 隐藏整个titlebar
     */
    public void hideTitleBar() {
        this.hideActionBar();
    }

    public void hideTitleLine(){
        // GONE removes the divider line from the layout instead of only hiding it.
        titleView.findViewById(R.id.base_title_line).setVisibility(View.GONE);
    }

    /**
     * 显示原生ActionBar
     */
    public void showActionBar()
    {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.show();
        }
    }

    /**
     * 初始化标题栏左上方的返回按钮
     */
    public void initBackButton()
    {
        // Only the first call wires the default exitActivity listener. Once backLayout is set,
        // later calls do nothing, so a title setter never overrides a listener from
        // setBackClickListener.
        if (backLayout == null)
        {
            backLayout  = (LinearLayout) titleView.findViewById(R.id.base_title_back_layout);
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(createBackListener());
        }
    }

    /** Hides the back button at the top left. */
    public void hideBackButton() {
        // Leaves backLayout unchanged, so if the back area was already set up, setting a title
        // later will not show it again.
        titleView.findViewById(R.id.base_title_back_layout).setVisibility(View.GONE);
    }

    public void setBackClickListener(View.OnClickListener clickListener){
        // Also assigns backLayout, so a later initBackButton keeps this listener instead of
        // installing the default exit listener.
        backLayout = (LinearLayout) titleView.findViewById(R.id.base_title_back_layout);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(clickListener);
    }

    /**
     * 设置按钮的drawble
     * @param resid
     */
    public void setBackIcon(int resid){
        ImageView backImg = (ImageView)titleView.findViewById(R.id.base_title_back_img);
        // Clears the image source and uses the resource as the background, which is scaled to the
        // view. setDefaultBackIcon and setBackIconByName change only the source, so this
        // background stays under the icon they set.
        backImg.setImageBitmap(null);
        backImg.setBackgroundResource(resid);
    }

    /**
     * 设置按钮的drawble
     * @param drawable  mipmap图标名称
     */
    public void setBackIconByName(String drawable){
        // The name is resolved to a resource id at runtime through ResourceUtils.
        int resId = ResourceUtils.getResIdByName(activity, drawable);
        ImageView backImg = (ImageView)titleView.findViewById(R.id.base_title_back_img);
        backImg.setImageResource(resId);
    }

    /**
     * 恢复默认的左上方按钮的图标, 默认回退按钮
     */
    public void setDefaultBackIcon(){
        ImageView backImg = (ImageView)titleView.findViewById(R.id.base_title_back_img);
        backImg.setImageResource(R.mipmap.a00_01_zc_fh);
    }

    /**
     * 设置标题栏右上方第1个按钮
     *
     * @param drawble
     * @param clickListener
     */
    public void setAction1(String drawble, View.OnClickListener clickListener)
    {
        // Keeps whatever text and colour the slot already shows, and only the icon and the
        // listener change.
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img1);
        actionLayout.setVisibility(View.VISIBLE);
        actionLayout.setOnClickListener(clickListener);
        setCompoundIcon(actionImg, drawble);
    }

    /**
     * 设置右上方按钮为带文字提示的图标形式 如“可匹配”
     * @param drawbleName
     * @param text
     * @param clickListener
     */
    public void setAction1WithTitle(String drawbleName, String text, View.OnClickListener clickListener){
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img1);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setText(text);
        actionLayout.setOnClickListener(clickListener);
        actionImg.setTextColor(ResourceUtils.getColor(activity, R.color.Z1));
        setCompoundIcon(actionImg, drawbleName);
    }

    /**
     * 设置按钮显示为文字 如“保存”
     * @param text
     * @param clickListener
     */
    public void setAction1Text(String text, View.OnClickListener clickListener){
        // Keeps any icon already on the slot, since only the text, its colour and the listener
        // change.
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img1);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setText(text);
        actionLayout.setOnClickListener(clickListener);
        actionImg.setTextColor(ResourceUtils.getColor(activity, R.color.Z1));
    }

    /**
     * 设置按钮显示为图标 如筛选
     * @param drawble
     */
    public void setAction1Icon(String drawble) {
        // Sets no listener, so clicks keep going to whatever listener slot 1 already had.
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img1);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setTextColor(ResourceUtils.getColor(activity, R.color.Z1));
        setCompoundIcon(actionImg, drawble);
    }
    /**
     * 标题 和副标题
     * @param mainTitle
     * @param subTitle
     */
    public void setTitles(String mainTitle, String subTitle) {
        setMainTitle(mainTitle);
        setSubTitle(subTitle);
    }

    /**
     * Sets no listener, so the slot keeps whatever click listener it had before.
     */
    public void setAction1TextAndIcon(String drawble, String title) {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img1);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setText(title);
        actionImg.setTextColor(ResourceUtils.getColor(activity, R.color.Z1));
        setCompoundIcon(actionImg, drawble);
    }

    /**
     * Changes neither the text nor its colour, unlike setAction1Icon.
     */
    public void setAction1IconOnly(String drawble) {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img1);
        actionLayout.setVisibility(View.VISIBLE);
        setCompoundIcon(actionImg, drawble);
    }

    public void setAction1Drawable(int drawable, String title) {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img1);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setText(title);
        // Takes a resource id directly instead of a name, and gets the same intrinsic bounds and
        // left placement as setCompoundIcon.
        Drawable iconDrawable = ResourceUtils.getDrawable(activity, drawable);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        actionImg.setCompoundDrawables(iconDrawable, null, null, null);
        actionImg.setTextColor(ResourceUtils.getColor(activity, R.color.Z1));
    }

    /**
     * 隐藏标题栏右上方第1个按钮
     */
    public void hideAction1()
    {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        // INVISIBLE keeps the slot's space so that neighbouring views do not shift, while
        // goneAction1 removes the space.
        actionLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示标题栏右上方第1个按钮
     */
    public void showAction1()
    {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        actionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置是否能否点击
     *
     */
    public void setAction1Enabled(boolean enabled){
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        // Only the layout is disabled, so it stops firing its click listener, and the child views
        // keep their own enabled state.
        actionLayout.setEnabled(enabled);
    }

    /**
     * 完全隐藏标题栏右上方第1个按钮
     */
    public void goneAction1()
    {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏标题栏右上方第1个按钮
     */
    public void invisibleAction1()
    {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout1);
        // Same effect as hideAction1.
        actionLayout.setVisibility(View.INVISIBLE);
    }

    public TitleBackListener createBackListener()
    {
        // Each call returns a new listener bound to this helper's exitActivity.
        return new TitleBackListener();
    }

    /**
     * 设置标题栏右上方第2个按钮
     *
     * @param drawble
     * @param clickListener
     */
    public void setAction2(String drawble, View.OnClickListener clickListener)
    {
        // Slot 2 behaves like setAction1, but works on base_title_action_layout2 and
        // base_title_action_img2.
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout2);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img2);
        actionLayout.setVisibility(View.VISIBLE);
        actionLayout.setOnClickListener(clickListener);
        setCompoundIcon(actionImg, drawble);
    }

    /**
     * 设置右上方按钮为带文字提示的图标形式 如“可匹配”
     * @param drawbleName
     * @param text
     * @param clickListener
     */
    public void setAction2WithTitle(String drawbleName, String text, View.OnClickListener clickListener){
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout2);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img2);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setText(text);
        actionLayout.setOnClickListener(clickListener);
        actionImg.setTextColor(ResourceUtils.getColor(activity, R.color.Z1));
        setCompoundIcon(actionImg, drawbleName);
    }


    /**
     * 完全隐藏标题栏右上方第2个按钮
     */
    public void goneAction2()
    {
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout2);
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏右上方第4个按钮
     *
     * @param drawble
     * @param clickListener
     */
    public void setAction4(String drawble, View.OnClickListener clickListener)
    {
        // Slot 4 behaves like setAction1, but works on base_title_action_layout4 and
        // base_title_action_img4.
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout4);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img4);
        actionLayout.setVisibility(View.VISIBLE);
        actionLayout.setOnClickListener(clickListener);
        setCompoundIcon(actionImg, drawble);
    }

    /**
     * 设置右上方按钮为带文字提示的图标形式 如“可匹配”
     * @param drawbleName
     * @param text
     * @param clickListener
     */
    public void setAction4WithTitle(String drawbleName, String text, View.OnClickListener clickListener){
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout4);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_img4);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setText(text);
        actionLayout.setOnClickListener(clickListener);
        actionImg.setTextColor(ResourceUtils.getColor(activity, R.color.Z1));
        setCompoundIcon(actionImg, drawbleName);
    }


    /**
     * 完全隐藏标题栏右上方第4个按钮
     */
    public void goneAction4()
    {
        // Hides base_title_action_layout4, so the layout and its click area go too.
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout4);
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏右上方第3个按钮
     *
     * @param text
     * @param clickListener
     */
    public void setAction3(String text, View.OnClickListener clickListener)
    {
        // Slot 3 is text only. The text goes to base_title_action_txt and no icon is set.
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout3);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_txt);
        actionLayout.setVisibility(View.VISIBLE);
        actionImg.setText(text);
        actionLayout.setOnClickListener(clickListener);
    }

    /**
     * 设置标题栏右上方第3个按钮的文本
     * @param text
     */
    public void setAction3Text(String text){
        LinearLayout actionLayout = (LinearLayout) titleView.findViewById(R.id.base_title_action_layout3);
        TextView actionImg = (TextView) titleView.findViewById(R.id.base_title_action_txt);
        // Changes only the text, and the slot's visibility and listener stay as they were.
        actionImg.setText(text);
    }

    /**
     * 设置主标题
     *
     * @param title
     */
    public void setMainTitle(String title)
    {
        LinearLayout layout = (LinearLayout) titleView.findViewById(R.id.linearLayout);
        System.out.println(layout.getMeasuredWidth());
        TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
        // The title width is capped only after linearLayout has been measured to a width above 0.
        // Before the first layout pass the title is set with no cap.
        if (layout.getMeasuredWidth() > 0) {
            // Half the screen width, minus linearLayout's width and 15 px, doubled. For example, a
            // screen width of 1080 with linearLayout measured at 200 gives (540 - 200 - 15) * 2 =
            // 650 px.
            int maxWidth = (ScreenUtils.getScreenWidth()/2 - layout.getMeasuredWidth() - 15) * 2;
            // A null title is measured as an empty string.
            int textWidth = measureTextWidth(titleText, title == null ? "" : title);
            // A title wider than the cap gets a fixed width. The new params reset any weight or
            // margins the title had, and the fixed width remains for later, shorter titles.
            if (textWidth > maxWidth) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleText.setLayoutParams(layoutParams);
            }
        }
        titleText.setText(title == null ? "" : title);
        // Setting a title also reveals the back button with the default exit listener, unless
        // backLayout was already set.
        initBackButton();
    }

    private int measureTextWidth(TextView titleText, String title) {
        Rect bounds = new Rect();
        Paint paint = titleText.getPaint();//获得画笔
        // getTextBounds gives the tight pixel box of the glyphs drawn with the TextView's own
        // paint, so the result follows its font size, and an empty string measures 0.
        paint.getTextBounds(title, 0, title.length(), bounds);
        return bounds.width();
    }

    public void setMainTitleWithClick(String title, View.OnClickListener clickListener)
    {
        TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
        // Applies no width cap and does not call initBackButton. setBackClickListener shows the
        // back area instead, with the given listener.
        titleText.setText(title == null ? "" : title);

        // 点击事件绑定在左上方的返回区域上
        setBackClickListener(clickListener);

    }

    public String getMainTitle(){
        TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
        // Returns an empty string, never null, when no text is set.
        if(TextUtils.isEmpty(titleText.getText())){
            return "";
        }else{
            return titleText.getText().toString();
        }
    }

    public void setTitleMaxLength(int length){
        TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
        // Replaces any filters already set. Text set afterwards through setText is cut to at most
        // length characters.
        titleText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
    public void resetTitleClick() {
        setTitleClickListener(null);
    }

    public void setTitleClickListener(View.OnClickListener clickListener) {
        // The arrow is shown in every case. The listener is bound to the arrow, the title text and
        // the title layout only when it is non-null, so passing null leaves any earlier bindings
        // in place.
        ImageView dropDown = (ImageView) titleView.findViewById(R.id.base_title_down_arrow_iv);
        dropDown.setVisibility(View.VISIBLE);
        if (clickListener != null) {
            TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
            LinearLayout bigTitleLayout = (LinearLayout) titleView.findViewById(R.id.base_title_layout);
            dropDown.setOnClickListener(clickListener);
            titleText.setOnClickListener(clickListener);
            bigTitleLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * 主标题栏右侧显示图片
     * @param title
     * @param drawable
     */
    public void setMainTitleWithIcon(String title, Drawable drawable){
        TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
        titleText.setText(title == null ? "" : title);
        // Uses the drawable's minimum size as its bounds and places it to the right of the text
        // with 10dp padding. A null drawable cannot be used here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(ScreenUtils.dp2px(10.0F));
        initBackButton();
    }

    /**
     * 设置主标题
     * @param title
     */
    public void setMainTitleText(String title){
        TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
        // Sets only the text, with no width cap and no back button, unlike setMainTitle.
        titleText.setText(title == null ? "" : title);
    }

    /**
     * 设置主标题
     *
     * @param resid
     */
    public void setMainTitleRes(int resid)
    {
        TextView titleText = (TextView) titleView.findViewById(R.id.base_title_maintitle_txt);
        // Loads the string from the activity's resources. An unknown id makes getString throw
        // Resources.NotFoundException.
        titleText.setText(activity.getResources().getString(resid));

        initBackButton();
    }

    /**
     * 设置子标题
     *
     * @param subtitle
     */
    public void setSubTitle(String subtitle)
    {
        TextView subTitleText = (TextView) titleView.findViewById(R.id.base_title_subtitle_txt);
        // Shown even for a null or empty subtitle, which appears as empty text.
        subTitleText.setVisibility(View.VISIBLE);
        subTitleText.setText(subtitle == null ? "" : subtitle);
    }

    /**
     * 获取titlebar 完全展开后的高度
     *
     * @return
     */
    public int getTitleBarHeight()
    {
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself first, so it logs the height only for the first
                // layout pass after this call.
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int titlebarHeight = titleView.getHeight();
                LogUtils.debug("dev_user", "titlebarHeight=" + titlebarHeight + ",dp=" + ScreenUtils.px2dp(titlebarHeight));
            }
        });

        // Returns the height as it is now, which is 0 if the bar has not been laid out yet. The
        // listener only logs the later value.
        return titleView.getHeight();
    }

    /**
     * 回退
     */
    public void exitActivity()
    {
        if (activity != null)
        {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // Compared with ==, so a mode that also carries adjust flags is left unchanged.
            if (layoutParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            }

            // When BaseActivity.finishActivity() returns false, finish() is called directly, and a
            // true result skips that call.
            if (!activity.finishActivity())
            {
                activity.finish();
            }
        }
    }

    /**
     * 设置左、右、上、下其中一个位置的图标
     *
     * @param textView
     * @param icon
     */
    private void setCompoundIcon(TextView textView, String icon)
    {
        // Resolves the name to an id and then loads the drawable. Bounds are set to the intrinsic
        // size because setCompoundDrawables draws with whatever bounds the drawable already has.
        // The icon goes on the left and the other three sides are cleared.
        Drawable iconDrawable = ResourceUtils.getDrawable(activity, ResourceUtils.getResIdByName(activity, icon));
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        textView.setCompoundDrawables(iconDrawable, null, null, null);
    }

    /**
     * Default click handler for the back area, which sends every click to exitActivity.
     */
    public class TitleBackListener implements View.OnClickListener
    {
        TitleBackListener()
        {
        }

        @Override
        public void onClick(View v)
        {
            exitActivity();
        }
    }
}
