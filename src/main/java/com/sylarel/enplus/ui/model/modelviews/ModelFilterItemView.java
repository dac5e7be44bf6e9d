/*
 * Renders one search-condition row of a filter form from a ModelSearchConditionBean, as a field
 * label plus a value editor whose behavior depends on the bean's field type. Construction inflates
 * the layout, sets the editor up as a text area, a fixed-value picker or free text, then shows the
 * bean's value text. For fixed-value rows, a tap on the content layout goes through
 * ModelFilterItemViewClickListener, which reads the package-private conditionBean and
 * itemClickListener fields directly. The caller then pushes the chosen value back with
 * setValueAndText, and getConditionBean copies typed text into the bean before handing it out.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;

public class ModelFilterItemView extends LinearLayout implements SearchConditionProvider {

    private LinearLayout contentLayout;//主布局
    private TextView keyText; //字段名
    private MutilEditText valueEdit;//值
    private ImageView tagImage;//进入查询标识
    private View topEmptyView;//文本域时拉开上下布局
    private View bottomLine;//文本域时拉开上下布局

    private Context context;
    /**
     * Shared with ModelFilterItemViewClickListener, which passes this same reference to
     * onItemSelected.
     */
    ModelSearchConditionBean conditionBean;
    /**
     * Read only when a click happens, so it can be set after construction; while it is null, taps
     * on fixed-value rows do nothing.
     */
    ItemClickListener itemClickListener;

    public ModelFilterItemView(Context context, @NonNull ModelSearchConditionBean bean) {
        super(context);
        this.context = context;
        this.conditionBean = bean;
        ResourceUtils.applyStyle(this,null,0);
        initView();
    }


    public void setOnItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }


    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_layout,this);
        contentLayout = view.findViewById(R.id.bill_field_content_layout);
        keyText = view.findViewById(R.id.bill_field_key_txt);
        valueEdit = view.findViewById(R.id.bill_field_value_edit);
        tagImage = view.findViewById(R.id.bill_field_tag_img);
        topEmptyView = view.findViewById(R.id.bill_field_top_empty);
        bottomLine = view.findViewById(R.id.bill_field_bottom_line);

        // 设置名称
        keyText.setText(conditionBean.getFieldName());

        // The editor mode is set up before the value text is written into it.
        initValueEditor();
        // 设置value
        refreshValueText();

    }


    /**
     * 给某些字段设置默认值
     * @param value
     */
    public void setDefaultValue(String value){
        // A null value leaves the editor unchanged; otherwise the cursor moves to the end of the
        // new text, e.g. "abc" puts it at index 3.
        if(value != null){
            valueEdit.setText(value);
            valueEdit.setSelection(value.length());
        }
    }


    /**
     * 固定值类型保存提交值，其他类型保存显示值
     */
    public void setValueAndText(String showValue,String saveValue){
        // Fixed-value rows store the submit value and set value type "30"; other rows store the
        // shown text. Either way showValue becomes both valueText and initValueText and is
        // displayed.
        if(isFixedValueType()){
            this.conditionBean.setValue(saveValue);
            this.conditionBean.setValueType("30");
        }else{
            this.conditionBean.setValue(showValue);
        }
        this.conditionBean.setValueText(showValue);
        this.conditionBean.setInitValueText(showValue);

        valueEdit.setText(conditionBean.getValueText());

    }




    /*==================================  工具方法 ===================================*/

    public void initValueEditor(){
        // Exactly one of three modes applies, and only the fixed-value branch makes the row
        // clickable, so only those rows ever reach ItemClickListener.
        if(isTextAreaType()){ //文本域
            // 根据字段适配静态UI
            topEmptyView.setVisibility(VISIBLE);
            bottomLine.setVisibility(GONE);
            tagImage.setVisibility(GONE);

            valueEdit.setMultiText(3,200);
        }else if(isFixedValueType()){ // 固定值
            valueEdit.setCanEdit(false);
            tagImage.setVisibility(VISIBLE);
            // 设置选择事件
            contentLayout.setOnClickListener(new ModelFilterItemViewClickListener(this));
        }else{ // 其他

            valueEdit.setHint("请输入");
            valueEdit.clearFocus();
            tagImage.setVisibility(INVISIBLE);
        }
    }

    public boolean isTextAreaType(){
        return conditionBean != null && "2".equals(conditionBean.getFieldType());
    }

    public boolean isFixedValueType(){
        if(conditionBean != null){
            String fieldType = conditionBean.getFieldType();
            // True for field types 5, 6, 10, 11, 15 and 99, or for field key billStatus whatever
            // its type; a null bean gives false.
            if("5".equals(fieldType) ||
                "6".equals(fieldType) ||
                "10".equals(fieldType) ||
                "11".equals(fieldType) ||
                "15".equals(fieldType) ||
                "99".equals(fieldType) ||
                "billStatus".equals(conditionBean.getFieldKey())
            ){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * 加载value值
     */
    public void refreshValueText(){
        if(conditionBean != null){
            valueEdit.setText(conditionBean.getValueText());
        }
    }


    /**
     * implements SearchConditionProvider
     */
    @Override
    public String getValue() {
        // Reads the live editor text, so it includes typing not yet copied into the bean.
        return StrUtils.valueOf((Object)valueEdit.getText().toString());
    }

    @Override
    public ModelSearchConditionBean getConditionBean(){
        // Typed text reaches the bean's value only here; fixed-value rows keep the value set by
        // setValueAndText rather than the displayed text.
        if(!isFixedValueType()){
            conditionBean.setValue(getValue());
        }
        return conditionBean;
    }

    public interface ItemClickListener{
        void onItemSelected(ModelSearchConditionBean bean);
    }
}
