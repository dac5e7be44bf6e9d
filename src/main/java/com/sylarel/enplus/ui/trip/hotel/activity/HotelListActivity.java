/*
 * Drives the hotel search screen. onCreate reads the city, stay dates, landmark, route and default
 * traveller from the intent; initView builds the list and map pages and the fixed price and star
 * options; initData loads the area options and runs the first search. The activity is the
 * presenter of both pages, so their landmark, switch, hotel, load-more and refresh calls come back
 * here. Every search goes through search(), which resets paging and bumps searchGeneration.
 * loadPage then fetches one page of PAGE_SIZE hotels and replaces or appends it on the list page,
 * and on the map page once that page is added. The area, price and sort dialogs change the query
 * fields and start a new search.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelData;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelFilterBean;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;
import com.sylarel.enplus.ui.trip.hotel.bean.TripPositionBean;
import com.sylarel.enplus.ui.trip.hotel.fragment.HotelListFragment;
import com.sylarel.enplus.ui.trip.hotel.fragment.HotelMapListFragment;
import com.sylarel.enplus.ui.trip.hotel.presenter.HotelListPresenter;
import com.sylarel.enplus.ui.trip.hotel.widget.AreaFilterDialog;
import com.sylarel.enplus.ui.trip.hotel.widget.PriceFilterDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 酒店列表: hotels of a city for the chosen stay, around a landmark or the user's position,
 * filtered by area, price band and star class and sorted as the user asks. Shown as a list or on
 * a map (the two pages of the pager); picking a hotel opens its rooms.
 */
public class HotelListActivity extends BaseActivity implements HotelListPresenter {

    /**
     * Page length asked of the server; a page with fewer hotels than this ends paging by setting
     * hasMore to false.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request code for LandmarkActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_LANDMARK = 1001;

    @BindView(R.id.hotel_list_vp)
    ScrollViewPager hotelListVp;
    @BindView(R.id.hotel_list_filter_area_tv)
    TextView areaFilterTv;
    @BindView(R.id.hotel_list_filter_area_iv)
    ImageView areaFilterIv;
    @BindView(R.id.hotel_list_filter_price_tv)
    TextView priceFilterTv;
    @BindView(R.id.hotel_list_filter_price_iv)
    ImageView priceFilterIv;
    @BindView(R.id.hotel_list_filter_sort_tv)
    TextView sortFilterTv;
    @BindView(R.id.hotel_list_filter_sort_iv)
    ImageView sortFilterIv;
    @BindView(R.id.hotel_list_filter_area_layout)
    LinearLayout areaFilterLayout;
    @BindView(R.id.hotel_list_filter_price_layout)
    LinearLayout priceFilterLayout;
    @BindView(R.id.hotel_list_filter_sort_layout)
    LinearLayout sortFilterLayout;
    /**
     * The filter bar and its divider line; switchShowType hides both while the map page is shown.
     */
    @BindView(R.id.flight_list_bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.flight_list_botton_line)
    View bottonLine;

    private CityBean city;
    /** True when the city is where the user is, so distances are measured from the user. */
    private boolean isCurrentCity;
    /**
     * Null means no landmark: the search then sends empty coordinates and "1" as its last argument
     * instead of "0".
     */
    private LandmarkBean landmark;
    private Date arrivalDate;
    private Date departureDate;
    private String routeId;
    private PassengerBean defaultPerson;

    /** Every hotel found so far for the current search. */
    private final List<HotelBean> shownHotels = new ArrayList<>();
    /**
     * Created once in initView and handed out by the pager adapter; the activity keeps its own
     * references so it can push hotels into both pages.
     */
    private HotelListFragment listFragment;
    private HotelMapListFragment mapFragment;

    /** Search state: area (district or business zones), price band, star classes and sort. */
    private String position = "";
    private String price = "";
    private String category = "";
    private String sortFields = "";
    private String sortRank = "";
    /**
     * Row of the sort dialog last picked, an index into SORT_NAMES, SORT_FIELDS and SORT_RANKS.
     */
    private int sortIndex = 0;
    /**
     * Next page to fetch, counted from 1; it becomes page + 1 only after that page has arrived.
     */
    private int pageNo = 1;
    /**
     * True while a page request is out, so loadMore calls made meanwhile are ignored.
     */
    private boolean loading;
    private boolean hasMore = true;
    /** Bumped by each new search so that answers to an earlier search are ignored. */
    private int searchGeneration;

    /**
     * The area lists stay empty until loadAreaFilters succeeds, and showAreaFilter checks for
     * that.
     */
    private final List<HotelFilterBean> districtFilters = new ArrayList<>();
    private final List<HotelFilterBean> businessFilters = new ArrayList<>();
    private final List<HotelFilterBean> priceFilters = new ArrayList<>();
    private final List<HotelFilterBean> starFilters = new ArrayList<>();
    /**
     * Each dialog is built on first use and then kept, so the next open reuses the same dialog
     * object.
     */
    private AreaFilterDialog areaFilterDialog;
    private PriceFilterDialog priceFilterDialog;

