/*
 * Connects a SwitchViewDialog to its inflated layout. The constructor looks up each required view,
 * stores it in the dialog's fields, and routes clicks on the five clickable views through
 * debounced listeners to onViewClicked. References to those five views are kept here so unbind can
 * detach their listeners. unbind then clears both the dialog's fields and its own, and must be
 * called at most once.
 */
package com.sylarel.enplus.ui.task.customviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SwitchViewDialog_ViewBinding<T extends SwitchViewDialog> implements Unbinder {
    protected T target;
    /**
     * Each of these five fields holds one clickable view. They are set in the constructor and
     * cleared in unbind after the listener is removed.
     */
    private View view2131297577;
    private View view2131297580;
    private View view2131300870;
    private View view2131300873;
    private View view2131300881;

    @UiThread
    public SwitchViewDialog_ViewBinding(final T target, View view) {
        this.target = target;
        target.calendarIv = Utils.findRequiredViewAsType(view, R.id.task_calendar_iv, "field 'calendarIv'", ImageView.class);
        View calendarLayout = Utils.findRequiredView(view, R.id.task_calendar_layout, "field 'switchCalendar' and method 'onViewClicked'");
        target.switchCalendar = Utils.castView(calendarLayout, R.id.task_calendar_layout, "field 'switchCalendar'", LinearLayout.class);
        this.view2131300870 = calendarLayout;
        calendarLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupIv = Utils.findRequiredViewAsType(view, R.id.task_group_iv, "field 'groupIv'", ImageView.class);
        View groupLayout = Utils.findRequiredView(view, R.id.task_group_layout, "field 'groupCalendar' and method 'onViewClicked'");
        target.groupCalendar = Utils.castView(groupLayout, R.id.task_group_layout, "field 'groupCalendar'", LinearLayout.class);
        this.view2131300873 = groupLayout;
        groupLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupLv = Utils.findRequiredViewAsType(view, R.id.task_group_lv, "field 'groupLv'", ListView.class);
        target.listIv = Utils.findRequiredViewAsType(view, R.id.task_list_iv, "field 'listIv'", ImageView.class);
        View listLayout = Utils.findRequiredView(view, R.id.task_list_layout, "field 'listCalendar' and method 'onViewClicked'");
        target.listCalendar = Utils.castView(listLayout, R.id.task_list_layout, "field 'listCalendar'", LinearLayout.class);
        this.view2131300881 = listLayout;
        listLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.dialogTitleNameTv = Utils.findRequiredViewAsType(view, R.id.dialog_titleName_tv, "field 'dialogTitleNameTv'", TextView.class);
        // Cancel and confirm have no field on the dialog, so only their listener and the kept
        // reference are set.
        View cancelView = Utils.findRequiredView(view, R.id.dialog_cancel_tv, "method 'onViewClicked'");
        this.view2131297577 = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View confirmView = Utils.findRequiredView(view, R.id.dialog_confirm_tv, "method 'onViewClicked'");
        this.view2131297580 = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target first guards against a second unbind: the first call sets it to null, so
        // a repeat call throws IllegalStateException.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.calendarIv = null;
        target.switchCalendar = null;
        target.groupIv = null;
        target.groupCalendar = null;
        target.groupLv = null;
        target.listIv = null;
        target.listCalendar = null;
        target.llContent = null;
        target.dialogTitleNameTv = null;
        // Each listener is removed before its reference is dropped, so these views stop calling
        // back into the dialog after unbinding.
        this.view2131300870.setOnClickListener(null);
        this.view2131300870 = null;
        this.view2131300873.setOnClickListener(null);
        this.view2131300873 = null;
        this.view2131300881.setOnClickListener(null);
        this.view2131300881 = null;
        this.view2131297577.setOnClickListener(null);
        this.view2131297577 = null;
        this.view2131297580.setOnClickListener(null);
        this.view2131297580 = null;
        this.target = null;
    }
}
