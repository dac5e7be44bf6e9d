/*
 * Shows a draggable floating overlay holding a sprite image and a speech-bubble image beside it,
 * added straight to the WindowManager rather than to an activity layout. Call setLocation before
 * init, because the child layout rules read the side only while init builds them; init then adds
 * the overlay to the window. Dragging stays off until PixieImageView reports speaking. After that,
 * touch moves and callbacks from PixieImageView shift the shared window params, and every move is
 * clamped to the screen. close hides the overlay and tells the registered Listener.
 */
package com.sylarel.enplus.ui.common.customview.pixie;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;

public class PixieViewLayout extends RelativeLayout implements PixieImageView.Listener {

    private PixieImageView pixieImageView;
    private ImageView speakImageView;
    /**
     * Side selector: 5 pins the sprite to the right with the bubble on its left, and any other
     * value mirrors this. It is read in addPixieView, addSpeakView and hideSpeak.
     */
    private int loction = 5;
    /**
     * Finger offset inside the view at ACTION_DOWN. It is subtracted from the raw coordinates so
     * the window does not jump to put its corner under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private float rawX;
    private float rawY;

    /**
     * Current window position in pixels, copied into wmParams on every move. The incremental
     * callbacks add their deltas to these values.
     */
    private int startX = 0;
    private int startY = 0;

    /**
     * Converted from dp to pixels, so 38dp at density 2.0 becomes 76px.
     */
    private int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
    private int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    private int paddingSpeakLeft =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

    //变量声明
    private WindowManager wm = (WindowManager)getContext().getApplicationContext().getSystemService("window");
    /**
     * Shared by every move path, which changes x and y and then passes these params to
     * updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    //创建浮动窗口设置布局参数的对象
    private boolean touchEnable = false;
    private Listener listener;

    /**
     * Screen size is read once when the view is built and serves as the clamp bound in calculateX
     * and calculateY.
     */
    private int screenX = wm.getDefaultDisplay().getWidth();
    private int screenY = wm.getDefaultDisplay().getHeight();

   public void setLocation(int loction){
       this.loction = loction;
   }

    public PixieViewLayout(Context context) {
        super(context);
    }

    /**
     * The sprite goes in first because the bubble's LEFT_OF/RIGHT_OF rule refers to the sprite's
     * id. The window is added last, once both children exist.
     */
    public void init() {
        addPixieView();
        addSpeakView();
        initWindow();
    }

    private void initWindow(){
        // Not-focusable lets key input go to the window below, not-touch-modal passes outside
        // touches through, and no-limits lets x go negative so the sprite can sit half off screen.
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        wmParams.gravity = Gravity.TOP| Gravity.LEFT;
        wmParams.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // Keeps startX in step with the first placement, so incremental moves start from 40dp.
        startX = wmParams.x;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.addView(this, wmParams);
    }

    private void addPixieView(){
        pixieImageView = new PixieImageView(getContext());
        pixieImageView.setImageResource(R.mipmap.pixie);
        pixieImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pixieImageView.setId(R.id.pixie_image_view);
        pixieImageView.setListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (loction == 5) {
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }
        addView(pixieImageView, params);
    }

