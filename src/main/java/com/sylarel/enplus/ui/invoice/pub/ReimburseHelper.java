/*
 * Sends one invoice into reimbursement by matching it to an enabled business template, and reopens
 * existing reimbursement data. reimburseInvoice fetches the template relations for the invoice id
 * and either opens the only enabled template directly or lets the user pick one. goToExpenseModel
 * then opens a new form with the invoice id and relation id as params. skipReimburseModel looks up
 * the business record linked to an invoice and opens it in detail mode. GsouReimBurseHelper calls
 * reimburseInvoice for saved invoices whose check status is "3".
 */
package com.sylarel.enplus.ui.invoice.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.invoice.bean.InvoiceRelationBean;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReimburseHelper extends BaseHelper {

    public ReimburseHelper(BaseActivity activity){
        super(activity);
    }

    /**
     * 发票报销，匹配业务模板后跳转
     */
    public void reimburseInvoice(String id) {
        // id is a single invoice id here; it is sent as the invoiceIds param when a template is
        // opened.
        showDialog();
        ApiManager.getConfigService().getInvoiceRelationList(id)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleRelations((List<InvoiceRelationBean>)obj);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // A request failure, an empty list and a list with no enabled relation all
                        // end in this same toast.
                        ToastUtils.show("未匹配到业务处理模板，请联系管理员");
                    }

                    @Override
                    public void onError(int errCode, Throwable throwable) {

                    }

                    public void handleRelations(List<InvoiceRelationBean> list) {
                        if(list!=null && list.size()>0){
                            // Only enabled, non-null relations are offered; data is as long as enabled.
                            final List<InvoiceRelationBean> enabled = new ArrayList<>();
                            for (InvoiceRelationBean bean : list) {
                                if (bean != null && bean.getEnable() == 0) enabled.add(bean);
                            }
                            // Example: relations [A disabled, B enabled] give data of length 1, so
                            // B opens without a dialog, while ChargeAgainstHelper would show a
                            // one-item dialog for the same list.
                            final String[] data=getRelationDialogDatas(enabled);

                            if(data.length == 0){
                                ToastUtils.show("未匹配到业务处理模板，请联系管理员");
                                return;
                            }

                            // A single enabled relation is opened directly.
                            if(data.length==1){
                                goToExpenseModel(enabled.get(0), id);
                                return;
                            }

                            final SelectWithTitleDialog dialog = new SelectWithTitleDialog(mActivity, "选择模板", data);
                            dialog.show();
                            dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                                @Override
                                public void onSelectItemClickListener(int position) {
                                    // Position maps to enabled because data keeps one slot per
                                    // enabled relation.
                                    goToExpenseModel(enabled.get(position), id);

                                }
                            });
                        }else{
                            ToastUtils.show("未匹配到业务处理模板，请联系管理员");
                        }
                    }

                }, 0, true));
    }

    /**
     * 选择模板  （单模板，多模版选择）
     */
    private void goToExpenseModel(InvoiceRelationBean bean, String id) {
        // A null bean opens nothing.
        if(bean!=null) {
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(bean.getRefId())
                    .setModelType(ModelType.NEW)
                    .build();
            HashMap<String, Object> map = new HashMap<>();
            map.put("invoiceIds", id);
            map.put("relationId", bean.getId());
            // isChargeAgainst is "1" on this path; the other params match those of
            // ChargeAgainstHelper.
            map.put("isChargeAgainst", "1");
            intent.setParams(map);
            BusinessModelActivity.start(mActivity, intent);
        }
    }

    /*
        获取模板数组
     */
    private String[] getRelationDialogDatas(List<InvoiceRelationBean> list){
        // Callers pass only non-null enabled relations, so slot i gets the name of list.get(i) and
        // the array length equals the enabled count.
        String [] data = new String[list.size()];
        for(int i=0;i<list.size();i++){
            if(list.get(i) != null){
                if(list.get(i).getEnable() == 0)
                    data[i] = list.get(i).getName();
            }
        }
        return data;
    }

    /**
     * 根据id 查询对应的业务数据，再跳转到 详情界面
     */
    public void skipReimburseModel(String invoiceId){
        // This request does not depend on the template flow above; it needs only the invoice id.
        showDialog();
        ApiManager.getConfigService().getReimburseData(invoiceId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        Map<String, Object> map = (Map<String, Object>)obj;
                        handleReimburseTarget(map);
                    }

                    public void handleReimburseTarget(Map<String, Object> map) {
                        // The reply must be a map with an "id" key. A null map or one without that
                        // key opens nothing, and so do failures and errors, whose handlers are
                        // empty.
                        if(map != null && map.containsKey("id")) {
                            // ModelType.DETAIL with the returned id as the data id opens the
                            // existing record instead of a new form.
                            ModelActIntent intent = new ModelActIntent.Builder()
                                    .setDataId(StrUtils.toStr(map.get("id")))
                                    .setModelType(ModelType.DETAIL)
                                    .build();
                            BusinessModelActivity.start(mActivity, intent);
                        }
                    }

                    @Override
                    public void onError(int errCode, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                }, 1 , true));
    }
}
