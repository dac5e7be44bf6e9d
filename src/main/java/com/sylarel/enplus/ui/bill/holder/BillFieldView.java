/*
 * A single labelled row of a bill form: a caption, one value editor, a right-hand tag icon, a
 * required star, a top spacer and a bottom line. How the row behaves depends on the type code and
 * link code passed to the constructor. refreshIcon applies the type's editing and icon setup at
 * construction. setVlaueTxt turns Gson-parsed values (LinkedTreeMap objects, ArrayList arrays)
 * into display text. setEditRight switches the row between editable and read-only, and
 * setBudgetIcon stores budget figures that the budget tag's click later reads. Both inner click
 * listeners pass through SingleClickAspect before their click body runs.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.BudgetBean;
import com.sylarel.enplus.ui.bill.customview.BudgetDetailDialog;
import com.sylarel.enplus.ui.common.listener.DecimalFocusListener;
import com.sylarel.enplus.ui.common.customview.LinearInterceptLayout;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 单据控件
 */
public class BillFieldView extends LinearLayout{
    /**
     * Static join point for FullTextClickListener.onClick(View), built once in the static block
     * and reused for every click on that listener.
     */
    private static JoinPoint.StaticPart fullTextClickStaticPart;

    static {
        Factory factory = new Factory("BillFieldView.java", BillFieldView.class);
        fullTextClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillFieldView$FullTextClickListener", "android.view.View", "v", "", "void"), 556);
    }

    /**
     * Static join point for BudgetTagClickListener.onClick(View), used the same way.
     */
    private static JoinPoint.StaticPart budgetTagClickStaticPart;

