/*
 * Base for the home-screen cards: it inflates a subclass layout into itself, binds the shared
 * title, icon, divider and progress views by id, then has the subclass build its views and load
 * data. Subclasses must call setContentRid from their constructor after super, because that call
 * runs initViews and then refreshData. setDataTag drives the card's visibility and tells the
 * optional DisplayListener when the has-data state flips. A tap on the title layout goes to
 * onTitleClick, and a gesture caught by ViewGestureDetector on the same layout opens
 * MenuSettingActivity.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.gesture.ViewGestureDetector;
import com.sylarel.enplus.ui.main.activity.menu.MenuSettingActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

public abstract class BaseMainView extends LinearLayout {
    private static final String TAG = "BaseMainView";
    protected HomeMenuType type = HomeMenuType.NOKNOW;
    protected BaseActivity activity;
    /**
     * True while the card has data to show; it starts true, so the first setDataTag(false) counts
     * as a change.
     */
    protected boolean dataTag = true;
    private LayoutInflater inflater;
    protected MainMenuDataBean menuData;
    protected View contentView;
    protected TextView titleView;
    protected ImageView iconView;
    protected LinearLayout titleLayout;
    protected View titleLine;
    protected RelativeLayout itemRoot;
    protected ProgressBar loadProgress;
    protected DisplayListener callback;

    public BaseMainView(BaseActivity activity, HomeMenuType type, MainMenuDataBean menuData) {
        // With no activity, the view is built on the application context, but activity and the
        // inflater fall back to ActivityStack's top activity, so inflation and navigation use an
        // activity context.
        super(activity==null?BaseApplication.getContext():activity);
        this.activity = activity==null? ActivityStack.getInstance().getTopActivity(): activity;
        this.type = type;
        this.menuData = menuData;
        inflater = LayoutInflater.from(this.activity);
    }

    public BaseMainView(BaseActivity activity, HomeMenuType type, MainMenuDataBean menuData, DisplayListener callback) {
        super(activity==null?BaseApplication.getContext():activity);
        this.activity = activity==null? ActivityStack.getInstance().getTopActivity(): activity;
        this.type = type;
        this.menuData = menuData;
        this.callback = callback;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Called by setContentRid after the shared views are bound, so contentView is set by then.
     */
    abstract void initViews();
    abstract void refreshData();
    abstract void onTitleClick();
    protected boolean acceptKeyword(String keyword){
        return true;
    }

    protected void setContentRid(int layoutId){
        // Inflating with this as root attaches the layout as this view's children, and the
        // returned contentView is this view itself.
        contentView = inflater.inflate(layoutId, this);
        titleView = contentView.findViewById(R.id.main_view_title_tv);
        iconView = contentView.findViewById(R.id.main_view_icon_iv);
        titleLayout = contentView.findViewById(R.id.main_view_title_layout);
        itemRoot = contentView.findViewById(R.id.item_root_layout);
        loadProgress = contentView.findViewById(R.id.main_view_load_pbar);
        titleLine = contentView.findViewById(R.id.main_view_title_line);

        // Title, title layout and icon are touched only when present, but showLoading, hideLoading
        // and subclasses that use titleLine need those ids in the layout.
        if (titleView != null) {
            titleView.setText(menuData.getName());
        }
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new TitleClickListener());
            new ViewGestureDetector(titleLayout).setGestureCallback(new ViewGestureDetector.GestureCallback() {
                @Override
                public boolean onGesture(MotionEvent e) {
                    MenuSettingActivity.start(activity);
                    return false;
                }
            });
        }
        if (iconView != null) {
            iconView.setBackgroundResource(menuData.getDisplayIcon());
        }

        // Views come first and then data, so refreshData can fill the lists that initViews
        // creates.
        initViews();
        refreshData();
    }

    /**
     * 刷新所有数据
     */
    public void refresh(){
        refreshData();
    }

    /**
    * 匹配主页首页搜索
    * */
    public void refreshByKeyword(String key){
        // An empty key always refreshes; otherwise the subclass filter decides, and the default
        // acceptKeyword accepts every key, including null.
        if("".equals(key)||acceptKeyword(key)) {
            refreshData();
        }
    }

    public HomeMenuType getType() {
        return type;
    }

    protected void setDataTag(boolean b) {
        // True only when b differs from dataTag, so onShow fires once per flip, while visibility
        // is reapplied on every call. Example: from true, setDataTag(false) fires onShow and hides
        // the card; a second setDataTag(false) only hides it again.
        if ((!dataTag&&b)||(dataTag&&!b)){
            dataTag = b;
            if (callback!=null){
                callback.onShow();
            }
        }
        setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public boolean isDataTag(){
        return this.dataTag;
    }

    class TitleClickListener implements View.OnClickListener{

        @SingleClick
        @Override
        public void onClick(View view) {
            onTitleClick();
        }
    }

    public void showLoading(){
        loadProgress.setVisibility(View.VISIBLE);
    }

    public void hideLoading(){
        loadProgress.setVisibility(View.GONE);
    }
}
