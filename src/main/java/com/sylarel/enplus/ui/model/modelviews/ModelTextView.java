/*
 * Displays and edits one form field as a single-line text, multi-line text, number or money value,
 * in either a normal row or a compact compound row. initData loads the stored or default value
 * through setDisplayValue, and refreshEditState rebuilds editability, input rules, icons and the
 * skip list of tap actions each time the edit state changes. User edits reach ValueChangeListener,
 * which drives relation filling, roll-ups, calculations and the manual-modification flag.
 * validate, isValueEmpty and getValueMap turn the current text, the completion tag and relation
 * data into check results and submission entries. Attendance duration fields also query a duration
 * from linked type and time views.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.listener.ModelNumberFocusListener;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.activity.OcrScanActivty;
import com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity;
import com.sylarel.enplus.ui.model.activity.datasource.SummaryInfoActivity;
import com.sylarel.enplus.ui.model.bean.AttendanceCalculateBean;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.GatherDestProperty;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelPowerBean;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.customview.CircularProgressView;
import com.sylarel.enplus.ui.model.customview.ModelEditText;
import com.sylarel.enplus.ui.model.customview.ModelTextSeekBarView;
import com.sylarel.enplus.ui.model.customview.ResultDialog;
import com.sylarel.enplus.ui.model.listener.FieldControl;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.DataIdHelper;
import com.sylarel.enplus.ui.model.pub.ExternalInterfaceHelper;
import com.sylarel.enplus.ui.model.pub.FieldRelevanceAddLookHelper;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.InputRuleHelper;
import com.sylarel.enplus.ui.model.pub.ModelAttendanceHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelationAddLookManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.OcrReturnDataHelper;
import com.sylarel.enplus.ui.model.pub.OcrServiceHelper;
import com.sylarel.enplus.ui.model.pub.RelationShowHelper;
import com.sylarel.enplus.ui.model.pub.SignOnHelper;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;
import com.sylarel.enplus.ui.model.pub.VacationDSListener;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycSearchActivity;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.task.complete.TaskCompleteManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Extends BaseModelView and also acts as the click listener for the interface icon, the
 * completion-tag icon and the manual relation icon; onClick tells them apart by view id.
 */
public class ModelTextView extends BaseModelView implements View.OnClickListener {

    /**
     * Only one of compoundLayout and normalLayout is visible, chosen once in initView by
     * isCompoundReadonly. setEditTextValue writes to both valueEdit and compoundTextTv, so
     * whichever layout is showing stays current.
     */
    @BindView(R.id.model_field_compound_layout)
    LinearLayout compoundLayout;
    @BindView(R.id.model_field_normal_layout)
    LinearLayout normalLayout;
    @BindView(R.id.model_field_compound_prefix_tv)
    TextView compoundPrefixTv;
    @BindView(R.id.model_field_compound_text_tv)
    TextView compoundTextTv;
    @BindView(R.id.model_field_compound_suffix_tv)
    TextView compoundSuffixTv;

    @BindView(R.id.model_field_content_layout)
    LinearLayout contentLayout;

    /**
     * Holds the field text. getRealValue returns the stored value, and setOriginalText takes a raw
     * string and a display string, so the shown text may differ from what is read back and
     * submitted.
     */
    @BindView(R.id.model_field_value_edit)
    ModelEditText valueEdit;

    /**
     * Shown only for NUMBER and MONEY fields that have a suffix; setDisplayValue sets its
     * visibility together with compoundSuffixTv on every display.
     */
    @BindView(R.id.model_field_value_suffix)
    TextView suffixTxt;

    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;

    @BindView(R.id.model_field_tag_img)
    ImageView tagIv;

    /**
     * Serves as the completion-tag toggle for TEXT fields with a flag bean. In detail pages with
     * roll-up or breakdown fields, refreshEditState replaces its image and click listener so that
     * it opens the summary screen instead.
     */
    @BindView(R.id.model_field_tag_img1)
    ImageView tagIv1;

    @BindView(R.id.model_field_ocr_img)
    ImageView ocrIv;

    @BindView(R.id.model_relevance_add_iv)
    ImageView relevanceAddIv; //手动关联

    @BindView(R.id.circular_layout)
    LinearLayout circularLayout;

    @BindView(R.id.progress_circular)
    CircularProgressView progressCircular;

    @BindView(R.id.model_detail_relevance_all_iv)
    ImageView relevanceIv;

    @BindView(R.id.progress_tv)
    TextView progressTv;//原始数据百分比文本对象

    /**
     * seekBar and progressCircular replace the value row only for read-only NUMBER fields, with
     * percentage style "1" using the bar and "2" using the circle; updatePercentView keeps both in
     * step with the text.
     */
    @BindView(R.id.seek_bar)
    ModelTextSeekBarView seekBar;

    @BindView(R.id.seek_bar_layout)
    LinearLayout seekBarLayout;

    @BindView(R.id.seek_bar_tv)
    TextView seekBarTv;

    @BindView(R.id.value_layout)
    LinearLayout valueLayout;


    /**
     * Current completion state of the text tag. getCompleteFlag submits it as 0 when true and 1
     * when false, and updateUnderline adds strike-through while it is true.
     */
    private boolean tagComplete;
    /**
     * Completion state as loaded from global data by applyTagFlag. isValueEmpty compares it with
     * tagComplete, so toggling the tag counts as a change even when the text is the same.
     */
    private boolean originalTagComplete;

    private OcrServiceHelper ocrServiceHelper;

    private RelationShowHelper relationShowHelper;

    private ExternalInterfaceHelper externalInterfaceHelper;

    private OcrReturnDataHelper ocrReturnDataHelper;

    private DataIdHelper dataIdHelper;

    private ModelFieldBean fieldBean;

    /**
     * Set by ValueChangeListener on each edit before initialization completes and cleared by
     * onCheckUpdated. validate(5) reuses an earlier error only while this is false, so an edit
     * forces a fresh check.
     */
    private boolean valueChanged = false;

    /**
     * Built lazily by getSkipList, cleared and refilled by refreshEditState, and extended by
     * initRelationLook and setTycSearch. Its entries decide what a tap on the content row does:
     * one entry runs at once, several open a choice dialog.
     */
    private List<String> skipList;

    private InputRuleHelper inputRuleHelper;

    /**
     * Text form of the old data, set by setDisplayValue when isOld is true and by setOldData for
     * copied data.
     */
    private String oldValue;


    /**
     * Read from the field bean in both initView and initData. applyInputType treats "0" as
     * integer-only input and passes any other value to DecimalUtils.createDecimalFilter.
     */
    private String reserveDecimal;

    /**
     * Taken from the "isUnderline" entry of the extrude-show map; only "1" turns on underlining in
     * updateUnderline.
     */
    private String underlineFlag;

    /**
     * When true, getCollectSubmitData reports that collection is not supported for this field.
     */
    private boolean defaultValueApplied;//标记是否应用了默认值

    /**
     * Becomes "1" when the user types into a field that is not continue-compute, or is restored
     * from global data in initData. While it is "1", skipNextCalculation stops writing computed
     * values, and getValueMap submits the flag under the field key plus "_manual_modification".
     */
    private String manualModification;

    /**
     * Created in initView only for the three attendance duration fields; queryAttendanceDuration
     * does nothing while it is null.
     */
    private ModelAttendanceHelper attendanceHelper;

    private AttendanceCalculateBean attendanceCalculateBean;

    /**
     * Last non-empty "start,end" string read from the linked time view. calculateAttendance only
     * replaces it with a non-empty read, so a temporarily empty time view does not clear it;
     * attendanceResourceDataId is kept the same way.
     */
    private String attendanceTime;

    private String attendanceResourceDataId;
    public ModelTextView(ViewContainer container, GlobalModelProvider baseModel) {
        super(container, baseModel);
    }


