/*
 * Renders one generic record of a home menu list, held as a field map, into a row of at most two
 * field lines plus a head icon, then wires a tap that opens the matching detail page. Each bind
 * first rebuilds its ListFieldLogicHelper and the two relevance icons, then reads the
 * MainMenuListPresenter and the map from the node. The presenter's headerBean supplies the column
 * list and icon name, and its menuData and addMode decide where a tap goes. addFieldViews walks
 * the column list, and bindFieldText fills each text view from the helper's text value and
 * relevance count. Records whose "enable" is "001" show the stop and alpha overlays and use the
 * secondary text colour.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.MainMenuListPresenter;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;
import java.util.Map;

/**
 * 描述：模块列表item
 */

public class ModelListHolder extends HomeItemHolder{

    /**字段值处理*/
    private ListFieldLogicHelper fieldLogicHelper;
    /**字段标注资源*/
    private Drawable singleRelevanceIcon, multiRelevanceIcon;
    /**
     * Built from the holder's context in bind and used by addFieldViews to inflate one label-value
     * row per field pair.
     */
    private LayoutInflater inflater;//用于填充字段给定的布局

    private ImageView alphaImage;  //是否失效
    private FrameLayout contentLayout;  //内容布局
    private View checkView;  //选中布局
    private ImageView checkImage;  //选中图片
    private ImageView headImage; //头像
    private TextView signedText; //签到
    private ImageView operationImage; //操作按钮
    private LinearLayout operationLayout; //操作按钮布局
    private View topLine; //分割线
    private LinearLayout itemContent;  //字段视图容器
    private ImageView stopImage; //失效

