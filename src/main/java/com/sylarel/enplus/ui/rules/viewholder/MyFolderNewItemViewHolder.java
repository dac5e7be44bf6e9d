/*
 * Swipeable list row for a folder-tree node passed as a raw map: nodeType "1" draws a folder with
 * its text label and hides the download area and date view, and any other value draws a file named
 * by fileName with an extension-based icon. Every bind also sets the modify-time label, the size
 * text and the slide actions. Extra arguments drive the select image: in edit mode files get a
 * checkbox and folders none, while outside edit mode a flag can show it on every row and, for
 * folders, make a tap report the holder's position to an OnPositionClickListener.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 我的文件夹 Item
*/
public class MyFolderNewItemViewHolder extends SweepViewHolder {

    private static final String TAG = MyFolderNewItemViewHolder.class.getSimpleName();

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

    @BindView(R.id.item_down_main_layout)
    LinearLayout downLayout;

    @Override
    protected int getResId() {
        return R.layout.item_folder_layout;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void refreshView(final Object... args) {
        // args[0] must be a map of node fields; every value is read through StrUtils.toSafeString
        // before it is compared or displayed.
        Map itemMap = (Map)args[0];
        String type = StrUtils.toSafeString(itemMap.get("nodeType"));
        //文件夹
        if ("1".equals(type)) {
            downLayout.setVisibility(View.GONE);
            dateTv.setVisibility(View.GONE);
            avatarIv.setImageResource(R.mipmap.wjj);
            titleTv.setText(StrUtils.toSafeString(itemMap.get("text")));
        } else {
            String fileName = StrUtils.toSafeString(itemMap.get("fileName"));
            titleTv.setText(fileName);
            // Shown again for files because a reused holder may have hidden it for a folder.
            downLayout.setVisibility(View.VISIBLE);
            Log.e(TAG, "refreshView: " + getFileExtension(fileName));
            avatarIv.setImageResource(ResourceUtils.getIconResId(getFileExtension(fileName)));
        }


        // Date and size are applied to folders as well as files; when attachmentSize reads as an
        // empty string the size text is blank.
        String date = StrUtils.toSafeString(itemMap.get("modifyTime"));
        if (DateUtils.isToday(date)) {
            rightButtomTv.setText(DateUtils.convertFormat(date, "HH:mm"));
        } else {
            if (DateUtils.isThisYear(date)) {
                rightButtomTv.setText(DateUtils.convertFormat(date, "MM-dd"));
            } else {
                rightButtomTv.setText(DateUtils.convertFormat(date, "yyyy-MM-dd"));
            }
        }
        contentTv.setText(formatFileSize(StrUtils.toSafeString(itemMap.get("attachmentSize"))));

        // Actions are cleared first because holders are reused; the action with code 10001 is
        // added only when the slide-button setting is on.
        sweepView.clearAction();
        if (UserSession.getUserInfoOrDefault().isOpenSlideBtn()) {
            ComEditAction deleteAction = new ComEditAction();
            deleteAction.setAction(10001);
            sweepView.addRightAction(deleteAction);
        }

        //数据大于1个表示是编辑模式 args: 编辑模式flag, 已选中数据集合, 显示选择框flag, 点击事件
        selectIv.setOnClickListener(null);
        // Needed because Android's setOnClickListener makes a view clickable and a null listener
        // does not undo that.
        selectIv.setClickable(false);
        if (args.length > 1) {
            boolean selectFlag = (boolean) args[1];
            // args[3] is optional and defaults to false; for example {item, false} hides the
            // select image, while {item, false, selected, true} shows it.
            boolean onClick = args.length > 3 ? (boolean) args[3] : false;
            //编辑模式
            if (selectFlag) {
                //文件夹
                if ("1".equals(StrUtils.toSafeString(itemMap.get("nodeType")))) {
                    selectIv.setVisibility(View.GONE);
                } else {
                    selectIv.setVisibility(View.VISIBLE);
                    //选中数据不为空
                    if (args.length > 2) {
                        Map<String, Map<String, Object>> selectedMap = (Map<String, Map<String, Object>>)args[2];
                        if (selectedMap.containsKey(StrUtils.toSafeString(itemMap.get("id")))){
                            selectIv.setBackgroundResource(R.mipmap.a00_04_duox2);
                        } else {
                            selectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                        }
                    }
                }
            } else if (onClick) { //非编辑模式下显示选择框
                selectIv.setVisibility(View.VISIBLE);

                // The listener is set only for folders. It is cleared on every bind, so a
                // recycled holder that later binds a file does not keep it.
                if (args.length > 4 && "1".equals(StrUtils.toSafeString(itemMap.get("nodeType")))) {
                    selectIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // args is final and captured, so the listener is read from args[4] at
                            // click time; a null listener ignores the click, and position is the
                            // holder's field as it stands when tapped.
                            OnPositionClickListener clickListener = (OnPositionClickListener)args[4];
                            if (clickListener != null) {
                                clickListener.onPositionClick(position);
                            }
                        }
                    });
                }

                //选中数据不为空
                if (args.length > 2) {
                    // Same selection rule as edit mode: an id in the map gets a00_04_duox2, others
                    // a00_04_duox1.
                    Map<String, Map<String, Object>> selectedMap = (Map<String, Map<String, Object>>)args[2];
                    if ( selectedMap.containsKey(StrUtils.toSafeString(itemMap.get("id")))) {
                        selectIv.setBackgroundResource(R.mipmap.a00_04_duox2);
                    } else {
                        selectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                    }
                }
            } else { //非编辑模式
                selectIv.setVisibility(View.GONE);
            }
        } else {
            selectIv.setVisibility(View.GONE);
        }
    }

    private String getFileExtension(String fileName) {
        // Same rule as the icon lookup needs: text after the last dot, or empty when the dot is
        // missing or first.
        int index = fileName.lastIndexOf(".");
        return index > 0 ? fileName.substring(index + 1) : "";
    }

    private String formatFileSize(String sizeStr) {
        // An empty or null size returns "" before parsing; otherwise, for example, 2048 → "2K" and
        // 3145728 → "3.0M".
        if (TextUtils.isEmpty(sizeStr)) return "";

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

    /**
     * Given the holder's position when a folder's select image is tapped outside edit mode.
     */
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
