/*
 * Dialog that asks for the user's password before salary data is shown and reacts to the server's
 * verdict. Tapping confirm sends a non-empty password to a SalaryCheckService, which calls back
 * into result with 0 for a correct password or the running count of consecutive failures. On
 * success it posts SalaryCheckEvent(true) on the RxBus, clears the field and closes. On a third or
 * later failure it sends a lock-status update for the stored id when one is set, then logs out and
 * opens the login screen. The eye button switches between visible and masked input and is shown
 * only while the field has text.
 */
package com.sylarel.enplus.ui.salary.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SalaryCheckEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.salary.pub.ICheckListener;
import com.sylarel.enplus.ui.salary.pub.SalaryCheckService;

import java.util.HashMap;

import rx.Subscriber;

public class CheckDialog extends Dialog implements TextWatcher, View.OnClickListener,ICheckListener {
    private Context mContext;
    private EditText passwordEt;
    private TextView sureTv, cancelTv, promptTv;
    private ImageButton checkIbtn;
    private int filureCount = 0;//累计错误次数
    private boolean isPasswordHide = true;//原来默认是隐藏 显示时是144 隐藏是129
    /**
     * Identifier sent with the lock-status update; when it is empty, reaching the failure limit
     * still logs out but skips the server update.
     */
    private final String id;
    private SalaryCheckService checkService;

    public CheckDialog(BaseActivity context,String id) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        this.id = id;
        // The dialog itself is the listener, so the service's verdict arrives in result.
        checkService = new SalaryCheckService(context,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_salary_check, null);
        sureTv = view.findViewById(R.id.check_dialog_confirm_tv);
        cancelTv = view.findViewById(R.id.check_dialog_cancel_tv);
        promptTv = view.findViewById(R.id.check_dialog_prompt_tv);
        passwordEt = view.findViewById(R.id.check_dialog_content_et);
        checkIbtn = view.findViewById(R.id.check_dialog_hide_ibtn);

        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        checkIbtn.setOnClickListener(this);
        passwordEt.addTextChangedListener(this);

        // The content width is four fifths of the screen width, so 1080 px gives 864; the height
        // wraps the layout.
        double width = ScreenUtils.getScreenWidth() * 4/5.0;
        setContentView(view, new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_dialog_cancel_tv:
                dismiss();
                break;
            case R.id.check_dialog_confirm_tv:
                String password = passwordEt.getText().toString();
                // An empty field is rejected here with a toast, so no request is made.
                if(StrUtils.isEmpty(password)){
                    ToastUtils.showToast("请输入用户密码");
                    return;
                }
                checkService.checkPaySlip(password);
                break;
            case R.id.check_dialog_hide_ibtn://密码显隐按钮
                if(isPasswordHide){
                    // The visible-password variation shows the typed characters, and the icon is
                    // swapped to match the new state.
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isPasswordHide = false;
                    checkIbtn.setBackgroundResource(R.mipmap.icon_update_pw_display);
                }else{
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isPasswordHide = true;
                    checkIbtn.setBackgroundResource(R.mipmap.icon_update_pw_hide);
                }
                KeyboardUtil.hideKeyboard(passwordEt);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The toggle button is hidden while the field is empty, including after a successful check
        // clears it.
        if("".equals(s.toString())){
            checkIbtn.setVisibility(View.GONE);
        }else{
            checkIbtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void result(int integer) {
        // 0 means correct; any other value is the consecutive failure count reported by the
        // service.
        if(integer == 0){//验证正确
            RxBus.getInstance().post(new SalaryCheckEvent(true));
            passwordEt.setText("");
            dismiss();
        }else{//验证错误
            promptTv.setVisibility(View.VISIBLE);
            ToastUtils.showToast("密码错误");
            // With a count of 1 or 2, only the prompt and toast appear and the dialog stays open;
            // from 3 on, the session is ended.
            if(integer >= 3){//连续三次后锁定app
                if(!TextUtils.isEmpty(id)){
                    updateStatus();
                }
                // Dismissal, logout and navigation happen right away, without waiting for the
                // lock-status request.
                dismiss();
                LogoutHelper.logout(mContext);
                LoginActivity.start(mContext);
            }
        }
    }

    /**
     * Sends lockStatus 1 as a JSON body for the stored id; the reply and any error are ignored, so
     * the logout flow does not depend on this call.
     */
    private void updateStatus() {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("lockStatus",1);
        ApiManager.getAuthService().updateSalaryLockStatus(id, JsonUtils.toJson(hashMap))
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<String> t) {
                        handleLockResult(t);
                    }

                    public void handleLockResult(BaseData<String> stringBaseData) {
                    }
                });
    }
}
