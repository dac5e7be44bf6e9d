/*
 * A form-row text field that debounces typing and tells its FieldControl about a change only when
 * the value derived from the input differs from the stored real value. EditTextWatcher passes each
 * edit to the TextDebouncer. The debounced callback runs dispatchText, which compares against
 * currentText (numerically when both sides are numeric). It then asks shouldNotify, which updates
 * realValue and editValue. Text set from code goes through setUnHandText, which raises unHandText
 * so the next pass is treated specially. In fold mode, the unfolded original text is what gets
 * compared, and the length filter allows three extra characters.
 */
package com.sylarel.enplus.ui.model.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.TextDebouncer;
import com.sylarel.enplus.ui.common.customview.FoldEditText;
import com.sylarel.enplus.ui.model.listener.FieldControl;
import com.sylarel.enplus.ui.model.tools.StringUtils;

@SuppressLint("AppCompatCustomView")
public class ModelEditText extends FoldEditText {

    /**
     * Receives setFocusField on each reported change. It also supplies the field bean used to
     * convert text into a real value, and isRequired/isReadOnly, which steer the watcher and
     * haEditPower.
     */
    private FieldControl textChangeListener;
    /**
     * 多行文本的设置
     */
    private boolean gravityStart = true;
    private boolean multiText = false;
    private int minLines = 1;
    /**
     * Length limit for typed text; in fold mode the filter allows maxLen + 3, so 500 becomes 503.
     */
    private int maxLen = 500;//默认500

    /**
     * 限制编辑权限
     */
    private boolean canEdit;

    /**
     * Converted value last reported or set through setOriginalText; shouldNotify compares each new
     * conversion with it.
     */
    private String realValue;
    /**
     * Displayed text paired with realValue, returned by getEditValue.
     */
    private String editValue;

    private TextDebouncer rxDebounceTools;
    /**
     * True from setUnHandText until the watcher or dispatchText clears it. While set, shouldNotify
     * skips the value comparison and reports as long as a listener exists.
     */
    private boolean unHandText;

    /**
     * Last text dispatched; starting at empty means an initially empty field does not report.
     */
    private String currentText = "";

    public ModelEditText(Context context) {
        super(context);
        // This constructor does not call applyAttributes, so no watcher or debouncer is bound and
        // the background and line setup are not applied.
        ResourceUtils.apply(this, null, 0);

    }

