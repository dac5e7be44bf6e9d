/*
 * Pull-to-refresh header that wraps an inflated layout whose height starts at zero and is driven
 * by setHeaderHeight. Its image's frame animation runs only in the REFRESHING state;
 * setHeaderState stops it for every other state. getHeaderHeight reports the container's laid-out
 * height.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarel.enplus.R;

/**
 * 自定义下拉voice刷新listview 的头部
 */
public class RefreshHeader extends LinearLayout {

    private View mContainer;
    private RelativeLayout rl_my_content;
    private ImageView mRefreshIv;
    AnimationDrawable mAnimationDrawable;

    

    public final static int PULL_TO_REFRESH = 0;
    public final static int RELEASE_TO_REFRESH = 1;
    public final static int REFRESHING = 2;

    int mState=PULL_TO_REFRESH;
    /**
     * Lets the first setHeaderState call run even when it repeats the default PULL_TO_REFRESH
     * state.
     */
    boolean isFirst=true;
    
    public RefreshHeader(Context context) {
        super(context);
        init(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Zero height keeps the header collapsed until setHeaderHeight enlarges it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);

        mContainer = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);  //动态加载布局
        addView(mContainer, lp);

        rl_my_content = findViewById(R.id.header_content);
        mRefreshIv = findViewById(R.id.refresh_iv);
        // The refresh image's background must be an AnimationDrawable for this cast to succeed.
        mAnimationDrawable= (AnimationDrawable) mRefreshIv.getBackground();

    }
    
    /**
     * 设置下拉状态
     * @param state
     */
    public void setHeaderState(int state){
        // A repeated state is ignored, so the same start or stop is not issued again.
        if(state == mState&&!isFirst){
            return;
        }
        isFirst=false;
        switch (state){
            case RELEASE_TO_REFRESH:
                mAnimationDrawable.stop();
                break;
                
            case PULL_TO_REFRESH:
                mAnimationDrawable.stop();
                break;
                
            case REFRESHING:
                mAnimationDrawable.start();
                break;

            default:
                mAnimationDrawable.stop();
                break;
        }
        mState=state;
    }

    public int getHeaderHeight() {
        // Returns the size from the last layout pass, so it can lag behind a height that was just
        // set.
        return mContainer.getHeight();
    }

    public void setHeaderHeight(int height) {
        // Negative inputs are clamped so the container collapses to zero height instead.
        if(height<0){
            height=0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

}
