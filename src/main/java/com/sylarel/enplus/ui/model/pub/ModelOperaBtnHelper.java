/*
 * Turns a tap on an operation button into an action on the selected records of one model template.
 * It first reduces the selection to a comma-joined id string, a count and a single-record id. It
 * then checks the selection and cancel rules and dispatches on the button key. An action either
 * opens another screen, sends a request through ApiManager, or goes to OperationHelper, which has
 * this class registered as its result, mail and QR-code listener. Results end in operaResult,
 * which shows a dialog or prompt and asks the owner to refresh through RefreshDataCallBack.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.OcrSubInvoiceBean;
import com.sylarel.enplus.ui.mailbox.pub.MailGenerator;
import com.sylarel.enplus.ui.mailbox.pub.MailGenerateHelper;
import com.sylarel.enplus.ui.model.listener.OperaDataCallback;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.activity.ModelLogFlowListActivity;
import com.sylarel.enplus.ui.model.activity.share.ShareLimitActivity;
import com.sylarel.enplus.ui.model.activity.share.ShareTimeActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;
import com.sylarel.enplus.ui.model.customview.AlertResultDialog;
import com.sylarel.enplus.ui.model.customview.ModelQRCodeShareDialog;
import com.sylarel.enplus.ui.model.customview.ModelShareDialog;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The selection fields below are overwritten by each onInvoiceSelectOpera or onModelSelectOpera
 * call and read by every later action and callback, so an action always works on the most recent
 * selection.
 */
public class ModelOperaBtnHelper extends BaseHelper implements MailGenerator, OperaDataCallback,IQRCodeOperationListener {

    /**
     * Set only by initParam. Share, copy and the QR-code flow dereference headerBean without a
     * null check, so initParam must run before those buttons are processed.
     */
    private String templateId;
    private ObjectHeaderBean headerBean;
    /**
     * Counts selected map entries, not ids: an invoice entry holding three sub-invoices still
     * counts as one. needSelect treats 0 as nothing selected.
     */
    private int selectSize = 0;
    /**
     * Comma-joined ids of the whole selection, sent as the ids argument of delete, like, share,
     * log, cancel and generic operations.
     */
    private String selectId;
    /**
     * Id of the first selected entry, used by single-record actions such as enable, disable, copy
     * and the QR-code share.
     */
    private String onlyId;
    /**
     * Raw row of the first selected model entry. Only the model path assigns it;
     * getMainDataByFiledKey and processQRCode read from it.
     */
    private Map<String,Object> onlyItemBean;

    /**
     * Set when any selected model row has cancelStatus "1". processSelectOpera then allows only
     * the log and delete keys.
     */
    private boolean hasCancelData;
    private List<OperaBtnBean> allBtnData;
    /**
     * Share button remembered until the person picker returns with request code 1005, when it is
     * passed to shareModelData.
     */
    private OperaBtnBean tempBean;
    private OperationHelper operationHelper;
    private RefreshDataCallBack refreshDataCallBack;

    /**
     * Registers this helper three times on its OperationHelper: for operation results
     * (operaResult), mail generation (generateMail) and QR-code buttons (showQrCodeBtn).
     */
    public ModelOperaBtnHelper(BaseActivity activity) {
        super(activity);
        operationHelper = new OperationHelper(activity);
        operationHelper.setListener(this);
        operationHelper.setMailListener(this);
        operationHelper.setCodeOperationListener(this);
    }

    /**
     * Must be called before any button is handled, because most actions read templateId and
     * headerBean.
     */
    public void initParam(String templateId, ObjectHeaderBean headerBean) {
        this.templateId = templateId;
        this.headerBean = headerBean;
    }

    /**
     * Invoice entry point. Unlike the model path, it has no pre-control step: the selection is
     * rebuilt and the button dispatched at once.
     */
    public void onInvoiceSelectOpera(OperaBtnBean bean, Map<String, OcrInvoiceBean> selected, List<OperaBtnBean> allBtnData){
        this.allBtnData = allBtnData;
        initInvoiceSelectData(selected);
        processSelectOpera(bean);
    }

