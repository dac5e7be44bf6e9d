/*
 * Forwards chat messages and shares recent items through NimService, then shows a success dialog.
 * Dismissing that dialog posts a ContactEvent. One shared instance holds the current mode, set by
 * init or by the image-forward call. In sharing mode, dismissing the dialog also finishes the
 * activities in the ActivityStack. Forward calls open a TranspondDialog and send only when its
 * listener hands back a message, while sharing builds and sends messages directly.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import android.content.Context;
import android.content.DialogInterface;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ContactEvent;
import com.sylarel.enplus.ui.chat.im.NimService;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.bean.ShareRecentBean;
import com.sylarel.enplus.ui.chat.ui.bean.TranspondObjectBean;
import com.sylarel.enplus.ui.chat.ui.customview.TranspondDialog;
import com.sylarel.enplus.ui.common.customview.AnimAlertDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

/**
 * 转发管理类
 *
 */

public class TranspondControl {
    /**
     * Items to share, set by init(List). A null or empty list makes sendShareMessage return
     * without sending or showing anything.
     */
    private List<ShareRecentBean> shareList;
    private Context mContext;
    private IListener listener;
    private EnMessage enMessage;
    private final int Transpond_Param=0;
    private final int Share_Param=1;
    /**
     * Read when the success dialog is dismissed. Each init and sendTranspondImgMessage overwrite
     * it, so the last of these calls decides.
     */
    private int currentType;
    private TranspondControl() {
    }
    /**
     * The JVM creates the instance only when get first touches this holder, and class
     * initialization runs once, so every caller shares it.
     */
    private static class SingletonHolder{
        public static TranspondControl instance= new TranspondControl();
    }
    public  static TranspondControl get(){
        return SingletonHolder.instance;
    }
    /**
     * sendTranspondMessage reads the message stored here, so this must be called before it.
     */
    public void init(EnMessage enMessage){
        this.enMessage=enMessage;
        currentType=Transpond_Param;
    }
    /**
     * 初始化数据
     */
    public void init(List<ShareRecentBean> shareList){
        this.shareList=shareList;
        currentType=Share_Param;
    }
    public void setListener(IListener listener){
        this.listener=listener;
    }
    public interface IListener{
        void endSendMsg();
    }
    /**
     *
     * @param transpondObjectBean 发送给对象
     * @param path 图片路径
     */
    public void sendTranspondImgMessage(final Context context, TranspondObjectBean transpondObjectBean, String path,IMMessage imMessage){
       // Image forwarding ignores any earlier init and uses forwarding mode, so dismissing its
       // dialog does not finish activities.
       currentType=Transpond_Param;
       TranspondDialog transpondDialog =new TranspondDialog(context);
       transpondDialog.show();
       transpondDialog.setData(path,transpondObjectBean,imMessage);
       transpondDialog.seTransPondListener(new TranspondDialog.TransPondListener() {
            @Override
            public void sendMessage(IMMessage imMessage) {
                // The message is sent first, then the context is stored, because showSuccess
                // builds its dialog from mContext.
                sendIMMessage(imMessage);
                mContext=context;
                showSuccess("已发送");
            }
        });
    }

    public void sendTranspondMessage(final Context context,TranspondObjectBean transpondObjectBean){
        //创建转发消息
        TranspondDialog transpondDialog =new TranspondDialog(context);
        transpondDialog.show();
        transpondDialog.setData(enMessage,transpondObjectBean);
        transpondDialog.seTransPondListener(new TranspondDialog.TransPondListener() {
            @Override
            public void sendMessage(IMMessage imMessage) {
                sendIMMessage(imMessage);
                mContext=context;
                showSuccess("已发送");
            }
        });
    }

    public void sendShareMessage(Context context,TranspondObjectBean transpondObjectBean){
        if(shareList==null)return;
        if(shareList.size()==0)return;
        IMMessage imMessage=null;
        for (ShareRecentBean bean : shareList) {
            // Type "0" becomes a text message with the content as its body. Any other type treats
            // the content as a file path and sends an image, skipping paths with no file.
            if("0".equals(bean.getType())){
                imMessage = MessageBuilder.createTextMessage(transpondObjectBean.getId(), transpondObjectBean.getSessionTypeEnum(),
                        bean.getContent());
            }else {
                File file=new File(bean.getContent());
                if(file.exists()){
                    imMessage=MessageBuilder.createImageMessage(transpondObjectBean.getId(),transpondObjectBean.getSessionTypeEnum(),file,file.getName());
                }else {
                    continue;
                }
            }
            // imMessage is not reset per item; an item that builds nothing skips the send.
            sendIMMessage(imMessage);
        }
        // Shown if any item built a message. With a text item then a missing file, the text is
        // sent and the dialog appears. With only missing files nothing is shown.
        if(imMessage!=null){
            mContext=context;
            showSuccess("完成共享");
        }
    }
    private void sendIMMessage(IMMessage imMessage){
        if(imMessage!=null)  new NimService().sendMessage2(imMessage,false);
    }

    /**
     * 显示成功
     */
    private void showSuccess(String message){
        // mContext must be set just before this call. It is cleared once the dialog is built, so
        // the singleton keeps no Context after the call.
        AnimAlertDialog animAlertDialog=new AnimAlertDialog(mContext, AnimAlertDialog.DialogType.SUCCESS);
        mContext=null;
        animAlertDialog.showDialog(message);
        animAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               if(currentType==Share_Param){
                   ActivityStack.getInstance().finishAllActivities();
               }
                RxBus.getInstance().post(new ContactEvent());
            }
        });
    }

}
