/*
 * Shows one salary record: it reads the record id and viewer type from the launching intent,
 * fetches the record as a field-to-value map, then fetches the column list of that record's
 * template and adds one SalaryItemTextView per column to rootLayout. The record map (dataMap), the
 * ordered columns (headerBeans), itemCount and operaBtns are shared state. Later steps rely on the
 * header request running after the detail request, and on rootLayout's first itemCount children
 * being those item views. The bottom buttons depend on viewer type, lockStatus and status:
 * managers can unlock, edit and revoke, and users can confirm receipt with a handwritten
 * signature. A USER opening a record whose lockStatus is "1" gets a verification dialog instead of
 * the fields. Either action in that dialog closes the page.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.activity.BillSignActivity;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.salary.bean.SalaryDetailHeader;
import com.sylarel.enplus.ui.salary.bean.SalaryDetailHeaderBean;
import com.sylarel.enplus.ui.salary.customview.LockView;
import com.sylarel.enplus.ui.salary.customview.SalaryItemTextView;
import com.sylarel.enplus.ui.salary.pub.SalaryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 工资条详情页面
 */

public class SalaryDetailActivity extends BaseActivity implements View.OnClickListener, OnOperaBtnSelectDelegate {

    private static final String TAG = "SalaryDetailActivity";

    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.salary_operation_view)
    OperaBtnView operaView;
    @BindView(R.id.resent_notify_layout)
    LinearLayout resentNotifyLayout;
    @BindView(R.id.iv_handwritten)
    ImageView ivHandwritten;
    @BindView(R.id.iv_sign_pic)
    ImageView ivSignPic;
    @BindView(R.id.handwritten_layout)
    RelativeLayout handwrittenLayout;
    @BindView(R.id.tv_handwritten)
    TextView tvHandwritten;
    @BindView(R.id.iv_resent_notify)
    ImageView ivResentNotify;
    @BindView(R.id.title_chat_iv)
    ImageView titleChatIv;
    @BindView(R.id.scroll_view)
    BillSlideScrollView scrollView;
    /**
     * Columns of the record's template, refilled from the header response. renderFields reorders
     * it so the person-name column comes first.
     */
    private List<SalaryDetailHeaderBean> headerBeans = new ArrayList<>();
    private String recordId;
    private String templateId;
    private String nodeId;
    private SalaryType salaryType;
    /**
     * Raw record from the detail request, keyed by field name. renderFields reads values from it,
     * and submitChanges compares edits against it to drop unchanged ones.
     */
    private Map<String, Object> dataMap = new HashMap<>();
    //签名相关
    private String signPath, signUrl;
    //是否重发推送
    private boolean resentNotify = true;
    /**
     * Number of item views added to rootLayout, set in renderFields. Edit mode and submitChanges
     * walk children 0 to itemCount-1 and cast each to SalaryItemTextView, so no other view may be
     * inserted before them.
     */
    private int itemCount;

    /**
     * Buttons given to operaView. updateOperaButtons appends to this list without clearing it, and
     * performOperation removes entries by position.
     */
    List<OperaBtnBean> operaBtns = new ArrayList<>();

    /**
     * Starts the page with request code 100. RESULT_OK is set after signing, capturing a
     * signature, saving edits, unlocking or revoking, so the caller can tell something changed.
     * The templateId used later comes from the detail response; initView reads only the id and
     * type extras.
     */
    public static void start(BaseActivity activity, String recordId, String templateId, SalaryType salaryType) {
        Intent intent = new Intent(activity, SalaryDetailActivity.class);
        intent.putExtra("extra_id", recordId);
        intent.putExtra("templateId", templateId);
        intent.putExtra("salary_type", salaryType);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_salary_detail);
    }

    @Override
    public void initView() {
        recordId = getIntent().getStringExtra("extra_id");
        // Decides the whole flow: USER gets the lock check and the sign button, and MANAGER gets
        // unlock, edit and revoke.
        salaryType = (SalaryType) getIntent().getSerializableExtra("salary_type");
        titlebar.hideActionBar();
        tvTitle.setText("工资条详情");
    }

    @Override
    public void initData() {
        // Only the detail is requested here. The header request is chained from its success
        // handler because it needs the templateId found in the detail.
        loadDetail();
    }

    /**
     * Needs templateId set by the detail handler, so call it only after dataMap has been filled.
     */
    private void loadHeader() {
        ApiManager.getAuthService().getSalaryHeader(templateId)
                .compose(new BaseDataTransformer<SalaryDetailHeader>())
                .subscribe(getSubscriber(new ApiCallback<SalaryDetailHeader>() {
                    @Override
                    public void onSuccess(SalaryDetailHeader salaryDetailHeader) {
                        handleHeader(salaryDetailHeader);
                    }

                    public void handleHeader(SalaryDetailHeader salaryDetailHeader) {
                        if (salaryDetailHeader != null) {
                            List<SalaryDetailHeaderBean> cols = new ArrayList<>();
                            // Copies getColList into a fresh list and clears headerBeans before
                            // refilling. If the column list is empty, no fields are added and
                            // renderFields is not called.
                            cols.addAll(salaryDetailHeader.getColList());
                            headerBeans.clear();
                            if (cols != null && cols.size() > 0) {
                                headerBeans.addAll(cols);
                                renderFields();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable ex) {
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                    }
                }, 2, false));

        // These listeners are set as soon as the header request is issued, not when it succeeds. A
        // locked USER record returns before loadHeader, so these views never get this listener.
        // sureIv also has a binding listener, and whichever setOnClickListener call runs last is
        // the one kept.
        ivHandwritten.setOnClickListener(this);
        ivResentNotify.setOnClickListener(this);
        titleChatIv.setOnClickListener(this);
        sureIv.setOnClickListener(this);
    }

    private void loadDetail() {
        // This loading dialog is closed in renderFields, after the fields are drawn.
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getAuthService().getSalaryDetail(recordId)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        handleDetail(map);
                    }

                    // Order matters: the title is updated even for locked records, and the lock
                    // check returns before dataMap, templateId and the header request are touched.
                    public void handleDetail(Map<String, Object> resp) {
                        if (resp != null) {
                            //详情header更新
                            updateTitle(resp);
                            //1锁定
                            if ("1".equals(StrUtils.obj2Str(resp.get("lockStatus"))) && salaryType == SalaryType.USER) {
                                // Applies to SalaryType.USER only. A manager sees a locked
                                // record's fields and gets the unlock button instead.
                                showLockDialog();
                                return;
                            }

                            dataMap.clear();
                            dataMap.putAll(resp);
                            // The template id used for the header request, signing and saving
                            // comes from this response, not from the intent.
                            templateId = StrUtils.obj2Str(resp.get("templateId"));

                            loadHeader();
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable ex) {
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                    }
                }, 0, false));
    }

    /**
     * 详情header更新
     */
    private void updateTitle(Map<String, Object> resp) {
        // Both keys must be present, otherwise the default title set in initView stays. The text
        // is the year, a dash, the month as formatted by StrUtils.formatMonth, then the payslip
        // suffix.
        if (resp.containsKey("payYear") && resp.containsKey("payMonth")) {
            tvTitle.setText(StrUtils.obj2Str(resp.get("payYear")) + "-" +
                    StrUtils.formatMonth(resp.get("payMonth")) + "工资条");
        }
    }

    /**
     * 锁定提示对话框
     */
    public void showLockDialog() {
        // The sure button is switched off with setSureListener(null, false), and the LockView is
        // placed in the dialog and passed as the cancel listener.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.showTitle("验证信息");
        dialog.setText("验证信息", "取消", "确定");
        LockView lockView = new LockView(this);
        dialog.showSpecialLayout(lockView);
        dialog.hideUpLine();
        //让确定按钮不可见
        dialog.setSureListener(null, false);
        dialog.setCancelListener(lockView, true);
        // Both callbacks dismiss the dialog and finish the activity, so the fields are never shown
        // from this path.
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object t) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void cancelDialogAction(Object t) {
                dialog.dismiss();
                finish();
            }

        });
    }

    /**
     * 页面渲染
     */
    private void renderFields() {
        // refInfo is cast unchecked to a string map. It supplies nameKey (the person-name column),
        // enAccountId (whose record this is) and enAccountKey (which marks one item through the
        // last constructor flag).
        Map<String, String> refInfoMap = (Map<String, String>) dataMap.get("refInfo");
        //人员字段的key
        String nameKey = StrUtils.obj2Str(refInfoMap.get("nameKey"));
        String enAccountId = StrUtils.obj2Str(refInfoMap.get("enAccountId"));
        // Captured before reordering. Moving one bean keeps the size, so the count still matches.
        itemCount = headerBeans.size();
        for (int i = 0; i < itemCount; i++) {
            SalaryDetailHeaderBean bean = headerBeans.get(i);

            // Moves the first column whose field name equals nameKey to index 0, e.g. [base,
            // bonus, name] with nameKey "name" becomes [name, base, bonus]. The loop stops after
            // the first match, and with no match the order is unchanged.
            if (headerBeans.get(i).getFieldName().equals(nameKey)) {
                headerBeans.remove(i);
                headerBeans.add(0, bean);
                break;
            }
        }

        // Adds views in headerBeans order, so child i of rootLayout is column i. Each value is
        // read from dataMap and converted through StrUtils.obj2Str.
        for (SalaryDetailHeaderBean bean : headerBeans) {
            String value = StrUtils.obj2Str(dataMap.get(bean.getFieldName()));
            SalaryItemTextView itemTextView = new SalaryItemTextView(this, bean.getFieldName(), value,
                    bean.getFieldName().equals(StrUtils.obj2Str(refInfoMap.get("enAccountKey"))));
            rootLayout.addView(itemTextView);
        }
        closeLoadDialog();
        // Holds either a relative image path or base64 image data, per the existing comment. The
        // branch below tells them apart by length.
        signUrl = StrUtils.obj2Str(dataMap.get("signUrl"));        //签名图片url或者签名图片base64编码的数据(String)
        // The signature area appears only when the record is unsigned and its enAccountId equals
        // the logged-in user's id.
        if ("0".equals(StrUtils.obj2Str(dataMap.get("isSign"))) && enAccountId.equals(UserSession.getUserInfo().getUserId())) {//1签收0未签收
            handwrittenLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(signUrl)) {
                ivHandwritten.setVisibility(View.GONE);
                ivSignPic.setVisibility(View.VISIBLE);
                // More than 300 characters is treated as base64 and decoded in memory. A
                // 40-character value, for example, is loaded as a path appended to the user's
                // attachment image base URL.
                if (signUrl.length() > 300) {
                    ivSignPic.setImageBitmap(decodeSignImage(signUrl));
                } else {
                    ImageLoader.loadImage(this, UserSession.getUserInfo().getAttachmentImgUrl() + signUrl, ivSignPic);
                }
            }
        }
        // Runs last, so the manager branch can hide ivHandwritten after the signature area has
        // been set up above.
        updateOperaButtons();
    }

    /**
     * 解码签名图片base64数据
     */
    public Bitmap decodeSignImage(String url) {
        // Base64.decode throws IllegalArgumentException on malformed input.
        // BitmapFactory.decodeByteArray returns null when the bytes are not an image, which leaves
        // the ImageView empty.
        byte[] data = Base64.decode(url, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }


    /**
     * 更新按钮状态及数量
     */
    private void updateOperaButtons() {
        String lockStatus = StrUtils.obj2Str(dataMap.get("lockStatus"));
        String status = StrUtils.obj2Str(dataMap.get("status"));

        // SalaryType.MANAGER:
        // 解锁、编辑、撤回
        // SalaryType.USER:
        // 确认签收
        if (salaryType == SalaryType.MANAGER) {
            // Managers never get the handwritten signature button, even on their own unsigned
            // record.
            ivHandwritten.setVisibility(View.GONE);
            // Example: lockStatus "1" with status "2" gives [lock, loacl_edit, reject] in that
            // order. Status "5" with no lock gives an empty list.
            if ("1".equals(lockStatus)) {
                OperaBtnBean operaBtnBean = new OperaBtnBean();
                operaBtnBean.setBtnKey("lock");
                operaBtnBean.setBtnName("解锁");
                operaBtns.add(operaBtnBean);
            }

            // Every status except "5" allows editing.
            if (!"5".equals(status)) {
                //详情状态为非已签收, 工资条可编辑
                OperaBtnBean operaBtnBean1 = new OperaBtnBean();
                operaBtnBean1.setBtnKey("loacl_edit");
                operaBtnBean1.setBtnName("编辑");
                operaBtns.add(operaBtnBean1);
            }

            if ("2".equals(status) || "3".equals(status)) {
                //状态为2或3时显示撤回
                OperaBtnBean operaBtnBean2 = new OperaBtnBean();
                operaBtnBean2.setBtnKey("reject");
                operaBtnBean2.setBtnName("撤回");
                operaBtns.add(operaBtnBean2);
            }
            
            // Loaded even when the list is empty.
            operaView.loadView(operaBtns, this);
            
        } else {
            // A USER with status "2" or "3" gets a single button whose key comes from
            // OperaProcessBtn.LOCAL_SIGN. onSelectOpera submits the signature for the key
            // "local_sign".
            if ("2".equals(status) || "3".equals(status)) {
                //状态为2或3时显示签收按钮
                OperaBtnBean operaBtnBean4 = new OperaBtnBean();
                operaBtnBean4.setBtnKey(OperaProcessBtn.LOCAL_SIGN.getKey());
                operaBtnBean4.setBtnName("确认签收");
                operaBtns.add(operaBtnBean4);

                operaView.loadView(operaBtns, this);

            } else {
                // Other statuses hide both the bottom bar and the resend-notification toggle.
                resentNotifyLayout.setVisibility(View.GONE);
                operaView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.title_back_iv, R.id.title_sure_iv})
    public void onViewClicked(View view) {
        // Only the back icon is handled here. Saving goes through onClick, where title_sure_iv
        // calls submitChanges.
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    @Override
    @SingleClick(except = {R.id.fixed_2131298603, R.id.title_sure_iv})
    public void onClick(View v) {
        // Handles the four views registered in loadHeader.
        switch (v.getId()) {
            case R.id.iv_handwritten:
                //手写签名
                Intent intent = new Intent();
                // Opens the signature screen with the record id and templateId under request code
                // 6005. The result comes back to onActivityResult.
                intent.setClass(SalaryDetailActivity.this, BillSignActivity.class);
                HashMap<String, String> mapData = new HashMap<>();
                mapData.put("id", recordId);
                mapData.put("templateId", templateId);
                intent.putExtra("mapData", mapData);
                startActivityForResult(intent, 6005);
                break;
            case R.id.iv_resent_notify:
                //切换是否重发通知
                resentNotify = !resentNotify;
                // Flips the flag and its check icon. submitChanges sends 0 while it is true and 1
                // while it is false.
                ivResentNotify.setBackgroundResource(resentNotify ? R.mipmap.a00_04_xuanzf1 : R.mipmap.a00_04_xuanzf);
                break;
            case R.id.title_chat_iv:
                //选择联系人
                SelectPersonOptions opts = new SelectPersonOptions.Builder()
                        .setTitle("选择联系人")
                        .isDisplayMobile(true)
                        .setIsJustContacts(true)
                        .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                        .isShowPost(true)//是否显示职位
                        .isShowExitContacts(true)//是否显示离职人员
                        .build();
                // The picker excludes the current user and shows contacts only, with mobile
                // numbers, posts and people who have left.
                ContactsActivity.start(this, opts);
                break;
            case R.id.title_sure_iv:
                //保存修改
                submitChanges();
                break;
        }
    }

    /**
     * 提交签名
     */
    private void submitSignature() {
        // signUrl is filled from the loaded record or by the signature screen's result. Without
        // it, only a toast is shown and nothing is sent.
        if (StrUtils.isEmpty(signUrl)) {
            ToastUtils.show("请先手签工资条！");
            return;
        }

        // This local map shadows the dataMap field. It carries only the signature and status "5",
        // the status for which updateOperaButtons offers no edit.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("signUrl", signUrl);
        dataMap.put("status", "5");

        String jsonData = JsonUtils.toJson(dataMap);

        // Uses a plain Subscriber rather than getSubscriber. Errors here only show a toast.
        ApiManager.getAuthService().signSalary(recordId, templateId, jsonData)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("工资条签收失败");
                    }

                    @Override
                    public void onNext(BaseData<String> baseData) {
                        handleSignResult(baseData);
                    }

                    public void handleSignResult(BaseData<String> resp) {
                        // The response is used without a null check. Network errors are reported
                        // in onError with a failure message.
                        if (resp.isSuccess()) {
                            ToastUtils.show("工资条签收成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show("工资条签收失败," + resp.getRspMsg());
                        }
                    }
                });
    }

    /**
     * 提交修改的信息
     */
    private void submitChanges() {
        // Merges getSubmitData from each item view into one map. A key returned by several items
        // keeps the value from the later one.
        Map<String, String> changeMap = new HashMap<>();
        for (int i = 0; i < itemCount; i++) {
            SalaryItemTextView itemTextView = (SalaryItemTextView) rootLayout.getChildAt(i);
            Map<String, String> itemMap = itemTextView.getSubmitData();
            changeMap.putAll(itemMap);
        }

        // Drops entries equal to the loaded value. String.equals is false against a non-String map
        // value, so such fields are kept. Example: loaded "3000" and edited "3000" is removed;
        // edited "3200" is kept.
        Iterator<Map.Entry<String, String>> it = changeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(dataMap.get(entry.getKey()))) {    //如果没变的直接删掉
                it.remove();
            }
        }

        // Nothing is sent only when no field changed and resend is on. With the toggle off, an
        // empty change map is still submitted.
        if (changeMap.isEmpty() && resentNotify) {
            ToastUtils.showTip(getString(R.string.no_data_changed));
        } else {
            showLoadDialog(LoadDialogType.LOAD);
            String jsonStr = JsonUtils.toJson(changeMap);
            // Logs the full change set at error level.
            Log.e(TAG, "   submit: " + jsonStr);
            // The flag is inverted for the server: resend on sends 0, and resend off sends 1.
            submitSalary(jsonStr, resentNotify ? 0 : 1);
        }


    }

    /**
     * 审批通过工资条
     */
    private void submitApproval(String data) {
        ApiManager.getAuthService().approveSalary(recordId, data, templateId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        handleApproval(s);
                    }

                    public void handleApproval(String s) {
                        showToast(LoadDialogType.PROCESS.getSuccessMessage());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, Throwable ex) {
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                    }
                }));
    }

    /**
     * 修改工资条
     */
    private void submitSalary(String data, int resentNotify) {
        // On success it shows the process message, sets RESULT_OK and finishes. The callbacks here
        // do nothing on error or failure.
        ApiManager.getAuthService().updateSalary(recordId, nodeId, templateId, resentNotify, data)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        handleSubmitResult(s);
                    }


                    public void handleSubmitResult(String s) {
                        showToast(LoadDialogType.PROCESS.getSuccessMessage());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, Throwable ex) {
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request 6005 whenever the returned intent is non-null.
        if (requestCode == 6005 && data != null) {
            // path is a local file shown straight away, and url is what submitSignature later
            // sends.
            signPath = data.getStringExtra("path");
            signUrl = data.getStringExtra("url");
            ivSignPic.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, signPath, ivSignPic);
            // Marks the result OK as soon as a signature is captured, before it is submitted.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Keys match those built in updateOperaButtons. lock sends operation 3 and reject sends
        // operation 2.
        switch (bean.getBtnKey()) {
            case "lock":
                //解锁
                performOperation(3);
                break;
            case "loacl_edit":
                //本地编辑
                for (int i = 0; i < itemCount; i++) {
                    // Switches each item to edit mode. The bottom bar and signature area are then
                    // replaced by the save icon and the resend toggle.
                    SalaryItemTextView itemTextView = (SalaryItemTextView) rootLayout.getChildAt(i);
                    itemTextView.updateEditStatus(true);
                }

                sureIv.setVisibility(View.VISIBLE);
                resentNotifyLayout.setVisibility(View.VISIBLE);
                handwrittenLayout.setVisibility(View.GONE);
                operaView.setVisibility(View.GONE);
                // Returns the scroll position to the top of the fields.
                scrollView.fullScroll(View.FOCUS_UP);
                break;
            case "local_sign":
                //本地签收
                submitSignature();
                break;
            case "reject":
                //撤回
                performOperation(2);
                break;
        }
    }

    /**
     * Operation 3 unlocks and 2 revokes, as used by onSelectOpera. The loading dialog is shown
     * first.
     */
    private void performOperation(int operation) {
        showLoadDialog(LoadDialogType.LOAD);

        ApiManager.getAuthService().operateSalary(recordId, operation)
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        handleOperation(s);
                    }

                    public void handleOperation(String s) {
                        showToast(LoadDialogType.PROCESS.getSuccessMessage());
                        // After unlock the first button, lock, is removed; after revoke the entry
                        // at index 1 is removed. The view is then reloaded.
                        if (operation == 3) {//解锁
                            setResult(RESULT_OK);
                            operaBtns.remove(0);
                            operaView.loadView(operaBtns, SalaryDetailActivity.this);
                        } else if (operation == 2) {//撤回
                            setResult(RESULT_OK);
                            operaBtns.remove(1);
                            operaView.loadView(operaBtns, SalaryDetailActivity.this);
                        }
                        // Finishes after every successful operation, whatever its code.
                        finish();

                    }

                    @Override
                    public void onError(int errorCode, Throwable ex) {
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                    }

                }));
    }
}
