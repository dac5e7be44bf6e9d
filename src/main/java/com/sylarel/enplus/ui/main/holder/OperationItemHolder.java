/*
 * Base holder for swipeable list rows that show a status strip behind the content; swiping to a
 * left or right mode fills the strip with the text, colour and icon of a configured operation.
 * Subclasses supply the layout id, initViews, bindData and click handling, while bindViews finds
 * the shared status views. updateState picks an operation by side slot and target mode, paints it,
 * and records the mode.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.selectperson.BaseHolder;
import com.sylarel.enplus.ui.main.bean.OperationBean;
import com.sylarel.enplus.ui.main.pub.MenuLayoutMode;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：滑动列表item基类
 */
public abstract class OperationItemHolder extends BaseHolder {

    protected LinearLayout contentLayout;       // 内容布局
    protected RelativeLayout statusLayout;      // 状态显示布局
    protected TextView leftStatusTv;            // 左滑状态
    protected TextView rightStatusTv;           // 右滑状态
    protected ImageView leftStatusIv;
    protected ImageView rightStatusIv;

    protected MenuLayoutMode state;        // 当前状态

    /**
     * A slot tells how many operations its side has: the ONE slots read index 0, and the TWO slots
     * read 0 for the middle mode and 1 for the full mode, so each list must hold at least that
     * many entries.
     */
    protected MenuSideSlot leftSlot = MenuSideSlot.LEFT_NOTHING;                       // 左侧状态
    protected List<OperationBean> leftOperations = new ArrayList<>();
    protected MenuSideSlot rightSlot = MenuSideSlot.RIGHT_NOTHING;                                          // 右侧状态
    protected List<OperationBean> rightOperations = new ArrayList<>();

    /**
     * Static, so setEnabled on any one holder locks or unlocks every holder of every subclass at
     * once.
     */
    protected static boolean enabled = true;                // 禁用状态



    @Override
    protected int getLayoutRes() {
        return getItemLayoutId();
    }

    @Override
    protected void setupViews() {
        initViews();
        bindViews();
    }

    @Override
    public void bind(Object data) {
        bindData(data);
    }

    protected abstract void initViews();
    protected void bindViews() {
        // If a subclass layout lacks one of these ids, the field stays null; when it is one of the
        // three that hasStatusViews checks, updateState does nothing.
        contentLayout = (LinearLayout) view.findViewById(R.id.list_item_content_layout);
        statusLayout = (RelativeLayout) view.findViewById(R.id.list_item_status_layout);
        leftStatusTv = (TextView) view.findViewById(R.id.list_item_left_status_tv);
        rightStatusTv = (TextView) view.findViewById(R.id.list_item_right_status_tv);
        leftStatusIv = (ImageView) view.findViewById(R.id.list_item_left_status_iv);
        rightStatusIv = (ImageView) view.findViewById(R.id.list_item_right_status_iv);
    }
    public abstract void bindData(Object data);
    protected abstract int getItemLayoutId();


    /**
     * describe: listview 点击事件
     */
    public abstract void onClick();

    /**
     * describe: 点击图标触发事件
     */
    public abstract void onItemAction();

    /**
     * describe: 获取当前状态
     */
    public MenuLayoutMode getState() {
        return state;
    }

    /**
     * describe:设置当前状态
     */
    public void setState(MenuLayoutMode state) {
        this.state = state;
    }

