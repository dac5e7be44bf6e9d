/*
 * Picks add-sign persons of one type, actor or maker, taken from the Intent. It fills
 * BaseSelectPersonUI's hooks: loadData and loadSearchData fetch candidates through the approval
 * service's getEndorsers with mid, and handleResult turns the mSelectData map into the result. An
 * actor selection returns a JSON list plus comma-joined names at once. A maker selection first
 * goes through a confirmation dialog.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.pub.AddSignType;
import com.sylarel.enplus.ui.common.activity.BaseSelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***********************************************************************************************************************
 *
 * 添加加签人员
 *
 **********************************************************************************************************************/

public class AddSignOldActivity extends BaseSelectPersonUI {

    private String mid;
    /**
     * Starts as ACTOR but is overwritten in initViewAndData by the "type" extra.
     */
    private AddSignType signType = AddSignType.ACTOR;
    private String typeLabel ;// 加签人员类型

    /**
     * The "type" extra must be an AddSignType, because initViewAndData casts it back.
     */
    public static void start(Activity context, String mid, AddSignType type, SelectPersonOptions options, int requestCode){
        Intent intent = new Intent(context,AddSignOldActivity.class);
        intent.putExtra("extra_options",options);
        intent.putExtra("mid",mid);
        intent.putExtra("type",type);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndData() {
        mid = getIntent().getStringExtra("mid");
        signType = (AddSignType) getIntent().getSerializableExtra("type");
        // typeLabel feeds both this title and getRootTxt.
        if(signType == AddSignType.ACTOR){
            typeLabel = "参与者";
        }else if(signType == AddSignType.MAKER){
            typeLabel = "决策者";
        }
        titleTxt.setText("添加" + typeLabel);
    }

    @Override
    protected void loadData(PersonBean person) {
        if(person != null){
            mRecordId = person.getId();
            mRecordType = person.getType();
        }
        loadDialog.show();
        ApiManager.getApprovalService()
                .getEndorsers(mRecordId,mRecordType,null,null,mid)
                .compose(new BaseDataTransformer<List<PersonBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PersonBean>>() {
                    @Override
                    public void onSuccess(List<PersonBean> result) {
                        showEndorsers(result);
                    }

                    public void showEndorsers(List<PersonBean> result){
                        if(result != null ){
                            dataErrorView.hide();
                            filterData(person,result);
                        }else{
                            dataErrorView.setRetryWarn(1006);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }
                },2,true));
    }

    @Override
    protected void loadSearchData() {
        // Search sends searchTxt instead of a record id and type. A null or empty result shows the
        // no-data message. Otherwise the search list is shown in place of dataLayout and
        // filterSearchData receives the results.
        ApiManager.getApprovalService()
                .getEndorsers(null,null,searchTxt,null, mid)
                .compose(new BaseDataTransformer<List<PersonBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PersonBean>>() {
                    @Override
                    public void onSuccess(List<PersonBean> result) {
                        showEndorsers(result);
                    }

                    public void showEndorsers(List<PersonBean> result ){
                        if(result == null || result.isEmpty()){
                            dataLayout.setVisibility(View.GONE);
                            searchLv.setVisibility(View.GONE);
                            dataErrorView.setNoData("无数据结果，请更换条件");
                        }else{
                            dataLayout.setVisibility(View.GONE);
                            searchLv.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                            filterSearchData(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }
                },2,true));
    }

    @Override
    protected void handleResult() {
        if(signType == AddSignType.MAKER){
            showEndorserDialog(getSelectedPerson());
        }else{
            Intent intent = new Intent();
            intent.putExtra("data",getEndorseJson());
            intent.putExtra("name",getSelectedNames());
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    @Override
    protected String getRootTxt() {
        return "添加" + typeLabel;
    }

    /**
     * Only the cancel action finishes the screen, returning the endorse JSON without a "name"
     * extra.
     */
    private void showEndorserDialog(PersonBean person){
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("您已选择" + person.getName() + "为审批决策者", "更改", "确定");
        dialog.setSureListener(null,false);
        dialog.setCancelListener(null,false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {

            }

            @Override
            public void cancelDialogAction(Object object) {
                Intent intent = new Intent();
                intent.putExtra("data",getEndorseJson());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Takes the first entry in mSelectData's iteration order. On an empty map, next() throws
     * NoSuchElementException, so at least one person must be selected.
     */
    private PersonBean getSelectedPerson(){
        return mSelectData.entrySet().iterator().next().getValue();
    }

    private String getEndorseJson(){
        List<Map<String,String>> list = new ArrayList<>();
        for(Map.Entry<String,PersonBean> entry : mSelectData.entrySet()){
            Map<String,String> personMap = new HashMap<>();
            if(signType == AddSignType.ACTOR){
                personMap.put("endorseType","001");
            }else if(signType == AddSignType.MAKER){
                personMap.put("endorseType","000");
            }
            personMap.put("addSignUser",entry.getValue().getId());
            list.add(personMap);
        }
        return new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(list);
    }

    /**
     * Joins names with commas in the map's iteration order: names A and B give "A,B".
     */
    private String getSelectedNames(){
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String,PersonBean> entry : mSelectData.entrySet()){
            sb.append("".equals(sb.toString()) ? entry.getValue().getName() : "," + entry.getValue().getName() );
        }
        return sb.toString();
    }


}
