/*
 * Footer that plays a frame animation while loading. The constructors inflate the layout and take
 * the image's background animation. loading starts the animation and finishing stops it, while
 * begin, normal and progress leave it unchanged.
 */
package com.sylarel.enplus.ui.common.customview.pullrefresh.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylarel.enplus.R;

public class PullRefreshFoot extends FrameLayout implements FooterView{

    private AnimationDrawable mAnimationDrawable;
    private ImageView mRefreshIv;

    public PullRefreshFoot(Context context) {
        this(context,null);
    }

    public PullRefreshFoot(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PullRefreshFoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
        this.addView(view);
        mRefreshIv = ((ImageView) view.findViewById(R.id.refresh_iv));
        // The cast requires refresh_iv's background to be an AnimationDrawable; any other
        // background throws ClassCastException during construction.
        mAnimationDrawable = (AnimationDrawable) mRefreshIv.getBackground();
    }

    @Override
    public void begin() {

    }

    @Override
    public void finishing(float offset, float distance) {
        mAnimationDrawable.stop();
    }

    @Override
    public View getView() {
        // Returns the frame itself, which holds the inflated layout, so callers place the whole
        // footer.
        return this;
    }

    @Override
    public void loading() {
        mAnimationDrawable.start();
    }

    @Override
    public void normal() {

    }

    @Override
    public void progress(float offset, float distance) {

    }
}
