/*
 * Lets the user pick contacts and hands the picked rows back to the activity that launched it. It
 * shows BookListFragment, created with argument 2, in the content layout, under the layout's own
 * title row with back, cancel and confirm images. On confirm, the fragment gives its selected rows
 * to a ResultCallback. A non-empty list is put into DataStore under "extra_data", and the activity
 * finishes with RESULT_OK. The caller must read the selection from DataStore, because the result
 * Intent carries no extras.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.mailbox.folder.BookListFragment;
import com.sylarel.enplus.ui.mailbox.pub.ResultCallback;

import java.util.List;
import java.util.Map;

public class MailAddressBookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The result comes back through the caller's onActivityResult with this requestCode, but the
     * selected rows come back through DataStore and not through the Intent.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MailAddressBookActivity.class), requestCode);
    }

    private TextView titleText;
    private ImageView backImage,cancelImage,sureImage;
    private BookListFragment contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_mail_address_book);
    }

    @Override
    public void initView() {
        // The shared action bar is hidden because this layout has its own title row, whose three
        // image views are wired up below.
        titlebar.hideActionBar();
        backImage = (ImageView) findViewById(R.id.title_back_iv);
        cancelImage = (ImageView) findViewById(R.id.title_cancel_iv);
        sureImage = (ImageView) findViewById(R.id.title_sure_iv);
        titleText = (TextView) findViewById(R.id.title_title_txt);

        titleText.setText("选择联系人");

        cancelImage.setVisibility(View.VISIBLE);
        sureImage.setVisibility(View.VISIBLE);

        // All three images route to onClick(this), which tells them apart by view id.
        backImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        sureImage.setOnClickListener(this);
        showContactFragment();
    }

    /**
     * The fragment is built once and kept in contactFragment. onClick dereferences that field, and
     * initView fills it before any click can arrive.
     */
    private void showContactFragment() {
        if (contactFragment == null) {
            contactFragment = BookListFragment.newInstance(2);
            contactFragment.setContainerId(R.id.content_layout);
        }
        titlebar.setMainTitle("通讯录");
        switchContent(contactFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_cancel_iv:
                // Cancel finishes without calling setResult, so the caller sees RESULT_CANCELED
                // and DataStore is not touched.
                finish();
                break;
            case R.id.title_back_iv://返回
                // Back first lets the fragment climb to a parent level; the activity closes only
                // when hasSearchResult returns false.
                if(!contactFragment.hasSearchResult()){
                    finish();
                }
                break;
            case R.id.title_sure_iv:
                // The selection arrives asynchronously through the callback, so the empty check,
                // the DataStore write and finish all happen inside onResult.
                contactFragment.requestSelectedResult(new ResultCallback() {
                    @Override
                    public void onResult(List<Map<String, Object>> result) {
                        if(result == null || result.size() == 0){
                            ToastUtils.show("请至少选择一条");
                            return;
                        }
                        // The list travels through the DataStore singleton instead of the Intent.
                        // The launching Intent is returned unchanged as the result data.
                        DataStore.getInstance().put("extra_data", result);
                        setResult(RESULT_OK,getIntent());
                        finish();
                    }
                });
                break;
        }
    }

}