    /**
     * The three arrays are parallel: row i of the sort dialog shows SORT_NAMES[i] and sends
     * SORT_FIELDS[i] and SORT_RANKS[i], so row 2 sends "price" with "desc". Row 0 sends two empty
     * strings and is the only row that leaves the sort tab unselected.
     */
    private static final String[] SORT_NAMES = {"推荐排序", "价格从低到高", "价格从高到低", "星级从高到低", "距离从近到远"};
    private static final String[] SORT_FIELDS = {"", "price", "price", "star", "done"};
    private static final String[] SORT_RANKS = {"", "asc", "desc", "desc", "asc"};

    /**
     * Packs the search into extras that onCreate reads back under the same keys. The dates go as
     * Serializable and the beans as Parcelable. A context that is not an activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, CityBean city, boolean isCurrentCity, LandmarkBean landmark,
                             Date arrivalDate, Date departureDate, String routeId, PassengerBean defaultPerson) {
        Intent intent = new Intent(context, HotelListActivity.class);
        intent.putExtra("extra_city", city);
        intent.putExtra("extra_is_current_city", isCurrentCity);
        intent.putExtra("extra_landmark", landmark);
        intent.putExtra("extra_arrival_date", arrivalDate);
        intent.putExtra("extra_departure_date", departureDate);
        intent.putExtra("extra_route_id", routeId);
        intent.putExtra("extra_default_person", defaultPerson);
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        city = intent.getParcelableExtra("extra_city");
        isCurrentCity = intent.getBooleanExtra("extra_is_current_city", false);
        landmark = intent.getParcelableExtra("extra_landmark");
        arrivalDate = (Date) intent.getSerializableExtra("extra_arrival_date");
        departureDate = (Date) intent.getSerializableExtra("extra_departure_date");
        routeId = intent.getStringExtra("extra_route_id");
        defaultPerson = intent.getParcelableExtra("extra_default_person");
        setContentViewId(R.layout.activity_hotel_list);
    }

    @Override
    public void initView() {
        // Each page has its own header (back, landmark, switch), so the common title bar is hidden.
        titlebar.hideTitleBar();
        // Both pages get the stay dates, but only the map page gets routeId.
        listFragment = HotelListFragment.newInstance(arrivalDate, departureDate);
        listFragment.setPresenter(this);
        // The list measures distances from the user only when no landmark was given and the city
        // is the user's own.
        listFragment.setDistanceFromUser(landmark == null && isCurrentCity);
        mapFragment = HotelMapListFragment.newInstance(arrivalDate, departureDate, routeId);
        mapFragment.setPresenter(this);
        // Page 0 is the list and page 1 is the map; switchShowType moves between them by these
        // indices.
        hotelListVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? listFragment : mapFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        hotelListVp.setCurrentItem(0);
        // The price and star options must be filled before the price dialog is first built from
        // them.
        initFilters();
    }

    @Override
    public void initData() {
        // The area request and the first search run side by side, and their answers may arrive in
        // either order.
        loadAreaFilters();
        search();
    }

    /** Fixed price bands and star classes; the first entry of each is "不限". */
    private void initFilters() {
        priceFilters.add(new HotelFilterBean("不限", "", true));
        priceFilters.add(new HotelFilterBean("¥150以下", "0-150", false));
        priceFilters.add(new HotelFilterBean("¥150-300", "150-300", false));
        priceFilters.add(new HotelFilterBean("¥300-450", "300-450", false));
        priceFilters.add(new HotelFilterBean("¥450-600", "450-600", false));
        priceFilters.add(new HotelFilterBean("¥600以上", "600-", false));
        starFilters.add(new HotelFilterBean("不限", "", true));
        starFilters.add(new HotelFilterBean("经济型", "1", false));
        starFilters.add(new HotelFilterBean("二星及其他", "2", false));
        starFilters.add(new HotelFilterBean("三星及舒适", "3", false));
        starFilters.add(new HotelFilterBean("四星及高档", "4", false));
        starFilters.add(new HotelFilterBean("五星及豪华", "5", false));
    }

