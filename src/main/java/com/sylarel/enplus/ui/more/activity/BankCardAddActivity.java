/*
 * Lets the signed-in user add a bank card. Bank and city are chosen in separate picker screens,
 * then a branch is chosen for that bank and city pair, and the card number is typed in or filled
 * by scanning the card with the camera and OCR. Each picker returns through onActivityResult,
 * which stores the choice in a selected* field and clears the branch whenever the bank or city
 * changes. The title bar action validates those fields and submits them. On success the new card
 * is appended to the cached user's bank list, the user is saved, and RESULT_OK is set for the
 * caller.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.ocr.baidu.ocr.ui.camera.CameraActivity;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.OcrHelper;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.bean.BankBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;
import com.sylarel.enplus.ui.more.bean.SelectCityBean;

import java.util.Map;

/**
 * 添加银行卡
 */

public class BankCardAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.add_bank_name_txt)
    TextView nameTxt;
    @BindView(R.id.add_bank_bank_txt)
    TextView bankTxt;
    @BindView(R.id.add_bank_bank_layout)
    LinearLayout bankLayout;
    @BindView(R.id.add_bank_city_txt)
    TextView cityTxt;
    @BindView(R.id.add_bank_city_layout)
    LinearLayout cityLayout;
    @BindView(R.id.add_bank_subbranch_txt)
    TextView subbranchTxt;
    @BindView(R.id.add_bank_subbranch_layout)
    LinearLayout subbranchLayout;
    @BindView(R.id.add_bank_account_et)
    EditText bankAccountEdit;
    @BindView(R.id.add_bank_scan_iv)
    ImageView ocrIv;

    /**
     * Final with constant initializers, these are compile-time constants, which is what lets
     * onActivityResult use them as case labels; each picker result is told apart only by its code.
     */
    private final int bankRequestCode = 1000;
    private final int cityRequestCode = 1001;
    private final int branchRequestCode = 1002;
    private final int ocrRequestCode = 1003;

    /**
     * Null until the matching picker returns RESULT_OK; selectedBranch is reset to null whenever
     * the bank or city changes, so a set branch always matches the current bank and city.
     */
    private SelectBankBean selectedBank;
    private SelectCityBean selectedCity;
    private BranchBankBean selectedBranch;

    /**
     * Set to true only from the OCR token callback, which may run after the screen is shown; until
     * then checkTokenReady refuses the scan button.
     */
    private boolean tokenReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the asynchronous OCR token request before the layout is set, so it can complete
        // while the user fills in the form.
        initOcr();
        setContentViewId(R.layout.activity_add_bank_card);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("添加银行卡");
        titlebar.setAction1("a00_01_yc_qd", this);
        // The account holder name comes from the session user and cannot be edited;
        // validateAndSubmit reads it back from this view.
        nameTxt.setText(UserSession.getUserInfoOrDefault().getName());
    }

    private void initOcr() {
        // On success only sets tokenReady. On error the trace is printed and the flag stays false,
        // so scanning stays blocked for the life of this screen, since initOcr runs only from
        // onCreate.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                tokenReady = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    /**
     * Returns the current flag and shows a toast when it is false, so callers can simply return on
     * false.
     */
    private boolean checkTokenReady() {
        if (!tokenReady) {
            showToast("token还未成功获取");
        }
        return tokenReady;
    }

    @Override
    @SingleClick
    @OnClick({R.id.add_bank_bank_layout, R.id.add_bank_city_layout, R.id.add_bank_subbranch_layout, R.id.add_bank_scan_iv})
    public void onClick(View view) {
        // Only the bank and city cases set clz; every other case returns from inside the switch,
        // so the launch after the switch runs just for those two pickers.
        Class clz = null;
        int requestCode = -1;
        switch (view.getId()) {
            case R.id.add_bank_bank_layout:
                clz = BankSelectActivity.class;
                requestCode = bankRequestCode;
                break;

            case R.id.add_bank_city_layout:
                clz = CitySelectActivity.class;
                requestCode = cityRequestCode;
                break;

            case R.id.add_bank_subbranch_layout:
                // The branch picker needs both the current bank and city as extras, so it cannot
                // open until both are chosen; the bank is checked first.
                if (selectedBank == null) {
                    showToast("请选择开户银行");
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

            case R.id.add_bank_scan_iv:
                // 银行卡识别
                if (!checkTokenReady()) {
                    return;
                }
                // The camera screen writes its photo to the path from FileUtils.getPicFile, and
                // the OCR result case reads the same path back, so both sides must keep using that
                // helper.
                Intent intent = new Intent(BankCardAddActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtils.getPicFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "bankCard");
                startActivityForResult(intent, ocrRequestCode);
                return;

            // The title bar action was registered with this listener in initView, so its click
            // arrives here rather than through the bound views.
            case R.id.base_title_action_layout1:
                validateAndSubmit();
                return;
        }

        if (clz != null) {
            goActivityForResult(clz, requestCode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker results are ignored and leave every earlier selection untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case bankRequestCode:
                selectedBank = data.getParcelableExtra("bank_extra");
                bankTxt.setText(selectedBank.getName());
                // A branch belongs to one bank and city, so changing either drops the chosen
                // branch and blanks its label; submit then asks for a branch again.
                selectedBranch = null;
                subbranchTxt.setText("");
                break;
            case cityRequestCode:
                selectedCity = data.getParcelableExtra("city_extra");
                cityTxt.setText(selectedCity.getName());
                selectedBranch = null;
                subbranchTxt.setText("");
                break;
            case branchRequestCode:
                BranchBankBean branch = data.getParcelableExtra("branch_bank_extra");
                // A missing branch extra keeps any earlier branch choice.
                if (branch == null) {
                    return;
                }
                selectedBranch = branch;
                subbranchTxt.setText(selectedBranch.getBankName());
                break;
            case ocrRequestCode:
                // Recognition runs on the photo saved by CameraActivity; the dialog is closed in
                // the callback before the result is checked.
                loadDialog.showDialog("正在识别...");
                OcrHelper.recognizeBankCard(FileUtils.getPicFile(getApplicationContext()).getAbsolutePath(), new OcrHelper.OcrCallback() {
                    @Override
                    public void onResult2(String result) {
                        closeLoadDialog();
                        // The raw OCR text is reduced to a card number, which is written into the
                        // field only if it passes the same validity check used on submit; the
                        // cursor then goes after the last digit, for example at index 16 for a
                        // 16-digit number.
                        String cardNumber = StrUtils.parseBankCardNumber(result);
                        if (!StrUtils.isInvalidBankCard(cardNumber)) {
                            bankAccountEdit.setText(cardNumber);
                            bankAccountEdit.setSelection(cardNumber.length());
                        } else {
                            showToast("银行卡识别失败");
                        }
                    }
                });
                return;
        }
    }

    /**
     * Checks run in the order bank, branch, non-empty number, valid number, and stop at the first
     * failure with a toast. City is not checked directly: a branch can only be picked after a
     * city, and a city change clears the branch, so a set branch implies a set city.
     */
    private void validateAndSubmit() {
        final String accountName = nameTxt.getText().toString();
        if (selectedBank == null) {
            showToast("请选择开户银行");
            return;
        }
        final String bankName = selectedBank.getName();
        if (selectedBranch == null) {
            showToast("请选择开户支行");
            return;
        }
        // The branch name is what gets sent and stored as the bank address.
        final String bankAddr = selectedBranch.getBankName();
        final String accountNo = bankAccountEdit.getText().toString();
        if (TextUtils.isEmpty(accountNo)) {
            showToast("请输入银行账号");
            return;
        }
        if (StrUtils.isInvalidBankCard(accountNo)) {
            showToast("银行账号不正确");
            return;
        }

        submitBankCard(accountName, accountNo, bankName, bankAddr);

    }

    // 提交银行卡信息
    private void submitBankCard(final String accountName, final String accountNo, final String bankName, final String bankAddr) {
        loadDialog.show();
        // The branch's bank code is sent alongside the names; the three trailing literal arguments
        // are passed unchanged on every add.
        ApiManager.getFormService().addBankCard(accountName, accountNo, bankName, selectedBranch.getBankCode(), bankAddr, "000",
                "0", "000")
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onSuccessResult((Map<String, String>) data);
                    }

                    public void onSuccessResult(Map<String, String> data) {
                        // The server-assigned id from the response map becomes the card's id; the
                        // rest of the bean is filled from the current selections so the cached
                        // list matches what was sent.
                        String bankId = data.get("id");
                        BankBean bankBean = new BankBean();
                        bankBean.setId(bankId);
                        bankBean.setAccountName(accountName);
                        bankBean.setBankAccountNo(accountNo);
                        bankBean.setBankName(bankName);
                        bankBean.setBankCode(selectedBranch.getBankCode());
                        bankBean.setBankAddr(bankAddr);
                        bankBean.setCityCode(selectedCity.getCode());
                        bankBean.setCityName(selectedCity.getName());
                        bankBean.setBankId(selectedBank.getId());

                        UserInfo userInfo = UserSession.getUserInfo();
                        // The card is appended to the cached user's list, and the user is saved
                        // again with the account and password it already holds, so the session
                        // keeps its credentials.
                        userInfo.getBankList().add(bankBean);
                        UserSession.saveUserWithCredentials(userInfo, userInfo.getAccount(), userInfo.getPassword());

                        // RESULT_OK tells the caller that a card was added, before the success
                        // prompt is shown.
                        setResult(Activity.RESULT_OK);
                        promptDialog.successActivity();
                    }
                    @Override
                    public void onFailed(int errorCode, String msg) {}
                    @Override
                    public void onError(int errorCode, Throwable e) {}
                }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance().release();
    }

}
