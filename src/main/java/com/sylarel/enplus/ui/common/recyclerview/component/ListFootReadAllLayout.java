/*
 * Footer for a list with a mark-read action, made of a tappable label and a count. updateState
 * stores the count and picks the label. A tap on the label reports to the listener whether the
 * stored count is zero.
 */
package com.sylarel.enplus.ui.common.recyclerview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * 列表尾布局(带全标已读)
 */
public class ListFootReadAllLayout extends BaseListFootLayout implements View.OnClickListener {

    public interface ReadAllListener {
        void onToggle(boolean toSign);
    }

    // 提示
    private TextView selectText;

    // 数量
    private LinearLayout countLayout;
    private TextView countText;

    // 状态
    private boolean selected;
    private int count;

    // 监听
    private ReadAllListener readAllListener;


    public ListFootReadAllLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_list_foot_read_all, null);
        addView(view);

        // 控件
        selectText = view.findViewById(R.id.select_tv);
        countLayout = view.findViewById(R.id.count_layout);
        countText = view.findViewById(R.id.count_tv);

        // 事件
        selectText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_tv:
                // 选择提示
                if (readAllListener != null) {
                    // toSign is true only when the last count was exactly 0; for example count 0
                    // gives true, while 5 or -1 gives false.
                    readAllListener.onToggle(count==0);
                }
                break;
            default:
                break;
        }
    }

    public void setSelectListener(ReadAllListener readAllListener) {
        this.readAllListener = readAllListener;
    }

    @Override
    public void updateState(boolean selected, int count) {
        this.selected = selected;
        this.count = count;
        // A non-negative count also updates the count text and uses the label 标记已读; a negative
        // count keeps the old count text and shows 全标已读. The count block's visibility is not
        // changed here.
        if (count >= 0) {
            // 设置数量
            countText.setText(count + "");
            selectText.setText("标记已读");
        } else {
            selectText.setText("全标已读");
        }
    }

}
