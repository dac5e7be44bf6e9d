/*
 * Lets the user edit or delete a stored bank card passed in as a BankBean extra. The bean fills
 * the form and seeds the bank and city selections. The bank, city and branch pickers return
 * through onActivityResult, and changing the bank or city blanks the branch label and the account
 * field. Saving validates the text currently shown and sends an update; deleting sends an update
 * with the stored account number and no bank name or address. On success both paths update the
 * cached session and set RESULT_OK for the caller.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.bean.BankBean;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;
import com.sylarel.enplus.ui.more.bean.SelectCityBean;

public class BankCardModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the BankBean to edit.
     */
    public static final String EXTRA_BANK_BEAN = "extra_bank_bean";

    @BindView(R.id.modify_bank_name_txt)
    TextView modifyBankNameTxt;
    @BindView(R.id.modify_bank_bank_txt)
    TextView modifyBankBankTxt;
    @BindView(R.id.modify_bank_bank_layout)
    LinearLayout modifyBankBankLayout;
    @BindView(R.id.modify_bank_city_txt)
    TextView modifyBankCityTxt;
    @BindView(R.id.modify_bank_city_layout)
    LinearLayout modifyBankCityLayout;
    @BindView(R.id.modify_bank_subbranch_txt)
    TextView modifyBankSubbranchTxt;
    @BindView(R.id.modify_bank_subbranch_layout)
    LinearLayout modifyBankSubbranchLayout;
    @BindView(R.id.modify_bank_account_et)
    ClearableEditText modifyBankAccountEt;
    @BindView(R.id.modify_bank_delete_btn)
    Button delteBtn;

    /**
     * Final with constant initializers, so they are compile-time constants and can serve as the
     * case labels in onActivityResult.
     */
    public final int bankRequestCode = 1000;
    public final int cityRequestCode = 1001;
    public final int branchRequestCode = 1002;

    private BankBean bankBean;
    private SelectBankBean selectedBank;
    private SelectCityBean selectedCity;
    private BranchBankBean selectedBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        setContentViewId(R.layout.activity_bank_card_modify);
    }

    private void loadIntentData() {
        // Both selections are created even without a bean, so they start non-null and the branch
        // picker can open with the stored bank and city before either is changed.
        bankBean = getIntent().getParcelableExtra(EXTRA_BANK_BEAN);
        selectedBank = new SelectBankBean();
        selectedCity = new SelectCityBean();
        if (bankBean != null) {
            selectedBank.setName(bankBean.getBankName());
            selectedBank.setId(bankBean.getBankCode());
            selectedCity.setCode(bankBean.getCityCode());
            selectedCity.setName(bankBean.getCityName());
        }
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("编辑银行卡");
        titlebar.setAction1("a00_01_yc_qd", this);
        modifyBankNameTxt.setText(bankBean.getAccountName());
        modifyBankBankTxt.setText(bankBean.getBankName());
        // The branch name is stored in the bean's bank address field, so that field is shown as
        // the branch here.
        modifyBankSubbranchTxt.setText(bankBean.getBankAddr());
        modifyBankAccountEt.setText(bankBean.getBankAccountNo());
        // Puts the cursor after the last digit of the stored number, for example at index 19 for a
        // 19-digit number.
        modifyBankAccountEt.setSelection(bankBean.getBankAccountNo().length());
        modifyBankCityTxt.setText(bankBean.getCityName());
    }

    @Override
    @SingleClick
    @OnClick({R.id.modify_bank_bank_layout, R.id.modify_bank_city_layout, R.id.modify_bank_subbranch_layout, R.id.modify_bank_delete_btn})
    public void onClick(View view) {
        Class clz = null;
        int requestCode = -1;
        switch (view.getId()) {
            case R.id.modify_bank_bank_layout:
                clz = BankSelectActivity.class;
                requestCode = bankRequestCode;
                break;

            case R.id.modify_bank_city_layout:
                clz = CitySelectActivity.class;
                requestCode = cityRequestCode;
                break;

            // Both selections are sent to the branch picker so it can list branches for that bank
            // and city.
            case R.id.modify_bank_subbranch_layout:
                if (selectedBank == null) {
                    showToast("请选择开户支行");
                    return;
                }
                if (selectedCity == null) {
                    showToast("请选择开户城市");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("bank_extra", selectedBank);
                data.putExtra("city_extra", selectedCity);
                goActivityForResult(BranchBankActivity.class, data, branchRequestCode);
                return;

            case R.id.base_title_action_layout1:
                // Submits the text on screen, not the selected* fields, so whatever the labels
                // show is what gets validated and sent.
                submitModification(modifyBankAccountEt.getText().toString(), modifyBankBankTxt.getText().toString(),
                        modifyBankSubbranchTxt.getText().toString());
                return;

            case R.id.modify_bank_delete_btn:
                deleteBankCard();
                return;
        }

        if (clz != null) {
            goActivityForResult(clz, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case bankRequestCode:
                selectedBank = data.getParcelableExtra("bank_extra");
                modifyBankBankTxt.setText(selectedBank.getName());
                // Choosing a new bank or city blanks both the branch label and the account number,
                // so a save after such a change is refused until a branch is picked and a number
                // is entered again.
                modifyBankSubbranchTxt.setText("");
                modifyBankAccountEt.setText("");
                break;
            case cityRequestCode:
                selectedCity = data.getParcelableExtra("city_extra");
                modifyBankCityTxt.setText(selectedCity.getName());
                modifyBankSubbranchTxt.setText("");
                modifyBankAccountEt.setText("");
                break;
            case branchRequestCode:
                // The picked branch's name replaces the label; submitModification later sends this
                // label text, not selectedBranch.
                selectedBranch = data.getParcelableExtra("branch_bank_extra");
                modifyBankSubbranchTxt.setText(selectedBranch.getBankName());
                break;
        }
    }

    // 编辑银行卡，发送请求
    private void submitModification(final String accountNo, final String bankName, final String bankAddr) {
        // Checks run in the order bank name, branch, non-empty number, valid number, stopping at
        // the first failure with a toast.
        if (TextUtils.isEmpty(bankName)) {
            showToast("请选择开户银行");
            return;
        }
        if (TextUtils.isEmpty(bankAddr)) {
            showToast("请选择开户支行");
            return;
        }
        if (TextUtils.isEmpty(accountNo)) {
            showToast("请输入银行卡号");
            return;
        }
        if (StrUtils.isInvalidBankCard(accountNo)) {
            showToast("银行卡号码不正确");
            return;
        }
        showLoadDialog(LoadDialogType.PROCESS);
        // The card is identified by the stored bean's id; the last argument is null on an edit,
        // while deleteBankCard passes a literal there.
        ApiManager.getFormService().updateBankCard(bankBean.getId(), accountNo, bankName, bankAddr, null)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onSuccessResult((String) data);
                    }

                    public void onSuccessResult(String data) {
                        // The local bean is updated to match what was sent before the session copy
                        // is replaced through updateBank.
                        bankBean.setBankAccountNo(accountNo);
                        bankBean.setBankAddr(bankAddr);
                        bankBean.setBankName(bankName);
                        UserSession.updateBank(bankBean);
                        setResult(Activity.RESULT_OK);
                        promptDialog.successActivity(LoadDialogType.PROCESS.getSuccessMessage());
                    }
                    @Override
                    public void onFailed(int errorCode, String msg) {}
                    @Override
                    public void onError(int errorCode, Throwable e) {}
                }));
    }

    private void deleteBankCard() {
        loadDialog.show();
        // Sends the stored account number with a null bank name and address plus a fixed literal
        // flag; the form's current values are not used.
        ApiManager.getFormService().updateBankCard(bankBean.getId(), bankBean.getBankAccountNo(), null, null, "001")
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onSuccessResult((String) data);
                    }

                    public void onSuccessResult(String data) {
                        // On success the card is dropped from the cached session, and RESULT_OK
                        // tells the caller the list changed.
                        UserSession.removeBank(bankBean);
                        setResult(Activity.RESULT_OK);
                        promptDialog.successActivity();
                    }
                    @Override
                    public void onFailed(int errorCode, String msg) {}
                    @Override
                    public void onError(int errorCode, Throwable e) {}
                }));
    }

}
