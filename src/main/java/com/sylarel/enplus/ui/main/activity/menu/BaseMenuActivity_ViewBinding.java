/*
 * Binds the view fields of a BaseMenuActivity to views found by id under a root view, and routes
 * taps on the back icon to the activity's no-argument onViewClicked. The constructor fills every
 * field at once. unbind nulls those fields, detaches the back listener and drops the target. A
 * binding therefore supports exactly one unbind: a second call finds target null and throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

public class BaseMenuActivity_ViewBinding<T extends BaseMenuActivity> implements Unbinder {
    protected T target;
    /**
     * Held apart from target.backIv because unbind nulls the activity's field before it needs this
     * view to remove the click listener.
     */
    private View backIvView;

    @UiThread
    public BaseMenuActivity_ViewBinding(final T t, View view) {
        this.target = t;
        // Each findRequired… call throws when the id is absent or the view has another type, with
        // the quoted field name in the message. Every listed id must therefore exist in the layout
        // the activity inflates.
        t.titleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'titleTv'", TextView.class);
        // Looked up as a plain View first so the one object serves both the backIv field and the
        // listener below.
        View backView = Utils.findRequiredView(view, R.id.title_back_iv, "field 'backIv' and method 'onViewClicked'");
        t.backIv = Utils.castView(backView, R.id.title_back_iv, "field 'backIv'", ImageView.class);
        this.backIvView = backView;
        // DebouncingOnClickListener drops further clicks until a runnable it posts to the view has
        // run, so a quick double tap reaches doClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The clicked view is not passed on; the activity's onViewClicked takes no
                // argument.
                t.onViewClicked();
            }
        });
        t.settingIv = Utils.findRequiredViewAsType(view, R.id.title_sure_iv, "field 'settingIv'", ImageView.class);
        t.settingTv = Utils.findRequiredViewAsType(view, R.id.title_sure_tv, "field 'settingTv'", TextView.class);
        t.arrowIv = Utils.findRequiredViewAsType(view, R.id.tv_down_arrow_iv, "field 'arrowIv'", ImageView.class);
        t.titleLayout = Utils.findRequiredViewAsType(view, R.id.tv_title_layout, "field 'titleLayout'", LinearLayout.class);
        t.dataContentLayout = Utils.findRequiredViewAsType(view, R.id.data_content_layout, "field 'dataContentLayout'", LinearLayout.class);
        t.commonTitleTv = Utils.findRequiredViewAsType(view, R.id.base_menu_common_title_tv, "field 'commonTitleTv'", TextView.class);
        t.commonMenuRv = Utils.findRequiredViewAsType(view, R.id.base_menu_common_menu_rv, "field 'commonMenuRv'", RecyclerView.class);
        t.commonMenuLayout = Utils.findRequiredViewAsType(view, R.id.base_menu_common_menu_layout, "field 'commonMenuLayout'", LinearLayout.class);
        t.allMenuRv = Utils.findRequiredViewAsType(view, R.id.base_menu_all_menu_rv, "field 'allMenuRv'", RecyclerView.class);
        t.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
        t.moveView = Utils.findRequiredViewAsType(view, R.id.base_menu_move_view, "field 'moveView'", MoveMenuView.class);
        t.commonLogoIv = Utils.findRequiredViewAsType(view, R.id.base_menu_common_logo_iv, "field 'commonLogoIv'", ImageView.class);
        t.mainBoardLayout = Utils.findRequiredViewAsType(view, R.id.base_menu_board_main_layout, "field 'mainBoardLayout'", LinearLayout.class);
        t.boardLogo = Utils.findRequiredViewAsType(view, R.id.base_menu_board_logo_iv, "field 'boardLogo'", ImageView.class);
        t.boardTitleTv = Utils.findRequiredViewAsType(view, R.id.base_menu_board_title_tv, "field 'boardTitleTv'", TextView.class);
        t.boardBackTv = Utils.findRequiredViewAsType(view, R.id.base_menu_board_back_tv, "field 'boardBackTv'", TextView.class);
        t.boardMenuRv = Utils.findRequiredViewAsType(view, R.id.base_menu_board_menu_rv, "field 'boardMenuRv'", RecyclerView.class);
        t.menuStarIv = Utils.findRequiredViewAsType(view, R.id.menu_classify_item_star_iv, "field 'menuStarIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind, or one after target was cleared, ends here.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.titleTv = null;
        t.backIv = null;
        t.settingIv = null;
        t.settingTv = null;
        t.arrowIv = null;
        t.titleLayout = null;
        t.dataContentLayout = null;
        t.commonTitleTv = null;
        t.commonMenuRv = null;
        t.commonMenuLayout = null;
        t.allMenuRv = null;
        t.rootLayout = null;
        t.moveView = null;
        t.commonLogoIv = null;
        t.mainBoardLayout = null;
        t.boardLogo = null;
        t.boardTitleTv = null;
        t.boardBackTv = null;
        t.boardMenuRv = null;
        t.menuStarIv = null;
        // Detaching the listener stops a later tap from calling into an activity whose fields are
        // now null.
        this.backIvView.setOnClickListener(null);
        this.backIvView = null;
        // Cleared last so that a repeated unbind fails at the null check at the top.
        this.target = null;
    }
}
