/*
 * Form for entering a new supplier or customer record: an account type, an account name, a bank, a
 * city, a sub-branch and an account number. The account type comes from a two-option dialog. Bank
 * and city come from BankSelectActivity and CitySelectActivity. The sub-branch picker needs both
 * of those and receives them as extras. onActivityResult stores each choice and clears a stale
 * sub-branch. The title confirm action checks the fields in on-screen order and shows a toast for
 * the first one left empty. Clicks pass through SingleClickAspect before onClickBody runs.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.more.activity.BankSelectActivity;
import com.sylarel.enplus.ui.more.activity.BranchBankActivity;
import com.sylarel.enplus.ui.more.activity.CitySelectActivity;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 添加新加收款人
 */
public class PayeeSupplierActivity extends BaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Builds the onClick(View) signature once, and each click's join point reuses it.
        Factory factory = new Factory("PayeeSupplierActivity.java", PayeeSupplierActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.activity.PayeeSupplierActivity", "android.view.View", "view", "", "void"), 79);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    @BindView(R.id.payee_supplier_account_type_layout)
    LinearLayout accountTypeLayout;
    @BindView(R.id.payee_supplier_account_type_txt)
    TextView accountTypeTxt;
    @BindView(R.id.payee_supplier_name_edit)
    ClearableEditText nameEdit;
    @BindView(R.id.payee_supplier_bank_layout)
    LinearLayout bankLayout;
    @BindView(R.id.payee_supplier_bank_txt)
    TextView bankTxt;
    @BindView(R.id.payee_supplier_city_layout)
    LinearLayout cityLayout;
    @BindView(R.id.payee_supplier_city_txt)
    TextView cityTxt;
    @BindView(R.id.payee_supplier_subbranch_layout)
    LinearLayout subbranchLayout;
    @BindView(R.id.payee_supplier_subbranch_txt)
    TextView subbranchTxt;
    @BindView(R.id.payee_supplier_bank_account_edit)
    ClearableEditText bankAccountEdit;

    /**
     * The last bank and city names returned by the pickers. They stay null until picked, and both
     * are required before the sub-branch picker can open.
     */
    private String bankName;
    private String cityName;
    private BranchBankBean branchBank;

    /**
     * Final ints with constant initializers, so onActivityResult can switch on them directly.
     */
    public final int bankRequestCode = 1000;
    public final int cityRequestCode = 1001;
    public final int branchRequestCode = 1002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_payee_supplier);

    }

    @Override
    public void initView() {
        titlebar.setMainTitle("新增客商信息");
        titlebar.setAction1Text("确定", this);
    }

    @SingleClick(except = R.id.base_title_action_layout3)
    @OnClick({R.id.payee_supplier_account_type_layout, R.id.payee_supplier_bank_layout, R.id.payee_supplier_city_layout, R.id.payee_supplier_subbranch_layout})
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new PayeeSupplierClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onClickAroundBody(PayeeSupplierActivity target, View view, JoinPoint joinPoint) {
        target.onClickBody(view);
    }

    private void onClickBody(View view) {
        Class<?> target = null;
        int reqCode = 0;

        switch (view.getId()) {
            case R.id.base_title_action_layout3:
                // Only the first empty field produces a toast. For example, with type, name and
                // bank filled but no city, the toast asks for the city and the later fields are
                // not checked.
                if ("".equals(accountTypeTxt.getText().toString())) {
                    showToast("请选择客商类别");
                    return;
                } else if ("".equals(nameEdit.getText().toString())) {
                    showToast("请输入账户名称");
                    return;
                } else if ("".equals(bankTxt.getText().toString())) {
                    showToast("请选择开户银行");
                    return;
                } else if ("".equals(cityTxt.getText().toString())) {
                    showToast("请选择开户城市");
                    return;
                } else if ("".equals(subbranchTxt.getText().toString())) {
                    showToast("请输入开户支行");
                    return;
                } else if ("".equals(bankAccountEdit.getText().toString())) {
                    showToast("请输入银行账号");
                    return;
                }
                return;
            case R.id.payee_supplier_account_type_layout:
                showAccountTypeDialog();
                return;

            case R.id.payee_supplier_bank_layout:
                target = BankSelectActivity.class;
                reqCode = bankRequestCode;
                break;

            case R.id.payee_supplier_city_layout:
                target = CitySelectActivity.class;
                reqCode = cityRequestCode;
                break;

            case R.id.payee_supplier_subbranch_layout:
                // Checks run bank first, then city, each treating null and empty the same way. The
                // screen stays put with a toast until both are chosen.
                if (bankName == null || "".equals(bankName)) {
                    showToast("请先选择开户银行");
                    return;
                } else if (cityName == null || "".equals(cityName)) {
                    showToast("请先选择开户城市");
                    return;
                }
                // The sub-branch picker receives the chosen bank and city and launches here with
                // its own request code, so it returns instead of reaching the shared launch below.
                Intent intent = new Intent();
                intent.putExtra("bank_extra", bankName);
                intent.putExtra("city_extra", cityName);
                target = BranchBankActivity.class;
                goActivityForResult(target, intent, branchRequestCode);
                return;
            default:
                return;
        }
        // Only the bank and city rows reach this point, and they are launched without extras.
        goActivityForResult(target, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case bankRequestCode:
                    // Changing bank or city clears a sub-branch chosen earlier.
                    bankName = data.getStringExtra("bank_extra");
                    bankTxt.setText(bankName);
                    branchBank = null;
                    subbranchTxt.setText("");
                    break;

                case cityRequestCode:
                    cityName = data.getStringExtra("city_extra");
                    cityTxt.setText(cityName);
                    branchBank = null;
                    subbranchTxt.setText("");
                    break;

                case branchRequestCode:
                     // A null result keeps any earlier sub-branch. Otherwise the row shows the
                     // returned bean's bank name.
                     branchBank = (BranchBankBean) data.getParcelableExtra("branch_bank_extra");
                     if(branchBank != null){
                         subbranchTxt.setText(branchBank.getBankName());
                     }
                    break;

            }
        }
    }

    private void showAccountTypeDialog() {
        // The dialog lists the two labels in order, so index 0 and index 1 map back to the same
        // strings.
        SingleSelectDialog dialog = new SingleSelectDialog(this, "供应商", "客户");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int witch, String select) {
                // Any index other than 0 or 1 leaves the account type unchanged.
                switch (witch) {
                    case 0:
                        accountTypeTxt.setText("供应商");
                        break;
                    case 1:
                        accountTypeTxt.setText("客户");
                        break;
                }
            }
        });
        dialog.show();
    }

}
