/*
 * Fills a confirm dialog for forwarding. setData shows the receiver's name and avatar, shows the
 * content as a picture or as text with emoticons, and keeps an IMMessage addressed to the
 * receiver. The send button dismisses the dialog and passes that message to the listener.
 * ensureViews looks the views up while headIv is still null.
 */
package com.sylarel.enplus.ui.chat.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.bean.TranspondObjectBean;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Asks before forwarding: shows who gets it and what goes (the text or the picture), and hands the
 * message to send to the listener on "发送".
 */
public class TranspondDialog extends Dialog {

    /**
     * Gets the message to send once the user confirms.
     */
    public interface TransPondListener {
        void sendMessage(IMMessage imMessage);
    }

    private ImageView headIv;
    private TextView nameTv;
    private TextView contentTv;
    private ImageView imageIv;
    private TransPondListener listener;
    private IMMessage message;

    public TranspondDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_transpond);
        ensureViews();
        findViewById(R.id.transpond_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.transpond_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; if no message or listener is set, nothing is sent.
                dismiss();
                if (listener != null && message != null) {
                    listener.sendMessage(message);
                }
            }
        });
    }

    private void ensureViews() {
        if (headIv == null) {
            headIv = findViewById(R.id.transpond_head_iv);
            nameTv = findViewById(R.id.transpond_name_tv);
            contentTv = findViewById(R.id.transpond_content_tv);
            imageIv = findViewById(R.id.transpond_image_iv);
        }
    }

    public void seTransPondListener(TransPondListener listener) {
        this.listener = listener;
    }

    private void showReceiver(TranspondObjectBean receiver) {
        ensureViews();
        nameTv.setText(receiver.getReceiveName());
        String head = receiver.getReceiveHead();
        // An empty head path gives a null URL; otherwise the attachment base URL is put in front
        // of it. The name goes to loadLetterAvatar either way.
        String url = TextUtils.isEmpty(head) ? null : UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + head;
        ImageLoader.loadLetterAvatar(getContext(), url, receiver.getReceiveName(), headIv);
    }

    private void showPicture(String path) {
        contentTv.setVisibility(View.GONE);
        imageIv.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), new File(path), imageIv);
    }

    private void showText(String text) {
        imageIv.setVisibility(View.GONE);
        contentTv.setVisibility(View.VISIBLE);
        MoonUtil.identifyFaceExpression(getContext(), contentTv, text, 0);
    }

    /**
     * Forwards a picture: the message is already made.
     */
    public void setData(String path, TranspondObjectBean receiver, IMMessage imMessage) {
        showReceiver(receiver);
        showPicture(path);
        // The message is kept as given; a null here means send only closes the dialog.
        this.message = imMessage;
    }

    /**
     * Forwards a chat message: a copy of it is made for the receiver.
     */
    public void setData(EnMessage enMessage, TranspondObjectBean receiver) {
        showReceiver(receiver);
        if (enMessage == null) {
            // With no message the receiver is still shown, but any message kept from an earlier
            // setData stays unchanged.
            return;
        }
        String id = receiver.getId();
        // A picture is forwarded as a new image message only when it has a local file path; a
        // picture without one falls through to the later branches.
        if (enMessage.isPictureType() && !TextUtils.isEmpty(enMessage.getTranspondPath())) {
            File file = new File(enMessage.getTranspondPath());
            showPicture(file.getAbsolutePath());
            message = MessageBuilder.createImageMessage(id, receiver.getSessionTypeEnum(), file, file.getName());
        } else if (enMessage.isLocationType()) {
            showText("[位置] " + enMessage.getAttachValue("address"));
            message = MessageBuilder.createLocationMessage(id, receiver.getSessionTypeEnum(),
                    NumberUtils.toDouble(enMessage.getAttachValue("latitude")),
                    NumberUtils.toDouble(enMessage.getAttachValue("longitude")), enMessage.getAttachValue("address"));
        } else if (enMessage.isStickerType() && enMessage.isHasIMMessage() && enMessage.getImMessage().getAttachment() != null) {
            showText(TextUtils.isEmpty(enMessage.getContent()) ? "[贴图]" : enMessage.getContent());
            message = MessageBuilder.createCustomMessage(id, receiver.getSessionTypeEnum(), enMessage.getContent(),
                    enMessage.getImMessage().getAttachment());
        } else {
            showText(enMessage.getContent());
            // All other types are forwarded as a text message with the same content.
            message = MessageBuilder.createTextMessage(id, receiver.getSessionTypeEnum(), enMessage.getContent());
        }
    }
}
