/*
 * Shows a field value as text and reports changes to a FieldControl after debouncing them. Each
 * edit reaches the TextWatcher. The watcher passes the new string to a lazily created
 * TextDebouncer only while a listener is set and that listener reports the field as not required.
 * The debouncer's callback compares the string with the last reported value and calls
 * setFocusField when they differ. The last reported value is kept in text, and unHandFlag marks
 * text set through setUnHandText until the next debounced callback clears it.
 */
package com.sylarel.enplus.ui.model.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.TextDebouncer;
import com.sylarel.enplus.ui.model.listener.FieldControl;

/**
 * @类描述 模板文本框
 */
@SuppressLint("AppCompatCustomView")
public class ModelText extends TextView {

    private FieldControl textChangeListener;
    /**
     * Last value passed on to the listener; it starts empty, so the first non-empty debounced text
     * counts as a change.
     */
    private String text = "";
    private boolean unHandFlag; // 未加交给外部处理的标记

    // 防抖动监听器
    private TextDebouncer rxDebounceTools;

    public ModelText(Context context) {
        super(context);
        ResourceUtils.applyAttrs(this, null, 0);
    }

    public ModelText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttrs(this, attrs, 0);
        // Only the constructors that receive attributes bind the watcher, so a ModelText built
        // from a Context alone sends no change events.
        addTextWatcher(attrs);
    }

    public ModelText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applyAttrs(this, attrs, defStyleAttr);
        addTextWatcher(attrs);
    }

    private void addTextWatcher(AttributeSet attrs) {
        // Binding goes through the getter so the debouncer and its callback exist before any text
        // arrives.
        getRxDebounceTools().bind(this, textWatcher);
    }

    /**
     * 获取RxDebounceTools对象
     * 首次调用时创建
     *
     * @return RxDebounceTools
     */
    private TextDebouncer getRxDebounceTools() {
        if (rxDebounceTools == null) {
            rxDebounceTools = new TextDebouncer();
            rxDebounceTools.setCallback(new TextDebouncer.TextChangeCallback() {
                @Override
                public void onTextChanged(String text) {
                    handleDebouncedText(text);
                }
            });
        }
        return rxDebounceTools;
    }

    /**
     * TextWatcher响应事件
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textChangeListener != null) {
                // 必填
                boolean required = textChangeListener.isRequired();
                // Required fields never reach the debouncer, so their edits are not reported from
                // here.
                if (!required) {
                    getRxDebounceTools().emit(s.toString());
                }
            }
        }
    };

    /**
     * 处理防抖动后的字段值
     */
    private void handleDebouncedText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Reports only real changes: stored "5" and incoming "5" give no callback, while
            // stored "5" and incoming "6" call setFocusField("6") and store "6".
            if (isTextDifferent(text, this.text)) {
                if (textChangeListener != null) {
                    textChangeListener.setFocusField(text);
                }
                this.text = text;
            }
        } else {
            // Clearing is reported once: an empty value is passed on only when the stored value
            // was non-empty, and the stored value then becomes empty so repeated empty emissions
            // are ignored.
            if (this.text != null && !"".equals(this.text)) {
                if (textChangeListener != null) {
                    textChangeListener.setFocusField(text);
                }
                this.text = "";
            }
        }
        // Any debounced result, reported or not, ends the unhandled state set by setUnHandText.
        unHandFlag = false;
    }

    /**
     * 判断文字是否不同
     */
    private boolean isTextDifferent(String updateText, String oldText) {
        oldText = oldText == null ? "" : oldText;
        if (updateText.equals(oldText)) {
            return false;
        }

        // If either side is non-numeric, the plain comparison above already found the strings
        // unequal, so the result is a change.
        if (!StrUtils.isNumeric(updateText) || !StrUtils.isNumeric(oldText)) {
            return true;
        }

        // Two numeric strings that are spelled differently but parse to the same double count as
        // unchanged; a parse failure also ends in false.
        try {
            double newValue = NumberUtils.toDouble(updateText);
            double oldValue = NumberUtils.toDouble(oldText);

            if (newValue != oldValue) {
                return true;
            }
        } catch (NumberFormatException e) {
        }

        return false;
    }

    public void setTextChangeListener(FieldControl listener) {
        this.textChangeListener = listener;
    }

    /**
     * setText fires the watcher, so the flag is raised first; it stays true until the debounced
     * callback resets it.
     */
    public final void setUnHandText(CharSequence text) {
        unHandFlag = true;
        setText(text);
    }

    public final void setHandText(CharSequence text) {
        unHandFlag = false;
        setText(text);
    }

    public boolean isUnHandText() {
        return unHandFlag;
    }

}
