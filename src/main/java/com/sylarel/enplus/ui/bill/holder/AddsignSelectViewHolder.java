/*
 * Binds one row of a person picker for adding signers. refreshView reads a positional argument
 * array and fills the name, a 借调/兼岗 label, the avatar, the post, a decision/participant tag, the
 * selected or greyed state and an optional phone entry. The tag only appears for people whose id
 * is a key of the sender map. A tap on the tag flips the otherType stored in that map entry and
 * reports the entry through OnPersonActionListener. Avatar and phone taps go through
 * UserInfoClickListener and PhoneClickListener. The OperaBtnBean is read during each refreshView,
 * so setOperaBtnBean has to be called before binding.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.listener.PersonSelectListener;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class AddsignSelectViewHolder extends SweepViewHolder {

    private LinearLayout phoneLayout;
    private LinearLayout infoLayout;
    private ImageView logoImg;
    private ImageView selectImg;

    private TextView nameTxt;
    private TextView addPostTv;
    private TextView postTxt;
    private ImageView alphaImg;

    private RelativeLayout signStatusLayout;
    private TextView tagTv;           //增签标签

    /**
     * Loaded once per holder in inflateView, so each refreshView only swaps which drawable
     * reference the checkbox shows.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private Drawable enableSelectDrawable;

    /**
     * Optional sign-mode restriction. When it is null, the tag follows the sender's stored
     * otherType and tapping the tag toggles it.
     */
    private OperaBtnBean operaBtnBean;

    @Override
    protected int getResId() {
        return R.layout.item_addsign_select_person_user;
    }

    @Override
    protected void inflateView() {
        phoneLayout = view.findViewById(R.id.select_person_item_phone_layout);
        infoLayout = view.findViewById(R.id.select_person_item_info_layout);
        logoImg = view.findViewById(R.id.select_person_item_logo_img);
        selectImg = view.findViewById(R.id.select_person_item_select_img);

        nameTxt = view.findViewById(R.id.select_person_item_name_txt);
        addPostTv = view.findViewById(R.id.select_person_item_addpost_tv);
        postTxt = view.findViewById(R.id.select_person_item_post_txt);
        alphaImg = view.findViewById(R.id.select_person_item_alpha_iv);

        signStatusLayout = view.findViewById(R.id.add_sign_status_layout);
        tagTv = view.findViewById(R.id.add_sign_item_tag_tv);

        selectedDrawable = ResourceUtils.getDrawable(getContext(),R.mipmap.a00_04_duox2);
        unselectedDrawable = ResourceUtils.getDrawable(getContext(),R.mipmap.a00_04_duox1);
        enableSelectDrawable = ResourceUtils.getDrawable(getContext(),R.mipmap.icon_enable_select);
    }

    @Override
    public void refreshView(Object... obj) {
        // Returns early only for a null or empty array. The casts below read indexes 0 to 4 by
        // position: person, options, selection listener, sender map keyed by person id, then
        // action listener. Any other order fails with a ClassCastException.
        if(obj == null || obj.length <= 0){
            return;
        }
        final PersonBean person = (PersonBean) obj[0];
        SelectPersonOptions options = (SelectPersonOptions) obj[1];
        PersonSelectListener selectListener = (PersonSelectListener) obj[2];
        Map<String, PersonBean> senderMap = (Map<String, PersonBean>) obj[3];
        final OnPersonActionListener actionListener = (OnPersonActionListener) obj[4];
        //名称
        nameTxt.setText(person.getName());
        //借调或兼岗标记
        if ("001".equals(person.getReTypeId())) {
            // reTypeId "001" shows 借调 and "002" shows 兼岗. Any other value, including null, hides
            // the label, because the comparison starts from the literal.
            addPostTv.setVisibility(View.VISIBLE);
            addPostTv.setText("借调");
        } else if ("002".equals(person.getReTypeId())) {
            addPostTv.setVisibility(View.VISIBLE);
            addPostTv.setText("兼岗");
        } else {
            addPostTv.setVisibility(View.GONE);
        }
        //头像
        ImageLoader.loadImageWithResourceFallback(BaseApplication.getContext(), person.getUserLogo(),
                R.mipmap.a00_03_ger, person.getName(), logoImg);
        //职位
        postTxt.setText(person.getPostName());
        //是否已加签
        if (senderMap.containsKey(person.getId())) {
            // senderPerson is the PersonBean stored in senderMap for this id. The writes below
            // change that map entry, so the next refreshView reads the updated otherType.
            signStatusLayout.setVisibility(View.VISIBLE);

            final PersonBean senderPerson = senderMap.get(person.getId());
            // A forced mode overrides the sender's stored value and writes it back. For example, a
            // sender stored as "001" under onlyDecision() shows 决策 and becomes "000", and
            // onlyParticipant() does the reverse with "001".
            if (operaBtnBean != null && operaBtnBean.onlyDecision()) {
                //只能做决策
                tagTv.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.skin_shape_a1_10_bg));
                tagTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z18));
                tagTv.setText("决策");
                senderPerson.setOtherType("000");
            } else if (operaBtnBean != null && operaBtnBean.onlyParticipant()) {
                tagTv.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.skin_shape_c11_stroke_a1_10_bg));
                tagTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.A1));
                tagTv.setText("参与");
                senderPerson.setOtherType("001");
            } else {
                // With no forced mode, "000" shows the decision tag. Every other value, null
                // included, shows the participant tag.
                if ("000".equals(senderPerson.getOtherType())) {
                    tagTv.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.skin_shape_a1_10_bg));
                    tagTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z18));
                    tagTv.setText("决策");
                } else {
                    tagTv.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.skin_shape_c11_stroke_a1_10_bg));
                    tagTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.A1));
                    tagTv.setText("参与");
                }
            }
            // The toggle listener is attached only when no mode is set or addSignBoth() is true,
            // that is, when both sign types may be chosen.
            if (operaBtnBean == null || operaBtnBean.addSignBoth()) {
                signStatusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips "000" to "001"; any other value becomes "000". The tag text is not
                        // redrawn here and only changes when refreshView runs again after
                        // actionListener is told.
                        if ("000".equals(senderPerson.getOtherType())) {
                            senderPerson.setOtherType("001");
                        } else {
                            senderPerson.setOtherType("000");
                        }
                        actionListener.onPersonAction(senderPerson);
                    }
                });
            }
        } else {
            signStatusLayout.setVisibility(View.GONE);
        }

        //是否已选
        if (options.getFilterSelect().contains(person.getId())) {
            //灰色
            alphaImg.setVisibility(View.VISIBLE);
            // Ids listed in options.getFilterSelect() get the grey overlay and no checkbox. Other
            // rows show the checkbox drawn from person.isSelect().
            selectImg.setVisibility(View.GONE);
        } else {
            alphaImg.setVisibility(View.GONE);
            selectImg.setVisibility(View.VISIBLE);
            //选择状态
            selectImg.setImageDrawable(person.isSelect() ? selectedDrawable : unselectedDrawable);
        }
        //头像点击监听
        logoImg.setOnClickListener(new UserInfoClickListener(this, person));
        //展示电话
        if (options.isDisplayMobile() && person.isShowPhone()) {
            // Shown only when both the options flag and the person's own isShowPhone() are true. A
            // new listener is made each bind, so a tap dials the person bound now.
            phoneLayout.setVisibility(View.VISIBLE);
            phoneLayout.setOnClickListener(new PhoneClickListener(this, person));
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect on the next refreshView. Passing null removes the forced mode and re-enables
     * tag toggling.
     */
    public void setOperaBtnBean(OperaBtnBean operaBtnBean) {
        this.operaBtnBean = operaBtnBean;
    }

    /**
     * Receives the sender PersonBean from the map right after a tag tap has flipped its otherType.
     */
    public interface OnPersonActionListener {
        //人员操作监听
        void onPersonAction(PersonBean person);
    }
}
