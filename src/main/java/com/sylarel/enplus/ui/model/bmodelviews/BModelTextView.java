/*
 * Binds one text-like model field (single-line, multi-line, number or money) to a form row made of
 * a title, a ModelEditText value box and an optional suffix, and for read-only percentage numbers
 * shows a seek bar or a ring instead. initData rebuilds input filters, hint, edit state and the
 * list of row tap actions from the field bean and the edit rights. initListeners loads the default
 * or stored value through setViewValue. Typed text comes back through TextChangeListener, which
 * marks manual edits and triggers recalculation of dependent fields. getValueMap, isDirty and
 * loadCheckInfo read the value back for submission and validation, while helpers for input rules,
 * OCR, external interfaces and relation display are created lazily and kept for the life of the
 * view.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.model.activity.OcrScanActivty;
import com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.customview.CircularProgressView;
import com.sylarel.enplus.ui.model.customview.ModelEditText;
import com.sylarel.enplus.ui.model.customview.ModelTextSeekBarView;
import com.sylarel.enplus.ui.model.listener.FieldControl;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.ExternalInterfaceHelper;
import com.sylarel.enplus.ui.model.pub.FieldRelevanceAddLookHelper;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.InputRuleHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelationAddLookManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.OcrReturnDataHelper;
import com.sylarel.enplus.ui.model.pub.OcrServiceHelper;
import com.sylarel.enplus.ui.model.pub.RelationShowHelper;
import com.sylarel.enplus.ui.model.pub.TycLetterControl;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycSearchActivity;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文本绑定视图
 */
public class BModelTextView extends BaseBModelView implements View.OnClickListener {

    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;                                          //字段标题
    @BindView(R.id.model_field_value_edit)
    ModelEditText valueEdit;                             //输入框  单行 多行 文本
    @BindView(R.id.model_field_value_suffix)
    TextView suffixTxt;                                       //后缀 数字 金额 使用
    @BindView(R.id.model_field_tag_img)
    ImageView tagIv;                                          //右侧标签

    @BindView(R.id.model_field_ocr_img)
    ImageView ocrIv;                                   //右侧扫描图标


    @BindView(R.id.model_relevance_add_iv)
    ImageView relevanceAddIv;                         //多关联手动添加的图标

    /**
     * Row container that ClickBinder attaches the tap handlers to; onFieldChanged paints its
     * background when a check fails and bindFieldViews removes that background again.
     */
    @BindView(R.id.model_field_content_layout)
    LinearLayout contentLayout;

    /**
     * Holds the normal value box; it is hidden in favour of seekBarLayout or circularLayout when a
     * read-only number uses percentage style 1 or 2.
     */
    @BindView(R.id.value_layout)
    LinearLayout valueLayout;

    @BindView(R.id.circular_layout)
    LinearLayout circularLayout;
    @BindView(R.id.progress_circular)
    CircularProgressView progressCircular;

    @BindView(R.id.seek_bar_layout)
    LinearLayout seekBarLayout;
    @BindView(R.id.seek_bar)
    ModelTextSeekBarView seekBar;

    @BindView(R.id.seek_bar_tv)
    TextView seekBarTv;

    @BindView(R.id.progress_tv)
    TextView progressTv;

    /**
     * String form of the last value passed to setViewValue, after a map or list value has been
     * flattened to text.
     */
    private String formattedValue;
    private boolean valueChanged = false;                           //值是否更改过
    /**
     * Becomes "1" once the user types into a field that is not continue-compute; while it is "1",
     * skipNextCalculation no longer overwrites the text and getValueMap sends the
     * manual-modification flag.
     */
    private String manualModification;//正常手动输入修改
    /**
     * Allowed decimals for NUMBER fields, as a string from the field bean; "0" switches the input
     * to whole numbers only.
     */
    private String reserveDecimal;
    /**
     * Labels of the actions a row tap can run; getSkipList creates it lazily and initData empties
     * and refills it on each binding.
     */
    private List<String> skipList;

    private InputRuleHelper inputRuleHelper;
    private OcrReturnDataHelper ocrReturnDataHelper;
    private OcrServiceHelper ocrServiceHelper;
    private ExternalInterfaceHelper externalInterfaceHelper;
    private RelationShowHelper relationShowHelper;

    public BModelTextView(BViewContainer container, ModelDataProvider context) {
        super(container, context);

    }

