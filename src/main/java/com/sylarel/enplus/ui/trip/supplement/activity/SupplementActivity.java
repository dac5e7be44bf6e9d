/*
 * Hosts five supplement fragments (air ticket, hotel, rent car, train ticket, other) in a pager,
 * switched through five tab icons and submitted through a title bar action. Every page is built
 * with the SupplyRouteBean from the starting intent. When that bean reports a user list, the
 * passengers are first fetched from the server and stored on it, and the pages are only built
 * after they arrive. Tabs are keyed by the type codes "000" to "004": selectTab turns a code into
 * a title, a pager page and a highlighted icon, and the page listener maps swipes back to codes so
 * title and icon stay in step. Submit and activity results go to the fragment on the current page.
 */
package com.sylarel.enplus.ui.trip.supplement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.route.bean.SupplyRouteBean;
import com.sylarel.enplus.ui.trip.supplement.adapter.SupplementPagerAdapter;
import com.sylarel.enplus.ui.trip.supplement.fragment.AirTicketSupplementFragment;
import com.sylarel.enplus.ui.trip.supplement.fragment.BaseSupplementFragment;
import com.sylarel.enplus.ui.trip.supplement.fragment.HotelSupplementFragment;
import com.sylarel.enplus.ui.trip.supplement.fragment.OtherSupplementFragment;
import com.sylarel.enplus.ui.trip.supplement.fragment.RentCarSupplementFragment;
import com.sylarel.enplus.ui.trip.supplement.fragment.TrainTicketSupplementFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplementActivity extends BaseActivity {

    private static final String TAG = SupplementActivity.class.getSimpleName();

    /**
     * Intent extra key under which start stores the SupplyRouteBean and initRouteBean reads it
     * back.
     */
    public static final String EXTRA_SUPPLY_ROUTE_BEAN = "extra_supply_route_bean";

    @BindView(R.id.supplement_air_ticket_iv)
    ImageView airTicketIv;
    @BindView(R.id.supplement_hotel_iv)
    ImageView hotelIv;
    @BindView(R.id.supplement_rent_car_iv)
    ImageView rentCarIv;
    @BindView(R.id.supplement_train_ticket_iv)
    ImageView trainTicketIv;
    @BindView(R.id.supplement_other_iv)
    ImageView otherIv;

    @BindView(R.id.supplement_content_vp)
    ScrollViewPager contentVp;
    @BindView(R.id.supplement_top_layout)
    LinearLayout topLayout;

    private SupplementPagerAdapter pagerAdapter;
    /**
     * Pages in pager order: 0 air ticket, 1 hotel, 2 rent car, 3 train ticket, 4 other; stays null
     * until initFragments runs, which the submit action checks for.
     */
    private List<BaseSupplementFragment> fragments;

    /**
     * The same five pages held by name, so onActivityResult can pick one from the current pager
     * position.
     */
    private BaseSupplementFragment airTicketFragment;
    private BaseSupplementFragment hotelFragment;
    private BaseSupplementFragment rentCarFragment;
    private BaseSupplementFragment trainTicketFragment;
    private BaseSupplementFragment otherFragment;

    /**
     * Route from the intent; null when the extra is missing, in which case the pages receive null
     * and the first tab falls back to air ticket.
     */
    private SupplyRouteBean routeBean;

    /**
     * Launches the screen with bean attached as a Parcelable extra under EXTRA_SUPPLY_ROUTE_BEAN.
     */
    public static void start(Context context, SupplyRouteBean bean) {
        Intent intent = new Intent(context, SupplementActivity.class);
        intent.putExtra(EXTRA_SUPPLY_ROUTE_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The route is read before the layout is set, so routeBean is already in place for the
        // view setup that follows.
        initRouteBean();

        setContentViewId(R.layout.activity_supplement);
    }

    private void initRouteBean() {
        // Without the extra, routeBean stays null.
        if (getIntent().hasExtra(EXTRA_SUPPLY_ROUTE_BEAN)) {
            routeBean = getIntent().getParcelableExtra(EXTRA_SUPPLY_ROUTE_BEAN);
        }
    }

    @Override
    public void initView() {
        // The submit action is registered before any page exists, in both the direct and the
        // user-list path.
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击submit键，根据当前选中的tab，调用具体fragment处理完成补单的逻辑
                if (fragments == null) {
                    return;
                }
                // The pager's current item indexes fragments directly because the adapter was
                // built from this same list in the same order.
                fragments.get(contentVp.getCurrentItem()).submit();
            }
        });

        // When the route carries users, pages are only built after the list loads; until then
        // fragments is null and submit does nothing.
        if (routeBean != null && routeBean.isUserList()) {
            loadUserList();
            return;
        }

        initFragments();
    }

    private void initFragments() {
        // Each page gets the same routeBean, including any passengers that loadUserList stored on
        // it just before this call.
        fragments = new ArrayList<>();
        airTicketFragment = AirTicketSupplementFragment.newInstance(routeBean);
        fragments.add(airTicketFragment);

        hotelFragment = HotelSupplementFragment.newInstance(routeBean);
        fragments.add(hotelFragment);

        rentCarFragment = RentCarSupplementFragment.newInstance(routeBean);
        fragments.add(rentCarFragment);

        trainTicketFragment = TrainTicketSupplementFragment.newInstance(routeBean);
        fragments.add(trainTicketFragment);

        otherFragment = OtherSupplementFragment.newInstance(routeBean);
        fragments.add(otherFragment);

        pagerAdapter = new SupplementPagerAdapter(getSupportFragmentManager(), fragments);
        contentVp.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 keeps every other page alive off screen, so no page's view
        // is torn down while the user swipes between tabs.
        contentVp.setOffscreenPageLimit(4);

        // Falls back to the air ticket code "000" when the route is null or its type is null or
        // empty.
        String currentTabType = "000";

        if (routeBean != null && routeBean.getType() != null && !"".equals(routeBean.getType())) {
            currentTabType = routeBean.getType();
        }

        selectTab(currentTabType);

        // Registered after the first selectTab, so that initial jump to the route's tab is not
        // reported to this listener.
        contentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "  onPageSelected:   " + position);

                String currentTabType = null;

                // Maps a pager position back to its type code; positions 2 and 3 give "003" and
                // "002", so a swipe to position 2 re-selects rent car through selectTab, which
                // shows page 2 again.
                switch (position) {
                    case 0:
                        currentTabType = "000";
                        break;
                    case 1:
                        currentTabType = "001";
                        break;
                    case 2:
                        currentTabType = "003";
                        break;
                    case 3:
                        currentTabType = "002";
                        break;
                    case 4:
                        currentTabType = "004";
                        break;
                }

                // Updates title and icon after a swipe; the pager is set to the page it already
                // shows.
                selectTab(currentTabType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reached only from initView when routeBean is non-null and reports a user list.
     */
    private void loadUserList() {
        // The request body is a JSON array holding one object with the route's id and
        // tripNodeType.
        List<Map> params = new ArrayList<>();
        Map map = new HashMap();
        map.put("id", routeBean.getId());
        map.put("tripNodeType", routeBean.getTripNodeType());
        params.add(map);

        loadDialog.show();
        ApiManager.getOrgService().queryNodeDetailForApp(JsonUtils.toJson(params))
                .compose(new BaseDataTransformer<List<JsonObject>>())
                .subscribe(getSubscriber(new ApiCallback<List<JsonObject>>() {
                    @Override
                    public void onSuccess(List<JsonObject> list) {
                        loadDialog.dismiss();
                        // An empty or null reply builds no pages; failure and error leave the
                        // pages unbuilt (getSubscriber closes the dialog).
                        if (list != null && list.size() > 0) {
                            // Only the first element's userList array is read; Gson turns it into
                            // PassengerBean objects, which are stored on the route before the
                            // pages are created from it.
                            JsonArray userList = list.get(0).getAsJsonArray("userList");
                            List<PassengerBean> passengers = new Gson().fromJson(userList, new TypeToken<List<PassengerBean>>(){}.getType());
                            routeBean.setUserList(passengers);

                            initFragments();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

    @OnClick({R.id.supplement_air_ticket_iv, R.id.supplement_hotel_iv, R.id.supplement_rent_car_iv, R.id.supplement_train_ticket_iv, R.id.supplement_other_iv})
    public void onClick(View view) {
        // Tapping a tab does nothing unless routeBean is null or its isEmpty() is true; otherwise
        // the tab chosen from the route's type stays in place.
        if (routeBean != null && !routeBean.isEmpty()) {
            return;
        }

        // An id outside the five cases keeps the default "000".
        String currentTabType = "000";
        switch (view.getId()) {
            case R.id.supplement_air_ticket_iv:
                currentTabType = "000";
                break;
            case R.id.supplement_hotel_iv:
                currentTabType = "001";
                break;
            case R.id.supplement_rent_car_iv:
                currentTabType = "003";
                break;
            case R.id.supplement_train_ticket_iv:
                currentTabType = "002";
                break;
            case R.id.supplement_other_iv:
                currentTabType = "004";
                break;
        }
        selectTab(currentTabType);
    }

    /**
     * Icon currently marked selected; selectTab clears it before marking the next, so through this
     * method at most one icon is selected at a time.
     */
    private ImageView selectedTabIv;

    /**
     * 选中具体tab
     *
     * @param currentTabType tab类型
     */
    private void selectTab(String currentTabType) {
        if (selectedTabIv != null) {
            selectedTabIv.setSelected(false);
        }

        // The code first becomes an index 0 to 4 in code order; any other code leaves -1 and no
        // branch of the next switch runs.
        int currentTabIndex = -1;

        switch (currentTabType) {
            case "000":
                currentTabIndex = 0;
                break;
            case "001":
                currentTabIndex = 1;
                break;
            case "002":
                currentTabIndex = 2;
                break;
            case "003":
                currentTabIndex = 3;
                break;
            case "004":
                currentTabIndex = 4;
                break;
        }

        // Index and pager page differ for two codes: "002" gives index 2, which shows page 3
        // (train ticket), and "003" gives index 3, which shows page 2 (rent car).
        switch (currentTabIndex) {
            case 0:
                titlebar.setMainTitle("机票补单");
                contentVp.setCurrentItem(0);
                selectedTabIv = airTicketIv;
                break;
            case 1:
                titlebar.setMainTitle("酒店补单");
                contentVp.setCurrentItem(1);
                selectedTabIv = hotelIv;
                break;
            case 2:
                titlebar.setMainTitle("火车补单");
                contentVp.setCurrentItem(3);
                selectedTabIv = trainTicketIv;
                break;
            case 3:
                titlebar.setMainTitle("用车补单");
                contentVp.setCurrentItem(2);
                selectedTabIv = rentCarIv;
                break;
            case 4:
                titlebar.setMainTitle("其他补单");
                contentVp.setCurrentItem(4);
                selectedTabIv = otherIv;
                break;
        }
        selectedTabIv.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        BaseSupplementFragment fragment;

        // Switches on the pager position, whose order is that of initFragments and not the index
        // used in selectTab; position 3 is therefore the train ticket page.
        switch (contentVp.getCurrentItem()) {
            case 0:
                fragment = airTicketFragment;
                break;
            case 1:
                fragment = hotelFragment;
                break;
            case 2:
                fragment = rentCarFragment;
                break;
            case 3:
                fragment = trainTicketFragment;
                break;
            case 4:
                fragment = otherFragment;
                break;
            // Positions outside 0 to 4 drop the result.
            default:
                return;
        }

        // The result goes only to the page on screen; other pages do not receive it, even if they
        // started the activity that returned.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
