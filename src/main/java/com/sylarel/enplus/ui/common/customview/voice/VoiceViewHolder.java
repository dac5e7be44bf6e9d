/*
 * Draws one conversation row whose item view holds both a left and a right layout, of which
 * setData shows exactly one. Robot results show their text on the left; other results show their
 * text on the right with an avatar taken from the current user session, either the stored logo or
 * a circle generated from the name.
 */
package com.sylarel.enplus.ui.common.customview.voice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.main.bean.VoiceResult;

public class VoiceViewHolder extends RecyclerView.ViewHolder {

    /**
     * 左边布局
     */
    private LinearLayout leftLayout ;
    private ImageView   leftIv ;
    private TextView contentLeftTv ;

    /**
     * 右边布局
     */
    private RelativeLayout rightLayout ;
    private ImageView rightIv ;
    private TextView contentRightTv ;

    public VoiceViewHolder(View itemView) {
        super(itemView);
        contentLeftTv = (TextView) itemView.findViewById(R.id.voice_item_content_left_tv);
        contentRightTv = (TextView) itemView.findViewById(R.id.voice_item_content_right_tv);

        leftIv = (ImageView) itemView.findViewById(R.id.voice_item_head_left_tv);
        rightIv = (ImageView) itemView.findViewById(R.id.voice_item_head_right_tv);

        leftLayout = (LinearLayout) itemView.findViewById(R.id.voice_item_content_left_layout);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.voice_item_content_right_layout);

    }


    public void setData(Context context, VoiceResult voiceResult){
        // A null result or one without params returns before any view is touched, so a recycled
        // row keeps whatever it showed before.
        if(voiceResult == null || voiceResult.getParams() == null){
            return  ;
        }

        // Each branch sets the visibility of both layouts, since a recycled row may have shown the
        // other side.
        if(voiceResult.isRobot()){
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);

            contentLeftTv.setText(voiceResult.getContent());

        }else {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            contentRightTv.setText(voiceResult.getContent());
            // With no logo stored, an avatar bitmap is built from the user's name; otherwise the
            // logo is loaded into rightIv, with the a00_03_ger image resource also passed to the
            // loader.
            if(TextUtils.isEmpty(UserSession.getUserInfoOrDefault().getUserLogo())){
                rightIv.setImageBitmap(AvatarGenerator.getInstance().createCircleAvatar(UserSession.getUserInfoOrDefault().getName()));
            }else {
                ImageLoader.loadImageClearTag(context,UserSession.getUserInfoOrDefault().getUserLogo(), R.mipmap.a00_03_ger,rightIv);
            }
        }

    }

}
