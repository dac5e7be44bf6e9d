/*
 * Sends an image URL and a classification code to the recognize service, with a dialog shown
 * first, and passes a non-empty result list to the inherited listener. isRecognize only chooses
 * which success or failure toast appears.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.List;
import java.util.Map;

/**
 * OCR业务实现
 */
public class OcrServiceHelper extends BaseHelper {

    public OcrServiceHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * OCR识别
     *
     * @param url       图片地址
     * @param code      图片分类业务标识
     * @param isRecognize 用于判断在调用接口还是调用识别按钮
     *
     */
    public void getOcrData(String url, String code, boolean isRecognize){

        showDialog();
        ApiManager.getConfigService().recognize(url, code)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dispatchList((List<Map<String, Object>>)data);
                    }

                    public void dispatchList(List<Map<String, Object>> myList) {
                        // A null or empty result shows no toast and never calls the listener.
                        if (myList != null && !myList.isEmpty()) {

                            if(isRecognize){
                                showToast("识别成功");
                            }else{
                                showToast("接口调用成功");
                            }

                            // This class does not set listener, so it must be assigned before
                            // getOcrData.
                            listener.onResult(myList);

                        }
                    }

                    // Failure and error only show a toast; the listener is not notified.
                    @Override
                    public void onFailed(int code, String msg) {
                        if(isRecognize){
                            showToast("识别失败！请重新识别");
                        }else{
                            showToast("接口调用失败");
                        }
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        if(isRecognize){
                            showToast("识别失败！请重新识别");
                        }else{
                            showToast("接口调用失败");
                        }
                    }
                },0, true));

    }

}