    /**
     * For example, with two entries, the first holding sub-invoices whose invoiceInfo ids are a
     * and b and the second holding c, this yields selectSize 2 and selectId "a,b,c". Items with a
     * null invoiceInfo add nothing.
     */
    private void initInvoiceSelectData(Map<String, OcrInvoiceBean> selected){
        if(selected != null && selected.size() > 0){
            selectSize = selected.size();
            StringBuffer selectIdBuffer = new StringBuffer();
            for (Map.Entry<String, OcrInvoiceBean> invoiceBeanEntry : selected.entrySet()) {

                if(invoiceBeanEntry.getValue() != null && invoiceBeanEntry.getValue().getInvoiceInfoList() != null &&
                        invoiceBeanEntry.getValue().getInvoiceInfoList().size() != 0){

                    List<OcrInvoiceBean> invoiceInfoList = invoiceBeanEntry.getValue().getInvoiceInfoList();
                    for(OcrInvoiceBean invoiceInfoBean : invoiceInfoList){

                        OcrSubInvoiceBean invoiceInfo = invoiceInfoBean.getInvoiceInfo();
                        if(invoiceInfo != null) {

                            // A comma is added only once the buffer already holds text, so the
                            // joined string has no leading separator.
                            if(!"".equals(selectIdBuffer.toString())){
                                selectIdBuffer.append(",");
                            }
                            selectIdBuffer.append(invoiceInfo.getId());
                        }
                    }
                }
            }
            selectId = selectIdBuffer.toString();
            // 获取只选择了一项时的单据数据
            Iterator<Map.Entry<String, OcrInvoiceBean>> iterator = selected.entrySet().iterator();
            if ( iterator.hasNext() ) {
                OcrInvoiceBean bean = iterator.next().getValue();
                if ( bean != null && bean.getInvoiceInfoList() != null && bean.getInvoiceInfoList().size() > 0 ) {
                    // Here onlyId comes from the outer list item's own id, not from its
                    // invoiceInfo id used in selectId.
                    onlyId = bean.getInvoiceInfoList().get(0).getId();
                }
            }

        }else{
            // An empty or null selection clears the count and ids, so needSelect blocks buttons
            // that need data.
            selectSize = 0;
            selectId = "";
            onlyId = "";
        }
    }

    /**
     * Model-list entry point. The button first goes through BtnDialogTools pre-control, and the
     * selection is built only inside its callback.
     */
    public void onModelSelectOpera(OperaBtnBean bean, Map<String, Map<String, Object>> selected, List<OperaBtnBean> allBtnData){

        this.allBtnData = allBtnData;

        // The callback dispatches next, the button handed back by the pre-control step, not
        // necessarily the original bean.
        BtnDialogTools.get().processPreControl(mActivity, bean, next -> {
            initModelSelectData(selected);
            processSelectOpera(next);
        });
    }

    /**
     * For example, rows {id:"7"} and {id:"9", cancelStatus:"1"} give selectSize 2, selectId "7,9"
     * and hasCancelData true.
     */
    private void initModelSelectData(Map<String, Map<String, Object>> selected){
        hasCancelData = false;
        if(selected != null && selected.size() > 0){
            selectSize = selected.size();
            StringBuffer selectIdBuffer = new StringBuffer();
            for (Map.Entry<String, Map<String, Object>> mapEntry : selected.entrySet()) {

                if(!"".equals(selectIdBuffer.toString())){
                    selectIdBuffer.append(",");
                }
                selectIdBuffer.append(StrUtils.asString(mapEntry.getValue().get("id")));

                // Only the exact string "1" marks a row as cancelled. Any other value, including a
                // missing key, leaves the flag unchanged.
                if("1".equals(StrUtils.asString(mapEntry.getValue().get("cancelStatus")))){
                    hasCancelData = true;
                }
            }
            selectId = selectIdBuffer.toString();
            // 获取只选择了一项时的单据数据
            Iterator<Map.Entry<String, Map<String, Object>>> iterator = selected.entrySet().iterator();
            if ( iterator.hasNext() ) {
                // If the first row is null, the method returns here and onlyId keeps its value
                // from the previous selection.
                onlyItemBean = iterator.next().getValue();
                if ( onlyItemBean == null ) {
                    return;
                }
                onlyId = StrUtils.asString(onlyItemBean.get("id"));
            }

        }else{
            selectSize = 0;
            selectId = "";
            onlyId = "";
        }
    }

