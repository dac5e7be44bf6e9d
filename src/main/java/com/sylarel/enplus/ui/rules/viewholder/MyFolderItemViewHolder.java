/*
 * Swipeable list row for one folder file: refreshView takes a MyFolderItemBean and fills the
 * title, an icon chosen from the file extension, a modify-time label and a readable size. getResId
 * names the layout and inflateView binds the annotated fields through ButterKnife, so that binding
 * must happen before refreshView touches them. Optional extra arguments turn on a multi-select
 * image whose look depends on whether the bean's id is in a selection map.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 我的文件夹 item
 */
public class MyFolderItemViewHolder extends SweepViewHolder {

    private static final String TAG = MyFolderItemViewHolder.class.getSimpleName();

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.tv_right_buttom)
    TextView rightButtomTv;
    @BindView(R.id.select_iv)
    ImageView selectIv;

    @Override
    protected int getResId() {
        return R.layout.item_icon_normal_four;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void refreshView(Object... args) {
        // args[0] must be a MyFolderItemBean; an empty array or another type fails here.
        MyFolderItemBean bean = (MyFolderItemBean) args[0];
        String fileName = bean.getFileName();
        titleTv.setText(fileName);

        Log.e(TAG, "refreshView: " + getFileExtension(fileName));
        avatarIv.setImageResource(ResourceUtils.getIconResId(getFileExtension(fileName)));

        String date = bean.getModifyTime();
        // Label by age of the modify time: today gives hours and minutes, earlier this year gives
        // month and day, older years give the full date.
        if (DateUtils.isToday(date)) {
            rightButtomTv.setText(DateUtils.convertFormat(date, "HH:mm"));
        } else {
            if (DateUtils.isThisYear(date)) {
                rightButtomTv.setText(DateUtils.convertFormat(date, "MM-dd"));
            } else {
                rightButtomTv.setText(DateUtils.convertFormat(date, "yyyy-MM-dd"));
            }
        }
        contentTv.setText(formatFileSize(bean.getAttachmentSize()));

        // Holders are reused, so old actions are cleared before the action with code 10001 is
        // added, and it is added only when the user's slide-button setting is on.
        sweepView.clearAction();
        if (UserSession.getUserInfoOrDefault().isOpenSlideBtn()) {
            ComEditAction deleteAction = new ComEditAction();
            deleteAction.setAction(10001);
            sweepView.addRightAction(deleteAction);
        }

        //数据大于1个标示是多选状态；否则为普通模式
        if (args.length > 1) {
            // When args[1] is true the select image shows; args[2], if present, is a map keyed by
            // bean id that picks the selected or unselected image.
            boolean selectFlag = (boolean) args[1];
            if (selectFlag) {
                selectIv.setVisibility(View.VISIBLE);
                if (args.length > 2) {
                    Map<String, MyFolderItemBean> map = (Map<String, MyFolderItemBean>) args[2];
                    if (map.containsKey(bean.getId())) {
                        selectIv.setBackgroundResource(R.mipmap.a00_04_duox2);
                    } else {
                        selectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                    }
                }
            } else {
                selectIv.setVisibility(View.GONE);
            }
        } else {
            selectIv.setVisibility(View.GONE);
        }
    }

    private String getFileExtension(String fileName) {
        // Requiring index > 0 gives "report.pdf" → "pdf", while "notes" and ".hidden" both give an
        // empty extension.
        int index = fileName.lastIndexOf(".");
        return index > 0 ? fileName.substring(index + 1) : "";
    }

    /**
     * The size string is in bytes and the tests are strict: 1536 → "1K" (truncated), 1048576 →
     * "1024K", 2621440 → "2.5M". A non-numeric string makes parseFloat throw.
     */
    private String formatFileSize(String sizeStr) {
        float size = Float.parseFloat(sizeStr);
        if (size > 1024 * 1024) {
            DecimalFormat format = new DecimalFormat("0.0");
            return format.format(size / (1024 * 1024)) + "M";
        } else if (size > 1024) {
            return ((int) (size / 1024)) + "K";
        } else {
            return ((int) size) + "B";
        }
    }
}
