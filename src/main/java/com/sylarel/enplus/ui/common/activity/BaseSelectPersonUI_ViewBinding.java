/*
 * Wires a person-picker screen's views into the target's fields and sends taps on the back, cancel
 * and both confirm views and on the existing-contacts row to target.onClick. unbind then undoes
 * all of it. The constructor runs once, with the inflated layout as source. Each required lookup
 * throws if the id is missing or the view has another type. unbind clears every field and listener
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.MaxWidthHorizontalScrollView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

/**
 * Butter Knife binding for BaseSelectPersonUI (and the person pickers built on it): the title
 * bar, search, path and chip rows, both lists with their refresh layouts and the error view; taps
 * on back, close, confirm and the existing-contacts row go to onClick.
 */
public class BaseSelectPersonUI_ViewBinding<T extends BaseSelectPersonUI> implements Unbinder {
  /**
   * Kept so unbind can clear the target's fields. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;
  /**
   * The five clickable views are held here, apart from the target's fields, because unbind nulls
   * those fields before it removes the listeners and still needs the views.
   */
  private View viewbackIv;
  private View viewcancelIv;
  private View viewsureTv;
  private View viewsureIv;
  private View viewselectContactTeamLayout;

  /**
   * Must run on the main thread, since it sets listeners on views.
   */
  @UiThread
  public BaseSelectPersonUI_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler. It is found first as a plain
    // View so it can be saved for unbind, then castView checks its type for the field.
    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.title_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.select_person_data_layout, "field 'dataLayout'", LinearLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
    // The description string goes into the exception message if the id is not in the layout,
    // naming both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    viewbackIv = view;
    // Butter Knife's debouncing listener keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five handlers call the same onClick with the tapped view, so the target tells them
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    viewcancelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_sure_tv, "field 'sureTv' and method 'onClick'");
    target.sureTv = Utils.castView(view, R.id.title_sure_tv, "field 'sureTv'", TextView.class);
    viewsureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onClick'");
    target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    viewsureIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.select_person_search_edit, "field 'searchEdit'", EditText.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.select_person_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_person_select_layout, "field 'selectLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.select_person_scroll, "field 'scrollView'", MaxWidthHorizontalScrollView.class);
    // The existing-contacts row is a LinearLayout, yet it is bound as clickable like the title
    // buttons.
    view = Utils.findRequiredView(source, R.id.item_select_contact_team, "field 'selectContactTeamLayout' and method 'onClick'");
    target.selectContactTeamLayout = Utils.castView(view, R.id.item_select_contact_team, "field 'selectContactTeamLayout'", LinearLayout.class);
    viewselectContactTeamLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.select_person_top_layout, "field 'searchLayout'", LinearLayout.class);
    // Content and search each have their own refresh layout and list, so the screen can switch
    // between browsing and search results without rebuilding either.
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.select_person_content_refresh, "field 'contentRefresh'", PullToRefreshLayout.class);
    target.searchRefresh = Utils.findRequiredViewAsType(source, R.id.select_person_search_refresh, "field 'searchRefresh'", PullToRefreshLayout.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.select_person_content_lv, "field 'contentLv'", ListView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.select_person_search_lv, "field 'searchLv'", ListView.class);
    target.vTitleLine = Utils.findRequiredViewAsType(source, R.id.v_title_line, "field 'vTitleLine'", View.class);
    target.contentErrorLayout = Utils.findRequiredViewAsType(source, R.id.data_content_errorLayout, "field 'contentErrorLayout'", DataErrorView.class);
    target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
  }

  /**
   * A subclass binding that overrides unbind must call super, or these fields and listeners stay
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed bind cleared nothing, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.dataLayout = null;
    target.titleTxt = null;
    target.backIv = null;
    target.cancelIv = null;
    target.sureTv = null;
    target.sureIv = null;
    target.searchEdit = null;
    target.pathLayout = null;
    target.selectLayout = null;
    target.scrollView = null;
    target.selectContactTeamLayout = null;
    target.searchLayout = null;
    target.contentRefresh = null;
    target.searchRefresh = null;
    target.contentLv = null;
    target.searchLv = null;
    target.vTitleLine = null;
    target.contentErrorLayout = null;
    target.operationView = null;

    // The anonymous listeners capture target, so removing them stops views that outlive the screen
    // from keeping it in memory.
    viewbackIv.setOnClickListener(null);
    viewbackIv = null;
    viewcancelIv.setOnClickListener(null);
    viewcancelIv = null;
    viewsureTv.setOnClickListener(null);
    viewsureTv = null;
    viewsureIv.setOnClickListener(null);
    viewsureIv = null;
    viewselectContactTeamLayout.setOnClickListener(null);
    viewselectContactTeamLayout = null;

    // Cleared last, so that the null check above catches any later call.
    this.target = null;
  }
}
