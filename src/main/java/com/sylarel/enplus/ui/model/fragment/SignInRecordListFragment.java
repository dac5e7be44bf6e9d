/*
 * Lists the sign-in records of one form item, fetched in a single request and regrouped by day.
 * setParams supplies the form, item, field settings and source name, and setFilterParams clears
 * the list and reloads with the filters as JSON. Records are sorted by sign-in time and
 * interleaved with date header rows, which use SignInTimeHolder while real records use
 * SignInRecordHolder; tapping a record, but not a header, opens ModelSignInActivity with the
 * field's settings.
 */
package com.sylarel.enplus.ui.model.fragment;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.fragment.BaseListFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.activity.ModelSignInActivity;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelSignInRecord;
import com.sylarel.enplus.ui.model.holder.SignInRecordHolder;
import com.sylarel.enplus.ui.model.holder.SignInTimeHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * @function 签到记录
 */
public class SignInRecordListFragment extends BaseListFragment<ModelSignInRecord> {

    private String itemId;
    private String formId;

    private ModelFieldBean fieldBean;

    private String sourceName;

    private List<Map<String, Object>> filterParams;

    // 不限
    private final int unlimitedSize = Integer.MAX_VALUE;

    @Override
    public void initView() {
        super.initView();
        hideSearchLayout();
    }

    /**
     * Must be called before loadData and any item tap, which read these values; fieldBean is
     * dereferenced on every record tap.
     */
    public void setParams(String formId, String itemId, ModelFieldBean fieldBean, String sourceName) {
        this.formId = formId;
        this.itemId = itemId;
        this.fieldBean = fieldBean;
        this.sourceName = sourceName;
    }

    public void setFilterParams(List<Map<String, Object>> filterParams) {
        this.filterParams = filterParams;

        // The old rows are removed before the reload so nothing from the previous filter stays
        // listed.
        if (this.getCurrentList() != null) {
            this.getCurrentList().clear();
        }

        loadData();
    }


    @Override
    protected void loadData() {
        if (loadMode == 100) {
            loadDialog.showDialog(LoadingTip.LOAD.getMessage());
        }

        // Page "1" with page size Integer.MAX_VALUE, sent as "2147483647", fetches everything in
        // one page; the third argument is null and the fourth is the filter JSON or null.
        ApiManager.getReportService()
                .querySignInList(formId, itemId, null,
                        updateSelectUi(), "1", unlimitedSize + "")
                .compose(new BaseDataTransformer<BasePage<List<ModelSignInRecord>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<ModelSignInRecord>>>() {
                    @Override
                    public void onSuccess(BasePage<List<ModelSignInRecord>> data) {
                        handlePage(data);
                    }

                    private void handlePage(BasePage<List<ModelSignInRecord>> data) {
                        dataErrorView.hide();
                        //数据处理 日期封装到签到记录里
                        List<ModelSignInRecord> list = sortAndGroupByDate(data.getRecords());
                        onDataLoaded(list);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        showError(code);
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        showError(code);
                    }
                }));

    }

    /**
     * Only serializes the filters for the request, returning null when none are set.
     */
    private String updateSelectUi() {
        return filterParams != null ? JsonUtils.toJson(filterParams) : null;
    }


    /**
     * 对数据按时间排序
     */
    private List<ModelSignInRecord> sortAndGroupByDate(List<ModelSignInRecord> data) {
        // Sorts the input in place by sign-in time, then builds a new list with a date header
        // before each day's first record and flags each day's first and last records. E.g. A
        // 09:00, B 08:00, A 18:00 sorts to A 09:00, A 18:00, B 08:00 and becomes header A, A 09:00
        // first, A 18:00 last, header B, B 08:00 first and last.
        List<ModelSignInRecord> list;

        if (data != null && data.size() > 0) {
            //使用默认 升序
            Collections.sort(data, new Comparator<ModelSignInRecord>() {
                @Override
                public int compare(ModelSignInRecord o1, ModelSignInRecord o2) {
                    return o1.getSinginTime().compareTo(o2.getSinginTime());
                }
            });

            list = new ArrayList<>();

            ModelSignInRecord lastSignIn = null;
            for (int i = 0; i < data.size(); i++) {

                ModelSignInRecord curSignIn = data.get(i);
                if (i == 0) {
                    //添加日期
                    ModelSignInRecord dateRecord = new ModelSignInRecord();
                    // A header carries its day's first sign-in time and the date-type flag that
                    // getViewHolderClass and onItemClicked check.
                    dateRecord.setSinginTime(curSignIn.getSinginTime());
                    dateRecord.setDateType(true);
                    list.add(dateRecord);

                    curSignIn.setFirst(true);
                } else {
                    // A day change closes the previous day by marking its last record before the
                    // new header is added.
                    if (lastSignIn != null && !DateUtils.isSameDay(lastSignIn.getSinginTime(), curSignIn.getSinginTime())) {
                        lastSignIn.setLast(true);

                        //添加日期
                        ModelSignInRecord dateRecord = new ModelSignInRecord();
                        dateRecord.setSinginTime(curSignIn.getSinginTime());
                        dateRecord.setDateType(true);
                        list.add(dateRecord);

                        curSignIn.setFirst(true);
                    }
                }
                //添加时间
                list.add(curSignIn);

                lastSignIn = curSignIn;

            }
            // The final record closes the last day, since no later day change marks it.
            if (lastSignIn != null) {
                lastSignIn.setLast(true);
            }
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    protected void onItemClicked(int position, int secondPosition) {
        // position indexes the combined list, so it may land on a header, which is ignored.
        ModelSignInRecord signInRecord = getCurrentList().get(position);

        if (signInRecord == null || signInRecord.isDateType()) {
            return;
        }
        ModelSignInActivity.startWithRecord(getBaseActivity(), signInRecord, sourceName,
                fieldBean.isPhotograph(), fieldBean.isPicRequrein(), fieldBean.isRequrein(), fieldBean.isSubmitAllowEdit());

    }

    @Override
    protected void onOperationAction(SlideAction action, int position, int secondPosition) {

    }

    @Override
    protected Class<? extends SweepViewHolder> getViewHolderClass(int position, int secondPosition) {
        // Headers and records share one list, and the date-type flag picks the holder.
        ModelSignInRecord signInRecord = getCurrentList().get(position);
        return signInRecord.isDateType() ? SignInTimeHolder.class
                : SignInRecordHolder.class;
    }

    @Override
    protected void bindViewHolder(SweepViewHolder baseViewHolder, int position, int secondPosition) {
        baseViewHolder.refreshView(getCurrentList().get(position));
    }

    /**
     * Returns the filters last passed to setFilterParams, or null if none.
     */
    public List<Map<String, Object>> setupLists() {
        return filterParams;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in_record;
    }

}
