/*
 * Drives the screen for creating a login authorization. The user picks an authorization type
 * (company employee or outside person), the people to authorize if the type is employee, a start
 * and end time, and a permission range. Those choices are kept in fields: authorizeType, personIds
 * and personNames, rangeCode, and startTime and endTime. The title-bar action calls
 * submitAuthorize, which runs validateInput first; that call is also what copies the chosen times
 * into startTime and endTime. The request is then sent through the form service. On success,
 * handleResult posts a list-refresh event, and for outside persons it also copies a share text to
 * the clipboard.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.AuthorizeLoginRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ClipboardUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.dateview.DateView;
import com.sylarel.enplus.ui.common.customview.dateview.DateViewOptions;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.more.bean.AddAuthorizeLoginBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增授权登录
 */
public class AddAuthorizeLoginActivity extends BaseActivity {
    /**
     * Assigned by AddAuthorizeLoginActivity_ViewBinding, which also sets these view fields back to
     * null when it is unbound.
     */
    @BindView(R.id.authorize_type_content)
    TextView mTypeContent;

    @BindView(R.id.authorize_personnel_layout)
    RelativeLayout mPersonnelLayout;
    @BindView(R.id.authorize_personnel_content)
    TextView mPersonnelContent;

    @BindView(R.id.authorize_date_layout)
    LinearLayout authorizeDateLayout;


    @BindView(R.id.authorize_range_layout)
    RelativeLayout rangeLayout;

    @BindView(R.id.authorize_range_content)
    TextView rangeTxt;

    private SingleSelectDialog typeDialog;

    /**
     * These codes are sent to the server as authorizeType; index 0 of typeNames maps to
     * employeeType (2) and index 1 to outsiderType (1).
     */
    private final int employeeType = 2;
    private final int outsiderType = 1;

    private String typeNames[] = {"企业员工", "外部人员"};

    /**
     * Starts as employee, so a person selection is required unless the type dialog switches to
     * outside person.
     */
    private int authorizeType = employeeType;

    /**
     * Set from the person picker's result in onActivityResult; validateInput reads it only for the
     * employee type.
     */
    private List<PersonBean> selectedPersons;

    /**
     * Ids of the selected persons joined with ASCII commas, built in onActivityResult together
     * with personNames.
     */
    private String personIds;

    private String personNames;

    DateView dateView;

    /**
     * Filled only by validateInput from the date view's "start,end" string; both the request and
     * buildShareText read them afterwards.
     */
    private String startTime,endTime;

    /**
     * "1" means user permission and "2" administrator permission; when both are chosen the value
     * is "1,2".
     */
    private String rangeCode = "1";


