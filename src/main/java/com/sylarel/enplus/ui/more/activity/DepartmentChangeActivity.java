/*
 * Lists the session's departments and asks the server to switch when a row whose
 * default-department flag equals "001" is tapped. On success the returned user is saved with the
 * account and password captured before the request, RESULT_OK is set and a success prompt is
 * shown.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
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
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.more.adapter.DepartmentAdapter;

import java.util.List;

public class DepartmentChangeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.common_list_lv)
    ListView listview;
    private DepartmentAdapter adapter;
    private List<DepartmentBean> departments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_department_change_activity);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("部门切换");
        listview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is built over the session's department list, and clicks read entries back
        // through it by position.
        departments = UserSession.getDepartmentList();
        adapter = new DepartmentAdapter(this,departments);
        listview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DepartmentBean bean = adapter.getDepartment(position);
        // Rows with any other flag, including null, do nothing when tapped; putting the constant
        // first avoids a null check.
        if("001".equals(bean.getDefaultDept())){
            switchDepartment(bean.getId());
        }
    }

    private void switchDepartment(String deptId) {
        loadDialog.show();
        // Captured before the request and declared final so the callback can store them with the
        // new user info.
        final String account = UserSession.getUserInfoOrDefault().getAccount();
        final String password = UserSession.getUserInfoOrDefault().getPassword();
        ApiManager.getFormService().switchDepartment(deptId).compose(new BaseDataTransformer<>())
        .subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUserInfo((UserInfo) data);
            }

            @Override
            public void onError(int type, Throwable err) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            // Helper inside the callback: saves the user, sets RESULT_OK and shows the success
            // prompt.
            private void handleUserInfo(UserInfo data) {
                UserSession.saveUserWithCredentials(data,account,password);
                setResult(Activity.RESULT_OK);
                promptDialog.successActivity();
            }
        }));
    }
}
