/*
 * Person picker, started for a result with SelectPersonOptions. initViewAndData reads the title
 * and the report intent from the options, and both tree browsing (loadData) and search
 * (loadSearchData) go through loadPersons. That method queries the department-user tree with the
 * report intent's ids, ref id, data type and disable flag, and hands the reply to the base class's
 * filterData. On confirm, handleResult turns each selected person into an id/name map, stores the
 * list in the report intent and returns it with RESULT_OK.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseSelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportUserDsActivity extends BaseSelectPersonUI {
    private ReportIntent reportIntent;

    public static void launch(Activity activity, SelectPersonOptions options, int requestCode) {
        Intent intent = new Intent(activity, ReportUserDsActivity.class);
        intent.putExtra("extra_options", options);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndData() {
        titleTxt.setText(options.getTitle());
        // loadPersons reads reportIntent on every query, so it must be set before any load starts.
        reportIntent = options.getRintent();
    }


    @Override
    protected String getRootTxt() {
        return "选择人员";
    }

    @Override
    protected void loadData(PersonBean person) {
        loadPersons(person, null);
    }

    @Override
    protected void loadSearchData() {
        loadPersons(null, searchTxt);
    }

    private void loadPersons(final PersonBean person, String searchTxt) {
        // With no node, as on the root level or in search, the query starts from record id "0"
        // with type "000"; otherwise it uses the tapped node's id and type.
        String type = "000";
        if (person != null) {
            type = person.getType();
            mRecordId = person.getId();
        } else {
            mRecordId = "0";
        }
        // Record id and type go into inherited fields, so the base class knows which level is
        // shown.
        mRecordType = type;
        loadDialog.show();

        ApiManager.getCompanyService()
                .queryDeptUserTree(mRecordId, reportIntent.getIds(), reportIntent.getRefId(), reportIntent.getObjectDataType(), searchTxt, reportIntent.getGetDisable())
                .compose(new BaseDataTransformer<List<PersonBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PersonBean>>() {
                    @Override
                    public void onSuccess(List<PersonBean> model) {
                        // The tapped node, or null for root and search, goes along so the base
                        // class can place the results.
                        filterData(person, model);

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {}

                    @Override
                    public void onError(int errorCode, Throwable e) {}

                }, 2, true));
    }

    @Override
    protected void handleResult() {
        Intent intent = new Intent();
        // Only when the options carry a report intent is the selection attached; otherwise an
        // empty result intent still comes back with RESULT_OK.
        if(options.isHasRintent()){
            List<Map<String, String>> list = collectSelectedPersons();
            options.getRintent().setSelectValue(list);
            intent.putExtra("report_intent", options.getRintent());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Builds one map per selected person with keys "id" and "name", in selection order; with no
     * selection the list is empty.
     */
    private List<Map<String, String>> collectSelectedPersons() {
        List<PersonBean> person = getSelectPerson();
        List<Map<String, String>> list = new ArrayList<>();
        for (PersonBean bean : person) {
            Map<String, String> map = new HashMap<>();
            map.put("id",bean.getId());
            map.put("name",bean.getName());
            list.add(map);
        }
        return list;
    }
}
