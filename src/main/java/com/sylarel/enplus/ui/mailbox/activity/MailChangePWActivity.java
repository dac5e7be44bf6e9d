/*
 * Walks the user through re-entering passwords for the accounts passed in "dataList", one entry at
 * a time. The entry at currentIndex shows its "errorMailAccount" in the account field. Confirm
 * sends that entry's "errorMailAccountId", the trimmed account text and the password to
 * checkMailAccount. Each success moves to the next entry, and the last success returns RESULT_OK.
 * A failed check leaves currentIndex unchanged, so the same entry can be tried again.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MailChangePWActivity extends BaseActivity {

	public static void start(BaseActivity activity, List<Map<String, Object>> errorList, int requestCode) {
		Intent intent = new Intent(activity, MailChangePWActivity.class);
		// The cast throws at runtime unless the list passed in is actually Serializable.
		intent.putExtra("dataList", (Serializable) errorList);
		activity.startActivityForResult(intent, requestCode);
	}

	@BindView(R.id.findpw_account_edit)
	ClearableEditText accountEt;
	@BindView(R.id.findpw_edit)
	ClearableEditText passwordEt;

	private List<Map<String, Object>> errorAccounts;
	/**
	 * Index into errorAccounts of the entry being verified. It starts at 0 and only advances on a
	 * successful check.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewId(R.layout.activity_mail_change_pw);
	}

	@Override
	public void initView() {
		errorAccounts = (List<Map<String, Object>>) getIntent().getSerializableExtra("dataList");
		titlebar.setMainTitle("账号密码错误");
		accountEt.setNeedUseDelete(false);
		if (errorAccounts != null && errorAccounts.size() > 0) {
			accountEt.setText(StrUtils.valueOf(errorAccounts.get(0).get("errorMailAccount")));
		}
	}

	@OnClick(R.id.findpw_sure_btn)
	public void OnClick(View v){
		switch (v.getId()){
			case R.id.findpw_sure_btn:
				if (TextUtils.isEmpty(passwordEt.getText())) {
					showToast("密码不能为空!");
					return;
				}

				// Verifies the account at currentIndex; with no entries there is nothing to verify.
				if (errorAccounts == null || currentIndex >= errorAccounts.size()) {
					return;
				}
				verifyAccount(StrUtils.valueOf(errorAccounts.get(currentIndex).get("errorMailAccountId")));
				break;
		}
	}

	private void verifyAccount(String accountId) {
		loadDialog.show();
		// Both fields are trimmed before sending. The account comes from the editable field, not
		// from the list entry.
		ApiManager.getStatService().checkMailAccount(accountId, accountEt.getText().toString().trim(), passwordEt.getText().toString().trim())
				.compose(new BaseDataTransformer<>())
				.subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
					@Override
					public void onSuccess(Map<String, Object> model) {
						promptDialog.success("检验成功");
						// Example with two entries: the first success moves the index from 0 to 1
						// and shows the second account with an empty password. The second success
						// fails the check 1 < 1, so the activity finishes with RESULT_OK.
						if (currentIndex < errorAccounts.size() - 1) {
							currentIndex += 1;
							accountEt.setText(StrUtils.valueOf(errorAccounts.get(currentIndex).get("errorMailAccount")));
							passwordEt.setText("");
						} else {
							setResult(Activity.RESULT_OK);
							finish();
						}
					}

					@Override
					public void onFailed(int code, String errorMsg) {
					}

					@Override
					public void onError(int code, Throwable ex) {
					}
				}));
	}
}
