/*
 * Shows one payee's payment entry taken from the launching intent and, when editable, lets the
 * user change the payment type, bank card and amount before sending the edited payee back.
 * initView fills the views from the "payee" extra. On the editable path it then loads the payee's
 * full payment options from the server, and onPayeeLoaded reveals the form and adds the title
 * action. Clicks on the type and bank rows open PayeeTypeActivity or PayeeBankActivity for a
 * result, and onActivityResult copies each choice into payee. The title action checks the form and
 * returns payee, wrapped in modelIntent when one was supplied. Every click passes through
 * SingleClickAspect before onClickBody runs.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeBankBean;
import com.sylarel.enplus.ui.bill.bean.PayeeOtherBean;
import com.sylarel.enplus.ui.bill.bean.PayeeTypeBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

public class PayeeDetailActivity extends BaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Builds the signature of onClick(View) once per class, so each click can reuse it when
        // onClick makes its join point.
        Factory factory = new Factory("PayeeDetailActivity.java", PayeeDetailActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.activity.PayeeDetailActivity", "android.view.View", "view", "", "void"), 175);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked throwables pass through without being
        // declared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    @BindView(R.id.payee_detail_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.payee_detail_name_tv)
    TextView nameTxt;
    @BindView(R.id.payee_detail_type_tv)
    TextView typeTxt;
    @BindView(R.id.payee_detail_type_tag_iv)
    ImageView typeTagImg;
    @BindView(R.id.payee_detail_bank_tag_iv)
    ImageView bankTagImg;
    @BindView(R.id.payee_detail_type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.payee_detail_bank_account_tv)
    TextView bankAccountTxt;
    @BindView(R.id.payee_detail_bank_addr_tv)
    TextView bankAddrTxt;
    @BindView(R.id.payee_detail_bank_layout)
    LinearLayout bankLayout;

    @BindView(R.id.payee_detail_price_et)
    ClearableEditText priceEdit;

    /**
     * Both codes are final ints with constant initializers, which makes them constant expressions
     * that onActivityResult can use as case labels.
     */
    private final int typeRequestCode = 10001;
    private final int bankRequestCode = 10002;

    /**
     * The bean handed in by the caller. It is changed in place by onActivityResult and onClickBody
     * and is sent back as the result.
     */
    private BillPayeeBean payee;
    /**
     * Server-side payment options for this payee. It stays null until loadPayeeDetail succeeds,
     * and the type and bank click branches read it.
     */
    private PayeeOtherBean payeeDetail;
    /**
     * The bank card currently chosen. It may come from matchBankByNo, from the single-card case,
     * from the default bank or from PayeeBankActivity.
     */
    private PayeeBankBean bank;
    private PayeeTypeBean payeeType;

    /**
     * Optional wrapper. When it is present, the result travels inside it rather than as plain
     * "payee" and "position" extras.
     */
    private ModelIntent modelIntent;
    private int position;
    private boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_payee_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("收付详情");

        payee = (BillPayeeBean) getIntent().getSerializableExtra("payee");
        position = getIntent().getIntExtra("position", 0);
        // Missing extras fall back to position 0 and to an editable screen.
        editable = getIntent().getBooleanExtra("editable", true);
        if (getIntent().hasExtra("model_intent")) {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        }
        // The "payee" extra must be present, because it is dereferenced here without a null check.
        if (payee.isOnlinePay()) {
            bankLayout.setVisibility(View.VISIBLE);
            bankAccountTxt.setText(StrUtils.formatBankAccount(payee.getNo()));
            bankAddrTxt.setText(payee.getBaddr());
        }
        typeTxt.setText(payee.getWay());
        priceEdit.setText(payee.getMoney());
        priceEdit.setPreFixText("￥");
        nameTxt.setText(payee.getName());
        // Only the editable path loads server data and registers the title action. The read-only
        // path shows the form at once, locks the amount and hides both row tags because the row
        // clicks return early.
        if (editable) {
            loadPayeeDetail();
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            priceEdit.setCanEdit("false");
            typeTagImg.setVisibility(View.GONE);
            bankTagImg.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 加载收付详情
     */
    private void loadPayeeDetail() {
        showLoadDialog(LoadDialogType.LOAD);
        // Queries by the payee's name id. Only onSuccess passes the result on, to onPayeeLoaded.
        ApiManager.getApprovalService().queryUserPayment(payee.getNameId())
                .compose(new BaseDataTransformer<PayeeOtherBean>())
                .subscribe(getSubscriber(new ApiCallback<PayeeOtherBean>() {
                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int errorType, Throwable error) {

                    }

                    @Override
                    public void onSuccess(PayeeOtherBean result) {
                        onPayeeLoaded(result);
                    }
                }));
    }

    private void onPayeeLoaded(PayeeOtherBean payeeOtherBean) {
        closeLoadDialog();
        payeeDetail = payeeOtherBean;
        rootLayout.setVisibility(View.VISIBLE);
        titlebar.setAction1("a00_01_yc_qd", this);
        // With several cards, the card whose value matches payee's account number is looked up.
        // With exactly one card, that card is taken and its tag is hidden, since the bank row
        // opens nothing then. With no card on an online payee, the tag is hidden too.
        if (payeeDetail.isHasBankCard()) {
            if (payeeDetail.isMoreBankCard()) {
                matchBankByNo();
            } else {
                bank = payeeDetail.getBankByPosition(0);
                bankTagImg.setVisibility(View.GONE);
            }
        } else if (payee != null && payee.isOnlinePay()) {
            bankTagImg.setVisibility(View.GONE);
        }
    }

    @SingleClick
    @OnClick({R.id.payee_detail_type_layout, R.id.payee_detail_bank_layout})
    @Override
    public void onClick(View view) {
        // Wraps this call as a join point and hands a closure holding this, the view and the join
        // point to SingleClickAspect. Any throwable from the aspect is rethrown unchanged.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new PayeeDetailClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onClickAroundBody(PayeeDetailActivity target, View view, JoinPoint joinPoint) {
        target.onClickBody(view);
    }

    private void onClickBody(View view) {
        Intent intent;
        Class<?> target = null;
        int reqCode = 0;
        switch (view.getId()) {
            // Confirm action. It checks the fields in order, stopping at the first failure with a
            // toast: a payment type must be shown, an online payee needs an account number, and
            // the amount must be non-empty.
            case R.id.base_title_action_layout1:
                showKeyboard(false);
                if ("".equals(typeTxt.getText().toString())) {
                    showToast("请选择付款方式");
                    return;
                }
                if (payee.isOnlinePay() && "".equals(payee.getNo())) {
                    showToast("请选择银行卡");
                    return;
                }
                String priceText = priceEdit.getText().toString();
                if ("".equals(priceText)) {
                    showToast("请输入付款金额");
                } else {
                    // The entered amount is normalised by DecimalUtils.toTwoDecimalString before
                    // it is stored on payee.
                    payee.setMoney(DecimalUtils.toTwoDecimalString(priceText));
                    Intent data = new Intent();
                    // The edited payee is wrapped in modelIntent together with position under
                    // "position", or it is sent as plain extras, so the caller finds it in
                    // whichever form it supplied.
                    if (modelIntent != null) {
                        modelIntent.setItemObj(payee);
                        modelIntent.putItemMap("position", position);
                        data.putExtra("model_intent", modelIntent);
                    } else {
                        data.putExtra("payee", payee);
                        data.putExtra("position", position);
                    }
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                return;
            case R.id.payee_detail_type_layout:
                if (!editable) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("data", payeeDetail);
                intent.putExtra("select", payee);
                target = PayeeTypeActivity.class;
                reqCode = typeRequestCode;
                break;

            case R.id.payee_detail_bank_layout:
                // The bank picker opens only on an editable screen whose loaded detail reports
                // more than one card. This dereferences payeeDetail, so it relies on the load
                // having completed.
                if (!editable || !payeeDetail.isMoreBankCard()) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("data", payeeDetail);
                intent.putExtra("sid", payee.getNo());
                target = PayeeBankActivity.class;
                reqCode = bankRequestCode;
                break;
            default:
                return;
        }
        goActivityForResult(target, intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case typeRequestCode:
                    // A null "data" extra leaves type, bank and payee unchanged.
                    payeeType = (PayeeTypeBean) data.getSerializableExtra("data");
                    if (payeeType != null) {
                        typeTxt.setText(payeeType.getName());
                        if (payeeType.isOnlinePayType()) {
                            bankLayout.setVisibility(View.VISIBLE);
                            PayeeBankBean bean = payeeDetail.getDefaultBank();
                            // The default bank is applied only when no bank address is shown yet,
                            // so a card the user already picked is not overwritten.
                            if (bean != null && "".equals(bankAddrTxt.getText().toString())) {
                                bank = bean;
                                if (bank != null) {
                                    bankAccountTxt.setText(StrUtils.formatBankAccount(bank.getBankAccountNo()));
                                    bankAddrTxt.setText(bank.getBankAddr());
                                    payee.setNo(bank.getBankAccountNo());
                                    payee.setBaddr(bank.getBankAddr());
                                    payee.setPayId(bank.getId());
                                }
                            }
                        } else {
                            bankLayout.setVisibility(View.GONE);
                            payee.setPayId(payeeType.getId());
                        }
                        payee.setIsOnlinePay(payeeType.getType());
                        payee.setWay(payeeType.getName());
                        // Online payments carry the bank's id as payId and other types carry the
                        // type's id. Example: online, then offline (payId = type id), then online
                        // again. The address text is no longer empty, so the default is skipped,
                        // but bank still holds the earlier card, so payId goes back to that card's
                        // id.
                        if (payee.isOnlinePay() && bank != null) {
                            payee.setPayId(bank.getId());
                        }
                    }
                    break;
                case bankRequestCode:
                    // A null result keeps the previous bank and leaves the views and payee as they
                    // were.
                    bank = (PayeeBankBean) data.getSerializableExtra("data");
                    if (bank != null) {
                        bankLayout.setVisibility(View.VISIBLE);
                        bankAccountTxt.setText(StrUtils.formatBankAccount(bank.getBankAccountNo()));
                        bankAddrTxt.setText(bank.getBankAddr());
                        payee.setNo(bank.getBankAccountNo());
                        payee.setBaddr(bank.getBankAddr());
                        payee.setPayId(bank.getId());
                    }
                    break;
            }
        }
    }

    /**
     * 根据账号 匹配银行
     */
    private void matchBankByNo() {
        // Scans the loaded cards in list order and keeps the first one whose equalsValue matches
        // payee's account number. If none match, bank keeps its previous value.
        if (payeeDetail == null || !payeeDetail.isHasBankCard() || payee == null) {
            return;
        }
        List<PayeeBankBean> banks = payeeDetail.getBankPay();
        for (PayeeBankBean bankBean : banks) {
            if (bankBean.equalsValue(payee.getNo())) {
                bank = bankBean;
                break;
            }
        }
    }


}
