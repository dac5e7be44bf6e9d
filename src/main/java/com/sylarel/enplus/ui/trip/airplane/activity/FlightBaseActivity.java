/*
 * Shows one day's flights for a one-way trip or for one leg of a round trip, and lets the user
 * move a day back or forward, pick a day from a calendar, sort by takeoff time or price, and
 * filter by time slot, carrier and airports in a bottom dialog. initView reads the trip parameters
 * into intent; isGoTrip then decides which leg's list (goFlights or backFlights) and which date
 * field each step uses. Every day change keeps currentDate and the matching date in intent equal,
 * calls the subclass's loadFlights, and then refreshes the previous-day button and the
 * neighbouring-day prices. buildFilterOptions, given a non-empty list, shows the bottom bar and
 * fills the four option lists that the filter dialog's adapters, handlers and confirm loop read
 * directly, so it must run before the dialog is opened.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.common.customview.ObservableListView;
import com.sylarel.enplus.ui.common.customview.SlideListener;
import com.sylarel.enplus.ui.trip.airplane.adapter.FlightFilterAdapter;
import com.sylarel.enplus.ui.trip.airplane.adapter.FlightListAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtType;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightFilterInfo;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in initView as the flight list's item click listener and as its SlideListener;
 * onSlide hides the bottom sort and filter bar when the list is scrolled one way and shows it when
 * scrolled the other.
 */
public abstract class FlightBaseActivity extends BaseActivity implements AdapterView.OnItemClickListener, SlideListener {

	@BindView(R.id.base_title_back_layout)
	LinearLayout backLayout;

	@BindView(R.id.base_title_maintitle_txt)
	TextView mainTitleTxt;

	@BindView(R.id.base_title_maintitle_right_txt)
	TextView subTitleTxt;

	@BindView(R.id.base_title_center_iv)
	ImageView centerIv;

	@BindView(R.id.activity_flight_content)
	LinearLayout contentFram;

	//************************ 机票列表ActivityList布局相关控件 **************************//
	@BindView(R.id.flight_list_date_layout)
	LinearLayout dateLayout;

	@BindView(R.id.flight_list_date_txt)
	TextView dateTxt;

	@BindView(R.id.flight_list_date_icon)
	ImageView dateIcon;

	@BindView(R.id.flight_list_week_txt)
	TextView weekTxt;

	@BindView(R.id.flight_list_previous_day_layout)
	LinearLayout previousLayout;

	@BindView(R.id.flight_list_previous_day_tv)
	TextView previousTxt;

	@BindView(R.id.flight_list_previous_day_praise_tv)
	TextView previousPriTxt;

	@BindView(R.id.flight_list_next_day_layout)
	LinearLayout nextLayout;

	@BindView(R.id.flight_list_next_day_tv)
	TextView nextDayTxt;

	@BindView(R.id.flight_list_next_day_praise_tv)
	TextView nextPriTxt;

	@BindView(R.id.flight_list_main_layout)
	LinearLayout listContentLayout;

	@BindView(R.id.flight_list_bottom_layout)
	LinearLayout bottomLayout;

	@BindView(R.id.flight_bottom_time_layout)
	LinearLayout timeLayout;

	@BindView(R.id.flight_bottom_time_icon)
	ImageView timeIcon;

	@BindView(R.id.flight_bottom_time_txt)
	TextView bottomTimeTxt;

	@BindView(R.id.flight_list_botton_line)
	View bottomLine;

	@BindView(R.id.flight_bottom_filter_layout)
	LinearLayout filterLayout;

	@BindView(R.id.flight_bottom_filter_icon)
	ImageView filterIcon;

	@BindView(R.id.flight_bottom_filter_text)
	TextView filterTxt;

	@BindView(R.id.flight_bottom_price_layout)
	LinearLayout priceLayout;

	@BindView(R.id.flight_bottom_price_icon)
	ImageView priceIcon;

	@BindView(R.id.flight_bottom_price_txt)
	TextView bottomPriceTxt;

	@BindView(R.id.flight_list_top_space)
	View topSpace;

	/**
	 * Maps day strings in "yyyy-MM-dd" form to price strings, taken from intent;
	 * refreshAdjacentPrices looks up the days before and after currentDate in it.
	 */
	protected Map<String, String> priceMap;
	protected FlightListAdapter flightAdapter;

	@BindView(R.id.flight_list_lv)
	ObservableListView flightListLv;

	/**
	 * Per-leg flight lists filled by loadFlights; getFlightCount and getFlightAt read from these,
	 * not from filteredFlights, so each filter confirm starts again from the full leg list.
	 */
	protected List<FlightListBean> goFlights;
	protected List<FlightListBean> backFlights;
	/**
	 * The time and price sorts reorder this list in place and then refresh flightAdapter; the
	 * shown order changes only when the adapter holds this same list, as it does after a filter
	 * confirm rebuilds it.
	 */
	protected List<FlightListBean> filteredFlights;

	/**
	 * The day shown in the date bar; each day change also writes it into intent's go date or back
	 * date, as isGoTrip chooses.
	 */
	protected Date currentDate;
	/**
	 * Trip parameters from the "data" extra: type, cities, go and back dates, the price map and,
	 * for round trips, which leg is shown.
	 */
	protected FilghtIntent intent;
	private List<FlightFilterInfo> filterInfos;

