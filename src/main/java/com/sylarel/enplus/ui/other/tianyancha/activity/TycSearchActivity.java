/*
 * Lets the user search companies by keyword and hands the chosen name back through the session's
 * ModelBus. getData sends the current searchStr as a JSON word parameter. handleResult replaces
 * the list with the returned items or shows the no-data state. A tapped row or the right icon
 * posts a ModelViewEvent tagged tyc_search and then closes the screen. The bus is read once in
 * initView and may be null, in which case a choice only closes the screen.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.pub.ModelBus;
import com.sylarel.enplus.ui.other.tianyancha.bean.SearchCompanyBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycSearchCompanyBeans;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycSearchCompanyRsp;
import com.sylarel.enplus.ui.other.tianyancha.holder.SearchCompanyViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TycSearchActivity extends BaseListActivity<SearchCompanyBean> {


    public static void start(Context context) {
        Intent intent = new Intent(context, TycSearchActivity.class);
        context.startActivity(intent);
    }


    private ModelBus modelBus;

    @Override
    public void initView() {
        super.initView();
        modelBus = UserSession.getModelBus();
        // The normal title bar is hidden and the search background, back icon and right icon are
        // shown instead, with the right icon acting as submit.
        titlebar.hideTitleBar();
        showSearchBg();
        showBackIv();
        showRigthIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text is posted as-is: entering abc sends an event whose data is abc. With
                // empty text or no bus nothing is posted, but finish still runs.
                String name = searchEdit.getText().toString();
                if (!StrUtils.isEmpty(name) && modelBus != null) {
                    ModelViewEvent event = new ModelViewEvent("tyc_search");
                    event.setData(name);
                    // Events go out under the ModelViewEvent class name, the same key
                    // onListItemClick uses, so typed and picked names arrive under one key.
                    modelBus.post(ModelViewEvent.class.getName(), event);
                }
                finish();
            }
        });
    }


    @Override
    protected void getData() {
        // With an empty search string no request is made and the load dialog is not shown.
        if (!StrUtils.isEmpty(searchStr)) {
            loadDialog.show();
            ApiManager.getFormService().getTycInfo("353", "1", buildSearchParams())
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    handleResult((TycSearchCompanyRsp) obj);
                                }

                                public void handleResult(TycSearchCompanyRsp tycRsp) {
                                    // Existing rows are cleared before the new results are added,
                                    // so each response replaces the list rather than appending to
                                    // it.
                                    clearDatas();
                                    List<SearchCompanyBean> dataList = new ArrayList<>();
                                    TycSearchCompanyBeans tycResult = tycRsp.getTycResult();
                                    // A response without a result object leaves the list empty,
                                    // which falls through to the no-data view.
                                    if (tycResult != null) {
                                        dataList.addAll(tycResult.getItems());
                                    }
                                    if (dataList != null && dataList.size() > 0) {
                                        dataErrorView.hide();
                                        processDataAndLayout(dataList);
                                    } else {
                                        dataErrorView.setNodata();
                                    }
                                    // The refresh and load-more indicators are closed on both the
                                    // data and the no-data path.
                                    closeRefreshMore();
                                }

                                @Override
                                public void onFailed(int code, String s) {
                                }

                                @Override
                                public void onError(int code, Throwable e) {
                                }
                            }
                            , 2));
        }
    }

    private String buildSearchParams() {
        Map<String, Object> param = new HashMap<>();
        // The body holds a single key: searching abc sends {"word":"abc"}.
        param.put("word", searchStr);
        return JsonUtils.toJson(param);
    }


    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        SearchCompanyBean data = getItemData(groupPosition, childPosition);
        // A null item does nothing at all, and the screen stays open.
        if (data != null) {
            if (modelBus != null) {
                ModelViewEvent event = new ModelViewEvent("tyc_search");
                event.setData(data.getName());
                modelBus.post(ModelViewEvent.class.getName(), event);
            }
            finish();
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        // Every row, whatever its group or child position, uses SearchCompanyViewHolder.
        return SearchCompanyViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder curHolder, int groupPosition, int childPosition) {
        curHolder.refreshView(getItemData(groupPosition, childPosition));
    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int groupPosition, int childPosition) {

    }

}
