/*
 * Connects a BModelDateView to its layout for a start-and-end date field. The start and end rows
 * each have a label, a value text, a tag image, a layout and a line, followed by a statistics row
 * and two star texts. Both value texts and both tag images forward taps to the target's
 * onClick(View), which receives the view that was tapped. unbind clears every field and listener
 * and may run only once.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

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

public class BModelDateView_ViewBinding<T extends BModelDateView> implements Unbinder {
  protected T target;

  private View startValueView;

  private View startTagView;

  private View endValueView;

  private View endTagView;

  @UiThread
  public BModelDateView_ViewBinding(final T target, View source) {
    this.target = target;

    target.startKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_date_start_key_txt, "field 'startKeyTxt'", TextView.class);
    // Clickable views are also held in fields of this binding, because unbind needs them to remove
    // the listeners after the target's fields are cleared.
    startValueView = Utils.findRequiredView(source, R.id.model_date_start_value_txt, "field 'startValueTxt' and method 'onClick'");
    target.startValueTxt = Utils.castView(startValueView, R.id.model_date_start_value_txt, "field 'startValueTxt'", ModelText.class);
    // The debounced listener collapses repeated taps in quick succession, so the handler does not
    // run twice for one gesture.
    startValueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The tag image is a second tap target next to the start value; onClick gets this image, not
    // the value text, as its argument.
    startTagView = Utils.findRequiredView(source, R.id.model_date_start_tag_img, "field 'startTagImg' and method 'onClick'");
    target.startTagImg = Utils.castView(startTagView, R.id.model_date_start_tag_img, "field 'startTagImg'", ImageView.class);
    startTagView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.model_date_start_layout, "field 'startLayout'", LinearLayout.class);
    target.startLine = Utils.findRequiredView(source, R.id.model_date_start_line, "field 'startLine'");
    target.endKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_date_end_key_txt, "field 'endKeyTxt'", TextView.class);
    // The end row mirrors the start row, with its own value and tag views bound the same way.
    endValueView = Utils.findRequiredView(source, R.id.model_date_end_value_txt, "field 'endValueTxt' and method 'onClick'");
    target.endValueTxt = Utils.castView(endValueView, R.id.model_date_end_value_txt, "field 'endValueTxt'", ModelText.class);
    endValueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    endTagView = Utils.findRequiredView(source, R.id.model_date_end_tag_img, "field 'endTagImg' and method 'onClick'");
    target.endTagImg = Utils.castView(endTagView, R.id.model_date_end_tag_img, "field 'endTagImg'", ImageView.class);
    endTagView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.endLine = Utils.findRequiredView(source, R.id.model_date_end_line, "field 'endLine'");
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.model_date_end_layout, "field 'endLayout'", LinearLayout.class);
    target.statisticsTxt = Utils.findRequiredViewAsType(source, R.id.model_date_statistics_value_txt, "field 'statisticsTxt'", TextView.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.model_date_statistics_layout, "field 'statisticsLayout'", LinearLayout.class);
    target.starTv1 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv, "field 'starTv1'", TextView.class);
    target.starTv2 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv2, "field 'starTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the released target.
    startValueView.setOnClickListener(null);
    startValueView = null;
    startTagView.setOnClickListener(null);
    startTagView = null;
    endValueView.setOnClickListener(null);
    endValueView = null;
    endTagView.setOnClickListener(null);
    endTagView = null;

    this.target = null;
  }
}
