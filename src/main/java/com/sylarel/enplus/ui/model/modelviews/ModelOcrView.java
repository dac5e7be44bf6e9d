/*
 * Shows one form field whose click and display behaviour depend on the field bean's interface
 * type. Type "1" opens the OCR scan screen. Type "2" runs an enterprise information query through
 * TycLetterControl. Any other value fetches the referenced interface data and then requests
 * authorization data through OcrServiceHelper. The three helpers are created lazily, and each
 * request reports back through a DataCallback delegate that is set just before the request is
 * sent. OCR and authorization results both go to OcrReturnDataHelper.setModelOCRViewData, which
 * fills other fields, while this field keeps no value of its own.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.activity.OcrScanActivty;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.ExternalInterfaceHelper;
import com.sylarel.enplus.ui.model.pub.OcrReturnDataHelper;
import com.sylarel.enplus.ui.model.pub.OcrServiceHelper;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：ocr 拍照识别及授权填充字段的类
 */

public class ModelOcrView extends BaseModelView implements View.OnClickListener{

    /**
     * Label view, assigned by ModelOcrView_ViewBinding and filled in initData with the field's app
     * name.
     */
    @BindView(value = R.id.model_field_key_txt)
    TextView fieldKeyTxt;

    // 拍照识别返回数据列表
    private List<Map<String,Object>> ocrResultList;

    /**
     * Right-hand tag icon; refreshEditState picks its background and visibility from the interface
     * type, and clicks on it go to onClick.
     */
    @BindView(value = R.id.model_field_tag_img1)
    ImageView fieldTagImg;

    /**
     * The three helpers stay null until their getters first build them, so code should reach them
     * only through those getters.
     */
    private OcrReturnDataHelper ocrReturnDataHelper;
    private ExternalInterfaceHelper externalInterfaceHelper;
    private OcrServiceHelper ocrServiceHelper;

    public ModelOcrView(ViewContainer viewContainer, GlobalModelProvider modelContext) {
        super(viewContainer, modelContext);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // Assumes the container already holds its field bean when data is initialised.
        ModelFieldBean fieldBean = container.getFieldBean();
        fieldKeyTxt.setText(fieldBean.getAppFieldName());
    }

    @Override
    public CheckInfo validate(int index) {
        // Adds no checks of its own and returns a fresh CheckInfo with its default state.
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int index) {
        return new HashMap<>();
    }

    @Override
    public void setViewValue(Object value) {

    }

