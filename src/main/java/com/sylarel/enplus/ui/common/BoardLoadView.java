/*
 * A loading panel with a frame animation of type LOAD on one image. show makes the panel visible
 * and starts the animation with a duration of 60. hide sets it to GONE and stops the animation.
 * Both constructors build the layout first, because initAnimation needs loadImage to exist.
 */
package com.sylarel.enplus.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.AnimImageView;
import com.sylarel.enplus.ui.common.media.FrameLists;

public class BoardLoadView extends LinearLayout {

    private Context context;

    private ImageView loadImage;

    private AnimImageView animImageView;
    private final int duration=60;

    private FrameLists.FrameType loadState= FrameLists.FrameType.LOAD;

    public BoardLoadView(Context context) {
        super(context);
        this.context = context;
        initLayout();
        initAnimation();
    }

    public BoardLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        initAnimation();
    }

    private void initLayout(){
        // The layout is inflated without a parent, so the params given to addView decide its size:
        // the full screen width and the height of this view.
        View view= LayoutInflater.from(context).inflate(R.layout.item_board_chart_load,null);
        addView(view,new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        loadImage=(ImageView) view.findViewById(R.id.load_img);
    }

    private void initAnimation() {
        animImageView = new AnimImageView();
        animImageView.setAnimation(loadImage,loadState);
    }

    public void show() {
        setVisibility(VISIBLE);
        if (animImageView != null) {
            animImageView.start(true,duration);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (animImageView != null) {
            animImageView.stop();
        }
    }
}
