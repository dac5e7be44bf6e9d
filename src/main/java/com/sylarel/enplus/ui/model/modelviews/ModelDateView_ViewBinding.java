/*
 * Binds the views of a date-range layout into a ModelDateView's fields and hooks click handling
 * onto its start and end value and tag views. The constructor looks up each view by id in source
 * and stores it in the matching target field. Four of those views also get a debouncing click
 * listener that forwards to target.onClick, and are kept in this object's own fields. unbind
 * reverses this: it nulls every target field, detaches the four listeners and drops target, so it
 * can run only once per binding.
 */
package com.sylarel.enplus.ui.model.modelviews;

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
import com.sylarel.enplus.ui.model.customview.ModelText;

public class ModelDateView_ViewBinding<T extends ModelDateView> implements Unbinder {
  /**
   * Holds the bound target until unbind and is null afterwards, which is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next three fields
   * serve the same purpose.
   */
  private View startValueView;

  private View startTagImgView;

  private View endValueView;

  private View endTagImgView;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout lacking any of these ids, or
   * holding a view of another type under one, fails here with an exception that quotes the field
   * description passed in.
   */
  @UiThread
  public ModelDateView_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, remembered
    // for unbind, and then given its listener.
    View view;
    target.startKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_date_start_key_txt, "field 'startKeyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.model_date_start_value_txt, "field 'startValueTxt' and method 'onClick'");
    target.startValueTxt = Utils.castView(view, R.id.model_date_start_value_txt, "field 'startValueTxt'", ModelText.class);
    startValueView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick. The clicked view
    // is passed through, so one onClick in the target receives all four sources and can tell them
    // apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same look-up, cast, remember and listen steps as the start value, here for the start tag
    // image.
    view = Utils.findRequiredView(source, R.id.model_date_start_tag_img, "field 'startTagImg' and method 'onClick'");
    target.startTagImg = Utils.castView(view, R.id.model_date_start_tag_img, "field 'startTagImg'", ImageView.class);
    startTagImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.model_date_start_layout, "field 'startLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id; endLine below
    // is handled the same way.
    target.startLine = Utils.findRequiredView(source, R.id.model_date_start_line, "field 'startLine'");
    target.endKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_date_end_key_txt, "field 'endKeyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.model_date_end_value_txt, "field 'endValueTxt' and method 'onClick'");
    target.endValueTxt = Utils.castView(view, R.id.model_date_end_value_txt, "field 'endValueTxt'", ModelText.class);
    endValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_date_end_tag_img, "field 'endTagImg' and method 'onClick'");
    target.endTagImg = Utils.castView(view, R.id.model_date_end_tag_img, "field 'endTagImg'", ImageView.class);
    endTagImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.endLine = Utils.findRequiredView(source, R.id.model_date_end_line, "field 'endLine'");
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.model_date_end_layout, "field 'endLayout'", LinearLayout.class);
    target.statisticsTxt = Utils.findRequiredViewAsType(source, R.id.model_date_statistics_value_txt, "field 'statisticsTxt'", TextView.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.model_date_statistics_layout, "field 'statisticsLayout'", LinearLayout.class);
    target.starTv1 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv, "field 'starTv1'", TextView.class);
    target.starTv2 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv2, "field 'starTv2'", TextView.class);
    // This is the same id that ModelDetailView_ViewBinding binds to relevanceAllIv.
    target.relevanceIv = Utils.findRequiredViewAsType(source, R.id.model_detail_relevance_all_iv, "field 'relevanceIv'", ImageView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.model_field_normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.compoundLayout = Utils.findRequiredViewAsType(source, R.id.model_field_compound_layout, "field 'compoundLayout'", LinearLayout.class);
    target.compoundStartLayout = Utils.findRequiredViewAsType(source, R.id.model_compound_start_layout, "field 'compoundStartLayout'", LinearLayout.class);
    target.compoundEndLayout = Utils.findRequiredViewAsType(source, R.id.model_compound_end_layout, "field 'compoundEndLayout'", LinearLayout.class);
    target.compoundPrefixTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_prefix_tv, "field 'compoundPrefixTv'", TextView.class);
    target.compoundStartTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_start_tv, "field 'compoundStartTv'", TextView.class);
    target.compoundToTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_to_tv, "field 'compoundToTv'", TextView.class);
    target.compoundEndTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_end_tv, "field 'compoundEndTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field the constructor set drops the target's references to the layout's views;
    // any later use of them by the target shows up as a NullPointerException.
    target.startKeyTxt = null;
    target.startValueTxt = null;
    target.startTagImg = null;
    target.startLayout = null;
    target.startLine = null;
    target.endKeyTxt = null;
    target.endValueTxt = null;
    target.endTagImg = null;
    target.endLine = null;
    target.endLayout = null;
    target.statisticsTxt = null;
    target.statisticsLayout = null;
    target.starTv1 = null;
    target.starTv2 = null;
    target.relevanceIv = null;
    target.normalLayout = null;
    target.compoundLayout = null;
    target.compoundStartLayout = null;
    target.compoundEndLayout = null;
    target.compoundPrefixTv = null;
    target.compoundStartTv = null;
    target.compoundToTv = null;
    target.compoundEndTv = null;

    // The anonymous listeners capture target, so they are removed here; otherwise the views would
    // still call target.onClick after unbind.
    startValueView.setOnClickListener(null);
    startValueView = null;
    startTagImgView.setOnClickListener(null);
    startTagImgView = null;
    endValueView.setOnClickListener(null);
    endValueView = null;
    endTagImgView.setOnClickListener(null);
    endTagImgView = null;

    // Clearing target last makes any further unbind call throw at the null check above.
    this.target = null;
  }
}
