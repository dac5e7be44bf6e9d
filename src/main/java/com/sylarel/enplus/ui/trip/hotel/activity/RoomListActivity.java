/*
 * Shows one hotel's header, photos and bookable rooms for a chosen stay, and lets the user change
 * the stay dates. The hotel, dates, route id and default passenger arrive as intent extras, and
 * initView builds the room list adapter from them. initData then starts two requests back to back:
 * the hotel detail request fills the header and photo pager, and the rate plan request fills the
 * rates list. Each request reports to toggleLoadDialog when it finishes. New dates picked in the
 * calendar come back through onActivityResult, which relabels the dates, passes them to the
 * adapter and requests rates again.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.customview.GestureViewPager;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;
import com.sylarel.enplus.ui.common.customview.bigimg.MessagePicturesLayout;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.adapter.RoomAdapter;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelDetailBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelRateBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoomListActivity extends BaseActivity implements ImageWatcher.OnPictureLongPressListener, MessagePicturesLayout.Callback {

    /**
     * Key shared by startActivity2 and readIntentExtras; the other extras use literal keys that
     * must stay identical in both methods.
     */
    public static final String EXTRA_HOTEL_BEAN = "extra_hotel_bean";



    @BindView(R.id.room_list_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.room_list_no_picture_iv)
    ImageView noPictureIv;
    @BindView(R.id.room_list_hotel_picture_vp)
    GestureViewPager hotelPictureVp;
    @BindView(R.id.room_list_hotel_name_tv)
    TextView hotelNameTv;
    @BindView(R.id.room_list_hotel_type_tv)
    TextView hotelTypeTv;
    @BindView(R.id.room_list_picture_num_tv)
    TextView pictureNumTv;
    @BindView(R.id.room_list_hotel_address_tv)
    TextView hotelAddressTv;
    @BindView(R.id.room_list_arrival_date_tv)
    TextView arrivalDateTv;
    @BindView(R.id.room_list_arrival_week_tv)
    TextView arrivalWeekTv;
    @BindView(R.id.room_list_number_of_days_tv)
    TextView numberOfDaysTv;
    @BindView(R.id.room_list_departure_date_tv)
    TextView departureDateTv;
    @BindView(R.id.room_list_departure_week_tv)
    TextView departureWeekTv;
    @BindView(R.id.room_list_rv)
    RecyclerView roomListRv;
    @BindView(R.id.room_list_no_room_tv)
    TextView noRoomTv;
    @BindView(R.id.v_image_watcher)
    ImageWatcher vImageWatcher;

    private HotelBean hotelBean;
    /**
     * The stay range, which onActivityResult replaces with the calendar result and which is sent
     * to the rate request formatted as year-month-day.
     */
    private Date arrivalDate, departureDate;
    /**
     * Rows for roomListAdapter; loadRates clears and refills this list and then notifies the
     * adapter.
     */
    private List<HotelRateBean> rates = new ArrayList<>();
    private RoomAdapter roomListAdapter;
    /**
     * Starts false and flips each time a request finishes, so it is true while exactly one of the
     * two initial requests has reported.
     */
    private boolean loadDialogShown = false;
    private String routeId;
    private PassengerBean defaultPassenger;
    /**
     * Passed to the calendar screen and compared in onActivityResult, where the method parameter
     * shadows it, hence this.requestCode there.
     */
    private final int requestCode = 1001;


    /**
     * Builds the intent with every extra that readIntentExtras expects: the dates go as
     * Serializables and the beans as Parcelables, matching the getters used there.
     */
    public static void startActivity2(Context context, HotelBean hotelBean, Date arrivalDate, Date departureDate,
                                     String routeId, PassengerBean defaultPassenger) {
        Intent intent = new Intent(context, RoomListActivity.class);
        intent.putExtra(EXTRA_HOTEL_BEAN, hotelBean);
        intent.putExtra("extra_arrival_date", arrivalDate);
        intent.putExtra("extra_departure_date", departureDate);
        intent.putExtra("extra_route_id", routeId);
        intent.putExtra("extra_default_person", defaultPassenger);
        context.startActivity(intent);
    }

    /**
     * A missing extra leaves its field null; bindHotelDetail computes the night count only when
     * both dates are present.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        hotelBean = intent.getParcelableExtra(EXTRA_HOTEL_BEAN);
        arrivalDate = (Date) intent.getSerializableExtra("extra_arrival_date");
        departureDate = (Date) intent.getSerializableExtra("extra_departure_date");
        routeId = intent.getStringExtra("extra_route_id");
        defaultPassenger = intent.getParcelableExtra("extra_default_person");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so hotelBean and the dates are filled before
        // later view and data setup reads them.
        readIntentExtras();
        setContentViewId(R.layout.activity_room_list);
    }

    @Override
    public void initView() {
        // From API 21 on, the layout extends under a transparent status bar; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getSupportActionBar().hide();
        // The adapter receives the hotel, dates, route and default passenger for its rows; its
        // dates are updated later through setDates.
        roomListAdapter = new RoomAdapter(RoomListActivity.this, rates, hotelBean, arrivalDate, departureDate, routeId, defaultPassenger);
        roomListRv.setLayoutManager(new LinearLayoutManager(RoomListActivity.this));
        roomListRv.setAdapter(roomListAdapter);
        initImageWatcher();
    }

    /**
     * Sizes the image watcher to fill its parent, sets the picture shown when loading fails and
     * registers this activity for long presses.
     */
    private void initImageWatcher() {
        vImageWatcher = findViewById(R.id.v_image_watcher);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vImageWatcher.setLayoutParams(layoutParams);
        vImageWatcher.setErrorImageRes(R.mipmap.default_no_picture);
        vImageWatcher.setOnPictureLongPressListener(this);
        vImageWatcher.setData(this, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Only loadHotelDetail shows loadDialog, and whichever of the two requests finishes second
        // closes it through toggleLoadDialog.
        loadHotelDetail();
        loadRates();
    }

    private void loadHotelDetail() {
        loadDialog.show();
        ApiManager.getOrgService().getHotelDetail(hotelBean.getCode())
                .compose(new BaseDataTransformer<HotelDetailBean>())
                .subscribe(getSubscriber(new ApiCallback<HotelDetailBean>() {
                    @Override
                    public void onSuccess(HotelDetailBean hotelDetailBean) {
                        handleDetail(hotelDetailBean);
                    }

                    private void handleDetail(HotelDetailBean hotelDetailBean) {
                        // Success undoes an earlier failure state by hiding the error view and
                        // showing the content again before binding.
                        dataErrorView.hide();
                        contentLayout.setVisibility(View.VISIBLE);
                        noPictureIv.setVisibility(View.GONE);
                        bindHotelDetail(hotelDetailBean);
                        // Stored for the detail button, which does nothing until this field is
                        // set.
                        hotelDetail = hotelDetailBean;
                        toggleLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure hides the whole content and lets dataErrorView show a retry
                        // warning for the given code.
                        dataErrorView.setRetryWarn(code);
                        contentLayout.setVisibility(View.GONE);
                        toggleLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                        contentLayout.setVisibility(View.GONE);
                        toggleLoadDialog();
                    }
                }, 2, false));
    }

    private HotelDetailBean hotelDetail;
    private List<ImageView> pictureViews = new ArrayList<>();

    private void bindHotelDetail(HotelDetailBean hotelDetailBean) {
        hotelNameTv.setText(hotelBean.getName());
        // Categories 1 to 5 map to star-level labels, and any other value gets the fallback label.
        switch (hotelBean.getCategory()) {
            case 1:
                hotelTypeTv.setText("经济型");
                break;
            case 2:
                hotelTypeTv.setText("二星及其他");
                break;
            case 3:
                hotelTypeTv.setText("三星及舒适");
                break;
            case 4:
                hotelTypeTv.setText("四星及高档");
                break;
            case 5:
                hotelTypeTv.setText("五星及豪华");
                break;
            default:
                hotelTypeTv.setText("其他");
                break;
        }
        final List<String> pictureList = new ArrayList<>();
        // A null picture string makes split throw, and the catch then shows the placeholder. An
        // empty string also shows the placeholder.
        try {
            String pictures = hotelDetailBean.getHotelPics();
            String[] list = pictures.split(",");
            // The isEmpty test is needed because splitting an empty string yields one empty
            // element, so a length check alone would see 1; "a,b" gives two URLs.
            if (list.length > 0 && !pictures.isEmpty()) {
                for (String picture : list) {
                    pictureList.add(picture);
                }
                PictureAdapter pictureAdapter = new PictureAdapter(pictureList)
                        .setPictureClickListener(new PictureClickListener() {
                            @Override
                            public void onPictureClick(ImageView imageView) {
                                Intent intent = new Intent(RoomListActivity.this, PreviewImageUI.class);
                                intent.putStringArrayListExtra("data", (ArrayList<String>) pictureList);
                                intent.putExtra("look", true);
                                startActivity(intent);
                            }
                        });
                hotelPictureVp.setAdapter(pictureAdapter);
                // The count gets a unit suffix, so three URLs show as 3 followed by that suffix.
                pictureNumTv.setText(pictureList.size() + "张");
            } else {
                showNoPicture();
            }
        } catch (Exception e) {
            showNoPicture();
        }

        hotelAddressTv.setText(hotelBean.getAddress());
        arrivalDateTv.setText(DateUtils.formatDate(arrivalDate, "MM月dd日"));
        arrivalWeekTv.setText(TripDateUtils.formatDayLabel(arrivalDate) + "   入住");
        departureDateTv.setText(DateUtils.formatDate(departureDate, "MM月dd日"));
        departureWeekTv.setText(TripDateUtils.formatDayLabel(departureDate) + "   离店");
        // The night count is set only when both dates exist; the date and weekday labels above are
        // set either way.
        if (arrivalDate != null && departureDate != null) {
            int days = TripDateUtils.daysBetween(arrivalDate, departureDate);
            numberOfDaysTv.setText("共" + days + "晚");
        }
    }

    /**
     * Replaces the pager and its count with the placeholder image.
     */
    private void showNoPicture() {
        noPictureIv.setVisibility(View.VISIBLE);
        hotelPictureVp.setVisibility(View.GONE);
        pictureNumTv.setVisibility(View.GONE);
    }

    private void loadRates() {
        // Reads the current arrivalDate and departureDate, so after a calendar change the new
        // range is requested.
        ApiManager.getOrgService().getHotelRatePlan(hotelBean.getCode(), DateUtils.formatDate(arrivalDate, "yyyy-MM-dd"),
                DateUtils.formatDate(departureDate, "yyyy-MM-dd"))
                .compose(new BaseDataTransformer<List<HotelRateBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<HotelRateBean>>() {
                    @Override
                    public void onSuccess(List<HotelRateBean> hotelRateBeans) {
                        handleRates(hotelRateBeans);
                    }

                    private void handleRates(List<HotelRateBean> hotelRateBeans) {
                        // Cleared first so that rooms from an earlier date range never stay in the
                        // list, whatever the response.
                        rates.clear();
                        // A null or empty response shows the no-room text in place of the list.
                        if (hotelRateBeans==null||hotelRateBeans.isEmpty()) {
                            noRoomTv.setVisibility(View.VISIBLE);
                            roomListRv.setVisibility(View.GONE);
                        } else {
                            noRoomTv.setVisibility(View.GONE);
                            roomListRv.setVisibility(View.VISIBLE);
                            rates.addAll(hotelRateBeans);
                        }
                        // Notified in both branches, so the list shows the cleared or refilled
                        // data.
                        roomListAdapter.notifyDataSetChanged();
                        toggleLoadDialog();
                    }

                    // Failure or error empties the room list, keeps its visibility as it was and
                    // counts the request as finished.
                    @Override
                    public void onFailed(int code, String msg) {
                        rates.clear();
                        roomListAdapter.notifyDataSetChanged();
                        toggleLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        rates.clear();
                        roomListAdapter.notifyDataSetChanged();
                        toggleLoadDialog();
                    }
                }, 0, false));
    }

    // Both requests report here; the dialog is closed once the second one finishes.
    private void toggleLoadDialog() {
        // The flag alternates on each call: the first finished request sets it, and the second
        // closes the dialog and resets it.
        if (loadDialogShown) {
            closeLoadDialog();
            loadDialogShown = false;
        } else {
            loadDialogShown = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled calendar, returns without any
        // change.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        if (requestCode == this.requestCode) {
            // Both dates come back as millisecond times, and a missing extra reads as 0.
            long time = data.getLongExtra("goDate", 0);
            arrivalDate = new Date(time);
            long endTime = data.getLongExtra("backDate", 0);
            departureDate = new Date(endTime);
            arrivalDateTv.setText(DateUtils.formatDate(arrivalDate, "MM月dd日"));
            arrivalWeekTv.setText(TripDateUtils.formatDayLabel(arrivalDate) + "入住");
            departureDateTv.setText(DateUtils.formatDate(departureDate, "MM月dd日"));
            departureWeekTv.setText(TripDateUtils.formatDayLabel(departureDate) + "离店");

            // The adapter is given the new range before the rates are requested again for that
            // range.
            roomListAdapter.setDates(arrivalDate,departureDate);
            loadRates();
        }
    }

    @SingleClick
    @OnClick({R.id.room_list_hotel_detail_tv, R.id.room_list_hotel_address_tv, R.id.room_list_date_layout, R.id.room_list_back_layout})
    public void onViewClicked(View view) {
        // Dispatches on the view id; these ids match the @OnClick list and the listeners set by
        // the view binding.
        switch (view.getId()) {
            case R.id.room_list_back_layout:
                finish();
                break;
            case R.id.room_list_hotel_detail_tv:
                // hotelDetail stays null until loadHotelDetail succeeds, so taps before that, or
                // after a failure, are ignored.
                if (hotelDetail != null) {
                    HotelInfoActivity.start(this, hotelDetail.getRoomAmenities(), hotelDetail.getIntroEditor(), hotelDetail.getTelePhone());
                }
                break;
            case R.id.room_list_date_layout:
                // The request code ties the calendar's result back to onActivityResult.
                CalendarUI.launchHotel(this, arrivalDate, departureDate, TripDateUtils.normalizeTravelDate(arrivalDate), requestCode);
                break;
            case R.id.room_list_hotel_address_tv:
                HotelMapActivity.start(this,hotelBean);
                break;
        }
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }

    @Override
    public void onThumbPictureClick(ImageView imageView, List<ImageView> imageList, List<String> urlList) {
        // Opens the full-screen watcher from the tapped thumbnail, together with its sibling views
        // and URLs.
        vImageWatcher.show(imageView, imageList, urlList);
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the image watcher, and the activity goes back only when the watcher
        // does not handle the press.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Pages the hotel photos: each page is a plain ImageView created on demand, and the view
     * itself serves as the page key.
     */
    class PictureAdapter extends PagerAdapter {

        private List<String> pictureUrls;

        private PictureClickListener pictureClickListener;

        public PictureAdapter(List<String> pictureUrls) {
            this.pictureUrls = pictureUrls;
        }

        /**
         * Returns this so the listener can be set in the same expression that creates the adapter.
         */
        public PictureAdapter setPictureClickListener(PictureClickListener pictureClickListener) {
            this.pictureClickListener = pictureClickListener;
            return this;
        }

        @Override
        public int getCount() {
            return pictureUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is the match
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPictureView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }


        public View createPictureView(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            // Loads the URL for this position and falls back to a bundled image if loading fails.
            ImageLoader.loadImageWithError(RoomListActivity.this, pictureUrls.get(position), R.mipmap.a00_03_jiudmrdt, imageView);
            container.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pictureViews.add(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is passed on only when a listener has been set.
                    if (pictureClickListener != null) {
                        pictureClickListener.onPictureClick(imageView);
                    }
                }
            });
            return imageView;
        }
    }

    /**
     * Callback for a tap on a photo page, which receives the tapped view.
     */
    public interface PictureClickListener {
        void onPictureClick(ImageView imageView);
    }

}
