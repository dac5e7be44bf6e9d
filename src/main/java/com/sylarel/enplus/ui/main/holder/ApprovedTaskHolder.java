/*
 * Shows one approved task as a swipeable row: the creator's letter avatar and name, a foldable
 * message, the status text in a colour mapped from that text, and a delegate icon for pending
 * tasks. The fold callback registered in inflateView records each open or close in a static map
 * keyed by the bound task, and refreshView reads that map back. This keeps a task's fold state
 * across rows being recycled. Every fold change is also passed on to the IntPairListener, if one
 * is set.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.pub.IntPairListener;

public class ApprovedTaskHolder extends SweepViewHolder {
    private View bottomLine;

    private ImageView avatarIv;
    private TextView titleText;
    private FoldTextView contentText;
    private TextView dateText;
    private ImageView delegateIv;

    /**
     * Fold state remembered per item from the last open/close callback and reapplied on the next
     * refresh, so a redraw does not reset the fold.
     */
    private boolean expanded;

    /**
     * Static, so it is shared by every holder instance and outlives any one row. For example,
     * business key "B7" with a null create time is stored under "B7|null".
     */
    private static final Map<String, Boolean> EXPANDED_STATE = new HashMap<>();
    /**
     * Null until the first refreshView, so a fold callback that fires before any task is bound is
     * not written to the map.
     */
    private String boundKey;

    protected IntPairListener listener;

    @Override
    protected void inflateView() {
        avatarIv = view.findViewById(R.id.avatar_iv);
        titleText = view.findViewById(R.id.title_tv);
        contentText = view.findViewById(R.id.content_tv);
        dateText = view.findViewById(R.id.date_tv);
        bottomLine = view.findViewById(R.id.bottom_line);
        delegateIv = view.findViewById(R.id.delegate_iv);

        contentText.setIsProcessTouch();

        // Runs on each fold change: it updates the field, stores the state for the bound task,
        // then reports the new line count and this row's position.
        contentText.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int lines, boolean isExpand) {
                expanded = isExpand;
                if(boundKey != null){
                    EXPANDED_STATE.put(boundKey, isExpand);
                }
                if(listener != null){
                    listener.onChange(lines, position);
                }
            }
        });
    }

    @Override
    public void refreshView(Object... objects) {
        if(objects != null && objects.length > 0){
            TaskBean bean = (TaskBean) objects[0];
            ImageLoader.loadLetterAvatar(context, bean.getUserLogo(), bean.getCreateName(), avatarIv);
            titleText.setText(bean.getCreateName());
            // Keyed by the task's own fields: TaskBean.hashCode throws when one of them is null.
            boundKey = bean.getBusinessKey() + "|" + bean.getCreateTime();
            // A task with no saved entry opens collapsed, so expanded is false unless true was
            // recorded earlier.
            Boolean saved = EXPANDED_STATE.get(boundKey);
            expanded = saved != null && saved;
            contentText.setDefaultSuffix(expanded);
            contentText.setOriginalText(bean.getMessage());
            // StateColorMapper maps the status text to a colour resource id, which is resolved
            // through the holder's context.
            dateText.setTextColor(context.getResources().getColor(StateColorMapper.getStateColor(bean.getStatusTxt())));
            dateText.setText(bean.getStatusTxt());
            // Both branches set the visibility, because a recycled row may still show the icon
            // from the task it held before.
            if(bean.isPendTask()){
                delegateIv.setVisibility(View.VISIBLE);
            }else{
                delegateIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_main_approved;
    }

    public void setListener(IntPairListener listener) {
        this.listener = listener;
    }
}
