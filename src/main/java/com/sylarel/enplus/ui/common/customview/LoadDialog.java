/*
 * A dialog that shows a frame animation and a line of text, and that touches outside it do not
 * close. onCreate inflates the views and attaches the animation to the image. onStart starts the
 * animation and onStop stops it, so it runs only while the dialog is showing. The frame type is
 * read just once, in initData, so setAnimResource must be called before the first show.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.media.FrameLists;

public class LoadDialog extends Dialog {
    private Context mContext;

    private LinearLayout rootLayout;
    private ImageView animImg;
    private AnimImageView mAnimImageView;
    private TextView strTxt;

    /**
     * Defaults to the LOAD frame set.
     */
    private FrameLists.FrameType animType = FrameLists.FrameType.LOAD;
    /**
     * Passed to AnimImageView.start, together with true, each time the dialog starts.
     */
    private final int DURATION_TIME = 60;

    public LoadDialog(Context context) {
        super(context, R.style.ActivityDialog);
        mContext = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_load, null);
        setContentView(rootView);

        animImg = (ImageView) rootView.findViewById(R.id.load_img);
        strTxt = (TextView) rootView.findViewById(R.id.load_txt);
    }

    private void initData() {
        mAnimImageView = new AnimImageView();
        mAnimImageView.setAnimation(animImg, animType);
    }

    public void setAnimResource(FrameLists.FrameType type) {
        animType = type;
    }

    /**
     * Does nothing when the host is a BaseActivity that has already been destroyed, so no window
     * is added to a finished activity. On the first show, onCreate runs inside show(), so strTxt
     * is bound by the time the text is set.
     */
    public void showDialog(String strTip) {
        if (mContext instanceof BaseActivity) {
            if (((BaseActivity) mContext).isDestroyed()) {
                return;
            }
            super.show();
            if (strTxt == null)
                return;
            strTxt.setText(strTip);
        } else {
            super.show();
            if (strTxt == null)
                return;
            strTxt.setText(strTip);
        }
    }

    /**
     * Unlike showDialog, this does not check for a destroyed host. strTxt is set by onCreate,
     * which show() runs on first use.
     */
    public void showSuccess(String successTip) {
        show();
        strTxt.setText(successTip);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mAnimImageView stays null until onCreate has run initData, so the check skips start
        // before then.
        if (mAnimImageView != null)
            mAnimImageView.start(true, DURATION_TIME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAnimImageView != null)
            mAnimImageView.stop();
    }
}