    /**
     * Checks run in order: the selection requirement, then the cancel rule, then dispatch on the
     * button key. A failed check ends the method with a toast.
     */
    private void processSelectOpera(OperaBtnBean bean){
        if(needSelect(bean)){
            showToast("请先选择数据");
            return;
        }else if(hasCancelData && (!"log".equals(bean.getBtnKey())) && (!"delete".equals(bean.getBtnKey()))){
            // 已取消的数据只能做 log、delete 操作
            if ("0".equals(bean.getIsOneData())) {
                // The wording depends on isOneData: "0" gets the cannot-select message, and any
                // other value gets the already-cancelled message.
                showToast("不能选择已取消单据");
            }else{
                showToast("该单据已取消");
            }
            return;
        }

        // Keys are compared in a fixed order before isCustom is checked, so a custom button whose
        // key equals one of these keys takes that branch.
        if("add".equals(bean.getBtnKey())){
            processAddBtn(bean);

        }else if("delete".equals(bean.getBtnKey())){
            deleteModelData(bean);

        }else if("share".equals(bean.getBtnKey())){
            // 数据共享
            tempBean = bean;
            // The share button is stored here because its request is sent only after the person
            // picker returns in onActivityResult.
            showShareDialog();

        }else if("invoice".equals(bean.getBtnKey())){
            // 发票按钮在此不处理
            return;

        }else if(ModelKey.ENABLE.equals(bean.getBtnKey())){
            // Enable and disable use the single onlyId and do nothing when it is empty.
            processEnable(true);
        }else if(ModelKey.DISABLE.equals(bean.getBtnKey())){
            processEnable(false);
        }else if(ModelKey.COPY.equals(bean.getBtnKey())){
            processCopy();
        }else if(ModelKey.GIVELIKE.equals(bean.getBtnKey())){
            processGiveLike(bean);
        }else if("log".equals(bean.getBtnKey())){
            if(headerBean != null){
                // The log flow list opens only when headerBean is set. It receives the whole
                // selectId string.
                ModelLogFlowListActivity.start(mActivity,headerBean.getType(),selectId,templateId);
            }
        }else if("QRCodeShare".equals(bean.getBtnKey())){
            processShare();
        }else if (OperaProcessBtn.CANCEL.getKey().equals(bean.getBtnKey())) {
            // On completion the cancel helper's delegate asks the owner to refresh.
            ResourceCancelHelper resourceCancelHelper = new ResourceCancelHelper(mActivity);
            resourceCancelHelper.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    // 刷新
                    if ( refreshDataCallBack != null ) {
                        refreshDataCallBack.refresh();
                    }
                }
            });
            resourceCancelHelper.cancel(selectId);
        }else if ( OperaProcessBtn.QRCODE.getKey().equals(bean.getBtnKey()) ) {
            // 二维码分享
            checkQrCodeBtn(bean);
        }else if (bean.isCustom()){
            // Custom buttons go to customModelData, and every remaining key goes to
            // operationModelData. Both receive the joined selectId and the flag "1".
            operationHelper.customModelData(bean  , templateId, selectId, "1",null,null,null);
        }else{
            operationHelper.operationModelData(bean, templateId, selectId, "1",null);
        }
    }



    /**
     * A share target of "limit" or "time" opens the matching share settings screen. Any other key,
     * null included, is passed to QRCodeShareHelper, which is built on the current top activity.
     */
    private void processShare(){

        ModelQRCodeShareDialog dialog = new ModelQRCodeShareDialog(mActivity);
        dialog.setSelectMode(false);
        dialog.setCallback(new ModelQRCodeShareDialog.ShareCallback() {
            @Override
            public void onShareTarget(String key) {
                if ( key != null && key.equals("limit") ) {
                    ShareLimitActivity.start(mActivity, templateId, selectId);
                }else if ( key != null && key.equals("time")) {
                    ShareTimeActivity.start(mActivity, templateId, selectId);
                } else {
                    QRCodeShareHelper shareHelper = new QRCodeShareHelper(ActivityStack.getInstance().getTopActivity());
                    shareHelper.shareProcess(templateId,selectId,headerBean.getTemplateName(),key);
                }

            }
        });
        dialog.show();
    }

    // 判断是否是需要选择数据的单据操作
    private boolean needSelect(OperaBtnBean bean){

        // 新增、无规则的自定义按钮无需选择数据
        if ( "add".equals(bean.getBtnKey()) || ( bean.isCustom() && bean.hasRule() == false) ) {
            // Add buttons, custom buttons without a rule and isZjPaySynData buttons run with no
            // selection. Every other button needs selectSize above 0.
            return false;
        }
        // 同步数据的按钮无需选择数据
        if( bean.isZjPaySynData()) {
            return false;
        }
        // 其他  需要选择数据
        return selectSize == 0;

    }


    /**
     * Filters the button's share content list in place. It keeps fields that exist in headerBean's
     * original field list and are not hidden, fills their display value, then opens the share
     * dialog and runs the button's rules once.
     */
    private void processQRCode(OperaBtnBean bean) {

        ListFieldLogicHelper helper = new ListFieldLogicHelper();
        //查找到了 shareContentList中存在的字段。
         List<Map<String, Object>> shareData = bean.getShareContentList();
         // A null or empty share list skips filtering and is passed to the dialog as is.
         if (shareData!=null && shareData.size()>0) {
            Map<String,ObjectFieldBean> keyData = getFilterList(headerBean.getOriginalList(),shareData);
            Iterator<Map<String, Object>> iterator = shareData.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> mapData = iterator.next();
                ObjectFieldBean fieldBean = keyData.get(StrUtils.asString(mapData.get("field")));
                // isShow "0" or an empty value means shown. Fields that are marked hidden, or that
                // are not in the header's original list, are removed through the iterator.
                if (fieldBean!=null && ("0".equals(fieldBean.getIsShow()) || TextUtils.isEmpty(fieldBean.getIsShow()))) {
                    //不隐藏的字段才能添加进入列表
                    Object value = helper.getFieldTxtValue(fieldBean,onlyItemBean, "Z12");
                    // The field's text value is read from onlyItemBean, so the displayed data
                    // belongs to the first selected row only.
                    mapData.put("extra_data",StrUtils.asString(value));
                } else {
                    iterator.remove();
                }
            }
         }

        // Base-data templates use model type "1" and all others "2". The same value goes to both
        // the share dialog and the rule call.
        String modelType = "2";
        if ( headerBean.isBaseDataType() ) {
            modelType = "1";
        }
        new ModelShareDialog(this.mActivity,shareData,headerBean.getTemplateName(),templateId,onlyId,modelType).show();
        //按按钮执行一次规则
        new ModelRuleHelper(this.mActivity).doMdRuleByBtnKey(templateId,onlyId,bean.getBtnKey(),modelType);

    }

    /**
     * Shows a loading dialog and asks the report service whether the button applies to selectId.
     * Only onSuccess continues to processQRCode.
     */
    private void checkQrCodeBtn(OperaBtnBean btn) {
        showDialog();
        ApiManager.getReportService().checkButtonRange(templateId,selectId,btn.getBtnKey())
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {

                    @Override
                    public void onSuccess(BaseMapData result) {
                        //下一步操作
                        processQRCode(btn);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    /**
     * Builds a field-name-to-bean map limited to fields named in shareData. If two beans share a
     * field name, the later one overwrites the earlier.
     */
    private Map<String,ObjectFieldBean> getFilterList(List<ObjectFieldBean> objectFieldBeans,List<Map<String, Object>> shareData) {
        List<String> keyData = new ArrayList<>();
        Map<String,ObjectFieldBean> result = new HashMap<>();
        for (Map<String, Object> data : shareData) {
            keyData.add(StrUtils.asString(data.get("field")));
        }
        for (ObjectFieldBean objectFieldBean : objectFieldBeans) {
            // contains on an ArrayList scans the key list once per field bean, which is quadratic
            // in the list sizes.
            if (keyData.contains(objectFieldBean.getField())) {
                result.put(objectFieldBean.getField(),objectFieldBean);
            }
        }
        return result;
    }

    /**
     * Opens a new-record screen for the template and attaches the pressed button under "add_btn".
     */
    private void processAddBtn(OperaBtnBean bean){
        ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId)
                .setModelType(ModelType.NEW).build();

        intent.putParamsValue("add_btn",bean);

        if(headerBean != null){
            // For task-type templates, the session extras become the screen parameters when they
            // exist.
            if(headerBean.isTaskType() && UserSession.getSessionExtras() != null){
                // 新增待办用的数据
                intent.setParams(UserSession.getSessionExtras());
            }
            if(headerBean.isBaseDataType()){
                BaseDataModelActivity.start(mActivity,intent);
            }else{
                BusinessModelActivity.start(mActivity,intent);
            }
        }else{
            // Without header data, the base-data screen is used by default.
            BaseDataModelActivity.start(mActivity,intent);
        }
    }

    /**
     * Deletes every id in selectId with one request, shown under the delete loading tip.
     */
    private void deleteModelData(OperaBtnBean btn) {
        showDialog(LoadingTip.DELETE.getMessage());
        ApiManager.getReportService().deleteObject(templateId,selectId)
                .compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<OperaResultBean>() {
            @Override
            public void onSuccess(OperaResultBean result) {
                // 请求成功
                handleResult(result);
            }

            private void handleResult(OperaResultBean result) {
                // skipByBtn is evaluated only for a non-null result. When it returns true it has
                // already navigated or handed off, so no result dialog is shown. A null result
                // gets only the success toast.
                if ( result != null && !skipByBtn(btn)) {
                    operaResult("删除",true,result);
                } else {
                    showToast(LoadingTip.DELETE.getSuccessMessage());
                }
            }

            @Override
            public void onFailed(int errorCode, String rawData) {
            }

            @Override
            public void onError(int code, Throwable throwable) {
            }
        }));
    }

    // 弹出共享方式选择菜单
    private void showShareDialog(){
        // Position 0 is data sharing with chosen people, and any other position is sharing through
        // communication contacts.
        final SingleSelectDialog ssDialog = new SingleSelectDialog(mActivity, "数据共享", "沟通共享");
        ssDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String selectName) {

                if( position == 0 ){

                    // 选择人进行共享
                    SelectPersonOptions options = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.TRIP_SHARE)
                            .setTitle("选择共享人")
                            .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId()).build();
                    // The current user is filtered out of the picker. Request code 1005 routes the
                    // chosen people back to shareModelData through onActivityResult.
                    SelectPersonUI.start(mActivity,options,1005);
                }else{

                    Map<String, Object> params = new HashMap<>();
                    // These params, including shareType "4", the joined ids, the template type and
                    // the template name, travel with the contacts picker. Its 1006 result only
                    // shows a success toast here.
                    params.put("shareType","4");
                    params.put("ids", selectId);
                    params.put("modelType", headerBean.getType());    // 类型
                    params.put("name", headerBean.getTemplateName()); // 模板名称

                    // 选择联系人进行共享
                    SelectPersonOptions options = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.SELECT_SHARE_PERSON)
                            .setTitle("选择共享人")
                            .isSingleSelect(true)
                            .isShowExitContacts(true)
                            .setParams(params)
                            .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId()).build();
                    ContactsActivity.start(mActivity,options,1006);

                }

            }
        });
        ssDialog.show();
    }

    // 处理启用停用
    private void processEnable(final boolean isEnable){
        // Runs only when a single record id exists. On success the delegate shows a toast for the
        // chosen direction and refreshes the page.
        if(!TextUtils.isEmpty(onlyId)){
            // 执行启用停用操作
            ModelAbleHelper ableHelper = new ModelAbleHelper(mActivity);
            ableHelper.processEnable(onlyId,templateId,isEnable);
            ableHelper.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    // 请求成功
                    ToastUtils.show(isEnable ? "启用成功！" : "停用成功！");
                    if(refreshDataCallBack != null){
                        // 启用停用成功后通知刷新页面
                        refreshDataCallBack.refresh();
                    }
                }
            });


        }
    }

    // 复制
    private void processCopy(){
        // Opens a new-record screen prefilled from onlyId via "copyId". It relies on headerBean
        // being set to choose the screen type.
        if(!TextUtils.isEmpty(onlyId)){
            ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId)
                    .setModelType(ModelType.NEW).build();
            intent.putParamsValue("copyId",onlyId);
            if(headerBean.isBaseDataType()){
                BaseDataModelActivity.start(mActivity,intent);
            }else{
                BusinessModelActivity.start(mActivity,intent);
            }
        }
    }

    //给赞
    private void processGiveLike(OperaBtnBean btn){
        // Toggles the like state: "001" sends "000", and any other value sends "001".
        String likeType = btn.getIsUserLike();
        if(likeType.equals("001")){
            likeType="000";
        }else{
            likeType="001";
        }
        ApiManager.getReportService().likeThemeOperation(selectId, templateId,likeType)
             .compose(new BaseDataTransformer<OperaResultBean>())
             .subscribe(getErrorDialogSubscriber(new ApiCallback<OperaResultBean>() {
                @Override
                public void onSuccess(OperaResultBean result) {
                    handleResult(result);
                }

                private void handleResult(OperaResultBean result) {
                    // As with delete, a true skipByBtn replaces the result dialog, and a null
                    // result only shows the generic success toast.
                    if ( result != null && !skipByBtn(btn)) {
                        operaResult(btn.getBtnName(),true,result);
                    } else {
                        showToast(LoadingTip.PROCESS.getSuccessMessage());
                    }
                }

                 @Override
                public void onFailed(int code, String msg) {
                     // 失败
                 }

                 @Override
                public void onError(int code, Throwable throwable) {
                     // 其他
                 }
            }));
    }

    /**
     * Finds buttons in allBtnData with the same key and reads their jump configuration. Returns
     * true only when a jump or hand-off was started, and the caller then suppresses its own result
     * dialog.
     */
    private boolean skipByBtn(OperaBtnBean btn){
        if (allBtnData!=null && allBtnData.size()>0) {
            for (OperaBtnBean operaBtnBean : allBtnData) {
                if (TextUtils.equals(operaBtnBean.getBtnKey(), btn.getBtnKey())) {
                    // jumpType and id come from the button's jump page map. An empty id disables
                    // any jump for that button.
                    String jumpType = StrUtils.asString(MapUtils.getObject(operaBtnBean.getJumpPageMap(),"jumpType"));
                    String jumpId = StrUtils.asString(MapUtils.getObject(operaBtnBean.getJumpPageMap(),"id"));
                    //类型1：跳转到模块列表页，类型2：跳转到模块看板页，类型4：按钮跳转处理
                    if (!StrUtils.isEmpty(jumpId)) {
                        // Types 1 and 2 both go through skipModelListBoard, which decides between
                        // board and list itself, provided the list permission for jumpId is held.
                        if ("1".equals(jumpType) || "2".equals(jumpType)) {
                            boolean hasPermission = ModelListPermission.getInstance().hasPermission(jumpId);
                            if (hasPermission) {
                                skipModelListBoard(jumpId);
                                return true;
                            } else {
                                // Without permission, a warning is shown and the loop continues,
                                // so the method can still return false and let the caller show its
                                // result.
                                ToastUtils.showWarning("跳转页面无权限，请联系管理员");
                            }
                        } else if ("4".equals(jumpType)) {
                            // Type 4 gives the button and selection to OperationHelper's jump
                            // handling.
                            operationHelper.btnSkipProcess(operaBtnBean, selectId);
                            return true;// 返回true，让操作结束
                        }

                    }
                }
            }
        }
        return false;
    }

    /**
     * Asks ModelPageJumpJudgmentUtils about board power for jumpId, and in its callback opens
     * either the board or the list page with model type "2".
     */
    public void skipModelListBoard(final String jumpId){
        ModelPageJumpJudgmentUtils jumpJudgment = new ModelPageJumpJudgmentUtils();
        jumpJudgment.hasBoardPower(jumpId);
        jumpJudgment.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean bean) {
                // 跳转到模块列表页/模块看板页
                if("jump_board".equals(bean.getMenuJumpTo())){
                    // "jump_board" opens the board page. Any other target opens the list page,
                    // which is told whether board power exists.
                    ModelBoardActivity.start(mActivity, "业务建模", jumpId, "2");
                }else{
                    ModelListActivity.startWithModelType(mActivity,jumpId, "2", bean.isHasBoardPower());
                }
            }
        });

    }

    // 数据共享
    private void shareModelData(OperaBtnBean bean, String ids){

        // Shares all ids in selectId with the people in ids. The loading text is the button name
        // after a fixed prefix.
        showDialog("正在" + bean.getBtnName());

        ApiManager.getReportService().shareData(selectId, ids)
                .compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<OperaResultBean>() {
                    @Override
                    public void onSuccess(OperaResultBean result) {
                        // 请求成功
                        handleResult(result);
                    }

                    private void handleResult(OperaResultBean result) {
                        if ( result != null ) {
                            String btnName = bean == null ? "" : bean.getBtnName();
                            operaResult(btnName,true, result);
                        } else {
                            showToast(bean.getBtnName() + "成功");
                        }
                        // The loading dialog is closed on success, failure and error alike, so no
                        // path leaves it open.
                        closeDialog();
                    }

                    @Override
                    public void onFailed(int errorCode, String rawData) {
                        closeDialog();
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        closeDialog();
                    }
                }));
    }


    /**
     * Joins the person ids with commas. A null or empty list gives "", and three people p1, p2 and
     * p3 give "p1,p2,p3".
     */
    private String getSelectPersonIds(List<PersonBean> selectPersons){
        if(selectPersons == null || selectPersons.size() <= 0){
            return "";
        }
        StringBuffer idBuffer = new StringBuffer();
        for(PersonBean bean : selectPersons){
            if(!"".equals(idBuffer.toString())){
                idBuffer.append(",");
            }
            idBuffer.append(bean.getId());
        }

        return idBuffer.toString();
    }

    @Override
    public void operaResult(String methodName, boolean hasResult, OperaResultBean result) {
        // A non-null result shows AlertResultDialog and refreshes only after the user confirms.
        // Otherwise the refresh happens at once.
        if ( result != null ) {
            new AlertResultDialog(mActivity).showResult(methodName, result, new AlertResultDialog.AlertResultListener() {
                @Override
                public void onAlertConfirm() {
                    if ( refreshDataCallBack != null ) {
                        refreshDataCallBack.refresh();
                    }
                }
            });
        } else {
            // hasResult only controls the generic success prompt when there is no result object.
            if (hasResult) {
                showSuccessPrompt(mActivity.getResources().getString(R.string.request_success));
            }
            if ( refreshDataCallBack != null ) {
                refreshDataCallBack.refresh();
            }
        }
    }

    @Override
    public String getMainDataByFiledKey(String key) {
        // Lets OperationHelper read a field of the first selected model row by key.
        return MapUtils.getString(onlyItemBean,key);
    }

    /**
     * Returns true for the request codes handled here, 1005, 6015 and 1006, so the host activity
     * can stop its own handling.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){
            case 1005:
                // The chosen people arrive as a serializable list under "extra_select_person" and
                // are shared with the button stored in tempBean.
                List<PersonBean> selectPersons = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                String ids = getSelectPersonIds(selectPersons);
                shareModelData(tempBean, ids);
                return true;
            case 6015:
                // A 6015 result carries an optional result object and the operated button as
                // parcelable extras.
                OperaResultBean result = data.getParcelableExtra("result");
                OperaBtnBean operaBtn = data.getParcelableExtra("opera_btn");
                if ( result == null ) {
                    if ( operaBtn != null ) {
                        // Without a result object, only buttons whose key starts with "custom"
                        // trigger a refresh. A toast is shown either way.
                        if ( operaBtn.getBtnKey().startsWith("custom") ) {
                            if ( refreshDataCallBack != null ) {
                                refreshDataCallBack.refresh();
                            }
                        }
                    }
                    showToast("操作成功");
                } else {
                    // The dialog title comes from the button name that OperationHelper kept for
                    // the last operation.
                    operaResult(operationHelper.getBtName(),true, result);
                }
                return true;
            // Contact sharing is completed by the contacts screen itself, so only a confirmation
            // toast is shown here.
            case 1006://沟通共享
                showToast("分享成功");
                return true;
        }
        return false;
    }

    /**
     * The owner's refresh hook, called after cancel, enable or disable, operation results and 6015
     * custom results. It may stay null, and every call site checks for that.
     */
    public void setRefreshDataCallBack(RefreshDataCallBack refreshDataCallBack) {
        this.refreshDataCallBack = refreshDataCallBack;
    }

    @Override
    public void generateMail(String emailType) {
        // Generates mail for the current selection and template with the requested mail type.
        new MailGenerateHelper(mActivity).generate(selectId,templateId,emailType);
    }

    @Override
    public void showQrCodeBtn(OperaBtnBean bean){
        // QR-code buttons raised by OperationHelper go through the same server range check as
        // those dispatched here.
        checkQrCodeBtn(bean);
    }

    public void clean(){
        // Releases OperationHelper's resources through its own clean method.
        if ( operationHelper != null ) {
            operationHelper.clean();
        }
    }

    /**
     * Implemented by the owning screen to reload its data after an operation changes records.
     */
    public interface RefreshDataCallBack {
        void refresh();
    }
}