    @Override
    public void initView() {

        // Also cached in initListeners; updateVisibility reads this value when it builds the
        // NUMBER input filters.
        reserveDecimal = container.getFieldBean().getReserverDecimal();
        // Every text change goes through TextChangeListener.setFocusField, which marks manual
        // edits and drives recalculation.
        valueEdit.setTextChangeListener(new BModelTextView.TextChangeListener());

        // ClickBinder receives the edit right, and the row click and detail click handlers below
        // are attached to contentLayout through it.
        ClickBinder clickBinder = new ClickBinder(contentLayout, container.isEditRight());

        //手机号等 通过skiplist进行处理
        clickBinder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single action runs directly, except a lone call-phone entry, which passes
                // direct=false so a confirmation dialog comes first; with several actions the user
                // picks one from a dialog and it then runs directly.
                if (getSkipList() != null && getSkipList().size() > 0) {
                    if (getSkipList().size() == 1) {
                        handleSkipAction(getSkipList().get(0), !"拨打电话".equals(getSkipList().get(0)));
                    } else {
                        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(container.getActivity(), getSkipList().toArray(new String[getSkipList().size()]));
                        singleSelectDialog.setSelectListener(new SingleSelectListener() {
                            @Override
                            public void onDialogSelect(int which, String item) {
                                handleSkipAction(getSkipList().get(which), true);
                            }
                        });
                        singleSelectDialog.show();
                    }
                }
            }
        });

        clickBinder.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full original text in a dialog, so text folded to 2 or 4 lines in read
                // mode can be seen in full.
                FullFieldDialog.show(container.getActivity(), StrUtils.objToString(valueEdit.getOriginalText()));
            }
        });

        updateStarVisibility();
    }

    /**
     * Configures the interface icon (ocrIv) despite the method name. In edit mode the icon is
     * shown for OCR-enabled fields and its image is chosen by interface type. In show mode only
     * interface type 2 keeps a visible, clickable icon, and every other case hides it.
     */
    private void updateStarVisibility() {


        //外部接口
        if (container.getFieldBean().isOcr() && container.isEditRight()) {

            ocrIv.setVisibility(VISIBLE);
            ocrIv.setOnClickListener(this);

            if ("1".equals(container.getFieldBean().getInterfaceType())) {//拍照识别
                ocrIv.setBackgroundResource(R.mipmap.a_14_ocr);
            } else if ("2".equals(container.getFieldBean().getInterfaceType())) {//天眼查
                ocrIv.setBackgroundResource(R.mipmap.a14_01_qiyzxcy2);
            } else if ("3".equals(container.getFieldBean().getInterfaceType())) {//通用接口
                ocrIv.setBackgroundResource(R.mipmap.a_14_jiekou);
            }
        } else {
            if (container.isShowRight()) {// 查看状态
                if ("1".equals(container.getFieldBean().getInterfaceType())) {//拍照识别
                    ocrIv.setVisibility(GONE);
                } else if ("2".equals(container.getFieldBean().getInterfaceType())) {//天眼查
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


        // For interface type 2 this lookup runs on every call, whatever the edit right. Its
        // callback finds the view for the returned area and, if that view is a text view, enables
        // or disables the enterprise-search action there according to this field's edit right.
        if ("2".equals(container.getFieldBean().getInterfaceType())) {
            // 获取所有天眼查数据
            getExternalInterfaceHelper().setDelegate(new DataCallback() {
                @Override
                public void onResult(Object obj) {
                    if (!TextUtils.isEmpty(StrUtils.objToString(obj))) {
                        BaseBModelView otherView = modelContext.getViewInfo().getViewByArea(container, StrUtils.asString(obj));
                        if (otherView != null && otherView instanceof BModelTextView) {
                            ((BModelTextView) otherView).setTycSearch(container.isEditRight());
                        }
                    }
                }
            });
            // Passes the field's referenced interface id; the boolean argument is true at every
            // call site in this class.
            getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
        }


    }


    /**
     * Sets the title and value from the field bean and the current data. A new record with no data
     * takes the field default, the saved manual-modification flag is restored, code-rule fields
     * are locked, and any source-flag text is overlaid.
     */
    @Override
    protected void initListeners() {

        ModelFieldBean fieldBean = container.getFieldBean();
        reserveDecimal = fieldBean.getReserverDecimal();
        keyTxt.setText(fieldBean.getAppFieldName());

        // Defaults apply only in new or new-sub models or in add areas, and only while the
        // container has no data yet.
        if ((container.getModelType() == ModelType.NEW || container.getModelType() == ModelType.NEW_SUB || container.isAddArea()) && container.isDataObjEmpty()) {//如果是新建
            String defaultValue = StrUtils.objToString(fieldBean.getDefaults());
            // An empty default string leaves the data object as it is.
            if (defaultValue != null && !"".equals(defaultValue) && shouldApplyDefault(fieldBean)) {
                container.setDataObj(fieldBean.getDefaults());
            }
        }
        setViewValue(container.getDataObj());

        // The flag is stored beside the value under "<field>_manual_modification", the same key
        // getValueMap writes. A field edited by hand in an earlier session therefore stays
        // protected from recalculation.
        Map datamap = modelContext.getDataMap();
        if (datamap != null && datamap.containsKey(container.getFieldBean().getField() + "_manual_modification")) {
            manualModification = StrUtils.objToString(datamap.get(container.getFieldBean().getField() + "_manual_modification"));
        }

        // Code-rule values are generated elsewhere, so the box is disabled and shows the
        // placeholder "自动生成" (auto-generate) while empty; getFormattedValue turns that placeholder
        // back into "".
        if (fieldBean.isSetCodeRule()) {
            valueEdit.setEnabled(false);
            if ("".equals(getEditTextValue())) {
                setEditTextValue("自动生成");
            }
        }

        //来源标识显示数据
        if (container.isHasShowFlag()) {
            // Source-flag data is set as un-hand text; TextChangeListener checks isUnHandText
            // before it flags a manual modification.
            valueEdit.setUnHandText(StrUtils.objToString(container.getKey_ShowFlagData()));
        }

        // Brings the percentage seek bar or ring in line with the value just loaded.
        initStarViews();
    }


    /**
     * In read mode with edit power, relation-add fields load their linked ids into
     * relationDataList, colour the value as a link and add the "关联数据" (linked data) action. The
     * contains check keeps that entry from being added twice.
     */
    @Override
    protected void onRelationInit() {
        if (container.getFieldBean().isRelationAdd() && !container.isEditRight() && container.isEditPower()) {
            relationDataList = getRelationAddHelper().getRelationAddId();
            setValueColor(ResourceUtils.getColor(getContext(), R.color.Z6), true);
            if(!getSkipList().contains("关联数据")){
                getSkipList().add("关联数据");
            }
        }
    }


    /**
     * Runs one row action by its label. direct matters only for the call-phone label: true dials
     * at once, and false first shows a one-entry dialog and dials only if the number passes the
     * mobile or landline check. Unknown labels do nothing.
     */
    private void handleSkipAction(String type, boolean direct) {
        switch (type) {
            case "关联数据":
                // Both shared managers get this field's linked ids and skip parameters before the
                // check runs and the look screen starts.
                ModelRelationAddLookManager.get().init(relationDataList, container, modelContext);
                ModelRelevanceDetailManager.get().initSkipParam(container,modelContext);
                FieldRelevanceAddLookHelper checkHelper = new FieldRelevanceAddLookHelper(container.getActivity());
                checkHelper.checkSkip(new DataCallback() {
                    @Override
                    public void onResult(Object obj) {
                        ModelIntent modelIntent = getBaseIntent();
                        modelIntent.setItemObj(container.getFieldBean());
                        // The look screen opens read-only, titled "关联数据", with the field bean as
                        // its item object.
                        modelIntent.putItemMap("isEditRight", false);
                        modelIntent.putItemMap("title", "关联数据");
                        Intent intent = new Intent();
                        intent.setClass(container.getActivity(), ModelRelevanceLookActivity.class);
                        intent.putExtra("intent", modelIntent);
                        container.getActivity().startActivity(intent);
                    }
                });
                break;
            case "拨打电话":
                final String phone = getEditTextValue();
                if (!TextUtils.isEmpty(phone)) {
                    if (direct) {
                        FileOpenUtils.callPhone(container.getActivity(), phone);
                    } else {
                        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(container.getActivity(), "拔打电话");
                        singleSelectDialog.setSelectListener(new SingleSelectListener() {
                            @Override
                            public void onDialogSelect(int which, String item) {
                                if(StrUtils.isMobile(phone) || StrUtils.isTelephone(phone)){
                                    FileOpenUtils.callPhone(container.getActivity(), phone);
                                }
                            }
                        });
                        singleSelectDialog.show();
                    }
                }
                break;
            case "关联查看":
                // registerEventListener does not register a listener; it opens the relation-show
                // jump for this field.
                registerEventListener();
                break;
            case "打开链接":
                // The raw field text is passed to the web screen as the URL, unchanged.
                String url = getEditTextValue();
                WebActivity.start(container.getActivity(), url);
                break;
            case "企业搜索":
                if (modelContext != null) {
                    // Stores this model's bus in UserSession before it opens the enterprise search
                    // screen; nothing happens when there is no model context.
                    UserSession.setModelBus(modelContext.getModelBus());
                    TycSearchActivity.start(container.getActivity());
                }
                break;
            default:

                break;

        }
    }

    //code字段只在无值时使用默认值
    private boolean shouldApplyDefault(ModelFieldBean fieldBean) {
        return !"code".equals(fieldBean.getField()) || container.isDataObjEmpty();
    }



    /**
     * 设置显示值
     */

    @Override
    public void setViewValue(Object value) {
        // Flattens structured values to display text. A map with "name" shows that name. A map
        // with "provinceName" joins province, city, district and address with single spaces and
        // skips empty parts, so {provinceName:A, cityName:"", districtName:C} gives "A C". An
        // ArrayList of maps joins each map's name with commas.
        try {
            if (value instanceof Map) {
                if(((Map) value).containsKey("name")){
                    value = StrUtils.objToString(((Map) value).get("name"));
                }else if(((Map)value).containsKey("provinceName")){
                    String addressData = StrUtils.objToString(((Map) value).get("provinceName"));
                    if(((Map) value).containsKey("cityName") && !TextUtils.isEmpty(StrUtils.objToString(((Map) value).get("cityName")))){
                        addressData += " " + StrUtils.objToString(((Map) value).get("cityName"));
                    }
                    if(((Map) value).containsKey("districtName") && !TextUtils.isEmpty(StrUtils.objToString(((Map) value).get("districtName")))){
                        addressData +=  " " + StrUtils.objToString(((Map) value).get("districtName"));
                    }
                    if(((Map) value).containsKey("address") && !TextUtils.isEmpty(StrUtils.objToString(((Map) value).get("address")))){
                        addressData +=  " " + StrUtils.objToString(((Map) value).get("address"));
                    }
                    value = addressData;
                }
            }else if(value instanceof ArrayList){
                // Only ArrayList matches here; any other List type falls through and is shown
                // through objToString.
                List valueList = (List<Map>)value;
                if(valueList != null && valueList.size() > 0){
                    StringBuffer names = new StringBuffer();
                    // Null entries are skipped, but an entry without "name" still adds its
                    // objToString result and a comma. For example [{name:x},{name:y}] builds
                    // "x,y," and the last comma is then cut, giving "x,y".
                    for(Map tempMap : (List<Map>)valueList){
                        if(tempMap != null){
                            names.append(StrUtils.objToString(tempMap.get("name")));
                            names.append(",");
                        }
                    }
                    if(names.length() > 0){
                        value = names.substring(0,names.length() - 1);
                    }
                }
            }

        } catch (Exception e) {
            e.toString();
        }

        formattedValue = StrUtils.objToString(value);
        ModelFieldBean fieldBean = container.getFieldBean();
        // Suffix visibility is set only for money and number fields; other types leave suffixTxt
        // as the layout defines it.
        if (fieldBean.getFiledType() == FieldType.MONEY || fieldBean.getFiledType() == FieldType.NUMBER) {
            if (fieldBean.isHasSuffix()) {
                suffixTxt.setText(fieldBean.getSuffix());
                suffixTxt.setVisibility(VISIBLE);
            } else {
                suffixTxt.setVisibility(GONE);
            }
        }
        // setEditTextValue stores both the original text and the display form that
        // StringUtils.getModifyTextValue derives from it.
        setEditTextValue(formattedValue);
    }


    /**
     * Applies the settings for each type: folding and line limits for text, a multi-line layout
     * for long text, numeric filters and percentage widgets for numbers, and decimal filters for
     * money. An unknown type hides the whole view. Bank account fields then get a numeric
     * keyboard.
     */
    private void updateVisibility() {
        //单行多行文本
        switch (container.getFieldBean().getFiledType()) {
            case TEXT:
                // Read-only text may fold; a format check of "10" caps the length at the field's
                // single-line input limit.
                valueEdit.setEnableFold(!container.isEditRight());
                valueEdit.setOnFocusChangeListener(new BModelTextView.FieldFocusListener(container.getFieldBean()));
                if (!container.isEditRight()) {
                    valueEdit.setMaxLines(2);
                }
                if ("10".equals(container.getFieldBean().getFormatCheck())) {
                    valueEdit.setMaxLen(container.getFieldBean().getInputLimitNumInt());
                }
                break;
            case MTEXT:
                valueEdit.setEnableFold(!container.isEditRight());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valueEdit.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(container.getActivity(), 15.0F);
                layoutParams.bottomMargin = DensityUtils.dp2px(container.getActivity(), 15.0F);
                // Read mode caps the display at 4 lines; a format check of "10" uses the
                // multi-line input limit, not the single-line one.
                valueEdit.setMultiLine(4, 1000, container.isEditRight());
                valueEdit.setOnFocusChangeListener(new BModelTextView.FieldFocusListener(container.getFieldBean()));
                if (!container.isEditRight()) {
                    valueEdit.setMaxLines(4);
                }
                if ("10".equals(container.getFieldBean().getFormatCheck())) {
                    valueEdit.setMaxLen(container.getFieldBean().getMulitInputLimitNumInt());
                }
                break;
            case NUMBER:

                // A reserveDecimal of "0" allows unsigned digits only, up to 12 characters. Any
                // other value adds a decimal filter built from reserveDecimal, keeps the same
                // 12-character limit and allows a sign and a decimal point.
                if (reserveDecimal != null && "0".equals(reserveDecimal)) {
                    valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    valueEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter(reserveDecimal), new InputFilter.LengthFilter(12)});
                    valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }

                valueEdit.setOnFocusChangeListener(new BModelTextView.FieldFocusListener(container.getFieldBean()));
                if (!container.isEditRight()) {

                    // Percentage style 1 shows a seek bar that cannot be touched, and style 2 a
                    // circular progress, both tinted with the configured colour. Any other style,
                    // and every number in edit mode, keeps the plain value row.
                    if ("1".equals(container.getFieldBean().getPercentageStyle())) {//进度条
                        valueLayout.setVisibility(GONE);
                        circularLayout.setVisibility(GONE);
                        seekBarLayout.setVisibility(VISIBLE);
                        seekBar.setTouch(false);
                        seekBar.setSeekBarColor(Color.parseColor(container.getFieldBean().getPercentageStyleColor()));
                        seekBarTv.setTextColor(Color.parseColor(container.getFieldBean().getPercentageStyleColor()));
                    } else if ("2".equals(container.getFieldBean().getPercentageStyle())) {//百分比
                        valueLayout.setVisibility(GONE);
                        seekBarLayout.setVisibility(GONE);
                        circularLayout.setVisibility(VISIBLE);
                        progressCircular.setProgColor(Color.parseColor(container.getFieldBean().getPercentageStyleColor()));
                        progressTv.setTextColor(Color.parseColor(container.getFieldBean().getPercentageStyleColor()));
                    } else {
                        seekBarLayout.setVisibility(GONE);
                        circularLayout.setVisibility(GONE);
                        valueLayout.setVisibility(VISIBLE);
                    }

                } else {
                    valueLayout.setVisibility(VISIBLE);
                }
                break;
            case MONEY:
                // The decimal filter gets "10" when StringUtils.isWanSuffix is true and "6"
                // otherwise; both cases allow up to 24 characters.
                if (StringUtils.isWanSuffix(container.getFieldBean())) {
                    valueEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("10"), new InputFilter.LengthFilter(24)});
                } else {
                    valueEdit.setFilters(new InputFilter[]{DecimalUtils.createDecimalFilter("6"), new InputFilter.LengthFilter(24)});
                }

                valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                valueEdit.setOnFocusChangeListener(new BModelTextView.FieldFocusListener(container.getFieldBean()));
                break;
            case NOKNOW:
                setVisibility(GONE);
                break;
            default:
                break;
        }

        // Runs after the type switch, so a bank account number gets a numeric keyboard whatever
        // its field type.
        if ("bankAccountNo".equals(container.getFieldBean().getField())) {//银行账号
            valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

    }

    /**
     * Valid only when the field is not code-rule generated and its text is not empty.
     */
    @Override
    public boolean checkValid() {
        return !container.getFieldBean().isSetCodeRule() && !"".equals(getEditTextValue());
    }

    public String getTextValue() {
        return getEditTextValue();
    }

    /**
     * 判断是否修改过
     */
    @Override
    public boolean isDirty() {
        // Compares the stored original data with the current formatted value. Money and number
        // fields compare as parsed floats through NumberUtils.isEqual, and other types compare the
        // strings exactly. Code-rule fields never count as dirty.
        boolean dirty = false;
        if (!container.getFieldBean().isSetCodeRule()) {
            String oldStr = StrUtils.objToString(container.getOriginalData());
            Object valueObj = getFormattedValue(false);
            String newStr = StrUtils.objToString(valueObj);
            if (container.getFieldBean().getFiledType() == FieldType.MONEY || container.getFieldBean().getFiledType() == FieldType.NUMBER) {
                Float oldNum = DecimalUtils.parseFloatSafe(oldStr);
                Float newNum = DecimalUtils.parseFloatSafe(newStr);
                if (!NumberUtils.isEqual(oldNum, newNum)) {
                    dirty = true;
                }
            } else {
                if (!oldStr.equals(newStr)) {
                    dirty = true;
                }
            }
        }
        return dirty;
    }

    /**
     * Returns the first failing check for the given type, or an empty CheckInfo when all pass.
     * Types 2 and 4 run the required check, and 3, 4 and 5 run the input rule. Type 5 also
     * re-reports a stored fix error, while any other type clears it. Every failure first marks the
     * row through onFieldChanged.
     */
    @Override
    public CheckInfo loadCheckInfo(int checkType) {
        ModelFieldBean fieldBean = container.getFieldBean();
        //必填项
        if ((checkType == 2 || checkType == 4) && !fieldBean.isSetCodeRule()) {
            if (isNotNullRequired()) {
                String prefix = "";
                // For a field inside a tab, the tab field's content is searched for entries whose
                // id equals this field's tab uuid. The last match's name becomes a prefix such as
                // "【Tab】中" in front of the message.
                if (!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())) {
                    ModelFieldBean tabFieldBean = modelContext.getModelBean().getFieldBeanByKey(fieldBean.getTabField());
                    if (tabFieldBean != null && tabFieldBean.getShowContent() != null) {
                        List<Map<String, Object>> datas = tabFieldBean.getShowContent();

                        for (int i = 0; i < datas.size(); i++) {

                            Map<String, Object> tempMap = datas.get(i);
                            String tabName = (String) (tempMap.get("name"));
                            String tabUuid = (String) (tempMap.get("id"));
                            if (tabUuid != null && tabUuid.equals(fieldBean.getTabUuid())) {
                                prefix = "【" + tabName + "】中";
                            }
                        }

                    }
                }
                if ("".equals(getEditTextValue())) {
                    onFieldChanged();
                    return createCheckInfo(prefix + "请输入" + fieldBean.getAppFieldName());
                }
            }

        }

        //校验规则
        if (checkType == 3
                || checkType == 4
                || checkType == 5) {
            String value = getEditTextValue();
            // Rules apply only in edit mode, only when a helper exists and only to non-empty text;
            // an empty value is left to the required check.
            if (container.isEditRight() && inputRuleHelper != null && !StrUtils.isEmpty(value)) {
                if (!inputRuleHelper.checkInputRule(value)) {
                    onFieldChanged();
                    return createCheckInfo(inputRuleHelper.getRuleTxt());
                }
            }

        }


        //保存时
        if (checkType == 5) {
            // The stored fix error is returned on type 5 only while isDirty is false, so changing
            // the value stops it being reported.
            if (fixCheckInfo != null && fixCheckInfo.isError() && !isDirty()) {
                onFieldChanged();
                return fixCheckInfo;
            }
        } else {
            fixCheckInfo = null;
        }

        //重置检查状态
        if (checkInfo != null && checkInfo.isError()) {
            // If an earlier check failed, a CheckFixEvent with no payload is posted, keyed by the
            // activity's hash code, which resets the check state.
            RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
        }

        return new CheckInfo();
    }


    @Override
    protected void onFieldChanged() {
        // Besides the base handling, marks a failed check by colouring the title and painting the
        // row background; bindFieldViews undoes both.
        super.onFieldChanged();
        keyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z19));
        contentLayout.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.color_ffefef));//用来表示检查不通过
    }

    @Override
    public Map<String, Object> getValueMap(int intType) {
        // Builds the submit map. The formatted value goes under the field key when the text is not
        // empty. The manual-modification flag goes under "<field>_manual_modification" when it is
        // "1". Linked ids go under the field key plus ModelKey.RELATIONDATA when there are any.
        Map<String, Object> mapField = new HashMap<>();
        String value = valueEdit.getRealValue();
        if (value != null && !"".equals(value)) {
            boolean isDirty = isDirty();
            // isDirty is passed as customEdit, so a changed numeric value whose plain form is
            // longer than 16 characters is cut to its first 16.
            mapField.put(container.getFieldBean().getField(), getFormattedValue(isDirty));
        }

        //如果自动计算字段经过手动修改 加标记
        if (isDirty() && "1".equals(manualModification) || "1".equals(manualModification)) {
            mapField.put(container.getFieldBean().getField() + "_manual_modification", manualModification);
        }

        //手动选择关联数据，字段标记
        if (relationDataList != null && relationDataList.size() > 0) {
            mapField.put(container.getFieldBean().getField() + ModelKey.RELATIONDATA, relationDataList);
        }

        return mapField;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // This view adds no business data and returns an empty SubmitBusinessData.
        SubmitBusinessData submitBusinessData = new SubmitBusinessData();
        return submitBusinessData;
    }

    @Override
    public Object getValueByKey(String key) {
        // The key is ignored; the field's own formatted value is returned for any key.
        return getFormattedValue(false);
    }


    @Override
    public String getMainTextValue() {

        if (TextUtils.isEmpty(getEditTextValue())) {
            return "";
        } else {
            return getEditTextValue();

        }
    }

    private Object getFormattedValue(boolean customEdit) {
        // Turns the raw text into the submit value. The code-rule placeholder becomes "", empty
        // money or number text becomes 0f (a Float, not a BigDecimal), other numeric text becomes
        // a BigDecimal, and null text of other types becomes "". With customEdit true,
        // "12345678901234567.5" has a plain form of 19 characters and is cut to
        // "1234567890123456".
        String value = valueEdit.getRealValue();
        Object result = value;
        if (container.getFieldBean().isSetCodeRule()) {
            if ("自动生成".equals(result)) {
                result = "";
            }
        } else {
            if (container.getFieldBean().getFiledType() == FieldType.MONEY || container.getFieldBean().getFiledType() == FieldType.NUMBER) {
                if (TextUtils.isEmpty(value)) {
                    return 0f;
                }
                result = toBigDecimal(value);
                String stringVal = ((BigDecimal) result).toPlainString();
                if (stringVal.length() > 16 && customEdit) {
                    result = toBigDecimal(stringVal.substring(0, 16));
                }
            } else {
                if (result == null) {
                    result = "";
                }
            }
        }
        return result;
    }

    /**
     * Empty or unparsable text, such as "abc" or "1.2.3", gives zero instead of throwing.
     */
    private BigDecimal toBigDecimal(String value) {
        try {
            if (StrUtils.isEmpty(value)) {
                return new BigDecimal("0");
            }
            return new BigDecimal(value);
        } catch (Exception e) {
            return new BigDecimal("0");
        }
    }

    /**
     * 有值的不更新
     */
    public void setValueIfNeeded(Object value) {
        // Fills the field only in edit mode and only while it is empty; a null value or existing
        // text leaves the field as it is.
        if (container.isEditRight() && "".equals(getEditTextValue())) {//没有值才更新
            if (value != null) {
                setViewValue(value);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Handles the manual relation-add icon and the interface icon. In edit mode, type 1 opens
        // the OCR scan screen with the interface id, type 2 fetches the external field and queries
        // with it, and other types fetch and then request OCR data. In show mode only type 2 is
        // handled, and its last queryLetter flag is true.
        switch (v.getId()) {
            case R.id.model_relevance_add_iv:
                updateRelationAdd(true);
                break;
            case R.id.model_field_ocr_img:
                if (container.isEditRight()) {//编辑时
                    if ("1".equals(container.getFieldBean().getInterfaceType())) {//拍照识别
                        ModelIntent modelIntent = getBaseIntent();
                        modelIntent.putItemMap("interfaceId", container.getFieldBean().getRefInterfaceId());
                        OcrScanActivty.start(container.getActivity(), modelIntent);
                    } else if ("2".equals(container.getFieldBean().getInterfaceType())) {//天眼查
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object obj) {
                                if (!TextUtils.isEmpty(StrUtils.objToString(obj))) {
                                    TycLetterControl.getInstance(container.getActivity().getApplicationContext()).queryLetter(StrUtils.asString(obj), container.getFieldBean().getRefInterfaceId(), true, false);
                                }
                            }
                        });
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
                    } else {
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object obj) {
                                // The callback ignores its result; setOcrCallBack(false) sends all
                                // data collected by TycLetterControl for this interface.
                                setOcrCallBack(false);
                            }
                        });
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
                    }

                } else if (container.isShowRight()) {//查看
                    if ("2".equals(container.getFieldBean().getInterfaceType())) {//天眼查
                        getExternalInterfaceHelper().setDelegate(new DataCallback() {
                            @Override
                            public void onResult(Object obj) {
                                if (!TextUtils.isEmpty(StrUtils.objToString(obj))) {
                                    TycLetterControl.getInstance(container.getActivity().getApplicationContext()).queryLetter(StrUtils.asString(obj), container.getFieldBean().getRefInterfaceId(), true, true);
                                }
                            }
                        });
                        getExternalInterfaceHelper().getExternalField(container.getFieldBean().getRefInterfaceId(),true);
                    }
                }
                break;
        }
    }


    private void registerEventListener() {

        // Gives the detail manager this field and model, then lets RelationShowHelper open the
        // related record with a base intent.
        ModelRelevanceDetailManager.get().initSkipParam(container,modelContext);
        //处理模板跳转
        RelationShowHelper showHelper = getRelationShowHelper();
        showHelper.relationShow(container, modelContext, getBaseIntent());
    }

    @Override
    protected void skipNextCalculation(String calculationValue) {
        // A calculated value overwrites the text unless the user edited the field by hand or the
        // field is a read-only detail view; dependent fields are refreshed in every case.
        super.skipNextCalculation(calculationValue);
        if (!"1".equals(manualModification) && !(container.getModelType() == ModelType.DETAIL && !container.isEditRight())) {
            setViewValue(calculationValue);
        }
        refreshNoticeFields();
    }


    @Override
    public void setMappingValue(Object value) {
        super.setMappingValue(value);
        // A mapped value is ignored when it is null, when it prints as an empty string, or when
        // the field is code-rule, so mapping never clears a value or replaces a generated code.
        if (value != null) {
            if ("".equals(StrUtils.objToString(value))) {
                return;
            }
            if (container.getFieldBean().isSetCodeRule()) {
                return;
            }
            setViewValue(value);
        }
    }

    private String getEditTextValue() {
        return valueEdit.getRealValue();
    }

    private void setEditTextValue(String value) {
        valueEdit.setOriginalText(value, StringUtils.getModifyTextValue(container.getFieldBean(), value));
    }

    @Override
    public void onRefresh() {
        // Clears both the original and the display text; the container's data is not touched.
        valueEdit.setOriginalText("","");
    }

    public String getFieldName() {
        return keyTxt.getText().toString();
    }

    /**
     * Removes the failed-check marking. When the title colour differs from Z11, the row background
     * is removed, the title goes back to its tagged extrude colour or to Z11, and
     * fireCheckFixEvent(false) is sent.
     */
    private void bindFieldViews() {
        //恢复显示
        if (ResourceUtils.getColor(getContext(), R.color.Z11) != keyTxt.getCurrentTextColor()) {
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                contentLayout.setBackgroundDrawable(null);
            } else {
                contentLayout.setBackground(null);
            }
            keyTxt.setTextColor(NumberUtils.getIntOrDefault(keyTxt.getTag(R.id.value_extrude_color), ResourceUtils.getColor(getContext(), R.color.Z11)));
            fireCheckFixEvent(false);
        }
    }


    public List<String> getSkipList() {
        if (skipList == null) {
            skipList = new ArrayList<>();
        }
        return skipList;
    }

    @Override
    public void onModelIntentResult(int requestCode, ModelIntent modelIntent) {
        // Request code 1008 with an item object carries OCR results as a list, which is passed to
        // OcrReturnDataHelper.setBasicOCRViewData.
        if (requestCode == 1008 && modelIntent.isHasItemObj()) {
            getOcrReturnDataHelper().setBasicOCRViewData((List) modelIntent.getItemObj());
        }

    }


    /**
     * Fetches linked data only for relation-add fields that are not manual relation fields; manual
     * ones use the add icon. hasText tells the helper whether the field now has text.
     */
    public void loadRelationData(boolean hasText) {
        if (container.getFieldBean().isRelationAdd()) {
            if (!container.getFieldBean().isManualRelationField()) {
                getRelationAddHelper().getRelationListData(hasText);
            }
        }
    }

    /**
     * 设置天眼查字段
     */
    public void setTycSearch(boolean isSearch) {
        // Adds the "企业搜索" (enterprise search) action and flags the field, in edit mode only and
        // only once; false removes both. The interface-type-2 lookup in updateStarVisibility calls
        // this on another text view.
        if (isSearch) {
            if (container.isEditRight() && !getSkipList().contains("企业搜索")) {
                container.getFieldBean().setTycSearchField(true);
                getSkipList().add("企业搜索");
            }
        } else {
            if (getSkipList().contains("企业搜索")) {
                container.getFieldBean().setTycSearchField(false);
                getSkipList().remove("企业搜索");
            }
        }
    }


    /**
     * Requests OCR data for this field's interface with all data gathered by TycLetterControl and
     * passes a list result to OcrReturnDataHelper; a result that is not a list is dropped.
     * hasVisitDialog goes straight through to the request.
     */
    final void setOcrCallBack(boolean hasVisitDialog) {
        //拍照服务
        getOcrServiceHelper().setDelegate(new DataCallback() {
            @Override
            public void onResult(Object obj) {
                if (obj != null && obj instanceof List) {
                    getOcrReturnDataHelper().setBasicOCRViewData((List) obj);
                }
            }
        });
        getOcrServiceHelper().getOcrData(TycLetterControl.getInstance(container.getActivity().getApplicationContext()).getSubmitAllData(), container.getFieldBean().getRefInterfaceId(), hasVisitDialog);
    }

    /**
     * These getters create each helper on first use and reuse it afterwards; the
     * external-interface helper is also bound to the container and the view info once, when it is
     * created.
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

    public ExternalInterfaceHelper getExternalInterfaceHelper() {
        if (externalInterfaceHelper == null) {
            externalInterfaceHelper = new ExternalInterfaceHelper(container.getActivity());
            externalInterfaceHelper.setViewConfig(container,modelContext.getViewInfo());
        }
        return externalInterfaceHelper;
    }

    @Override
    public void initData() {
        // Resets the view for the current binding. The skip list is emptied and editing is
        // re-enabled first, so actions and states from an earlier binding do not carry over. Then
        // the type settings, rule hint, interface icon, hint text and read-mode actions are
        // rebuilt.
        getSkipList().clear();
        valueEdit.setEnabled(true);
        valueEdit.setFocusable(true);
        valueEdit.setFocusableInTouchMode(true);
        setValueColor(ResourceUtils.getColor(getContext(), R.color.Z12), true);
        keyTxt.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
        updateVisibility();
        if (container.isEditRight()) {
            // Edit mode makes a new InputRuleHelper each time, and tapping the title shows the
            // rule text as a toast when there is one. Read mode removes the title click, and
            // loadCheckInfo uses the helper only in edit mode.
            inputRuleHelper = new InputRuleHelper(container, modelContext);
            if (!StrUtils.isEmpty(inputRuleHelper.getRuleTxt())) {
                //点击标题提示输入规则
                keyTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(inputRuleHelper.getRuleTxt());
                    }
                });
            }
        } else {
            keyTxt.setOnClickListener(null);
        }
        valueEdit.setCanEdit(container.isEditRight());
        updateStarVisibility();
        //特定模板编辑时不显示输入提示
        if (!"".equals(container.getFieldBean().getInstructions())) {
            // Hint order: the field's instructions first, then "请输入" (please enter) in edit mode
            // except for one fixed template id, and otherwise no hint.
            valueEdit.setHint(container.getFieldBean().getInstructions());
        } else if (container.isEditRight() && !"142354345348863344".equals(container.getTemplateId())) {
            valueEdit.setHint("请输入");
        } else {
            valueEdit.setHint("");
        }
        if (!container.isEditRight()) {
            valueEdit.setEnabled(false);
            valueEdit.setFocusable(false);
        }
        // Read-mode actions are added in this order: relation show, call phone, open link, then
        // linked data from onRelationInit, and each one colours the value as a link. With exactly
        // one action, a row tap runs it directly.
        if (container.getFieldBean().isRelationShow() && !container.isEditRight()) {
            setValueColor(ResourceUtils.getColor(getContext(), R.color.Z6), true);
            getSkipList().add("关联查看");
        }
        // The manual add icon appears only for relation-add fields marked as manual, and only in
        // edit mode.
        if (container.getFieldBean().isRelationAdd() && container.isEditRight() && container.getFieldBean().isManualRelationField()) {
            relevanceAddIv.setVisibility(VISIBLE);
            relevanceAddIv.setOnClickListener(this);
        } else {
            relevanceAddIv.setVisibility(GONE);
            relevanceAddIv.setOnClickListener(null);
        }
        if (!container.isEditRight() && container.getFieldBean().canCallPhone()) {
            setValueColor(ResourceUtils.getColor(getContext(), R.color.Z6), true);
            getSkipList().add("拨打电话");
        }
        if (!container.isEditRight() && container.getFieldBean().canOpenWeb()) {
            setValueColor(ResourceUtils.getColor(getContext(), R.color.Z6), true);
            getSkipList().add("打开链接");
        }
        onRelationInit();
        // Recalculation is skipped while the view is still initializing.
        if (!initializing) {
            recalculate();
        }
    }


    /**
     * Used as the focus listener for every field type. Gaining focus records the current text and
     * removes any error marking. Losing focus runs check type 5, removes the marking if the check
     * passed, and reloads relation data when the text differs from the recorded value.
     */
    class FieldFocusListener extends com.sylarel.enplus.ui.common.listener.ModelNumberFocusListener {

        private String originalValue;

        public FieldFocusListener(ModelFieldBean fieldBean) {
            super(fieldBean);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                originalValue = valueEdit.getRealValue();
                bindFieldViews();
            } else {

                // Type 5 also re-reports a pending fix error while the value is unchanged, so the
                // marking stays.
                CheckInfo checkInfo = loadCheckInfo(5);
                if (checkInfo == null || !checkInfo.isError()) {
                    bindFieldViews();
                }

                //失去焦点，在于原值做对比
                if (!originalValue.equals(valueEdit.getRealValue())) {
                    // hasText tells relation loading whether the field was filled or cleared.
                    boolean hasText = !TextUtils.isEmpty(valueEdit.getRealValue());
                    loadRelationData(hasText);
                }


            }

        }
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_text;
    }


    /**
     * Receives ModelEditText's text-change callback. setFocusField marks a manual modification for
     * text typed into a field that is not continue-compute. Outside initialization it also
     * recalculates this field and refreshes the fields that depend on it. The percentage widgets
     * update on every change.
     */
    class TextChangeListener implements FieldControl {

        @Override
        public void setFocusField(String text) {

            if (!valueEdit.isUnHandText() && !container.getFieldBean().isContinueCompute()) {//未处理文本 就是不经过手的
                manualModification = "1";
            }

            if (!initializing) {
                valueChanged = true;
                calculateCurrentField(valueEdit.isUnHandText());//输入内容发生变化之后
                //手动修改计算触发的字段
                refreshNoticeFields();
            }

            initStarViews();
        }

        @Override
        public boolean isRequired() {
            // Returns the initializing state.
            return initializing;
        }

        @Override
        public boolean isReadOnly() {
            // Returns the edit right as it is.
            return container.isEditRight();
        }

        @Override
        public ModelFieldBean getFieldBean2() {
            return container.getFieldBean();
        }
    }


    /**
     * With clearTag the colour becomes the base colour under value_color and any extrude colour is
     * dropped; otherwise it is recorded only as the extrude colour, so setExtrudeShow can later
     * restore the base colour from its tag.
     */
    private void setValueColor(int color, boolean clearTag) {
        valueEdit.setTextColor(color);
        if (clearTag) {
            valueEdit.setTag(R.id.value_color, color);
            valueEdit.setTag(R.id.value_extrude_color, null);
        } else {
            valueEdit.setTag(R.id.value_extrude_color, color);
        }
    }


    /**
     * For number fields, style 1 feeds the current text to the seek bar and style 2 to the ring;
     * both labels show the value multiplied by 100 with a "%" added.
     */
    private void initStarViews() {
        if (container.getFieldBean().getFiledType() == FieldType.NUMBER) {
            if ("1".equals(container.getFieldBean().getPercentageStyle())) {//进度条
                //进度条
                seekBar.setProgress(valueEdit.getRealValue());
                seekBarTv.setText(DecimalUtils.multiplyDecimal(valueEdit.getRealValue(), "100").toPlainString() + "%");
            } else if ("2".equals(container.getFieldBean().getPercentageStyle())) {
                //百分比
                String textContent = StrUtils.objToString(valueEdit.getRealValue());
                progressCircular.setProgress(textContent);
                progressTv.setText(DecimalUtils.multiplyDecimal(valueEdit.getRealValue(),"100").toPlainString() + "%");
                // The separate label is hidden while the ring's own text content is at most 3
                // characters long.
                progressTv.setVisibility(progressCircular.getTextContent().length() <= 3 ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Same base and extrude tagging as setValueColor, applied to the title; bindFieldViews reads
     * the title's extrude tag.
     */
    private void setKeyColor(int color, boolean clearTag) {
        keyTxt.setTextColor(color);
        if (clearTag) {
            keyTxt.setTag(R.id.value_color, color);
            keyTxt.setTag(R.id.value_extrude_color, null);
        } else {
            keyTxt.setTag(R.id.value_extrude_color, color);
        }
    }

    /**
     * Underlining wraps the whole current text in an UnderlineSpan; removing it resets the text to
     * its plain string, which drops all spans.
     */
    private void setUnderline(TextView text, boolean isUnderline) {
        if (isUnderline) {
            SpannableString content = new SpannableString(text.getText());
            content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setText(content);
        } else {
            text.setText(text.getText().toString());
        }
    }

    /**
     * 刷新 挤占字段
     */
    @Override
    public void setExtrudeShow(Map<String, Object> map) {
        // Applies highlight styles from the map. "isBold" equal to "1" bolds the title and the
        // value, "isUnderline" equal to "1" underlines both, and a non-empty "specialColor" tints
        // both as extrude colours. Without a colour, each one falls back to its tagged base
        // colour, or to Z12 when none is tagged.
        super.setExtrudeShow(map);
        String isBoldStr = MapUtils.getString(map, "isBold");
        String isUnderlineStr = MapUtils.getString(map, "isUnderline");
        String colorStr = MapUtils.getString(map, "specialColor");
        if ("1".equals(isBoldStr)) {//粗体
            //加粗
            valueEdit.getPaint().setFakeBoldText(true);
            valueEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            keyTxt.getPaint().setFakeBoldText(true);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            //不加粗
            valueEdit.getPaint().setFakeBoldText(false);
            valueEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            keyTxt.getPaint().setFakeBoldText(false);
            keyTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if ("1".equals(isUnderlineStr)) {

            valueEdit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            setUnderline(keyTxt, true);

        } else {

            // Replaces all paint flags with kerning plus anti-aliasing instead of clearing only
            // the underline flag.
            valueEdit.setPaintFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//取消设置的的划线
            setUnderline(keyTxt, false);
        }
        if (!TextUtils.isEmpty(colorStr)) {
            // Stored as extrude colours without clearing the base tags, so a later call with no
            // colour restores the base colours.
            setValueColor(Color.parseColor(colorStr), false);
            setKeyColor(Color.parseColor(colorStr), false);
        } else {
            setValueColor(NumberUtils.getIntOrDefault(valueEdit.getTag(R.id.value_color),
                    ResourceUtils.getColor(getContext(), R.color.Z12)), true);
            setKeyColor(NumberUtils.getIntOrDefault(keyTxt.getTag(R.id.value_color),
                    ResourceUtils.getColor(getContext(), R.color.Z12)), true);
        }
    }
}
