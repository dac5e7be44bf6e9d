/*
 * Long-press action popup for a chat message. The caller sets the message, the task permission and
 * a listener, then calls showPopupWindow with the bubble view. That method picks an arrow offset
 * from the message direction and type. It drops the popup below the anchor when too little room
 * sits above it (calculatePopWindowPos), and otherwise places it just above. It then shows or
 * hides the copy, forward, remind, task and revoke items. A tap on any bound item reports a fixed
 * index to OnItemClickListener and dismisses the popup, and setMessageType must come before
 * showPopupWindow because that code reads messageType without a null check.
 */
package com.sylarel.enplus.ui.task.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.util.DisplayUtil;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomAttachment;
import com.sylarel.enplus.ui.chat.ui.tools.ScreenUtil;

/**
 * 聊天界面的长按popwindow
 */

public class TaskPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "TaskPopupWindow";
    private Rect mRect = new Rect();
    /**
     * Reused buffer for the anchor's screen position, where [0] is x and [1] is y; it is refilled
     * on every showPopupWindow call.
     */
    private final int[] mLocation = new int[2];
    private OnItemClickListener mItemClickListener;
    @BindView(R.id.copy_tv)
    TextView copyTv;//复制的文本
    @BindView(R.id.copy_layout)
    FrameLayout copyLayout;//复制的布局
    @BindView(R.id.transpond_ll)
    LinearLayout transpondLl;//转发
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_layout)
    FrameLayout deleteLayout;
    @BindView(R.id.remind_tv)
    TextView remindTv;
    @BindView(R.id.remind_layout)
    FrameLayout remindLayout;
    @BindView(R.id.task_tv)
    TextView taskTv;
    @BindView(R.id.task_layout)
    FrameLayout taskLayout;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.more_layout)
    FrameLayout moreLayout;
    @BindView(R.id.task_choose)
    LinearLayout taskChoose;
    private String mLikeStr;
    private final ImageView ivDown;

    private final ImageView ivUp;
    private final boolean isReceivedMessage;
    /**
     * Pixel value fixed in the constructor from 50 dp; calculatePopWindowPos compares the room
     * above the anchor against it.
     */
    public final int height;//pop布局的高度
    private EnMessage messageType;//消息的类型，根据不同类型来判断显示隐藏的按钮
    /**
     * Defaults to false, so the task item stays hidden until the caller grants it through
     * setHasTaskPower.
     */
    private boolean hasTaskPower=false;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @BindView(R.id.ll_copy_vertical)
     LinearLayout llCopyVertical;
    @BindView(R.id.transpond_layout)
    FrameLayout transpondLayout;
    @BindView(R.id.ll_revoke_message)
    LinearLayout llRevoke;
    @BindView(R.id.revoke_message_layout)
    FrameLayout revokeLayout;
    @BindView(R.id.ll_delete_vertical)
    LinearLayout llDeleteVertical;
    @BindView(R.id.ll_remind_vertical)
    LinearLayout llRemindVertical;
    private final boolean isFirstPosition;

    /**
     * isReceived selects the rules for left-side received messages and also hides the revoke item.
     * The arrow images are looked up directly before ButterKnife.bind fills the annotated fields
     * from the same inflated view.
     */
    public TaskPopupWindow(Context context, boolean isReceived, boolean isFirstPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_task_chat, null, false);
        ivDown = (ImageView) view.findViewById(R.id.iv_arrow_down);
        ivUp = (ImageView) view.findViewById(R.id.iv_arrow_up);
        setContentView(view);
        ButterKnife.bind(this, view);
        isReceivedMessage = isReceived;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is a fixed 50 dp converted to pixels, while the width wraps whichever items end
        // up visible.
        setHeight(ScreenUtil.dip2px(50.0F));
        height = getHeight();
        setOutsideTouchable(true);
        update();
        // A fully transparent ColorDrawable lets the item drawables show with no frame, and
        // together with setOutsideTouchable(true) lets a touch outside close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        this.isFirstPosition = isFirstPosition;

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setMessageType(EnMessage messageType) {
        this.messageType = messageType;
    }

    public void setHasTaskPower(boolean hasTaskPower) {
        this.hasTaskPower = hasTaskPower;
    }
    /**
     * 在指定控件附近显示一个popwindow，已显示时则关闭
     */
    public void showPopupWindow(View parent) {
        // The anchor's screen coordinates feed both the arrow offset and the showAtLocation
        // position further down.
        parent.getLocationOnScreen(mLocation);
        Log.e(TAG, "showPopupWindow:   mLocation[0] :" + mLocation[0] + "   parent.getWidth() " + parent.getWidth());
        // Left margin given to the visible arrow image, so the arrow lines up with the bubble.
        int popupLeft=0;//popup左边显示的位置
        // 左边收到的消息
        if (isReceivedMessage) {
            // Received text puts the arrow at five sixths of the bubble width, e.g. width 600
            // gives 500; other received types centre it at width/2, e.g. 300.
            if(messageType.isTextType()) {
                popupLeft = parent.getWidth() * 5 / 6;
            }else{
                popupLeft = parent.getWidth()/2;
            }
        } else {
            if (messageType.isTextType()) {
                // Sent text offsets from the bubble's x. Bubbles narrower than 250 px use width/7,
                // e.g. x 100 and width 200 give 100 + 28 = 128; wider ones use width/3, e.g. x 100
                // and width 600 give 300.
                if (parent.getWidth() < 250) {
                    popupLeft = mLocation[0]+parent.getWidth()/7;
                } else {
                    popupLeft = mLocation[0]+parent.getWidth()/3;
                }
            }else{
                // On this branch only checkshowTransPond decides. Sticker, picture and file
                // messages use x/2 + width/4, e.g. x 400 and width 400 give 300; other sent types
                // use x/3.
                if(checkshowTransPond() && !messageType.isTextType()){
                    popupLeft = mLocation[0]/2+parent.getWidth()/4;
                }else{
                    popupLeft = mLocation[0]/3;
                }
            }
        }

        // Calling again while shown closes the popup, and the visibility updates at the end still
        // run in both cases.
        if (isShowing()) {

            dismiss();

        } else {

            // true means the anchor sits too close to the title bar, so the popup opens below it
            // with the up arrow; otherwise it opens above with the down arrow.
            boolean isUp = calculatePopWindowPos(parent);
            if (isUp) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ivUp.getLayoutParams();
                // Only the arrow that will be visible gets the margin; the other is set GONE so
                // the layout reserves no space for it.
                param.setMargins(popupLeft, 0, 0, 0);
                ivUp.setLayoutParams(param);
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                showAsDropDown(parent);
            } else {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ivDown.getLayoutParams();
                param.setMargins(popupLeft, 0, 0, 0);
                ivDown.setLayoutParams(param);
                ivUp.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                if(isReceivedMessage){
                    if(!messageType.isTextType()){
                        // Every above-anchor placement uses y = anchor top - popup height - 10,
                        // leaving a 10 px gap; received non-text messages also shift x 30 px left
                        // of the anchor.
                        showAtLocation(parent, Gravity.NO_GRAVITY, mLocation[0] - 30, mLocation[1] - getHeight() - 10);
                    }else{
                        // Text bubbles in either direction start the popup at a fixed x of 50 px
                        // rather than at the anchor.
                        showAtLocation(parent, Gravity.NO_GRAVITY, 50, mLocation[1] - getHeight() - 10);
                    }
                }else{
                    if(!messageType.isTextType()){
                        // Messages of type "100" are treated as carrying a CustomAttachment.
                        // Attachment type 3 shifts the popup half the anchor width to the left,
                        // and type 1000 shifts it 20 dp to the right.
                        if("100".equals(messageType.getType())) {
                            CustomAttachment customAttachment = (CustomAttachment)messageType.getImMessage().getAttachment();
                            if(customAttachment!=null){
                                if(customAttachment.getType()==3){
                                    showAtLocation(parent, Gravity.NO_GRAVITY, mLocation[0] - parent.getWidth()/2, mLocation[1] - getHeight() - 10);
                                }else if(customAttachment.getType()==1000){
                                    showAtLocation(parent, Gravity.NO_GRAVITY, mLocation[0] + ScreenUtils.dp2px(20.0F), mLocation[1] - getHeight() - 10);
                                }
                            }
                        }else {
                            showAtLocation(parent, Gravity.NO_GRAVITY, mLocation[0] , mLocation[1] - getHeight() - 10);
                        }
                    }else{
                        showAtLocation(parent, Gravity.NO_GRAVITY, 50, mLocation[1] - getHeight() - 10);
                    }
                }
            }
        }
        // When forward shows, the delete item sits in the middle and takes the centre background;
        // otherwise delete gets the left-edge one.
        if (checkshowTransPond()){
            transpondLl.setVisibility(View.VISIBLE);
            deleteLayout.setBackgroundResource(R.drawable.sns_pop_window_center_bg);
        }else{
            transpondLl.setVisibility(View.GONE);
            deleteLayout.setBackgroundResource(R.drawable.sns_pop_window_left_bg);
        }
        // The task item and its divider need both a text message and hasTaskPower; copy and remind
        // with their dividers need only a text message.
        taskLayout.setVisibility(messageType.isTextType()&& hasTaskPower?View.VISIBLE:View.GONE);
        taskChoose.setVisibility(messageType.isTextType() && hasTaskPower ?View.VISIBLE:View.GONE);
        copyLayout.setVisibility(messageType.isTextType()?View.VISIBLE:View.GONE);
        llCopyVertical.setVisibility(messageType.isTextType()?View.VISIBLE:View.GONE);
        remindLayout.setVisibility(messageType.isTextType()?View.VISIBLE:View.GONE);
        llRemindVertical.setVisibility(messageType.isTextType()?View.VISIBLE:View.GONE);
        // For non-text messages copy is hidden, so the forward item becomes the leftmost and takes
        // the left-edge background.
        transpondLayout.setBackgroundResource(messageType.isTextType()?R.drawable.sns_pop_window_center_bg:R.drawable.sns_pop_window_left_bg);
        // Revoke and its divider are only offered on sent messages.
        revokeLayout.setVisibility(isReceivedMessage?View.GONE:View.VISIBLE);
        llRevoke.setVisibility(isReceivedMessage?View.GONE:View.VISIBLE);
    }

    /**
     * 判断锚点上方的空间是否不足以显示pop，不足时向下弹出
     */
    public boolean calculatePopWindowPos(final View anchorView) {

        final int[] windowPos = new int[2];

        anchorView.getLocationOnScreen(windowPos);
        anchorView.getHeight();
        DisplayUtil.getScreenWidth(anchorView.getContext());
        DisplayUtil.getScreenHeight(anchorView.getContext());
        // True when the gap between the anchor's top and the title bar is smaller than the popup
        // height. For example, anchor y 150, title bar 100 and height 150 leave a gap of 50, so
        // the popup goes below.
        return windowPos[1] - UserSession.getTitleBarHeight() < height;
    }

    public boolean checkshowTransPond() {
        // True for text, sticker, picture and file messages. showPopupWindow uses it both for the
        // arrow offset of sent non-text messages and for showing the forward row.
        return messageType.isTextType() || messageType.isStickerType() || messageType.isPictureType() || messageType.isFileType() ;
    }

    @OnClick({R.id.copy_layout, R.id.transpond_layout, R.id.delete_layout, R.id.remind_layout, R.id.task_layout,R.id.revoke_message_layout, R.id.more_layout})
    @Override
    public void onClick(View view) {
        // Each item reports a fixed index: copy 0, forward 1, delete 2, remind 3, task 4, revoke
        // 5, more 6. The popup is dismissed after every tap, even when no listener is set.
        switch (view.getId()) {
            case R.id.copy_layout:
                if (mItemClickListener != null) {
                    mItemClickListener.onPopItemClick(0);
                }
                dismiss();
                break;
            case R.id.transpond_layout:
                if (mItemClickListener != null) {
                    mItemClickListener.onPopItemClick(1);
                }
                dismiss();
                break;
            case R.id.delete_layout:
                if (mItemClickListener != null) {
                    mItemClickListener.onPopItemClick(2);
                }
                dismiss();
                break;
            case R.id.remind_layout:
                if (mItemClickListener != null) {
                    mItemClickListener.onPopItemClick(3);
                }
                dismiss();
                break;
            case R.id.task_layout:  // 发起任务
                if (mItemClickListener != null) {
                    mItemClickListener.onPopItemClick(4);
                }
                dismiss();
                break;
            case R.id.revoke_message_layout:  // 撤销
                if (mItemClickListener != null) {
                    mItemClickListener.onPopItemClick(5);
                }
                dismiss();
                break;
            case R.id.more_layout:  // 更多
                if (mItemClickListener != null) {
                    mItemClickListener.onPopItemClick(6);
                }
                dismiss();
                break;
        }
    }

    /**
     * Callback for item taps, using the index values assigned in onClick.
     */
    public interface OnItemClickListener {

        void onPopItemClick(int index);
    }
}
