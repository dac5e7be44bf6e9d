/*
 * Memo entry that pairs a text box with a label showing how many characters are typed. A
 * TextWatcher attached when the layout is inflated keeps the label up to date.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * 备注
 */
public class BillMemoView extends LinearLayout {

    private Context context;
    private EditText contentEdit;
    private TextView numText;

    /**
     * Both constructors inflate the layout.
     */
    public BillMemoView(Context context) {
        super(context);
        this.context = context;
        // Both constructors inflate the same layout.
        initViews();
    }

    public BillMemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bill_memo, this);
        contentEdit = view.findViewById(R.id.bill_memo_content_edit);
        numText = view.findViewById(R.id.bill_memo_num_txt);

        // textWatcher is already set here because field initializers run right after super(...)
        // and before the rest of the constructor. The label keeps its layout text until the first
        // edit.
        contentEdit.addTextChangedListener(textWatcher);
    }

    public void setMemoTxt(String memo) {
        // Null keeps the current text; an empty string clears the box and the label then shows
        // 0/200.
        if (memo != null) {
            contentEdit.setText(memo);
        }
    }

    public String getMemoTxt() {
        return contentEdit.getText().toString();
    }

    /**
     * 实时显示已输入字数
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
            // Shows the character count followed by the fixed text "/200", so "hello" shows 5/200;
            // this only counts characters and does not limit input.
            numText.setText(s.toString().length() + "/200");
        }
    };

}
