/*
 * Shows the payment types carried in an incoming PayeeOtherBean as a list, marks the current
 * selection, and returns the tapped type to the caller. initView reads the intent extras and
 * initData builds the adapter from them. onItemClick sends the chosen PayeeTypeBean back under
 * "data" with RESULT_OK, then finishes.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.adapter.PayeeTypeAdapter;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeOtherBean;
import com.sylarel.enplus.ui.bill.bean.PayeeTypeBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.List;

/**
 * 付款方式选择
 */

public class PayeeTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.payee_type_lv)
    ListView typelv;
    private PayeeOtherBean otherBean;
    private List<PayeeTypeBean> typeList;
    private BillPayeeBean selectedPayee;
    private PayeeTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_payee_type);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("付款方式");
        otherBean = (PayeeOtherBean) getIntent().getSerializableExtra("data");
        // The "select" extra may be absent; it is handed to the adapter unchanged.
        selectedPayee = (BillPayeeBean) getIntent().getSerializableExtra("select");
    }

    @Override
    public void initData() {
        super.initData();
        // Without the "data" extra, the list gets no adapter and no click listener, so onItemClick
        // cannot fire while typeList is null.
        if(otherBean != null) {
            typeList = otherBean.getTypeList();
            adapter = new PayeeTypeAdapter(this, typeList, selectedPayee);
            typelv.setAdapter(adapter);
            typelv.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes typeList, the same list given to the adapter, so a tap on the third row
        // returns typeList.get(2).
        intent.putExtra("data", typeList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
