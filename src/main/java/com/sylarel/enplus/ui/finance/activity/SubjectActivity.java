/*
 * Runs a two-step picker. loadCategories fetches subject categories into the left list and selects
 * the first one. Each selectCategory highlights a category and loads its subjects into the right
 * list, using the caller's filter map. Choosing a subject ends the screen with RESULT_OK and a map
 * of its id, code and name under "finace_filter". Both adapters are created over the activity's
 * lists, and each data change is followed by notifyDataSetChanged.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.finance.adapter.SubjectFirstAdapter;
import com.sylarel.enplus.ui.finance.adapter.SubjectTwoAdapter;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会计科目选择：左侧科目类别，右侧该类别下账簿的末级科目；选中科目后以 "finace_filter" 返回
 * subjectId、subjectCode、subjectName。
 */
public class SubjectActivity extends BaseActivity {

    private ListView categoryListView;
    private ListView subjectListView;
    private SubjectFirstAdapter categoryAdapter;
    private SubjectTwoAdapter subjectAdapter;

    private final List<ModelDsBean> categories = new ArrayList<>();
    private final List<Map<String, Object>> subjects = new ArrayList<>();
    /**
     * The caller's filter values: accountId and yearNum pick the account book, assitAccId narrows
     * the subjects to those under that auxiliary accounting item, subjectId marks the current one.
     */
    private Map<String, Object> filterMap;

    /**
     * The caller's map travels as a serializable extra, and the result goes back to the caller's
     * onActivityResult with the given request code.
     */
    public static void start(Activity activity, Map<String, Object> map, int requestCode) {
        Intent intent = new Intent(activity, SubjectActivity.class);
        intent.putExtra("dataMap", (Serializable) map);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_subject);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("选择会计科目");
        // A missing extra gives an empty map, so the lookups below still have a map to read from.
        filterMap = (Map<String, Object>) getIntent().getSerializableExtra("dataMap");
        if (filterMap == null) {
            filterMap = new HashMap<>();
        }
        categoryListView = findViewById(R.id.subject_first_lv);
        subjectListView = findViewById(R.id.subject_two_lv);

        categoryAdapter = new SubjectFirstAdapter(this, categories);
        categoryListView.setAdapter(categoryAdapter);
        subjectAdapter = new SubjectTwoAdapter(this, subjects);
        // The caller's current subjectId is marked in the subject list.
        subjectAdapter.setSelectedId(StrUtils.toStr(filterMap.get("subjectId")));
        subjectListView.setAdapter(subjectAdapter);

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCategory(position);
            }
        });
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finishWithSubject(subjects.get(position));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadCategories();
    }

    private void loadCategories() {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getReportService().queryObjectTreeWithDisable("", null,
                "KMLB_SJZD", "", "1", "10", "", "", "", "", null)
                .compose(new BaseDataTransformer<List<ModelDsBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelDsBean>>() {
                    @Override
                    public void onSuccess(List<ModelDsBean> data) {
                        categories.clear();
                        if (data != null) {
                            categories.addAll(data);
                        }
                        categoryAdapter.notifyDataSetChanged();
                        // An empty response shows the no-data view. Otherwise the first category
                        // is selected at once, which also starts loading its subjects.
                        if (categories.isEmpty()) {
                            dataErrorView.setNodata();
                        } else {
                            dataErrorView.hide();
                            selectCategory(0);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        dataErrorView.setRetryWarn(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        dataErrorView.setRetryWarn(errorCode);
                    }
                }, 2));
    }

    private void selectCategory(int position) {
        // position must be within categories. The highlight is updated before the request, so the
        // left list shows the choice straight away.
        categoryAdapter.setSelectedPosition(position);
        categoryAdapter.notifyDataSetChanged();
        loadSubjects(categories.get(position).getId());
    }

    private void loadSubjects(String category) {
        // The right list is emptied before the request, so the previous category's subjects do not
        // stay visible while the new ones load.
        subjects.clear();
        subjectAdapter.setItems(subjects);
        subjectAdapter.notifyDataSetChanged();
        showLoadDialog(LoadDialogType.LOAD);
        // Only the category id comes from the tap; the other arguments come from the caller's
        // filter map, each converted with StrUtils.toStr.
        ApiManager.getTaskService().getAllSubjects(StrUtils.toStr(filterMap.get("accountId")),
                StrUtils.toStr(filterMap.get("yearNum")), category,
                StrUtils.toStr(filterMap.get("assitAccId")), "")
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        // The response list goes to the adapter as it is.
                        subjectAdapter.setItems(data);
                        subjectAdapter.notifyDataSetChanged();
                    }

                    // On failure the right list stays empty, because it was cleared before the
                    // request.
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }
                }, 2));
    }

    private void finishWithSubject(Map<String, Object> subject) {
        // The result map holds only these three keys, taken from the subject's id, code and name
        // entries.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("subjectId", StrUtils.toStr(subject.get("id")));
        resultMap.put("subjectCode", StrUtils.toStr(subject.get("code")));
        resultMap.put("subjectName", StrUtils.toStr(subject.get("name")));
        setResult(RESULT_OK, new Intent().putExtra("finace_filter", (Serializable) resultMap));
        // Finishing right after setResult hands the choice to the caller.
        finish();
    }
}
