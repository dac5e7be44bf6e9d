/*
 * Shows a field row whose icon starts a lookup that fills other fields of the same form. On a tap,
 * the interface type and the container's edit and show rights decide the action. Type "1" opens
 * the scan screen, whose result returns through onModelIntentResult. Type "2" resolves an external
 * field and queries TycLetterControl with it. Other types resolve the external interface and then
 * request OCR data through setOcrCallBack. OcrReturnDataHelper pushes the returned list into the
 * form. The helpers are created on first use and reused afterwards. initListeners picks the icon
 * and visibility, and the value methods return nothing, so this row submits no data of its own.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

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
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.ExternalInterfaceHelper;
import com.sylarel.enplus.ui.model.pub.OcrReturnDataHelper;
import com.sylarel.enplus.ui.model.pub.OcrServiceHelper;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：业务模型ocr识别控件
 ****************************************************/
public class BModelOcrView extends BaseBModelView {

    @BindView(R.id.model_field_key_txt)
    TextView fieldKeyTxt;
    @BindView(R.id.model_field_tag_img1)
    ImageView fieldTagImg;

    /**
     * These helpers are created lazily by their getters, so code should call the getters rather
     * than read the fields.
     */
    private OcrReturnDataHelper ocrReturnDataHelper;
    private ExternalInterfaceHelper externalInterfaceHelper;
    private OcrServiceHelper ocrServiceHelper;

    /**
     * Holds the last list returned by the scan screen.
     */
    private List<Map<String, Object>> ocrResultList;

