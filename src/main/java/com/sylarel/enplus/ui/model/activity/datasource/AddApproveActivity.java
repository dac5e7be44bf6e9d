/*
 * Collects a supplementary approval opinion for one process step and posts it to the report
 * service. The caller passes a BillProcessBean through start, and initView reads it back from the
 * intent. The title-bar submit action sends the bean's id, owner, node id, business key and
 * process instance id, together with the text chosen by getApproveContent. Tapping the sign icon
 * opens BillSignActivity for a result. onActivityResult stores the returned url and shows the
 * returned image, which switches the submitted content from typed memo to an image reference. On
 * success the screen closes and any ProcessActivity still on the ActivityStack reloads its process
 * list.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.activity.BillSignActivity;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.activity.ProcessActivity;

import java.util.List;
import java.util.Map;

/**
 *
 *  补充意见
 */

public class AddApproveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Free-text opinion, read by getApproveContent only while approvePicLayout is GONE.
     */
    @BindView(R.id.bill_approve_view_memo_edit)
    EditText approveMemoEdit;
    /**
     * Its visibility is the switch getApproveContent uses to choose between image content and memo
     * text.
     */
    @BindView(R.id.layout_sign_pic)
    LinearLayout approvePicLayout;    //签名布局
    @BindView(R.id.iv_sign_pic)
    ImageView approvePicIv;        //签名图片
    @BindView(R.id.iv_sign)
    ImageView approveSignIv;    //签名按钮
    /**
     * Set only in onActivityResult, so it stays null until a signature comes back.
     */
    private String signUrl; //签名图片的url，用于后续提交

    /**
     * Static and shared by every instance; onActivityResult reads it through this.requestCode
     * because its parameter has the same name.
     */
    private static int requestCode = 1001;

    private BillProcessBean processBean;


    /**
     * The bean travels under the key "processBean", which initView reads back with
     * getSerializableExtra, so both keys must match.
     */
    public static void start(Context context, BillProcessBean processBean) {
        Intent intent = new Intent(context, AddApproveActivity.class);
        intent.putExtra("processBean", processBean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_add_approve);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Submit dereferences processBean, so this screen must be opened with the extra present,
        // as start does.
        processBean = (BillProcessBean) intent.getSerializableExtra("processBean");

        titlebar.setMainTitle("补充意见");
        // The preference only decides whether the action shows a text label or an icon; both
        // branches attach the same submit listener.
        if (UserSession.getInstance().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_tijiao", "提交", new SubmitClickListener());
        } else {
            titlebar.setAction1("a00_01_yc_tijiao", new SubmitClickListener());
        }

        approveSignIv.setOnClickListener(this);
    }

    /**
     * Inner class, so it reads the outer processBean and view fields when the click happens.
     */
    class SubmitClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The dialog is shown before the request is built, so it covers the whole network
            // call.
            loadDialog.show();
            ApiManager.getReportService().addSupplementApproval(
                    processBean.getId(),
                    processBean.getOwner(),
                    processBean.getNodeId(),
                    processBean.getBusinessKey(),
                    processBean.getProcessInstanceId(),
                    getApproveContent())
                    .compose(new BaseDataTransformer<List<Map<String,Object>>>())
                    .subscribe(getSubscriber(new ApiCallback<List<Map<String,Object>>>() {
                        @Override
                        public void onSuccess(List<Map<String, Object>> data) {
                            onApproveSubmitted(data);
                        }

                        @Override
                        public void onFailed(int retCode, String retMessage) {

                        }

                        @Override
                        public void onError(int rxCode, Throwable throwable) {

                        }
                    }));
        }

        /**
         * Finishes first, then looks up a running ProcessActivity by class; the lookup gives null
         * when none is on the stack, and then nothing is refreshed.
         */
        public void onApproveSubmitted(List<Map<String,Object>> data){
            finish();
            ProcessActivity processActivity = (ProcessActivity) ActivityStack.getInstance().findActivity(ProcessActivity.class);
            if(processActivity != null){
                processActivity.loadProcessList();
            }
        }
    }


    /**
     * Precedence: image, then memo, then a fixed default. With the signature layout visible and
     * signUrl "a/b.png", the result is "[img]a/b.png". With the layout GONE and the memo "ok", the
     * result is "ok". With an empty memo, the fixed default text is returned.
     */
    public String getApproveContent() {
        if (approvePicLayout.getVisibility() != View.GONE)
            return "[img]" + signUrl;
        else if (approveMemoEdit != null) {
            String content = approveMemoEdit.getText().toString();
            if (!"".equals(content))
                return content;
        }
        return "同意";
    }

    /**
     * Hides the sign button and the memo and shows the picture layout; after this,
     * getApproveContent returns image content on every later submit.
     */
    public void showSignPic(String path) {
        approveSignIv.setVisibility(View.GONE);
        approveMemoEdit.setVisibility(View.GONE);
        approvePicLayout.setVisibility(View.VISIBLE);

        ImageLoader.loadImage(this, path, approvePicIv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_sign:
                Intent intent = new Intent();
                intent.setClass(this, BillSignActivity.class);
                // The result comes back to onActivityResult under this requestCode.
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // this.requestCode is the static field; the bare name here is the parameter.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The url is what gets submitted; the path is only used to display the image locally.
            signUrl = data.getStringExtra("url");
            String path = data.getStringExtra("path");
            showSignPic(path);
        }
    }
}
