package com.sylarel.enplus.ui.chat.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.tools.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.io.File;

/**
 * A picture or video bubble: the thumbnail at a size fit for the list, with the transfer
 * progress over it. Subclasses say how the thumbnail is made from the source file.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;
    protected View progressCover;
    protected TextView progressLabel;

    /** Longest edge of a thumbnail in the list, in pixels. */
    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * ScreenUtil.screenWidth);
    }

    /** Shortest edge of a thumbnail in the list, in pixels. */
    public static int getImageMinEdge() {
        return (int) (76.0 / 320.0 * ScreenUtil.screenWidth);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = findViewById(R.id.message_item_thumb_progress_text);
    }

    @Override
    protected void bindContentView() {
        String thumbPath = message.getThumbPath();
        String path = message.getPath();
        String shown = null;
        if (!TextUtils.isEmpty(thumbPath)) {
            shown = thumbPath;
        } else if (!TextUtils.isEmpty(path)) {
            shown = thumbFromSourceFile(path);
        }
        if (shown == null && message.isHasIMMessage()) {
            shown = message.getThumbPathToBase();
        }
        int edge = getImageMaxEdge();
        if (!TextUtils.isEmpty(shown) && new File(shown).exists()) {
            Glide.with(context).load(new File(shown)).into(thumbnail);
        } else if (!TextUtils.isEmpty(message.getAttachValue("url"))) {
            Glide.with(context).load(message.getPullFileUrl()).into(thumbnail);
            if (message.isPictureType()) {
                downloadAttachment();
            }
        } else {
            thumbnail.setImageResource(R.mipmap.default_no_picture);
        }
        thumbnail.setMaxWidth(edge);
        thumbnail.setMaxHeight(edge);
        thumbnail.setAdjustViewBounds(true);

        boolean transferring = message.getAttachStatusEnum() == AttachStatusEnum.transferring;
        progressCover.setVisibility(transferring ? View.VISIBLE : View.GONE);
        progressLabel.setVisibility(transferring ? View.VISIBLE : View.GONE);
        if (transferring) {
            progressLabel.setText((int) (getAdapter().getProgress(message) * 100) + "%");
        }
    }

    /**
     * The thumbnail made from the source file at path, or null when none can be made.
     */
    protected abstract String thumbFromSourceFile(String path);
}