    /** The city's districts and business zones for the area filter. */
    private void loadAreaFilters() {
        // Failures are ignored. The area lists then keep their old contents, which are empty on
        // the first load, so the area tab shows a toast instead of a dialog.
        ApiManager.getOrgService().getTripPosition(city.getCityCode())
                .compose(new BaseDataTransformer<TripPositionBean>())
                .subscribe(getSubscriber(new ApiCallback<TripPositionBean>() {
                    @Override
                    public void onSuccess(TripPositionBean data) {
                        // Both lists are rebuilt from scratch with "不限" first, so loading again
                        // does not duplicate options. Each district or zone name serves as both
                        // the label and the search value.
                        districtFilters.clear();
                        businessFilters.clear();
                        districtFilters.add(new HotelFilterBean("不限", "", true));
                        businessFilters.add(new HotelFilterBean("不限", "", true));
                        // A null answer leaves only the two "不限" entries.
                        if (data != null) {
                            for (TripPositionBean.DistrictBean district : data.getDistrict()) {
                                districtFilters.add(new HotelFilterBean(district.getDistrict(), district.getDistrict(), false));
                            }
                            for (TripPositionBean.BusinessZoneBean zone : data.getBusinessZone()) {
                                businessFilters.add(new HotelFilterBean(zone.getBusinessZone(), zone.getBusinessZone(), false));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 0));
    }

    /** Searches again from the first page with the current filters. */
    private void search() {
        // Bumping the generation first makes any answer still in flight for the old filters drop
        // out in its callback. loading is cleared so that the old request does not block loadPage.
        searchGeneration++;
        loading = false;
        pageNo = 1;
        hasMore = true;
        loadPage();
    }

    private void loadPage() {
        // Blocks a second request while one is out and stops paging past the last page; search()
        // resets both flags before calling this.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // page and generation are captured as finals so the callback knows which request it
        // answers, even after the fields change.
        final int page = pageNo;
        final int generation = searchGeneration;
        // Only the first page shows the load dialog; later pages come through loadMore without it.
        if (page == 1) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        String lat = landmark == null ? "" : landmark.getLat();
        String lon = landmark == null ? "" : landmark.getLon();
        ApiManager.getOrgService().getHotelList(city.getCityCode(), "", price, position, category,
                DateUtils.formatDate(arrivalDate, "yyyy-MM-dd"), DateUtils.formatDate(departureDate, "yyyy-MM-dd"),
                lat, lon, PAGE_SIZE, page, sortFields, sortRank, landmark == null ? "1" : "0")
                .compose(new BaseDataTransformer<HotelData>())
                .subscribe(getSubscriber(new ApiCallback<HotelData>() {
                    @Override
                    public void onSuccess(HotelData data) {
                        // An answer from an earlier search is dropped without touching loading,
                        // which now belongs to the newer search.
                        if (generation != searchGeneration) {
                            return;
                        }
                        loading = false;
                        List<HotelBean> hotels = data == null || data.getHotels() == null
                                ? new ArrayList<HotelBean>() : data.getHotels();
                        // A page shorter than PAGE_SIZE counts as the last one. For example, 10
                        // hotels keep hasMore true and 7 set it false, after which loadMore does
                        // nothing until a new search. An exactly full last page costs one more
                        // request, which returns 0 hotels and ends paging.
                        hasMore = hotels.size() >= PAGE_SIZE;
                        pageNo = page + 1;
                        String landmarkName = getLandmarkName();
                        // Page 1 replaces both shownHotels and what the pages show; later pages
                        // append.
                        if (page == 1) {
                            shownHotels.clear();
                        }
                        shownHotels.addAll(hotels);
                        if (page == 1) {
                            listFragment.replaceHotels(hotels, landmarkName);
                            // The map page is fed only after it has been added to the pager.
                            if (mapFragment.isAdded()) {
                                mapFragment.replaceHotels(hotels, landmarkName);
                            }
                        } else {
                            listFragment.appendHotels(hotels, landmarkName);
                            if (mapFragment.isAdded()) {
                                mapFragment.appendHotels(hotels, landmarkName);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure pageNo and hasMore are kept, so the next loadMore asks for
                        // the same page again.
                        if (generation != searchGeneration) {
                            return;
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        loading = false;
                    }
                }, 1));
    }

    /** The landmark searched around, else the city. */
    private String getLandmarkName() {
        if (landmark != null) {
            return landmark.getName();
        }
        return city == null ? "" : city.getCityName();
    }

    @Override
    public void onLandmarkClick() {
        // Passes the current landmark's coordinates, or nulls when there is none; the pick comes
        // back through onActivityResult.
        LandmarkActivity.start(this, city.getEnCityName(), landmark == null ? null : landmark.getLat(),
                landmark == null ? null : landmark.getLon(), REQUEST_LANDMARK);
    }

    @Override
    public void switchShowType(int showType) {
        boolean showMap = showType == SHOW_MAP;
        hotelListVp.setCurrentItem(showMap ? 1 : 0);
        // The filter bar belongs to the list page only.
        bottomLayout.setVisibility(showMap ? View.GONE : View.VISIBLE);
        bottonLine.setVisibility(showMap ? View.GONE : View.VISIBLE);
        // The map page gets a copy of shownHotels, so pages appended to that list later do not
        // change what the map holds.
        if (showMap && mapFragment.isAdded()) {
            // The map starts with the same hotels as the list.
            mapFragment.replaceHotels(new ArrayList<>(shownHotels), getLandmarkName());
        }
    }

    @Override
    public void onHotelClick(HotelBean hotel) {
        if (hotel == null) {
            return;
        }
        // The chosen hotel goes on to the room list together with the stay dates, routeId and
        // default traveller.
        RoomListActivity.startActivity2(this, hotel, arrivalDate, departureDate, routeId, defaultPerson);
    }

    @Override
    public void loadMore() {
        // Paging is guarded in loadPage, so calls made while a page loads or after the last page
        // do nothing.
        loadPage();
    }

    @Override
    public void refresh() {
        // Starts over from page 1 with the current filters, landmark and sort.
        search();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with data changes the search; cancelling keeps the old landmark.
        if (requestCode == REQUEST_LANDMARK && resultCode == RESULT_OK && data != null) {
            landmark = data.getParcelableExtra(LandmarkActivity.landmarkExtraKey);
            // With a picked landmark set, distances are no longer measured from the user.
            listFragment.setDistanceFromUser(false);
            search();
        }
    }

    /**
     * Wraps the click in a JoinPoint for joinPointStaticPart and passes the activity, the view and
     * that join point to the SingleClick aspect's around advice.
     */
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            // The SingleClick aspect drops taps that follow too quickly, then runs the closure.
            SingleClickAspect.aspectOf().arountJoinPoint(
                    new HotelListClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect leave this method unchanged without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Body of {@link #onClick(View)}: opens the area, price or sort filter.
     */
    static final void onFilterTabClicked(final HotelListActivity activity, View view, JoinPoint joinPoint) {
        // Views with any other id do nothing.
        switch (view.getId()) {
            case R.id.hotel_list_filter_area_layout:
                activity.showAreaFilter();
                break;
            case R.id.hotel_list_filter_price_layout:
                activity.showPriceFilter();
                break;
            case R.id.hotel_list_filter_sort_layout:
                activity.showSortFilter();
                break;
        }
    }

    private void showAreaFilter() {
        // Empty until loadAreaFilters has succeeded at least once.
        if (districtFilters.isEmpty()) {
            showToast("暂无区域信息");
            return;
        }
        if (areaFilterDialog == null) {
            areaFilterDialog = new AreaFilterDialog(this, districtFilters, businessFilters,
                    new AreaFilterDialog.OnFilterConfirmListener() {
                        @Override
                        public void onConfirm(String selectedOptions) {
                            // The dialog ends each name with a comma.
                            position = selectedOptions.endsWith(",")
                                    ? selectedOptions.substring(0, selectedOptions.length() - 1) : selectedOptions;
                            // An empty position means "不限", so the tab is marked only while a real
                            // area is chosen.
                            areaFilterTv.setSelected(!"".equals(position));
                            areaFilterIv.setSelected(!"".equals(position));
                            search();
                        }
                    });
        }
        areaFilterDialog.show();
    }

    private void showPriceFilter() {
        if (priceFilterDialog == null) {
            priceFilterDialog = new PriceFilterDialog(this, priceFilters, starFilters,
                    new PriceFilterDialog.FilterConfirmListener() {
                        @Override
                        public void onFilterConfirmed(String priceStr, String starStr) {
                            price = priceStr;
                            category = starStr;
                            // The price tab is marked while either a price band or a star class is
                            // set.
                            boolean filtered = !"".equals(price) || !"".equals(category);
                            priceFilterTv.setSelected(filtered);
                            priceFilterIv.setSelected(filtered);
                            search();
                        }
                    });
        }
        priceFilterDialog.show();
    }

    private void showSortFilter() {
        // A new dialog is built each time with sortIndex ticked. Picking a row applies it at once,
        // dismisses the dialog and searches again.
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(SORT_NAMES, sortIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sortIndex = which;
                        sortFields = SORT_FIELDS[which];
                        sortRank = SORT_RANKS[which];
                        sortFilterTv.setText(SORT_NAMES[which]);
                        sortFilterTv.setSelected(which != 0);
                        sortFilterIv.setSelected(which != 0);
                        search();
                    }
                })
                .show();
    }

    /**
     * T is inferred at the call site as an unchecked type, so this cast lets any Throwable,
     * checked or not, be thrown without being declared. The RuntimeException return type exists
     * only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once when the class loads; it describes the execution of the public onClick(View), the
     * join point that onClick passes to the aspect.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory = new Factory("HotelListActivity.java", HotelListActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.trip.hotel.activity.HotelListActivity", "android.view.View", "view", "", "void"), 0);
    }
}
