/*
 * Looks up the business templates linked to the given invoice ids and opens a new form of one of
 * them in BusinessModelActivity for a charge-against. chargeAgainstInvoice runs the request and
 * decides between opening a template directly, showing a choice dialog, or showing a toast.
 * goToExpenseModel builds the launch intent and its params. getRelationDialogDatas turns the
 * enabled relations into dialog labels. Nothing is kept between calls except the mActivity
 * inherited from BaseHelper.
 */
package com.sylarel.enplus.ui.invoice.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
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

public class ChargeAgainstHelper extends BaseHelper {

    public ChargeAgainstHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 冲销
     */
    public void chargeAgainstInvoice(String invoiceIds) {
        // invoiceIds is passed unchanged to the relation query and, as the invoiceIds param, to
        // whichever template is opened.
        showDialog();
        ApiManager.getConfigService().getInvoiceRelationList(invoiceIds)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleRelations((List<InvoiceRelationBean>)obj);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // A failed request shows the same no-template toast as an empty or
                        // all-disabled result.
                        ToastUtils.show("未匹配到业务处理模板，请联系管理员");
                    }

                    @Override
                    public void onError(int errCode, Throwable throwable) {

                    }

                    public void handleRelations(List<InvoiceRelationBean> list) {
                        if(list!=null && list.size()>0){
                            // With exactly one relation, and that one enabled, the template is
                            // opened directly, so no dialog is shown.
                            if(list.size()==1 && list.get(0) != null && list.get(0).getEnable() == 0){
                                goToExpenseModel(list.get(0), invoiceIds);
                                return;
                            }

                            // Only enabled, non-null relations are offered, so data and enabled
                            // share length and order.
                            final List<InvoiceRelationBean> enabled = new ArrayList<>();
                            // Example: relations [A disabled, B enabled] skip the direct path
                            // because the raw list has two entries, so B is shown as the only
                            // option in the dialog.
                            for(InvoiceRelationBean bean : list){
                                if(bean != null && bean.getEnable() == 0){
                                    enabled.add(bean);
                                }
                            }
                            final String[] data=getRelationDialogDatas(enabled);

                            // An empty array here means every relation was null or disabled, such
                            // as a single disabled relation that fell through the direct path
                            // above.
                            if(data.length == 0){
                                ToastUtils.show("未匹配到业务处理模板，请联系管理员");
                                return;
                            }

                            final SelectWithTitleDialog dialog = new SelectWithTitleDialog(mActivity, "选择模板", data);
                            dialog.show();
                            dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                                @Override
                                public void onSelectItemClickListener(int position) {
                                    // Dialog positions index straight into enabled because data keeps
                                    // one slot per enabled relation in the same order.
                                    goToExpenseModel(enabled.get(position), invoiceIds);

                                }
                            });
                        }else{
                            ToastUtils.show("未匹配到业务处理模板，请联系管理员");
                        }
                    }
                },0,true));
    }


    /**
     * 选择模板  （单模板，多模板选择）
     */
    private void goToExpenseModel(InvoiceRelationBean bean, String invoiceIds) {
        // A null bean opens nothing.
        if(bean!=null) {
            // ModelType.NEW with the relation's refId as the template id opens a blank form of
            // that template.
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(bean.getRefId())
                    .setModelType(ModelType.NEW)
                    .build();
            // These params go to the template form; isChargeAgainst is "0" on this path, while
            // ReimburseHelper sends "1".
            HashMap<String, Object> map = new HashMap<>();
            map.put("invoiceIds", invoiceIds);
            map.put("relationId", bean.getId());
            map.put("isChargeAgainst", "0");
            intent.setParams(map);
            BusinessModelActivity.start(mActivity, intent);
        }
    }

    /*
        获取模板数组
     */
    private String[] getRelationDialogDatas(List<InvoiceRelationBean> list){
        // Slot i takes the name of list.get(i). Callers pass only non-null enabled relations, so
        // every slot is filled and the length equals the list size. An empty list gives an empty
        // array.
        String [] data = new String[list.size()];
        for(int i=0;i<list.size();i++){
            if(list.get(i) != null){
                if(list.get(i).getEnable() == 0)
                    data[i] = list.get(i).getName();
            }
        }
        return data;
    }
}
