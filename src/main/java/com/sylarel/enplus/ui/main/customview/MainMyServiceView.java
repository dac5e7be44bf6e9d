/*
 * Shows the user's own services as a home-screen card. It requests a short first page from the
 * report service, copies the returned records into one shared list that backs a sweep adapter, and
 * sets the card's data tag from the reported total. The adapter delegate, the item click handler
 * and the keyword check all read that same list. initViews creates the list, adapter and list
 * view, so it must run before refreshData or any callback. Clicking a row stores a JSON copy of
 * the whole list in DataStore under a key built from the item id, then opens a detail screen
 * chosen by the item's type.
 */
package com.sylarel.enplus.ui.main.customview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MainServiceBean;
import com.sylarel.enplus.ui.main.bean.MainServiceRspData;
import com.sylarel.enplus.ui.main.holder.ServiceViewHolder;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.more.activity.MyServiceListActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 首页——我的服务 view
 */
public class MainMyServiceView extends BaseMainView implements SweepMoveDelegate, IntPairListener {

    private static final String TAG = "MainMyServiceView";

    private SelfHeightListView listView;
    private BaseSweepAdapter adapter;

    private ImageView rightIcon;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;

    private List<MainServiceBean> services;
    /**
     * Taken from the response rather than from the list size, so it can mark the card as having
     * data even when no records came back.
     */
    private int total; //总记录数

    private long lastClickTime = 0;

    public MainMyServiceView(BaseActivity activity, MainMenuDataBean data) {
        super(activity, HomeMenuType.MY_SERVICE, data);
        setContentRid(R.layout.view_main_selfheight_list);
    }

    @Override
    void initViews() {
        listView = contentView.findViewById(R.id.main_view_slideLv);
        rightIcon = contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = contentView.findViewById(R.id.main_no_data_icon);
        noDataText = contentView.findViewById(R.id.main_no_data_text);
        services = new ArrayList<>();
        // The adapter is given the same list instance that handleData clears and refills, so those
        // changes are what the adapter shows after notifyDataSetChanged.
        adapter = new BaseSweepAdapter<>(activity, services, new ServiceAdapterDelegate());
        listView.setAdapter(adapter);
        adapter.setSweepMoveDelegate(this);
    }

    @Override
    void refreshData() {
        loadServices();
    }

    private void loadServices() {
        showLoading();
        // The delegate never shows more than three rows, whatever this call returns.
        ApiManager.getReportService().listMyBusiness(1, 3, null, null)
                .compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives Object, so the item is cast to BaseData here and a
                // different type would fail with a ClassCastException.
                handleData((BaseData<MainServiceRspData>) o);
            }

            public void handleData(BaseData<MainServiceRspData> data) {
                // A failed or empty response hides the card's data but leaves the previous rows in
                // the list.
                if (!data.isSuccess() || data.getRspData() == null) {
                    setDataTag(false);
                    return;
                }

                List<MainServiceBean> list = data.getRspData().getRecords();
                // When records is null the old rows stay, but total still sets the tag. For
                // example, total 5 with null records keeps the stale rows and sets the tag true.
                if (list != null) {
                    services.clear();
                    services.addAll(list);
                    listView.notifyDataSetChanged();
                }

                total = data.getRspData().getTotal();
                if (total > 0) {
                    setDataTag(true);
                } else {
                    setDataTag(false);
                }
            }
        });
    }

    @Override
    void onTitleClick() {
        MyServiceListActivity.start(activity);
    }

    @Override
    public void onItemClick(int position) {
        // Positions come from the adapter, which shows at most three rows, so the index is within
        // the first three entries of the list.
        MainServiceBean bean = services.get(position);
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId(bean.getTemplateId())
                .setDataId(bean.getId())
                .setModelType(ModelType.DETAIL)
                .build();

        // The list is round-tripped through JSON into a plain List and stored under "extra_data"
        // plus the id. For example, id 42 gives the key "extra_data42". The current position
        // travels with the intent.
        List list = JsonUtils.jsonToList(JsonUtils.objectToJson(services));
        DataStore.getInstance().put("extra_data" + StrUtils.valueOf(bean.getId()), list);
        intent.setCurrPosition(position);
        if (bean.isBaseDataType()) {//基础资料
            BaseDataModelActivity.start(activity, intent);
        } else {//业务
            // Only business items whose type is "4" get setBusinessType(false). The others keep
            // the builder's default.
            if ("4".equals(bean.getType())) {
                intent.setBusinessType(false);
            }
            BusinessModelActivity.start(activity, intent);
        }
    }


    /**
     * 是否接收关键字edit
     *
     * @param id
     * @return
     */
    @Override
    protected boolean acceptKeyword(String id) {
        // The keyword is accepted when any bean id appears as a substring of the given id. For
        // example, "a12b" matches a bean with id "12". Each bean id must be non-null, because
        // String.contains throws on null.
        if (services == null || services.size() <= 0 || id == null) { //没有数据就不接收关键字edit
            return false;
        }
        for (MainServiceBean bean : services) {
            if (id.contains(bean.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onChange(int firstY, int secondY) {
        adapter.notifyDataSetChanged();
        // The adapter is refreshed first, and then firstY is added to the list's current height.
        // For example, 300 plus 60 gives a height of 360.
        listView.getLayoutParams().height = firstY + listView.getHeight();
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }

    class ServiceAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ServiceViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if (services == null) {
                return 0;
            }
            // Caps the visible rows at three. Five services show three rows, and two services show
            // two.
            return services.size() > 3?3:services.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // Gives the holder this view as its IntPairListener before binding the bean at this
            // position.
            if(holder instanceof ServiceViewHolder){
                ((ServiceViewHolder) holder).setCallback(MainMyServiceView.this);
            }
            holder.refreshView(services.get(position));
        }
    }

}
