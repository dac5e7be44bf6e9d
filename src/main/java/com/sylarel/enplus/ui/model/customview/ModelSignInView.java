/*
 * Renders a form's sign-in field: a title row, a sign-in button, a QR icon and a line showing the
 * current user's latest sign-in. That record, held in prevSignInData together with the
 * hasPrevSignIn flag, arrives by three paths: setViewValue picks it out of the form's global data,
 * a SignInRefreshEvent on the RxBus delivers it, or the sign-in helper's callback returns it. Each
 * path ends in applyVisibility, which redraws the summary line and the button state. The field
 * takes no part in submission: the value and data getters return null and validate returns an
 * empty CheckInfo. The RxBus subscription lasts from registerEventListeners until the view is
 * detached from its window.
 */
package com.sylarel.enplus.ui.model.customview;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.SignInRefreshEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.activity.ModelSignInRecordActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelSelectView;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelSignInHelper;
import com.sylarel.enplus.ui.model.pub.ModelSignInQrCodeHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 签到视图
 */

public class ModelSignInView extends BaseModelView {

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;
    @BindView(R.id.sign_in_explain_tv)
    TextView explainTv;
    @BindView(R.id.model_arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.sign_in_btn_rl)
    RelativeLayout signInBtnRl;
    @BindView(R.id.sign_in_layout)
    LinearLayout signInLayout;
    @BindView(R.id.signed_tv)
    TextView signedTv;
    @BindView(R.id.prev_sign_in_ll)
    LinearLayout prevSignInLl;
    @BindView(R.id.prev_sign_in_tv)
    TextView prevSignInTv;
    @BindView(R.id.sign_qr_code)
    ImageView qrCode;

    /**
     * Set in initView from the container; the click handlers and applyVisibility read it, so they
     * depend on initView having run.
     */
    private ModelFieldBean fieldBean;
    private boolean hasPrevSignIn;//是否有签到记录

    private Subscription refreshSubscription;
    /**
     * Null until one of the three paths sets it, and it is never cleared, so a later setViewValue
     * that finds no match keeps the previous record.
     */
    private Map<String, Object> prevSignInData = null;

    private ModelSignInHelper signInHelper;
    private ModelSignInQrCodeHelper qrCodeHelper;

