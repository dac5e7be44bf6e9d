/*
 * Shows the task search fragment with the title bar hidden, and overrides fragment switching to
 * replace the container contents directly.
 */
package com.sylarel.enplus.ui.task.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.task.fragment.TaskSearchListFragment;

//搜索任务列表
public class TaskSearchListActivity extends BaseActivity {



    private TaskSearchListFragment searchFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_task_search_list);
    }


    @Override
    public void initView() {
        titlebar.hideTitleBar();
        // The null check keeps one fragment per instance if initView runs again.
        if(searchFragment == null){
            searchFragment = new TaskSearchListFragment();
            searchFragment.setContainerId(R.id.task_list_fragment);
        }
        switchContent(searchFragment);
    }

    /**
     * Plain calls never add a back-stack entry.
     */
    @Override
    public BaseFragment switchContent(BaseFragment fragment) {
        return switchContent(fragment, false);
    }

    @Override
    protected BaseFragment switchContent(BaseFragment fragment, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace drops whatever fragment the container held before.
        transaction.replace(fragment.getContainerId(),fragment);
        if(addToBackStack) {
            transaction.addToBackStack(null);
        }

        // commitAllowingStateLoss lets the commit run even after the activity saved its state, at
        // the cost of that change being lost on restore; any exception is only logged and the
        // fragment is still returned.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.log(e.toString()+e.getMessage());
        }
        return fragment;
    }
}
