/*
 * Binds one row of the already-added signer list: name, department name in the post field, a
 * letter avatar and a decision/participant tag that follows the same rules as
 * AddsignSelectViewHolder. A forced mode in OperaBtnBean writes "000" or "001" straight into the
 * bound person. Otherwise the person's stored otherType picks the tag. The delete icon gets a
 * RemoveClickListener on every bind. The row body gets a ContentClickListener only when no mode is
 * set or addSignBoth() is true. Both listeners report to DistributeAdapter.PersonActionListener.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.adapter.DistributeAdapter;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

public class AddsignViewHolder extends RecyclerView.ViewHolder {

    private ImageView headImg;
    private ImageView deleteImg;
    private TextView nameTxt;
    private TextView postTxt;
    private TextView tagTv;
    private LinearLayout contentLayout;

    public AddsignViewHolder(View itemView) {
        super(itemView);

        headImg = itemView.findViewById(R.id.destribute_item_head_iv);
        deleteImg = itemView.findViewById(R.id.destribute_item_delete_iv);
        nameTxt = itemView.findViewById(R.id.destribute_item_name_tv);
        postTxt = itemView.findViewById(R.id.destribute_item_post_tv);
        tagTv = itemView.findViewById(R.id.destribute_item_tag_tv);

        contentLayout = itemView.findViewById(R.id.destribute_item_content_layout);
    }

    /**
     * Mutates person when a mode is forced, so anything that reads otherType after binding sees
     * the forced value rather than the earlier one.
     */
    public void bind(final PersonBean person, OperaBtnBean operaBtnBean,final DistributeAdapter.PersonActionListener actionListener) {

        nameTxt.setText(person.getName());
        postTxt.setText(person.getDeptName());
        ImageLoader.loadLetterAvatar(BaseApplication.getContext(), person.getUserLogo(), person.getName(), headImg);
        if (operaBtnBean != null && operaBtnBean.onlyDecision()) {
            //只能做决策
            tagTv.setBackgroundResource(R.drawable.skin_shape_a1_10_bg);
            tagTv.setTextColor(ResourceUtils.getColor(BaseApplication.getContext(), R.color.Z18));
            tagTv.setText("决策");
            person.setOtherType("000");
        } else if (operaBtnBean != null && operaBtnBean.onlyParticipant()) {
            tagTv.setBackgroundResource(R.drawable.skin_shape_c11_stroke_a1_10_bg);
            tagTv.setTextColor(ResourceUtils.getColor(BaseApplication.getContext(), R.color.A1));
            tagTv.setText("参与");
            person.setOtherType("001");
        } else {
            // Null or any value other than "000" shows the participant tag.
            if ("000".equals(person.getOtherType())) {
                tagTv.setBackgroundResource(R.drawable.skin_shape_a1_10_bg);
                tagTv.setTextColor(ResourceUtils.getColor(BaseApplication.getContext(), R.color.Z18));
                tagTv.setText("决策");
            } else {
                tagTv.setBackgroundResource(R.drawable.skin_shape_c11_stroke_a1_10_bg);
                tagTv.setTextColor(ResourceUtils.getColor(BaseApplication.getContext(), R.color.A1));
                tagTv.setText("参与");
            }
        }
        deleteImg.setOnClickListener(new RemoveClickListener(this,actionListener,person));
        // In a forced mode this bind attaches no body listener, because only one sign type is
        // allowed.
        if (operaBtnBean == null || operaBtnBean.addSignBoth()) {
            contentLayout.setOnClickListener(new ContentClickListener(this,actionListener,person));
        }
    }
}
