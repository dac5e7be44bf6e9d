/*
 * Shows up to three resource items fetched from the push service as a list on the main screen, and
 * flags with setDataTag whether any came back. initViews binds the views and attaches a
 * BaseSweepAdapter whose delegate reads the same magicItems list the view fills. refreshData
 * replaces that list's contents and notifies the list view, so the list is always changed in place
 * and never reassigned. Tapping an item sets its type to 1 and opens its detail screen, and
 * tapping the title opens the set list screen.
 */
package com.sylarel.enplus.ui.main.customview;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.activity.MagicResouceDetailActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSetListActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.holder.MagicResouceItemViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 神奇钥匙视图
 */
public class MainMagicServiceView extends BaseMainView implements SweepMoveDelegate {

    private static final String TAG = MainMagicServiceView.class.getSimpleName();

    private BaseSweepAdapter sweepAdapter;
    private SelfHeightListView listView;
    /**
     * Created with the field so the delegate can read it before any data arrives; the adapter and
     * delegate keep this same reference.
     */
    private List<MagicResourceItemBean> magicItems = new ArrayList<>();
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;
    private ImageView rightIcon;

    public MainMagicServiceView(BaseActivity activity, MainMenuDataBean mainMenu) {
        super(activity, MainMenuConstants.HomeMenuType.MAGIC_SERVICE, mainMenu);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        listView = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        rightIcon = (ImageView) contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = (LinearLayout) contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = (ImageView) contentView.findViewById(R.id.main_no_data_icon);
        noDataText = (TextView) contentView.findViewById(R.id.main_no_data_text);

        // The adapter gets the live magicItems reference, so later in-place changes show up after
        // a notify without building a new adapter.
        sweepAdapter = new BaseSweepAdapter(activity, magicItems, new MagicSweepDelegate());
        listView.setAdapter(sweepAdapter);
    }

    @Override
    void refreshData() {
        ApiManager.getPushService().listCupboards("","2",1, 3)
                .compose(new com.sylarel.enplus.frame.rx.transform.BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber hands over an Object, so the payload is cast
                        // unchecked here; a payload of another shape would throw
                        // ClassCastException at this point.
                        handleData((BaseData<BasePage<List<MagicResourceItemBean>>>) o);
                    }
                    public void handleData(BaseData<BasePage<List<MagicResourceItemBean>>> data) {
                        Log.e(TAG, "onNext: ");
                        List<MagicResourceItemBean> beanList = data.getRspData().getRecords();
                        // On a null or empty page only the flag changes, and items from an earlier
                        // load stay in magicItems.
                        if (beanList == null || beanList.isEmpty()) {
                            setDataTag(false);
                        }else {
                            setDataTag(true);
                            // Clearing and refilling keeps the reference the adapter holds, where
                            // assigning a new list would leave the adapter on the old one.
                            magicItems.clear();
                            magicItems.addAll(beanList);
                            listView.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void getTestData() {
        List<MagicResourceItemBean> beanList = JsonUtils.parseList("[{\"id\":652222,\"tenantId\":55131351,\"tenantName\":\"示例公司一\",\"name\":\"财务报表章\",\"code\":5852233,\"myCode\":1556,\"leader\":\"测试1\",\"wifiSsid\":\"office_wifi\",\"wifiPassword\":\"\"},{\"id\":87654,\"tenantId\":243235,\"tenantName\":\"示例公司二\",\"name\":\"人力资源章\",\"code\":55334,\"myCode\":8768,\"leader\":\"张三\",\"wifiSsid\":\"guest_wifi\",\"wifiPassword\":\"\"},{\"id\":5645646,\"tenantId\":1314,\"tenantName\":\"示例公司三\",\"name\":\"工资报表章\",\"code\":345646,\"myCode\":45654322,\"leader\":\"李四\",\"wifiSsid\":\"王五\",\"wifiPassword\":\"\"}]", MagicResourceItemBean.class);
        magicItems.addAll(beanList);
    }

    @Override
    void onTitleClick() {
        MagicSetListActivity.start(activity, 1);
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes magicItems directly, which holds because getDataCount exposes only
        // the first rows of this list; the type is set on the shared bean before it is handed to
        // the detail screen.
        MagicResourceItemBean itemBean = magicItems.get(position);
        itemBean.setType(1);
        MagicResouceDetailActivity.start(activity, itemBean);
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * 神奇钥匙适配器
     */
    private class MagicSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return MagicResouceItemViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if (magicItems == null) return 0;
            // Caps the rows at three: five items give 3 rows, two items give 2, an empty list
            // gives 0.
            return magicItems.size() > 3 ? 3 : magicItems.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            if (magicItems != null) {
                // The holder receives the capped row count, not the full list size, so with five
                // items it is told 3.
                holder.refreshView(magicItems.get(position), getDataCount());
            }
        }
    }
}
