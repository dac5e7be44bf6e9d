/*
 * Shows hotel details: a facility grid, an expandable HTML introduction and, when a phone number
 * is given, a title-bar call action. Callers launch it through start(), which packs three strings
 * into the Intent. onCreate reads those strings back into fields before setting the layout, and
 * initView and initData build the UI from the fields. The facility string is split on commas. With
 * more than nine entries, only the first nine are shown plus a toggle row, and the toggle switches
 * the shared displayedFacilities list between the first nine and all entries.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ExpandableTextView;
import com.sylarel.enplus.ui.trip.hotel.adapter.RoomFacilityAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelInfoActivity extends BaseActivity{

    private static final String TAG = "HotelInfoActivity";

    @BindView(R.id.hotel_info_room_facility_gv)
    GridView hotelInfoRoomFacilityGv;
    @BindView(R.id.expandable_text)
    TextView hotelInfoIntroduceTv;
    @BindView(R.id.expand_text_view) ExpandableTextView expandTextView;
    @BindView(R.id.tv_hotel_name)    TextView tvHotelName;

    @BindView(R.id.desc_line)            View descLine;
    private RoomFacilityAdapter facilityAdapter;
    /**
     * Backing list handed to the adapter; expand and collapse refill this same instance in place
     * instead of replacing it.
     */
    private List<String> displayedFacilities = new ArrayList<>();
    private String[] facilities;

    @BindView(R.id.load_more) LinearLayout loadMoreFacility;
    @BindView(R.id.tv_load_tips)
    TextView   loadTipsTv;
    @BindView(R.id.load_tips_iv)
    ImageView loadTipsIv;

    /**
     * Fixed-size list over facilities, kept as the source for each refill.
     */
    private List<String> allFacilities;
    /**
     * False while only the first nine are shown; flipped after each toggle tap.
     */
    private boolean expanded = false;

    private String roomFacility;
    private String hotelIntroduce;
    String hotelTelephone;
    @BindView(R.id.hotel_facility_layout) LinearLayout hotelFacilityLayout;

    /**
     * The extra keys must match those read in readIntentExtras; any argument may be null, which
     * later hides the facility section or the call action, or leaves the introduction empty.
     */
    public static void start(Context context, String roomFacility,String hotelIntroduce,String telephone){
        Intent intent = new Intent(context,HotelInfoActivity.class);
        intent.putExtra("extra_room_facility",roomFacility);
        intent.putExtra("extra_hotel_introduce",hotelIntroduce);
        intent.putExtra("extra_hotel_telephone",telephone);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        roomFacility = intent.getStringExtra("extra_room_facility");
        hotelIntroduce = intent.getStringExtra("extra_hotel_introduce");
        hotelTelephone = intent.getStringExtra("extra_hotel_telephone");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so roomFacility, hotelIntroduce and hotelTelephone are already set
        // when the content view is installed.
        readIntentExtras();
        setContentViewId(R.layout.activity_hotel_info);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("酒店信息");
        // The if governs only the setAction1 call; with a null or empty number no call button is
        // added.
        if (!TextUtils.isEmpty(hotelTelephone))
        titlebar.setAction1("a00_01_yc_dh", new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                FileOpenUtils.callPhone(HotelInfoActivity.this,hotelTelephone);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

         if (!TextUtils.isEmpty(roomFacility)) {
            // String.split drops trailing empty entries, so "Wifi,Gym," yields two facilities.
            facilities = roomFacility.split(",");
            allFacilities = Arrays.asList(facilities);
            // Example: 12 entries show indices 0 to 8 plus the toggle row; exactly 9 entries show
            // all nine with no toggle, since the test is strictly greater than 9.
            if (facilities.length > 9) {
                displayedFacilities.addAll(allFacilities.subList(0, 9));
                setupLoadMore();
            } else {
                displayedFacilities.addAll(allFacilities);
            }
            facilityAdapter = new RoomFacilityAdapter(this, displayedFacilities);
            hotelInfoRoomFacilityGv.setAdapter(facilityAdapter);
            // Three columns make the collapsed nine entries fill three full rows.
            hotelInfoRoomFacilityGv.setNumColumns(3);
            facilityAdapter.notifyDataSetChanged();
        }else{
            hotelFacilityLayout.setVisibility(View.GONE);
        }
        // A null introduction is replaced by an empty string before HTML parsing.
        expandTextView.setText(Html.fromHtml(hotelIntroduce == null ? "" : hotelIntroduce));
    }

    /**
     * Called only when there are more than nine facilities, which keeps collapseFacilities'
     * subList(0, 9) in range.
     */
    private void setupLoadMore() {
        //显示
        descLine.setVisibility(View.VISIBLE);
        loadMoreFacility.setVisibility(View.VISIBLE);

        loadMoreFacility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded){
                    collapseFacilities();
                }else{
                    expandFacilities();
                }
                // Flipped after the action runs, so the first tap expands and the next one
                // collapses.
                expanded = !expanded;
            }
        });
    }

    /**
     * Restores the first nine entries, the load-all label and the down arrow.
     */
    private void collapseFacilities() {
        displayedFacilities.clear();
        displayedFacilities.addAll(allFacilities.subList(0,9));
        facilityAdapter.notifyDataSetChanged();
        loadTipsTv.setText(R.string.load_all_facilities);
        loadTipsIv.setBackgroundResource(R.drawable.a00_04_xx_down);
    }

    /**
     * Shows every entry and switches the label and arrow to the hide state.
     */
    private void expandFacilities() {
        loadTipsTv.setText(R.string.hide_expand);
        displayedFacilities.clear();
        displayedFacilities.addAll(allFacilities);
        facilityAdapter.notifyDataSetChanged();
        loadTipsIv.setBackgroundResource(R.drawable.a00_04_xx_up);
    }



}
