/*
 * Turns a list item into a horizontally swipeable row. The first XML child is the content, and
 * four inflated views (a background and a prompt for each side) sit just outside its edges and are
 * dragged along with it. A ViewDragHelper moves the content, and its callback repositions the side
 * views. judgeLocation and processOperaView then pick the first or second action of the side being
 * opened, split at a third of the screen width, and show its color, text and icon. On release the
 * content settles to the screen edge or back to 0; reaching the edge passes the selected
 * SlideAction and the item position to the SweepMoveDelegate, which also gets taps and long
 * presses from a GestureDetector. A lock through UserSession lets one item drag at a time, and the
 * touch methods keep the parent from intercepting while the gesture is mostly horizontal.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.pub.MenuLayoutMode;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义左右滑动组件
 */
public class SweepView extends LinearLayout implements GestureDetector.OnGestureListener {

    private static final String TAG = "SweepView" ;

    // 滑动的帮助类
    private ViewDragHelper mHelper;
    //子view
    private View mContentView;

    //滑动的代理层
    // 只是处理滑动 项的事件处理，并不具备侧边的滑动事件处理
    private SweepMoveDelegate moveDelegate ;
    private LayoutInflater inflater ;

    /**
     * Receives every event that reaches onTouchEvent, so taps and long presses are detected even
     * when the drag helper is skipped; created in onFinishInflate.
     */
    private GestureDetector mDetector ;

    //屏幕宽度，作为左边侧滑或右边侧滑的最大位置
    private int screenWidth;

    // 左右两侧的背景与提示
    private View leftBg , rightBg ;
    private View leftPrompt , rightPrompt ;
    private TextView leftPromptTv , rightPromptTv ;
    private ImageView leftPromptIv , rightPromptIv ;
    /**
     * All in pixels and set in onFinishInflate: criticalityWidth (screenWidth / 3) splits the
     * first action from the second, springbackWidth (screenWidth / 9) is the release distance that
     * commits a swipe, and promptWidth is the exact width of each prompt. With a 1080 px screen
     * the first two are 360 and 120.
     */
    private int criticalityWidth ,  springbackWidth   , promptWidth ;

    // 当前对应的操作位置
    private int positon = -1 ;

    // 左右两侧的操作类型
    protected MenuSideSlot leftType = MenuSideSlot.LEFT_NOTHING , rightType = MenuSideSlot.RIGHT_NOTHING;

    //contentView的左右两侧可操作列表
    protected List<SlideAction> leftOperaAction = new ArrayList<>() , rightOperaAction = new ArrayList<>() ;

    /**
     * Margin by which horizontal travel must exceed vertical travel before onTouchEvent feeds a
     * move to the drag helper; the constructor replaces 20 with the system touch slop.
     */
    private int sideAccuracy = 20 ;

    // 当前滑动所处的状态
    private MenuLayoutMode curMoveAction = MenuLayoutMode.VOID ;

    /**
     * Action last shown by processOperaView; this is what operationAction receives when the
     * content reaches the edge.
     */
    private SlideAction curSlideAction = null ;

    /**
     * Starts at 0, so the first edge hit always passes the 700 ms check.
     */
    private long lastTimeMillis ; // 上次滑到边界的时间

    public SweepView(Context context) {
        this(context , null);
    }

    /**
     * Only the drag helper and slop are set here; the side views, detector and widths come from
     * onFinishInflate, so the view must be inflated from XML with its content as the first child.
     */
    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        this.inflater = LayoutInflater.from(this.context) ;
        //初始化方法，具体为方法里的回调方法
        mHelper = ViewDragHelper.create(this, new DragCallback());
        // getScaledTouchSlop这个方法返回的是一个距离，就是滑动多少距离才认为是滑动。
        sideAccuracy= ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private Context context ;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mDetector = new GestureDetector(context , this);

        //获取屏幕宽度像素
        this.screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        // 临界值
        this.criticalityWidth = screenWidth / 3 ;
        // 回弹临界值
        this.springbackWidth =  screenWidth / 9 ;
        // 提示区域的宽度
        this.promptWidth = ScreenUtils.dpToPx(120.0F) ;