    public static void start(Context context) {
        Intent starter = new Intent(context, AddAuthorizeLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_add_authorize_login);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("新增授权");
        // The confirm action in the title bar is the only path to submitting.
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAuthorize();
                    }
                });

        initDateView();

    }


    /**
     * Returns at once when validation fails. Otherwise it shows the submit loading dialog and
     * posts the request. authorizeType is sent as its decimal string, for example 2 becomes "2".
     * Only a successful response reaches handleResult.
     */
    private void submitAuthorize(){

        if (!validateInput()){
            return;
        }
        showLoadDialog(LoadingTip.SUBMIT);

        ApiManager.getFormService()
                .addAuthorizeLogin(authorizeType+"",personIds,personNames,startTime,endTime,rangeCode)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<AddAuthorizeLoginBean>() {
                    @Override
                    public void onSuccess(AddAuthorizeLoginBean addAuthorizeLoginBean) {
                        handleResult(addAuthorizeLoginBean);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                }));

    }



    private void handleResult(AddAuthorizeLoginBean bean){
        // 发个通知，请求刷新授权列表
        RxBus.getInstance().post(new AuthorizeLoginRefreshEvent());

        // Outside persons receive the account and code as text from the user, so the share text
        // goes to the clipboard before the success prompt.
        if (authorizeType == outsiderType){
            ClipboardUtils.copyToClipboard(this, buildShareText(bean));
            promptDialog.successActivity("授权信息已成功复制");
        }else {
            promptDialog.successActivity();

        }
    }

    /**
     * Runs the checks in order and reports only the first failing one as a toast. The times are
     * extracted only when every earlier check passes, so startTime and endTime are updated only on
     * a successful validation.
     */
    private boolean validateInput(){
        String msg = null;

        if (authorizeType == -1){
            msg = "请选择授权类型";
        }else if (authorizeType == employeeType && (selectedPersons == null || selectedPersons.size() == 0)){
            msg = "请选择授权人员";
        }else if (dateView.checkViewData().isError()){
            msg = dateView.checkViewData().getErrorMsg();
        }else if (dateView.getSubmitData() != null){
            // The date view returns start and end joined by a comma; for example "A,B" gives
            // startTime A and endTime B.
            String submitString[] = dateView.getSubmitData().split(",");

            this.startTime = submitString[0];
            this.endTime = submitString[1];
        }

        if (msg != null){
            showToast(msg);
            return false;
        }


        return true;

    }

    /**
     * Builds the range picker with default values from now until 18:00 on the next day. The
     * current time is also set as the earliest selectable time. The local startTime shadows the
     * field, so the field is not set here.
     */
    private void initDateView() {

        dateView = new DateView(this);

        String startTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"); //当前时间；

        String tomorrowEndTime = DateUtils.formatDate(DateUtils.getNextDay(new Date()),"yyyy-MM-dd") + " 18:00"; //次日结束时间；

            DateViewOptions options = new DateViewOptions.Builder()
                    .setRight(true)
                    .setDateRange(true)
                    .setDateType(DateType.YYYYMMDDHHMM)
                    .setSelectMinTime(System.currentTimeMillis())
                    .setStartKeyName("开始时间")
                    .setEndKeyName("结束时间")
                    .setDefualtValue(startTime + "," +tomorrowEndTime)
                    .build();
            dateView.setData(options, getSupportFragmentManager());
            authorizeDateLayout.addView(dateView);


    }

    @SingleClick
    @OnClick({R.id.authorize_type_layout, R.id.authorize_personnel_layout,R.id.authorize_range_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.authorize_type_layout:
                showTypeDialog();
                break;
            case R.id.authorize_personnel_layout:
                // Opens a multi-select person picker that allows up to 9 people and filters out
                // the current user. Request code 1007 must match the check in onActivityResult.
                SelectPersonUI.start(this,
                        new SelectPersonOptions.Builder()
                                .setSelectType(SelectPersonType.REPORT_PERSON)
                                .isShowBottomSelectLayout(false)
                                .setTitle("选择授权人员")
                                .isSingleSelect(false)
                                .setMaxSelectNum(9)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                .build(),
                        1007);
                break;

            case R.id.authorize_range_layout:
                // The range text currently shown decides which items start out selected.
                String content = rangeTxt.getText().toString();
                List<SelectBean> list = new ArrayList<>();
                // 有系统权限，展示 用户权限 和 管理员权限
                if (UserSession.getUserInfoOrDefault().isSysPermissions()) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setItemName("用户权限");
                    if (!TextUtils.isEmpty(content) && content.contains("用户权限")) {
                        selectBean.setSelected(true);
                    } else {
                        selectBean.setSelected(false);
                    }
                    list.add(selectBean);

                    SelectBean selectBean2 = new SelectBean();
                    selectBean2.setItemName("管理员权限");
                    if (!TextUtils.isEmpty(content) && content.contains("管理员权限")) {
                        selectBean2.setSelected(true);
                    } else {
                        selectBean2.setSelected(false);
                    }
                    list.add(selectBean2);
                } else { // 普通用户，只有用户权限
                    SelectBean selectBean = new SelectBean();
                    selectBean.setItemName("用户权限");
                    selectBean.setSelected(true);
                    list.add(selectBean);

                }
                showRangeDialog(list);
                break;
        }
    }

    /**
     * 选择授权类型对话框
     */
    private void showTypeDialog() {
        // A new dialog is created on each tap. Picking index 0 sets the employee type and shows
        // the person row; any other index sets the outside-person type and hides it.
        typeDialog = new SingleSelectDialog(this, typeNames);
        typeDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String which_txt) {

                if (which == 0){
                    authorizeType = employeeType;
                    mPersonnelLayout.setVisibility(View.VISIBLE);
                }else{
                    authorizeType = outsiderType;
                    mPersonnelLayout.setVisibility(View.GONE);
                }

                mTypeContent.setText(typeNames[which]);
            }
        });
        typeDialog.show();
    }


    private void showRangeDialog(List<SelectBean> dataList) {
        SelectWithTitleDialog dialog = new SelectWithTitleDialog(this,
                "授权范围",
               dataList);

        // 设置 模式，多选；
        dialog.setModel(2);
        // Combined with multi-select mode, this asks the dialog to require at least one selected
        // item.
        dialog.setNeedOne(true);
        dialog.setMultipleItemListener(new SelectWithTitleDialog.SelectMultipleItemListener() {
            @Override
            public void onItemCollection(List<SelectBean> SelectResultList) {
                // Keeps only the items marked selected; an empty result returns early and leaves
                // the previous text and code unchanged.
                List<SelectBean> selectList = new ArrayList<>();
                for (SelectBean selectBean : SelectResultList) {
                    if (selectBean.isSelected()) { // 添加被选中的值
                        selectList.add(selectBean);
                    }
                }

                if (selectList == null || selectList.size() <= 0) {
                    return;
                }

                // One item sets its name and code. Two items are joined in list order: both
                // selected gives "用户权限,管理员权限" and code "1,2". Items beyond the second are not
                // used.
                if (selectList.size() == 1){
                    rangeTxt.setText(selectList.get(0).getItemName());
                    rangeCode = rangeToCode(selectList.get(0).getItemName());

                }else if (selectList.size() > 1){
                    rangeTxt.setText(selectList.get(0).getItemName() + "," + selectList.get(1).getItemName());
                    rangeCode = rangeToCode(selectList.get(0).getItemName()) + "," + rangeToCode(selectList.get(1).getItemName());

                }else {
                    return;
                }

            }
        });

        dialog.show();
    }


    /**
     * Any name other than the user-permission one maps to "2".
     */
    private String rangeToCode(String name){
        if ("用户权限".equals(name)){
            return "1";
        }else {
            return "2";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the person picker's request code is handled, and a null data intent leaves every
        // field unchanged.
        if (requestCode == 1007 && data != null) {
            selectedPersons = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
            if (selectedPersons != null && selectedPersons.size() > 0) {
                // Ids are joined with ASCII commas and names with full-width commas; for example
                // persons A (id 5) and B (id 8) give ids "5,8" and names "A，B".
                StringBuffer sbIds = new StringBuffer();
                StringBuffer sbNames = new StringBuffer();
                for (int i = 0; i < selectedPersons.size(); i++) {
                    PersonBean person = selectedPersons.get(i);
                    sbNames.append(person.getName());
                    sbIds.append(person.getId());
                    if (i < selectedPersons.size() -1) {
                        sbNames.append("，");
                        sbIds.append(",");
                    }
                }
                personIds = sbIds.toString();
                personNames = sbNames.toString();
                mPersonnelContent.setText(personNames);
            } else {
                // An empty result clears the shown names; selectedPersons is then null or empty,
                // so validation fails for employees.
                mPersonnelContent.setText("");
            }
        }
    }


    /**
     * Builds the clipboard text from the server's login account and authorization code. The
     * effective period is startTime and endTime reformatted to yyyy-MM-dd HH:mm.
     */
    private String buildShareText(AddAuthorizeLoginBean bean){
        StringBuffer sb = new StringBuffer();
        sb.append("授权登录 en+\n");
        sb.append("授权账号:" + bean.getLoginAccount() + "\n");
        sb.append("授权码（密码）:" + bean.getAuthPassword() + "\n");
        sb.append("生效时间:" + DateUtils.convertFormat(startTime,"yyyy-MM-dd HH:mm") + " 至 "+  DateUtils.convertFormat(endTime,"yyyy-MM-dd HH:mm") + "\n");
        sb.append("请对此保密。");

        return sb.toString();
    }



}
