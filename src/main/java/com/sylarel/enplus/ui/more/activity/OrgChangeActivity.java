/*
 * Lists the user's companies from UserSession and switches the session to a tapped one. A tap on
 * an entry whose default flag is "001" calls switchOrg, which sends the org id and saves the
 * returned user info with the stored account and password. switchDefaultDepartment then moves to
 * the first department of that refreshed user info, saves the result again and sets RESULT_OK. The
 * two requests run in this order because the department list is read from what the first step
 * saved.
 */
package com.sylarel.enplus.ui.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.bean.DepartmentBean;
import com.sylarel.enplus.ui.main.bean.OrgBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.adapter.SingleSelectAdapter;

import java.util.List;

public class OrgChangeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.common_list_lv)
    ListView listview;

    /**
     * Taken directly from UserSession in initData and handed to the adapter that backs the list.
     */
    private List<OrgBean> orgList;
    private SingleSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_company_change);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("机构切换");
        listview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        orgList = UserSession.getCompanyList();
        adapter = new SingleSelectAdapter(this , orgList);
        listview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrgBean orgBean = adapter.getOrg(position);
        // The constant comes first, so a null flag compares false; entries with any other flag do
        // nothing when tapped.
        if ("001".equals(orgBean.getIsDefault())){
            switchOrg(orgBean.getId());
        }
    }

    private void switchOrg(String orgId){
        // Account and password are read before the request and passed back to
        // saveUserWithCredentials with the new user info.
        String account = UserSession.getUserInfoOrDefault().getAccount();
        String password = UserSession.getUserInfoOrDefault().getPassword();
        showLoadDialog(LoadDialogType.PROCESS);
        ApiManager.getFormService().switchOrg(orgId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        applyUserInfo((UserInfo)obj);
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable err) {

                    }

                    private void applyUserInfo(UserInfo loginData){
                        UserSession.saveUserWithCredentials(loginData , account , password);
                        //切换机构后切换到默认部门
                        switchDefaultDepartment();
                    }
                }));
    }


    //切换部门
    private void switchDefaultDepartment(){
        String account = UserSession.getUserInfoOrDefault().getAccount();
        String password = UserSession.getUserInfoOrDefault().getPassword();
        showLoadDialog(LoadDialogType.PROCESS);
        //部门切换到默认
        List<DepartmentBean> depaList = UserSession.getUserInfoOrDefault().getDepatementList();
        if (depaList == null || depaList.isEmpty()){
            return;
        }
        // The first department in the list is taken as the default.
        String departmentId = depaList.get(0).getId();
        ApiManager.getFormService().switchDepartment(departmentId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        applyUserInfo((UserInfo)obj);
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable err) {

                    }

                    private void applyUserInfo(UserInfo loginData){
                        UserSession.saveUserWithCredentials(loginData, account, password);
                        // RESULT_OK is set only after both the org and the department switch have
                        // succeeded.
                        setResult(RESULT_OK);
                        promptDialog.successActivity();
                    }

                }));
    }
}
