/*
 * Shows a paged list of sign-in people for one module record, optionally topped by a summary of
 * rate, expected, actual and absent counts. A caller first passes moduleId, recordId and the field
 * bean through setQueryParams, then hands over the filter rows with setDataAndRefresh, which
 * triggers loadData. loadData sends those rows as JSON with the current page to the report
 * service. The callback clears the current list, fills the summary header when asked to, and
 * passes the records to the base list through onDataLoaded, where SignInPersonHolder draws each
 * row.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.fragment.BaseListFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelSignInPersonBean;
import com.sylarel.enplus.ui.model.holder.SignInPersonHolder;

import java.util.List;
import java.util.Map;

public class ModelSignInPersonFragment extends BaseListFragment {
    @BindView(R.id.sign_in_collect)
    LinearLayout signInCollect;
    @BindView(R.id.sign_in_percent)
    TextView signInPercent;
    @BindView(R.id.sign_in_arrival)
    TextView signInArrival;
    @BindView(R.id.sign_in_reality)
    TextView signInReality;
    @BindView(R.id.sign_in_non_arrival)
    TextView signInNonArrival;

    /**
     * Query keys set by setQueryParams and sent unchanged on every page request, so they must be
     * set before the first loadData.
     */
    private String moduleId;
    private String recordId;
    /**
     * Its sign-in count value decides whether the summary header is filled; a null bean means the
     * header is never touched.
     */
    private ModelFieldBean fieldBean;
    /**
     * Rows supplied by setDataAndRefresh, kept so later pages and refreshes reuse the same filter.
     */
    private List<Map<String, Object>> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in_person;
    }

    @Override
    public void initView() {
        super.initView();
        hideSearchLayout();
    }

    public void setQueryParams(String moduleId,String recordId,ModelFieldBean fieldBean){
        this.moduleId = moduleId;
        this.recordId = recordId;
        this.fieldBean = fieldBean;
    }

    /**
     * Replaces the rows and reloads at once, using whatever pageIndex the base list currently
     * holds.
     */
    public void setDataAndRefresh(List<Map<String, Object>> dataList){
        this.dataList = dataList;
        loadData();
    }

    @Override
    protected void loadData() {
        // The blocking dialog is shown only when loadMode equals 100; other modes load without it.
        if(loadMode == 100){
            loadDialog.showDialog(LoadingTip.LOAD.getMessage());
        }
        // Page number and size are sent as strings, and the third argument is always null here.
        ApiManager.getReportService().querySignInPersonList(moduleId,recordId,null,
                serializeDataList(),pageIndex + "",pageSize + "")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((ModelSignInPersonBean) data);
                    }

                    public void handleResult(ModelSignInPersonBean datas){
                        // The current list is emptied before onDataLoaded receives the new
                        // records, so only what onDataLoaded adds from this response is shown.
                        if(getCurrentList() != null) {
                            getCurrentList().clear();
                        }
                        dataErrorView.hide();

                        // The header is filled only when the field's sign-in count is the string
                        // "0"; any other value, or a null bean, leaves it as it was.
                        if(fieldBean != null && "0".equals(fieldBean.getSignInCount())) {
                            showSignInStats(datas);
                        }

                        // A null response is passed on as a null record list, leaving the empty
                        // case to the base list.
                        onDataLoaded(datas != null? datas.getRecords() : null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Server failures and transport errors both show the error view keyed by
                        // the code.
                        showError(code);
                    }

                    @Override
                    public void onError(int code, Throwable t) {
                        showError(code);
                    }
                }));
    }

    /**
     * 显示签到统计
     */
    private void showSignInStats(ModelSignInPersonBean bean) {
        // Runs only for the first page, so loading further pages never rewrites the header;
        // without params the header keeps its previous visibility.
        if(bean != null && pageIndex == 1) {
            if(bean.getParams() != null) {
                signInCollect.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getParams().getSingInRate())) {
                    // The rate is formatted by DecimalUtils with pattern "2", then a percent sign
                    // is appended.
                    signInPercent.setText(DecimalUtils.formatWithPattern(bean.getParams().getSingInRate(), "2") + "%");
                }

                // A single span object is built here and set on each of the three labels below.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.Z11));

                if (!TextUtils.isEmpty(bean.getParams().getReachCount())) {
                    String str = "应到" + bean.getParams().getReachCount() + "人";
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(str);
                    // Colors just the count: the span starts at index 2, after the two-character
                    // prefix, and ends before the last character; for "应到12人" (length 5) it covers
                    // indices 2 to 4, which is "12".
                    ssb.setSpan(colorSpan, 2,str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    signInArrival.setText(ssb);
                }
                if (!TextUtils.isEmpty(bean.getParams().getRealityCount())) {
                    String str = "实到" + bean.getParams().getRealityCount() + "人";
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(str);
                    ssb.setSpan(colorSpan, 2,str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    signInReality.setText(ssb);
                }
                if (!TextUtils.isEmpty(bean.getParams().getNotCount())) {
                    String str = "未到" + bean.getParams().getNotCount() + "人";
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(str);
                    ssb.setSpan(colorSpan, 2,str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    signInNonArrival.setText(ssb);
                }
            }
        }
    }

    private String serializeDataList() {
        // Null when no rows were set, so the request then carries no filter.
        return dataList != null? JsonUtils.toJson(dataList) : null;
    }

    public List<Map<String, Object>> setupLists() {
        return dataList;
    }

    @Override
    protected Class<? extends SweepViewHolder> getViewHolderClass(int viewType, int groupId) {
        return SignInPersonHolder.class;
    }

    @Override
    protected void bindViewHolder(SweepViewHolder holder, int i, int groupId) {
        // Position i indexes straight into the current list, and the holder renders the whole row
        // map.
        holder.refreshView(getCurrentList().get(i));
    }

    @Override
    protected void onOperationAction(SlideAction action, int i, int groupId) {

    }

    @Override
    protected void onItemClicked(int i, int viewType) {

    }
}
