/*
 * Lets the user fill in one payee for a bill. It starts from the item passed in under "data" and
 * loads that payee's payment details from the approval service. It then pre-selects either a bound
 * bank card as an online payment or the detail's money type as an offline one, and returns the
 * finished BillPayeeBean to the caller under "data". Payment type and bank card are chosen in
 * PayeeTypeActivity and PayeeBankActivity, and their results arrive in onActivityResult, which
 * updates both the screen and payeeBill. payeeBill is the one object sent back, so every selection
 * path must keep its pay id, way and online flag in step.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeBankBean;
import com.sylarel.enplus.ui.bill.bean.PayeeItemBean;
import com.sylarel.enplus.ui.bill.bean.PayeeOtherBean;
import com.sylarel.enplus.ui.bill.bean.PayeeTypeBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

public class PayeeAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.payee_detail_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.payee_detail_name_tv)
    TextView nameTv;
    @BindView(R.id.payee_detail_type_tv)
    TextView typeTv;
    @BindView(R.id.payee_detail_bank_tag_iv)
    ImageView bankTagIv;
    @BindView(R.id.payee_detail_type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.payee_detail_bank_account_tv)
    TextView bankAccountTv;
    @BindView(R.id.payee_detail_bank_addr_tv)
    TextView bankAddrTv;
    @BindView(R.id.payee_detail_bank_layout)
    LinearLayout bankLayout;
    @BindView(R.id.payee_detail_price_et)
    ClearableEditText priceEt;

    /**
     * Payment detail from the server, null until onDetailLoaded runs; the type and bank row clicks
     * read it, so they depend on the detail having loaded.
     */
    private PayeeOtherBean detail;
    private PayeeItemBean selectedItem;
    /**
     * Built up across initView, onDetailLoaded and onActivityResult, then returned as the result
     * on confirm.
     */
    private BillPayeeBean payeeBill;

    private PayeeTypeBean selectedType;
    private PayeeBankBean selectedBank;

    /**
     * Let onActivityResult tell a type pick from a bank pick, so the two values must differ.
     */
    private final int typeRequestCode = 10001, bankRequestCode = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_payee_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("收款人信息");

        payeeBill = new BillPayeeBean();
        // Without a "data" item nothing is filled in and no detail is loaded, so the confirm
        // action is never added to the title bar.
        selectedItem = (PayeeItemBean) getIntent().getSerializableExtra("data");
        if (selectedItem != null) {
            payeeBill.setName(selectedItem.getName());
            payeeBill.setUserLogo(selectedItem.getUserLogo());
            nameTv.setText(selectedItem.getName());
            priceEt.setText(selectedItem.getPrice());
            priceEt.setPreFixText("￥");
            KeyboardUtil.setupAmountInput(priceEt);

            payeeBill.setNameId(selectedItem.getId());
            payeeBill.setAddType(selectedItem.getPayeeType());
            payeeBill.setObjTypeId(selectedItem.getObjTypeId());
            // A bank already set on the item takes priority over the detail's default bank in
            // onDetailLoaded.
            selectedBank = selectedItem.getBank();

            loadPayeeDetail();
        }
    }

    private void loadPayeeDetail () {
        // Closed again by onDetailLoaded when the query succeeds.
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getApprovalService()
                .queryUserPayment(selectedItem.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<PayeeOtherBean>() {
                    @Override
                    public void onSuccess(PayeeOtherBean data) {
                        onDetailLoaded(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

    /**
     * Runs on a successful query. It shows the form, adds the confirm action and picks default
     * payment settings from the detail.
     */
    private void onDetailLoaded (PayeeOtherBean bean) {
        closeLoadDialog();

        this.detail = bean;

        setNextTenantId(detail.getTenantId());

        // 显示视图
        rootLayout.setVisibility(View.VISIBLE);
        // Passing this as the listener sends the title action's click to onClick, where the
        // confirm case handles its id.
        titlebar.setAction1("a00_01_yc_qd", this);

        // 初始化视图选项数据
        if (detail.isHasBankCard()) { // 已绑定了银行卡
            if (selectedBank == null) {// 设置默认选中的银行卡
                selectedBank = detail.getDefaultBank();
            }

            bankLayout.setVisibility(View.VISIBLE);
            bankAccountTv.setText(StrUtils.formatBankAccount(selectedBank.getBankAccountNo()));
            bankAddrTv.setText(selectedBank.getBankAddr());
            // With a bound card, the bill starts as an online payment ("000") to the chosen card,
            // and that card's id, number and address are copied in.
            payeeBill.setIsOnlinePay("000");
            payeeBill.setPayId(selectedBank.getId());
            payeeBill.setNo(selectedBank.getBankAccountNo());
            payeeBill.setBaddr(selectedBank.getBankAddr());

            PayeeTypeBean onlinePayType = detail.getOnlinePayType();
            if (onlinePayType != null) {
                typeTv.setText(onlinePayType.getName());
                payeeBill.setWay(onlinePayType.getName());
            }
            
            if (!detail.isMoreBankCard()) { // 只绑定了一张银行卡，就不允许选择
                // The bank row's click also checks isMoreBankCard, so with one card the tap does
                // nothing and only the arrow is hidden.
                bankTagIv.setVisibility(View.GONE);
            }

        }else { // 没有绑定银行卡，就得选择线下支付方式
            // Offline default: the money type's id becomes the pay id and the flag is "001". If
            // the detail has no money type, the way text stays empty and confirm is refused.
            PayeeTypeBean moneyType = detail.getMoneyType();
            if (moneyType != null) {
                typeTv.setText(moneyType.getName());
                payeeBill.setPayId(moneyType.getId());
                payeeBill.setWay(moneyType.getName());
                payeeBill.setIsOnlinePay("001");
            }
        }
    }

    @Override
    @OnClick({R.id.payee_detail_type_layout, R.id.payee_detail_bank_layout})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Click from the title action added in onDetailLoaded; this id is not in the @OnClick
            // list above.
            case R.id.base_title_action_layout1: // 完成
                // The type text is empty when no default way was set and none was picked, for
                // example with no bank card and no money type.
                if ("".equals(typeTv.getText().toString())) {
                    showToast("请选择付款方式");
                    return;
                }

                String priceStr = priceEt.getText().toString();
                if ("".equals(priceStr)) {
                    showToast("请输入付款金额");
                    return;
                }

                // The amount is stored as the string DecimalUtils makes from the typed text, not
                // as the raw input.
                payeeBill.setMoney(DecimalUtils.toTwoDecimalString(priceStr));
                // 线下支付就不保存银行卡信息
                if (!payeeBill.isOnlinePay()) {
                    payeeBill.clearBankInfo();
                }

                intent = new Intent();
                intent.putExtra("data", payeeBill);
                setResult(RESULT_OK, intent);
                finish();
                return;

            case R.id.payee_detail_type_layout: // 付款方式
                intent = new Intent();
                intent.putExtra("data", detail);
                // PayeeTypeActivity gets both the full detail and the current bill; its result is
                // handled by the typeRequestCode case below.
                intent.putExtra("select", payeeBill);
                goActivityForResult(PayeeTypeActivity.class, intent, typeRequestCode);
                return;

            case R.id.payee_detail_bank_layout: // 选择银行卡
                // Opens the picker only when more than one card is bound. The current account
                // number goes along as "sid", which PayeeBankActivity hands to its adapter as the
                // selected account.
                if (detail.isMoreBankCard()) {
                    intent = new Intent();
                    intent.putExtra("data", detail);
                    intent.putExtra("sid", payeeBill.getNo());
                    goActivityForResult(PayeeBankActivity.class, intent, bankRequestCode);
                }
                return;

            default: return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave everything unchanged; for RESULT_OK the choice is read from the
        // "data" extra.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case typeRequestCode:
                selectedType = (PayeeTypeBean) data.getSerializableExtra("data");
                if (selectedType != null) {
                    typeTv.setText(selectedType.getName());
                    // An online type shows the bank row and pays to the selected card, and if no
                    // card is selected payId keeps its previous value. An offline type hides the
                    // row and pays to the type's own id.
                    if (selectedType.isOnlinePayType()) {
                        bankLayout.setVisibility(View.VISIBLE);
                        if (selectedBank != null) {
                            payeeBill.setPayId(selectedBank.getId());
                        }

                    }else {
                        bankLayout.setVisibility(View.GONE);
                        payeeBill.setPayId(selectedType.getId());
                    }
                    // The online flag comes from the picked type, so the isOnlinePay check on
                    // confirm follows the latest pick.
                    payeeBill.setIsOnlinePay(selectedType.getType());
                    payeeBill.setWay(selectedType.getName());

                }
                return;

            case bankRequestCode:
                selectedBank = (PayeeBankBean) data.getSerializableExtra("data");
                // A picked card refreshes the bank row and sets the bill's number, address and pay
                // id, the same way onDetailLoaded does.
                if (selectedBank != null) {
                    bankLayout.setVisibility(View.VISIBLE);
                    bankAccountTv.setText(StrUtils.formatBankAccount(selectedBank.getBankAccountNo()));
                    bankAddrTv.setText(selectedBank.getBankAddr());
                    payeeBill.setNo(selectedBank.getBankAccountNo());
                    payeeBill.setBaddr(selectedBank.getBankAddr());
                    payeeBill.setPayId(selectedBank.getId());
                }
                return;
        }
    }
}
