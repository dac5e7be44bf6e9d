/*
 * Shows the payee's bound bank cards as a list, with the account number received as "sid" marked
 * as selected. The card the user taps is returned to the caller under "data" with RESULT_OK. The
 * list comes from the PayeeOtherBean passed in under "data", which initView reads and initData
 * uses.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.adapter.PayeeBankAdapter;
import com.sylarel.enplus.ui.bill.bean.PayeeOtherBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.io.Serializable;

public class PayeeBankActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.payee_bank_lv)
    ListView listview;

    private PayeeOtherBean otherBean;
    private PayeeBankAdapter adapter;
    private String selectedAccountId;
    private String tempText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_payee_bank);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("账号选择");
        otherBean = (PayeeOtherBean) getIntent().getSerializableExtra("data");
        selectedAccountId = getIntent().getStringExtra("sid");
    }

    @Override
    public void initData() {
        super.initData();
        // Needs otherBean from initView. onItemClick indexes this same getBankPay list by
        // position.
        adapter = new PayeeBankAdapter(this, otherBean.getBankPay(), selectedAccountId);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The cast selects the Serializable putExtra overload. Finishing right after means a
        // single tap makes the choice.
        intent.putExtra("data", (Serializable) otherBean.getBankPay().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