    /**
     * Runs with the bound views and sets up what does not depend on the edit state: the layout
     * choice, the attendance helper, the standard-value icon, and the tap and long-press handlers
     * on the content row.
     */
    @Override
    public void initView() {

        fieldBean = container.getFieldBean();
        // In the compound row the prefix label is shown only when the field's showPrefix value is
        // "0"; otherwise it keeps its layout visibility.
        if (isCompoundReadonly()) {
            normalLayout.setVisibility(View.GONE);
            compoundLayout.setVisibility(View.VISIBLE);
            if ("0".equals(container.getFieldBean().getShowPrefix())) {
                compoundPrefixTv.setVisibility(View.VISIBLE);
            }

        } else {
            normalLayout.setVisibility(View.VISIBLE);
            compoundLayout.setVisibility(View.GONE);
        }


        reserveDecimal = fieldBean.getReserverDecimal();
        // Only the leave, sell-time and overtime duration fields get an attendance helper, which
        // is what later allows queryAttendanceDuration to run.
        if (fieldBean!= null && (ModelKey.OVERTIMELONGTIME.equals(fieldBean.getField()) || ModelKey.SELLLONGTIME.equals(fieldBean.getField())
                ||ModelKey.LEAVELONGTIME.equals(fieldBean.getField()))){
            attendanceHelper = new ModelAttendanceHelper(container.getActivity());
        }
        // When the power bean asks for the standard display, tagIv shows and a tap runs
        // DataIdClickListener, which queries and shows the control standard value.
        ModelPowerBean powerBean = fieldBean.getPowerBean();
        if(powerBean != null && powerBean.isDisplayStandard()) {
            tagIv.setVisibility(View.VISIBLE);
            tagIv.setImageResource(R.mipmap.a00_04_tixi);
            tagIv.setOnClickListener(new DataIdClickListener());
        }


        // Every text change goes to ValueChangeListener.setFocusField, which is where manual
        // modification, relation filling, roll-ups and calculations are triggered.
        valueEdit.setTextChangeListener(new ValueChangeListener());

        // ClickBinder receives a condition that is true only while the container has edit right
        // and the field is not marked as an enterprise-search field.
        ClickBinder clickBinder = new ClickBinder(contentLayout, new ClickBinder.ClickCondition() {
            @Override
            public boolean isClickable() {
                return container.isEditRight() && !container.getFieldBean().isTycSearchField();
            }
        });

        clickBinder.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single skip entry it runs directly; isCall is false only for "拨打电话", so a
                // lone phone entry still asks through a dialog before calling. With several
                // entries a choice dialog lists them and the chosen one runs with isCall true.
                if(getSkipList() != null && getSkipList().size() > 0) {
                    if(getSkipList().size() == 1) {
                        handleSkipItem(getSkipList().get(0), !"拨打电话".equals(getSkipList().get(0)));
                    }else {
                        SingleSelectDialog dialog = new SingleSelectDialog(container.getActivity(), getSkipList().toArray(new String[getSkipList().size()]));
                        dialog.setSelectListener(new SingleSelectListener() {
                            @Override
                            public void onDialogSelect(int position, String value) {
                                handleSkipItem(getSkipList().get(position), true);
                            }
                        });
                        dialog.show();
                    }

                }
            }
        });
        // Long press shows the full original text in a dialog, for values cut off by folding or
        // line limits.
        clickBinder.setLongClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FullFieldDialog.show(container.getActivity(), StrUtils.toText(valueEdit.getOriginalText()));
            }
        });


    }

    /**
     * Picks the interface icon from interfaceType: with edit right and OCR enabled, "1", "2" and
     * "3" each get their own image. Without that, only type "2" shows its icon, and only when the
     * container has show right. The icon clicks go to onClick.
     */
    private void applyDefaultAuto() {
        if (fieldBean.isOcr() && container.isEditRight()) {
            ocrIv.setVisibility(VISIBLE);
            ocrIv.setOnClickListener(this);
            if ("1".equals(container.getFieldBean().getInterfaceType())) {
                ocrIv.setBackgroundResource(R.mipmap.a_14_ocr);
            } else if ("2".equals(container.getFieldBean().getInterfaceType())) {
                ocrIv.setBackgroundResource(R.mipmap.a14_01_qiyzxcy2);
            } else if ("3".equals(container.getFieldBean().getInterfaceType())) {
                ocrIv.setBackgroundResource(R.mipmap.a_14_jiekou);
            }
        } else {
            if (container.isShowRight()) {
                if ("1".equals(container.getFieldBean().getInterfaceType())) {
                    ocrIv.setVisibility(GONE);
                } else if ("2".equals(container.getFieldBean().getInterfaceType())) {
                    ocrIv.setBackgroundResource(R.mipmap.a14_01_qiyzxcy2);
                    ocrIv.setVisibility(VISIBLE);
                    ocrIv.setOnClickListener(this);
                } else {
                    ocrIv.setVisibility(GONE);
                }
            } else {
                ocrIv.setVisibility(GONE);
            }
        }
        // For interface type "2" the external field is fetched here regardless of the OCR branch.
        // A non-empty result is turned into a key, the view with that key in the same area is
        // found, and if it is a ModelTextView it is switched to enterprise search according to
        // this container's edit right.
        if ("2".equals(container.getFieldBean().getInterfaceType())) {
            getExternalInterfaceHelper().setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    //企业查询的数据
                    if (!TextUtils.isEmpty(StrUtils.toText(data))) {
                        BaseModelView baseModelView = modelContext.getGlobalModelView().getViewByArea(container, StrUtils.toKey(data));
                        if (baseModelView != null && baseModelView instanceof ModelTextView) {
                            ((ModelTextView) baseModelView).setTycSearch(container.isEditRight());
                        }
                    }
                }
            });
            getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);
        }

    }

    /**
     * Shows the relevance icon only when the page has edit power and this field's uuid equals its
     * penetrate field; a tap opens the relation detail.
     */
    public void applyStarVisibility(){
        if (container.hasPageEditPower() && fieldBean.getUuid().equals(fieldBean.getPenetrateField())){
            relevanceIv.setVisibility(View.VISIBLE);
            relevanceIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRelationDetail();
                }
            });
        }
    }

    /**
     * Fills the field from the container data. A default value is applied only on new pages, new
     * sub pages or add areas whose data object is empty; defaultValueApplied records the result
     * for getCollectSubmitData. The value is then displayed, and it is stored as the old value
     * when the field bean asks for it.
     */
    @Override
    protected void initData() {

        ModelFieldBean fieldBean = container.getFieldBean();

        reserveDecimal = fieldBean.getReserverDecimal();

        keyTxt.setText(fieldBean.getAppFieldName());
        compoundPrefixTv.setText(fieldBean.getAppFieldName());

        if ((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea())
                && container.isDataObjEmpty()) { //新增页面的新增或者子页面的新增才有默认值
            // The default needs a non-empty defaults string, must pass isValidForDefault, and the
            // data object's text must be empty; any other case clears defaultValueApplied.
            if(fieldBean.getDefaults() != null && !"".equals(fieldBean.getDefaults()) && isValidForDefault(fieldBean) &&
                    "".equals(StrUtils.toText(container.getDataObj()))) {
                defaultValueApplied = true;
                container.setDataObj(fieldBean.getDefaults());
            } else {
                defaultValueApplied = false;
            }
        }
        setDisplayValue(container.getDataObj(), fieldBean.isSetOld());

        // A manual-modification flag saved with earlier data is restored, so values the user typed
        // stay protected from recalculation after a reload.
        Map<String, Object> dataMap = modelContext.getGlobalModelData();
        if (dataMap != null && dataMap.containsKey(container.getFieldBean().getField() + "_manual_modification")) {
            manualModification = StrUtils.toText(dataMap.get(container.getFieldBean().getField() + "_manual_modification"));
        }

        // For TEXT fields a completeFlag tag takes precedence over the flag bean's own field; only
        // one of the two is read.
        if (container.getFieldBean().getFiledType() == FieldType.TEXT) {
            // 先检查是否存在 completeFlag 标记
            if (container.getFieldBean().isTextAddTag()) {
                applyTagFlag("completeFlag");
            }
            // 如果没有 completeFlag，再检查其他标记
            else if (container.getFieldBean().isAddTag()) {
                applyTagFlag(container.getFieldBean().getFlagBean().getField());
            }
        }


        // Code-rule fields show the "自动生成" placeholder while empty; getFormattedValue turns that
        // placeholder back into "" before submission.
        if (fieldBean.isSetCodeRule() && "".equals(getEditTextValue())) {
            setEditTextValue("自动生成");
        }

        // Show-flag data replaces the displayed text through setUnHandText, and the compound text
        // is set to the same string.
        if (container.isHasShowFlag()) {

            valueEdit.setUnHandText(StrUtils.toText(container.getKey_ShowFlagData()));
            compoundTextTv.setText(StrUtils.toText(container.getKey_ShowFlagData()));
        }

        updatePercentView();

    }




    /**
     * 初始化是否可以显示关联查看数据
     */
    @Override
    protected void initRelationLook() {
        // Applies only to relation-add fields shown read-only with edit power: the relation id
        // list is loaded into relationData, the value is colored Z6, and "关联数据" is added once. The
        // contains check prevents a duplicate if this runs again before refreshEditState clears
        // the list.
        if (fieldBean.isRelationAdd()
                && !container.isEditRight() && container.isEditPower()){//只有手动关联，可以关联查看
            relationData = getRelationAddHelper().getRelationAddId();
            setValueColor(ResourceUtils.getColor(getContext(), R.color.Z6),true);
            compoundTextTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            if(!getSkipList().contains("关联数据")) {
                getSkipList().add("关联数据");
            }
        }
    }

    /**
     * Decides whether the value may be typed into. It is false without edit right, for
     * enterprise-search fields and for code-rule fields. NUMBER or MONEY fields with roll-up
     * destinations stay editable only when they have no other, non-sub or sub destinations, so
     * destinations ["a", "sub@b"] lock the field. Every other type returns true.
     */
    private boolean refreshSelectVisible() {

        if (container.isEditRight() && !container.getFieldBean().isTycSearchField()) {
            if (fieldBean.isSetCodeRule()) {
                return false;
            }

            FieldType fieldType = fieldBean.getFiledType();

                if ((fieldType == FieldType.NUMBER || fieldType == FieldType.MONEY)
                        && fieldBean.isHasTotalDestField()) {

                    return !fieldBean.isHasOtherDestField() && !hasNonSubDestField() && !hasSubDestField();

                }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳过项处理
     */
    private void handleSkipItem(String skipItem, boolean isCall) {
        // Runs the action for one skip-list label; a label not listed here does nothing.
        switch(skipItem) {
            // Loads relationData into the shared managers, then opens ModelRelevanceLookActivity
            // read-only with the title "关联数据" once checkSkip calls back.
            case "关联数据":
                //关联数据
                ModelRelationAddLookManager.get().init(relationData, container, modelContext);
                ModelRelevanceDetailManager.get().initSkipParam(container, modelContext);
                FieldRelevanceAddLookHelper fieldRelevanceAddLookHelper = new FieldRelevanceAddLookHelper(container.getActivity());
                fieldRelevanceAddLookHelper.checkSkip(new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        ModelIntent modelIntent = getBaseIntent();
                        modelIntent.setItemObj(container.getFieldBean());
                        modelIntent.putItemMap("isEditRight", false);
                        modelIntent.putItemMap("title", "关联数据");
                        Intent intent = new Intent();
                        intent.setClass(container.getActivity(), ModelRelevanceLookActivity.class);
                        intent.putExtra("intent", modelIntent);
                        container.getActivity().startActivity(intent);
                    }
                });
                break;
            case "关联查看":
                showRelationDetail();
                break;
            // "汇总来源" and "分解数据" both open SummaryInfoActivity and differ only in the type code
            // passed ("2" and "1").
            case "汇总来源":
                refreshSelectEdit();
                break;

            case "分解数据":
                refreshSelectNotNull();
                break;
            // The current text is passed unchanged as the URL.
            case "打开链接":
                String url = getEditTextValue();
                WebActivity.start(container.getActivity(), url);
                break;
            // The model bus is handed over through UserSession before the search screen opens;
            // nothing happens when modelContext is null.
            case "企业搜索":
                if (modelContext != null) {
                    UserSession.setModelBus(modelContext.getModelBus());
                    TycSearchActivity.start(container.getActivity());
                }
                break;
            // Empty text does nothing. With isCall true the number is dialed at once. Otherwise a
            // one-item dialog appears, and choosing it dials only if the text passes the mobile or
            // landline number check.
            case "拨打电话":
                String phone = getEditTextValue();
                if (!TextUtils.isEmpty(phone)) {
                    if (isCall) {
                        FileOpenUtils.callPhone(container.getActivity(), phone);
                    } else {
                        SingleSelectDialog dialog = new SingleSelectDialog(container.getActivity(), "拔打电话");
                        dialog.setSelectListener(new SingleSelectListener() {
                            @Override
                            public void onDialogSelect(int position, String value) {
                                if (StrUtils.isPhoneNumber(phone) || StrUtils.isTelNumber(phone)) {
                                    FileOpenUtils.callPhone(container.getActivity(), phone);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            // Switches the single-sign-on account using the template id, the dataId parameter from
            // modelContext and this field's key.
            case "单点登录":
                SignOnHelper signOnHelper = new SignOnHelper(container.getActivity());
                signOnHelper.changeSignAccount(container.getTemplateId(), StrUtils.toText(modelContext.getParamsByType("dataId")), container.getFieldKey());
                break;
        }
    }

    /**
     * 联查页面的分解数据的点击跳转
     */
    private void refreshSelectNotNull() {
        if (modelContext != null) {

            // Passes the type code "1", the template id, the field bean, the record's dataId and
            // the current text, so the summary screen knows which breakdown to load.
            SummaryInfoActivity.start(
                    container.getActivity(),
                    "1",
                    container.getTemplateId(),
                    container.getFieldBean(),
                    StrUtils.toText(modelContext.getParamsByType("dataId"))
                    , StrUtils.toText(getEditTextValue()));
        }
    }

    /**
     * 联查页面的汇总来源点击跳转
     */
    private void refreshSelectEdit() {
        if (modelContext != null) {

            // Same call as refreshSelectNotNull, but with type code "2" for the roll-up source
            // view.
            SummaryInfoActivity.start(
                    container.getActivity(),
                    "2",
                    container.getTemplateId(),
                    container.getFieldBean(),
                    StrUtils.toText(modelContext.getParamsByType("dataId"))
                    , StrUtils.toText(getEditTextValue()));
        }
    }

    /**
     * Whether any roll-up destination is a sub-level field (its key contains "sub@").
     */
    public boolean hasSubDestField() {
        // An empty destination list returns false. ["a", "sub@b"] returns true on its second
        // entry.
        for (GatherDestProperty destProperty : container.getFieldBean().getDestFields()) {
            if (destProperty.getField().contains("sub@")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The mirror of hasSubDestField: true as soon as one destination key lacks "sub@". ["sub@a"]
     * gives false and ["a", "sub@b"] gives true, so a field can have both kinds at once.
     */
    public boolean hasNonSubDestField() {
        for (GatherDestProperty destProperty : container.getFieldBean().getDestFields()) {
            if (!destProperty.getField().contains("sub@")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Displays a new non-old value, then locks code-rule fields and restores their placeholder
     * when the shown text is empty.
     */
    @Override
    public void setViewValue(Object value) {

        setDisplayValue(value, false);

        if (container.getFieldBean().isSetCodeRule()) {

            valueEdit.setEnabled(false);
            compoundTextTv.setEnabled(false);
            if ("".equals(getEditTextValue())) {
                setEditTextValue("自动生成");
            }
        }

    }







    /**
     * Turns the incoming value into display text before writing it. A map with "name" becomes that
     * name. A map with "provinceName" joins province, city, district and address with single
     * spaces and skips empty parts, so P, "", D, A gives "P D A". A list of maps joins their names
     * with commas. An exception during this conversion is swallowed, and value keeps whatever it
     * held at that point.
     */
    public void setDisplayValue(Object value, boolean isOld) {
        try {
            if (value instanceof Map) {
                if (((Map) value).containsKey("name")) {
                    value = StrUtils.toText(((Map) value).get("name"));
                } else if (((Map) value).containsKey("provinceName")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StrUtils.toText(((Map) value).get("provinceName")));
                    if (((Map) value).containsKey("cityName") && !TextUtils.isEmpty(StrUtils.toText(((Map) value).get("cityName")))) {
                        sb.append(" ");
                        sb.append(StrUtils.toText(((Map) value).get("cityName")));
                    }
                    if (((Map) value).containsKey("districtName") && !TextUtils.isEmpty(StrUtils.toText(((Map) value).get("districtName")))) {
                        sb.append(" ");
                        sb.append(StrUtils.toText(((Map) value).get("districtName")));
                    }

                    if (((Map) value).containsKey("address") && !TextUtils.isEmpty(StrUtils.toText(((Map) value).get("address")))) {
                        sb.append(" ");
                        sb.append(StrUtils.toText(((Map) value).get("address")));
                    }
                    value = sb.toString();
                }
            }else if (value instanceof ArrayList) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) value;
                if (list != null && list.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (Map m : list) {
                        if (m != null) {
                            buffer.append(StrUtils.toText(m.get("name")));
                            buffer.append(",");
                        }
                    }
                    // The trailing comma is cut off only when the buffer holds more than one
                    // character: [{name:"A"},{name:"B"}] builds "A,B," and becomes "A,B". A single
                    // empty name leaves ",", so the original list is kept as the value.
                    if (buffer.length() > 1) {
                        value = buffer.substring(0, buffer.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }

        if (isOld) {
            oldValue = StrUtils.toText(value);
        }

        ModelFieldBean fieldBean = container.getFieldBean();

        // NUMBER and MONEY fields show or hide the suffix in both layouts on every display, so a
        // change to the suffix setting takes effect on the next write.
        if (fieldBean.getFiledType() == FieldType.MONEY || fieldBean.getFiledType() == FieldType.NUMBER) {
            if(fieldBean.isHasSuffix()) {
                suffixTxt.setText(fieldBean.getSuffix());
                suffixTxt.setVisibility(VISIBLE);
                compoundSuffixTv.setText(fieldBean.getSuffix());
                compoundSuffixTv.setVisibility(VISIBLE);
            } else {
                suffixTxt.setVisibility(GONE);
                compoundSuffixTv.setVisibility(GONE);
            }
        }

        // The billStatus field ignores the passed value and shows billStatusName from global data,
        // colored by StateColorMapper. When that key is missing, nothing is written.
        if("billStatus".equals(container.getFieldBean().getField()) && modelContext != null) {
            Map<String, Object> map = modelContext.getGlobalModelData();
            if(map != null && map.containsKey("billStatusName")) {
                String billStatusName = StrUtils.toText(map.get("billStatusName"));
                String billStatus = StrUtils.toText(map.get("billStatus"));

                SpannableString spannableString = new SpannableString(billStatusName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(StateColorMapper.getStateColor(billStatusName));
                spannableString.setSpan(colorSpan, 0, billStatusName.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                setEditTextValue(spannableString);
            }
        }else {
            setEditTextValue(StrUtils.toText(value));
        }
        // Each display reports to the change delegate and rebinds the leave-type listener, so
        // those two run on every call to setDisplayValue.
        notifyChangeDelegate();
        bindLeaveTypeListener();

    }

    /**
     * Reports only while initialized is false, and only for detail-area fields that have a
     * delegate. Subset fields send their subset key; other fields send their field key and the map
     * from getValueMap(0).
     */
    private void notifyChangeDelegate() {
        if (!initialized && container.isDetailAreaField() && container.getChangeDelegate() != null) {
            if (container.isSubsetAreaField()) {
                container.getChangeDelegate().onFieldChanged(container.getDetailIndex(), container.getSubsetFieldKey());
            } else {
               container.getChangeDelegate().onFieldValueChanged(container.getDetailIndex(), container.getFieldBean().getField(), getValueMap(0));
            }
        }
    }

    /**
     * Copied data counts as old data as well, and null is stored as "".
     */
    @Override
    public void setOldData(Object value) {
        super.setOldData(value);
        //拷贝的数据也是老数据
        this.oldValue = value!= null ? StrUtils.toText(value) : "";
    }


    /**
     * Only the "code" field is restricted, and it may take a default only while the data object is
     * empty.
     */
    private boolean isValidForDefault(ModelFieldBean fieldBean) {
        return !"code".equals(fieldBean.getField()) || container.isDataObjEmpty();
    }

    /**
     * 应用输入类型
     */
    private void applyInputType() {

        switch (container.getFieldBean().getFiledType()) {
            case TEXT:
                valueEdit.setEnableFold(!container.isEditRight()); //文本字段空间不足可折叠
                // With a flag bean, the tag icon and the strike-through show the current
                // tagComplete state, and a tap on the icon goes to onClick.
                if(container.getFieldBean().getFlagBean() != null) {
                    if(tagComplete) {
                        tagIv1.setImageResource(R.mipmap.a13_fp_yiwc);
                        valueEdit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        compoundTextTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tagIv1.setImageResource(R.mipmap.a13_fp_weiwc);
                        valueEdit.getPaint().setFlags(0);
                        compoundTextTv.getPaint().setFlags(0);
                    }
                    tagIv1.setOnClickListener(this);
                    tagIv1.setVisibility(VISIBLE);
                }
                valueEdit.setFocusable(true);

                valueEdit.setOnFocusChangeListener(new FocusChangeHandler(container.getFieldBean()));

                if (!container.isEditRight()) {
                    valueEdit.setMaxLines(2);
                }
                // Format check "10" limits the length to the field's configured input limit; MTEXT
                // uses its own multi-line limit in the same way.
                if ("10".equals(container.getFieldBean().getFormatCheck())) {
                    valueEdit.setMaxLen(container.getFieldBean().getInputLimitNumInt());
                }

                break;
            case MTEXT:
                valueEdit.setEnableFold(!container.isEditRight()); //文本字段空间不足可折叠

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) valueEdit.getLayoutParams();
                params.topMargin = DensityUtils.dp2px(container.getActivity(), 15);
                params.bottomMargin = DensityUtils.dp2px(container.getActivity(), 15);

                valueEdit.setMultiLine(4, 1000, container.isEditRight());

                valueEdit.setOnFocusChangeListener(new FocusChangeHandler(container.getFieldBean()));

                if (!container.isEditRight()) {
                    valueEdit.setMaxLines(4);
                }

                if ("10".equals(container.getFieldBean().getFormatCheck())) {
                    valueEdit.setMaxLen(container.getFieldBean().getMulitInputLimitNumInt());
                }


                break;
            case NUMBER:

                // reserveDecimal "0" allows digits only. Any other value adds a decimal filter and
                // allows a sign and a decimal point, for example "-3.25".
                if (reserveDecimal != null && "0".equals(reserveDecimal)) {
                    valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                    valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    valueEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(reserveDecimal), new InputFilter.LengthFilter(16)});
                    valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }

                valueEdit.setOnFocusChangeListener(new FocusChangeHandler(container.getFieldBean()));

                // For read-only NUMBER fields with percentage style "1" or "2", the method returns
                // early and valueLayout stays hidden. The style color must be a string that
                // Color.parseColor accepts, otherwise it throws IllegalArgumentException.
                if (!container.isEditRight()) {
                    if ("1".equals(fieldBean.getPercentageStyle())) {
                        valueLayout.setVisibility(GONE);
                        circularLayout.setVisibility(GONE);
                        seekBarLayout.setVisibility(VISIBLE);
                        seekBar.setTouch(false);
                        seekBar.setSeekBarColor(Color.parseColor(fieldBean.getPercentageStyleColor()));
                        seekBarTv.setTextColor(Color.parseColor(fieldBean.getPercentageStyleColor()));
                        return;
                    } else if ("2".equals(fieldBean.getPercentageStyle())) {
                        valueLayout.setVisibility(GONE);
                        seekBarLayout.setVisibility(GONE);
                        circularLayout.setVisibility(VISIBLE);
                        progressCircular.setProgColor(Color.parseColor(fieldBean.getPercentageStyleColor()));
                        progressTv.setTextColor(Color.parseColor(fieldBean.getPercentageStyleColor()));
                        return;
                    }else{
                        seekBarLayout.setVisibility(GONE);
                        circularLayout.setVisibility(GONE);
                    }
                }

                valueLayout.setVisibility(VISIBLE);

                break;
            case MONEY:
                // MONEY fields whose suffix is the wan unit get a decimal filter built from "10",
                // and others one built from "6", both capped at 16 characters.
                if (StringUtils.isWanSuffix(container.getFieldBean())) {
                    valueEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("10"), new InputFilter.LengthFilter(16)});
                } else {
                    valueEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6"), new InputFilter.LengthFilter(16)});
                }

                valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                valueEdit.setOnFocusChangeListener(new FocusChangeHandler(container.getFieldBean()));

                break;

            case NOKNOW:
                setVisibility(GONE);
                break;
        }
    }
    /**
     * Reads the tag's value from global data, and only "0" marks the field complete. Both
     * tagComplete and originalTagComplete are set, so loading a completed tag does not count as a
     * change; any other value leaves both flags as they were.
     */
    private void applyTagFlag(String tag) {
        Map<String,Object> objectMap =  modelContext.getGlobalModelData();
        if (objectMap != null){
            String num = StrUtils.toText(objectMap.get(tag));
            if ("0".equals(num)){

                tagComplete = true;
                originalTagComplete = tagComplete;

                tagIv1.setImageResource(R.mipmap.a13_fp_yiwc);
                valueEdit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                compoundTextTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }
    /**
     * With tagging on, the field becomes complete only when every element's text is "100"; ["100",
     * "80"] leaves it unchanged, and tagComplete is never cleared here. Without tagging, the
     * elements are summed with DecimalUtils.addObject and the double sum is written as text, so 1
     * and 2.5 give "3.5" and 1 and 2 give "3.0".
     */
    @Override
    protected void onListChanged(List<Object> list) {
        super.onListChanged(list);
        if(container.getFieldBean().isAddTag()) {
            if(list != null && list.size() > 0) {
                boolean isComplete = true;
                for(Object o : list) {
                    if(!"100".equals(StrUtils.toText(o))) {
                        isComplete = false;
                    }
                }
                if(isComplete) {
                    tagComplete = true;

                    tagIv1.setImageResource(R.mipmap.a13_fp_yiwc);
                    valueEdit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    compoundTextTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        } else {
            if(list != null && list.size() > 0) {
                double sum = 0d;
                for(Object o : list) {
                    sum = DecimalUtils.addObject(sum, o);
                }
                setEditTextValue(sum + "");

            }
        }

    }

    /**
     * Despite its name, this reports whether the value differs from the original data. Inactive
     * tab fields, code-rule fields, the creator name fields and billStatus always report no
     * change. getValueMap uses the result to decide whether long numbers are truncated.
     */
    @Override
    public boolean isValueEmpty() {

        ModelFieldBean fieldBean = container.getFieldBean();

        if ((fieldBean.isTabSubField() && !currentTab) || fieldBean.isSetCodeRule() ||
                "createName".equals(fieldBean.getField()) || "createDepName".equals(fieldBean.getField()) ||
                "createOrgName".equals(fieldBean.getField())|| "billStatus".equals(fieldBean.getField())) {
            return false;
        }

        String originalValue = StrUtils.toText(container.getOriginalData());
        // Empty NUMBER or MONEY input yields 0.0f from getFormattedValue, which is why "0.0" is
        // accepted as empty next to "" when the original is null.
        String currentValue = StrUtils.toText(getFormattedValue(false));


        // 对于一个之前设置为空的输入框字段: 1.初始值：为null  2.当前值：为“”
        // 所以初始值为null，当前值为“”，此时不显示修改字样
        if(originalValue == null && ("".equals(currentValue) || "0.0".equals(currentValue))) return false;

        // Numbers are compared as floats, so an original "12" and a current "12.00" count as equal
        // and report no change.
        if (fieldBean.getFiledType() == FieldType.MONEY || fieldBean.getFiledType() == FieldType.NUMBER) {
            Float v1 = DecimalUtils.parseFloatSafe(originalValue);
            Float v2 = DecimalUtils.parseFloatSafe(currentValue);
            if (!NumberUtils.isFloatEqual(v1.floatValue(), v2.floatValue())) {
                return true;
            }
            return false;
        } else {
            // For text, a toggled tag counts as a change first; after that a null original means
            // no change, and otherwise the strings are compared exactly.
            if (originalTagComplete != tagComplete) {
                return true;
            }
            if (originalValue == null || originalValue.equals(currentValue)) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Returns an empty CheckInfo when the field passes. Modes 2 and 4 enforce required input,
     * modes 3, 4 and 5 apply the input rule, and mode 5, used on focus loss, can return the
     * previous error again. Exempt fields (inactive tab, code rule, billStatus) always pass.
     */
    @Override
    public CheckInfo validate(int mode) {

        ModelFieldBean fieldBean = container.getFieldBean();

        if (fieldBean.isTabSubField() && !currentTab) {
            return new CheckInfo();
        }
        if (fieldBean.isSetCodeRule()) {
            return new CheckInfo();
        }
        if("billStatus".equals(fieldBean.getField())) {
            return new CheckInfo();
        }

        if ((mode == 2 || mode == 4) && isNotNull() && "".equals(getEditTextValue())) {
            onCheckUpdated();
            // For a field inside a tab, the tab owner field is looked up by tabField, and the
            // showContent entry whose "id" equals tabUuid supplies the tab name for the message.
            // Without a match, the plain message is used.
            if (!TextUtils.isEmpty(container.getFieldBean().getTabField()) && !TextUtils.isEmpty(container.getFieldBean().getTabUuid()))
            {
                // 获取包含这个字段主类
                String bigCodeKey = container.getFieldBean().getTabField();
                ModelFieldBean bigFieldBean = modelContext.getGlobalModelBean().getFieldBeanByKey(bigCodeKey);
                if (bigFieldBean == null || bigFieldBean.getShowContent() == null) {
                    // 获取值出现错误，则返回原始提示
                    return createCheckInfo("请输入" + fieldBean.getAppFieldName());
                }
                // 出现错误，则弹出子项提示信息
                List<Map<String, Object>> show = bigFieldBean.getShowContent();
                Map<String, Object> obj;
                for (int i = 0 ; i < show.size(); i ++) {
                    obj = show.get(i);
                    String name = (String) obj.get("name");
                    String uuid = (String)(obj.get("id"));
                    if (uuid != null && uuid.equals(container.getFieldBean().getTabUuid())) {
                        return createCheckInfo("【" + name + "】中请输入" + fieldBean.getAppFieldName());
                    }
                }
                return createCheckInfo("请输入" + fieldBean.getAppFieldName());
            }
            return createCheckInfo("请输入" + fieldBean.getAppFieldName());
        }

        // inputRuleHelper exists only after refreshEditState has run with edit right, so in
        // read-only mode input rules are skipped.
        if (mode == 3 || mode == 4 || mode == 5) {
            // 输入校验
            String field = StrUtils.toText(getEditTextValue());
            if(container.isEditRight() && inputRuleHelper != null && !StrUtils.isEmpty(field) && !StrUtils.isEmpty(getEditTextValue()) ){
                boolean flag = inputRuleHelper.checkInputRule(field);
                if(!flag){
                    onCheckUpdated();
                    return createCheckInfo(inputRuleHelper.getRuleTxt());
                }
            }
        }

        // Mode 5 returns the previous error only when no edit has happened since; every other mode
        // clears lastCheckInfo so the next mode-5 check starts fresh.
        if (mode == 5) {
            if (lastCheckInfo != null && lastCheckInfo.isError() && !valueChanged) {
                onCheckUpdated();
                return lastCheckInfo;
            }
        } else {
            lastCheckInfo = null;
        }

        // The event carries the activity's hash code so that it applies to this screen; afterwards
        // the field passes.
        if (checkInfo != null && checkInfo.isError()) {
            //清除之前的错误位置跳转定位信息
            RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
        }
        return new CheckInfo();
    }

    /**
     * Applies error styling: the key turns Z19 and the row background color_ffefef. It also clears
     * valueChanged, so a mode-5 check can repeat this error until the user edits again.
     */
    @Override
    protected void onCheckUpdated() {
        super.onCheckUpdated();
        valueChanged = false;
        keyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
        compoundPrefixTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
        contentLayout.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.color_ffefef));
    }

    /**
     * The key is ignored; the field's only value is returned, in the same form used for
     * submission.
     */
    @Override
    public Object getFieldValue(String key) {
        return getFormattedValue(false);
    }

    /**
     * Returns null for inactive tab fields and billStatus, so they add nothing to the submission.
     * A non-empty value is stored under both the tab main key and the field key; numbers longer
     * than 16 characters are truncated only when isValueEmpty reports a change.
     */
    @Override
    public Map<String, Object> getValueMap(int mode) {

        if (container.getFieldBean().isTabSubField() && !currentTab) {
            return null;
        }
        if("billStatus".equals(container.getFieldBean().getField())) {
            return null;
        }

        Map<String, Object> map = new HashMap<>();

        String value = valueEdit.getRealValue();
        if (value != null && !"".equals(value)) {
            boolean change = isValueEmpty();
            map.put(container.getFieldBean().getTabMainFieldKey(), getFormattedValue(change));
            map.put(container.getFieldBean().getField(), getFormattedValue(change));
        }

        // TEXT fields always submit their completion flag, under "completeFlag" for text tags or
        // under the flag bean's field, even when the text itself is empty.
        if(container.getFieldBean().getFiledType() == FieldType.TEXT) {
            int flag = getCompleteFlag();
            if(container.getFieldBean().isTextAddTag()){
                map.put("completeFlag", flag);
            }else if(container.getFieldBean().getFlagBean() != null) {
                map.put(container.getFieldBean().getFlagBean().getField(), flag);
            }
        }

        // The manual-modification entry is written whenever manualModification is "1".
        if((isValueEmpty() && "1".equals(manualModification)) || "1".equals(manualModification)) {
            map.put(container.getFieldBean().getField() + "_manual_modification", manualModification);
        }

        if (this.relationData != null && this.relationData.size() > 0) {
            // 存在relationData字段，则添加到数据中
            map.put(container.getFieldBean().getField() + ModelKey.RELATIONDATA, this.relationData);
        }

        return map;
    }


    /**
     * Each matching condition overwrites the previous instruction, so the last one listed wins: a
     * field that has both a default and a code rule reports "设置了编码规则，不支持".
     */
    @Override
    public CollectDataBean getCollectSubmitData() {
        ModelFieldBean fieldBean = container.getFieldBean();
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setPercentFlag(fieldBean.getPercentFlag());
        if (fieldBean.isTextAddTag()){
            collectDataBean.setCollectInstructions("字段设置的控件不支持");
        }
        if(defaultValueApplied){
            collectDataBean.setCollectInstructions("设置了默认填写，不支持");
        }
        if (fieldBean.isSetCodeRule()){
            collectDataBean.setCollectInstructions("设置了编码规则，不支持");
        }
        if(!"".equals(fieldBean.getGetObjField())){
            collectDataBean.setCollectInstructions("设置了自动取值，不支持");
        }
        if(fieldBean.isHasTotalDestField()){
            collectDataBean.setCollectInstructions("设置了汇总关系，不支持");
        }

        if(fieldBean.isCalcuationSrcField()){
            collectDataBean.setCollectInstructions("设置了计算公式，不支持");
        }
        return collectDataBean;
    }

    /**
     * Fills the field only while it is visible, editable and still empty, so an existing value is
     * never overwritten.
     */
    public void setValueIfNeeded(Object value) {
        if (isVisibleByControl() && container.isEditRight()) {

           if("".equals(getEditTextValue()) && value != null) {
               setViewValue(value);
           }

        }

    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    public String getSummaryValue(){
        if (TextUtils.isEmpty(getEditTextValue())){
            return "";
        }else {
            return getEditTextValue();
        }
    }

    /**
     * Converts the text into its submitted form. The code-rule placeholder becomes "". NUMBER and
     * MONEY give 0.0f when empty, otherwise a BigDecimal, with "0" used when parsing fails. When
     * change is true and the plain string exceeds 16 characters, it is cut to 16:
     * "12345678901234.5678" becomes 12345678901234.5. Other text turns null into "".
     */
    private Object getFormattedValue(boolean change) {
        String value = valueEdit.getRealValue();

        if (container.getFieldBean().isSetCodeRule()) {
             if ("自动生成".equals(value)) {
                value = "";
            }
        } else {
            if (container.getFieldBean().getFiledType() == FieldType.MONEY || container.getFieldBean().getFiledType() == FieldType.NUMBER) {
                if (TextUtils.isEmpty(value)) {
                    return 0.0f;
                }

                BigDecimal bigDecimal = DecimalUtils.parseDecimalOrDefault(value, "0");
                String plainValue = bigDecimal.toPlainString();

                if (plainValue.length() > 16 && change) {
                    return DecimalUtils.parseDecimalOrDefault(plainValue.substring(0, 16), "0");
                }

                return bigDecimal;
            }

            if (value == null) {
                value = "";
            }
        }

        return value;
    }

    /**
     * The tag is switched from outside only for tag fields linked to a progress field.
     */
    public void setTextTagValue(boolean tag) {
        if (container.getFieldBean().isAddTag() &&  container.getFieldBean().isRelevanceProgress() ){//有标记字段并且连接了进度条
            setTagComplete(tag);//切换状态
        }
    }

    /**
     * Sets the tag state, lets linked progress views restore or keep their data, and updates the
     * icon. With empty text it returns after the icon, leaving the paint flags unchanged;
     * otherwise the text is rewritten and strike-through is added or cleared.
     */
    private void setTagComplete(boolean complete) {
        tagComplete = complete;
        if(tagComplete) {
            if (container.getFieldBean().isRelevanceProgress()){//有关联进度条
                setProgressRestore(true);
            }
            tagIv1.setImageResource(R.mipmap.a13_fp_yiwc);
            if(TextUtils.isEmpty(getEditTextValue())) {
                return;
            }
            setEditTextValue(getEditTextValue());
            valueEdit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            compoundTextTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            if (container.getFieldBean().isRelevanceProgress()){//有关联进度条
                setProgressRestore(false);
            }
            tagIv1.setImageResource(R.mipmap.a00_04_xuanzf);
            if(TextUtils.isEmpty(getEditTextValue())) {
                return;
            }
            setEditTextValue(getEditTextValue());
            valueEdit.getPaint().setFlags(0);
            compoundTextTv.getPaint().setFlags(0);
        }
    }

    /**
     * Locks NUMBER or MONEY roll-up fields that have other or sub destinations. It never
     * re-enables input; refreshEditState does that before its own checks.
     */
    @Override
    public void updateView() {
        ModelFieldBean fieldBean = container.getFieldBean();
        FieldType fieldType = fieldBean.getFiledType();
        if ((fieldType == FieldType.NUMBER || fieldType == FieldType.MONEY) && fieldBean.isHasTotalDestField()) {
                if (fieldBean.isHasOtherDestField()){
                    valueEdit.setEnabled(false);
                    valueEdit.setFocusable(false);
                    compoundTextTv.setEnabled(false);
                    compoundTextTv.setFocusable(false);
                    return;
                }
                if (hasSubDestField()) {
                    valueEdit.setEnabled(false);
                    valueEdit.setFocusable(false);
                    compoundTextTv.setEnabled(false);
                    compoundTextTv.setFocusable(false);

                }
        }
    }

    @Override
    public String getMainTextValue() {
        return TextUtils.isEmpty(getEditTextValue()) ? "" : getEditTextValue();
    }

    /**
     * 获取文本字段完成标识
     * @return 1-未完成，0-完成
     */
    public int getCompleteFlag() {
        return tagComplete ? 0 : 1;
    }

    private boolean refreshMilePo() {
        // 明细，子项 打开
        return container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_SUB;
    }

    /**
     * For the interface icon, type "1" opens the OCR scan screen with the interface id, and other
     * types fetch the external field with an empty delegate. Read-only views respond only when
     * they have show right and the type is "2".
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_field_ocr_img:

                if (container.isEditRight()) {
                    if ("1".equals(container.getFieldBean().getInterfaceType())) {
                        ModelIntent modelIntent = getBaseIntent();
                        modelIntent.putItemMap("interfaceId", container.getFieldBean().getRefInterfaceId());
                        OcrScanActivty.start(container.getActivity(), modelIntent);
                    } else if ("2".equals(container.getFieldBean().getInterfaceType())) {

                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object data) {

                            }
                        });

                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);

                    } else {
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object data) {

                            }
                        });

                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);
                    }

                } else {
                    if (!container.isShowRight() || !"2".equals(container.getFieldBean().getInterfaceType())) {
                        return;
                    }
                    getExternalInterfaceHelper().setDelegate(new DataCallback() {
                        @Override
                        public void onResult(Object data) {

                        }
                    });

                    getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(), true);
                }

                break;
            // With edit right, a tap flips the tag, updates linked progress views, rewrites
            // non-empty text, swaps the icon, and applies strike-through through updateUnderline.
            // Read-only views with edit power on a task-type model go through the server with
            // startTaskFlow instead.
            case R.id.model_field_tag_img1:


                if(container.isEditRight()) {
                    if(tagComplete) {
                        tagComplete = false;
                        if (container.getFieldBean().isRelevanceProgress()){//有关联进度条
                            setProgressRestore(false);
                        }
                        if(!TextUtils.isEmpty(getEditTextValue())) {
                            setEditTextValue(getEditTextValue());
                        }
                    } else {
                        tagComplete = true;
                        if (container.getFieldBean().isRelevanceProgress()){//有关联进度条
                            setProgressRestore(true);
                        }
                        if(!TextUtils.isEmpty(getEditTextValue())) {
                            setEditTextValue(getEditTextValue());
                        }
                    }
                    tagIv1.setImageResource(tagComplete ? R.mipmap.a13_fp_yiwc : R.mipmap.a13_fp_weiwc);

                    updateUnderline();

                } else {//非编辑状态
                    if(container.getEditPower() && modelContext != null && modelContext.getGlobalModelBean() != null
                            && modelContext.getGlobalModelBean().getMdInfo().isTaskType()) {
                        startTaskFlow();
                    }
                }

                break;
            case R.id.model_relevance_add_iv:
                //手动关联
                skipManualRelation2(true);
                break;
            default:
                break;
        }
    }

    /**
     * The relevance detail manager is given this container and context before the helper shows the
     * related records.
     */
    private void showRelationDetail() {
        ModelRelevanceDetailManager.get().initSkipParam(container, modelContext);
        getRelationShowHelper().relationShow(container,modelContext,getBaseIntent());
    }

    /**
     * Tells every PROGRESS field in the model to restore or keep its old data, but only for tag
     * fields linked to progress. Each PROGRESS field view is cast to ModelProgressView, so every
     * view registered for that type must be one.
     */
    private void setProgressRestore(boolean tagComplete) {//判断是否还原
        if (modelContext != null){
            if(container.getFieldBean().isAddTag() &&  container.getFieldBean().isRelevanceProgress() ){//有关联进度条
                Map<String, ModelBaseInfo> infoMap = modelContext.getGlobalModelInfo().getFieldInfoMap();
                if (infoMap != null) {
                    for (Map.Entry<String, ModelBaseInfo> entry : infoMap.entrySet()) {
                        if (entry.getValue().getFieldBean().getFiledType() == FieldType.PROGRESS) {
                            ModelBaseInfo progressInfo = entry.getValue();
                            if (progressInfo != null && progressInfo instanceof ModelFieldInfo) {
                                BaseModelView fieldView = ((ModelFieldInfo)progressInfo).getFieldView();
                                if (fieldView != null){
                                    ((ModelProgressView)fieldView).setRestoreOldData(tagComplete);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Writes the computed value unless the user changed it by hand, and in DETAIL pages only while
     * editable. Extrude listeners are notified either way.
     */
    @Override
    public void skipNextCalculation(String userData) {
        super.skipNextCalculation(userData);
        if (!"1".equals(manualModification) && (container.getModelType() != ModelType.DETAIL || container.isEditRight())) {
            setViewValue(userData);
        }
        notifyExtrudeListeners();
    }

    @Override
    public void setMappingValue(Object data) {
        super.setMappingValue(data);
        if(data != null) {
            if("".equals(StrUtils.toText(data))) {
                return;
            }
            if(container.getFieldBean().isSetCodeRule()) {
                return;
            }
            setViewValue(data);
        }

    }

    /**
     * With edit right, gaining focus records the value and clears error coloring. Losing focus
     * runs validate(5), keeps the error styling when it fails, and calls loadRelationData when the
     * value differs from the one recorded on focus.
     */
    class FocusChangeHandler extends ModelNumberFocusListener {

        private String originalValue;

        public FocusChangeHandler(ModelFieldBean fieldBean) {
            super(fieldBean);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (container.isEditRight()) {
                if(hasFocus) {
                    originalValue = valueEdit.getRealValue();
                    resetTextColor();
                } else {
                    CheckInfo check = validate(5);
                    if(check == null || !check.isError()) {
                        resetTextColor();
                    }
                    if (!originalValue.equals(valueEdit.getRealValue())) {

                        // hasValue tells loadRelationData whether the field now holds text or was
                        // cleared.
                        boolean hasValue = !TextUtils.isEmpty(valueEdit.getRealValue());
                        loadRelationData(hasValue);
                    }
                }
            }
        }
    }

    /**
     * Registers this view's callbacks on the shared TaskCompleteManager, then reopens the task if
     * it is complete or finishes it if not. A success flips the tag, and hints are shown as HTML.
     * The record id comes from global data "id" and may be null.
     */
    private void startTaskFlow() {

        TaskCompleteManager.getInstance().setListener(new TaskCompleteManager.TaskCompleteListener() {
            @Override
            public void showLoading() {
                container.getActivity().getLoadDialog().show();
            }

            @Override
            public void hideLoading() {
                container.getActivity().getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess() {
                setTagComplete(!tagComplete);
            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void showHint(String msg) {
                getContainerList(msg);
            }
        });
        if(modelContext != null) {
            Map<String, Object> dataMap = modelContext.getGlobalModelData();
            String identity = null;
            if (dataMap != null && dataMap.containsKey("id")) {
                identity = StrUtils.toText(dataMap.get("id"));
            }
            if(tagComplete){

                TaskCompleteManager.getInstance().reopenTask(identity, container.getTemplateId());
            } else {

                TaskCompleteManager.getInstance().finishTask(identity, container.getTemplateId());
            }
        }
    }

    /**
     * 提示。
     */
    private void getContainerList(String html) {
        BaseCommonDialog dialog = new BaseCommonDialog(getContext());
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setHtmlText(html);
        dialog.showTitle("提示");
        dialog.hideOperaBtn();
    }

    private String getEditTextValue() {
        return valueEdit.getRealValue();
    }

    /**
     * A String is kept raw while its display form comes from StringUtils.getModifyTextValue; a
     * SpannableString is used for both. Values of any other type are ignored.
     */
    private void setEditTextValue(Object value) {
        if(value instanceof String) {
            String modifyValue = StringUtils.getModifyTextValue(container.getFieldBean(), StrUtils.toText(value));
            valueEdit.setOriginalText(StrUtils.toText(value), modifyValue);
            compoundTextTv.setText(modifyValue);
        } else if (value instanceof SpannableString) {
            valueEdit.setOriginalText((SpannableString)value, (SpannableString)value);
            compoundTextTv.setText((SpannableString)value);
        }
    }

    /**
     * Clears both layouts once data loading finishes, without touching tag or flag state.
     */
    @Override
    public void onDataLoaded() {
        valueEdit.setOriginalText("", "");
        compoundTextTv.setText("");
    }

    /**
     * Only the leave-balance field responds. It finds the leave-type selector in the same area,
     * binds the balance listener and copies a non-empty balance into this field.
     */
    public void refreshLeaveBalance() {
        if (ModelKey.LEAVESURPLUSTIME.equals(container.getFieldKey())) {
            ModelViewInfo globalModelView = modelContext.getGlobalModelView();
            if (globalModelView != null) {
                BaseModelView leaveTypeView = globalModelView.getViewByArea(container, ModelKey.LEAVETYPE);
                if (leaveTypeView != null && leaveTypeView instanceof ModelSelectView) {
                    ModelSelectView selectView = (ModelSelectView) leaveTypeView;
                    bindVacationListener(selectView);
                    String leaveBalance = selectView.getLeaveBalance();
                    if (!TextUtils.isEmpty(leaveBalance)) {
                        setEditTextValue(leaveBalance);
                    }
                }
            }
        }
    }

    /**
     * Called from setDisplayValue, so the leave-balance field rebinds to its leave-type selector
     * every time it is displayed; it copies no value.
     */
    public void bindLeaveTypeListener() {
        if (ModelKey.LEAVESURPLUSTIME.equals(fieldBean.getField())) {
            ModelViewInfo globalModelView = modelContext.getGlobalModelView();
            if (globalModelView != null) {
                BaseModelView leaveTypeView = globalModelView.getViewByArea(container, ModelKey.LEAVETYPE);
                if (leaveTypeView != null && leaveTypeView instanceof ModelSelectView) {
                    bindVacationListener((ModelSelectView) leaveTypeView);
                }
            }
        }
    }

    /**
     * The field's top-level visibility follows whether the selected leave type allows a balance.
     */
    public void bindVacationListener(ModelSelectView selectView) {
        selectView.checkBalanceEnable(new VacationDSListener() {
            @Override
            public void isBalanceEnable(boolean enable) {
                setTopLevelVisible(enable);
            }
        });
    }

    /**
     * Handles only the three duration fields. The cached type id and time are refreshed from their
     * views only when those views return non-empty values. A query runs when a time exists and
     * either a type id exists or the field is the sell-time duration, which does not need one.
     */
    public void calculateAttendance() {
        if (ModelKey.LEAVELONGTIME.equals(container.getFieldKey()) || ModelKey.SELLLONGTIME.equals(container.getFieldKey())
                || ModelKey.OVERTIMELONGTIME.equals(container.getFieldKey())) {
            String resourceDataId = getAttendanceResourceDataId();
            if (!StrUtils.isEmpty(resourceDataId)) {
                attendanceResourceDataId = resourceDataId;
            }
            String time = getAttendanceTime();
            if (!StrUtils.isEmpty(time)) {
                attendanceTime = time;
            }
            if (!StrUtils.isEmpty(attendanceTime)
                    && (!StrUtils.isEmpty(attendanceResourceDataId) || container.getFieldKey().equals(ModelKey.SELLLONGTIME))) {
                queryAttendanceDuration();
            }
        }
    }

    /**
     * Maps each duration field to its type selector key, such as leave duration to leave type, and
     * reads the selected id. It returns null when the view is missing or is not a ModelSelectView.
     */
    private String getAttendanceResourceDataId() {
        String selectValueId = null;
        String typeKey = ModelKey.LEAVELONGTIME.equals(container.getFieldKey()) ? ModelKey.LEAVETYPE
                : ModelKey.SELLLONGTIME.equals(container.getFieldKey()) ? ModelKey.SELLTIMETYPE
                : ModelKey.OVERTIMELONGTIME.equals(container.getFieldKey()) ? ModelKey.OVERTIMETYPE : null;
        ModelViewInfo globalModelView = modelContext.getGlobalModelView();
        if (globalModelView != null) {
            BaseModelView typeView = globalModelView.getViewByArea(container, typeKey);
            if (typeView != null && typeView instanceof ModelSelectView) {
                selectValueId = ((ModelSelectView) typeView).getSelectValueId();
            }
        }
        return selectValueId;
    }

    /**
     * Same mapping as the type lookup, but it reads the time from the matching ModelDateView.
     */
    private String getAttendanceTime() {
        String time = null;
        String timeKey = ModelKey.LEAVELONGTIME.equals(container.getFieldKey()) ? ModelKey.LEAVETIME
                : ModelKey.SELLLONGTIME.equals(container.getFieldKey()) ? ModelKey.SELLTIME
                : ModelKey.OVERTIMELONGTIME.equals(container.getFieldKey()) ? ModelKey.OVERTIMETIME : null;
        ModelViewInfo globalModelView = modelContext.getGlobalModelView();
        if (globalModelView != null) {
            BaseModelView timeView = globalModelView.getViewByArea(container, timeKey);
            if (timeView != null && timeView instanceof ModelDateView) {
                time = ((ModelDateView) timeView).getAttendanceTime();
            }
        }
        return time;
    }

    public String getFieldName() {
        return keyTxt.getText().toString();
    }

    /**
     * The callback writes the returned hours into this field and the days into the same-area
     * field. The time must split on "," into at least two parts, for example "start,end", and both
     * parts must format to "yyyy-MM-dd HH:mm:ss", otherwise no query is sent.
     */
    private void queryAttendanceDuration() {
        if (attendanceHelper != null && attendanceTime != null) {
            attendanceHelper.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    if (data != null && data instanceof AttendanceCalculateBean) {
                        attendanceCalculateBean = (AttendanceCalculateBean) data;
                        setViewValue(attendanceCalculateBean.getHours());
                        setSameAreaValue(attendanceCalculateBean.getDays());
                    }
                }
            });
            // 时间格式为 "开始时间,结束时间"
            String[] times = attendanceTime.split(",");
            if (times.length > 1) {
                String startTime = DateUtils.formatDate(times[0], "yyyy-MM-dd HH:mm:ss");
                String endTime = DateUtils.formatDate(times[1], "yyyy-MM-dd HH:mm:ss");
                if (startTime != null && endTime != null) {
                    attendanceHelper.queryAtteandanceTimeduration(startTime, endTime, container.getFieldKey(),
                            attendanceResourceDataId, container.getVersion(), container.getTemplateId());
                }
            }
        }
    }

    /**
     * Acts only when the key color is not already Z11. It drops the error background and restores
     * the key color from the extrude-color tag, or Z11 when no tag is set. setBackground exists
     * only from API 16, which is why older devices use setBackgroundDrawable.
     */
    private void resetTextColor() {
        if (ResourceUtils.getColor(getContext(), R.color.Z11) != keyTxt.getCurrentTextColor()) {
            if (Build.VERSION.SDK_INT < 16) {
                contentLayout.setBackgroundDrawable(null);
            } else {
                contentLayout.setBackground(null);
            }
            int keyColor = NumberUtils.colorOrDefault(keyTxt.getTag(R.id.value_extrude_color),
                    ResourceUtils.getColor(getContext(), R.color.Z11));
            keyTxt.setTextColor(keyColor);
            compoundPrefixTv.setTextColor(keyColor);
        }
    }

    /**
     * Only results with request code 1008 that carry an item object are handed to the OCR data
     * helper.
     */
    @Override
    public void onModelResult(int requestCode, ModelIntent intent) {
        if (requestCode == 1008 && intent.isHasItemObj()) {
            getOcrReturnDataHelper().setModelOCRViewData((List) intent.getItemObj());
        }
    }

    public List<String> getSkipList() {
        if (skipList == null) {
            skipList = new ArrayList<>();
        }
        return skipList;
    }

    /**
     * Receives FieldControl callbacks from valueEdit: setFocusField on text changes, plus the
     * required, read-only and field-bean queries.
     */
    class  ValueChangeListener implements FieldControl {

        @Override
        public void setFocusField(String key) {

            // Text that was not set programmatically counts as a manual edit unless the field
            // keeps computing after edits.
            if(!valueEdit.isUnHandText() && !container.getFieldBean().isContinueCompute()) {
                manualModification = "1";
            }
            if (!initialized) {

                valueChanged = true;

                // When relationFilled or pendingRefresh is set and the change was programmatic,
                // one flag is consumed (relationFilled first) and applyRelationSet is skipped. Any
                // other change applies relation sets unless skipCalculation is on.
                if(relationFilled  ||  pendingRefresh) {
                    if (valueEdit.isUnHandText()) {
                        if (relationFilled) {
                            relationFilled = false;
                        } else if (pendingRefresh) {
                            pendingRefresh = false;
                        }

                    }else {
                        if (!skipCalculation) {
                            applyRelationSet();
                        }
                    }
                }else {
                    if (!skipCalculation) {
                        applyRelationSet();
                    }
                }


                // Roll-ups, calculations and extrude listeners run for every change handled here,
                // and updatePercentView runs even while initialized is true.
                refreshGatherFields();

                calculateField(valueEdit.isUnHandText());

                notifyExtrudeListeners();

            }
            updatePercentView();
        }

        /**
         * Returns the initialized flag directly.
         */
        @Override
        public boolean isRequired() {
            if (initialized) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * True only with edit right and when refreshSelectVisible allows typing;
         * refreshSelectVisible already requires edit right.
         */
        @Override
        public boolean isReadOnly() {
            return container.isEditRight() && refreshSelectVisible();
        }

        @Override
        public ModelFieldBean getFieldBean2() {
            return container.getFieldBean();
        }
    }

    /**
     * Turning search on adds "企业搜索" once and marks the field, but only with edit right. Turning it
     * off removes the entry and the mark, and does not re-enable valueEdit.
     */
    public void setTycSearch(boolean show) {
        if(show) {
            if(container.isEditRight() && !getSkipList().contains("企业搜索")) {
                container.getFieldBean().setTycSearchField(true);
                getSkipList().add("企业搜索");
                valueEdit.setEnabled(false);   // locked as refreshEditState locks it: the touch goes to the row's 企业搜索
            }
        } else {
            if(getSkipList().contains("企业搜索")) {
                container.getFieldBean().setTycSearchField(false);
                getSkipList().remove("企业搜索");
            }
        }
    }

    /**
     * Sends all submit data from the TycLetterControl instance together with the interface id to
     * the OCR service. A returned list is mapped onto the model's fields.
     */
    final void setOcrCallBack(boolean isCamera) {
        getOcrServiceHelper().setDelegate(new DataCallback() {
            @Override
            public void onResult(Object data) {
                if (data != null && data instanceof List) {
                    getOcrReturnDataHelper().setModelOCRViewData((List<Map<String, Object>>) data);
                }
            }
        });

        getOcrServiceHelper().getOcrData(TycLetterControl.getInstance(container.getActivity().getApplicationContext()).getSubmitAllData(), container.getFieldBean().getRefInterfaceId(), isCamera);
    }

    /**
     * Created on first use with the activity and reused afterwards.
     */
    public RelationShowHelper getRelationShowHelper() {
        if (relationShowHelper == null) {
            relationShowHelper = new RelationShowHelper(container.getActivity());
        }
        return relationShowHelper;
    }

    public OcrReturnDataHelper getOcrReturnDataHelper() {
        if (ocrReturnDataHelper == null) {
            ocrReturnDataHelper = new OcrReturnDataHelper(modelContext, container);
        }
        return ocrReturnDataHelper;
    }

    public OcrServiceHelper getOcrServiceHelper() {
        if (ocrServiceHelper == null) {
            ocrServiceHelper = new OcrServiceHelper(container.getActivity());
        }

        return ocrServiceHelper;
    }

    /**
     * The view configuration is set only once, when the helper is created.
     */
    public ExternalInterfaceHelper getExternalInterfaceHelper() {
        if (externalInterfaceHelper == null) {
            externalInterfaceHelper = new ExternalInterfaceHelper(container.getActivity());
            externalInterfaceHelper.setViewConfig(container, modelContext.getGlobalModelView());
        }
        return externalInterfaceHelper;
    }

    /**
     * process runs only once, when the helper is created, so later calls reuse the ids computed
     * then.
     */
    public DataIdHelper getDataIdHelper() {
        if(dataIdHelper == null) {
            dataIdHelper = new DataIdHelper(container.getActivity());
            dataIdHelper.process(container, modelContext);
        }
        return dataIdHelper;
    }

    /**
     * Multiplies the compound texts' pixel sizes and the text width by scale; 20px at 1.5 becomes
     * 30px, and a scale of 1 changes nothing.
     */
    public void setCompoundSize(float scale) {
        if(scale != 1) {
            compoundPrefixTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundPrefixTv.getTextSize() * scale);
            compoundTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundTextTv.getTextSize() * scale);
            compoundSuffixTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundSuffixTv.getTextSize() * scale);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) compoundTextTv.getLayoutParams();
            params.width = (int)(params.width * scale);
        }
    }
    /**
     * Rebuilds everything that depends on edit right. The skip list is cleared first because later
     * steps only append. Controls are re-enabled so that a switch from read-only back to edit
     * starts clean, then input type, input rules, the interface icon, the hint, the jump icons and
     * skip entries are applied, and refreshSelectVisible locks input last.
     */
    @Override
    public void refreshEditState() {
        getSkipList().clear();
        //防止编辑->显示 重新设置是否可编辑
        valueEdit.setEnabled(true);
        valueEdit.setFocusable(true);
        valueEdit.setFocusableInTouchMode(true);
        compoundTextTv.setEnabled(true);
        compoundTextTv.setFocusable(true);
        compoundTextTv.setFocusableInTouchMode(true);
        setValueColor(ResourceUtils.getColor(getContext(),R.color.Z12), true);
        keyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
        compoundPrefixTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));


        applyInputType();

        if (container.isEditRight()) {

            //输入校验
            inputRuleHelper = new InputRuleHelper(container,modelContext);
            // When an input rule text exists, tapping either label shows it in full.
            String field = inputRuleHelper.getRuleTxt();
            if (!StrUtils.isEmpty(field)) {
                keyTxt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FullFieldDialog.show(container.getActivity(), StrUtils.toText(field));
                    }
                });
                compoundPrefixTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FullFieldDialog.show(container.getActivity(), StrUtils.toText(field));
                    }
                });
            }

        } else {
            keyTxt.setOnClickListener(null);
            compoundPrefixTv.setOnClickListener(null);

        }

        valueEdit.setCanEdit(container.isEditRight());

        applyDefaultAuto();

        // Uses the field instructions as the hint when non-empty, otherwise "请输入" in edit mode and
        // "" when read-only.
        valueEdit.setHint(!"".equals(fieldBean.getInstructions()) ? fieldBean.getInstructions() : (container.isEditRight() ? "请输入" : ""));

        // In detail pages, roll-up and breakdown fields get a jump icon and a skip entry that open
        // the summary screen; roll-ups take precedence over breakdowns.
        if ((fieldBean.isHasTotalDestField() || fieldBean.isFenjieField()) && refreshMilePo()) {
            tagIv1.setImageResource(R.mipmap.a00_04_xyd1);
            tagIv1.setVisibility(VISIBLE);
            tagIv1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (fieldBean.isHasTotalDestField()) {
                        refreshSelectEdit();
                    } else {
                        refreshSelectNotNull();
                    }
                }
            });

            if (fieldBean.isHasTotalDestField()) {
                getSkipList().add("汇总来源");
            } else {
                getSkipList().add("分解数据");
            }
        }


        // Each read-only action (single sign-on, relation view, phone, link) colors the value Z6
        // and adds its own skip entry, so several can be offered together.
        if (!container.isEditRight() && container.getFieldBean().isEnableChangeAccount()) {
            setValueColor(ResourceUtils.getColor(getContext(),R.color.Z6), true);
            compoundTextTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            getSkipList().add("单点登录");
        }
        if (fieldBean.isRelationShow() && !container.isEditRight()) {
            setValueColor(ResourceUtils.getColor(getContext(),R.color.Z6), true);
            compoundTextTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            getSkipList().add("关联查看");
        }

        // The manual relation icon is shown only in edit mode for manual-relation fields, and its
        // listener is removed otherwise.
        if (fieldBean.isRelationAdd() && container.isEditRight() && container.getFieldBean().isManualRelationField()){//编辑态并且为可手动关联字段，可以跳转选择单据
            relevanceAddIv.setVisibility(VISIBLE);
            relevanceAddIv.setOnClickListener(this);
        }else{
            relevanceAddIv.setVisibility(GONE);
            relevanceAddIv.setOnClickListener(null);
        }
        if (!container.isEditRight() && fieldBean.canCallPhone()) {
            setValueColor(ResourceUtils.getColor(getContext(),R.color.Z6), true);
            compoundTextTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            getSkipList().add("拨打电话");
        }
        if (!container.isEditRight() && fieldBean.canOpenWeb()) {
            setValueColor(ResourceUtils.getColor(getContext(),R.color.Z6), true);
            compoundTextTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
            getSkipList().add("打开链接");
        }
        if(container.isEditRight() && container.getFieldBean().isTycSearchField()){
            getSkipList().add("企业搜索");
        }

        // Locks both layouts when refreshSelectVisible says typing is not allowed, overriding the
        // enabling done at the start of this method.
        if(!refreshSelectVisible()) {
            valueEdit.setEnabled(false);
            valueEdit.setFocusable(false);
            compoundTextTv.setEnabled(false);
            compoundTextTv.setFocusable(false);

        }

        initRelationLook();

        // Extrude display is refreshed here only while initialized is false.
        if(!initialized) {
            refreshExtrudeShow();
        }

    }

    /**
     * Applies extrude styling: "1" in isBold makes the value and key bold, and isUnderline is
     * stored and applied. A special color sets both colors as extrude colors; without one, the
     * stored value_color tags are restored, falling back to Z12.
     */
    @Override
    public void setExtrudeShow(Map<String, Object> extrudeShow) {
        super.setExtrudeShow(extrudeShow);
        String bold = MapUtils.getString(extrudeShow, "isBold");
        String underline = MapUtils.getString(extrudeShow, "isUnderline");
        String specialColor = MapUtils.getString(extrudeShow, "specialColor");
        if ("1".equals(bold)) {
            valueEdit.getPaint().setFakeBoldText(true);
            valueEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            keyTxt.getPaint().setFakeBoldText(true);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            valueEdit.getPaint().setFakeBoldText(false);
            valueEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            keyTxt.getPaint().setFakeBoldText(false);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        underlineFlag = underline;
        updateUnderline();

        if(!TextUtils.isEmpty(specialColor)) {
            setValueColor(Color.parseColor(specialColor), false);
            setKeyColor(Color.parseColor(specialColor), false);
        } else {
            setValueColor(NumberUtils.colorOrDefault(valueEdit.getTag(R.id.value_color),
                    ResourceUtils.getColor(getContext(), R.color.Z12)), true);
            setKeyColor(NumberUtils.colorOrDefault(keyTxt.getTag(R.id.value_color),
                    ResourceUtils.getColor(getContext(), R.color.Z12)), true);
        }



    }

    /**
     * Combines underline and tag state. Underline with a complete tag adds both strike-through and
     * underline, underline alone adds only underline, and a complete tag alone adds
     * strike-through. When neither applies, all flags and the key underline are cleared.
     * setPaintFlags replaces every existing flag.
     */
    private void updateUnderline() {


        if ("1".equals(underlineFlag) && tagComplete) {
            valueEdit.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            setUnderlineText(keyTxt, true);
            compoundTextTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else if ("1".equals(underlineFlag)) {
            valueEdit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            setUnderlineText(keyTxt, true);
            compoundTextTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            if(tagComplete) {
                valueEdit.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                compoundTextTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                valueEdit.setPaintFlags(0);
                keyTxt.setPaintFlags(0);
                setUnderlineText(keyTxt, false);
                compoundTextTv.setPaintFlags(0);
            }
        }
    }

    /**
     * With compute true the color becomes the base color in value_color and any extrude color is
     * cleared; with false it is stored only as the extrude color, and the base color is kept for
     * later restoring.
     */
    private void setValueColor(int valueColor,boolean compute) {

        valueEdit.setTextColor(valueColor);


        if(compute) {
            valueEdit.setTag(R.id.value_color, valueColor);
            valueEdit.setTag(R.id.value_extrude_color, null);
        } else {
            valueEdit.setTag(R.id.value_extrude_color, valueColor);
        }
    }


    /**
     * Mirrors the text in the NUMBER percentage views: style "1" moves the bar and appends "%",
     * and style "2" updates the circle.
     */
    private void updatePercentView() {
        if(container.getFieldBean().getFiledType() == FieldType.NUMBER){
            if("1".equals(fieldBean.getPercentageStyle())){
                seekBar.setProgress(valueEdit.getRealValue());
                seekBarTv.setText(valueEdit.getText()+"%");
            }else if("2".equals(fieldBean.getPercentageStyle())){
                StrUtils.toText(valueEdit.getRealValue());
                progressCircular.setPercentStr(valueEdit.getText().toString());
                progressTv.setText(valueEdit.getText()+"%");
                // The separate percent label is hidden when the circle's text content has at most
                // three characters and shown for longer text.
                if(progressCircular.getTextContent().length()<=3){
                    progressTv.setVisibility(GONE);
                }else {
                    progressTv.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Same tagging rule as setValueColor, applied to the key label.
     */
    private void setKeyColor(int valueColor,boolean compute) {

        keyTxt.setTextColor(valueColor);


        if(compute) {
            keyTxt.setTag(R.id.value_color, valueColor);
            keyTxt.setTag(R.id.value_extrude_color, null);
        } else {
            keyTxt.setTag(R.id.value_extrude_color, valueColor);
        }
    }


    /**
     * Underlining wraps the whole current text in one span; removing it resets the text to a plain
     * string, which drops every span.
     */
    private void setUnderlineText(TextView textView, boolean underline) {
        if(underline) {
            SpannableString spannableString = new SpannableString(textView.getText());
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(textView.getText().toString());
        }
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_text;
    }

    /**
     * Shows the loading dialog, queries the control standard value with the main, detail and sub
     * ids and field from DataIdHelper, then shows a result dialog on success or a failure prompt
     * with the server message. The loading dialog closes on completion or error.
     */
    class DataIdClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            container.getActivity().showLoadDialog(LoadingTip.LOAD);

            ApiManager.getReportService().queryControlStandardValue(getDataIdHelper().getMainId(), getDataIdHelper().getDetailId(),
                    getDataIdHelper().getSubId(), getDataIdHelper().getField())
                    .compose(new BaseDataTransformer<Map<String, String>>())
                    .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
                        @Override
                        public void onCompleted() {
                            container.getActivity().closeLoadDialog();

                        }

                        @Override
                        public void onError(Throwable e) {
                            container.getActivity().closeLoadDialog();
                        }

                        @Override
                        public void onNext(BaseData<Map<String, String>> data) {
                            if (data.isSuccess() && data.getRspData() != null) {
                                ResultDialog resultDialog = new ResultDialog(container.getActivity(),data.getRspData());
                                resultDialog.show();
                            } else {
                                PromptDialog promptDialog = new PromptDialog(container.getActivity());
                                promptDialog.fail(StrUtils.toText(data.getRspMsg()));
                            }

                        }
                    });
        }
    }

}
