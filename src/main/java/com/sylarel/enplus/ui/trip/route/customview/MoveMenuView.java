/*
 * Provides a floating icon that the user can drag anywhere. On release it snaps to the nearer side
 * edge, and it reports a tap when the finger barely moved. DragTouchListener moves the image with
 * v.layout on each move event, using the previous raw position stored in lastX and lastY. On
 * release it clamps the image vertically, picks the left or right edge from the release x
 * position, and compares the total travel since the down event against touchSlop. Screen size,
 * status bar height, margin and slop are captured once, in the constructor.
 */
package com.sylarel.enplus.ui.trip.route.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;

/**
 * 可拖动的悬浮按钮
 */
public class MoveMenuView extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    private ImageView moveImg;  //设置的图标
    int screenWidth;    //屏幕宽
    int screenHeight;   //屏幕高
    int halfWidth;
    int statusBarHeight;    //状态栏高
    float lastX;
    float lastY;
    /**
     * One twentieth of the screen width, e.g. 54px on a 1080px-wide screen. Movement below this on
     * both axes counts as a tap.
     */
    int touchSlop;
    float downX;
    float downY;
    private int margin = 0;
    /**
     * Read in dp from the first attribute of the moveView styleable; 0 keeps the layout's own
     * margins.
     */
    private int bottomOffset = 0;  //距离底部的长度
    private TripMoveClickListener tripMoveListener;

    public interface TripMoveClickListener {
        void tripMoveClick(View view);
    }

    public MoveMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ResourceUtils.applySkin(this, attrs, 0);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.moveView);
        bottomOffset = array.getInt(0, 0);
        array.recycle();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_route_move_icon, this);
        moveImg = layout.findViewById(R.id.route_move_img);
        moveImg.setOnTouchListener(new DragTouchListener());
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        statusBarHeight = ScreenUtils.getStatusBarHeight(this.context);
        halfWidth = (int) (screenWidth / 2.0);
        touchSlop = (int) (screenWidth / 20.0);
        margin = ScreenUtils.dpToPx(10.0F);

        if (bottomOffset > 0) {
            // The cast requires the image's parent in view_route_move_icon to be a LinearLayout.
            LinearLayout.LayoutParams params = (LayoutParams) moveImg.getLayoutParams();
            params.bottomMargin = ScreenUtils.dpToPx(bottomOffset);
            params.rightMargin = ScreenUtils.dpToPx(10.0F);
            moveImg.setLayoutParams(params);
        }
    }

    public ImageView getMoveImg() {
        return moveImg;
    }

    /**
     * 设置图标
     */
    public void setMoveImgBackground(int bg) {
        moveImg.setImageResource(bg);
    }

    /**
     * 设置点击事件
     */
    public void setTripMoveClickDelegate(TripMoveClickListener listener) {
        this.tripMoveListener = listener;
    }


    class DragTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measures the delta since the previous event, not since the down event, so
                    // the image follows the finger step by step.
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;

                    int l = (int) (dx + v.getLeft());
                    int r = (int) (l + v.getWidth());
                    int t = (int) (dy + v.getTop());
                    int b = (int) (t + v.getHeight());

                    //移动按钮随手指移动
                    v.layout(l, t, r, b);

                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    //判断移动按钮上下左右边界是否超出
                    int l2;
                    int r2;
                    int t2 = v.getTop();
                    int b2 = v.getBottom();

                    //防止按钮越过上下边界
                    if (t2 < 0) {
                        // Shifting both edges by the same amount keeps the height. For example, a
                        // top at -30 moves both edges down by 30.
                        b2 -= t2;
                        t2 = 0;
                    } else if ((b2 + statusBarHeight) > (screenHeight)) {
                        t2 = t2 - (b2 - screenHeight) - statusBarHeight;
                        b2 = screenHeight - statusBarHeight;
                    }
                    //按钮在屏幕左半边时归位左边
                    if (event.getRawX() < halfWidth) {
                        l2 = 0 + margin;
                        r2 = v.getWidth() + margin;
                    }
                    //按钮在屏幕右半边时归位右边
                    else {
                        l2 = screenWidth - v.getWidth() - margin;
                        r2 = screenWidth - margin;
                    }
                    v.layout(l2, t2, r2, b2);
                    //根据移动距离来判断用户是要拖动按钮还是点击
                    if (Math.abs(downX - event.getRawX()) < touchSlop && Math.abs(downY - event.getRawY()) < touchSlop) {
                        if (tripMoveListener != null) {
                            tripMoveListener.tripMoveClick(v);
                        }
                    }
                    break;
            }
            // Consumes every event, so tripMoveListener is the only way taps on the image reach
            // callers.
            return true;
        }
    }
}