	/**
	 * Time-slot options; index 0 is the "不限" (any) entry and the rest are "HH:mm -- HH:mm" strings
	 * that matchesTimeRange splits on " -- ".
	 */
	private List<FlightFilterInfo> timeFilters;
	protected final int firstRequestCode = 10001;
	/**
	 * Passed to CalendarUI and matched in onActivityResult; the switch case label needs a
	 * compile-time constant, which a final int field set from a literal is.
	 */
	protected final int calendarRequestCode = 10002;
	/**
	 * Carrier and airport options built the same way: index 0 is the any entry, followed by one
	 * entry per distinct non-empty name from the list given to buildFilterOptions.
	 */
	private List<FlightFilterInfo> companyFilters;

	private List<FlightFilterInfo> depPortFilters;

	private List<FlightFilterInfo> arrPortFilters;

	/**
	 * Created again on each opening of the dialog but wrapping the same option lists, so the
	 * selections stay between openings until buildFilterOptions replaces the lists.
	 */
	private FlightFilterAdapter timeFilterAdapter;

	private FlightFilterAdapter companyFilterAdapter;

	private FlightFilterAdapter depPortFilterAdapter;

	private FlightFilterAdapter arrPortFilterAdapter;

	private Dialog filterDialog;

	/**
	 * Set to true once a filter confirm has applied its result.
	 */
	protected boolean filtered  = false;

	/**
	 * Starts true, matching timeLayout being selected in initView; each time tap flips it before
	 * sorting, so the first tap sorts late to early.
	 */
	protected boolean timeAscending = true;

