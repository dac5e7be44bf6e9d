package com.sylarel.enplus.ui.report_form.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.StringUtils2;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;

import java.util.HashMap;
import java.util.Map;

public class ReportFilterItemView extends LinearLayout {

    private Context context;
    private LinearLayout contentLayout;
    private TextView keyText;
    private MutilEditText valueEdit;
    private ImageView tagImage;
    private View bottomLine;
    private View topEmpty;

    private ReportType type;
    ReportFilterItemBean item;
    FilterItemListener itemClickListener;


    public void setListener(FilterItemListener listener){
        this.itemClickListener = listener;
    }


    /**
     * Only this constructor calls initView. The others leave item and every child view null, so
     * the methods below would fail on such an instance.
     */
    public ReportFilterItemView(Context context, ReportFilterItemBean item, ReportType type) {
        super(context);
        this.item = item;
        this.context = context;
        this.type = type;
        initView();
    }

    public ReportFilterItemView(Context context) {
        super(context);
    }

    public ReportFilterItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportFilterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView() {
        // Inflates into this layout, so the children become direct content of this view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_bill_field, this);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.bill_field_content_layout);
        keyText = (TextView) contentView.findViewById(R.id.bill_field_key_txt);
        valueEdit = (MutilEditText) contentView.findViewById(R.id.bill_field_value_edit);
        tagImage = (ImageView) contentView.findViewById(R.id.bill_field_tag_img);
        topEmpty = contentView.findViewById(R.id.bill_field_top_empty);
        bottomLine = contentView.findViewById(R.id.bill_field_bottom_line);

        keyText.setText(item.getName());

        bindClickListener();

        // Clearing only empties the text. The item keeps its last value and valueText.
        tagImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                valueEdit.setText("");
                tagImage.setImageResource(R.mipmap.a00_04_xyd1);
            }
        });

    }

    public void hideBottomLine(){
        bottomLine.setVisibility(GONE);
    }

    /**
     * Ignored unless nameVariable matches this item. Empty text leaves the tag icon unchanged.
     */
    public void updateValue(String nameVariable, String text, String value) {
        if (item.getNameVariable().equals(nameVariable)) {
            this.valueEdit.setText(text);
            if(TextUtils.isEmpty(text)){
            }else{
                this.tagImage.setImageResource(R.mipmap.a00_04_qux);
            }
            // "全部" is shown in the field but does not overwrite the value already stored on the
            // item.
            if (!"全部".equals(text)) {
                item.setValue(value);
                item.setValueText(text);
            }
        }
    }

    public void updateSecondaryValue(String nameVariable, String text) {
        if (item.getNameVariable().equals(nameVariable)) {
            item.setValueText2(text);
        }
    }

    public ReportFilterItemBean getValue() {
        return item;
    }


    /**
     * A null or empty text leaves the current text and icon in place.
     */
    public void setValueEdit(String text){
        if (text != null && !"".equals(text)){
            this.valueEdit.setText(text);
            this.tagImage.setImageResource(R.mipmap.a00_04_qux);
        }
    }

    public String getEditValue() {
        return StringUtils2.toSafeString(this.valueEdit.getText().toString());
    }

    /**
     * The item's field key and value under the fixed keys "key" and "value".
     */
    public Map<String, String> getBudgetItemBean() {
        Map<String, String> itemMap = new HashMap<>();
        itemMap.put("key", item.getFieldKey());
        itemMap.put("value", item.getValue());
        return itemMap;
    }



    /**
     * For FIX_BUDGET, every item opens a picker regardless of its own type. setListener must be
     * called before the row can be tapped, because the click handlers call itemClickListener
     * without a null check.
     */
    public void bindClickListener(){
        if (type == ReportType.FIX_BUDGET){
            valueEdit.setHint("请选择");
            valueEdit.setCanEdit(false);
            tagImage.setVisibility(VISIBLE);
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemSelected(item, true);
                }
            });
        }else {
            if (isMultiTextType()){
                valueEdit.setHint("请输入");
                topEmpty.setVisibility(VISIBLE);
                tagImage.setVisibility(GONE);
                valueEdit.setMultiText(3,500);
                // Multi-line text gets no click listener and stays editable.
                return;
            }else if (isSelectableType()){
                valueEdit.setHint("请选择");
                valueEdit.setCanEdit(false);
                tagImage.setVisibility(VISIBLE);
                contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View v) {
                        itemClickListener.onItemSelected(item, true);
                    }
                });
            }else {
                valueEdit.setHint("请输入");
                tagImage.setVisibility(GONE);
            }
        }
    }

    /**
     * 是否是文本类型
     */
    public boolean isTextType() {
        return item != null && "1".equals(item.getType());
    }

    /**
     * 是否是多文本类型
     */
    public boolean isMultiTextType() {
        return item != null && "2".equals(item.getType());
    }

    /**
     * Types that open a picker instead of taking typed input.
     */
    public boolean isSelectableType(){
        return item != null &&
                ("5".equals(item.getType()) || "6".equals(item.getType()) || "10".equals(item.getType())
                        || "11".equals(item.getType()) || "15".equals(item.getType()) || "94".equals(item.getType())
                        || "99".equals(item.getType()));
    }



    public BillCheckInfo buildCheckInfo() {
        // Only an exactly empty text fails. Whitespace passes, and a null valueEdit always passes.
        if (valueEdit != null && valueEdit.getText().toString().equals("")) {
            return new BillCheckInfo("请选择" + item.getName());
        }
        return new BillCheckInfo();
    }

    public interface FilterItemListener {
        void onItemSelected(ReportFilterItemBean item, boolean shouldRefresh);
    }
}
