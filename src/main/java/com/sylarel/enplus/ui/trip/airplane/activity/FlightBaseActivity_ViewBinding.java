/*
 * Binds FlightBaseActivity's list, date bar, bottom sort-and-filter bar and title-bar views by id
 * into its fields, and wires eight of them to the activity's single onClick. Each clickable view
 * is looked up once, cast into its field, kept in a private field of this binder and given a
 * DebouncingOnClickListener that forwards the tapped view to target.onClick. unbind reverses this
 * in order: it nulls every target field, removes the eight listeners through the kept references,
 * then drops target so any later call throws.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ObservableListView;

public class FlightBaseActivity_ViewBinding<T extends FlightBaseActivity> implements Unbinder {
  protected T target;

  /**
   * The eight clickable views are held here rather than read back from target, because unbind
   * nulls the target fields before it removes the listeners.
   */
  private View previousDayLayoutView;
  private View nextDayLayoutView;
  private View nextDayTextView;
  private View dateLayoutView;
  private View filterLayoutView;
  private View priceLayoutView;
  private View timeLayoutView;
  private View backLayoutView;

  @UiThread
  public FlightBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from source or has another type; the quoted text
    // names the field in that error.
    target.flightListLv = Utils.findRequiredViewAsType(source, R.id.flight_list_lv, "field 'flightListLv'", ObservableListView.class);
    View view;
    view = source;
    // dateTxt and weekTxt are display-only and get no listener; view is simply reset to source
    // before each such lookup.
    target.dateTxt = Utils.findRequiredViewAsType(view, R.id.flight_list_date_txt, "field 'dateTxt'", TextView.class);
    view = source;
    target.weekTxt = Utils.findRequiredViewAsType(view, R.id.flight_list_week_txt, "field 'weekTxt'", TextView.class);
    // Clickable views are found untyped first so the same View can be cast into the field and also
    // stored for listener removal.
    view = Utils.findRequiredView(source, R.id.flight_list_previous_day_layout, "field 'previousLayout' and method 'onClick'");
    target.previousLayout = Utils.castView(view, R.id.flight_list_previous_day_layout, "field 'previousLayout'", LinearLayout.class);
    previousDayLayoutView = view;
    // ButterKnife's debouncing listener drops taps that arrive before its posted reset runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view itself, so target.onClick has to tell the eight
        // sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = source;
    target.previousTxt = Utils.findRequiredViewAsType(view, R.id.flight_list_previous_day_tv, "field 'previousTxt'", TextView.class);
    view = source;
    target.previousPriTxt = Utils.findRequiredViewAsType(view, R.id.flight_list_previous_day_praise_tv, "field 'previousPriTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flight_list_next_day_layout, "field 'nextLayout' and method 'onClick'");
    target.nextLayout = Utils.castView(view, R.id.flight_list_next_day_layout, "field 'nextLayout'", LinearLayout.class);
    nextDayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next-day text has its own listener besides the next-day layout; both reach the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.flight_list_next_day_tv, "field 'nextDayTxt' and method 'onClick'");
    target.nextDayTxt = Utils.castView(view, R.id.flight_list_next_day_tv, "field 'nextDayTxt'", TextView.class);
    nextDayTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = source;
    target.nextPriTxt = Utils.findRequiredViewAsType(view, R.id.flight_list_next_day_praise_tv, "field 'nextPriTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flight_list_date_layout, "field 'dateLayout' and method 'onClick'");
    target.dateLayout = Utils.castView(view, R.id.flight_list_date_layout, "field 'dateLayout'", LinearLayout.class);
    dateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = source;
    target.bottomLayout = Utils.findRequiredViewAsType(view, R.id.flight_list_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flight_bottom_filter_layout, "field 'filterLayout' and method 'onClick'");
    target.filterLayout = Utils.castView(view, R.id.flight_bottom_filter_layout, "field 'filterLayout'", LinearLayout.class);
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_bottom_price_layout, "field 'priceLayout' and method 'onClick'");
    target.priceLayout = Utils.castView(view, R.id.flight_bottom_price_layout, "field 'priceLayout'", LinearLayout.class);
    priceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_bottom_time_layout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = Utils.castView(view, R.id.flight_bottom_time_layout, "field 'timeLayout'", LinearLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = source;
    target.bottomTimeTxt = Utils.findRequiredViewAsType(view, R.id.flight_bottom_time_txt, "field 'bottomTimeTxt'", TextView.class);
    view = source;
    target.bottomPriceTxt = Utils.findRequiredViewAsType(view, R.id.flight_bottom_price_txt, "field 'bottomPriceTxt'", TextView.class);
    view = source;
    // topSpace is bound as a plain View with no type check, unlike the typed lookups around it;
    // bottomLine below is bound the same way.
    target.topSpace = Utils.findRequiredView(view, R.id.flight_list_top_space, "field 'topSpace'");
    view = source;
    target.dateIcon = Utils.findRequiredViewAsType(view, R.id.flight_list_date_icon, "field 'dateIcon'", ImageView.class);
    view = source;
    target.filterIcon = Utils.findRequiredViewAsType(view, R.id.flight_bottom_filter_icon, "field 'filterIcon'", ImageView.class);
    view = source;
    target.filterTxt = Utils.findRequiredViewAsType(view, R.id.flight_bottom_filter_text, "field 'filterTxt'", TextView.class);
    view = source;
    target.timeIcon = Utils.findRequiredViewAsType(view, R.id.flight_bottom_time_icon, "field 'timeIcon'", ImageView.class);
    view = source;
    target.priceIcon = Utils.findRequiredViewAsType(view, R.id.flight_bottom_price_icon, "field 'priceIcon'", ImageView.class);
    view = source;
    // contentFram and listContentLayout are bound as LinearLayout, so a different container type
    // in the layout fails the lookup.
    target.contentFram = Utils.findRequiredViewAsType(view, R.id.activity_flight_content, "field 'contentFram'", LinearLayout.class);
    view = source;
    target.listContentLayout = Utils.findRequiredViewAsType(view, R.id.flight_list_main_layout, "field 'listContentLayout'", LinearLayout.class);
    view = source;
    target.bottomLine = Utils.findRequiredView(view, R.id.flight_list_botton_line, "field 'bottomLine'");
    view = source;
    // The title-bar text and icon views are bound here too, so the layout given as source must
    // contain the title bar.
    target.mainTitleTxt = Utils.findRequiredViewAsType(view, R.id.base_title_maintitle_txt, "field 'mainTitleTxt'", TextView.class);
    view = source;
    target.subTitleTxt = Utils.findRequiredViewAsType(view, R.id.base_title_maintitle_right_txt, "field 'subTitleTxt'", TextView.class);
    view = source;
    target.centerIv = Utils.findRequiredViewAsType(view, R.id.base_title_center_iv, "field 'centerIv'", ImageView.class);
    // The back area is the eighth clickable view and also routes through target.onClick.
    view = Utils.findRequiredView(source, R.id.base_title_back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.base_title_back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here with an exception instead of touching the references already
    // cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled first so the activity no longer holds its views after unbinding.
    target.flightListLv = null;
    target.dateTxt = null;
    target.weekTxt = null;
    target.previousLayout = null;
    target.previousTxt = null;
    target.previousPriTxt = null;
    target.nextLayout = null;
    target.nextDayTxt = null;
    target.nextPriTxt = null;
    target.dateLayout = null;
    target.bottomLayout = null;
    target.filterLayout = null;
    target.priceLayout = null;
    target.timeLayout = null;
    target.bottomTimeTxt = null;
    target.bottomPriceTxt = null;
    target.topSpace = null;
    target.dateIcon = null;
    target.filterIcon = null;
    target.filterTxt = null;
    target.timeIcon = null;
    target.priceIcon = null;
    target.contentFram = null;
    target.listContentLayout = null;
    target.bottomLine = null;
    target.mainTitleTxt = null;
    target.subTitleTxt = null;
    target.centerIv = null;
    target.backLayout = null;

    // The anonymous listeners capture target, so each one is removed to keep a view that outlives
    // the binding from keeping the activity reachable.
    previousDayLayoutView.setOnClickListener(null);
    previousDayLayoutView = null;
    nextDayLayoutView.setOnClickListener(null);
    nextDayLayoutView = null;
    nextDayTextView.setOnClickListener(null);
    nextDayTextView = null;
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    priceLayoutView.setOnClickListener(null);
    priceLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    // Clearing target arms the guard at the top for any later call.
    this.target = null;
  }
}
