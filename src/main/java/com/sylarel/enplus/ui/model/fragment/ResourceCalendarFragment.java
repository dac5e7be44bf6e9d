/*
 * Shows a month calendar with marked days and, below it, the resources booked on the selected day.
 * A caller passes a MagicResourceIntent through applyIntent to set templateId, curDate and
 * resourceId. initView wires the adapter, listeners, initial calendar position and a refresh-event
 * subscription. initData then either loads directly or first asks ModelResourceService for a
 * resource and loads once it answers. Month changes reload the day markers, date selections reload
 * the list, and buildIntent writes curDate and the chosen resource back into the same intent.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.calendar.model.CalendarInfo;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ResourceListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.model.adapter.ResourceCalendarAdapter;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.pub.ModelResourceService;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 资源日历
 */
public class ResourceCalendarFragment extends BaseFragment implements CalendarView.OnDateSelectedListener, CalendarView.DateSelectedListener,
  CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener {


  @BindView(R.id.resource_calendar_lv)
  RecyclerView listview;
  @BindView(R.id.calendarView)
  CalendarView mCalendarView;
  @BindView(R.id.show_month_view)
  TextView monthTv;
  @BindView(R.id.show_year_view)
  TextView yearTv;
  @BindView(R.id.calendarLayout)
  CalendarLayout mCalendarLayout;

  @BindView(R.id.im_arrow)
  ImageView ivArrow;
  @BindView(R.id.rl_switch)
  RelativeLayout rlSwitch;

  private Activity activity;
  private View rootView;
  /**
   * Date the calendar last reported as selected; initCalendarDate seeds it from the view's current
   * date.
   */
  private CalendarDate currentDate;
  /**
   * Selected day as "yyyy-MM-dd". Both requests are built from it, so applyIntent must set it
   * before initView and initData run.
   */
  private String curDate;
  private CalendarInfo calendarInfo;
  private ResourceCalendarAdapter adapter;
  /**
   * Backing list owned by this fragment and shared with the adapter; it is cleared and refilled in
   * place so the adapter keeps the same reference.
   */
  private List<ResourceBean> resourceList;
  private String templateId;
  private MagicResourceIntent intent;
  /**
   * Static, so the last selection is shared by every instance and outlives this fragment.
   */
  public static CalendarDate selectedDate;
  /**
   * Mirrors CalendarLayout's state through the expand listener; the toggles never set it directly.
   */
  private boolean expanded = false;

  /**
   * Empty until a resource is chosen, and initData uses that to decide whether to ask the resource
   * service first.
   */
  private String resourceId;
  private String resourceName;

  private ModelResourceService resourceService;
  /**
   * Receives the chosen resource's name when the service picks one.
   */
  private DsSelectListener dsListener;
  private Subscription refreshSubscription;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = this.getActivity();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.activity_resource_calendar2, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    if (refreshSubscription != null) {
      refreshSubscription.unsubscribe();
      refreshSubscription = null;
    }
    super.onDestroyView();
  }


  @Override
  public void initView() {
    // A new list and adapter are created on each initView, so rows from before are dropped.
    resourceList = new ArrayList<>();
    listview.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new ResourceCalendarAdapter(activity, resourceList);
    listview.setAdapter(adapter);
    // Resets the session's calendar date to null; onDateSelected sets it again when a day is
    // picked.
    UserSession.setCalendarListener((CalendarDate) null);

    bindListeners();
    // Listeners are bound before the calendar scrolls to curDate, so any selection or month
    // callback the scroll triggers reaches this fragment.
    initCalendarDate();
    registerRefreshEvent();
  }

  /**
   * 注册刷新事件
   */
  private void registerRefreshEvent() {
    // The subscription is released in onDestroyView; the handler also checks isDestroyed before
    // touching views.
    refreshSubscription = RxBus.getInstance().toObservable(ResourceListRefreshEvent.class)
      .subscribe(new Action1() {
        @Override
        public void call(Object o) {
          handleRefreshEvent((ResourceListRefreshEvent) o);
        }

        public void handleRefreshEvent(ResourceListRefreshEvent event) {
          if(ResourceCalendarFragment.this.isDestroyed()) {
            return;
          }
          // A refresh reloads both markers and list without clearing resourceList first, so old
          // rows stay visible if the new response is empty.
          loadSchemeDates();
          loadResourceList();
        }
      });
  }

  @Override
  public void initData() {
    super.initData();
    if(TextUtils.isEmpty(resourceId)) {
      // With no resource yet, the service is asked for data; the delegate set in
      // getResourceService picks the first result and then starts both loads.
      getResourceService().getData("0", null, 1);
    } else {
      loadSchemeDates();
      loadResourceList();
    }
  }

  /**
   * 加载日历数据
   */
  private void loadSchemeDates() {
    loadSchemeDates(curDate);
  }

  private void loadSchemeDates(String date) {
    // Asks for the whole month around the given date as "first,last", for example
    // "2020-05-01,2020-05-31" for any May date.
    ApiManager.getReportService().queryResourceCalendarSize(templateId,"all",
            DateUtils.getFirstDayOfMonth(date,"yyyy-MM-dd") + "," +
                    DateUtils.getLastDayOfMonth(date,"yyyy-MM-dd"),
            resourceId,null)
            .compose(new BaseDataTransformer<>())
            .subscribe(getSubscriber(new ApiCallback() {
              @Override
              public void onSuccess(Object obj) {
                handleSchemeDates((List<ModelResourceBean>) obj);
              }

              public void handleSchemeDates(List<ModelResourceBean> datas) {
                // A null or empty answer leaves the previous markers in place, because
                // setSchemeDate is not called.
                if(datas != null && !datas.isEmpty()) {
                  List<CalendarDate> schemes = new ArrayList<>();
                  for(ModelResourceBean bean : datas) {
                    if(bean.isHasDataSize()) {
                      // Only entries flagged as having data are marked, and their date parts are
                      // read by position as year, month and day.
                      String[] dateStr = bean.getDateStrs();
                      if(dateStr != null) {
                        schemes.add(createSchemeDate(NumberUtils.parseInt(dateStr[0]), NumberUtils.parseInt(dateStr[1]), NumberUtils.parseInt(dateStr[2])));
                      }
                    }
                  }
                  mCalendarView.setSchemeDate(schemes);
                }
              }

              // Failures are ignored, so the current markers stay.
              @Override
              public void onError(int errorCode, Throwable t) {

              }

              @Override
              public void onFailed(int code, String msg) {

              }
            }, 0, false));
  }

  private void loadResourceList() {
    if (loadDialog != null) {
      loadDialog.show();
    }
    // Requests a single day by sending curDate as both ends of the range, for example
    // "2021-03-07,2021-03-07".
    ApiManager.getReportService().queryResourceCalendar(templateId,"all",
      curDate + "," + curDate, resourceId,null)
      .compose(new BaseDataTransformer<>())
      .subscribe(getSubscriber(new ApiCallback() {
        @Override
        public void onSuccess(Object obj) {
          handleResourceList((List<ModelResourceBean>) obj);
        }

        public void handleResourceList(List<ModelResourceBean> datas) {
          if (datas != null && !datas.isEmpty()) {
            // Only the first element is read, and its data replaces the list.
            ModelResourceBean bean = datas.get(0);
            if (bean.isHasData()) {
              resourceList.clear();
              dataErrorView.hide();
              listview.setVisibility(View.VISIBLE);
              resourceList.addAll(bean.getData());
              adapter.notifyDataSetChanged();
            } else {
              // With no data, the empty state is shown only when nothing is listed; otherwise the
              // old rows stay. Because onDateSelected clears the list first, a day without
              // bookings always ends here with the list hidden.
              if (resourceList == null || resourceList.size() == 0) {
                listview.setVisibility(View.GONE);
                dataErrorView.setRetryWarn(1006);
              }
            }
          } else {
            if (resourceList == null || resourceList.size() == 0) {
              listview.setVisibility(View.GONE);
              dataErrorView.setRetryWarn(1006);
            }
          }
        }

        @Override
        public void onFailed(int code, String msg) {
          // On failure the list is hidden if it is empty, but no retry warning is set.
          if (resourceList == null || resourceList.size() == 0) {
            listview.setVisibility(View.GONE);
          }
        }

        @Override
        public void onError(int errorCode, Throwable t) {
          if (resourceList == null || resourceList.size() == 0) {
            listview.setVisibility(View.GONE);
          }
        }
      }, 2));
  }

  private void bindListeners() {
    mCalendarView.setOnDateSelectedListener(this);
    mCalendarView.setOnYearChangeListener(this);
    mCalendarView.setOnMonthChangeListener(this);
    rlSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Toggles by the mirrored state; expanded itself changes only when the layout reports the
        // change.
        if (expanded) {
          mCalendarLayout.collapse();
        } else {
          mCalendarLayout.expand();
        }
      }

    });
    mCalendarLayout.setExpandStatusListener(new CalendarLayout.OnExpandStatusListener() {
      @Override
      public void onExpandStatusChanged(boolean isExpand) {
        expanded = isExpand;
        if (isExpand) {
          ivArrow.setBackgroundResource(R.mipmap.a13_fp_xl1);
        } else {
          ivArrow.setBackgroundResource(R.mipmap.a13_fp_xl);
        }
      }
    });
  }

  private void initCalendarDate() {
    // The title shows the year and month parsed from curDate.
    calendarInfo = new CalendarInfo(curDate);
    yearTv.setText(calendarInfo.getYear() + "年");
    monthTv.setText("" + calendarInfo.getMonth());
    currentDate = new CalendarDate();
    // currentDate starts as the view's current date, while the scroll below moves the display to
    // curDate.
    currentDate.setYear(mCalendarView.getCurYear());
    currentDate.setMonth(mCalendarView.getCurMonth());
    currentDate.setDay(mCalendarView.getCurDay());
    mCalendarView.scrollToCalendar(calendarInfo.getYear(), calendarInfo.getMonth(), calendarInfo.getDay());
  }


  @SingleClick(except = {R.id.privious_month, R.id.next_month})
  @OnClick({R.id.privious_month, R.id.next_month})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.privious_month:
        // The month arrows expand a collapsed calendar before scrolling, so the whole month is
        // visible.
        if (!expanded) {
          mCalendarLayout.expand();
        }
        mCalendarView.scrollToPreviousMonth();
        break;
      case R.id.next_month:
        if (!expanded) {
          mCalendarLayout.expand();
        }
        mCalendarView.scrollToNextMonth();
        break;
    }
  }

  @Override
  public void onMonthChange(String year, String month) {
    yearTv.setText(year + "年");
    monthTv.setText("" + month);
    int monthNum = NumberUtils.parseInt(month);
    // Builds the first of the month, zero-padded: year "2021" and month "3" give "2021-03-01",
    // which loadSchemeDates widens to the whole month.
    loadSchemeDates(year + "-" + (monthNum < 10 ? "0" : "") + monthNum + "-01");
  }

  @Override
  public void onDateSelected(CalendarDate calendarDate, boolean isClick) {
    // Records the choice in UserSession and in the static selectedDate before reloading.
    UserSession.setCalendarListener(calendarDate);
    selectedDate = calendarDate;
    this.currentDate = calendarDate;
    String month;
    String day;
    // Month and day are zero-padded so curDate matches "yyyy-MM-dd": 2021, 3, 7 becomes
    // "2021-03-07".
    if (currentDate.getMonth() < 10) {
      month = "0" + currentDate.getMonth();
    } else {
      month = currentDate.getMonth() + "";
    }

    if (currentDate.getDay() < 10) {
      day = "0" + currentDate.getDay();
    } else {
      day = currentDate.getDay() + "";
    }

    curDate = calendarDate.getYear() + "-" + month + "-" + day;
    // Cleared first so an empty response for the new day shows the empty state instead of the
    // previous day's rows.
    resourceList.clear();
    loadResourceList();
  }

  @Override
  public void onYearChanged(int newYear) {

  }

  /**
   * 设置intent
   */
  public void applyIntent(MagicResourceIntent intent) {
    // A null intent is ignored, and the previous settings are kept.
    if (intent != null) {
      this.intent = intent;
      this.templateId = this.intent.getTemplateId();
      this.curDate = this.intent.getCurDate();
      this.resourceId = this.intent.getResourceId();
    }
  }


  /**
   * Copies the current date and resource into the stored intent and returns it; returns null if
   * applyIntent never received one.
   */
  public MagicResourceIntent buildIntent() {
    if(intent != null) {
      intent.setCurDate(curDate);
      intent.setResourceId(resourceId);
      intent.setResourceName(resourceName);
    }
    return intent;
  }

  /**
   * 使用新intent重新加载
   */
  public void reloadWithIntent(MagicResourceIntent intent) {
    // Clearing the list before initData means the next response fully replaces what was shown.
    applyIntent(intent);
    resourceList.clear();
    initData();
  }

  /**
   * Builds a marked calendar day with a fixed scheme color, the text "假", one empty scheme and one
   * "节" scheme with its own color.
   */
  private CalendarDate createSchemeDate(int year, int month, int day) {
    CalendarDate calendarDate = new CalendarDate();
    calendarDate.setYear(year);
    calendarDate.setMonth(month);
    calendarDate.setDay(day);
    calendarDate.setSchemeColor(-2157738);
    calendarDate.setSchemeText("假");
    calendarDate.addScheme(new CalendarDate.CalendarDateScheme());
    calendarDate.addScheme(0xFF008800, "节");
    return calendarDate;
  }

  public ModelResourceService getResourceService() {
    // Created once and reused. The template id is read from the stored intent, so applyIntent must
    // have run first.
    if(resourceService == null) {
      ModelIntent intent = new ModelIntent();
      intent.setFieldName("资源");
      intent.putItemMap("templateId", this.intent.getTemplateId());
      resourceService = new ModelResourceService((BaseActivity) activity);
      resourceService.setIntent(intent);
      resourceService.setDelegate(new DataCallback() {
        @Override
        public void onResult(Object data) {
          // Takes the first non-null item as the resource. With no usable item, resourceId stays
          // as it was, yet both loads still run.
          if(data != null) {
            List<ModelDsBean> list = (List<ModelDsBean>) data;
            if(list.size() > 0) {
              if(list.get(0) != null) {
                resourceId = list.get(0).getId();
                resourceName = list.get(0).getName();
                if(dsListener != null) {
                  dsListener.onDsSelected(resourceName);
                }
              }
            }
          }
          loadSchemeDates();
          loadResourceList();
        }
      });
    }
    return resourceService;
  }

  public void setDsListener(DsSelectListener dsListener) {
    this.dsListener = dsListener;
  }

  /**
   * Lets the host show the name of the resource the service picked.
   */
  public interface DsSelectListener {
    void onDsSelected(String text);
  }
}
