/*
 * Shows one template-file row from a map with the keys name, modifyTime, attachmentSize and id.
 * The icon comes from the name's extension. The date is shortened by how recent it is, and the
 * size is formatted in KB or m. When data[1] is supplied, it is a map of selected ids that
 * switches the selection image between its two states.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.text.DecimalFormat;
import java.util.Map;

public class ModelSelectTemplateHolder extends SweepViewHolder {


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
        return R.layout.item_model_select_template;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this,view);
    }

    @Override
    public void refreshView(Object... data) {
        Map<String,Object> map = (Map<String, Object>) data[0];
        String title = StrUtils.valueOf(map.get("name"));
        titleTv.setText(title);
        // For example, "plan.docx" gives "docx" and picks the docx icon resource.
        avatarIv.setImageResource(ResourceUtils.getIconRes(getFileExtension(title)));
        String date = StrUtils.valueOf(map.get("modifyTime"));
        // Today's times show only "HH:mm", other dates this year show "MM-dd", and older ones show
        // the full date.
        if(DateUtils.isToday(date)){
            dateTv.setText(DateUtils.convertFormat(date,"HH:mm"));
        }else if(DateUtils.isThisYear(date)){
            dateTv.setText(DateUtils.convertFormat(date,"MM-dd"));
        }else{
            dateTv.setText(DateUtils.convertFormat(date,"yyyy-MM-dd"));
        }
        contentTv.setText(formatFileSize(StrUtils.valueOf(map.get("attachmentSize"))));
        // Without a second argument, selectIv keeps its previous background.
        if(data.length>=2){
            Map<String,Object> selectPosition = (Map<String, Object>) data[1];
            // Selection is tested by the row's id as a key in the map; the map's values are never
            // read.
            if(selectPosition.containsKey(map.get("id"))){
                selectIv.setBackgroundResource(R.mipmap.a00_04_duox2);
            }else{
                selectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
            }
        }
    }

    private String getFileExtension(String fileName) {
        // The dot must sit after index 0, so ".hidden" and "readme" both return "".
        return fileName.lastIndexOf(".") > 0 ? fileName.substring(fileName.lastIndexOf(".")+1) : "";
    }

    private String formatFileSize(String fileSize) {
        // A non-numeric size makes Float.parseFloat throw NumberFormatException. 2097152 gives
        // "2.0m", exactly 1048576 gives "1024KB", and 500 gives "0KB".
        float size = Float.parseFloat(fileSize);
        if (size > 1024 * 1024) {
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            return df.format(size / (1024 * 1024)) + "m";
        } else {
            return (int) (size / 1024 ) + "KB";
        }
    }

}
