/*
 * Shows a task list in a RecyclerView with a fixed divider row at position 0 and one swipeable row
 * per TaskBean after it, so adapter position p maps to taskBeans index p - 1 throughout. Binding
 * picks a date caption from the task's progress status. For editable tasks it also wires a touch
 * listener that drags the row's content layout sideways and, on release, snaps it open or back.
 * The gesture fields swipeState, notifyEnabled, downRawX, downRawY and startX belong to the
 * adapter, not to a row, so they describe whichever row was touched last. Results go to the
 * SwipeCallback, which setCallback must supply before any row is tapped or swiped.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.model.tools.ProgressStateUtils;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.customviews.ScrollLinearLayout;
import com.sylarel.enplus.ui.task.customviews.ScrollLisentener;

import java.util.List;

public class TaskSlideAdapter extends RecyclerView.Adapter {
    final static String TAG = "TaskSlideAdapter";
    private static final int TOP_POSITION = 0;
    private static final int BOTTOM_POSITION = 1;
    private static final int TYPE_LINE = 100;  //首行的线
    private static final int TYPE_ITEM = 101;  //item
    /**
     * Reset to -1 on every ACTION_DOWN; the scroll-finish listener reports only when this is no
     * longer -1.
     */
    private int swipeState = -1; //0:向左滑开, 1:向右滑开, -1:闲置状态
    private float downRawX;
    private float downRawY;
    private float startX; //滑动前的起始点位置
    private final Context context;
    private final LayoutInflater inflater;
    private final Scroller scroller;
    private final List<TaskBean> taskBeans;
    private final int screenWidth;
    /**
     * Re-armed on each ACTION_DOWN and cleared after the first report, so one gesture calls
     * onSwipeFinished at most once even if the finish listener fires again.
     */
    private boolean notifyEnabled = true;
    private boolean swipeLeftEnabled = false;
    SwipeCallback callback;

    public TaskSlideAdapter(Context context, List<TaskBean> taskBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.taskBeans = taskBeans;
        scroller = new Scroller(context, new DecelerateInterpolator());
        // A quarter of this width is the release offset that snaps a row open.
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType gives TYPE_LINE only to position 0, so this branch builds the single
        // divider row.
        if(viewType == TYPE_LINE){
            View lineView = inflater.inflate(R.layout.item_line, parent, false);
            return new LineViewHolder(lineView);
        }else{
            View view = inflater.inflate(R.layout.item_calendar_task_list, null, false);
            View line = view.findViewById(R.id.bottom_line);
            final ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The divider row carries no data and only needs to be made visible.
        if(holder instanceof LineViewHolder){
            LineViewHolder lineViewHolder = (LineViewHolder)holder;
            lineViewHolder.llLine.setVisibility(View.VISIBLE);
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Offset by one for the divider: position 1 shows taskBeans.get(0).
        TaskBean taskBean = taskBeans.get(position - 1);
        String startTime = taskBean.getStartTime();
        String endTime = taskBean.getEndTime();


        // The status name drives the caption color through StateColorMapper and decides which of
        // the three times the caption shows.
        String progressStatusName = ProgressStateUtils.getProgressStatusName(taskBean.getProgress_progressStatus());
        viewHolder.dateTv.setTextColor(context.getResources().getColor(StateColorMapper.getStateColor(progressStatusName)));
        String operationTime = taskBean.getProgress_operationTime();

        String startTimeTxt, endTimeTxt, completeTimeTxt;
        // Each time picks its own format from its own day and year.
        startTimeTxt = DateUtils.formatDayTime(startTime);
        endTimeTxt = DateUtils.formatDayTime(endTime);
        completeTimeTxt = DateUtils.formatDayTime(operationTime);

        // Example: a task whose status is 进行中 shows its formatted end time followed by 截止; if the
        // formatted time is null, the caption is just a space and the word.
        if ("已完成".equals(progressStatusName) || "逾期完成".equals(progressStatusName)) { //完成
            viewHolder.dateTv.setText((completeTimeTxt==null?"":completeTimeTxt) + " " + "完成");
        } else if ("进行中".equals(progressStatusName) || "已延期".equals(progressStatusName) || "预警中".equals(progressStatusName)) {
            viewHolder.dateTv.setText((endTimeTxt==null?"":endTimeTxt) + " " + "截止");
        } else if ("未开始".equals(progressStatusName)) {
            viewHolder.dateTv.setText((startTimeTxt==null?"":startTimeTxt) + " " + "开始");
        }

        viewHolder.nameTv.setText(taskBean.getName());
        viewHolder.listItemRightStatusIv.setBackgroundResource(R.mipmap.icon_has_read);

        // Only editable tasks get the drag gesture, the finish report and the tag click; the else
        // branch removes all three.
        if (taskBean.isEditRight()) {
            viewHolder.listItemContentLayout.setOnScrollFinishLisentener(new ScrollLisentener() {
                @Override
                public void onFinished() {
                    // Reports only when the gesture ended in an open state and nothing was yet
                    // reported for this touch; the callback gets the task index, not the adapter
                    // position.
                    if (swipeState != -1 && notifyEnabled) {
                        Log.e(TAG, "onFinished: ");
                        notifyEnabled = false;
                        callback.onSwipeFinished(position - 1);
                    }
                }
            });
            viewHolder.listItemContentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A new touch re-arms the single finish report and forgets any earlier
                            // open state.
                            notifyEnabled = true;
                            swipeState = -1;
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            // startX is the content layout's x position in its parent, captured
                            // once per touch for the move offset below.
                            startX = viewHolder.listItemContentLayout.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float curRawX = event.getRawX();
                            float curRawY = event.getRawY();
                            // Only a leftward drag that is more horizontal than vertical by over
                            // 10 px scrolls the row: 40 px left and 20 px down passes (40 > 30),
                            // but 40 px left and 35 px down does not (40 < 45).
                            if (curRawX < downRawX && Math.abs(curRawX - downRawX) > Math.abs(curRawY - downRawY) + 10) {
                                // Keeps the RecyclerView from taking the gesture over as a
                                // vertical scroll once a horizontal drag is recognised.
                                viewHolder.listItemContentLayout.requestDisallowInterceptTouchEvent(true);
                                // Offset is downRawX + startX - curRawX; with startX 0, a touch at
                                // 500 moved to 420 scrolls the content by 80 px.
                                viewHolder.listItemContentLayout.scrollTo((int) (downRawX + (startX - curRawX)), 0);
                            }
                            break;
                        case MotionEvent.ACTION_UP:

                            Log.e(TAG, "onTouch: " + viewHolder.listItemContentLayout.getScrollX());

                            int scrollX = viewHolder.listItemContentLayout.getScrollX();
                            // A zero offset on release counts as a tap. The code below still runs,
                            // and with zero it takes the last branch, setting swipeState to -1
                            // without scrolling.
                            if (scrollX == 0) {
                                callback.onItemClick(position - 1);
                            }

                            // Example on a 1080 px screen: releasing at an offset of 270 or more
                            // snaps the row open and sets state 0, while 200 falls through and
                            // springs back.
                            if (scrollX >= screenWidth / 4) {
                                viewHolder.listItemContentLayout.smoothScrollTo(viewHolder.listItemContentLayout.getScrollX(), screenWidth - (int) viewHolder.listItemContentLayout.getX());
                                swipeState = 0;
                                return true;
                            } else if (scrollX <= -screenWidth / 4 && swipeLeftEnabled) {
                                viewHolder.listItemContentLayout.smoothScrollTo(viewHolder.listItemContentLayout.getScrollX(), (int) viewHolder.listItemContentLayout.getX() - screenWidth);
                                swipeState = 1;
                                return true;
                            } else {
                                // Below the threshold the gesture counts as cancelled, so the
                                // finish listener stays silent when the spring-back ends.
                                swipeState = -1;
                                if (scrollX > 0) {
                                    viewHolder.listItemContentLayout.smoothScrollTo(viewHolder.listItemContentLayout.getScrollX(), -(int) viewHolder.listItemContentLayout.getX());
                                } else if (scrollX < 0) {
                                    viewHolder.listItemContentLayout.smoothScrollTo(viewHolder.listItemContentLayout.getScrollX(), -(int) viewHolder.listItemContentLayout.getX());
                                }
                                return true;
                            }
                    }
                    // Every event, including ones not handled by the switch, is consumed by this
                    // listener.
                    return true;
                }
            });

            // Both branches set the name color, strike flag, tag icon, action background and
            // action label, so a reused row shows nothing from its previous task.
            if (taskBean.isFinish()) { //取消完结
                viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.Z12));
                // Only the strike-through flag is added here. The else branch clears it so
                // recycled views don't keep the strike.
                viewHolder.nameTv.getPaint().setFlags(viewHolder.nameTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tagIv.setImageResource(R.mipmap.a13_fp_yiwc);
                viewHolder.listItemStatusLayout.setBackgroundColor(context.getResources().getColor(R.color.slide_action_unread));
                viewHolder.listItemRightStatusTv.setText(R.string.mark_uncomplete);
            } else {
                viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.Z11));
                viewHolder.nameTv.getPaint().setFlags((viewHolder.nameTv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | Paint.DEV_KERN_TEXT_FLAG);
                viewHolder.tagIv.setImageResource(R.mipmap.a00_04_xuanzf);
                viewHolder.listItemStatusLayout.setBackgroundColor(context.getResources().getColor(R.color.slide_action_agree));
                viewHolder.listItemRightStatusTv.setText(R.string.mark_complete);
            }


            // A tag tap reaches the callback's onSwipeFinished with the task index through
            // TaskSlideTagClickListener and SingleClickAspect.
            viewHolder.tagIv.setOnClickListener(new TaskSlideTagClickListener(this, position));


        } else {
            // Removing the listeners and resetting the scroll keeps a row reused from an editable
            // task from being dragged or left half open.
            viewHolder.listItemContentLayout.setOnTouchListener(null);
            viewHolder.listItemContentLayout.setOnScrollFinishLisentener(null);
            viewHolder.listItemContentLayout.scrollTo(0, 0);
            viewHolder.tagIv.setOnClickListener(null);
            viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.Z12));
            viewHolder.nameTv.getPaint().setFlags(viewHolder.nameTv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tagIv.setImageResource(R.drawable.skin_shape_a9_circle2);
            if (taskBean.isFinish()) {
                // The name is HTML-escaped before it is wrapped in underline tags, so characters
                // such as < or & show as text and are not read as markup.
                viewHolder.nameTv.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(taskBean.getName()) + "</u>"));
            } else {
                viewHolder.nameTv.setText(taskBean.getName());
            }
        }


        // Every row, editable or not, reports taps on its whole item view;
        // TaskSlideItemClickListener passes position - 1 on.
        viewHolder.itemView.setOnClickListener(new TaskSlideItemClickListener(this, position));

        // Only the final row, at getItemCount() - 1, hides its bottom divider.
        if (position == getItemCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * TaskSlideAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_left_status_iv)
        ImageView listItemLeftStatusIv;
        @BindView(R.id.list_item_left_status_tv)
        TextView listItemLeftStatusTv;
        @BindView(R.id.list_item_right_status_tv)
        TextView listItemRightStatusTv;
        @BindView(R.id.list_item_right_status_iv)
        ImageView listItemRightStatusIv;
        @BindView(R.id.list_item_status_layout)
        RelativeLayout listItemStatusLayout;
        @BindView(R.id.tag_iv)
        ImageView tagIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.list_item_content_layout)
        ScrollLinearLayout listItemContentLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class LineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_line)
        LinearLayout llLine;

        LineViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Parses both strings with the yyyy-MM-dd HH:mm:ss pattern and compares their millisecond
     * values; equal times give false.
     */
    private boolean isTimeAfter(String firstTime, String secondTime) {
        long time0 = DateUtils.parseDateWithPattern(firstTime, "yyyy-MM-dd HH:mm:ss").getTime();
        long time1 = DateUtils.parseDateWithPattern(secondTime, "yyyy-MM-dd HH:mm:ss").getTime();
        return time0 > time1;
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the divider row, so an empty or null list still yields one row.
        int size = 1;
        if (taskBeans != null) {
            size += taskBeans.size();
        }
        return size;
    }

    public void setCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 ) ? TYPE_LINE : TYPE_ITEM;
    }

    /**
     * Both methods receive the index into the list given to the constructor, already reduced by
     * one from the adapter position.
     */
    public interface SwipeCallback {
        public void onSwipeFinished(int position);
        public void onItemClick(int position);
    }
}
