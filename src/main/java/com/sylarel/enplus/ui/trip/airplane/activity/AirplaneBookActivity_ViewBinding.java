/*
 * Looks up the flight booking screen's views in the layout passed as source, stores them in fields
 * on the given activity, and attaches a click listener to each tappable one that forwards to the
 * activity's single onClick(View). The constructor does all lookups and wiring in one pass.
 * unbind() reverses it: it clears the activity's 19 view fields, removes all 11 listeners set here
 * and drops this object's own references. The private View fields exist so that unbind can reach
 * the clicked views again, including the icon frame, which has no field on the activity. unbind
 * works once per binding; a second call throws.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

public class AirplaneBookActivity_ViewBinding<T extends AirplaneBookActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the clickable view only so unbind can remove its listener; each private View field below
   * follows the same pattern.
   */
  private View singleTxtView;

  private View gobackTxtView;

  private View goCityTxtView;

  private View backCityTxtView;

  private View singleDateLayoutView;

  private View gobackDateLayoutView;

  private View berthLayoutView;

  private View sureBtnView;

  private View iconImgView;

  private View airInIconView;

  /**
   * The only reference to the icon frame in this binding, since the activity gets no field for it;
   * without it unbind could not detach that listener.
   */
  private View iconFrameView;

  /**
   * Must run on the main thread because it touches views and sets listeners. If any id is missing
   * from source, findRequiredView throws, and the quoted description names the field or method
   * that needed it. A layout that drops one of these ids therefore fails here instead of later
   * through a null field.
   */
  @UiThread
  public AirplaneBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together; a view of another class under
    // this id throws instead of being assigned.
    target.gowayLayout = Utils.findRequiredViewAsType(source, R.id.airplane_book_goway_layout, "field 'gowayLayout'", LinearLayout.class);
    // Clickable views are looked up as plain View and then cast for the field, so one reference
    // serves the field, the listener and the private field used by unbind.
    view = Utils.findRequiredView(source, R.id.airplane_book_single_txt, "field 'singleTxt' and method 'onClick'");
    target.singleTxt = Utils.castView(view, R.id.airplane_book_single_txt, "field 'singleTxt'", TextView.class);
    singleTxtView = view;
    // Every listener calls the same target.onClick, so the activity must tell sources apart by
    // v.getId(). The debouncing base drops a click that arrives before it has re-enabled itself
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.airplane_book_goback_txt, "field 'gobackTxt' and method 'onClick'");
    target.gobackTxt = Utils.castView(view, R.id.airplane_book_goback_txt, "field 'gobackTxt'", TextView.class);
    gobackTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.airplane_book_go_city_txt, "field 'goCityTxt' and method 'onClick'");
    target.goCityTxt = Utils.castView(view, R.id.airplane_book_go_city_txt, "field 'goCityTxt'", TextView.class);
    goCityTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.airplane_book_back_city_txt, "field 'backCityTxt' and method 'onClick'");
    target.backCityTxt = Utils.castView(view, R.id.airplane_book_back_city_txt, "field 'backCityTxt'", TextView.class);
    backCityTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The date and weekday labels are bound for display only and get no listener; clicks in this
    // area reach onClick through singleDateLayout.
    target.singleDateTxt = Utils.findRequiredViewAsType(source, R.id.airplane_book_single_date_txt, "field 'singleDateTxt'", TextView.class);
    target.singleWeekTxt = Utils.findRequiredViewAsType(source, R.id.airplane_book_single_week_txt, "field 'singleWeekTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.airplane_book_single_date_layout, "field 'singleDateLayout' and method 'onClick'");
    target.singleDateLayout = Utils.castView(view, R.id.airplane_book_single_date_layout, "field 'singleDateLayout'", LinearLayout.class);
    singleDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four labels of the two-way trip are display-only as well; gobackDateLayout below is the
    // clickable one.
    target.gobackGoDateTxt = Utils.findRequiredViewAsType(source, R.id.airplane_book_goback_go_date_txt, "field 'gobackGoDateTxt'", TextView.class);
    target.gobackGoWeekTxt = Utils.findRequiredViewAsType(source, R.id.airplane_book_goback_go_week_txt, "field 'gobackGoWeekTxt'", TextView.class);
    target.gobackBackDateTxt = Utils.findRequiredViewAsType(source, R.id.airplane_book_goback_back_date_txt, "field 'gobackBackDateTxt'", TextView.class);
    target.gobackBackWeekTxt = Utils.findRequiredViewAsType(source, R.id.airplane_book_goback_back_week_txt, "field 'gobackBackWeekTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.airplane_book_goback_date_layout, "field 'gobackDateLayout' and method 'onClick'");
    target.gobackDateLayout = Utils.castView(view, R.id.airplane_book_goback_date_layout, "field 'gobackDateLayout'", LinearLayout.class);
    gobackDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cabinClassTv = Utils.findRequiredViewAsType(source, R.id.airplane_book_berth_txt, "field 'cabinClassTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.airplane_book_berth_layout, "field 'berthLayout' and method 'onClick'");
    target.berthLayout = Utils.castView(view, R.id.airplane_book_berth_layout, "field 'berthLayout'", LinearLayout.class);
    berthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.airplane_book_sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.airplane_book_sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.airplane_book_icon_img, "field 'iconImg' and method 'onClick'");
    target.iconImg = Utils.castView(view, R.id.airplane_book_icon_img, "field 'iconImg'", ImageView.class);
    iconImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The custom MoveMenuView is bound by type only, so a class mismatch shows up at bind time.
    target.moveView = Utils.findRequiredViewAsType(source, R.id.airplane_book_move_view, "field 'moveView'", MoveMenuView.class);
    view = Utils.findRequiredView(source, R.id.airplane_book_icon_innr_img, "field 'airInIcon' and method 'onClick'");
    target.airInIcon = Utils.castView(view, R.id.airplane_book_icon_innr_img, "field 'airInIcon'", ImageView.class);
    airInIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click; no activity field receives this view, so the private field is its
    // sole holder.
    view = Utils.findRequiredView(source, R.id.airplane_book_icon_frame, "method 'onClick'");
    iconFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call super, or these fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading into a local and checking first makes a second unbind fail fast, before it calls
    // setOnClickListener on the private fields that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields releases its references to the views, even if the activity
    // object itself is still referenced elsewhere.
    target.gowayLayout = null;
    target.singleTxt = null;
    target.gobackTxt = null;
    target.goCityTxt = null;
    target.backCityTxt = null;
    target.singleDateTxt = null;
    target.singleWeekTxt = null;
    target.singleDateLayout = null;
    target.gobackGoDateTxt = null;
    target.gobackGoWeekTxt = null;
    target.gobackBackDateTxt = null;
    target.gobackBackWeekTxt = null;
    target.gobackDateLayout = null;
    target.cabinClassTv = null;
    target.berthLayout = null;
    target.sureBtn = null;
    target.iconImg = null;
    target.moveView = null;
    target.airInIcon = null;

    // Each listener captured the activity, so removing it breaks the path from the view back to
    // the activity; the view reference is nulled right after.
    singleTxtView.setOnClickListener(null);
    singleTxtView = null;
    gobackTxtView.setOnClickListener(null);
    gobackTxtView = null;
    goCityTxtView.setOnClickListener(null);
    goCityTxtView = null;
    backCityTxtView.setOnClickListener(null);
    backCityTxtView = null;
    singleDateLayoutView.setOnClickListener(null);
    singleDateLayoutView = null;
    gobackDateLayoutView.setOnClickListener(null);
    gobackDateLayoutView = null;
    berthLayoutView.setOnClickListener(null);
    berthLayoutView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    iconImgView.setOnClickListener(null);
    iconImgView = null;
    airInIconView.setOnClickListener(null);
    airInIconView = null;
    iconFrameView.setOnClickListener(null);
    iconFrameView = null;

    // Marks this binding as spent; any later unbind call hits the check above.
    this.target = null;
  }
}
