/*
 * Base for dashboard chart holders that fetch tax picture details and route the result to subclass
 * hooks. loadTaxPicData requests details for a TaxStatementBean through ApiManager. Stream errors
 * are mapped to numeric codes for showError, and each response goes through handleResponse, which
 * chooses showError, showEmpty or showData. The constructor stores the view and context and then
 * calls initViews, so a subclass's initViews runs before that subclass's own field initializers
 * and constructor body.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.net.NetworkException;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.tax.bean.TaxPicDetaiBean;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscriber;

/**
 * 看板图形
 *
 */
public abstract class BaseChartHolder {
    protected PicListBean picList;
    protected View view;
    public Context context;

    private DataErrorView.OnDataRetryListener retryListener;


    /**
     * Subclasses must not rely on their own fields inside initViews, because it is called from
     * here before those fields are assigned.
     */
    public BaseChartHolder(View itemView, Context context) {
        this.view = itemView;
        this.context = context;
        initViews();
    }

    protected void loadTaxPicData(TaxStatementBean bean){
        ApiManager.getAppService().getTaxPicDetail(bean.getTaxId(),bean.getId())
                .compose(new BaseDataTransformer<List<TaxPicDetaiBean>>())
                .subscribe(new Subscriber<BaseData<List<TaxPicDetaiBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Mapping: a timeout gives 1002, a connection failure or NetworkException
                        // gives 1003, a JSON parse failure gives 1005, and anything else keeps
                        // 1001.
                        int errorType = 1001;
                        if(e instanceof SocketTimeoutException){
                            errorType = 1002;
                        } else if(e instanceof ConnectException){
                            errorType = 1003;
                        } else if(e instanceof JsonSyntaxException){
                            errorType = 1005;
                        } else if(e instanceof NetworkException){
                            errorType = 1003;
                        }
                        showError(errorType);

                    }

                    @Override
                    public void onNext(BaseData<List<TaxPicDetaiBean>> listBaseData) {
                        handleResponse(listBaseData);
                    }
                });
    }

    public void setOnDataRetryListener(DataErrorView.OnDataRetryListener retryListener){
        this.retryListener = retryListener;
    }

    public void handleResponse(BaseData<List<TaxPicDetaiBean>> listBaseData) {
        Log.e("==========","==看板图形========"+JsonUtils.toJson(listBaseData));
        // A null envelope or a null payload gives 1006. A non-null payload with isSuccess false
        // gives 33, even when the payload is an empty list.
        if(listBaseData == null || listBaseData.getRspData() == null || !listBaseData.isSuccess()){
            int errorType = 33;
            if (listBaseData == null || listBaseData.getRspData() == null) {
                errorType = 1006;
            }
            showError(errorType);
        } else {
            List<TaxPicDetaiBean> detailBeans = listBaseData.getRspData();
            // A successful response with an empty list shows the empty state rather than an error.
            if(detailBeans == null || detailBeans.size() <= 0){
                showEmpty();
            } else{
                showData(listBaseData.getRspData());
            }
        }
    }


    protected abstract void showEmpty();

    protected abstract void showError(int errorType);

    protected abstract void showData(List<TaxPicDetaiBean> detailBeans);

    protected abstract void initViews();

}
