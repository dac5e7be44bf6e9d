/*
 * Abstract base for list-row holders that inflate a row layout, bind a shared set of swipe status
 * views, and repaint them as the row is swiped. getView inflates the subclass layout and binds the
 * common views before the subclass binds its own. setMoveStatus chooses a SlideAction from the
 * left or right list by leftType or rightType and the MenuLayoutMode, then setOperaView paints
 * background, label and icon and records operationAction. setContext must be called before
 * setMoveStatus because the colors are resolved through the context. scrollFlag and adapter are
 * static, so every holder shares them.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.pub.MenuLayoutMode;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;

import java.util.ArrayList;
import java.util.List;

public abstract class SlideViewHolder implements IScrollStateListener {
    private static final String TAG = "SlideViewHolder";
    protected Context context;
    protected String params;
    protected Object params2;
    protected Object params3;
    protected int position;
    /**
     * Static and shared by every holder, starting true; this class only reads and writes it
     * through isScrollFlag and setScrollFlag.
     */
    protected static boolean scrollFlag = true;
    /**
     * Static, so the last setAdapter call on any holder replaces the adapter that all holders see.
     */
    protected static BaseAdapter adapter;
    /**
     * Latest mode given to setMoveStatus or setAction; it stays null until one of them runs.
     */
    protected MenuLayoutMode moveAction;
    // 左滑的类型
    protected MenuSideSlot leftType = MenuSideSlot.LEFT_NOTHING;
    // 右滑的类型
    protected MenuSideSlot rightType = MenuSideSlot.RIGHT_NOTHING;
    // 左面动作
    protected List<SlideAction> leftOperaAction = new ArrayList<>();
    // 右面动作
    protected List<SlideAction> rightOperaAction = new ArrayList<>();
    // 滑动操作类型
    protected SlideAction operationAction;
    // 此条目的view
    protected View view;

    /**
     * These views stay null until getView has run inflateSlideView, and isAvailability checks
     * three of them.
     */
    protected LinearLayout contentLayout;
    protected RelativeLayout statusLayout;
    protected LinearLayout titleLayout;
    protected TextView leftStatusTv;
    protected TextView rightStatusTv;
    protected ImageView leftStatusIv;
    protected ImageView rightStatusIv;

    private float motionDownX;
    private float contentDownX;



    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * This is an instance method but it writes the static field, so the change applies to every
     * holder.
     */
    public void setAdapter(BaseAdapter adapter) {
        SlideViewHolder.adapter = adapter;
    }

    protected BaseAdapter getAdapter() {
        return adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Object getParams2() {
        return params2;
    }

    public void setParams2(Object params2) {
        this.params2 = params2;
    }

    public Object getParams3() {
        return params3;
    }

    public void setParams3(Object params3) {
        this.params3 = params3;
    }

    public void setAction(MenuLayoutMode moveAction) {
        this.moveAction = moveAction;
    }

    /** 初始化当前条目的View */
    public View getView(LayoutInflater inflater) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied against a parent.
        view = inflater.inflate(getResId(), null);
        // view must be assigned before this call, and the common views are bound before
        // inflateView so subclasses can use them there.
        inflateSlideView(); // 初始化滑动View
        inflateView();  // 子类初始化
        return view;
    }

    /**
     * Casts to whatever type the caller expects; it is only valid after getView and returns null
     * for an id not in the layout.
     */
    protected <T extends View> T findView(int resId) {
        return view.findViewById(resId);
    }

    // 获取当前滑动状态
    public MenuLayoutMode getAction() {
        return moveAction;
    }

    public SlideAction getOperationAction() {
        return operationAction;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public MenuSideSlot getLeftType() {
        return leftType;
    }

    public MenuSideSlot getRightType() {
        return rightType;
    }

    public static boolean isScrollFlag() {
        return scrollFlag;
    }

    public static void setScrollFlag(boolean scrollFlag) {
        SlideViewHolder.scrollFlag = scrollFlag;
    }

    /** 滑动控件初始化 */
    private void inflateSlideView() {
        // Each subclass layout needs these ids. A missing id leaves its field null; for
        // statusLayout, leftStatusTv and rightStatusTv this makes isAvailability false. A view of
        // another type throws ClassCastException at the cast.
        contentLayout = (LinearLayout) view.findViewById(R.id.drag_handle);
        statusLayout = (RelativeLayout) view.findViewById(R.id.list_item_status_layout);
        titleLayout = (LinearLayout) view.findViewById(R.id.list_item_title_layout);
        leftStatusTv = (TextView) view.findViewById(R.id.list_item_left_status_tv);
        rightStatusTv = (TextView) view.findViewById(R.id.list_item_right_status_tv);
        leftStatusIv = (ImageView) view.findViewById(R.id.list_item_left_status_iv);
        rightStatusIv = (ImageView) view.findViewById(R.id.list_item_right_status_iv);
    }

    /** 子类界面需要初始化的view */
    protected abstract void inflateView();

    /** 该条目的布局资源ID */
    protected abstract int getResId();

    /**
     * Example: with leftType LEFT_TWO, LEFT_MIDDLE shows leftOperaAction.get(0) and LEFT_FULL
     * shows get(1). With LEFT_ONE, both modes show get(0).
     */
    public void setMoveStatus(MenuLayoutMode operation) {
        // Returns early without recording the mode, so moveAction keeps its old value.
        if (!isAvailability()) {
            return;
        }
        // VOID clears both sides and sets operationAction to null.
        if (operation == MenuLayoutMode.VOID) {
            setOperaView(operation, null);
        } else {
            // Any mode other than LEFT_FULL or LEFT_MIDDLE goes to the right-hand branch.
            if (isMoveLeft(operation)) {     // 左滑
                //左滑布局
                if (leftType == MenuSideSlot.LEFT_ONE) {
                    // The list needs at least one entry, otherwise get throws
                    // IndexOutOfBoundsException.
                    setOperaView(operation, leftOperaAction.get(0));
                } else if (leftType == MenuSideSlot.LEFT_TWO) {
                    // LEFT_TWO needs two entries. For side types without a branch here, the views
                    // and operationAction are left as they were.
                    if (operation == MenuLayoutMode.LEFT_MIDDLE) {
                        setOperaView(operation, leftOperaAction.get(0));
                    } else if (operation == MenuLayoutMode.LEFT_FULL) {
                        setOperaView(operation, leftOperaAction.get(1));
                    }
                }
            } else {                         // 右滑
                // 右滑布局
                if (rightType == MenuSideSlot.RIGHT_ONE) {
                    setOperaView(operation, rightOperaAction.get(0));
                } else if (rightType == MenuSideSlot.RIGHT_TWO) {
                    if (operation == MenuLayoutMode.RIGHT_MIDDLE) {
                        setOperaView(operation, rightOperaAction.get(0));
                    } else if (operation == MenuLayoutMode.RIGHT_FULL) {
                        setOperaView(operation, rightOperaAction.get(1));
                    }
                }
            }
        }
        // Recorded even when no branch painted anything, so the mode can differ from what is on
        // screen.
        this.moveAction = operation;
    }

    //设置滑动操作布局
    private void setOperaView(MenuLayoutMode operaType, SlideAction action) {
        // For any mode other than VOID, action must be non-null because its getters are called.
        if (operaType == MenuLayoutMode.VOID) {
            // INVISIBLE keeps the views' space in the layout, so the row geometry does not change
            // when cleared.
            statusLayout.setBackgroundColor(ResourceUtils.getColor(context, R.color.background_color));
            leftStatusTv.setVisibility(View.INVISIBLE);
            leftStatusIv.setVisibility(View.INVISIBLE);
            rightStatusTv.setVisibility(View.INVISIBLE);
            rightStatusIv.setVisibility(View.INVISIBLE);
        } else {
            ImageView imageView;
            // Only this side's label and icon are made visible; the other side's views keep
            // whatever visibility they had before.
            if (isMoveLeft(operaType)) {
                leftStatusTv.setVisibility(View.VISIBLE);
                leftStatusTv.setText(action.getOperaTxtStr());

                // getOperaBgColor returns a color resource id, resolved here through the context
                // set by setContext.
                statusLayout.setBackgroundColor(ResourceUtils.getColor(context, action.getOperaBgColor()));

                leftStatusIv.setVisibility(View.VISIBLE);
                imageView = leftStatusIv;
            } else {
                rightStatusTv.setVisibility(View.VISIBLE);
                rightStatusTv.setText(action.getOperaTxtStr());

                statusLayout.setBackgroundColor(ResourceUtils.getColor(context, action.getOperaBgColor()));

                rightStatusIv.setVisibility(View.VISIBLE);
                imageView = rightStatusIv;
            }
            // One ImageView reference serves both sides, so the icon is set once; a 0 returned by
            // getOperaIcon is passed through unchanged.
            imageView.setImageResource(action.getOperaIcon());
        }

        // Null after VOID, so callers of getOperationAction must handle null.
        this.operationAction = action;
    }

    /**
     * Empty IScrollStateListener callbacks; subclasses override them as needed.
     */
    @Override
    public void onImmutable() {

    }

    @Override
    public void reclaim() {

    }


    /** 刷新条目数据 */
    public abstract void refreshView(Object ...obj);

    /** 判断是否列表已经可操作了 */
    public boolean isAvailability() {
        // Becomes true only once getView has bound these three views; the image views are not
        // checked.
        return statusLayout != null && leftStatusTv != null && rightStatusTv != null;
    }

    /** 是否是左滑 */
    private boolean isMoveLeft(MenuLayoutMode operation) {
        // Only these two modes count as a left swipe, and VOID counts as neither.
        return operation == MenuLayoutMode.LEFT_FULL || operation == MenuLayoutMode.LEFT_MIDDLE;
    }

}
