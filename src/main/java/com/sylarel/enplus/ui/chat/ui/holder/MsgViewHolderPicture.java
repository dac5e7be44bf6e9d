/*
 * Shows a picture message as a thumbnail, and tapping it opens MessagePictureActivity for that
 * message. When an image-type message query reports success, the result is turned into EnMessage
 * items, reversed and mapped to image paths. The current message's position is then found by
 * message id, and a preview dialog is shown over all of those images. The dialog, the image list
 * and the display index are fields, so each later result reuses them.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;
import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;
import com.sylarel.enplus.ui.chat.ui.activity.MessagePictureActivity;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;
import com.sylarel.enplus.ui.common.activity.PreviewBigImageUI;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase implements ImOperationListener, ImEventListener {

    /**
     * Created on the first preview and kept; later results only re-show it with new data.
     */
    private PreviewBigImageUI bigImageUI;
    private ImManager imManager;
    /**
     * Cleared and refilled on each successful query result, in reversed order.
     */
    private List<EnMessage> imageMsgList = new ArrayList<>();
    /**
     * Starts at 0 and keeps its last value when a new result does not contain the current message.
     */
    private int firstDisplayImageIndex = 0;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_picture;
    }


    @Override
    protected String thumbFromSourceFile(String path) {
        // The source path is used unchanged as the thumbnail path.
        return path;
    }


    @Override
    protected void onItemClick() {
        MessagePictureActivity.start(context,message);
    }

    @Override
    public void onImOperation(ImResultCode code,ImOperationType operationType,Object retObj) {
        // Other operation types and failed results are ignored.
        if (operationType == ImOperationType.QUERY_MESSAGE_TYPE && code==ImResultCode.SUCCESS){
            try {
                imageMsgList.clear();
                List<EnMessage> list = MessageTools.convertIMMessageToEnMessageList((List<IMMessage>) retObj);
                imageMsgList.addAll(list);
                // The list is reversed against the query result's order, and both the URL list and
                // the display index are built from this reversed order.
                Collections.reverse(imageMsgList);

                List<String> imageUrls = new ArrayList<>();
                for (EnMessage enMessage : imageMsgList) {
                    imageUrls.add(enMessage.getPath());
                }
                setDisplayIndex();
                List<ImageView> imageViews = new ArrayList<>();
                // Builds one view per position from the display index down to 0, with the holder's
                // own thumbnail last; for example, index 2 gives two new ImageViews followed by
                // thumbnail.
                for (int i = firstDisplayImageIndex;i>=0;i--){
                    ImageView imageView;
                    if (i==0){
                        imageView = thumbnail;
                    }else {
                        imageView = new ImageView(context);
                    }
                    imageViews.add(imageView);
                }
                showDialog(imageViews,imageUrls);
            }catch (Exception e){

            }
        }
    }

    /**
     * 展示大图查看
     */
    private void showDialog(List<ImageView> thumbImageViews,List<String> bigImageUrls) {
        // The dismiss listener is attached only when the dialog is created, because the same
        // instance is reused afterwards.
        if (bigImageUI==null){
            bigImageUI = new PreviewBigImageUI(context);
            bigImageUI.show();
            bigImageUI.showImages(thumbnail,thumbImageViews,bigImageUrls);
            bigImageUI.setChat(true);
            bigImageUI.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    bigImageUI.dismiss();
                }
            });
        }else {
            bigImageUI.show();
            bigImageUI.showImages(thumbnail,thumbImageViews,bigImageUrls);
            bigImageUI.setChat(true);
        }
    }

    @Override
    public void observerCallback(ChatObserverEvent observerEvent, Object result) {

    }

    private void queryImageMessages(){
        imManager = new ImManager(this,this);
        IMMessage message1 = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionTypeEnum(),0);
        imManager.getNimService().queryMessageListByType(MsgTypeEnum.image,message1);
    }

    /**
     * Takes the first entry whose message id matches this holder's message and stops there.
     */
    private void setDisplayIndex(){
        for (int i=0;i<imageMsgList.size();i++){
            EnMessage message1 = imageMsgList.get(i);
            if (compareObjects(this.message,message1)){
                firstDisplayImageIndex = i;
                break;
            }
        }
    }

    /**
     * Two messages count as the same when their message id strings are equal.
     */
    protected boolean compareObjects(EnMessage enMessage1, EnMessage enMessage2){
        return enMessage1.getMsgid().equals(enMessage2.getMsgid());
    }
}
