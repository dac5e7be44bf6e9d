/*
 * One row of a report filter form, built from a ReportFilterItemBean and the report's ReportType.
 * initView inflates the row, shows the item's name and uses bindClickListener to choose its mode.
 * Budget reports and selectable item types become pick rows that report taps to
 * FilterItemListener. Multi-text types become multi-line inputs, and all other types become single
 * inputs. Picked values are written back through setFieldValue into both the edit text and the
 * bean, and the bean is what getValue and getBudgetItemBean hand back. The tag image clears the
 * row.
 */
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
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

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
    /**
     * Shared with SelectClickListener, which reads item and itemClickListener directly.
     */
    ReportFilterItemBean item;
    /**
     * Pick rows call this without a null check, so setListener must be called before such a row
     * can be tapped.
     */
    FilterItemListener itemClickListener;


    public void setListener(FilterItemListener listener){
        this.itemClickListener = listener;
    }


    /**
     * Only this constructor inflates the layout and binds the row. The other constructors leave
     * item and all child views unset.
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
        // Inflating with this as root attaches view_bill_field inside the row, so each
        // findViewById below searches that layout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_bill_field, this);
        contentLayout = contentView.findViewById(R.id.bill_field_content_layout);
        keyText = contentView.findViewById(R.id.bill_field_key_txt);
        valueEdit = contentView.findViewById(R.id.bill_field_value_edit);
        tagImage = contentView.findViewById(R.id.bill_field_tag_img);
        topEmpty = contentView.findViewById(R.id.bill_field_top_empty);
        bottomLine = contentView.findViewById(R.id.bill_field_bottom_line);

        keyText.setText(item.getName());

        bindClickListener();

        // Clearing empties the text and also the item's value and valueText.
        tagImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                valueEdit.setText("");
                item.setValue("");
                item.setValueText("");
                tagImage.setImageResource(R.mipmap.a00_04_xyd1);
            }
        });

    }

    /**
     * Marks this row as the last of its list, which hides its bottom line.
     */
    public void markAsLast(){
        bottomLine.setVisibility(GONE);
    }

    /**
     * Does nothing unless nameVariable matches the item's. A non-empty text switches the tag image
     * to the clear icon.
     */
    public void setFieldValue(String nameVariable, String text, String value) {
        if (item.getNameVariable().equals(nameVariable)) {
            this.valueEdit.setText(text);
            if(TextUtils.isEmpty(text)){
            }else{
                this.tagImage.setImageResource(R.mipmap.a00_04_qux);
            }
            // The label "全部" is shown but not stored. For example, after picking a value A and
            // then "全部", the text reads "全部" while the bean keeps A's value and valueText.
            if (!"全部".equals(text)) {
                item.setValue(value);
                item.setValueText(text);
            }
        }
    }

    /**
     * Stores a second display text on the matching item only. The edit text is left unchanged.
     */
    public void setFieldText(String nameVariable, String text) {
        if (item.getNameVariable().equals(nameVariable)) {
            item.setValueText2(text);
        }
    }

    public ReportFilterItemBean getValue() {
        return item;
    }


    /**
     * Null or "" is ignored, so this call never clears the field or resets the icon.
     */
    public void setValueEdit(String text){
        if (text != null && !"".equals(text)){
            this.valueEdit.setText(text);
            this.tagImage.setImageResource(R.mipmap.a00_04_qux);
        }
    }

    /**
     * Reads the visible text through StrUtils.toSafeString, not the bean.
     */
    public String getEditValue() {
        return StrUtils.toSafeString(this.valueEdit.getText().toString());
    }

    /**
     * Builds a new map each call with the keys "key" and "value", taken from the bean's field key
     * and stored value.
     */
    public Map<String, String> getBudgetItemBean() {
        Map<String, String> itemMap = new HashMap<>();
        itemMap.put("key", item.getFieldKey());
        itemMap.put("value", item.getValue());
        return itemMap;
    }



    /**
     * The budget report type takes priority over the item's own type, so every row in such a
     * report is a pick row.
     */
    public void bindClickListener(){
        if (type == ReportType.FIX_BUDGET){
            valueEdit.setHint("请选择");
            valueEdit.setCanEdit(false);
            tagImage.setVisibility(VISIBLE);
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shouldRefresh is always true from this row.
                    itemClickListener.onFilterItemClick(item, true);
                }
            });
        }else {
            // Multi-text rows get no click listener and no tag image. They show the top spacer,
            // and the return skips the rest.
            if (isMultiTextType()){
                valueEdit.setHint("请输入");
                topEmpty.setVisibility(VISIBLE);
                tagImage.setVisibility(GONE);
                valueEdit.setMultiText(3,500);
                return;
            }else if (isSelectableType()){
                valueEdit.setHint("请选择");
                valueEdit.setCanEdit(false);
                tagImage.setVisibility(VISIBLE);
                contentLayout.setOnClickListener(new SelectClickListener(this));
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
     * Item types "5", "6", "10", "11", "15", "94" and "99" are treated as pick lists. Any other
     * type, or a null item, is not.
     */
    public boolean isSelectableType(){
        return item != null &&
                ("5".equals(item.getType()) || "6".equals(item.getType()) || "10".equals(item.getType())
                        || "11".equals(item.getType()) || "15".equals(item.getType()) || "94".equals(item.getType())
                        || "99".equals(item.getType()));
    }



    /**
     * Only an empty visible text fails, and the message is "请选择" followed by the item's name. A
     * null edit view passes.
     */
    public BillCheckInfo checkValue() {
        if (valueEdit != null && valueEdit.getText().toString().equals("")) {
            return new BillCheckInfo("请选择" + item.getName());
        }
        return new BillCheckInfo();
    }

    /**
     * True when the value is typed in (a text row), false when it is picked.
     */
    public boolean isEditable() {
        // A multi-text row counts as editable too.
        return type != ReportType.FIX_BUDGET && !isSelectableType();
    }

    public interface FilterItemListener {
        void onFilterItemClick(ReportFilterItemBean item, boolean shouldRefresh);
    }

    /**
     * Click listener of a picker row: calls go through SingleClickAspect so repeated taps are
     * filtered before the listener is told.
     */
    static class SelectClickListener implements OnClickListener {
        /**
         * Built once in the static block. It describes the onClick method that SingleClickAspect
         * wraps.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final ReportFilterItemView itemView;

        static {
            Factory factory = new Factory("ReportFilterItemView.java", SelectClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.customview.ReportFilterItemView$SelectClickListener", "android.view.View", "v", "", "void"), 1);
        }

        SelectClickListener(ReportFilterItemView itemView) {
            this.itemView = itemView;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // A join point is made for each click, with this listener as both this and target and
            // the View as the argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                // SingleClickAspect decides whether the click goes ahead. Any Throwable it raises
                // is passed through sneakyThrow so that onClick need not declare it.
                SingleClickAspect.aspectOf().arountJoinPoint(new ReportFilterItemClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * The actual click action: it tells the row's listener about the row's item, with
         * shouldRefresh true.
         */
        static final void clickAroundBody(SelectClickListener listener, View v, JoinPoint joinPoint) {
            listener.itemView.itemClickListener.onFilterItemClick(listener.itemView.item, true);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