	/**
	 * Starts false, so the first price tap flips it and sorts from low to high.
	 */
	protected boolean priceAscending = false;
	protected int selectedPosition=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewId(R.layout.activity_flight_list);

	}

	public void hideTopSpace(){
		topSpace.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		// The launching Intent must carry a parcelable under "data"; every later line here and
		// most handlers dereference intent without a null check.
		intent=getIntent().getParcelableExtra("data");
		titlebar.hideTitleBar();

		// A round trip adds "(去)" to the second title to mark the outbound leg; a one-way trip
		// shows both city names plain.
		if(intent.getType()== FilghtType.SINGLE){
			mainTitleTxt.setText(intent.getGoCity().getCityName());
			subTitleTxt.setText(intent.getBackCity().getCityName());
		}else{
			mainTitleTxt.setText(intent.getGoCity().getCityName());
			subTitleTxt.setText(intent.getBackCity().getCityName()+"(去)");
		}

		priceMap = intent.getPriceMapData();
		currentDate = intent.getGoDate();
		// "MM月dd日" gives the two-digit month and day, e.g. month 3, day 7 shows as "03月07日".
		dateTxt.setText(DateUtils.formatDate(currentDate,"MM月dd日"));
		weekTxt.setText(DateUtils.getChineseWeekday(intent.getGoDate()));

		// Marks the time sort as the active ordering in the bottom bar.
		timeLayout.setSelected(true);

		flightAdapter = new FlightListAdapter(this,goFlights);
		flightListLv.setAdapter(flightAdapter);
		flightListLv.setOnItemClickListener(this);
		flightListLv.setSlideListener(this);

		// When currentDate is today the previous-day button is disabled and its price hidden;
		// refreshAdjacentPrices is skipped then, so the next-day price label keeps what the layout
		// gave it.
		if(refreshPreviousDayState()){
			refreshAdjacentPrices();
		}else{
			previousPriTxt.setText("");
			previousPriTxt.setVisibility(View.GONE);
		}

		// The bottom bar slides 50dp; this must be set before the first hide or show, since each
		// animation is built once with the value it finds then.
		disappearDistance= ScreenUtils.dp2px(50.0F);

		// Colours come through ResourceUtils so they follow the active skin.
		nextDayTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_next_days_tv));
		nextPriTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_next_days_tv));
		dateTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_date_and_week_icon));
		weekTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_date_and_week_icon));

	}

	@Override
	public void initData() {
		super.initData();
		// Clears any earlier filtered list and asks the subclass to load the current day.
		reloadFlightList();
		// getLastVisiblePosition reflects the rows laid out at this moment; with an empty list
		// both sides are -1, so the 50-pixel bottom margin is applied then as well.
		if(goFlights!=null&&flightListLv.getLastVisiblePosition()==goFlights.size()-1){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.bottomMargin=50;
			flightListLv.setLayoutParams(lp);
		}
	}


	/**
	 * The day before and after currentDate are formatted in the same "yyyy-MM-dd" form as the
	 * priceMap keys so the lookups can hit.
	 */
	private void refreshAdjacentPrices() {
		String previousDay =DateUtils.formatDate(DateUtils.getPreviousDay(currentDate),"yyyy-MM-dd");
		String nextDay =DateUtils.formatDate(DateUtils.getTomorrowOf(currentDate), "yyyy-MM-dd");

		if(priceMap!=null){
			String previousDayPrice=priceMap.get(previousDay);
			// A price shows only if present, non-empty and parsed above 0.1, so a stored "0" hides
			// the label; when priceMap is null both labels are left as they were.
			if(previousDayPrice!=null&&!previousDayPrice.equals("")&&DecimalUtils.toDoubleOrZero(previousDayPrice)>0.1){
				previousPriTxt.setVisibility(View.VISIBLE);
				previousPriTxt.setText("￥"+DecimalUtils.formatAsInteger(previousDayPrice));
			}else{
				previousPriTxt.setVisibility(View.GONE);
			}
		}

		if(priceMap!=null){
			String nextDayPrice=priceMap.get(nextDay);
			if(nextDayPrice!=null&&!nextDayPrice.equals("")&&DecimalUtils.toDoubleOrZero(nextDayPrice)>0.1){
				nextPriTxt.setVisibility(View.VISIBLE);
				nextPriTxt.setText("￥"+DecimalUtils.formatAsInteger(nextDayPrice));
			}else{
				nextPriTxt.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Needs flightAdapter to exist whenever filteredFlights is non-null.
	 */
	private void reloadFlightList() {
		//移除之前
		if(filteredFlights!=null){
			filteredFlights.clear();
			// Called with the emptied list, so it takes the empty branch and hides the bottom bar
			// until new flights are passed in.
			buildFilterOptions(filteredFlights);
			flightAdapter.notifyDataSetChanged();
		}
		loadFlights();
	}

	//加载某一天的航班
	protected abstract void loadFlights();

	/**
	 * Uses HashMaps only to drop duplicate names, so carrier and airport options after the any
	 * entry follow HashMap iteration order, not flight order. Example: flights with carriers X, X,
	 * Y give company options any, X, Y (X and Y in hash order). A null or empty list hides the
	 * bottom bar and leaves the previous option lists untouched.
	 */
	protected void buildFilterOptions(List<FlightListBean> flights) { //创建筛选用选项
		Map<String,String> carrierNames = new HashMap<>();
		Map<String,String> depAirports = new HashMap<>();
		Map<String,String> arrAirports = new HashMap<>();

		if(flights!=null&&flights.size()>0){
			bottomLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < flights.size(); i++) {
				FlightListBean flight = flights.get(i);
				// For a carrier seen more than once, the icon of the last such flight is kept.
				carrierNames.put(flight.getCarrierName(),flight.getIconStr());
				depAirports.put(flight.getDepAirportCh(),"");
				arrAirports.put(flight.getArrAirportCh(),"");
			}

			timeFilters = new ArrayList<>();
			// The time slots are fixed; their ends are inclusive in matchesTimeRange, so a takeoff
			// at exactly 06:00 matches both the first and the second slot.
			timeFilters.add(new FlightFilterInfo("time","不限",true));
			timeFilters.add(new FlightFilterInfo("time","00:00 -- 06:00"));
			timeFilters.add(new FlightFilterInfo("time","06:00 -- 12:00"));
			timeFilters.add(new FlightFilterInfo("time","12:00 -- 18:00"));
			timeFilters.add(new FlightFilterInfo("time","18:00 -- 24:00"));

			 companyFilters = new ArrayList<>();
			companyFilters.add(new FlightFilterInfo("company", "不限", true));

			for(Map.Entry<String,String> entry:carrierNames.entrySet()){
				// Flights with a null or empty carrier or airport name add no option, but they can
				// still pass the filter through the any entries.
				if(entry.getKey()!=null&&!"".equals(entry.getKey())){
					companyFilters.add(new FlightFilterInfo("company", entry.getKey(), entry.getValue()));
				}
			}

			depPortFilters = new ArrayList<>();
			depPortFilters.add(new FlightFilterInfo("takeoff_port", "不限", true));

			for (Map.Entry<String,String> entry:depAirports.entrySet()){
				if(entry.getKey()!=null&&!"".equals(entry.getKey())){
					depPortFilters.add(new FlightFilterInfo("takeoff_port", entry.getKey()));
				}
			}

			arrPortFilters = new ArrayList<>();
			arrPortFilters.add(new FlightFilterInfo("load_port","不限",true));
			for (Map.Entry<String,String> entry:arrAirports.entrySet()){
				if(entry.getKey()!=null&&!"".equals(entry.getKey())){
					arrPortFilters.add(new FlightFilterInfo("load_port",entry.getKey()));
				}
			}
		}else{
			bottomLayout.setVisibility(View.GONE);
		}

	}

	@OnClick({R.id.base_title_back_layout,R.id.flight_list_date_layout,R.id.flight_list_next_day_tv,R.id.flight_list_next_day_layout,R.id.flight_list_previous_day_layout,R.id.flight_bottom_time_layout,R.id.flight_bottom_price_layout,R.id.flight_bottom_filter_layout})
	public void onClick(View view){
		switch(view.getId()){
			case R.id.base_title_back_layout:
				finish();
				break;
			case R.id.flight_list_date_layout:
				// Builds the calendar arguments: the outbound leg of a round trip cannot pick past
				// the back date, the return leg cannot pick before the go date, and all cases use
				// single selection; any other trip type opens nothing.
				Map<String, String> priceData = null;
				Date goSelectDate = null,backSelectDate = null,minDate = null,maxDate = null;
				CalendarConfig.SelectType selectType = CalendarConfig.SelectType.SINGLE;

				if(intent.getType()== FilghtType.SINGLE){
					priceData=intent.getPriceMapData();
					goSelectDate = intent.getGoDate();
					selectType = CalendarConfig.SelectType.SINGLE;
				}else if(intent.getType()==FilghtType.GOBACK){
					if(intent.isGoType()){ //去程
						priceData=intent.getPriceMapData();
						goSelectDate = intent.getGoDate();
						maxDate = intent.getBackDate();
						selectType = CalendarConfig.SelectType.SINGLE;

					}else{
						priceData=intent.getPriceMapData();
						backSelectDate = intent.getBackDate();
						minDate = intent.getGoDate();
						selectType = CalendarConfig.SelectType.SINGLE;

					}
				}else{
					return;
				}
				// The chosen day comes back through onActivityResult under calendarRequestCode.
				CalendarUI.launchWithPriceMap(this, priceData, goSelectDate, backSelectDate, minDate, maxDate, selectType, calendarRequestCode);
				break;
			case R.id.flight_list_next_day_tv:
			case R.id.flight_list_next_day_layout:
				// Only the outbound leg of a round trip is capped; compareTo > 0 means strictly
				// later, so moving onto the back date itself is allowed.
				Date newNextDay = DateUtils.getTomorrowOf(currentDate);
				if(intent.getType()== FilghtType.GOBACK&&isGoTrip()&&newNextDay.compareTo(intent.getBackDate())>0){
					showToast("去程日期不能晚于返程日期");
					return;
				}
				currentDate = newNextDay;
				dateTxt.setText(DateUtils.formatDate(currentDate,"MM月dd日"));
				weekTxt.setText(DateUtils.getChineseWeekday(currentDate));

				if(isGoTrip()){
					intent.setGoDate(currentDate);
				}else{
					intent.setBackDate(currentDate);
				}

				// The subclass loads the new day only after currentDate and intent both hold it.
				loadFlights();

				//如果能点击说明不是今天，将‘前一天’设置为可用状态
				previousLayout.setEnabled(true);
				previousTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_next_days_tv));
				previousPriTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_next_days_tv));
				refreshAdjacentPrices();
				break;

			case R.id.flight_list_previous_day_layout:
				// Only the return leg is checked against the go date here; going before today is
				// prevented by previousLayout being disabled when currentDate is today.
				Date newPreviousDay =DateUtils.getPreviousDay(currentDate);

				if(intent.getType()== FilghtType.GOBACK&&!isGoTrip()&&newPreviousDay.compareTo(intent.getGoDate())<0){
					showToast("返程日期不能早于去程日期");
					return;
				}
				currentDate = newPreviousDay;
				dateTxt.setText(DateUtils.formatDate(currentDate,"MM月dd日"));
				weekTxt.setText(DateUtils.getChineseWeekday(currentDate));

				if(isGoTrip()){
					intent.setGoDate(currentDate);
				}else{
					intent.setBackDate(currentDate);
				}

				loadFlights();
				//点击后判断下一次是否仍然可以点击并而改变状态
				if(refreshPreviousDayState()){
					refreshAdjacentPrices();
				}else{
					refreshAdjacentPrices();
					previousPriTxt.setText("");
				}
				break;

			case R.id.flight_bottom_time_layout: //时间按钮
				// The sort runs after a 1000 ms delay on a Handler bound to the UI thread, with
				// loadDialog shown meanwhile; filteredFlights must be non-null when the delay
				// ends.
				loadDialog.show();
				final Handler timeHandler = new Handler();
				final Runnable timeRunnable = new Runnable() {
					public void run() {
						// The flag is flipped first and the sort follows the new direction, so
						// each tap reverses the previous order.
						if(timeAscending){
							timeAscending = false;
							Collections.sort(filteredFlights,timeDescComparator);
						}else{
							timeAscending=true;
							Collections.sort(filteredFlights,timeAscComparator);
						}
						bottomTimeTxt.setText(timeAscending?"从早到晚":"从晚到早");

						//点击时间的过滤控件
						filterLayout.setSelected(false);
						timeLayout.setSelected(true);
						priceLayout.setSelected(false);

						flightAdapter.notifyDataSetChanged();
						// Jumps back to the first row so the new head of the order is in view.
						flightListLv.setSelection(0);
						if(loadDialog!=null&&loadDialog.isShowing()){
							loadDialog.dismiss();
						}
					}
				};
				timeHandler.postDelayed(timeRunnable, 1000);
				break;

			case R.id.flight_bottom_price_layout: //价格按钮

				// Same delayed pattern as the time sort, flipping priceAscending and using the
				// price comparators.
				loadDialog.show();
				final Handler priceHandler = new Handler();
				final Runnable priceRunnable = new Runnable() {
					public void run() {
						if(priceAscending){
							priceAscending = false;
							Collections.sort(filteredFlights,priceDescComparator);
						}else{
							priceAscending=true;
							Collections.sort(filteredFlights,priceAscComparator);
						}
						bottomPriceTxt.setText(priceAscending?"从低到高":"从高到低");

						//点击价格的过滤控件
						filterLayout.setSelected(false);
						timeLayout.setSelected(false);
						priceLayout.setSelected(true);

						flightAdapter.notifyDataSetChanged();
						flightListLv.setSelection(0);
						if(loadDialog!=null&&loadDialog.isShowing()){
							loadDialog.dismiss();
						}
					}
				};
				priceHandler.postDelayed(priceRunnable, 1000);
				break;

			case R.id.flight_bottom_filter_layout: //筛选按钮
				showFilterDialog();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, including a cancelled calendar, change nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode!=RESULT_OK){ //如果返回不成功，什么都不做
			return;
		}
		switch(requestCode){
			case calendarRequestCode:
				// The calendar returns the chosen day as epoch milliseconds under "date"; a
				// missing extra gives 0, the epoch.
				long dateMillis = data.getLongExtra("date",0);
				Date date = new Date(dateMillis);

				if (isGoTrip()) {
					intent.setGoDate(date);
				}else{
					intent.setBackDate(date);
				}

				currentDate = date;
				dateTxt.setText(DateUtils.formatDate(currentDate,"MM月dd日"));
				// The week label here comes from TripDateUtils.formatDayLabel, while the day-step
				// buttons use DateUtils.getChineseWeekday.
				weekTxt.setText(TripDateUtils.formatDayLabel(date));

				loadFlights();

				//点击后判断下一次是否仍然可以点击并而改变状态
				refreshPreviousDayState();
				refreshAdjacentPrices();

				break;
		}
	}

	//************************************ ListView 滑动监听 SlideListener **************************************//
	private int disappearDistance;
	/**
	 * Duration in milliseconds shared by the hide and show animations.
	 */
	private int animDuration = 400;
	private Animation hideAnimation = null;
	/**
	 * isShown also checks the ancestors' visibility, so the bar is hidden only while actually on
	 * screen and shown only while not.
	 */
	@Override
	public void onSlide(boolean direction) {
		//true 滑倒底部，false的话滑到顶部
		if(direction&&bottomLayout.isShown()){
			hideBottomBar();
		}else{
			if(!direction&&!bottomLayout.isShown()){
				showBottomBar();
			}
		}
	}

	private void hideBottomBar(){
		if(hideAnimation == null){
			LogUtils.debug("mDisappearDistance ="+disappearDistance);
			// Slides the bar down by disappearDistance; on end the animation is cleared and the
			// bar set GONE so the list reclaims the space.
			hideAnimation = new TranslateAnimation(0,0,0,disappearDistance);
			hideAnimation.setFillAfter(true);
			hideAnimation.setDuration(animDuration);
			hideAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomLayout.clearAnimation();
					bottomLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
		}
		// A new slide is ignored while another animation on the bar is still running;
		// clearAnimation on end leaves getAnimation null for the next call.
		if(bottomLayout.getAnimation()==null||bottomLayout.getAnimation().hasEnded()){
			bottomLayout.startAnimation(hideAnimation);
		}
	}

	private Animation showAnimation = null;
	private void showBottomBar(){
		if(showAnimation==null){
			// Starts disappearDistance below and returns to the resting position; the bar becomes
			// VISIBLE only when the animation ends.
			showAnimation = new TranslateAnimation(0,0,disappearDistance,0);
			showAnimation.setFillAfter(true);
			showAnimation.setDuration(animDuration);
			showAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					bottomLayout.clearAnimation();
					bottomLayout.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
		}
		if(bottomLayout.getAnimation()==null||bottomLayout.getAnimation().hasEnded()){
			bottomLayout.startAnimation(showAnimation);
		}
	}

	/**
	 * Builds a new Dialog and views on each call; the option lists and their selections are shared
	 * with the earlier openings.
	 */
	private void showFilterDialog(){
		filterDialog = new Dialog(this, R.style.BaseDialog);
		View filterDialogLayout = getLayoutInflater().inflate(R.layout.dialog_flight_list_fliter, null);

		RelativeLayout fliterDialogTitle = filterDialogLayout.findViewById(R.id.dialog_title_layout);
		final TextView filterCancel = filterDialogLayout.findViewById(R.id.flight_filter_dialog_cancel_txt);
		final TextView filterConfirm = filterDialogLayout.findViewById(R.id.flight_filter_dialog_sure_txt);
		final TextView filterReset = filterDialogLayout.findViewById(R.id.flight_filter_dialog_reset_txt);
		final TextView fliterTime = filterDialogLayout.findViewById(R.id.flight_filter_dialog_time_txt);
		final TextView filterCompany =filterDialogLayout.findViewById(R.id.flight_filter_dialog_company_txt);
		final TextView filterAirport =filterDialogLayout.findViewById(R.id.flight_filter_dialog_airport_txt);
		final LinearLayout filterTimeLayout = filterDialogLayout.findViewById(R.id.flight_filter_dialog_time_layout);

		final LinearLayout filterCompanyLayout = filterDialogLayout.findViewById(R.id.flight_filter_dialog_company_layout);

		final LinearLayout filterAirportLayout = filterDialogLayout.findViewById(R.id.flight_filter_dialog_airport_layout);

		ListView filterTimeLv = filterDialogLayout.findViewById(R.id.flight_filter_dialog_time_listview);

		ListView filterCompanyLv = filterDialogLayout.findViewById(R.id.flight_filter_dialog_company_listview);
		ListView filterDepListv = filterDialogLayout.findViewById(R.id.flight_filter_dialog_dep_listview);
		ListView filterArrListView = filterDialogLayout.findViewById(R.id.flight_filter_dialog_arr_listview);

		TextView depPortTitle = filterDialogLayout.findViewById(R.id.flight_fliter_dialog_goport_title_txt);
		TextView arrPortTitle = filterDialogLayout.findViewById(R.id.flight_fliter_dialog_backport_title_txt);

		fliterTime.setSelected(true);
		filterCompany.setSelected(false);
		filterAirport.setSelected(false);

		timeFilterAdapter = new FlightFilterAdapter(this,timeFilters);
		filterTimeLv.setAdapter(timeFilterAdapter);

		companyFilterAdapter = new FlightFilterAdapter(this,companyFilters);
		filterCompanyLv.setAdapter(companyFilterAdapter);

		depPortFilterAdapter = new FlightFilterAdapter(this,depPortFilters);
		filterDepListv.setAdapter(depPortFilterAdapter);

		arrPortFilterAdapter = new FlightFilterAdapter(this,arrPortFilters);
		filterArrListView.setAdapter(arrPortFilterAdapter);

		// Airport section titles follow the leg: the outbound or one-way leg departs from the go
		// city and lands at the back city, and the return leg swaps them.
		if(intent.getType()== FilghtType.SINGLE){
			depPortTitle.setText(intent.getGoCity().getCityName()+"起飞");
			arrPortTitle.setText(intent.getBackCity().getCityName()+"降落");
		}else if(intent.getType()==FilghtType.GOBACK){
			if(!intent.isGoType()){
				depPortTitle.setText(intent.getBackCity().getCityName()+"起飞");
				arrPortTitle.setText(intent.getGoCity().getCityName()+"降落");
			}else{
				depPortTitle.setText(intent.getGoCity().getCityName()+"起飞");
				arrPortTitle.setText(intent.getBackCity().getCityName()+"降落");
			}
		}

		// Anchors the dialog at the bottom edge with the full screen width; a touch outside it
		// cancels it.
		Window window = filterDialog.getWindow();
		window.setWindowAnimations(R.style.CommonDialogWindow);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		filterDialog.getWindow().setAttributes(layoutParams);
		filterDialog.setContentView(filterDialogLayout, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		filterDialog.setCanceledOnTouchOutside(true);
		filterDialog.show();

		// Dismissing keeps any taps already made, since they changed the shared option lists
		// directly.
		filterCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(filterDialog!=null&&filterDialog.isShowing()){
					filterDialog.dismiss();
				}
			}
		});

		filterConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(filterDialog!=null&&filterDialog.isShowing()){
					filterDialog.dismiss();
				}
				filterLayout.setSelected(true);
				timeLayout.setSelected(false);
				priceLayout.setSelected(false);

				// Each flight of the current leg passes only if every group has a selected option
				// that matches it; within a group any matching selected option is enough.
				// conditionCount rises once per passed group, so the checks against 1, 2, 3 and 4
				// drop a flight at the first group it fails. Example: slots "06:00 -- 12:00" and
				// "18:00 -- 24:00" selected, takeoff 19:30: the first fails and the loop moves on,
				// the second matches, count becomes 1.
				List<FlightListBean> filteredFlights = new ArrayList<FlightListBean>();
				int flightCount = getFlightCount();
				for (int i = 0; i < flightCount; i++) { //依次遍历所有航班
					FlightListBean bean = getFlightAt(i);
					int conditionCount = 0;
					//检测时间段
					for (int j = 0; j < timeFilters.size(); j++) {
						FlightFilterInfo filter = timeFilters.get(j);
						if(filter.isSelect()){ //如果此过滤条件被选中
							// The any entry passes every flight without reading its takeoff time.
							if(!"不限".equals(filter.getText())&&!matchesTimeRange(filter.getText(),bean.getTakeoffTime())){
								continue;
							}
							conditionCount++;
							break;
						}
					}
					if(conditionCount!=1){ //如果没有满足时间过滤
						continue;
					}

					//检测航空公司
					for (int j = 0; j < companyFilters.size(); j++) {
						FlightFilterInfo filter = companyFilters.get(j);
						if(filter.isSelect()){
							if(!"不限".equals(filter.getText())&&!filter.getText().equals(bean.getCarrierName())){
								continue;
							}
							conditionCount++;
							break;
						}
					}
					if(conditionCount!=2){ //如果没有满足公司过滤
						continue;
					}

					//检测起飞机场
					for (int j = 0; j < depPortFilters.size(); j++) {
						FlightFilterInfo filter = depPortFilters.get(j);
						if(filter.isSelect()){
							if(!"不限".equals(filter.getText())&&!filter.getText().equals(bean.getDepAirportCh())){ //如果未被选中不限，且文字列表与航班起飞机场不等
								continue;
							}
							conditionCount++;
							break;
						}
					}
					if(conditionCount!=3){
						continue;
					}

					//检测降落机场
					for (int j = 0; j < arrPortFilters.size(); j++) {
						FlightFilterInfo filter = arrPortFilters.get(j);
						if(filter.isSelect()){
							if(!"不限".equals(filter.getText())&&!filter.getText().equals(bean.getArrAirportCh())){
								continue;
							}
							conditionCount++;
							break;
						}
					}
					if(conditionCount!=4){
						continue;
					}

					filteredFlights.add(bean);
				}

				// The field is replaced right away; the adapter switches to it only when the
				// delayed task runs a second later.
				FlightBaseActivity.this.filteredFlights= filteredFlights;
				loadDialog.show();
				final Handler filterHandler = new Handler();
				final Runnable filterRunnable = new Runnable() {
					public void run() {
						filtered = true;

						// A new adapter is built on the filtered list, so later time and price
						// sorts reorder and refresh this list.
						flightAdapter = new FlightListAdapter(FlightBaseActivity.this,FlightBaseActivity.this.filteredFlights);
						flightListLv.setAdapter(flightAdapter);
						flightListLv.setOnItemClickListener(FlightBaseActivity.this);

						if(loadDialog!=null&&loadDialog.isShowing()){
							loadDialog.dismiss();
						}
					}
				};
				filterHandler.postDelayed(filterRunnable, 1000);
			}
		});

		// Restores only the selections to the any entries; the flight list changes only on the
		// next confirm.
		filterReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//重置筛选条件
				for(int i=0;i<timeFilters.size();i++){
					// Index 0 is the any entry in every group, as built by buildFilterOptions.
					if(i==0){
						timeFilters.get(i).setSelect(true);
					}else{
						timeFilters.get(i).setSelect(false);
					}
				}
				for(int i=0;i<companyFilters.size();i++){
					if(i==0){
						companyFilters.get(i).setSelect(true);
					}else{
						companyFilters.get(i).setSelect(false);
					}
				}
				for(int i=0;i<depPortFilters.size();i++){
					if(i==0){
						depPortFilters.get(i).setSelect(true);
					}else{
						depPortFilters.get(i).setSelect(false);
					}
				}
				for(int i=0;i<arrPortFilters.size();i++){
					if(i==0){
						arrPortFilters.get(i).setSelect(true);
					}else{
						arrPortFilters.get(i).setSelect(false);
					}
				}
				timeFilterAdapter.notifyDataSetChanged();
				companyFilterAdapter.notifyDataSetChanged();
				depPortFilterAdapter.notifyDataSetChanged();
				arrPortFilterAdapter.notifyDataSetChanged();
			}
		});

		// Each tab switches only when its section is hidden, leaving exactly one section visible
		// and its tab selected.
		fliterTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(filterTimeLayout.getVisibility()==View.GONE){
					fliterTime.setSelected(true);
					filterCompany.setSelected(false);
					filterAirport.setSelected(false);

					filterTimeLayout.setVisibility(View.VISIBLE);
					filterCompanyLayout.setVisibility(View.GONE);
					filterAirportLayout.setVisibility(View.GONE);
				}
			}
		});

		filterCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(filterCompanyLayout.getVisibility()==View.GONE){
					fliterTime.setSelected(false);
					filterCompany.setSelected(true);
					filterAirport.setSelected(false);

					filterTimeLayout.setVisibility(View.GONE);
					filterCompanyLayout.setVisibility(View.VISIBLE);
					filterAirportLayout.setVisibility(View.GONE);
				}
			}
		});

		filterAirport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(filterAirportLayout.getVisibility()==View.GONE){
					fliterTime.setSelected(false);
					filterCompany.setSelected(false);
					filterAirport.setSelected(true);

					filterTimeLayout.setVisibility(View.GONE);
					filterCompanyLayout.setVisibility(View.GONE);
					filterAirportLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		filterTimeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position ,long id) {
				// Tapping a selected option clears it; if the scan then finds none selected by the
				// last index, the any entry is selected again. Tapping an unselected option
				// selects it; choosing any clears the rest, and choosing a slot clears any.
				// Example: only "06:00 -- 12:00" selected and tapped, all become clear, the scan
				// reaches the end and index 0 is set.
				FlightFilterInfo info = timeFilters.get(position);
				if(info.isSelect()){
					info.setSelect(false);

					for(int i=0;i<timeFilters.size();i++){
						if(!timeFilters.get(i).isSelect()){
							if(i==timeFilters.size()-1){
								timeFilters.get(0).setSelect(true);
							}
							continue;
						}else{
							break;
						}
					}
				}else{
					info.setSelect(true);

					if(position==0){
						for(int i=0;i<timeFilters.size();i++){
							if(i==0){
								continue;
							}
							timeFilters.get(i).setSelect(false);
						}
					}else{
						timeFilters.get(0).setSelect(false);
					}
				}

				timeFilterAdapter.notifyDataSetChanged();
			}
		});

		filterCompanyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position ,long id) {
				// Same selection rules as the time list, applied to carriers.
				FlightFilterInfo info = companyFilters.get(position);
				if(info.isSelect()){
					info.setSelect(false);

					for(int i=0;i<companyFilters.size();i++){
						if(!companyFilters.get(i).isSelect()){
							if(i==companyFilters.size()-1){
								companyFilters.get(0).setSelect(true);
							}
							continue;
						}else{
							break;
						}
					}
				}else{
					info.setSelect(true);

					if(position==0){
						for (int i=1;i<companyFilters.size();i++){
							companyFilters.get(i).setSelect(false);
						}
					}else{
						companyFilters.get(0).setSelect(false);
					}
				}

				companyFilterAdapter.notifyDataSetChanged();
			}
		});

		filterDepListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position ,long id) {
				// Same selection rules as the time list, applied to departure airports.
				FlightFilterInfo info = depPortFilters.get(position);
				if(info.isSelect()){
					info.setSelect(false);

					for(int i=0;i<depPortFilters.size();i++){
						if(!depPortFilters.get(i).isSelect()){
							if(i==depPortFilters.size()-1){
								depPortFilters.get(0).setSelect(true);
							}
							continue;
						}else{
							break;
						}
					}
				}else{
					info.setSelect(true);

					if(position==0){
						for (int i=0;i<depPortFilters.size();i++){
							if(i==0){
								continue;
							}
							depPortFilters.get(i).setSelect(false);
						}
					}else{
						depPortFilters.get(0).setSelect(false);
					}
				}

				depPortFilterAdapter.notifyDataSetChanged();
			}
		});

		filterArrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position ,long id) {
				// Same selection rules as the time list, applied to arrival airports.
				FlightFilterInfo info = arrPortFilters.get(position);
				if(info.isSelect()){
					info.setSelect(false);

					for(int i=0;i<arrPortFilters.size();i++){
						if(!arrPortFilters.get(i).isSelect()){
							if(i==arrPortFilters.size()-1){
								arrPortFilters.get(0).setSelect(true);
							}
							continue;
						}else{
							break;
						}
					}
				}else{
					info.setSelect(true);

					if(position==0){
						for (int i=1;i<arrPortFilters.size();i++){
							arrPortFilters.get(i).setSelect(false);
						}
					}else{
						arrPortFilters.get(0).setSelect(false);
					}
				}

				arrPortFilterAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Compares takeoffTime strings character by character, which orders them by time as long as
	 * all share the fixed-width layout that matchesTimeRange also relies on.
	 */
	Comparator<FlightListBean> timeAscComparator = new Comparator<FlightListBean>() {
		@Override
		public int compare(FlightListBean o1, FlightListBean o2) {
			return o1.getTakeoffTime().compareTo(o2.getTakeoffTime());
		}
	};

	/**
	 * Negates the ascending result, giving latest takeoff first.
	 */
	Comparator<FlightListBean> timeDescComparator = new Comparator<FlightListBean>() {
		@Override
		public int compare(FlightListBean o1, FlightListBean o2) {
			return (-o1.getTakeoffTime().compareTo(o2.getTakeoffTime()));
		}
	};

	Comparator<FlightListBean> priceAscComparator = new Comparator<FlightListBean>() {
		@Override
		public int compare(FlightListBean o1, FlightListBean o2) {
				// If an exception occurs, the result stays 1, which breaks comparator symmetry.
				// Double.compare keeps fractions, so 500.2 sorts before 500.6.
				int result = 1;
				try {
					Double price1= DecimalUtils.toDoubleOrZero(o1.getPrice());
					Double price2= DecimalUtils.toDoubleOrZero(o2.getPrice());
					result = Double.compare(price1, price2);
				} catch (Exception e) {
				}
				return result;
		}
	};

	Comparator<FlightListBean> priceDescComparator = new Comparator<FlightListBean>() {
		@Override
		public int compare(FlightListBean o1, FlightListBean o2) {
			try {
				Double price1=DecimalUtils.toDoubleOrZero(o1.getPrice());
				Double price2=DecimalUtils.toDoubleOrZero(o2.getPrice());

				// Double.compare keeps fractions, so 800.9 sorts before 800.1. Equal prices keep
				// their relative order, since Collections.sort is stable.
				return  Double.compare(price2, price1);
			} catch (Exception e) {
				// A failure in parsing treats the pair as equal.
				return 0;
			}
		}
	};

	/**
	 * Counts the list of the leg isGoTrip selects; a list not yet loaded counts as 0.
	 */
	private int getFlightCount() {
		if(isGoTrip()){
			if(goFlights==null){
				return 0;
			}
			return goFlights.size();
		}else{
			if(backFlights==null){
				return 0;
			}
			return backFlights.size();
		}
	}

	/**
	 * Read only with positions below getFlightCount, so the null branches are not reached from the
	 * confirm loop.
	 */
	private FlightListBean getFlightAt(int position) {
		if(isGoTrip()){
			if(goFlights==null){
				return null;
			}
			return goFlights.get(position);
		}else{
			if(backFlights==null){
				return null;
			}
			return backFlights.get(position);
		}
	}

	/**
	 * True for every type except a round trip showing its return leg; e.g. GOBACK with isGoType
	 * false gives false, so backFlights and the back date are used.
	 */
	protected boolean isGoTrip() {
		return intent.getType()==FilghtType.SINGLE||intent.getType()!=FilghtType.GOBACK||intent.isGoType();
	}

	private boolean matchesTimeRange(String timeRangeString, String takeoffTime) {
		if("不限".equals(timeRangeString)){
			return true;
		}

		// Characters 11 to 15 of a takeoff string laid out as "yyyy-MM-dd HH:mm..." give "HH:mm";
		// a shorter string throws StringIndexOutOfBoundsException.
		String takeoffTimeString = takeoffTime.substring(11,16);
		String[] timeRange = timeRangeString.split(" -- ");
		String startTime = timeRange[0];
		String endTime = timeRange[1];
		// Both ends are inclusive as plain string comparisons: "14:05" lies in "12:00 -- 18:00"
		// because it is not below "12:00" nor above "18:00", and "23:59" still fits under the
		// "24:00" end.
		if(takeoffTimeString.compareTo(startTime)<0||takeoffTimeString.compareTo(endTime)>0){
			return false;
		}
			return true;
	}

	/**
	 * Returns whether the day before currentDate may be chosen, which callers use to decide
	 * whether to show the previous-day price.
	 */
	protected boolean refreshPreviousDayState(){
		if(DateUtils.isToday(currentDate)){ //如果是今天，相应控件置灰
        	previousLayout.setEnabled(false);
			previousTxt.setTextColor(ResourceUtils.getColor(this, R.color.Z12));
			previousPriTxt.setTextColor(ResourceUtils.getColor(this, R.color.Z12));
			return false;
        }else{ //如果是今天之后的一天，相应控件置为亮色
			previousLayout.setEnabled(true);
			previousTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_next_days_tv));
			previousPriTxt.setTextColor(ResourceUtils.getColor(this, R.color.skin_air_flight_next_days_tv));
			return true;
		}
	}
}
