/*
 * Runs a third-party company lookup for an organisation name and record, showing a loading dialog
 * while it waits. process builds a small JSON body with getTycSubmitData and sends it along with
 * the record and organisation ids. It then reacts to the CompanyTotalBean that comes back. A
 * non-null result shows a success prompt and, when it carries a business id, also posts a
 * ModelDetailRefreshEvent on RxBus. A failed call or a null result shows a no-data message.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelDetailRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.other.tianyancha.bean.CompanyTotalBean;

import java.util.HashMap;
import java.util.Map;

public class ModelTycHelper extends BaseHelper {

    public ModelTycHelper( BaseActivity mActivity ) {
        super( mActivity );
    }


    /**
     * 处理第三方的天眼查查询
     */
    public void process(String ouName , String ouId , String recordId ){
        showDialog("正在查询天眼查数据，请耐心等待...");

        // The first two arguments are fixed values, sent unchanged with every lookup.
        ApiManager.getFormService().queryTycCompanyTotal("365" , "1" , recordId , ouId ,getTycSubmitData(ouName))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess( Object bean ) {
                        handleTycResult((CompanyTotalBean)bean);
                    }

                    @Override
                    public void onFailed( int errorCode, String errorMessage ) {
                        // A failed call and a null result show the same no-data message. onError
                        // below shows nothing from this callback.
                        promptDialog.fail("第三方信息：[无数据]");
                    }

                    public void handleTycResult( CompanyTotalBean t ){
                        if(t!=null){
                            showSuccessPrompt("查询并返回数据成功！");
                            // The refresh event is posted only when the business id is non-empty,
                            // so every event carries an id.
                            if(!StrUtils.isEmpty(t.getBusinessId())){
                                ModelDetailRefreshEvent event = new ModelDetailRefreshEvent() ;
                                event.setBusinessId(t.getBusinessId());
                                RxBus.getInstance().post(event);
                            }


                        }else{
                            promptDialog.fail("第三方信息：[无数据]");
                        }
                    }

                    @Override
                    public void onError( int httpCode, Throwable error ) {

                    }
                } ,1 ));
    }

    private String getTycSubmitData(String ouName){
        // The body is a JSON object with a single entry; for example, ouName "Shop A" gives
        // {"name":"Shop A"}.
        Map<String ,String> data = new HashMap<>() ;
        data.put("name" , ouName ) ;
        return JsonUtils.toJson(data) ;
    }
}