    @Override
    public Object getFieldValue(String keyValue) {
        return null;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public boolean isValueEmpty() {
        // Returns false on every call, so this field is never reported as empty.
        return false;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        ModelFieldBean fieldBean = container.getFieldBean();

        // Starts from the shared base collect bean and adds only the field's percent flag.
        CollectDataBean baseCollectBean = getBaseCollectBean();
        baseCollectBean.setPercentFlag(fieldBean.getPercentFlag());
        return baseCollectBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    @Override
    public int getResourcesId() {
        // This layout must contain model_field_key_txt, model_field_tag_img1 and
        // model_field_content_layout, because the binding looks up all three as required views.
        return R.layout.view_model_field_ocr;
    }

    /**
     * Both the content layout and the tag icon lead here, and both cases run the same code.
     */
    @SingleClick
    @OnClick(value = {R.id.model_field_content_layout, R.id.model_field_tag_img1})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.model_field_content_layout:
            case R.id.model_field_tag_img1:
                // Edit right is checked first. With show right only, just type "2" reacts to a
                // click, and types "1" and others do nothing.
                if(container.isEditRight()){
                    if("1".equals(container.getFieldBean().getInterfaceType())){
                        // 拍照识别
                        ModelIntent baseIntent = getBaseIntent();
                        // Passes the referenced interface id to the scan screen; the scan result
                        // is handled in onModelResult under request code 1008.
                        baseIntent.putItemMap("interfaceId",container.getFieldBean().getRefInterfaceId());
                        OcrScanActivty.start(container.getActivity(),baseIntent);
                    }else if("2".equals(container.getFieldBean().getInterfaceType())){
                        // 企业信息查询
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            // This delegate is set before getExternalField is called, so the
                            // query's result reaches this callback.
                            @Override
                            public void onResult(Object returnValue) {
                                // 企业信息查询页面
                                if(!TextUtils.isEmpty(StrUtils.objectToString(returnValue))){
                                    // An empty result skips the enterprise query.
                                    TycLetterControl instance = TycLetterControl.getInstance(container.getActivity().getApplicationContext());
                                    String companyName = StrUtils.objectToValue(returnValue);
                                    // In edit mode the two flags are true and false; the
                                    // display-only path below passes false and true.
                                    instance.queryLetter(companyName,container.getFieldBean().getRefInterfaceId(),true,false);
                                }
                            }
                        });
                        // 获取引用接口数据
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
                    }else{
                        // 授权免密
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object returnValue) {
                                // Whatever the lookup returns, the authorization request always
                                // follows, with isRight set to false.
                                setOcrCallBack(false);
                            }
                        });
                        // 获取引用接口数据
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
                    }
                }else if(container.isShowRight()){
                    // Display-only mode acts for the enterprise query type and for no other type.
                    if("2".equals(container.getFieldBean().getInterfaceType())){
                        // 企业信息查询
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object returnValue) {
                                // 企业信息查询页面
                                if(!TextUtils.isEmpty(StrUtils.objectToString(returnValue))){
                                    String companyName = StrUtils.objectToValue(returnValue);
                                    TycLetterControl instance = TycLetterControl.getInstance(container.getActivity().getApplicationContext());
                                    // The flags are reversed compared with the edit path.
                                    instance.queryLetter(companyName,container.getFieldBean().getRefInterfaceId(),false,true);
                                }

                            }
                        });
                        // 获取引用接口数据
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
                    }
                }
                break;
        }
    }

    /**
     * 调用授权 设置返回数据
     */
    final void setOcrCallBack(boolean isRight){
        // The delegate is set before getOcrData. The instanceof test passes only non-null lists,
        // so null and other result types are ignored and no fields get filled.
        getOcrServiceHelper().setDelegate(new DataCallback() {
            // The result is cast to a list of maps; the element types are not checked.
            @Override
            public void onResult(Object returnValue) {
                // 校验返回数据
                if(returnValue != null && returnValue instanceof List){
                    // 设置授权数据
                    getOcrReturnDataHelper().setModelOCRViewData((List<Map<String,Object>>)returnValue);
                }

            }
        });
        // 授权
        getOcrServiceHelper().getOcrData(TycLetterControl.getInstance(container.getActivity().getApplicationContext()).getSubmitAllData(),container.getFieldBean().getRefInterfaceId(),isRight);
    }

    @Override
    public void updateView() {

    }

    /**
     * Only request code 1008 with an item object is handled, and result must not be null.
     */
    @Override
    public void onModelResult(int requestCode, ModelIntent result) {
        // 拍照识别返回
        if(requestCode == 1008 && result.isHasItemObj()){
            // The cast checks only that the object is a List. The list is kept in ocrResultList
            // and also passed on for filling fields.
            ocrResultList = (List<Map<String, Object>>) result.getItemObj();

            // 进行字段填充
            getOcrReturnDataHelper().setModelOCRViewData(ocrResultList);
        }
    }

    public OcrReturnDataHelper getOcrReturnDataHelper(){
        if(ocrReturnDataHelper == null){
            // Built once with the model context and container, then reused on every later call.
            ocrReturnDataHelper = new OcrReturnDataHelper(modelContext,container);
        }
        return ocrReturnDataHelper;
    }

    public ExternalInterfaceHelper getExternalInterfaceHelper(){
        if(externalInterfaceHelper == null){
            externalInterfaceHelper = new ExternalInterfaceHelper(container.getActivity());
            // View configuration is applied once, when the helper is created, and not on later
            // calls.
            externalInterfaceHelper.setViewConfig(container,modelContext.getGlobalModelView());
        }
        return externalInterfaceHelper;
    }

    public OcrServiceHelper getOcrServiceHelper(){
        if(ocrServiceHelper == null){
            // Built once per view and reused for later authorization requests.
            ocrServiceHelper = new OcrServiceHelper(container.getActivity());
        }
        return ocrServiceHelper;
    }

    /**
     * Always starts visible and changeable, then narrows that by rights. For example, with no edit
     * right, show right set and type "1", the whole view becomes GONE and can no longer change
     * visibility. With type "2" the view stays visible with the enterprise icon, and the tag's own
     * visibility is not touched in that branch.
     */
    @Override
    public void refreshEditState() {
        /**
         * 判断接口类型  1：拍照识别  2：企业信息查询  其他：授权免密
         */
        setCanChangeVisible(true);
        setVisibility(View.VISIBLE);
        // 先判断是需要编辑 还是做单纯展示
        if(container.isEditRight()){
            // In edit mode the tag is shown for every type, and only its icon varies.
            fieldTagImg.setVisibility(View.VISIBLE);
            if("1".equals(container.getFieldBean().getInterfaceType())){
                // 拍照识别
                fieldTagImg.setBackgroundResource(R.mipmap.a_14_ocr);
            }else if("2".equals(container.getFieldBean().getInterfaceType())){
                // 企业信息查询
                fieldTagImg.setBackgroundResource(R.mipmap.a14_01_qiyzxcy2);
            }else{
                // 授权免密
                fieldTagImg.setBackgroundResource(R.mipmap.a_14_jiekou);
            }
        }else{
            // 显示右标签的情况
            if(container.isShowRight()){
                // 企业信息查询 要展示，只有授权免密 和  拍照 需要隐藏
                if("1".equals(container.getFieldBean().getInterfaceType())){
                    // 拍照识别
                    setVisibility(View.GONE);
                    setCanChangeVisible(false);
                } else if("2".equals(container.getFieldBean().getInterfaceType())){
                    // 企业信息查询
                    fieldTagImg.setBackgroundResource(R.mipmap.a14_01_qiyzxcy2);
                }else{
                    // 授权免密
                    setVisibility(View.GONE);
                    setCanChangeVisible(false);
                }
            }else{
                // With neither right, only the tag icon is hidden and the label stays visible.
                fieldTagImg.setVisibility(View.GONE);
            }
        }

        // Runs whatever the rights are, but only for type "2". It resolves the name of the field
        // the interface writes into, and that field is marked searchable only in edit mode.
        if("2".equals(container.getFieldBean().getInterfaceType())){
            // 获取接口对应的取值字段
            getExternalInterfaceHelper().setDelegate(new DataCallback() {
                @Override
                public void onResult(Object returnValue) {
                    if(!TextUtils.isEmpty(StrUtils.objectToString(returnValue))){
                        String fieldName = StrUtils.objectToValue(returnValue);
                        // Looks the view up by field name within this container's area; a null
                        // result or a view that is not a text view leaves everything unchanged.
                        BaseModelView modelView = modelContext.getGlobalModelView().getViewByArea(container,fieldName);
                        if(modelView != null && modelView instanceof ModelTextView){
                            // 如果是文本控件的时候设置可搜索
                            ((ModelTextView) modelView).setTycSearch(container.isEditRight());
                        }
                    }
                }
            });
            // 获取引用接口数据
            getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
        }
    }
}
