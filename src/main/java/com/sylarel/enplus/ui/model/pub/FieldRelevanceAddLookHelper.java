/*
 * Decides, for the field held by ModelRelationAddLookManager, whether to open one related record's
 * page directly or hand the choice back to the caller. checkSkip shows a dialog, then, when adding
 * is allowed, asks the manager for a query observable and runs it through BaseDataTransformer and
 * this helper's subscriber. A single returned record is opened through
 * ModelRelevanceDetailManager, several records go back through dataCallback, and no records
 * produce a toast. A missing field or a "0" flag closes the dialog and calls back at once without
 * any request.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 相关联动——新增查看 辅助类
 */

public class FieldRelevanceAddLookHelper extends BaseHelper{

    public FieldRelevanceAddLookHelper(BaseActivity activity) {
        super(activity);
    }

    public void checkSkip(DataCallback dataCallback) {
        ModelFieldBean relevanceFieldBean = ModelRelationAddLookManager.get().getFieldBean() ;
        showDialog();
        // A null field bean or a flag of exactly "0" takes the else branch; any other flag,
        // including a null one, lets the request go out.
        if( relevanceFieldBean != null && !"0".equals(relevanceFieldBean.getAllowAddFlag()) ){
            //添加了  && 有跳转权限
            Observable request = ModelRelationAddLookManager.get().getRequest( null ,"[]","1","2");

            // The manager may return no request; the dialog opened above is then closed here
            // because no subscriber will ever run.
            if( request != null ){
                request.compose(new BaseDataTransformer<>())
                        .subscribe(getSubscriber(new ApiCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                // The response is cast unchecked to a page of row maps; any other
                                // response type fails with ClassCastException here.
                                handleQueryResult( (CommBasePage) response );
                            }

                            public void handleQueryResult( CommBasePage<List<Map<String,Object>>> page ){
                                if( page != null ){
                                    List<Map<String,Object>> list = page.getRecords();

                                    if( list != null && list.size() > 0  ){

                                        // Only exactly one record skips the selection step; the
                                        // callback gets null both here and in the no-permission
                                        // branch, so the caller cannot tell the two apart by its
                                        // argument.
                                        if( list.size() == 1 ){
                                            ModelRelevanceDetailManager.get().skipModelActivity( list.get( 0 ) );
                                        }else{
                                            //数目 > 1 页面选择  通过dataCallback
                                            dataCallback.onResult( null );
                                        }

                                    }else{
                                        ToastUtils.show("无数据");
                                    }

                                }
                            }

                            @Override
                            public void onError(int errorCode, Throwable error) {

                            }

                            @Override
                            public void onFailed(int failedCode, String failed) {

                            }
                        }) );
            }else{
                closeDialog();
                ToastUtils.show("无数据");
            }

        }else{
            closeDialog();
            // The dialog was shown before the permission check, so it has to be closed on this
            // path too.
            dataCallback.onResult( null );
        }
    }

}
