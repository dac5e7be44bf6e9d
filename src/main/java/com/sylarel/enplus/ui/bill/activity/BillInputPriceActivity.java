/*
 * Asks for a write-off amount (核销金额) and returns it to the caller as the "price" string extra with
 * RESULT_OK. An empty field shows a toast and keeps the screen open.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

/**
 * 功能描述：输入核销金额界面
 */

public class BillInputPriceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bill_input_price_edit)
    ClearableEditText priceEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_input_price);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("填写核销金额");
        // Sends the title action to onClick under base_title_action_layout1.
        titlebar.setAction1("a00_01_yc_qd",this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_action_layout1: // 完成
                // Hides the keyboard before either showing the toast or finishing.
                showKeyboard(false);
                String price = priceEdit.getText().toString();
                // Only an empty string is rejected; the text is returned as typed and is not
                // parsed as a number.
                if ("".equals(price)){
                    showToast("请输入核销金额");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("price", price);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