    public BModelOcrView(BViewContainer container, ModelDataProvider modelDataProvider) {
        super(container, modelDataProvider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_ocr;
    }

    @Override
    public void initData() {
        ModelFieldBean modelFieldBean = container.getFieldBean();
        fieldKeyTxt.setText(modelFieldBean.getAppFieldName());
    }

    @Override
    public CheckInfo loadCheckInfo(int type) {
        return new CheckInfo();
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        return new HashMap<>();
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    // 接口类型："1" 打开OCR扫描，"2" 企业信息查询，其余走外部接口OCR
    @SingleClick
    @OnClick({R.id.model_field_content_layout, R.id.model_field_tag_img1})
    public void onClick(View view) {
        // Both the whole row and the icon take the same path.
        switch (view.getId()) {
            case R.id.model_field_content_layout:
            case R.id.model_field_tag_img1:
                if (container.isEditRight()) {
                    // Type "1" passes refInterfaceId as "interfaceId" to OcrScanActivty. The
                    // scanned data comes back to onModelIntentResult with request code 1008.
                    if ("1".equals(container.getFieldBean().getInterfaceType())) {
                        ModelIntent baseIntent = getBaseIntent();
                        baseIntent.putItemMap("interfaceId", container.getFieldBean().getRefInterfaceId());
                        OcrScanActivty.start(container.getActivity(), baseIntent);
                    } else if ("2".equals(container.getFieldBean().getInterfaceType())) {
                        // The delegate is set before getExternalField so that the lookup result
                        // reaches this callback. In edit mode, queryLetter is called with flags
                        // true, false.
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object value) {
                                // An empty lookup result skips the query.
                                if (!TextUtils.isEmpty(StrUtils.valueOf(value))) {
                                    TycLetterControl.getInstance(container.getActivity().getApplicationContext())
                                            .queryLetter(StrUtils.textOf(value),
                                                    container.getFieldBean().getRefInterfaceId(), true, false);
                                }
                            }
                        });
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);
                    } else{
                        // For any other type, the callback ignores the value and only triggers the
                        // OCR request, without the base form.
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object value) {
                                setOcrCallBack(false);
                            }
                        });
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);
                    }
                } else if (container.isShowRight()) {
                    if ("2".equals(container.getFieldBean().getInterfaceType())) {
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object value) {
                                if (!TextUtils.isEmpty(StrUtils.valueOf(value))) {
                                    TycLetterControl.getInstance(container.getActivity().getApplicationContext())
                                            .queryLetter(StrUtils.textOf(value),
                                                    container.getFieldBean().getRefInterfaceId(), false, true);
                                }
                            }
                        });
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);
                    }
                }
                break;
        }
    }

    /**
     * Installs the callback before calling getOcrData, which sends TycLetterControl's accumulated
     * submit data together with refInterfaceId. Results that are not a List are dropped.
     */
    final void setOcrCallBack(boolean isShowBaseForm) {
        getOcrServiceHelper().setDelegate(new DataCallback() {
            @Override
            public void onResult(Object value) {
                if (value != null && value instanceof List) {
                    getOcrReturnDataHelper().setBasicOCRViewData((List) value);
                }
            }
        });
        getOcrServiceHelper().getOcrData(TycLetterControl.getInstance(container.getActivity()
                        .getApplicationContext()).getSubmitAllData(),
                container.getFieldBean().getRefInterfaceId(), isShowBaseForm);
    }

    @Override
    public void onModelIntentResult(int requestCode, ModelIntent modelIntent) {
        // Only request code 1008 with an item object is handled. The object is assumed to be a
        // list of maps, which this unchecked cast does not verify.
        if (requestCode == 1008 && modelIntent.isHasItemObj()) {
            ocrResultList = (List<Map<String, Object>>) modelIntent.getItemObj();
            getOcrReturnDataHelper().setBasicOCRViewData(ocrResultList);
        }
    }

    public OcrReturnDataHelper getOcrReturnDataHelper() {
        if (ocrReturnDataHelper == null) {
            // Needs modelContext and container to be set when first called. The instance is reused
            // afterwards.
            ocrReturnDataHelper = new OcrReturnDataHelper(modelContext, container);
        }
        return ocrReturnDataHelper;
    }

    public ExternalInterfaceHelper getExternalInterfaceHelper() {
        if (externalInterfaceHelper == null) {
            externalInterfaceHelper = new ExternalInterfaceHelper(container.getActivity());
            // The view configuration is applied only once, when the helper is first created.
            externalInterfaceHelper.setViewConfig(container, modelContext.getViewInfo());
        }
        return externalInterfaceHelper;
    }

    public OcrServiceHelper getOcrServiceHelper() {
        if (ocrServiceHelper == null) {
            ocrServiceHelper = new OcrServiceHelper(container.getActivity());
        }
        return ocrServiceHelper;
    }

    @Override
    protected void initListeners() {
        // Each call first makes the row visible and allows visibility changes. The hidden cases
        // below revoke both.
        setCanChangeVisible(true);
        setVisibility(View.VISIBLE);
        if (container.isEditRight()) {
            fieldTagImg.setVisibility(View.VISIBLE);
            // With edit right the icon is always shown. Its image marks scan ("1"), enterprise
            // query ("2") or external interface (any other type).
            if ("1".equals(container.getFieldBean().getInterfaceType())) {
                fieldTagImg.setBackgroundResource(R.mipmap.a_14_ocr);
            } else if ("2".equals(container.getFieldBean().getInterfaceType())) {
                fieldTagImg.setBackgroundResource(R.mipmap.a14_01_qiyzxcy2);
            }else {
                fieldTagImg.setBackgroundResource(R.mipmap.a_14_jiekou);
            }
        } else {
            if (container.isShowRight()) {
                // Show-only rows of type "1" or other types hide the whole row and lock its
                // visibility. Only type "2" stays visible with the query icon.
                if ("1".equals(container.getFieldBean().getInterfaceType())) {
                    setVisibility(View.GONE);
                    setCanChangeVisible(false);
                } else if ("2".equals(container.getFieldBean().getInterfaceType())) {
                    fieldTagImg.setBackgroundResource(R.mipmap.a14_01_qiyzxcy2);
                }else {
                    setVisibility(View.GONE);
                    setCanChangeVisible(false);
                }
            } else {
                // With neither right only the icon is hidden, and the row keeps its label.
                fieldTagImg.setVisibility(View.GONE);
            }
        }

        // For type "2", whatever the rights, the external field is resolved on setup. If the view
        // found in the same area is a BModelTextView, it is switched to search mode, with editing
        // allowed only when this container has edit right.
        if ("2".equals(container.getFieldBean().getInterfaceType())) {
            getExternalInterfaceHelper().setDelegate(new DataCallback() {
                @Override
                public void onResult(Object value) {
                    if (!TextUtils.isEmpty(StrUtils.valueOf(value))) {
                        String field = StrUtils.textOf(value);
                        BaseBModelView targetView = modelContext.getViewInfo().getViewByArea(container, field);
                        // Any other view type, or no view at all, is left untouched.
                        if (targetView != null && targetView instanceof BModelTextView) {
                            ((BModelTextView) targetView).setTycSearch(container.isEditRight());
                        }
                    }
                }
            });
            getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);
        }
    }

    @Override
    public Object getValueByKey(String key) {
        return null;
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public void setViewValue(Object value) {

    }

    @Override
    public void initView() {

    }

    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

}