    public ModelListHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);

        alphaImage = findView(R.id.item_alpha_iv);
        contentLayout = findView(R.id.item_content_layout);
        checkView = findView(R.id.object_list_item_check_view);
        checkImage = findView(R.id.object_list_item_check_iv);
        headImage = findView(R.id.object_list_item_head_iv);
        signedText = findView(R.id.obj_list_signed_tv);
        operationImage = findView(R.id.iv_operation);
        operationLayout = findView(R.id.ll_operation);
        topLine = findView(R.id.top_line);
        itemContent = findView(R.id.item_content);
        stopImage = findView(R.id.object_list_item_stop_iv);
    }

    @Override
    public void bind(HomeNodeBean bean, int position) {
        super.bind(bean, position);

        // A new helper is made on every bind, so the relevance counts it reports come only from
        // this row's fields.
        fieldLogicHelper = new ListFieldLogicHelper();

        inflater = LayoutInflater.from(getInstance());
        singleRelevanceIcon = ResourceUtils.getDrawable(getInstance(), R.mipmap.a14_glsjd);
        multiRelevanceIcon = ResourceUtils.getDrawable(getInstance(), R.mipmap.a14_glsjdt);
        // setCompoundDrawables draws a drawable at its own bounds, so both icons get 15dp square
        // bounds here before bindFieldText attaches them.
        singleRelevanceIcon.setBounds(0, 0, ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15));
        multiRelevanceIcon.setBounds(0, 0, ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15));

        final MainMenuListPresenter presenter  = getNodeItem(bean);
        // data is the raw record map; the code below reads keys such as "enable", "refType",
        // "templateId", "businessKey" and "id" from it.
        final Map<String, Object> data = castTo(bean.getData());

        // When data or presenter is missing, the earlier row's fields and click action are cleared
        // before returning, since a recycled row would otherwise keep them.
        if(data == null || presenter == null){
            itemContent.removeAllViews();
            contentLayout.setOnClickListener(null);
            return;
        }
        // The selection views are hidden on every bind; this holder never turns them on.
        checkImage.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
        //设置头像
        setHeaderIcon(data, presenter.headerBean);

        // The cast holds only while contentLayout sits inside a RelativeLayout; the params object
        // is changed in place below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();

        //判断数据是否已经失效
        if("001".equals(data.get("enable"))) {
            stopImage.setVisibility(View.VISIBLE);
            alphaImage.setVisibility(View.VISIBLE);
            // The last argument switches non-main fields to the Z11_1 colour instead of Z11, and
            // false for centerVertical caps the row at two field views.
            addFieldViews(presenter.headerBean == null ? null : presenter.headerBean.getColList(), itemContent, data, false, true);
        }else {
            stopImage.setVisibility(View.GONE);
            alphaImage.setVisibility(View.GONE);
            addFieldViews(presenter.headerBean == null ? null : presenter.headerBean.getColList(), itemContent, data, false, false);
        }
        // Sets a 1dp top margin on the params object, the same for both branches.
        params.setMargins(0, DensityUtils.dip2px(getInstance(),1),0,0);

        operationImage.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows of view type 30 skip the presenter route, open a page from the record's own
                // keys, and then return.
                if(30 == getItemViewType()){
                    // A refType of "23" opens the notice list with no data; any other value opens
                    // a business detail built from templateId and businessKey.
                    if("23".equals(StrUtils.getString(data.get("refType")))){
                        //通知
                        NoticesActivity.start(ActivityStack.getInstance().getTopActivity());
                    }else {
                        ModelActIntent intent = new ModelActIntent.Builder()
                                .setTemplateId(StrUtils.getString(data.get("templateId")))
                                .setDataId(StrUtils.getString(data.get("businessKey")))
                                .setModelType(ModelType.DETAIL)
                                .build();
                        // Pages here start from the top activity of ActivityStack rather than from
                        // the holder's context.
                        BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
                    }
                    return;
                }

                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(presenter.addMode ? "142354345348863344" : presenter.menuData.getRefId())
                        .setDataId(String.valueOf(data.get("id")))
                        .setModelType(ModelType.DETAIL)
                        .build();
                if(presenter.addMode) {
                    // In add mode every tap opens the base data page, whatever headerBean says.
                    BaseDataModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
                    return;
                }
                // This line is reached only when not in add mode; a null headerBean opens the
                // business model page.
                if(presenter.headerBean == null || !presenter.headerBean.isBaseDataType()) {
                    BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);

                }else {
                    //基础资料
                    BaseDataModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
                }
            }
        });
    }


    /**
     * 根据需求设定头像
     */
    private void setHeaderIcon(Map<String, Object> data, ObjectHeaderBean headerBean){
        // A null headerBean leaves the head image unchanged.
        if(headerBean != null){
            String templateIcon = headerBean.getTemplateIconStr();
            // Only the exact name "a14_big_" gets the record's refType appended: for refType "3"
            // the resource looked up is "a14_big_3". Any other name is looked up as it stands.
            if("a14_big_".equals(templateIcon)){
                String refType = StrUtils.getString(data.get("refType"));
                int bigId = com.sylarel.enplus.tools.ResourceUtils.getResourceId(getInstance(), templateIcon+refType);
                headImage.setImageResource(bigId);
            }else{
                headImage.setImageResource(com.sylarel.enplus.tools.ResourceUtils.getResourceId(getInstance(), templateIcon));
            }
        }
    }

    /**
     * Returns false only when "isShare" reads "1"; any other value, a missing key included, counts
     * as not shared.
     */
    public boolean isNotShared(Map<String, Object> data) {
        String isShare = StrUtils.getString(data.get("isShare"));
        String billStatus = StrUtils.getString(data.get("billStatus"));
        if("1".equals(isShare)){
            return false;
        }
        return true;
    }

    /**
     * 将列表字段填充在layout中
     * @param lst 字段列表
     * @param target 字段视图容器
     * @param data 数据
     * @param centerVertical 已有两个视图后是否继续添加
     * @param secondary 是否使用次要文字颜色
     * @return 已有两个视图后是否还有字段
     */
    private boolean addFieldViews(List<ObjectFieldBean> lst, LinearLayout target, Map<String, Object> data,
                                  boolean centerVertical, boolean secondary) {
        // A null list returns false before the container is cleared, so its current children stay.
        if (lst == null) {
            return false;
        }

        // Otherwise the container is emptied first, so a rebind does not stack new views on top of
        // the old ones.
        target.removeAllViews();
        LinearLayout.LayoutParams layoutParams;
        View itemView;
        TextView nameText;
        TextView valueText;
        ObjectFieldBean bean;  //单个字段数据
        boolean roomLeft = false;
        for (int i = 0, length = lst.size(); i < length; i++) {
            // The child count is tested before each field, and each pass adds exactly one child.
            // With centerVertical false the container therefore holds at most two views, and true
            // means at least one field was left out. Example: five plain fields give two rows and
            // return true at i = 2.
            if (target.getChildCount() >= 2) {
                if (!centerVertical) {
                    return true;
                }
                // With centerVertical true the loop keeps adding and only records that the
                // container had already reached two views.
                roomLeft = true;
            }

            bean = lst.get(i);
            // Flag "0" makes the field its own full-width row in a FoldTextView with 12dp side
            // margins, and that row counts as one child like any other.
            if ("0".equals(bean.getAloneLineFlag())) {
                //单独占一行的单独处理
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtils.dip2px(getInstance(), 12);
                layoutParams.rightMargin = DensityUtils.dip2px(getInstance(), 12);
                layoutParams.topMargin = DensityUtils.dip2px(getInstance(), 2);
                layoutParams.bottomMargin = DensityUtils.dip2px(getInstance(), 6);

                valueText = new FoldTextView(getInstance());
                valueText.setLayoutParams(layoutParams);
                valueText.setTextSize(12);
                ((FoldTextView)valueText).setIsProcessTouch();
                bindFieldText(bean, valueText, data,   secondary);
                target.addView(valueText);
                continue;
            }
            // Looking ahead at the next field decides whether this row gets a value part.
            ObjectFieldBean nextBean = i + 1 < lst.size() ? lst.get(i + 1) : null;
            itemView = inflater.inflate(R.layout.layout_model_content, null);

            nameText = (TextView) itemView.findViewById(R.id.model_title);
            valueText =  (TextView) itemView.findViewById(R.id.model_content);
            // The current field fills the label side of the inflated row.
            bindFieldText(bean, nameText, data,   secondary);

            // A following field flagged "1" becomes this row's value and is consumed by bumping i.
            // Fields [A, B flagged "1", C] give rows A|B and C. Without such a partner the value
            // view is left as inflated.
            if (nextBean != null && "1".equals (nextBean.getAloneLineFlag())) {
                i += 1;
                bindFieldText(nextBean, valueText, data,  secondary);
            }

            target.addView(itemView);
        }

        return roomLeft;
    }

    private void bindFieldText(ObjectFieldBean fieldBean, TextView textView, Map<String, Object> data,
                               boolean secondary) {
        // Each bound view is forced visible before its colour and text are set.
        textView.setVisibility(View.VISIBLE);
        String oprtType = "";
        // The colour key passed to the helper matches the colour just set: Z6 for a main field,
        // otherwise Z11_1 when secondary and Z11 when not.
        if(fieldBean.isMainField()){
            textView.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z6));
            oprtType = "Z6";
        }else {
            if(secondary) {
                textView.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z11_1));
                oprtType = "Z11_1";
            }else {
                textView.setTextColor(ResourceUtils.getColor(getInstance(), R.color.Z11));
                oprtType = "Z11";
            }
        }

        // The helper may give a SpannableString, a String or null; null leaves the view's text as
        // it was.
        Object obj = fieldLogicHelper.getFieldTxtValue(fieldBean, data,  oprtType);

        if(obj != null){
            CharSequence finalText = "";
            // A span whose plain text is empty is replaced by "", while a non-empty span is kept
            // along with its styling.
            if(obj instanceof SpannableString){
                finalText = (SpannableString)obj;
                if(TextUtils.isEmpty(StrUtils.getString(obj))){
                    finalText = "";
                }else {
                    textView.setText(finalText);
                }
            }else if(obj instanceof String){
                // Any type other than these two leaves finalText as "", so the view is cleared.
                finalText = TextUtils.isEmpty(StrUtils.getString(obj)) ? "" : StrUtils.getString(obj);
            }
            // A FoldTextView takes its text through setOriginalText; a plain TextView gets
            // setText.
            if(textView instanceof FoldTextView) {
                ((FoldTextView)textView).setOriginalText(finalText);
            }else {
                textView.setText(finalText);
            }
        }


        // The relevance count is read after getFieldTxtValue has handled this field. Above one
        // shows the multi icon, exactly one shows the single icon, and zero or less clears the
        // drawables and padding.
        if(fieldLogicHelper.getCurrentRelevanceNum()>1){
            //展示多关联图标
            textView.setCompoundDrawables(multiRelevanceIcon,null,null,null);
            int d = ScreenUtils.dpToPx(4);
            textView.setCompoundDrawablePadding(d);

        }else if(fieldLogicHelper.getCurrentRelevanceNum() == 1){
            //展示单关联图标
            textView.setCompoundDrawables(singleRelevanceIcon,null,null,null);
            int d = ScreenUtils.dpToPx(4);
            textView.setCompoundDrawablePadding(d);
        }else{
            //不展示关联
            textView.setCompoundDrawables(null, null, null, null);
            textView.setCompoundDrawablePadding(0);
        }

        //任务进展特殊处理
        if("10".equals(fieldBean.getFieldType())){
            String status = StrUtils.getString(data.get(fieldBean.getField() + "_progressStatus"));
            textView.setTextColor(ResourceUtils.getColor(getInstance(), StateColorMapper.getStateColor(status)));
        }
    }
}
