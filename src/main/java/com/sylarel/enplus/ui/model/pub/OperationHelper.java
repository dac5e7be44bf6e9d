/*
 * Runs the operation buttons of model pages and routes the user to the next screen. Each operation
 * stores the button, template, ids and request type in fields, shows a loading dialog and calls
 * the report service. The response is then sent to a model-page handler or a manual-input handler.
 * Depending on the result and the button's jump map, a handler opens a process, list, board,
 * detail or web screen, returns a result and finishes the activity, or passes the result to a
 * listener. A bus subscription made in the constructor resumes deferred sync requests, and clean()
 * ends it.
 */
package com.sylarel.enplus.ui.model.pub;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ZjPaySynDataEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.X5WebActivity;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.mailbox.pub.MailGenerator;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.CustomProcessActivity;
import com.sylarel.enplus.ui.model.activity.ModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.activity.OperaProcessActivity;
import com.sylarel.enplus.ui.model.activity.zjpay.ZjPaySynDataActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;
import com.sylarel.enplus.ui.model.listener.OperaDataCallback;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Create one helper per activity and register the listeners it needs. The request fields are
 * overwritten by every operationModelData or customModelData call, so the result handlers and
 * btnSkipProcess read the values from the most recent call.
 */
public class OperationHelper extends BaseHelper {

    /**
     * "1" selects the model-page handlers, and any other value selects the manual-input handlers
     * that finish the current activity.
     */
    private String mReqType = "1";
    /**
     * Last button passed to an operation. It is read for its name, its post-dialog flag and for
     * starting follow-up screens.
     */
    private OperaBtnBean mBtnBean;
    private OperaDataCallback listener;
    private IQRCodeOperationListener codeOperationListener;
    private MailGenerator mailOperationListener;
    private Subscription mSubscription;
    /**
     * Template of the page that started the last operation. It is sent on to the process screens
     * and to the sign-on change.
     */
    private String mTemplateId;

    /**
     * Ids of the selected rows as one string. A comma marks more than one id, and several branches
     * act only on a single id.
     */
    private String mIds;

    public OperationHelper(BaseActivity mActivity) {
        super(mActivity);

        // Subscribes at construction, so deferred sync results can reach this helper until clean()
        // is called.
        initEvent();
    }

    private void initEvent() {
        mSubscription = RxBus.getInstance().toObservable(ZjPaySynDataEvent.class)
                .subscribe(new Action1<ZjPaySynDataEvent>() {
                    @Override
                    public void call(ZjPaySynDataEvent event) {
                        // The sync screen's parameters are read from the shared DataStore, not
                        // from the event. Only a Map value is used.
                        Object object = DataStore.getInstance().get("ZjPaySynData");
                        if (object != null && object instanceof Map) {
                            Map<String, Object> pMap = (Map<String, Object>) object;
                            // The hash is compared as a string because customModelData passed "" +
                            // mActivity.hashCode() to the sync screen. A helper whose activity
                            // hash is 12345 therefore handles only entries stored with "12345",
                            // and helpers on other activities ignore the event.
                            String activityHash = "" + mActivity.hashCode();
                            if (activityHash.equals(MapUtils.getValue(pMap, "activityHash"))) {
                                OperaBtnBean btn = (OperaBtnBean) MapUtils.getValue(pMap, "btn");
                                String templateId = (String) MapUtils.getValue(pMap, "templateId");
                                String ids = (String) MapUtils.getValue(pMap, "ids");
                                String reqType = (String) MapUtils.getValue(pMap, "reqType");
                                // Repeats the custom request with the stored button, template, ids
                                // and type. The event's submit parameter takes the btnEvent slot,
                                // and atId and firstId are null.
                                processCustomApi(btn, templateId, ids, reqType, null, null, event.getSubmitParam());
                            }
                        }
                    }
                });
    }