        // The content must be the first child; the four side views are appended after it.
        mContentView = getChildAt(0);
        leftBg = inflater.inflate(R.layout.view_sweep_left_opera_bg , null);
        rightBg = inflater.inflate(R.layout.view_sweep_right_opera_bg , null);
        leftPrompt = inflater.inflate(R.layout.view_sweep_left_opera_prompt , null);
        rightPrompt = inflater.inflate(R.layout.view_sweep_right_opera_prompt , null);

        leftPromptTv = (TextView) leftPrompt.findViewById(R.id.sweep_left_opear_tv);
        rightPromptTv = (TextView) rightPrompt.findViewById(R.id.sweep_right_opear_tv);

        leftPromptIv = (ImageView) leftPrompt.findViewById(R.id.sweep_left_opear_iv);
        rightPromptIv = (ImageView) rightPrompt.findViewById(R.id.sweep_right_opear_iv);

        addView(leftBg);
        addView(rightBg);
        addView(leftPrompt);
        addView(rightPrompt);
    }

    /**
     * Overrides the touch slop set in the constructor; takes effect on the next move event.
     */
    public void  setSideAccuracy(int pixel){
        this.sideAccuracy = pixel ;
    }

    /**
     * super.onMeasure first gives every child a measurement, and the branches then keep or replace
     * it. Only when the height wraps alone, or neither dimension wraps, are the content,
     * backgrounds and prompts measured again, with the prompts at exactly promptWidth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //进行测量--测量自身

        int childWidthSize;
        int childHeightSize;
        int childWidthMode;
        int childHeightMode;

        childWidthMode = MeasureSpec.getMode(widthMeasureSpec);

        childWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        childHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        childHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When the width wraps, LinearLayout's width is kept; if the height also wraps its height
        // is kept too, otherwise the height spec's size is used.
        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(getMeasuredWidth() , getMeasuredHeight());

        } else if (getLayoutParams().width == LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(getMeasuredWidth() , childHeightSize);

        } else if (getLayoutParams().height == LayoutParams.WRAP_CONTENT){
            // 高度为wrap_content时，子View按内容View已测得的高度精确测量（内容隐藏时为0）
            int contentHeight = mContentView.getVisibility() == GONE ? 0 : mContentView.getMeasuredHeight();
            // For example, a content measured at 180 px makes every side view 180 px tall and the
            // view itself 180 px.
            int tempMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight,
                    MeasureSpec.EXACTLY);

            //子View测量
            mContentView.measure(widthMeasureSpec, tempMeasureSpec);
            leftBg.measure(widthMeasureSpec, tempMeasureSpec);
            rightBg.measure(widthMeasureSpec, tempMeasureSpec);

            leftPrompt.measure(MeasureSpec.makeMeasureSpec(promptWidth, MeasureSpec.EXACTLY) , tempMeasureSpec) ;
            rightPrompt.measure(MeasureSpec.makeMeasureSpec(promptWidth, MeasureSpec.EXACTLY) , tempMeasureSpec) ;
            setMeasuredDimension(getMeasuredWidth() , contentHeight);

        } else {

            //子View测量
            mContentView.measure(widthMeasureSpec, heightMeasureSpec);
            leftBg.measure(widthMeasureSpec, heightMeasureSpec);
            rightBg.measure(widthMeasureSpec, heightMeasureSpec);

            leftPrompt.measure(MeasureSpec.makeMeasureSpec(promptWidth, MeasureSpec.EXACTLY) , heightMeasureSpec) ;
            rightPrompt.measure(MeasureSpec.makeMeasureSpec(promptWidth, MeasureSpec.EXACTLY) , heightMeasureSpec) ;

            //设置自己的宽高
            setMeasuredDimension(childWidthSize, childHeightSize);
        }
    }

    /**
     * Replaces LinearLayout's row layout entirely, so at rest only the content sits inside the
     * bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        setViewLayout();
    }

    /**
     * Rest positions: content from x 0, left background and prompt ending at x 0, right background
     * starting at the content's right edge, right prompt at screenWidth. Also called when a drag
     * reaches the edge, which snaps the content back to 0 and hides the side views again.
     */
    private void setViewLayout() {
        mContentView.layout(0, 0, mContentView.getMeasuredWidth(),
                mContentView.getMeasuredHeight());

        leftBg.layout(-leftBg.getMeasuredWidth(), 0, 0,
                leftBg.getMeasuredHeight());
        rightBg.layout(mContentView.getMeasuredWidth(), 0, mContentView.getMeasuredWidth() + rightBg.getMeasuredWidth(),
                rightBg.getMeasuredHeight());

        leftPrompt.layout(-leftPrompt.getMeasuredWidth(), 0, 0 , leftPrompt.getMeasuredHeight()) ;
        // Uses screenWidth rather than the content width, so the two match only for a full-width
        // row.
        rightPrompt.layout(screenWidth , 0, screenWidth + rightPrompt.getMeasuredWidth() , rightPrompt.getMeasuredHeight()) ;

    }

    private float mDownY;
    private float mDownX;
    private  boolean isSelfScrolling ;
    /**
     * Runs before the children or onTouchEvent see the event, so the parent is told early whether
     * it may intercept; the down point stored here is what both methods measure travel from.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break ;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY() ;
                // changeSel is how far apart horizontal and vertical travel are. For example, 5 px
                // across and 12 px down gives 7, which counts as undecided and keeps the parent
                // out, while 3 across and 30 down gives 27 and lets the parent scroll.
                float changeSel = Math.abs(Math.abs(moveX-mDownX) - Math.abs(moveY-mDownY)) ;

                // 横向移动大于纵向、移动差值很小或正在自身滑动时，不让父级拦截
                if((Math.abs(moveX-mDownX)>Math.abs(moveY-mDownY) || (changeSel <= 10) || isSelfScrolling )){
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // The event is always dispatched normally; this method only adjusts parent interception.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true for DOWN so this view keeps receiving the gesture; the result of
     * super.onTouchEvent is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //手势分离
        mDetector.onTouchEvent(event);

        //分发事件，由mHelper处理
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float moveX = event.getX();
                float moveY = event.getY() ;
                float changeSel = Math.abs(Math.abs(moveX-mDownX) - Math.abs(moveY-mDownY)) ;
                // Stricter than the dispatch test: with a slop of 24 px, 40 across and 10 down
                // passes (40 > 34), while 30 across and 10 down fails.
                if ((Math.abs(moveX-mDownX)>Math.abs(moveY-mDownY)+sideAccuracy) || isSelfScrolling ){
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 纵向滑动交给父级处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning here skips processTouchEvent, so a mostly vertical move never
                    // drags the content.
                    return false;
                }
                break;
            default:
                break;
            case MotionEvent.ACTION_UP:
                moveX = event.getX();
                moveY = event.getY() ;
                // An UP after less than 10 px of total travel is treated as a tap, unless this item
                // is being dragged. The gesture
                // detector has already seen it, so onSingleTapUp still runs, but the drag helper
                // never receives this UP.
                if(!isSelfScrolling && Math.abs(moveX-mDownX)+Math.abs(moveY-mDownY) < 10){
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            break ;
        }

        // Only DOWN, accepted moves and UPs that are not taps reach the helper; the UP is what
        // leads to onViewReleased.
        mHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Advances a settle started by smoothSlideViewTo in onViewReleased; each step moves the
     * content and is reported through onViewPositionChanged.
     */
    @Override
    public void computeScroll() {
        if (mHelper.continueSettling(true)){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    //回调方法 --- 滑动的时候怎么动
    private class DragCallback extends ViewDragHelper.Callback{

        /**
         * A delegate can veto any new capture. Any of the five own children may be captured, and a
         * successful capture re-arms canTouchListener so one edge action can fire per capture.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 如果有代理层控制且代理层返回允许 才可滑动
            if(moveDelegate != null){
               if(!moveDelegate.canTryCapture()){
                   return false ;
               }
            }
            canTouchListener = child == mContentView ||  child == leftBg||  child == rightBg
                    ||  child == leftPrompt ||  child == rightPrompt ;
            return canTouchListener ;
        }

        //水平滑动控制，其他条目正在滑动时不放行
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Only one item drags at a time: this item proceeds if it already holds the drag or if
            // no lock is held through UserSession; otherwise the child stays pinned at 0. The lock
            // is taken on the first content move and released in onViewReleased.
            if(isSelfScrolling || !UserSession.isLocked()){
                if (child == mContentView){
                    UserSession.setLocked(true);
                    isSelfScrolling = true;
                    //控制滑动逻辑
                    if (left > 0&&leftType ==  MenuSideSlot.LEFT_NOTHING){
                        return 0;

                    } else if (left < 0&&rightType ==  MenuSideSlot.RIGHT_NOTHING){
                        return 0;
                    }

                    // The drag never goes past one screen width either way, which is also the edge
                    // position that triggers the action.
                    if(left < -screenWidth){
                        left = -screenWidth;
                    } else if(left > screenWidth){
                        left = screenWidth;
                    }
                }
            } else {
                return 0 ;
            }

            // Side views captured directly pass only the lock check; the rules above apply to the
            // content alone.
            return left;

        }

        //当拖拽位置改变时，由触摸工具返回调用，从而改变位置
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Called for each position change of a drag or a settle; the side views follow the
            // content by calling layout directly.
            super.onViewPositionChanged(changedView, left, top, dx, dy);

            /*
                1、通过当前view位置，来设置左侧背景位置。
                2、同上设置右侧背景位置
                3、设置左右提示的位置，并判断当前位置需要展示的操作
                滑到边界后，需要将布局重新布局
            */

            if (changedView == mContentView){
                // The left background keeps its right edge on the content's left edge: at left 200
                // with a 1080 px background it spans -880 to 200.
                int tempLeft = left - leftBg.getMeasuredWidth();
                int areaWidth = leftBg.getMeasuredWidth() + tempLeft  ;
                int areaHeight = leftBg.getMeasuredHeight()  ;
                leftBg.layout(tempLeft, 0, areaWidth, areaHeight);

                // The right background starts at the content's right edge, for example 1080 +
                // (-200) = 880 for a 1080 px content.
                tempLeft = mContentView.getMeasuredWidth() + left;
                areaWidth = rightBg.getWidth() + tempLeft  ;
                areaHeight = rightBg.getMeasuredHeight()  ;
                rightBg.layout(tempLeft, 0, areaWidth, areaHeight);

                // The prompt of the side being opened follows the content until the drag reaches
                // promptWidth, then stays pinned. With promptWidth 360, left 200 puts the left
                // prompt at -160..200, and left 500 keeps it at 0..360.
                if(left > 0 ){
                    tempLeft = -leftPrompt.getMeasuredWidth() + left ;
                    areaWidth = leftPrompt.getMeasuredWidth() + tempLeft  ;
                    if(left >= promptWidth){
                        tempLeft = promptWidth - leftPrompt.getMeasuredWidth() ;
                        areaWidth = promptWidth + promptWidth - leftPrompt.getMeasuredWidth() ;
                        areaHeight = leftPrompt.getMeasuredHeight() ;
                        leftPrompt.layout(tempLeft, 0, areaWidth, areaHeight);
                    } else {
                        areaHeight = leftPrompt.getMeasuredHeight() ;
                        leftPrompt.layout(tempLeft, 0, areaWidth, areaHeight);
                    }
                } else {
                    // Mirror for the right prompt: with a 1080 px content, left -200 gives
                    // 880..1240, and any left at or below -360 pins it at 720..1080.
                    tempLeft = mContentView.getMeasuredWidth() + left;
                    areaWidth = rightPrompt.getMeasuredWidth() + tempLeft ;
                    if(left <= -promptWidth){
                        tempLeft = mContentView.getMeasuredWidth() - promptWidth ;
                        areaWidth = mContentView.getMeasuredWidth() - promptWidth + rightPrompt.getMeasuredWidth() ;
                        areaHeight = rightPrompt.getMeasuredHeight() ;
                        rightPrompt.layout(tempLeft, 0, areaWidth, areaHeight);
                    } else {
                        areaHeight = rightPrompt.getMeasuredHeight() ;
                        rightPrompt.layout(tempLeft, 0, areaWidth, areaHeight);
                    }
                }

                //判断当前滑动所处的状态
                judgeLocation(left);
            }

            // 滑到边界时触发操作回调
            if(Math.abs(left) == screenWidth){
                // At either edge, whether reached by dragging or settling, the row snaps back to
                // its rest layout before the action is reported.
                setViewLayout();
                invalidate();

                long currentTimeMillis = System.currentTimeMillis() ;
                long diffTime = currentTimeMillis - lastTimeMillis ;
                // Fires only if the previous edge hit was over 700 ms ago, this step did not jump
                // straight from 0 (dx equals left only when the previous left was 0), and nothing
                // has fired since the last capture. lastTimeMillis is refreshed on every edge hit,
                // so hits repeated within 700 ms do not fire.
                if(diffTime > 700
                        && left != dx && canTouchListener ){
                    canTouchListener = false ;
                    if(moveDelegate != null){
                        moveDelegate.operationAction(curSlideAction , positon);
                    }
                }
                lastTimeMillis = currentTimeMillis ;
            }
        }

        /**
         * springbackWidth decides the outcome: with a 1080 px screen it is 120, so a release at
         * -150 settles to -1080 and fires the right-side action, while -100 or 0 settles back to
         * 0.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final int childLeft = mContentView.getLeft();
            // The lock and scrolling flag drop before settling, so judgeLocation ignores the
            // settle and the selected action stays as it was at release.
            UserSession.setLocked(false);
            isSelfScrolling = false;
            if (childLeft < 0){
                if (childLeft <= -springbackWidth){
                    mHelper.smoothSlideViewTo(mContentView, -screenWidth, 0);
                } else {
                    mHelper.smoothSlideViewTo(mContentView, 0, 0);
                }
            } else {
                if (childLeft >= springbackWidth){
                    mHelper.smoothSlideViewTo(mContentView, screenWidth, 0);
                } else {
                    mHelper.smoothSlideViewTo(mContentView, 0, 0);
                }
            }
            ViewCompat.postInvalidateOnAnimation(SweepView.this);
            super.onViewReleased(releasedChild, xvel, yvel);

        }
    }

    /**
     * True from a capture until the edge action fires; blocks a second operationAction within the
     * same capture.
     */
    private boolean canTouchListener ;

    // 判断是显示一侧的第一个还是第二个操作
    private void judgeLocation(int left) {
        // Only runs during a drag. With criticalityWidth 360, left 400 means LEFT_FULL (second
        // left action), 100 means LEFT_MIDDLE (first left action), and -400 and -100 are the
        // right-side equivalents; exactly 0 or ±360 gives VOID.
        if(!isSelfScrolling){
            return ;
        }

        if(left > criticalityWidth){
            // 只有在不缺操作的情况下 才激活对应的UI效果
            if(curMoveAction != MenuLayoutMode.LEFT_FULL && leftOperaAction.size() > 1 ){
                processOperaView(MenuLayoutMode.LEFT_FULL);
            }
            curMoveAction = MenuLayoutMode.LEFT_FULL ;
        } else if(left > 0 && left < criticalityWidth){
            if(curMoveAction != MenuLayoutMode.LEFT_MIDDLE && leftOperaAction.size() > 0 ){
                processOperaView(MenuLayoutMode.LEFT_MIDDLE);
            }
            curMoveAction = MenuLayoutMode.LEFT_MIDDLE ;
        } else if( left < -criticalityWidth){
            if(curMoveAction != MenuLayoutMode.RIGHT_FULL && rightOperaAction.size() > 1 ){
                processOperaView(MenuLayoutMode.RIGHT_FULL);
            }
            curMoveAction = MenuLayoutMode.RIGHT_FULL ;
        } else if(left > -criticalityWidth && left < 0) {
            if(curMoveAction != MenuLayoutMode.RIGHT_MIDDLE && rightOperaAction.size() > 0 ){
                processOperaView(MenuLayoutMode.RIGHT_MIDDLE);
            }
            curMoveAction = MenuLayoutMode.RIGHT_MIDDLE ;
        } else {
            // VOID leaves curSlideAction unchanged.
            curMoveAction = MenuLayoutMode.VOID ;
        }
    }

    //添加左右侧的操作按钮

    public void addLeftAction(SlideAction action){
        // Unlike addLeftActionOnly, this resets both sides, so any right actions are dropped.
        addOperaAction(action , null , null , null);
    }

    /**
     * Appends without clearing or repainting; the first call sets LEFT_ONE and every later call
     * LEFT_TWO, though only indexes 0 and 1 are ever shown.
     */
    public void addLeftActionOnly(SlideAction action){
        if(action == null){
            return ;
        }
        leftType = leftOperaAction.size() == 0 ? MenuSideSlot.LEFT_ONE : MenuSideSlot.LEFT_TWO ;
        this.leftOperaAction.add(action) ;
    }

    /**
     * Like addLeftAction, this clears both sides first, so existing left actions are removed.
     */
    public void addRightAction(SlideAction action){
        addOperaAction(null , null , action , null);
    }

    /**
     * Right-side counterpart of addLeftActionOnly, with the same append-only behavior.
     */
    public void addRightActionOnly(SlideAction action){
        if(action == null){
            return ;
        }
        rightType = rightOperaAction.size() == 0 ? MenuSideSlot.RIGHT_ONE : MenuSideSlot.RIGHT_TWO ;
        this.rightOperaAction.add(action) ;
    }

    public void addLeftAndRightAction(SlideAction leftAction , SlideAction rightAction){
        addOperaAction(leftAction , null , rightAction , null);
    }

    /**
     * Resets and rebuilds both sides. A side's type follows its last non-null argument, so
     * addOperaAction(null, b, null) gives LEFT_TWO with b alone at index 0. Each filled side is
     * then painted with its first action, leaving curSlideAction on the right one when there is
     * one.
     */
    public void addOperaAction(SlideAction leftOne , SlideAction leftTwo , SlideAction rightOne ){
        leftOperaAction.clear();
        rightOperaAction.clear();
        // 先重置状态
        curMoveAction = MenuLayoutMode.VOID ;
        leftType = MenuSideSlot.LEFT_NOTHING ;
        rightType = MenuSideSlot.RIGHT_NOTHING ;

        if(leftOne != null){
            leftType = MenuSideSlot.LEFT_ONE ;
            this.leftOperaAction.add(leftOne) ;
        }

        if(leftTwo != null){
            leftType = MenuSideSlot.LEFT_TWO ;
            this.leftOperaAction.add(leftTwo) ;
        }

        if(rightOne != null){
            rightType = MenuSideSlot.RIGHT_ONE ;
            this.rightOperaAction.add(rightOne) ;
        }
        if(leftType != MenuSideSlot.LEFT_NOTHING){
            processOperaView(MenuLayoutMode.LEFT_MIDDLE);
        }
        if(rightType != MenuSideSlot.RIGHT_NOTHING){
            processOperaView(MenuLayoutMode.RIGHT_MIDDLE);
        }
    }


    /**
     * Same as the three-argument form, with an optional second right action.
     */
    public void addOperaAction(SlideAction leftOne , SlideAction leftTwo , SlideAction rightOne , SlideAction rightTwo ){
        leftOperaAction.clear();
        rightOperaAction.clear();
        // 先重置状态
        curMoveAction = MenuLayoutMode.VOID ;
        leftType = MenuSideSlot.LEFT_NOTHING ;
        rightType = MenuSideSlot.RIGHT_NOTHING ;

        if(leftOne != null){
            leftType = MenuSideSlot.LEFT_ONE ;
            this.leftOperaAction.add(leftOne) ;
        }

        if(leftTwo != null){
            leftType = MenuSideSlot.LEFT_TWO ;
            this.leftOperaAction.add(leftTwo) ;
        }

        if(rightOne != null){
            rightType = MenuSideSlot.RIGHT_ONE ;
            this.rightOperaAction.add(rightOne) ;
        }
        if(rightTwo != null){
            rightType = MenuSideSlot.RIGHT_TWO ;
            this.rightOperaAction.add(rightTwo) ;
        }

        if(leftType != MenuSideSlot.LEFT_NOTHING){
            processOperaView(MenuLayoutMode.LEFT_MIDDLE);
        }
        if(rightType != MenuSideSlot.RIGHT_NOTHING){
            processOperaView(MenuLayoutMode.RIGHT_MIDDLE);
        }
    }

    // 删除所有的选项和选项类型
    public void clearAction(){
        // With both sides empty, the drag clamp keeps the content at 0 in both directions.
        addOperaAction(null,null,null,null);
    }

    // 根据滑动状态刷新对应一侧的背景色、文字和图标
    private void processOperaView(MenuLayoutMode temp) {
        // Maps the mode to a list index: LEFT_MIDDLE and RIGHT_MIDDLE take index 0, LEFT_FULL and
        // RIGHT_FULL take index 1. Callers check that the list is long enough first.
        if(positon == 0){
            curMoveAction.toString();
        }

        if(temp != MenuLayoutMode.LEFT_MIDDLE ) {
            //判断当前提示需要显示的位数
            if (temp == MenuLayoutMode.LEFT_FULL){
                curSlideAction = leftOperaAction.get(1) ;
            }  else if ( temp == MenuLayoutMode.RIGHT_MIDDLE){
                curSlideAction = rightOperaAction.get(0) ;
            } else  if ( temp == MenuLayoutMode.RIGHT_FULL){
                curSlideAction = rightOperaAction.get(1) ;
            }

        } else{
            curSlideAction = leftOperaAction.get(0) ;
        }

        // The lists never hold null, so this only triggers if no action has been selected yet.
        if(curSlideAction == null){
            return ;
        }

        // A failure in the color lookup or the setters is printed, and the rest of that side's
        // update is skipped.
        try {
            if(temp == MenuLayoutMode.LEFT_FULL || temp == MenuLayoutMode.LEFT_MIDDLE){
                leftBg.setBackgroundColor(ResourceUtils.getColor(context , curSlideAction.getOperaBgColor()));
                leftPromptTv.setText(curSlideAction.getOperaTxtStr());
                leftPromptIv.setImageResource(curSlideAction.getOperaIcon());
            }else {
                rightBg.setBackgroundColor(ResourceUtils.getColor(context , curSlideAction.getOperaBgColor()));
                rightPromptTv.setText(curSlideAction.getOperaTxtStr());
                rightPromptIv.setImageResource(curSlideAction.getOperaIcon());

            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //滑动监听的代理方法
    public SweepMoveDelegate getMoveDelegate() {
        return moveDelegate;
    }

    public void setMoveDelegate(SweepMoveDelegate moveDelegate) {
        this.moveDelegate = moveDelegate;
    }

    // 声明当前item的位置
    public void setPositon(int positon){
        // Index passed back to the delegate; the default -1 means unset, and taps ignore it.
        this.positon = positon ;
    }


    // 手势控制器 专门控制点击和长按
    @Override
    public boolean onDown(MotionEvent e) {
        // The return value is ignored because onTouchEvent discards the detector's result; taps
        // and long presses are still detected.
        return false ;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    // -- 抬起监听回调
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 位置为负时不响应点击
        if(moveDelegate != null && positon >= 0){
            moveDelegate.onItemClick(positon);
        }
        return true ;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false ;
    }

    /**
     * Unlike the tap, there is no position check, so -1 reaches onItemLong when setPositon was
     * never called.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if(moveDelegate != null){
            moveDelegate.onItemLong(positon);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false ;
    }
}
