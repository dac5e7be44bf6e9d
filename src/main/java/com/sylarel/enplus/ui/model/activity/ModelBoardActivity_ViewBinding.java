/*
 * Binds a ModelBoardActivity's fields to its layout and sends clicks on the back icon, the filter
 * view and the classify flag layout to target.onViewClicked, following the ButterKnife binding
 * pattern. The clickable views are kept in private fields so that unbind can detach their
 * listeners before nulling the bound fields and the target.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelBoardActivity_ViewBinding<T extends ModelBoardActivity> implements Unbinder {
  protected T target;

  private View backIvView;

  private View filterIvView;

  private View classifyFlagLayoutView;

  @UiThread
  public ModelBoardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    // Found once and then cast, because the same view becomes the backIv field and also gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The three clickable views share onViewClicked, so the handler must distinguish them by the
    // view it receives; repeat taps in quick succession are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_filter_iv, "field 'filterIv' and method 'onViewClicked'");
    // filterIv is cast to TextView, so the view with this id must be a TextView or a subclass of
    // it, or binding throws.
    target.filterIv = Utils.castView(view, R.id.title_filter_iv, "field 'filterIv'", TextView.class);
    filterIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chartRv = Utils.findRequiredViewAsType(source, R.id.model_board_chart_rv, "field 'chartRv'", RecyclerView.class);
    target.classifyFlagIv = Utils.findRequiredViewAsType(source, R.id.model_board_classify_flag_iv, "field 'classifyFlagIv'", ImageView.class);
    // The classify flag layout gets no field, only a listener; its icon is bound separately as
    // classifyFlagIv, and classifyFlagLayoutView is the sole reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.model_board_classify_flag_ll, "method 'onViewClicked'");
    classifyFlagLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if already unbound. Otherwise it nulls the six fields, removes
   * the three listeners that capture target, and clears target so that a later call fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.titleNameTv = null;
    target.backIv = null;
    target.filterIv = null;
    target.chartRv = null;
    target.classifyFlagIv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    filterIvView.setOnClickListener(null);
    filterIvView = null;
    classifyFlagLayoutView.setOnClickListener(null);
    classifyFlagLayoutView = null;

    this.target = null;
  }
}
