/*
 * Binds one row of a home object list from a map of record fields and the row's template. bind
 * reads the template and data, sets the header icon through bindHeaderIcon, and then calls
 * addFieldViews. addFieldViews builds one view per single-line field or per title/content pair and
 * hands each one to bindFieldView for its text, color and relevance icon. The
 * ListFieldLogicHelper, the inflater and both relevance icons are rebuilt at the start of every
 * bind and shared by all field views of that row. The other methods therefore rely on bind having
 * run first.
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
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.HomeTemplateList;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.List;
import java.util.Map;

public class ObjectListItemHolder extends HomeItemHolder{
    /**
     * Text source for this row's fields: bindFieldView asks it for a field's value and then reads
     * its relevance count right after, for that same field.
     */
    private ListFieldLogicHelper fieldHelper;
    private LayoutInflater inflater;

    private ImageView alphaIv;//禁用
    private FrameLayout contentLayout;//内容布局
    private View checkView;//选择界面,一进来默认隐藏
    private ImageView checkIv;//选择图标
    private ImageView headIv;//头部图标
    private TextView signedTv;//标签
    private ImageView operationIv;
    private LinearLayout operationLayout;
    private View topLine;
    private LinearLayout itemContent;//字段内容布局
    private ImageView stopIv;//停用标签

    /**
     * Left icons for a field whose relevance count is exactly one, or above one; loaded in bind
     * and used by bindFieldView.
     */
    private Drawable singleRelevanceIcon;
    private Drawable multiRelevanceIcon;
    public ObjectListItemHolder(ViewGroup viewGroup, int itemType) {
        super(viewGroup, itemType);
        alphaIv = findView(R.id.item_alpha_iv);
        contentLayout = findView(R.id.item_content_layout);
        checkView = findView(R.id.object_list_item_check_view);
        checkIv = findView(R.id.object_list_item_check_iv);
        headIv = findView(R.id.object_list_item_head_iv);
        signedTv = findView(R.id.obj_list_signed_tv);
        operationIv = findView(R.id.iv_operation);
        operationLayout = findView(R.id.ll_operation);
        topLine = findView(R.id.top_line);
        itemContent = findView(R.id.item_content);
        stopIv = findView(R.id.object_list_item_stop_iv);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node,position);
        // Recreated on each bind before any field view is built, since addFieldViews and
        // bindFieldView use these without null checks.
        fieldHelper = new ListFieldLogicHelper();
        inflater = LayoutInflater.from(getContext());

        singleRelevanceIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a14_glsjd);
        multiRelevanceIcon = ResourceUtils.getDrawable(getContext(), R.mipmap.a14_glsjdt);
        // setCompoundDrawables draws a drawable within the bounds already set on it, so both icons
        // are sized here to a 15dp square.
        singleRelevanceIcon.setBounds(0,0, ScreenUtils.dp2px(15f),ScreenUtils.dp2px(15f));
        multiRelevanceIcon.setBounds(0,0, ScreenUtils.dp2px(15f),ScreenUtils.dp2px(15f));

        HomeTemplateList templateList = getNodeItem(node);
        final Map<String,Object> data = castTo(node.getData());
        // Clears the field views and click listener before returning when data or template is
        // missing, so a recycled view does not keep the previous row's content.
        if(data == null || templateList == null){
            itemContent.removeAllViews();
            contentLayout.setOnClickListener(null);
            return;
        }
        checkIv.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
        //进行头部图标设置
        bindHeaderIcon(data,templateList.headerData);
        //字段内容设置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // An enable value of exactly "001" shows the stop tag and overlay and passes isStop, which
        // turns non-main fields to Z11_1 instead of Z11. Both branches pass the template's column
        // list, or null when the header is missing, and a null list leaves the field layout
        // unchanged.
        if("001".equals(data.get("enable"))){
            //说明是停用状态
            stopIv.setVisibility(View.VISIBLE);
            alphaIv.setVisibility(View.VISIBLE);
            List<ObjectFieldBean> opt = null;
            if (templateList.headerData != null) {

                opt = templateList.headerData.getColList();
            }
            addFieldViews(opt,itemContent, data,false,true);
        }else{
            //说明不是停用状态
            stopIv.setVisibility(View.GONE);
            alphaIv.setVisibility(View.GONE);
            List<ObjectFieldBean> opt = null;
            if (templateList.headerData != null) {

                opt = templateList.headerData.getColList();
            }
            addFieldViews(opt,itemContent, data,false,false);
        }
        params.setMargins(0, DensityUtils.dp2px(getContext(),1f),0,0);
        //隐藏操作区域
        operationIv.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);

        //绑定点击事件
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 30 为对象列表类型
                if(30 == getItemViewType()){
                    // For type 30, refType "23" opens the notices screen; any other refType opens
                    // the business detail screen with templateId and businessKey from the row map.
                    if("23".equals(StrUtils.toStr(data.get("refType")))){
                        NoticesActivity.start(ActivityStack.getInstance().getTopActivity());
                    }else {
                        //进入新的界面
                        ModelActIntent intent = new ModelActIntent.Builder()
                                .setTemplateId(StrUtils.toStr(data.get("templateId")))
                                .setDataId(StrUtils.toStr(data.get("businessKey")))
                                .setModelType(ModelType.DETAIL)
                                .build();
                        BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(),intent);
                    }
                }else{
                    // For other view types the template id is a fixed id when the template allows
                    // adding, otherwise the menu's refId; String.valueOf turns a missing "id" into
                    // the text "null".
                    ModelActIntent intent = new ModelActIntent.Builder()
                            .setTemplateId((templateList.isAddEnabled?"142354345348863344":templateList.menuData.getRefId()))
                            .setDataId(String.valueOf(data.get("id")))
                            .setModelType(ModelType.DETAIL)
                            .build();
                    // With adding enabled the base-data screen always opens; otherwise the
                    // header's base-data flag chooses, and a missing header falls to business
                    // detail.
                    if(templateList.isAddEnabled) {
                        BaseDataModelActivity.start(ActivityStack.getInstance().getTopActivity(),intent);
                    } else {
                        // 判断是否是基础数据
                        if(templateList.headerData != null && templateList.headerData.isBaseDataType()) {// 基础数据
                            BaseDataModelActivity.start(ActivityStack.getInstance().getTopActivity(),intent);
                        } else {// 业务数据
                            BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(),intent);
                        }
                    }
                }
            }
        });
    }
    /**
     * With no header the image is left as the recycled view had it. An icon name of exactly
     * "a14_big_" is completed with the row's refType, so refType "7" looks up "a14_big_7"; any
     * other name is used as given.
     */
    private void bindHeaderIcon(Map<String, Object> data, ObjectHeaderBean header){
        if(header != null){
            String nameStr = header.getTemplateIconStr();
            if("a14_big_".equals(nameStr)){
                //说明要动态跟refType值
                String type = StrUtils.toStr(data.get("refType"));
                String iconName = "a14_big_"+type;
                headIv.setImageResource(ResourceUtils.getDrawableId(getContext(),iconName));
            }else{
                headIv.setImageResource(ResourceUtils.getDrawableId(getContext(),nameStr));
            }
        }

    }

    //处理分享逻辑
    public boolean canShare(Map<String,Object> data){
        // Returns false only when isShare reads "1"; any other value, including a missing key,
        // returns true. A null map throws on get.
        String isShare = StrUtils.toStr(data.get("isShare"));
        StrUtils.toStr(data.get("billStatus"));
            if("1".equals(isShare)) {//非分享业务
                return false;
            }else{//是可分享业务
                return true;
            }
    }

    /**
     * 将字段添加到内容布局中，超过两行时除非 isTwoColumn 否则停止添加
     * @return 是否超过两行
     */
    private boolean addFieldViews(List<ObjectFieldBean> fields,LinearLayout parent, Map<String,Object> data, boolean isTwoColumn,boolean isStop) {
        // A null list returns false before the parent is cleared, so its old children stay.
        if(fields == null){
            return false;
        }
        parent.removeAllViews();
        boolean overflow = false;

        for(int i=0;i<fields.size();i++){
            //到达两行
            if(parent.getChildCount()>=2){
                if(!isTwoColumn){
                    return true;
                }
                overflow = true;
            }

            final ObjectFieldBean field = fields.get(i);
            if("0".equals(field.getAloneLineFlag())){//单独占一行

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dp2px(getContext(),12f);
                params.rightMargin = DensityUtils.dp2px(getContext(),12f);
                params.topMargin = DensityUtils.dp2px(getContext(),2f);
                params.bottomMargin = DensityUtils.dp2px(getContext(),6f);

                FoldTextView singleTv = new FoldTextView(getContext());
                singleTv.setLayoutParams(params);
                singleTv.setTextSize(12);
                singleTv.setIsProcessTouch();
                bindFieldView(field, singleTv, data,isStop);
                parent.addView(singleTv);
            }else{//标题与内容组合，下一个字段为 "1" 时作为内容

                // Any flag other than "0", even "1" on a field with no pair before it, makes a
                // title. The next field fills the content slot only when its flag is "1";
                // otherwise the content view keeps the layout's default text.
                ObjectFieldBean field1 = ( i+1 < fields.size() ? fields.get(i + 1) : null);
                // Inflated with a null parent, so the root's XML layout params are dropped and the
                // parent LinearLayout applies its defaults.
                View fieldItem = inflater.inflate(R.layout.layout_model_content,null);
                TextView modelTitle = (TextView) fieldItem.findViewById(R.id.model_title);
                TextView modelContent = (TextView) fieldItem.findViewById(R.id.model_content);

                bindFieldView(field, modelTitle, data,isStop);
                if(field1 != null && "1".equals(field1.getAloneLineFlag())){

                    i++;//跳多一个
                    bindFieldView(field1, modelContent, data,isStop);
                }
                //组装字段
                parent.addView(fieldItem);
            }
        }
        return overflow;
    }

    /**
     * 对每一个字段的布局设置进行处理的具体实例
     * @param field 某个字段
     * @param textView 显示的控件
     * @param data 业务数据
     * @param isStop 是否停用
     */
    private void bindFieldView(ObjectFieldBean field, final TextView textView, Map<String,Object> data, boolean isStop) {
        textView.setVisibility(View.VISIBLE);

        // Main fields use Z6 whatever the stop state; other fields use Z11_1 when stopped and Z11
        // otherwise. The same key goes to getFieldTxtValue, so the helper gets the color choice
        // too.
        String fieldKey = "Z11";
        if(field.isMainField()) {
            fieldKey = "Z6";
            textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
        } else {
            if(isStop) {
                fieldKey = "Z11_1";
                textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11_1));
            }else{
                fieldKey = "Z11";
                textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
            }
        }
        Object value = fieldHelper.getFieldTxtValue(field, data,fieldKey);

        //进行赋值
        if(value != null) {
            CharSequence content = "";
            if(value instanceof SpannableString){
                content = (SpannableString)value;
                if(TextUtils.isEmpty(StrUtils.toStr(value))){
                    content = "";
                }else{
                    textView.setText(content);
                }
            }else if(value instanceof String){
                if(TextUtils.isEmpty(StrUtils.toStr(value))){
                    content = "";
                }else{
                    content = StrUtils.toStr(value);
                }
            }

            // Single-line fields are FoldTextViews and take text through setOriginalText; title
            // and content slots are plain TextViews.
            if(textView instanceof FoldTextView){

                FoldTextView foldTextView = (FoldTextView) textView;
                foldTextView.setOriginalText(content);

            }else{
                textView.setText(content);
            }

        }

        //给字段进行关联字段的处理
        if (fieldHelper.getCurrentRelevanceNum() > 1) {//多个关联字段
            textView.setCompoundDrawables(multiRelevanceIcon, null, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4f));
        } else if (fieldHelper.getCurrentRelevanceNum() == 1) {//一个关联字段
            textView.setCompoundDrawables(singleRelevanceIcon, null, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dp2px(4f));
        } else {//没有关联字段
            textView.setCompoundDrawables(null, null, null, null);
            textView.setCompoundDrawablePadding(0);
        }

        // Progress fields (type "10") override the color chosen above with one mapped from the
        // row's "<field>_progressStatus" entry; for field "rate" the key is "rate_progressStatus".
        if("10".equals(field.getFieldType())){//进度字段,需要设置颜色
            String colorStr = StrUtils.toStr(data.get(field.getField() + "_progressStatus"));
            textView.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateColor(colorStr)));
        }
    }
}
