/*
 * Binds one person record, given as a string-keyed map, into a list row with a letter avatar, the
 * name, a comma-joined list of roles and a company count. The sweep holder base must call
 * inflateView, which looks up the four views from the inherited view, before refreshView, which
 * writes to those fields directly. getResId names the row layout that holds those view ids.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 企业信息 -- 自然人信息
 */
public class CompanyUserHolder extends SweepViewHolder {

    private ImageView headImage;
    private TextView nameText;
    private TextView postText;
    private TextView companyCountText;


    @Override
    protected void inflateView() {
        headImage = view.findViewById(R.id.head_iv);
        nameText = view.findViewById(R.id.name_tv);
        postText = view.findViewById(R.id.post_tv);
        companyCountText = view.findViewById(R.id.company_count_tv);
    }

    @Override
    public void refreshView(Object... models) {
        // Only the first model is read, and it must be a Map or the cast throws
        // ClassCastException. An empty array leaves the row's previous contents in place.
        if (models.length > 0) {
            Map<String, Object> model = (Map<String, Object>) models[0];
            String name = StrUtils.toStringValue(model.get("name"));
            // The avatar is generated from the name text, so this row needs no image URL.
            headImage.setImageBitmap(AvatarGenerator.getInstance().createLetterAvatar(name));
            nameText.setText(name);
            postText.setText(joinList(model.get("typeJoin")));
            companyCountText.setText("他有" + ValueFormatter.toIntegerString(model.get("toco")) + "家公司");
        }
    }

    private String joinList(Object object) {
        if (object != null && object instanceof ArrayList) {
            List<String> typeJoin = null;
            try {
                typeJoin = (List<String>) object;
            } catch (Exception e) {
            }

            // Items are joined in list order, with a comma only between them: ["董事", "经理"] gives
            // "董事,经理". A null, non-ArrayList or empty value gives an empty string.
            if (typeJoin != null && typeJoin.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (String type : typeJoin) {
                    if ("".equals(buffer.toString())) {
                        buffer.append(type);
                    } else {
                        buffer.append("," + type);
                    }
                }
                return buffer.toString();
            }
        }

        return "";
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_company_info_user;
    }

}
