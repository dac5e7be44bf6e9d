/*
 * Serves both to create a task group and to rename one, depending on the extras it was started
 * with. start passes the current name and id, which select rename mode; startForType passes only
 * the view type, which leaves both null and selects create mode. The title-bar action checks the
 * typed name and calls renameGroup or createGroup. On success each of these posts a
 * TaskRefreshEvent so task lists reload.
 */
package com.sylarel.enplus.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.TaskRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.MutilEditText;

/**
 * 分组新增/重命名界面
 */

public class TaskGroupModifyNameActivity extends BaseActivity {
    @BindView(R.id.rename_et)
    MutilEditText renameEt;

    String modifyName;
    String modifyId;
    String viewType;

    public static void start(Context context, String modifyName, String modifyId, String viewType) {
        Intent intent = new Intent(context, TaskGroupModifyNameActivity.class);
        intent.putExtra("task_modify_name", modifyName);
        intent.putExtra("task_modify_id", modifyId);
        intent.putExtra("task_view_type", viewType);
        context.startActivity(intent);
    }

    public static void startForType(Context context, String viewType) {
        Intent intent = new Intent(context, TaskGroupModifyNameActivity.class);
        intent.putExtra("task_view_type", viewType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentViewId, so the fields are set before anything that call
        // sets up.
        readIntent();
        setContentViewId(R.layout.activity_task_group_rename);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            modifyName = intent.getStringExtra("task_modify_name");
            modifyId = intent.getStringExtra("task_modify_id");
            viewType = intent.getStringExtra("task_view_type");
        }
    }

    @Override
    public void initView() {
        if(!StrUtils.isEmpty(modifyName)) {
            titlebar.setMainTitle("分组重命名");
        } else {
            titlebar.setMainTitle("新增分组");
        }
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = renameEt.getText().toString();
                // An empty field is rejected; the old name is only a hint, so leaving the field
                // blank never reuses it.
                if(newName == null || "".equals(newName)) {
                    showToast("请输入名称！");
                    return;
                }
                // Typing the unchanged name is rejected too; in create mode modifyName is null, so
                // this check never matches.
                if((newName != null && !"".equals(newName)) && newName.equals(modifyName)) {
                    showToast("请输入新名称！");
                    return;
                }
                // Either extra missing means create mode; e.g. startForType leaves both null and
                // so leads to createGroup.
                if(modifyName == null || modifyId == null) {
                    createGroup(newName);
                } else {
                    renameGroup(newName);
                }
            }
        });
        if(modifyName != null) {
            // The current name is shown as a hint, not as text, so the field starts empty.
            renameEt.setHint(modifyName);
        }
    }

    private void renameGroup(String newName) {
        loadDialog.show();
        ApiManager.getMainService().renameTaskGroup(modifyId, newName, viewType)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The refresh event is posted before the success prompt, so lists are told
                        // to reload as soon as the server accepts.
                        RxBus.getInstance().post(new TaskRefreshEvent());
                        promptDialog.successActivity("修改成功");
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }
                }));
    }

    private void createGroup(String newName) {
        loadDialog.show();
        // Creation sends only the name; viewType is read from the intent but not passed to this
        // request.
        ApiManager.getMainService().addTaskGroup(newName)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        RxBus.getInstance().post(new TaskRefreshEvent());
                        promptDialog.successActivity("创建成功");
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }
                }));
    }
}