    public ModelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.apply(this, attrs, 0);
        applyAttributes(attrs);
    }

    public ModelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.apply(this, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * Reads the styled attributes, then makes the field transparent, multi-line without scrolling
     * and editable. Finally it binds the debounced watcher.
     */
    public void applyAttributes(AttributeSet attrs) {
        TypedArray array = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.MutilEditText, 0, 0);

        try {
            // Attributes are read by position in the MutilEditText styleable, so reordering that
            // styleable changes which value lands in which field.
            minLines = array.getInt(1, minLines);
            maxLen = array.getInt(0, maxLen);
            multiText = array.getBoolean(2, false);

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            array.recycle();
        }
        setBackgroundColor(getResources().getColor(R.color.transparent));
        setMultiText(false);
        setCanEdit(true);

        // getRxDebounceTools creates the debouncer and its callback on first use, so the callback
        // exists before the first emit.
        getRxDebounceTools().bind(this, new EditTextWatcher());
        setLongClickable(false);
    }


    /**
     * The debounced callback swaps in getOriginalText when folding is on, because the shown text
     * may be shortened and must not be compared.
     */
    private TextDebouncer getRxDebounceTools() {
        if (rxDebounceTools == null) {
            rxDebounceTools = new TextDebouncer();
            rxDebounceTools.setCallback(new TextDebouncer.TextChangeCallback() {
                @Override
                public void onTextChanged(String text) {
                    if(enableFold)  text = getOriginalText().toString();
                    dispatchText(text);
                }
            });
        }
        return rxDebounceTools;
    }

    /**
     * Non-empty text is dispatched only if isTextChanged says it differs from currentText. Empty
     * text is dispatched only on the transition from non-empty to empty, so repeated clears report
     * once. unHandText is always cleared at the end.
     */
    private void dispatchText(String text){
        if (!TextUtils.isEmpty(text)) {
            if (isTextChanged(text, currentText)) {
                currentText = text;
                if (shouldNotify()) {
                    if (textChangeListener != null) {
                        textChangeListener.setFocusField(text);

                    }
                }
            }
        }else{
            if(currentText != null && !"".equals(currentText)){
                currentText = "";
                if (shouldNotify()) {
                    if (textChangeListener != null) {
                        textChangeListener.setFocusField(text);

                    }
                }
            }
        }
        unHandText = false;
    }

    /**
     * With no listener it returns false; with unHandText and a listener it returns true without
     * touching realValue. Otherwise it converts currentText through the field bean, treats null as
     * "", stores realValue and editValue, and reports whether the real value moved. For example,
     * stored "10" and input converting to "10" gives false.
     */
    private boolean shouldNotify(){
        if(unHandText || textChangeListener == null){
            return unHandText && textChangeListener != null;
        }else{
            String value = StringUtils.getRealValueByInput(textChangeListener.getFieldBean2(), currentText);
            if(value == null){
                value = "";
            }
            boolean isChangeRealValue = !value.equals(realValue);
            realValue = value;
            editValue = currentText;

            return isChangeRealValue;
        }
    }

    public void setTextChangeListener(FieldControl textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * The first argument becomes realValue and the second is displayed. editValue is derived only
     * if a listener is already set, so call setTextChangeListener first. A null originalText
     * throws NullPointerException.
     */
    public final void setOriginalText(CharSequence originalText,CharSequence realValueString) {
        this.realValue = originalText.toString();
        if(textChangeListener != null) {
            editValue = StringUtils.getModifyTextValue(textChangeListener.getFieldBean2(),
                    realValue, false, true);
        }
        setUnHandText(realValueString);
    }

    public final void setUnHandText(CharSequence text){
        // The flag is raised before setText so the watcher fired by setText already sees it.
        unHandText = true;
        setText(text);
    }

    public boolean isUnHandText(){
        return unHandText;
    }

    /**
     * Only the exact string "false" disables editing; any other value, null included, enables it.
     * Unlike the boolean overload, this one does not set focusable-in-touch-mode.
     */
    public void setCanEdit(String isEdit) {
        if ("false".equals(isEdit)) {
            setFocusable(false);
            canEdit = false;
        } else {
            setFocusable(true);
            canEdit = true;
        }
    }


    public void setCanEdit(boolean isEdit) {
        if (!isEdit) {
            setFocusable(false);
            canEdit = false;
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            canEdit = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canEdit || !isEnabled()) {
            return false;   // read-only or locked: the tap is left to the row (its links, calls, search)
        }
        return super.onTouchEvent(event);
    }

    /**
     * 多行--文本框自增长
     */
    private void setMultiText(boolean withScroll) {
        // Fold mode needs three extra characters in the filter; for example, maxLen 500 allows
        // 503.
        setFilters(enableFold ? new InputFilter[]{new InputFilter.LengthFilter(maxLen + 3)}
                : new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        setSingleLine(false);
        setMinLines(minLines);

        // The scroll listener is attached only when the field has more than one minimum line and
        // the caller asks for scrolling.
        if (minLines > 1 && withScroll) {
            setVerticalScrollBarEnabled(true);
            setOnTouchListener(new EditTextScrollListener(this));
        } else {
            setVerticalScrollBarEnabled(false);
        }

    }

    /**
     * Stores the line count and limit, then reapplies filter, line and scroll setup with them.
     */
    public void setMultiLine(int defLineNum, int maxLen, boolean needScroll) {
        this.minLines = defLineNum;
        this.maxLen = maxLen;
        setMultiText(needScroll);

    }

    private boolean isTextChanged(String current,String before){
        if(before == null){
            before = "";
        }
        boolean isChanged = !current.equals(before);

        // When both strings are numeric, they are compared as parsed numbers, so differently
        // written equal numbers count as unchanged. A parse failure counts as unchanged.
        if(isChanged && (StrUtils.isNumeric(current) && StrUtils.isNumeric(before))){

            try{
                return NumberUtils.parseNumber(current) != NumberUtils.parseNumber(before);
            }catch (NumberFormatException e){
                return false;
            }
        }
        return isChanged;
    }

    /**
     * 多行--文本框自增长
     */
    private void updateGravity() {
        if (minLines >= 1) {
            // The line count is 0 before layout, so it is read again in a posted runnable after
            // layout.
            if (getLineCount() == 0) {
                // 行数在布局完成前为0，延后到布局之后再取
                post(new Runnable() {
                    @Override
                    public void run() {
                        int lineNum = getLineCount();
                        setEditGravity(lineNum);
                    }
                });
            } else {
                setEditGravity(getLineCount());
            }
        }
    }

    /**
     * 多行--文本框自增长
     */
    private void setEditGravity(int lineNum) {
        // 首次换行时
        if (lineNum > 1) {
            // 第一次出现换行
            if (gravityStart) {
                // When the text first wraps, it is aligned left. gravityStart makes setGravity run
                // once per transition, not on every edit.
                setGravity(Gravity.LEFT);
                gravityStart = false;
            }
            // 行数等于1时
        } else {
            if (!gravityStart) {
                // Back on a single line, the text returns to right alignment.
                setGravity(Gravity.RIGHT);

                gravityStart = true;
            }
        }
    }

    /**
     * @return 返回原始数据
     */
    public String getRealValue() {
        // Never returns null; an unset value reads as "".
        return realValue != null ? realValue : "";
    }

    /**
     * @return 返回修改后的数据
     */
    public String getEditValue() {
        return editValue != null ? editValue : "";
    }


    private class EditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateGravity();
            // Typed text is debounced only when a listener exists, the field is not required, and
            // this is not the initial set. In every other case nothing reports. An unhandled set
            // clears its flag and syncs currentText, so later typing is compared against that
            // text.
            if(textChangeListener != null && !textChangeListener.isRequired() && !isInitSetText){
                String text = enableFold ? getOriginalText().toString() : s.toString();
                getRxDebounceTools().emit(text);
            }else{
                if(unHandText){
                    unHandText = false;
                    if(enableFold) currentText = getOriginalText().toString();
                    else currentText = s.toString();
                }

                // isInitSetText suppresses only the first pass.
                if(isInitSetText) isInitSetText = false;
            }

    }

}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending debounced emit so the callback does not dispatch for a detached
        // view.
        getRxDebounceTools().cancel();
    }

    /**
     * Keeps the parent from intercepting touches while the text can scroll, and releases it on
     * ACTION_UP. It returns false so the field still handles the touch itself.
     */
    private class EditTextScrollListener implements View.OnTouchListener {

        private EditText scrollTarget;

        public EditTextScrollListener(EditText mTarget) {
            this.scrollTarget = mTarget;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == scrollTarget.getId()) {
                if (canScroll(scrollTarget)) {//不可以滚动时会请求父类的onTouchEvent
                    // Disallow the touch request for parent scroll
                    // on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
            }
            return false;
        }
    }

    /**
     * 检查是否可以滑动
     */
    private boolean canScroll(EditText editText) {
        // scrollRange is layout height minus visible content height. For example, layout 300, view
        // 200 and padding 10+10 give 300 − 180 = 120, and scrollY 0 < 119 allows scrolling. A
        // range of 0 or less gives false.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText
                .getHeight() - editText.getCompoundPaddingTop() - editText
                .getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < scrollRange - 1;
        }
    }

    @Override
    public void setEnableFold(boolean enableFold) {
        super.setEnableFold(enableFold);
        // Reapplies the length filter because fold mode changes the allowance by three characters.
        setFilters(enableFold ? new InputFilter[]{new InputFilter.LengthFilter(maxLen + 3)}
                : new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public void setMaxLen(int maxLen){
        this.maxLen = maxLen;
        setFilters(enableFold ? new InputFilter[]{new InputFilter.LengthFilter(this.maxLen + 3)}
                : new InputFilter[]{new InputFilter.LengthFilter(this.maxLen)});
    }

    @Override
    public boolean haEditPower() {
        // With a listener, the answer comes from the listener's isReadOnly; without one, from the
        // superclass.
        if(textChangeListener != null){
            return textChangeListener.isReadOnly();
        }

        return super.haEditPower();
    }
}
