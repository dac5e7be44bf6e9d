/*
 * Binds one person row in a selection list from a PersonBean, SelectPersonOptions, a
 * PersonSelectListener, an assist field list and a data map. refreshView sets the name, relation
 * label, avatar, post name and phone button. It then either greys out a contact in the options'
 * filter set, or shows the contact's select state and rebuilds the assist TextViews. Each assist
 * TextView posts a line-count check after layout, and the first one that overflows shows a fold
 * toggle whose expanded state sits in foldText's tag.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.listener.PersonSelectListener;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;

import java.util.List;
import java.util.Map;

public class SelectPersonViewHolder extends SweepViewHolder {

    private LinearLayout phoneLayout;
    private LinearLayout infoLayout;
    private ImageView logoImage;
    private ImageView selectImage;
    private FoldTextView nameText;
    private TextView addPostText;
    private TextView postText;
    private ImageView alphaImage;
    //签到状态相关
    private RelativeLayout signStatusLayout;
    private TextView tagText;
    private LinearLayout assistLayout;
    private LinearLayout contentLayout;
    private TextView foldText;

    private ListFieldLogicHelper fieldLogicHelper;

    /**
     * The three checkbox drawables are loaded once in inflateView, so each bind reuses them
     * instead of loading them per row.
     */
    private Drawable selectedDrawable ;
    private Drawable unselectedDrawable ;
    private Drawable disabledDrawable ;

    @Override
    protected void inflateView() {
        phoneLayout = view.findViewById(R.id.select_person_item_phone_layout);
        infoLayout = view.findViewById(R.id.select_person_item_info_layout);
        logoImage = view.findViewById(R.id.select_person_item_logo_img);
        selectImage = view.findViewById(R.id.select_person_item_select_img);
        nameText = view.findViewById(R.id.select_person_item_name_txt);
        addPostText = view.findViewById(R.id.select_person_item_addpost_tv);
        postText = view.findViewById(R.id.select_person_item_post_txt);
        alphaImage = view.findViewById(R.id.select_person_item_alpha_iv);
        //签到状态相关
        signStatusLayout = view.findViewById(R.id.add_sign_status_layout);
        tagText = view.findViewById(R.id.add_sign_item_tag_tv);
        contentLayout = view.findViewById(R.id.item_content);
        assistLayout = view.findViewById(R.id.item_assist_layout);
        foldText  = view.findViewById(R.id.fold_tv);
        selectedDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox2);
        unselectedDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox1);
        disabledDrawable = ResourceUtils.getDrawable(getContext(), R.mipmap.a00_04_duox3);

        fieldLogicHelper = new ListFieldLogicHelper();
    }

    @Override
    public void refreshView(Object... data) {
        // Expects data[0] PersonBean, data[1] SelectPersonOptions and data[2]
        // PersonSelectListener, and for rows not in the filter set data[3] the fields and data[4]
        // the data map. Null or empty data leaves the row as it was.
        if(data!=null&&data.length>0){
            PersonBean contact = (PersonBean) data[0];
            SelectPersonOptions options = (SelectPersonOptions) data[1];
            PersonSelectListener selectListener = (PersonSelectListener) data[2];

            nameText.setOriginalText(contact.getName());
            // reTypeId "001" and "002" each show their own label. Any other value, null included,
            // hides the label so a recycled row drops an old one.
            if ("001".equals(contact.getReTypeId())) {
                addPostText.setVisibility(View.VISIBLE);
                addPostText.setText("借调");
            } else if ("002".equals(contact.getReTypeId())) {
                addPostText.setVisibility(View.VISIBLE);
                addPostText.setText("兼岗");
            } else {
                addPostText.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(context, contact.getUserLogo(), contact.getName(), logoImage);
            // postText is hidden when there is no post name and shown again otherwise, so a
            // recycled row does not keep an old visibility.
            if (TextUtils.isEmpty(contact.getPostName())) {
                postText.setVisibility(View.GONE);
            } else {
                postText.setVisibility(View.VISIBLE);
                postText.setText(contact.getPostName());
            }

            options.isDisplayAddSign();
            //是否显示电话
            if (options.isDisplayMobile()) {
                // Each bind attaches a new listener holding this contact, so a call targets the
                // row's current person.
                phoneLayout.setVisibility(View.VISIBLE);
                phoneLayout.setOnClickListener(new CallPhoneClickListener(this, contact));
            }

            // A contact whose id is in the filter set is shown greyed: the alpha overlay shows,
            // the checkbox, phone and assist area are hidden, and no assist fields are built.
            if (options.getFilterSelect().contains(contact.getId())) {
                alphaImage.setVisibility(View.VISIBLE);
                selectImage.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            } else {

        /*设置显隐*/
                if ("001".equals(contact.getEnable()) && !options.isUseEnable()) {
                    // Outside the filter set, the overlay also shows for enable "001" unless
                    // isUseEnable is true.
                    alphaImage.setVisibility(View.VISIBLE);
                } else {
                    alphaImage.setVisibility(View.GONE);
                }
                if (!options.isSelect()) {
                    selectImage.setVisibility(View.VISIBLE);
                } else {
                    selectImage.setVisibility(View.GONE);
                }

                // contentLayout is made visible again here because the filtered branch hides it
                // and holders are reused.
                contentLayout.setVisibility(View.VISIBLE);
                bindFieldArgs(data);

        /*设置图标选中状态*/
                selectImage.setImageDrawable(contact.isSelect() ? selectedDrawable : unselectedDrawable);

            }

            //头像点击事件
            logoImage.setOnClickListener(new OpenUserInfoClickListener(this, contact));

        }
    }

    /**
     * Takes the field list and data map from positions 3 and 4 of the refreshView arguments.
     */
    private void bindFieldArgs(Object... data) {

        List<ObjectFieldBean> assistFieldsBean = (List<ObjectFieldBean>) data[3];
        Map<String, Object> entity = (Map<String, Object>) data[4];

        showAssistFields(assistFieldsBean, entity);
    }

    private void showAssistFields(final List<ObjectFieldBean> fields, Map<String, Object> entity) {
        // Old children are removed and the toggle reset to hidden with a cleared tag before
        // rebuilding, because a reused holder still holds the previous row's views. Only a tag
        // reading "true" makes the next click collapse.
        contentLayout.removeAllViews();
        foldText.setVisibility(View.GONE);
        foldText.setTag(null);
        foldText.setText("全部");
        // Null or empty fields, or a null data map, hide the assist area entirely.
        if (fields != null && fields.size() > 0 && entity != null) {
            assistLayout.setVisibility(View.VISIBLE);
            adjustAssistHeight(fields, assistLayout);
            for (ObjectFieldBean field : fields) {
                final TextView textView = new TextView(contentLayout.getContext());
                textView.setTextSize(11);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                //绑定文字内容
                final String text = bindFieldText(field, textView, entity);
                contentLayout.addView(textView);
                // Posted so it runs after layout, when contentLayout has a real width to measure
                // against.
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips a TextView that a later bind has already removed, so an old row
                        // cannot show the toggle on the new one.
                        if (textView.getParent() != contentLayout) {
                            return;
                        }
                        // Wrapping width is the layout width minus horizontal padding; for example
                        // 300 px with 12 px on each side leaves 276 px.
                        int maxWight = contentLayout.getWidth() - contentLayout.getPaddingLeft() - contentLayout.getPaddingRight();
                        Layout layout = KeyboardUtil.getTextLayout(text, textView, maxWight);
                        //getLineCount()预计算文字行数,超出限制时显示折叠按钮
                        if (applyMaxLines(textView, fields.size(), layout.getLineCount())) {
                            setupFoldToggle(assistLayout, true);
                        }
                    }
                });
            }
        } else {
            assistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the toggle once per refresh: later overflowing texts return early because foldText is
     * already visible. The same listener goes on the assist layout and on foldText, so a tap on
     * either switches between expanded and collapsed.
     */
    private void setupFoldToggle(LinearLayout layout, boolean needFold) {
        if (needFold) {
            if (foldText.getVisibility() == View.VISIBLE) {
                return;
            }
            foldText.setVisibility(View.VISIBLE);
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = "true";
                    // The local tag holds the new state: a current tag of "true" means collapse,
                    // and anything else means expand.
                    if ("true".equals(StrUtils.valueOf(foldText.getTag()))) {
                        tag = "false";
                        foldText.setTag("false");
                        foldText.setText("全部");
                    } else {
                        foldText.setTag("true");
                        foldText.setText("收起");
                    }

                    for (int i = 0; i < contentLayout.getChildCount(); i++) {
                        View v_ = contentLayout.getChildAt(i);
                        if (v_ != null && v_ instanceof TextView) {
                            TextView textView = (TextView) v_;
                            // Expanding removes every line cap. Collapsing reapplies the cap
                            // through applyMaxLines, with MAX_VALUE as the line count so that only
                            // the cap it sets matters.
                            if ("true".equals(tag)) {
                                textView.setMaxLines(Integer.MAX_VALUE);
                            } else {
                                applyMaxLines(textView, contentLayout.getChildCount(), Integer.MAX_VALUE);
                            }
                        }
                    }
                }
            };
            layout.setOnClickListener(listener);
            foldText.setOnClickListener(listener);
        }
    }

    /**
     * Caps each text at 1 line when there are several fields and at 2 when there is one, and
     * returns whether the measured line count is above that cap. For instance, 2 fields and 3
     * measured lines give a 1-line cap and true; 1 field and 2 lines give a 2-line cap and false.
     */
    private boolean applyMaxLines(TextView textView, int fieldSize, int calculatedLineCount) {
        boolean needFold = false;
        if (fieldSize > 1) {
            textView.setMaxLines(1);
            if (calculatedLineCount > 1) {
                needFold = true;
            }
        } else {
            textView.setMaxLines(2);
            if (calculatedLineCount > 2) {
                needFold = true;
            }
        }
        return needFold;
    }

    /**
     * 根据字段数设定辅助区域最小高度
     */
    private void adjustAssistHeight(List<ObjectFieldBean> assistFieldsBean, LinearLayout layout) {
        // Minimum height rises with the field count: 50, 60, 80 and 100dp for 1 to 4 fields. Five
        // or more fields keep whatever minimum the layout already had.
        if (assistFieldsBean.size() == 1) {
            layout.setMinimumHeight(DensityUtils.dp2px(context, 50.0F));
        } else if (assistFieldsBean.size() == 2) {
            layout.setMinimumHeight(DensityUtils.dp2px(context, 60.0F));
        } else if (assistFieldsBean.size() == 3) {
            layout.setMinimumHeight(DensityUtils.dp2px(context, 80.0F));
        } else if (assistFieldsBean.size() == 4) {
            layout.setMinimumHeight(DensityUtils.dp2px(context, 100.0F));
        } else {
            return;
        }
    }


    private String bindFieldText(ObjectFieldBean field, TextView textView, Map<String, Object> entity) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.Z13));
        // The helper resolves the field's value from the entity map, and StrUtils.valueOf turns it
        // into the text.
        Object value = fieldLogicHelper.getFieldTxtValue(field, entity, "Z13");
        String text = null;
        // 为 "0" 时显示字段名前缀
        if ("0".equals(field.getAssistShowPrefix())) {
            // For example, field name Phone and value 123 produce "Phone：123".
            text = field.getAppFieldName() + "：" + StrUtils.valueOf(value);
        } else {
            text = StrUtils.valueOf(value);
        }
        textView.setText(text);
        // The returned text is what the posted check lays out, so it has to match what the
        // TextView shows.
        return text;
    }


    @Override
    protected int getResId() {
        return R.layout.item_select_person_user;
    }
}
