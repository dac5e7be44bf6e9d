/*
 * Footer for a selectable list with a check-all icon, a selected count and an optional right-hand
 * button. The host wires the listeners, then drives the display through updateState. Taps on the
 * icon or the button only reach the listeners, and the icon changes only when updateState is
 * called again.
 */
package com.sylarel.enplus.ui.common.recyclerview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;

/**
 * 列表包含全选
 */
public class ListFootCheckAllLayout extends BaseListFootLayout implements View.OnClickListener {

    // 全选监听
    public interface SelectListener {
        /**
         * Receives the requested value, the inverse of the flag last passed to updateState.
         */
        void onSelectChanged(boolean isAllSelect);
    }

    // 右侧按钮监听
    public interface CheckAllListener {
        void onRightClick();
        /**
         * Non-empty text shows the right button with this label; null or empty text hides it.
         */
        String getRightText();
    }

    // icon
    private ImageView selectIcon;

    // 提示
    private TextView selectText;

    // 数量
    private LinearLayout countLayout;
    private TextView countText;

    // 右侧按钮
    private TextView rightText;

    // 状态
    private boolean selected;

    // 监听
    private SelectListener selectListener;
    private CheckAllListener rightListener;


    public ListFootCheckAllLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        // Inflated without a parent and then added, so the layout root's own layout attributes are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.component_list_foot_check_all, null);
        addView(view);

        // 控件
        selectIcon = view.findViewById(R.id.select_iv);
        selectText = view.findViewById(R.id.select_tv);
        countLayout = view.findViewById(R.id.count_layout);
        countText = view.findViewById(R.id.count_tv);
        rightText = view.findViewById(R.id.right_tv);

        // 事件
        selectIcon.setOnClickListener(this);
        selectText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right button is routed here only once setRightListener has shown it.
            case R.id.right_tv:
                // 右侧按钮
                if (rightListener != null) {
                    rightListener.onRightClick();
                }
                break;
            case R.id.select_iv:
                // 选择按钮
                if (selectListener != null) {
                    // Leaves selected and the icon unchanged.
                    selectListener.onSelectChanged(!selected);
                }
                break;
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setRightListener(CheckAllListener rightListener) {
        this.rightListener = rightListener;
        // A null listener leaves the button's visibility and click handler as they were.
        if (rightListener != null && rightText != null){
            if (!TextUtils.isEmpty(rightListener.getRightText())) {
                rightText.setVisibility(VISIBLE);
                rightText.setOnClickListener(this);
                rightText.setText(rightListener.getRightText());
            }else {
                rightText.setVisibility(GONE);
            }
        }
    }

    @Override
    public void updateState(boolean selected, int count) {
        this.selected = selected;
        selectIcon.setImageResource(selected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        // A negative count hides the count block and leaves the button colour alone; count 0 shows
        // "0" with the button in Z13, count 3 shows "3" with it in Z16.
        if (count >= 0) {
            // 设置数量
            countLayout.setVisibility(VISIBLE);
            countText.setText(count + "");
            if (rightText != null){
                rightText.setTextColor(count==0? ResourceUtils.getColor(getContext(),R.color.Z13)
                                            : ResourceUtils.getColor(getContext(),R.color.Z16));
            }
        } else {
            countLayout.setVisibility(GONE);
        }
    }

}