    public ModelSignInView(ViewContainer container, GlobalModelProvider listener) {
        super(container, listener);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        fieldBean = container.getFieldBean();
        keyTxt.setText(fieldBean.getAppFieldName());
        // Before the form is submitted there is nothing to sign in to: the arrow, the button and
        // the summary are hidden, and the explanation text gets a 15dp right margin because the
        // arrow is gone.
        if (container.isNotSubmitted()) {
            arrowIv.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) explainTv.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dp2px(15.0F);
            explainTv.setLayoutParams(layoutParams);
            explainTv.setText("\u5355\u636e\u63d0\u4ea4\u540e\u5373\u53ef\u7b7e\u5230");

            signInBtnRl.setVisibility(View.GONE);
            prevSignInLl.setVisibility(View.GONE);
        } else {
            arrowIv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) explainTv.getLayoutParams();
            layoutParams.rightMargin = 0;
            explainTv.setLayoutParams(layoutParams);
            explainTv.setText("\u7b7e\u5230\u8bb0\u5f55");
        }
        // Only the exact string "1" hides the QR icon; any other value, null included, leaves it
        // as the layout defines.
        if("1".equals(fieldBean.getCodeCheckIn())){//二维码签到
            qrCode.setVisibility(View.GONE);
        }

        applyStarVisibility();
    }

    /**
     * Runs setViewValue on the form's global data when a model context exists, so an existing
     * record shows as soon as the view is built.
     */
    private void applyStarVisibility() {
        if (modelContext != null && modelContext.getGlobalModelData() != null)
            setViewValue(modelContext.getGlobalModelData());
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        // Any SignInRefreshEvent replaces the shown record with the event's data and sets the
        // flag.
        refreshSubscription = RxBus.getInstance()
                .toObservable(SignInRefreshEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        SignInRefreshEvent event = (SignInRefreshEvent) o;
                        if (event != null) {
                            prevSignInData = event.getData();
                            hasPrevSignIn = true;
                            applyVisibility();
                        }
                    }
                });
    }

    /**
     * Returns null because sign-in data is not part of the form submission; the three getters
     * below do the same.
     */
    @Override
    public CollectDataBean getCollectSubmitData() {
        return null;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return null;
    }

    @Override
    public Object getFieldValue(String operator) {
        return null;
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        return null;
    }

    @Override
    public void setViewValue(Object object) {
        // Input that is not a Map is ignored entirely, with no redraw.
        if (object instanceof Map) {
            Map<String, Object> dataMap = (Map<String, Object>) object;
            Object value = dataMap.get(ModelKey.SINGINAREA);
            if (value != null && value instanceof List) {
                List<Map<String, Object>> signInList = (List<Map<String, Object>>) value;
                if (signInList.size() > 0) {
                    // Sorts the list in place, so the caller's global data is reordered too. The
                    // comparator compares the right record against the left, which puts the
                    // greater normalized signInTime string first.
                    Collections.sort(signInList, new Comparator(){
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareSignInTime((Map<String, Object>) o1, (Map<String, Object>) o2);
                        }
                        private int compareSignInTime(Map<String, Object> left, Map<String, Object> right) {
                            String signInTime = DateUtils.normalizeDate(StrUtils.asString(MapUtils.getValue(left, "signInTime")));
                            String otherSignInTime = DateUtils.normalizeDate(StrUtils.asString(MapUtils.getValue(right, "signInTime")));
                            return otherSignInTime.compareTo(signInTime);
                        }
                    });
                    // Takes the first record, after sorting, that the logged-in user created. For
                    // example, records [another user, me at the later time, me at the earlier
                    // time] select the second one; with no match, the previous record and flag
                    // stay as they were.
                    for (Map<String, Object> signInData : signInList) {
                        String signInCreateId = StrUtils.asString(MapUtils.getValue(signInData, ModelKey.SIGNINCREATEID));
                        if (!TextUtils.isEmpty(signInCreateId) && signInCreateId.equals(UserSession.getUserInfo().getUserId())) {
                            prevSignInData = signInData;
                            hasPrevSignIn = true;
                            break;
                        }
                    }
                }

            }
            // Redraws even when the sign-in list is missing or empty.
            applyVisibility();
        }
    }

    @SingleClick
    @OnClick({R.id.title_layout, R.id.sign_in_layout, R.id.sign_qr_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout:
                // The record list opens only for a submitted form that has a model context; the
                // roster from getShouldSignInList is passed along and may be null.
                if (container.isNotSubmitted() || modelContext == null) return;
                ModelSignInRecordActivity.start(getContext(), container.getTemplateId(), StrUtils.asString(modelContext.getParamsByType("dataId")), fieldBean, getShouldSignInList());
                break;
            case R.id.sign_in_layout:
                // hasPrevSignIn is handed to the helper, and any record the helper reports comes
                // back through the delegate set in getSignInHelper.
                getSignInHelper().processDetailSignIn(fieldBean, container.getTemplateId(), StrUtils.asString(modelContext.getParamsByType("dataId")), getShouldSignInList(), hasPrevSignIn);
                break;
            case R.id.sign_qr_code:
                // The code dialog opens only when the query returns a Map. isCreate is true when
                // the current user's id equals the form's CREATE_ID field, and getTemplateName
                // falls back to an empty string.
                getQrCodeHelper().querySingInCode(container.getTemplateId(), StrUtils.asString(modelContext.getParamsByType("dataId")), new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        if (data != null && data instanceof Map) {
                            Map<String, Object> resultMap = (Map<String, Object>) data;
                            String signinCode = StrUtils.asString(resultMap.get("signinCode"));
                            String signId=StrUtils.asString(resultMap.get("id"));
                            boolean isCreate=UserSession.getUserInfo().getUserId().equals(StrUtils.asString(modelContext.getGlobalModelBean().getFieldData(ModelKey.CREATE_ID)));
                            new SignInCodeDialog(container.getActivity(), container.getTemplateId(),getTemplateName(),
                                    StrUtils.asString(modelContext.getParamsByType("dataId")),signId,signinCode,isCreate)
                                    .show();
                        }
                    }
                });
                break;
        }
    }

    @Nullable
    private String getShouldSignInList() {
        String signInList = null;
        if (fieldBean.getSignInField() != null) {
            BaseModelView view = modelContext.getGlobalModelView().getOnlyView(fieldBean.getSignInField());
            if (view instanceof ModelSelectView) {
                signInList = JsonUtils.toJson(((ModelSelectView) view).getSelectValue());
            }
        }
        return signInList;
    }

    @Override
    public void updateView() {

    }

    /**
     * Created on first use and then kept, so the delegate is registered once; the delegate applies
     * a returned Map the same way a SignInRefreshEvent is applied.
     */
    private ModelSignInHelper getSignInHelper() {
        if (signInHelper == null) {
            signInHelper = new ModelSignInHelper(container.getActivity());
            signInHelper.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    if (data != null && data instanceof Map) {
                        prevSignInData = (Map<String, Object>) data;
                        hasPrevSignIn = true;
                        applyVisibility();
                    }
                }
            });
        }
        return signInHelper;
    }
    private ModelSignInQrCodeHelper getQrCodeHelper() {
        if (qrCodeHelper == null) {
            qrCodeHelper = new ModelSignInQrCodeHelper(container.getActivity());
        }
        return qrCodeHelper;
    }

    /**
     * Shows the summary only when a record exists and container.isShowRight() is true; otherwise
     * it hides the signed label and restores the default button background.
     */
    private void applyVisibility() {//刷新页面 展现签到情况
        if (prevSignInData != null && container.isShowRight()) {
            prevSignInLl.setVisibility(View.VISIBLE);
            String name;
            // A record without a signInCreateName key falls back to the session user's name.
            if (prevSignInData.containsKey("signInCreateName")) {
                name = StrUtils.asString(MapUtils.getValue(prevSignInData, "signInCreateName"));
            } else {
                name = UserSession.getUserInfo().getName();
            }
            String signInTime = DateUtils.normalizeDate(StrUtils.asString(MapUtils.getValue(prevSignInData, "signInTime")));
            String address = StrUtils.asString(MapUtils.getValue(prevSignInData, "address"));
            // Time precision shrinks with recency: a record from another year shows yyyy-MM-dd
            // HH:mm, one from earlier this year shows MM-dd HH:mm, and one from today shows only
            // HH:mm. Name, time and address are joined by single spaces.
            if(!DateUtils.isThisYear(signInTime)) {
                prevSignInTv.setText(name + " " + DateUtils.convertFormat(signInTime, "yyyy-MM-dd HH:mm") + " " + address);
            }else if(!DateUtils.isToday(signInTime)){
                prevSignInTv.setText(name + " " + DateUtils.convertFormat(signInTime, "MM-dd HH:mm") + " " + address);
            }else{
                prevSignInTv.setText(name + " " + DateUtils.convertFormat(signInTime,  "HH:mm") + " " + address);
            }

            // Both branches show the signed label in colour C11; only the button background
            // changes with hasOnceSignIn().
            if (fieldBean.hasOnceSignIn()) {
                signInLayout.setBackgroundResource(R.mipmap.a10_kqkj_hui);
                signedTv.setTextColor(ResourceUtils.getColor(container.getActivity(), R.color.C11));
                signedTv.setVisibility(View.VISIBLE);
            } else {
                signInLayout.setBackgroundResource(R.mipmap.a10_kaoq_zcd);
                signedTv.setVisibility(View.VISIBLE);
                signedTv.setTextColor(ResourceUtils.getColor(container.getActivity(), R.color.C11));
            }
        } else {
            signInLayout.setBackgroundResource(R.mipmap.a10_kaoq_zcd);
            signedTv.setVisibility(View.GONE);
        }
    }


    @Override
    public String getMainTextValue() {
        return null;
    }

    /**
     * Returns a fresh empty CheckInfo, so this field adds no check result of its own.
     */
    @Override
    protected CheckInfo validate(int checkType) {
        CheckInfo info = new CheckInfo();
        return info;
    }

    @Override
    public boolean isValueEmpty() {
        return false;
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_sign_in;
    }

    /**
     * Returns "" when the context, the model bean or its info is missing.
     */
    final String getTemplateName(){
        if(modelContext!=null&&modelContext.getGlobalModelBean()!=null&&modelContext.getGlobalModelBean().getMdInfo()!=null){
            return modelContext.getGlobalModelBean().getMdInfo().getTemplateName();
        }
        return "";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the RxBus subscription so events no longer reach a detached view.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    public void refreshEditState() {
        // Before submission the button stays hidden, whatever the edit rights. After submission it
        // stays as initView left it.
        if (container.isNotSubmitted()) {//还未提交时 没有打卡
            signInBtnRl.setVisibility(View.GONE);
        }
    }
}
