/*
 * Chat-panel action that creates a task from a server-side template. Each click fetches the
 * template list through ApiManager's sync service, runs the response through BaseDataTransformer
 * and handles it in a Subscriber. A non-null list leads to a parameter map describing the current
 * chat session. A single template then opens BusinessModelActivity directly, and several templates
 * bring up a titled selection dialog first. A null list shows its own toast.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 创建任务
 */
public class TaskAction extends BaseAction {

    public TaskAction() {
        super(R.drawable.a07_cz_renw, "创建任务");
    }

    /**
     * Loads the task templates each time the button is clicked. Errors and unsuccessful responses
     * show a toast.
     */
    @Override
    public void onClick() {

        // 获取任务列表

        ApiManager.getSyncService().getTaskTemplates()
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<List<Map<String, String>>>>() {
                    // Completion needs no handling; results arrive through onNext and failures
                    // through onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("获取任务模板失败");
                    }

                    @Override
                    public void onNext(BaseData<List<Map<String, String>>> baseData) {
                        if (baseData.isSuccess()) {

                            // Each template is a string map; this code reads its "id" and, for the
                            // dialog labels, its "name".
                            final List<Map<String, String>> result = baseData.getRspData();
                            if (result != null) {


                                // One map is built per response and shared by every template
                                // choice; it is captured by the dialog listener, hence final.
                                final Map<String, Object> taskParams = new HashMap<String, Object>();
                                taskParams.put(ChatKey.TASK_SESSION_SOURCE, "2");

                                taskParams.put(ChatKey.TASK_SESSION_ID, container.account);
                                // Session type is encoded as "1" for P2P and "2" for any other
                                // type, e.g. a Team chat gets "2".
                                taskParams.put(ChatKey.TASK_SESSION_TYPE, container.sessionType == SessionTypeEnum.P2P ? "1" : "2");
                                // Only team sessions add the member count, read from the
                                // container's parameters and converted with StrUtils.asString.
                                if (container.sessionType == SessionTypeEnum.Team) {
                                    taskParams.put(ChatKey.TEAM_MEMBER_COUNT, StrUtils.asString(container.getParamValue(ChatKey.TEAM_MEMBER_COUNT)));
                                }

                                // With exactly one template the picker is skipped and the task
                                // form opens at once in NEW mode.
                                if (result.size() == 1) {
                                    String templateId = StrUtils.asString(result.get(0).get("id"));
                                    ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId).setParams(taskParams)
                                            .setModelType(ModelType.NEW).build();
                                    BusinessModelActivity.start(container.activity, intent);

                                } else {
                                    // Labels follow the list order, so a dialog index maps
                                    // straight back to result; an empty list takes this branch and
                                    // yields a dialog with no entries.
                                    String[] types = new String[result.size()];
                                    for (int i = 0; i < result.size(); i++) {
                                        types[i] = StrUtils.asString(result.get(i).get("name"));
                                    }
                                    SelectWithTitleDialog dialog = new SelectWithTitleDialog(getActivity(), "创建任务", types);
                                    dialog.show();
                                    dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                                        @Override
                                        public void onSelectItemClickListener(int index) {
                                            // The clicked index matches the position in result,
                                            // e.g. index 1 picks the second template's id.
                                            String templateId = StrUtils.asString(result.get(index).get("id"));
                                            ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId).setParams(taskParams)
                                                    .setModelType(ModelType.NEW).build();
                                            BusinessModelActivity.start(container.activity, intent);
                                        }
                                    });
                                }
                            } else {
                                ToastUtils.show("未配置任务模板");
                            }
                        } else {
                            ToastUtils.show("获取任务模板失败");
                        }
                    }
                });

    }
}