    static {
        Factory factory = new Factory("BillFieldView.java", BillFieldView.class);
        budgetTagClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillFieldView$BudgetTagClickListener", "android.view.View", "view", "", "void"), 517);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked throwable leaves onClick without a
        // throws clause. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }


    /**
     * Row container: it receives the trip click listener. For read-only clickable rows it gets a
     * double-click listener, with interception turned off.
     */
    private LinearInterceptLayout contentLayout;
    private TextView keyTxt;
    /**
     * The one value editor every field type writes into, including linked bill codes and "冲销"
     * amounts.
     */
    MutilEditText valueEdit;
    private ImageView tagImg;
    private View topEmpty;
    private View bottomLine;
    private TextView starTv;

    /**
     * Type code, assigned only in the constructor. Every is...Type check treats null as no match,
     * and getFieldType maps null to "".
     */
    private String fieldType;
    /**
     * Read only for type "17". It picks the tag image in refreshIcon and setBindBill, and picks
     * which map key setVlaueTxt reads.
     */
    private String bindCode;//关联单据类型

    Context context;

    public BillFieldView(Context context , String fieldType, String bindCode) {
        super(context);
        this.context = context;
        this.fieldType = fieldType;
        // Both codes must be stored before initView, because refreshIcon reads them.
        this.bindCode = bindCode;
        initView();
    }

    private void initView(){
        // With this as the root, the layout's children attach to this LinearLayout, and the
        // returned view is this row.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bill_field, this);
        contentLayout = view.findViewById(R.id.bill_field_content_layout);
        keyTxt = view.findViewById(R.id.bill_field_key_txt);
        valueEdit = view.findViewById(R.id.bill_field_value_edit);
        tagImg = view.findViewById(R.id.bill_field_tag_img);
        topEmpty = view.findViewById(R.id.bill_field_top_empty);
        bottomLine = view.findViewById(R.id.bill_field_bottom_line);
        starTv = view.findViewById(R.id.bill_field_star_tv);

        // Runs only after every view lookup, since it touches the editor, tag, spacer and bottom
        // line.
        refreshIcon();
    }

    /**
     * Branch order matters: "10", "11" and "17" are tested before the select branch, so 10 and 11
     * get their own images even though isSelectType also includes them. Codes that match no branch
     * keep the layout's defaults.
     */
    public void refreshIcon(){
        if(isApplyType()){
            valueEdit.setCanEdit(false);
            tagImg.setVisibility(VISIBLE);
            tagImg.setImageResource(R.mipmap.a06_l_fysqd1);
        }else if(isLoanType()){
            valueEdit.setCanEdit(false);
            tagImg.setVisibility(VISIBLE);
            tagImg.setImageResource(R.mipmap.a06_l_fybxd1);
        } else if (isLinkType()) {
            valueEdit.setCanEdit(false);
            tagImg.setVisibility(VISIBLE);
            // A bindCode other than these three keeps whatever image the layout gave the tag.
            if("001".equals(bindCode)){
                tagImg.setImageResource(R.mipmap.a06_l_gljcsj1);
            }else if("000".equals(bindCode)){
                tagImg.setImageResource(R.mipmap.a06_l_glsqd1);
            }else if("002".equals(bindCode)){
                tagImg.setImageResource(R.mipmap.a06_l_glywjm1);
            }
        }else if(isEditableType()){
            tagImg.setVisibility(INVISIBLE);
            // Type "3" gets a numeric keyboard that accepts a sign and a decimal point, with the
            // decimal filter applied.
            if(fieldType != null && "3".equals(fieldType)){
                valueEdit.setFilters(new InputFilter[]{DecimalUtils.decimalFilter});
                valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

            }
            if(fieldType != null && "4".equals(fieldType)){
                // Type "4" (money) uses a text keyboard with the decimal filter and a 16-character
                // cap. A DecimalFocusListener built with "2" handles focus changes.
                valueEdit.setFilters(new InputFilter[]{DecimalUtils.decimalFilter, new InputFilter.LengthFilter(16)});
                valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                valueEdit.setOnFocusChangeListener(new DecimalFocusListener("2"));
            }
        }else if(isTextAreaType()){//多行输入
            // Type "2" shows the top spacer and hides the bottom line and tag. It then switches
            // the editor to multi-line with arguments 3 and 500.
            topEmpty.setVisibility(VISIBLE);
            bottomLine.setVisibility(GONE);
            tagImg.setVisibility(GONE);
            valueEdit.setMultiText(3,500);
        }else if(isSelectType() || "7".equals(getFieldType())){
            valueEdit.setCanEdit(false);
            tagImg.setVisibility(VISIBLE);
        }
    }

    /**
     * 标记必填星号
     * @param required 是否必填
     * @param canEdit 是否可编辑
     */
    public void setStarVisibility(boolean required,boolean canEdit){
        // The star needs both flags. For example, a required but read-only field hides it.
        starTv.setVisibility(required&&canEdit? VISIBLE:GONE);
    }

    public String getFieldType(){
        // Normalising null to "" lets callers compare with "x".equals(getFieldType()) safely.
        return fieldType == null?"":fieldType;
    }

    public void setKeyTxt(String value){
        // For types 10 and 11, a null or empty caption falls back to a default label; other types
        // show the value as given, including null.
        if(fieldType != null && "10".equals(fieldType)){
            keyTxt.setText(value == null || "".equals(value)?"关联申请":value);
        }else if(fieldType != null && "11".equals(fieldType)){
            keyTxt.setText(value == null || "".equals(value)?"关联借款":value);
        }else {
            keyTxt.setText(value);
        }
    }

    /**
     * Dispatch order: editable types, then 10, 11, 7, 17, the select types, and finally plain
     * text. For 10, 11 and 17, a value of any other shape is ignored and the editor keeps its
     * text.
     */
    public void setVlaueTxt(Object value){
        String valueStr;
        if(isEditableType()){//输入框
            // fieldType is non-null here because isEditableType passed, so the else branch is type
            // "4".
            if(fieldType != null && !"4".equals(fieldType)){//说明非金额
                valueEdit.setText(StrUtils.valueOf(value));
            }else {//金额
                valueStr = StrUtils.valueOf(value);
                // An empty money value returns early and leaves the previous text in place.
                if("".equals(valueStr)){
                    return;
                }

                // A comma means the value is already formatted. For example, "1,200.00" is shown
                // as is, while "1200" goes through formatMoneyString.
                if(valueStr.indexOf(",")>=0){//说明货币
                    valueEdit.setText(valueStr);
                }else {
                    valueEdit.setText(DecimalUtils.formatMoneyString(valueStr));
                }
            }
        }else if(fieldType != null && "10".equals(fieldType)){//关联申请
            if(value instanceof com.google.gson.internal.LinkedTreeMap){
                Map map = (Map) value;
                if(map == null || map.isEmpty()){
                    return;
                }
                // A link counts only when applyNo is non-empty. Then barCode is shown through
                // setBindBill, which also swaps the tag image.
                String applyNo = StrUtils.valueOf(map.get("applyNo"));
                if(applyNo == null || "".equals(applyNo)){
                    return;
                }
                valueStr = StrUtils.valueOf(map.get("barCode"));
                setBindBill(valueStr);
            }
        }else if(fieldType != null && "11".equals(fieldType)){//关联借款
            if(value instanceof ArrayList){
                List list = (ArrayList) value;
                if(list == null || list.size()<=0){
                    return;
                }
                // Only the first list element is read. It needs a non-empty borrowNo, and its
                // repayAmount is passed to setBindBill, which adds the "冲销 " prefix.
                Object obj = list.get(0);
                if(obj instanceof com.google.gson.internal.LinkedTreeMap){
                    Map map = (Map) obj;
                    if(map == null || map.isEmpty()){
                        return;
                    }
                    String applyNo = StrUtils.valueOf(map.get("borrowNo"));
                    if(applyNo == null || "".equals(applyNo)){
                        return;
                    }
                    valueStr = StrUtils.valueOf(map.get("repayAmount"));
                    setBindBill(valueStr);

                }
            }

        }
        else if("7".equals(getFieldType())){
            valueEdit.setText(StrUtils.valueOf(value));
        }
        else if("17".equals(getFieldType())){
            if(value instanceof com.google.gson.internal.LinkedTreeMap){
                Map map = (Map) value;
                if(map == null){ return; }
                // Link code "001" always reads "code". Other codes prefer "barCode" whenever that
                // key exists, even if its value is null.
                if("001".equals(bindCode)){
                    setBindBill(StrUtils.valueOf(map.get("code")));
                }else{
                    if(map.containsKey("barCode")){
                        setBindBill(StrUtils.valueOf(map.get("barCode")));
                    }else{
                        setBindBill(StrUtils.valueOf(map.get("code")));
                    }
                }
            }
        }
        else if(isSelectType()){//选择
            Map map;
            List list;
            if(value instanceof com.google.gson.internal.LinkedTreeMap){
                map = (Map) value;
                if(map == null){
                    return;
                }
                // Types 22–25 show the map's "value" entry; the other select types show "name".
                if(isSpecialType()){
                    valueEdit.setText(StrUtils.valueOf(map.get("value")));
                }else {
                    valueEdit.setText(StrUtils.valueOf(map.get("name")));
                }
            }else if(value instanceof ArrayList){
                list = (List) value;
                if(list == null || list.size()<=0){
                    return;
                }
                // The list form expects map elements and shows the first element's "name", with no
                // special-type check.
                map = (Map) list.get(0);
                valueEdit.setText(StrUtils.valueOf(map.get("name")));
            }else {
                valueEdit.setText(StrUtils.valueOf(value));
            }
        }else {
            valueEdit.setText(StrUtils.valueOf(value));
        }

    }

    /**
     * 是否为特殊选择控件
     */
    private boolean isSpecialType(){
        return "22".equals(getFieldType()) || "23".equals(getFieldType()) || "24".equals(getFieldType())|| "25".equals(getFieldType());
    }
    /**
     * Writes raw text with no type-specific formatting or icon change.
     */
    public void setVlaue(String value){
        if(valueEdit != null){
            valueEdit.setText(value);
        }
    }

    /**
     * A non-empty hint wins. Otherwise linked types get a blank hint, select types and "7" get
     * "请选择", and text types get "请输入". Any other type keeps its current hint.
     */
    public void setExplain(String value){
        if(value != null && !"".equals(value)){
            valueEdit.setHint(value);
        }else if(isApplyType() || isLoanType() || isLinkType()){
            valueEdit.setHint("");
        }else if(isSelectType() || "7".equals(getFieldType())){
            valueEdit.setHint("请选择");
        }else if(isTextAreaType() || isEditableType()){
            valueEdit.setHint("请输入");
        }
    }

    /**
     * For 10, 11 and 17, this swaps the tag to another image even when the value is empty. An
     * empty value leaves the editor text unchanged.
     */
    public void setBindBill(String value){
        if(this.fieldType != null && "10".equals(this.fieldType)){
            this.tagImg.setImageResource(R.mipmap.a06_l_fysqd);
            if(value != null && !"".equals(value)){
                valueEdit.setText(value);
            }
        }else if(this.fieldType != null && "11".equals(this.fieldType)){
            this.tagImg.setImageResource(R.mipmap.a06_l_fybxd);
            if(value != null && !"".equals(value)){
                // For example, a value of "500" is shown as "冲销 " followed by the result of
                // formatMoneyString("500").
                valueEdit.setText("冲销 "+DecimalUtils.formatMoneyString(value));
            }
        }else if(this.fieldType != null && "17".equals(this.fieldType)){
            if("001".equals(bindCode)){
                tagImg.setImageResource(R.mipmap.a06_l_gljcsj);
            }else if("000".equals(bindCode)){
                tagImg.setImageResource(R.mipmap.a06_l_glsqd);
            }else if("002".equals(bindCode)){
                tagImg.setImageResource(R.mipmap.a06_l_glywjm);
            }
            if(value != null && !"".equals(value)){
                valueEdit.setText(value);
            }
        }
        // This runs for every type, so on other types the call only reveals the tag.
        tagImg.setVisibility(VISIBLE);
    }

    public void showRouteIcon(){
        tagImg.setImageResource(R.mipmap.a06_l_glxcd);
        tagImg.setVisibility(VISIBLE);
    }

    /**
     * Set by setBudgetIcon and read by BudgetTagClickListener at click time. They stay null until
     * setBudgetIcon is called.
     */
    String budgetPerent;
    String availableAmount;

    /**
     * The text color is set only for results "A", "B" and "C". Any other result leaves the color
     * as it was, and so does a null result.
     */
    public void setBudgetIcon(BudgetBean budgetBean){//预算评级
        // budgetBean must be non-null.
        budgetPerent = budgetBean.getPerent();
        availableAmount = budgetBean.getAvaliableAmount();

        //设置字体颜色
        switch (budgetBean.getResult() == null ? "" : budgetBean.getResult()){
            case "A":
                valueEdit.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z12));
                break;
            case "B":
                valueEdit.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z8));
                break;
            case "C":
                valueEdit.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
                break;
        }

        // Only results B and C show the warning tag. Result A changes the colour but leaves the
        // tag as it was.
        if("B".equals(budgetBean.getResult()) || "C".equals(budgetBean.getResult())){
            tagImg.setVisibility(VISIBLE);
            tagImg.setBackgroundResource(R.mipmap.a00_04_tixi);
            // Replaces any tag listener set earlier, such as one from setTripClicklistener, so the
            // later call wins.
            tagImg.setOnClickListener(new BudgetTagClickListener());
        }
    }

    //tag点击事件
    public void setTripClicklistener(OnClickListener listener) {
        // The same listener goes on both the row and the tag; a later setBudgetIcon with B or C
        // replaces the tag's copy.
        contentLayout.setSingleClick(listener);
        tagImg.setOnClickListener(listener);
    }

    public String getValueTxt(){
        if(valueEdit != null){
            // Returns the displayed text, so money comes back formatted and type 11 includes the
            // "冲销 " prefix.
            return valueEdit.getText().toString();
        }
        return "";
    }

    public String getKeyTxt(){
        if(keyTxt != null){
            return keyTxt.getText().toString();
        }
        return "";
    }

    /**
     * 右侧图标
     */
    public void setEditRight(boolean visibility){
        // With true, editable types unlock and hide the tag, while linked and select types stay
        // locked with the tag shown. Other types are left unchanged.
        if(visibility){//可点击
            if(isEditableType()){//输入框
                valueEdit.setCanEdit(true);
                tagImg.setVisibility(GONE);

            }else if(isLoanType() || isApplyType() || isLinkType()){
                valueEdit.setCanEdit(false);
                tagImg.setVisibility(VISIBLE);

            }else if(isSelectType()){
                valueEdit.setCanEdit(false);
                tagImg.setVisibility(VISIBLE);

            }
        }else {//不可点击

            // With false, clickable types (1, 3, 4, 5) stop intercepting touches and get a
            // double-click that shows the full text.
            if(isClickableType() && !"14".equals(this.fieldType)){//不可输入类型,输入控件可查看全字段
                contentLayout.setIntercept(false);
                contentLayout.setDoubleClick(new FullTextClickListener());
            }

            // Linked types return here, keeping the lock and tag set earlier so their image stays
            // visible.
            if(isLoanType() || isApplyType() || isLinkType()){
                return;
            }
            // All remaining types are locked and their tag is hidden.
            valueEdit.setCanEdit(false);
            tagImg.setVisibility(GONE);
        }
    }

    private boolean isLinkType() {
        return fieldType != null && "17".equals(fieldType);
    }

    /**
     * 申请单
     */
    private boolean isApplyType(){
        return fieldType != null && "10".equals(fieldType);
    }

    /**
     * 借款单
     */
    private boolean isLoanType(){
        return fieldType != null && "11".equals(fieldType);
    }

    /**
     * 可输入类型
     */
    private boolean isEditableType(){
        return fieldType != null && ("1".equals(fieldType) || "3".equals(fieldType) || "4".equals(fieldType));
    }

    /**
     * 可点击类型,包含可输入类型及选择
     */
    private boolean isClickableType(){
        // Clickable means the editable types plus select type "5".
        return fieldType != null && ("1".equals(fieldType) || "3".equals(fieldType) || "4".equals(fieldType) || "5".equals(fieldType));
    }

    /**
     * 多行输入
     */
    private boolean isTextAreaType(){
        return fieldType != null && "2".equals(fieldType);
    }

    private boolean isInputType(){
        return fieldType != null && ("3".equals(fieldType) || "4".equals(fieldType));
    }

    private boolean isSelectType(){
        // Select types are 5, 6, 10, 11, 15 and 22–25. Because 10 and 11 are also here, callers
        // that test them first get the linked handling instead.
        return fieldType != null && ("5".equals(fieldType) || "6".equals(fieldType) || "10".equals(fieldType) || "11".equals(fieldType)
        || "15".equals(fieldType) || isSpecialType());
    }


    public void hideBottomLine(){
        bottomLine.setVisibility(GONE);
    }

    public void setTextChangeListener(TextWatcher textWatcher){
        // Watchers are added, not replaced, so each call stacks another one.
        valueEdit.addTextChangedListener(textWatcher);
    }

    public double getPriceDouble(){
        if(valueEdit != null){
            // Text is normalised by toTwoDecimalString before parsing. A NumberFormatException, or
            // a null editor, yields 0.
            String price = DecimalUtils.toTwoDecimalString(valueEdit.getText().toString());
            try {
                return NumberUtils.toDouble(price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public MutilEditText getEditView(){
        return valueEdit;
    }

    public void setBottomLine(boolean isShow) {
        if(bottomLine != null){
            bottomLine.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setTopEmpty(boolean isShow) {
        if(topEmpty != null){
            topEmpty.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /** The warning tag of a budget-controlled amount: shows how far the budget is used. */
    class BudgetTagClickListener implements OnClickListener {
        @Override
        @SingleClick
        public void onClick(View view) {
            // Packs this listener, the view and the join point into a closure and hands it to the
            // aspect's around advice.
            JoinPoint joinPoint = Factory.makeJP(budgetTagClickStaticPart, this, this, view);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new BudgetTagClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable from the advice, checked or not, is rethrown as is.
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void handleClick(View view, JoinPoint joinPoint) {
            onClickBody(view);
        }

        private void onClickBody(View view) {
            // The dialog shows the figures from the most recent setBudgetIcon call.
            new BudgetDetailDialog(context,budgetPerent,availableAmount).show();
        }
    }

    /** A double tap on a read-only row shows its whole text. */
    class FullTextClickListener implements OnClickListener {
        @Override
        @SingleClick
        public void onClick(View v) {
            // Same route as the budget tag: join point, closure, then the aspect's around advice.
            JoinPoint joinPoint = Factory.makeJP(fullTextClickStaticPart, this, this, v);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new FullTextClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void handleClick(View v, JoinPoint joinPoint) {
            onClickBody(v);
        }

        private void onClickBody(View v) {
            // Reads the editor text at click time, so it shows the current value, not the one at
            // setup.
            FullFieldDialog.show(context,valueEdit.getText().toString());
        }
    }
}