    /**
     * describe: 获取content 内容
     */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }


    /**
     * describe: 是否有状态栏
     */
    private boolean hasStatusViews() {
        return statusLayout != null && leftStatusTv != null && rightStatusTv != null;
    }

    /**
     * describe: 获取左侧状态
     */
    public MenuSideSlot getLeftSlot() {
        return leftSlot;
    }

    /**
     * describe: 获取右侧状态
     */
    public MenuSideSlot getRightSlot() {
        return rightSlot;
    }

    /**
     * describe: 更新状态
     */
    public void updateState(MenuLayoutMode toState) {
        // Returns without recording toState, so in that case getState keeps reporting the old
        // mode.
        if(!hasStatusViews()) return;
        OperationBean opBean = null;
        // VOID clears the strip with no operation. For LEFT_TWO, LEFT_MIDDLE uses
        // leftOperations[0] and LEFT_FULL uses [1]; with a NOTHING slot nothing is painted, but
        // the state still changes.
        if (toState == MenuLayoutMode.VOID){
            applyOperation(toState, opBean);
        }else {
            if (isLeftState(toState)){
                if (leftSlot == MenuSideSlot.LEFT_ONE){
                    opBean = leftOperations.get(0);
                    applyOperation(toState, opBean);
                }else if (leftSlot == MenuSideSlot.LEFT_TWO){
                    if (toState == MenuLayoutMode.LEFT_MIDDLE){
                        opBean = leftOperations.get(0);
                        applyOperation(toState, opBean);
                    } else if (toState == MenuLayoutMode.LEFT_FULL){
                        opBean = leftOperations.get(1);
                        applyOperation(toState, opBean);
                    }
                }
            }else {
                if (rightSlot == MenuSideSlot.RIGHT_ONE){
                    opBean = rightOperations.get(0);
                    applyOperation(toState, opBean);
                }else if (rightSlot == MenuSideSlot.RIGHT_TWO){
                    if (toState == MenuLayoutMode.RIGHT_MIDDLE){
                        opBean = rightOperations.get(0);
                        applyOperation(toState, opBean);
                    } else if (toState == MenuLayoutMode.RIGHT_FULL){
                        opBean = rightOperations.get(1);
                        applyOperation(toState, opBean);
                    }
                }
            }
        }
        this.state = toState;
    }

    /**
     * Only LEFT_FULL and LEFT_MIDDLE count as left; both updateState and applyOperation route on
     * this.
     */
    private boolean isLeftState(MenuLayoutMode state) {
        return  state == MenuLayoutMode.LEFT_FULL || state == MenuLayoutMode.LEFT_MIDDLE;
    }

    /**
     * opBean is null only for VOID, and the left and right branches dereference it, so every
     * non-VOID call must pass a bean.
     */
    private void applyOperation(MenuLayoutMode toState, OperationBean opBean) {
        BillOperaAction.OperaAction opAct = null;
        if (opBean != null) {
            opAct = opBean.getOperaAction();
        }
        // The strip is hidden by painting it in the background colour and making every label and
        // icon INVISIBLE, which keeps their space in the layout.
        if (toState == MenuLayoutMode.VOID) {
            // 无状态 无按钮
            statusLayout.setBackgroundColor(ResourceUtils.getColor(context, R.color.background_color));    // 隐藏其实是背景颜色
            leftStatusTv.setVisibility(View.INVISIBLE);
            leftStatusIv.setVisibility(View.INVISIBLE);
            rightStatusTv.setVisibility(View.INVISIBLE);
            rightStatusIv.setVisibility(View.INVISIBLE);
        } else if (isLeftState(toState)) {
            // 左侧状态
            leftStatusTv.setVisibility(View.VISIBLE);
            // An empty alias falls back to the standard name for the action, and a non-empty alias
            // replaces it. Only the left views change here, so the right views keep their earlier
            // visibility.
            leftStatusTv.setText(opBean.getAlias().equals("") ? BillOperaAction.getOperaStr(opAct) : opBean.getAlias());
            statusLayout.setBackgroundColor(ResourceUtils.getColor(context, BillOperaAction.getOperaColor(opAct)));
            leftStatusIv.setVisibility(View.VISIBLE);
            leftStatusIv.setImageResource(BillOperaAction.getMainOperaIcon(opAct));
        } else {
            // 右侧状态
            rightStatusTv.setVisibility(View.VISIBLE);
                // Mirrors the left branch on the right views, and is reached for every mode that
                // is neither VOID nor left.
                rightStatusTv.setText(opBean.getAlias().equals("") ? BillOperaAction.getOperaStr(opAct) : opBean.getAlias());
            statusLayout.setBackgroundColor(ResourceUtils.getColor(context, BillOperaAction.getOperaColor(opAct)));
            rightStatusIv.setVisibility(View.VISIBLE);
            rightStatusIv.setImageResource(BillOperaAction.getMainOperaIcon(opAct));
        }
    }


    /**
     * describe: 是否被锁定
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * describe: 设置锁定
     */
    public static void setEnabled(boolean enabled) {
        OperationItemHolder.enabled = enabled;
    }



}
