/*
 * Shows a wrap-content popup list of mail accounts matching a keyword and reports the tapped
 * account to a listener. loadAccounts or requestAccounts fetches the list through the stat
 * service, and the Rx subscriber hands each result to handleResult. handleResult stores the list
 * in accounts and either creates the adapter or refreshes it with the new data and keyword.
 * onItemClick maps the clicked position back into accounts, so that field and the adapter's rows
 * must come from the same result. A reply that signals a login on another device opens a dialog
 * that logs out and returns to the login screen.
 */
package com.sylarel.enplus.ui.mailbox.customview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.LoginAlertDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.mailbox.adapter.SearchPersonAdapter;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Description: 账号下拉选择弹窗
 */

public class AccountSpinnerPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private BaseActivity activity;
    private LayoutInflater inflater;
    // 账号列表 list
    private ListView listView;
    private SearchPersonAdapter adapter;
    /**
     * Last list received from the server; onItemClick reads it by row position.
     */
    private List<Map<String, Object>> accounts;
    /**
     * May stay null, in which case row taps do nothing.
     */
    private OnAccountSelectedListener listener;

    public AccountSpinnerPopup(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    public void setOnAccountSelectedListener(OnAccountSelectedListener listener) {
        this.listener = listener;
    }

    private void initView() {
        inflater      = LayoutInflater.from(activity);
        View view     = inflater.inflate(R.layout.window_login_spiner, null);
        // 设置contentView
        setContentView(view);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ResourceUtils.getDrawable(activity, R.color.B1));
        setOutsideTouchable(true);
        listView = (ListView) view.findViewById(R.id.login_spiner_listview);
        // The popup itself receives row taps; see onItemClick.
        listView.setOnItemClickListener(this);
    }

    /**
     * Null or empty keys send no request, so the list keeps whatever it showed before.
     */
    public void loadAccounts(String key) {
        if (!TextUtils.isEmpty(key)) {
            requestAccounts(key);
        }
    }

    /**
     * 按关键字请求账号列表
     * 列表数据在 BaseData -- RspData的 字段里
     */
    public void requestAccounts(final String keyword) {
        // Each call sends a new request, and its result replaces both accounts and the adapter
        // data. Errors and completion are not acted on, since both handlers are empty.
        ApiManager.getStatService().getMailAccounts(keyword)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(new Subscriber<BaseData<List<Map<String, Object>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<List<Map<String, Object>>> data) {
                        handleResult(data);
                    }

                    public void handleResult(BaseData<List<Map<String, Object>>> data) {
                        if (data != null && data.getRspData() != null) {
                            accounts = data.getRspData();
                            // The adapter is built from the first successful result only. Later
                            // results go through setData together with the keyword this request
                            // used, so the shown rows always carry the keyword they were fetched
                            // for.
                            if (adapter == null) {
                                adapter = new SearchPersonAdapter(AccountSpinnerPopup.this.activity, data.getRspData(), keyword);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setData(data.getRspData(), keyword);
                            }

                        } else if (data.isOtherClientLogin()){
                            // Confirming runs the logout first and only then opens LoginActivity.
                            LoginAlertDialog alertDialog = new LoginAlertDialog(activity, new LoginAlertDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LogoutHelper.logout(activity);
                                    activity.goActivity(LoginActivity.class);
                                }
                            });
                            alertDialog.showDialog("该账户在另一台设备登录，请重新登录");
                        }else {
                            // Any other reply shows the server message as a toast, or nothing at
                            // all when that message is empty.
                            if (!TextUtils.isEmpty(data.getRspMsg())) {
                                ToastUtils.show(data.getRspMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // accounts is set before the adapter exists, so any row that can be tapped has a matching
        // entry at the same position.
        if (listener != null) {
            listener.onAccountSelected(accounts.get(position));
        }
    }

    public interface OnAccountSelectedListener {
        void onAccountSelected(Map<String, Object> account);
    }
}