    private void addSpeakView(){
        speakImageView = new ImageView(getContext());
        speakImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        speakImageView.setBackgroundResource(R.mipmap.icon_pixie_speak_bg);
        speakImageView.setImageResource(R.mipmap.icon_pixie_speak);
        speakImageView.setVisibility(View.INVISIBLE);
        speakImageView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (loction == 5) {
            // A negative margin pulls the bubble 20dp over the sprite so the two overlap.
            params.rightMargin = -paddingSpeakLeft;
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.LEFT_OF, pixieImageView.getId());
        } else {
            params.leftMargin = -paddingSpeakLeft;
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.RIGHT_OF, pixieImageView.getId());
        }
        addView(speakImageView, params);
    }

    /**
     * Last non-zero laid-out width. Zero-width passes are skipped so the clamp bounds do not
     * collapse.
     */
    private int mWidth;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        if (w != 0) {
            mWidth = w;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed while dragging is off.
        if (!touchEnable) return true;
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        rawX = event.getRawX();
        // Status bar height is subtracted so rawY is measured in the same space that calculateY
        // clamps.
        rawY = event.getRawY() - ScreenUtils.getStatusBarHeight(getContext()); //减去状态栏高度
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger while the bubble is showing only hides the bubble. Otherwise
                // the final position is applied.
                if (speakImageView.getVisibility() != View.GONE) {
                    hideSpeak();
                } else {
                    updateViewPosition();
                }

                mTouchStartY = mTouchStartX = 0;
                //此处是抬起动作时的结果
                pixieImageView.setLeft(rawX < screenX / 2);
                pixieImageView.putAwayAnim();
                break;
        }
        return true;
    }

    /** 隐藏讲话控件 */
    private void hideSpeak() {
        // Drops the sprite's parent-edge rule, then sets the bubble to GONE, which widens
        // calculateX's range to allow half-hidden positions.
        if (speakImageView.getVisibility() == View.GONE)
            return;
        RelativeLayout.LayoutParams params;
        if (loction == 3) {
            params = (LayoutParams) pixieImageView.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            pixieImageView.setLayoutParams(params);
        } else {
            params = (LayoutParams) pixieImageView.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pixieImageView.setLayoutParams(params);
        }
        speakImageView.setVisibility(View.GONE);
    }

    /**
     * 讲话中
     */
    @Override
    public void speaking() {
        touchEnable = true;
        speakImageView.setVisibility(View.VISIBLE);
    }

    private void updateViewPosition(){
        // The new corner is the finger position minus the touch offset, clamped.
        startX = calculateX((int) (rawX - mTouchStartX));
        startY = calculateY((int) (rawY - mTouchStartY));
        wmParams.x = startX;
        wmParams.y = startY;
        wm.updateViewLayout(this, wmParams);
    }

    @Override
    public void updateViewPosition(int x, int y){
        startX += x;
        int newX = calculateX(startX);
        boolean isUpdate = false;
        if(newX != startX){
            isUpdate = true;
        }
        startX = newX;

        startY += y;
        startY = calculateY(startY);

        wmParams.x = startX;
        wmParams.y = startY;

        wm.updateViewLayout(this, wmParams);
        if(isUpdate) pixieImageView.senStopHide();
    }

    //用于不改变x坐标值
    @Override
    public void updateViewY(int y){
        startY += y;
        startY = calculateY(startY);
        wmParams.y = startY;
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * With the bubble gone, x stays in [-mWidth/2, screenX - mWidth/2], so up to half the overlay
     * can sit off either edge. While the bubble is showing, x stays in [0, screenX - mWidth],
     * keeping it fully on screen.
     */
    private int calculateX(int x){
        int newX = x;
        if(speakImageView.getVisibility() == View.GONE){
            if(newX<= -(mWidth/2)) newX = -(mWidth/2);
            else if(newX>= screenX -(mWidth/2)) newX = screenX -(mWidth/2);
        }else{
            if(newX<=0) newX = 0;
            else if(newX>= screenX -(mWidth)) newX = screenX -(mWidth);
        }
        return newX;
    }

    private int calculateY(int y){
        int newY = y;
        // y stays in [0, screenY - status bar height].
        if(newY <= 0) newY = 0;
        else if(newY >= screenY - ScreenUtils.getStatusBarHeight(getContext())){
            newY = screenY - ScreenUtils.getStatusBarHeight(getContext());
        }
        return newY;
    }

    @Override
    public void close() {
        // Hides the overlay, then notifies the listener if one is set.
        this.setVisibility(GONE);
        if(listener != null) listener.closePixie();
    }

    public void startAnim(){
        touchEnable = false;
        this.setVisibility(VISIBLE);
        pixieImageView.enterAnim();
    }
    public void closePixie(){
        // Only starts the sprite's close animation. The overlay stays visible here.
        pixieImageView.closeAnim();
    }

    public interface Listener{
        void closePixie();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