    /**
     * 更改模块数据
     */
    public void operationModelData(OperaBtnBean mBtnBean, String mTemplateId, final String mIds, String mReqType, String btnEvent) {
        this.mBtnBean = mBtnBean;
        this.mTemplateId = mTemplateId;
        this.mIds = mIds;
        this.mReqType = mReqType;
        // For request type "1" the dialog text is built from the button name. Any other type uses
        // the generic process-loading message.
        String message = "1".equals(mReqType) ? "正在" + mBtnBean.getBtnName() : LoadDialogType.LoadingTip.PROCESS.getMessage();
        showDialog(message);
        // The fields above are set before the call because handleResult and the handlers it calls
        // read them when the response arrives.
        ApiManager.getReportService().runTopButton(mTemplateId, mBtnBean.getBtnKey(), mIds, mReqType, btnEvent)
                .compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<OperaResultBean>() {
                    @Override
                    public void onSuccess(OperaResultBean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    // A null result does nothing. The type is read from the outer field, not from
                    // the parameter captured by this call.
                    public void handleResult(OperaResultBean resultBean) {
                        if (resultBean != null) {
                            if ("1".equals(OperationHelper.this.mReqType)) {
                                // 处理模块数据
                                modelPageHighProcess(resultBean);
                            } else {
                                // 处理人工录入数据
                                manualInputPageHighProcess(resultBean);
                            }
                        }
                    }
                }));
    }

    private void modelPageHighProcess(OperaResultBean resultBean) {
        // actionType "2" opens the process screen, "4" opens a list or board, and "5" opens the
        // detail screen of the returned record. Any other value goes to the listener.
        if ("2".equals(resultBean.getActionType())) {
            OperaProcessActivity.start(mActivity, resultBean, mBtnBean, mTemplateId, resultBean.getTemplateId(), mIds, 6015);
        } else if ("4".equals(resultBean.getActionType())) {
            //跳转到其它页面
            skipModelListBoard(resultBean.getTemplateId());
        } else if ("5".equals(resultBean.getActionType())) {
            // 跳转到数据详情
            if ("1".equals(resultBean.getTemplateType())) {
                // 纯数据模板
                ModelActIntent modelActIntent = new ModelActIntent.Builder()
                        .setDataId(resultBean.getTargetId())
                        .setModelType(ModelType.DETAIL)
                        .build();

                // Pure-data details receive the template through the objTypeId item rather than
                // through setTemplateId.
                ModelIntent model = new ModelIntent();
                model.putItemMap("objTypeId", resultBean.getTemplateId());
                modelActIntent.setmIntent(model);

                BaseDataModelDetailActivity.start(mActivity, modelActIntent);
            } else if ("2".equals(resultBean.getTemplateType())) {
                // 跳转到业务模型
                // 构建业务模块处理参数
                ModelActIntent modelActIntent = new ModelActIntent.Builder()
                        .setDataId(resultBean.getTargetId())
                        .setTemplateId(resultBean.getTemplateId())
                        .setModelType(ModelType.DETAIL)
                        .build();

                BusinessModelActivity.start(mActivity, modelActIntent);
            }
        } else {
            // 交给监听方处理结果
            if (listener != null) {
                // The second argument is true when the button has no post dialog.
                listener.operaResult(mBtnBean.getBtnName(), !mBtnBean.isPostDialog(), resultBean);
            }
        }
    }

    /**
     * Every non-null result ends by finishing the current activity. Only the last branch first
     * sets a result for the caller.
     */
    private void manualInputPageHighProcess(OperaResultBean resultBean) {
        if (resultBean != null) {
            if ("4".equals(resultBean.getActionType())) {
                // 人工录入页------->跳转到列表页
                RxBus.getInstance().post(new RouteListRefreshEvent());
                skipModelListBoard(resultBean.getTemplateId());
                mActivity.finish();
            } else if ("5".equals(resultBean.getActionType())) {
                //人工录入页------>跳转数据详情
                RxBus.getInstance().post(new RouteListRefreshEvent());
                if ("1".equals(resultBean.getTemplateType())) {
                    // 纯数据模板
                    ModelActIntent modelActIntent = new ModelActIntent.Builder()
                            .setDataId(resultBean.getTargetId())
                            .setTemplateId(resultBean.getTemplateId())
                            .setModelType(ModelType.DETAIL)
                            .build();

                    // This branch opens BaseDataModelActivity with the template set on the
                    // builder. The model-page handler instead opens the detail screen with
                    // objTypeId.
                    BaseDataModelActivity.start(mActivity, modelActIntent);
                } else if ("2".equals(resultBean.getTemplateType())) {
                    // 跳转到业务模型
                    // 构建业务模块处理参数
                    ModelActIntent modelActIntent = new ModelActIntent.Builder()
                            .setDataId(resultBean.getTargetId())
                            .setTemplateId(resultBean.getTemplateId())
                            .setModelType(ModelType.DETAIL)
                            .build();

                    BusinessModelActivity.start(mActivity, modelActIntent);
                }

                // This finish runs even when templateType is neither "1" nor "2" and no screen was
                // started.
                mActivity.finish();
            } else {
                ToastUtils.show(LoadDialogType.LoadingTip.PROCESS.getSuccessMessage());
                Intent intent = new Intent();
                intent.putExtra("result", resultBean);
                // The result travels back under the "result" extra and is read by the activity
                // that started this one.
                mActivity.setResult(Activity.RESULT_OK, intent);

                // The first ModelActivity found on the stack is also closed, so the user is not
                // left on that screen.
                if (ActivityStack.getInstance().findActivity(ModelActivity.class) != null) {
                    ActivityStack.getInstance().finishFirstActivityOf(ModelActivity.class);
                }

                mActivity.finish();
            }
        }
    }

    /**
     * 自定义功能的请求、请求结果处理
     */
    public void customModelData(OperaBtnBean mBtnBean, String mTemplateId, String mIds
            , String mReqType, String atId, String firstId, String btnEvent) {

        this.mBtnBean = mBtnBean;
        this.mTemplateId = mTemplateId;
        this.mIds = mIds;
        this.mReqType = mReqType;

        // Sync buttons do not call the service here. The sync screen is launched with this
        // activity's hash, and the request is resumed in initEvent once ZjPaySynDataEvent arrives.
        if (mBtnBean != null && mBtnBean.isZjPaySynData()) {
            ZjPaySynDataActivity.launch(mActivity, "" + mActivity.hashCode(), mBtnBean, mTemplateId, mIds, mReqType);
        } else {
            processCustomApi(mBtnBean, mTemplateId, mIds, mReqType, atId, firstId, btnEvent);
        }
    }

    /**
     * Public so the deferred sync path can reuse it. The button passed in is used for the dialog
     * text, the request key and the result handler.
     */
    public void processCustomApi(OperaBtnBean btnBean, String templateId, final String ids, String reqType, String atId, String firstId, String btnEvent) {
        String message = "正在" + btnBean.getBtnName();
        showDialog(message);
        ApiManager.getReportService().runCustomButton(templateId, btnBean.getBtnKey(), ids, reqType, atId, firstId, btnEvent)
                .compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getErrorDialogSubscriber(new ApiCallback<OperaResultBean>() {
                    @Override
                    public void onSuccess(OperaResultBean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    public void handleResult(OperaResultBean resultBean) {
                        // Branches on the field mReqType set by the last operation call, not on
                        // the reqType argument.
                        if ("1".equals(mReqType)) {
                            // 处理模块数据
                            modelPageCustomProcess(resultBean, btnBean);
                        } else {
                            // 处理人工录入数据
                            manualInputPageCustomProcess(resultBean, btnBean);
                        }
                    }
                }));
    }

    /**
     * 处理自定义功能的响应结果
     */
    private void modelPageCustomProcess(final OperaResultBean resultBean, final OperaBtnBean btnBean) {

        // A result that lists required fields opens CustomProcessActivity to collect them. That
        // screen receives the stored button, while the rest of this method uses btnBean.
        if (resultBean != null && resultBean.getReqFieldList() != null && resultBean.getReqFieldList().size() > 0) {
            CustomProcessActivity.start(mActivity, resultBean, mBtnBean, mIds, mTemplateId, resultBean.getTemplateId(), 6015);
        } else {
            //二维码
            if ("QRCodeTag".equals(btnBean.getRuleFun()) && !TextUtils.isEmpty(mIds) && !mIds.contains(",")) {
                if (codeOperationListener != null) {
                    codeOperationListener.showQrCodeBtn(btnBean);
                }
                return;
            }
            // The rest of the flow waits for processPostControl to call next. That step handles
            // the button's post control before any mail or jump action runs.
            BtnDialogTools.get().processPostControl(mActivity, btnBean, new BtnDialogTools.Listener() {
                @Override
                public void next(OperaBtnBean bean) {
                    if (btnBean.isMailGenerate()) {
                        //生成邮件
                        if (mailOperationListener != null) {
                            mailOperationListener.generateMail(btnBean.getBtnKey());
                        }
                    } else {
                        // id and jumpType come from the button's jump map. StrUtils.valueOf is
                        // applied to both before they are compared.
                        String id = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "id"));
                        String jumpType = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "jumpType"));

                        // The target comes from the result when there is one. Without a result, a
                        // single selected id is used. For example, mIds "7" gives "7", and "7,8"
                        // leaves it empty.
                        String targetId = "";
                        if (resultBean != null) {
                            targetId = resultBean.getTargetId();
                        } else {
                            if (!TextUtils.isEmpty(mIds) && !mIds.contains(",")) {
                                targetId = mIds;
                            }
                        }

                        // The order of the branches matters. Types "4" and "5" are tested first,
                        // so they apply even with an empty target. The list branch then catches
                        // type "1" and any empty or multi-id target, provided id is set. For
                        // example, type "2" with target "" and id "T1" opens the list, not the
                        // details.
                        if ("4".equals(jumpType)) {
                            //外链页面
                            skipOutUrl(btnBean, targetId);
                        } else if ("5".equals(jumpType)) {
                            // 跳转到业务签：变更签核人（共享签核业务功能）
                            if (mIds.contains(",")) {
                                // Changing the sign-on account is refused for a multi-id selection
                                // and only shows a toast.
                                ToastUtils.show(mActivity.getString(R.string.model_sign_fail));
                            } else {
                                SignOnHelper signOnHelper = new SignOnHelper(mActivity);
                                signOnHelper.customChangeSignAccount(mTemplateId, StrUtils.valueOf(mIds), btnBean.getBtnKey());
                            }
                        } else if (("1".equals(jumpType) || TextUtils.isEmpty(targetId) || targetId.contains(","))
                                && !TextUtils.isEmpty(id)) {
                            // 跳转列表
                            // 构造列表页跳转参数：templateId + pageType
                            skipModelListBoard(id);
                        } else if ("2".equals(jumpType)) {
                            // 跳转数据详情
                            String templateType = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "templateType"));
                            // The detail screen's template comes from the result when there is
                            // one, and otherwise from the jump map's id.
                            String templateId = "";
                            if (resultBean == null) {
                                templateId = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "id"));
                            } else {
                                templateId = resultBean.getTemplateId();
                            }
                            if ("1".equals(templateType)) {
                                ModelActIntent modelIntent = new ModelActIntent.Builder()
                                        .setDataId(targetId)
                                        .setModelType(ModelType.DETAIL)
                                        .build();

                                ModelIntent model = new ModelIntent();
                                model.putItemMap("objTypeId", templateId);
                                modelIntent.setmIntent(model);

                                BaseDataModelDetailActivity.start(mActivity, modelIntent);
                            } else if ("2".equals(templateType)) {
                                ModelActIntent modelIntent = new ModelActIntent.Builder()
                                        .setDataId(targetId)
                                        .setTemplateId(templateId)
                                        .setModelType(ModelType.DETAIL)
                                        .build();

                                BusinessModelActivity.start(mActivity, modelIntent);
                            }
                        } else {
                            // Any other jump type passes the result to the listener, as
                            // modelPageHighProcess does for unhandled action types.
                            listener.operaResult(mBtnBean.getBtnName(), !mBtnBean.isPostDialog(), resultBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * The link comes from one of two sources. urlObtainType "2" uses the fixed linkUrl from the
     * jump map. Otherwise, for a non-null single target, the value comes from the listener's main
     * data field named by refField. If both leave it empty, a toast is shown.
     */
    private void skipOutUrl(OperaBtnBean btnBean, String targetId) {
        String urlObtainType = MapUtils.getString(btnBean.getJumpPageMap(), "urlObtainType");
        String outUrl = null;
        if ("2".equals(urlObtainType)) {
            outUrl = MapUtils.getString(btnBean.getJumpPageMap(), "linkUrl");
        } else if (targetId != null && !targetId.contains(",")) {
            String refField = MapUtils.getString(btnBean.getJumpPageMap(), "refField");
            if (listener != null && !TextUtils.isEmpty(refField)) {
                outUrl = listener.getMainDataByFiledKey(refField);
            }
        }

        if (!TextUtils.isEmpty(outUrl)) {
            X5WebActivity.start(mActivity, outUrl);
        } else {
            ToastUtils.show("无链接值");
        }
    }

    /**
     * Follows the same decisions as modelPageCustomProcess. The list, detail and required-field
     * branches also finish this page, and the last branch returns the result together with the
     * button.
     */
    private void manualInputPageCustomProcess(final OperaResultBean resultBean, final OperaBtnBean btnBean) {
        if (resultBean != null && resultBean.getReqFieldList() != null && resultBean.getReqFieldList().size() > 0) {
            CustomProcessActivity.start(mActivity, resultBean, mBtnBean, mIds, mTemplateId, resultBean.getTemplateId(), 6015);
            // The page is finished right after CustomProcessActivity starts, so the rest of the
            // process runs in that screen.
            mActivity.finish();
        } else {
            //二维码
            if ("QRCodeTag".equals(btnBean.getRuleFun()) && !TextUtils.isEmpty(mIds) && !mIds.contains(",")) {
                if (codeOperationListener != null) {
                    codeOperationListener.showQrCodeBtn(btnBean);
                }
                return;
            }

            BtnDialogTools.get().processPostControl(mActivity, btnBean, new BtnDialogTools.Listener() {
                @Override
                public void next(OperaBtnBean bean) {
                    if (btnBean.isMailGenerate()) {
                        //生成邮件
                        if (mailOperationListener != null) {
                            mailOperationListener.generateMail(btnBean.getBtnKey());
                        }
                    } else {
                        String id = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "id"));
                        String jumpType = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "jumpType"));

                        String targetId = "";
                        if (resultBean != null) {
                            targetId = resultBean.getTargetId();
                        } else {
                            if (!TextUtils.isEmpty(mIds) && !mIds.contains(",")) {
                                targetId = mIds;
                            }
                        }

                        if ("4".equals(jumpType)) {
                            //外链页面
                            skipOutUrl(btnBean, targetId);
                        } else if ("5".equals(jumpType)) {
                            // 跳转到业务签：变更签核人（共享签核业务功能）
                            if (mIds.contains(",")) {
                                ToastUtils.show(mActivity.getString(R.string.model_sign_fail));
                            } else {
                                SignOnHelper signOnHelper = new SignOnHelper(mActivity);
                                signOnHelper.customChangeSignAccount(mTemplateId, StrUtils.valueOf(mIds), btnBean.getBtnKey());
                            }
                        } else if (("1".equals(jumpType) || TextUtils.isEmpty(targetId) || targetId.contains(","))
                                && !TextUtils.isEmpty(id)) {
                            // 跳转列表
                            // 构造列表页跳转参数：templateId + pageType
                            skipModelListBoard(id);

                            // Unlike the model-page version, the page is closed after the list
                            // screen is opened.
                            mActivity.finish();
                        } else if ("2".equals(jumpType)) {
                            // 跳转数据详情
                            String templateType = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "templateType"));
                            String templateId = "";

                            // The template is taken from the result when present, and otherwise
                            // from the jump map's id.
                            if (resultBean == null) {
                                templateId = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "id"));
                            } else {
                                templateId = resultBean.getTemplateId();
                            }


                            if ("1".equals(templateType)) {
                                ModelActIntent modelIntent = new ModelActIntent.Builder()
                                        .setDataId(targetId)
                                        .setModelType(ModelType.DETAIL)
                                        .build();

                                ModelIntent model = new ModelIntent();
                                model.putItemMap("objTypeId", templateId);
                                modelIntent.setmIntent(model);

                                BaseDataModelDetailActivity.start(mActivity, modelIntent);
                                mActivity.finish();
                            } else if ("2".equals(templateType)) {
                                ModelActIntent modelActIntent = new ModelActIntent.Builder()
                                        .setDataId(targetId)
                                        .setTemplateId(templateId)
                                        .setModelType(ModelType.DETAIL)
                                        .build();

                                BusinessModelActivity.start(mActivity, modelActIntent);
                                // Finishing happens inside each template branch, so an unknown
                                // templateType leaves the page open.
                                mActivity.finish();
                            }
                        } else {
                            ToastUtils.show(LoadDialogType.LoadingTip.PROCESS.getSuccessMessage());
                            Intent intent = new Intent();
                            intent.putExtra("result", resultBean);
                            // The button travels next to the result under "opera_btn", so the
                            // caller can tell which operation finished.
                            intent.putExtra("opera_btn", btnBean);
                            mActivity.setResult(Activity.RESULT_OK, intent);

                            if (ActivityStack.getInstance().findActivity(ModelActivity.class) != null) {
                                ActivityStack.getInstance().finishFirstActivityOf(ModelActivity.class);
                            }
                            mActivity.finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * 工作流自定义跳转按钮处理
     */
    public void processWfCustomJumpBtn(Map<String, String> resultEntity) {
        // Only jumpType "1" with a non-empty id opens a list. Any other input does nothing.
        String jumpType = StrUtils.valueOf(MapUtils.getString(resultEntity, "jumpType"));
        String id = StrUtils.valueOf(MapUtils.getString(resultEntity, "id"));

        if (!StrUtils.isEmpty(id) && "1".equals(jumpType)) {
            skipModelListBoard(id);
        }
    }

    /**
     * 工作流自定义功能跳转
     */
    public void processWfCustomJump(Map<String, Object> resultEntity) {
        // Every jump value is turned into a string through StrUtils.valueOf before it is compared.
        String targetId = StrUtils.valueOf(MapUtils.getObject(resultEntity, "jumpDataId"));
        String jumpPage = StrUtils.valueOf(MapUtils.getObject(resultEntity, "jumpPage"));
        String templateId = StrUtils.valueOf(MapUtils.getObject(resultEntity, "jumpTemplateId"));
        String templateType = StrUtils.valueOf(MapUtils.getObject(resultEntity, "jumpTemplateType"));

        // The codes here differ from the button jump map. jumpPage "2" opens the list and "1"
        // opens the details. The list also opens when the target is empty or holds several ids, as
        // long as the template id is set.
        if (("2".equals(jumpPage) || TextUtils.isEmpty(targetId) || targetId.contains(",")) && !TextUtils.isEmpty(templateId)) {
            // 跳转列表
            // 构造列表页跳转参数：templateId + pageType
            skipModelListBoard(templateId);
        } else if ("1".equals(jumpPage)) {
            if ("1".equals(templateType)) {
                ModelActIntent modelIntent = new ModelActIntent.Builder()
                        .setDataId(targetId)
                        .setModelType(ModelType.DETAIL)
                        .build();

                ModelIntent model = new ModelIntent();
                model.putItemMap("objTypeId", templateId);
                modelIntent.setmIntent(model);

                BaseDataModelDetailActivity.start(mActivity, modelIntent);
            } else if ("2".equals(templateType)) {
                ModelActIntent modelIntent = new ModelActIntent.Builder()
                        .setDataId(targetId)
                        .setTemplateId(templateId)
                        .setModelType(ModelType.DETAIL)
                        .build();

                BusinessModelActivity.start(mActivity, modelIntent);
            }
        }
    }

    /**
     * hasBoardPower is called before the listener is attached. The callback then opens the board
     * when told "jump_board", and otherwise the list with the reported board permission.
     */
    public void skipModelListBoard(final String templateId) {
        ModelPageJumpJudgmentUtils judgmentUtils = new ModelPageJumpJudgmentUtils();
        judgmentUtils.hasBoardPower(templateId);
        judgmentUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean callBackBean) {
                if ("jump_board".equals(callBackBean.getMenuJumpTo())) {
                    // The board is started with a fixed title and page type "2". The list branch
                    // uses the same page type.
                    ModelBoardActivity.start(mActivity, "业务建模", templateId, "2");
                } else {
                    ModelListActivity.startWithModelType(mActivity, templateId, "2", callBackBean.isHasBoardPower());
                }
            }
        });
    }

    /**
     * Takes the target from the caller instead of a response. The sign-on branch uses mIds and
     * mTemplateId from the last operation call.
     */
    public void btnSkipProcess(final OperaBtnBean btnBean, String targetId) {
        String id = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "id"));
        String jumpType = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "jumpType"));

        if ("4".equals(jumpType)) {
            //外链页面
            skipOutUrl(btnBean, targetId);
        } else if ("5".equals(jumpType)) {
            // 跳转到业务签：变更签核人（共享签核业务功能）
            if (mIds.contains(",")) {
                ToastUtils.show(mActivity.getString(R.string.model_sign_fail));
            } else {
                SignOnHelper signOnHelper = new SignOnHelper(mActivity);
                signOnHelper.customChangeSignAccount(mTemplateId, StrUtils.valueOf(mIds), btnBean.getBtnKey());
            }
        } else if (("1".equals(jumpType) || TextUtils.isEmpty(targetId) || targetId.contains(",")) && !TextUtils.isEmpty(id)) {
            // 跳转列表
            // 构造列表页跳转参数：templateId + pageType
            skipModelListBoard(id);

        } else if ("2".equals(jumpType)) {
            // 跳转数据详情
            if ("delete".equals(btnBean.getBtnKey()) && !TextUtils.isEmpty(id)) {
                // 删除且包含跳转列表，跳转列表
                skipModelListBoard(id);
            } else {
                String templateType = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "templateType"));
                // The template always comes from the jump map here, because there is no response
                // to read it from.
                String templateId = StrUtils.valueOf(MapUtils.getString(btnBean.getJumpPageMap(), "id"));

                if ("1".equals(templateType)) {
                    ModelActIntent modelIntent = new ModelActIntent.Builder()
                            .setDataId(targetId)
                            .setModelType(ModelType.DETAIL)
                            .build();

                    ModelIntent model = new ModelIntent();
                    model.putItemMap("objTypeId", templateId);
                    modelIntent.setmIntent(model);

                    BaseDataModelDetailActivity.start(mActivity, modelIntent);
                } else if ("2".equals(templateType)) {
                    ModelActIntent modelIntent = new ModelActIntent.Builder()
                            .setDataId(targetId)
                            .setTemplateId(templateId)
                            .setModelType(ModelType.DETAIL)
                            .build();

                    BusinessModelActivity.start(mActivity, modelIntent);
                }
            }
        }
    }

    /**
     * This listener receives unhandled results and supplies field values for external links.
     */
    public void setListener(OperaDataCallback listener) {
        this.listener = listener;
    }

    /**
     * This listener is called with the button key when a mail-generating button passes post
     * control.
     */
    public void setMailListener(MailGenerator mailOperationListener) {
        this.mailOperationListener = mailOperationListener;
    }

    /**
     * This listener is only told to show the QR button for single-id QR code buttons.
     */
    public void setCodeOperationListener(IQRCodeOperationListener codeOperationListener) {
        this.codeOperationListener = codeOperationListener;
    }

    /**
     * Returns an empty string until an operation has stored a button.
     */
    public String getBtName() {
        if (mBtnBean != null) {
            return mBtnBean.getBtnName();
        }
        return "";
    }

    /**
     * After this runs, ZjPaySynDataEvent posts no longer reach this helper. A second call is
     * skipped by the isUnsubscribed check.
     */
    public void clean() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
