/*
 * Builds the RecyclerView view holder for a home-list view type. Types owned by a passed
 * ViewTypeIdGenerator of type 31 or 14 get a chart or report-form holder, which is cached per view
 * type and handed back again on later calls. Every other type is a fixed code that the switch maps
 * to a holder class and layout. Swipeable rows are inflated, wrapped in a SlideSwitchSweep, built
 * into a holder on the wrapper's view, and then given the swipe layout; codes with no case give
 * null.
 */
package com.sylarel.enplus.ui.main.pub.home;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.main.holder.home.BillHolder;
import com.sylarel.enplus.ui.main.holder.home.BillOverHolder;
import com.sylarel.enplus.ui.main.holder.home.BillTypeItemHolder;
import com.sylarel.enplus.ui.main.holder.home.ChartHolder;
import com.sylarel.enplus.ui.main.holder.home.InvoiceHolder;
import com.sylarel.enplus.ui.main.holder.home.MagicResourceItemHolder;
import com.sylarel.enplus.ui.main.holder.home.MainMenuHolder;
import com.sylarel.enplus.ui.main.holder.home.MainMyFolderItemHolder;
import com.sylarel.enplus.ui.main.holder.home.ModelClassifyItemHolder;
import com.sylarel.enplus.ui.main.holder.home.ModelListHolder;
import com.sylarel.enplus.ui.main.holder.home.MyApplyItemHolder;
import com.sylarel.enplus.ui.main.holder.home.MyTaskHolder;
import com.sylarel.enplus.ui.main.holder.home.ObjectListItemHolder;
import com.sylarel.enplus.ui.main.holder.home.OrderHolder;
import com.sylarel.enplus.ui.main.holder.home.ResourceHolder;
import com.sylarel.enplus.ui.main.holder.home.RouteListHolder;
import com.sylarel.enplus.ui.main.holder.home.RulesItemHolder;
import com.sylarel.enplus.ui.main.holder.home.ServiceHolder;
import com.sylarel.enplus.ui.main.holder.home.SignInHolder;
import com.sylarel.enplus.ui.main.holder.home.TabsHolder;
import com.sylarel.enplus.ui.main.holder.home.TaskHolder;
import com.sylarel.enplus.ui.main.holder.home.MainTripBookItemHolder;
import com.sylarel.enplus.ui.main.holder.home.VoucherHolder;
import com.sylarel.enplus.ui.main.holder.home.contact.CommonTitleHolder;
import com.sylarel.enplus.ui.main.holder.home.contact.RecentContactHolder;
import com.sylarel.enplus.ui.main.holder.home.contact.RecentContactListHolder;
import com.sylarel.enplus.ui.main.holder.home.base.HomeMenuHolder;
import com.sylarel.enplus.ui.main.holder.home.base.NoDataHolder;
import com.sylarel.enplus.ui.main.holder.home.mail.MailBadgeHolder;
import com.sylarel.enplus.ui.main.holder.home.mail.MailListHolder;
import com.sylarel.enplus.ui.main.holder.home.notice.NoticeItemHolder;
import com.sylarel.enplus.ui.main.holder.home.notice.NoticeReceiptHolder;
import com.sylarel.enplus.ui.main.holder.home.notice.NoticeUnreadHolder;
import com.sylarel.enplus.ui.main.holder.home.report.MainReportFormItemHolder;
import com.sylarel.enplus.ui.main.holder.home.report.ReportFormNoDataHolder;
import com.sylarel.enplus.ui.main.holder.home.task.PendStateHolder;
import com.sylarel.enplus.ui.main.holder.home.task.TaskBatchApproveHolder;
import com.sylarel.enplus.ui.main.holder.home.task.TaskItemHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取tag对应的view holder
 */

public class HomeHolderFactory {

    /**
     * Report-form holders keyed by view type, created lazily by getReportFormHolder; this class
     * only ever adds to it.
     */
    Map<Integer,MainReportFormItemHolder> reportHolders;

    /**
     * Chart holders keyed by view type, created lazily by getBoardHolder.
     */
    Map<Integer,ChartHolder> boardHolders;

    /**
     * Generators are checked in the order given, and the first owning one with type 31 or 14
     * decides. Example: a type-31 generator whose first id is 3110 turns tag 3110 into a board
     * holder. An owning generator of any other type, or no owner at all, leaves the tag to the
     * switch.
     */
    public BaseViewHolder createViewHolder(ViewGroup parent, int tag, ViewTypeIdGenerator... generator) {
        // The varargs may be empty, in which case only the switch applies; null entries are
        // skipped.
        for(ViewTypeIdGenerator g : generator){
            if(g != null && g.isOwnedId(tag)){
                if(g.getType() == 31){
                    // 看板
                    return getBoardHolder(parent,tag);
                }else if(g.getType() == 14){
                    // 报表
                    return getReportFormHolder(parent,tag);
                }
            }
        }
        // Fixed codes follow; 14, 29, 31 and any other code without a case leave holder null.
        BaseViewHolder holder = null;
        switch (tag){
            case 1:
                // The shared title layout also backs codes 3, 34, 37 and 39, each with its own
                // holder class.
                holder = new HomeMenuHolder(parent,R.layout.item_main_common_title);
                break;
            case 2:
                holder = new PendStateHolder(parent,R.layout.item_main_pend_state);
                break;
            case 3:
                holder = new TaskBatchApproveHolder(parent,R.layout.item_main_common_title);
                break;
            case 4:
                // For swipe rows, the holder is built on the SlideSwitchSweep's wrapper view
                // rather than the inflated layout, and setSwipeLayout links it back to the swipe
                // view; the same three steps repeat for codes 7, 10, 15, 16, 18, 19, 28 and 33.
                SwipeActionView v = createSweepView(parent,R.layout.item_main_pend_content);
                TaskItemHolder taskItemHolder = new TaskItemHolder(v.getWrapper());
                taskItemHolder.setSwipeLayout(v);
                holder = taskItemHolder;
                break;
            case 5:
                holder = new TaskHolder(parent,R.layout.item_main_bill_approved);
                break;
            case 6:
                holder = new MainTripBookItemHolder(parent,R.layout.item_main_trip_book);
                break;
            case 7:
                // Codes 7 and 33 inflate the same layout but bind it to different holders.
                SwipeActionView v1 = createSweepView(parent,R.layout.item_main_recent_contacts);
                RecentContactHolder recentContactHolder = new RecentContactHolder(v1.getWrapper());
                recentContactHolder.setSwipeLayout(v1);
                holder = recentContactHolder;
                break;
            case 8:
                // Codes 8, 9, 25 and 26 share this layout with different holders.
                holder = new BillTypeItemHolder(parent,R.layout.item_main_bill_approve);
                break;
            case 9:
                holder = new ModelClassifyItemHolder(parent,R.layout.item_main_bill_approve);
                break;
            case 10:
                SwipeActionView v2 = createSweepView(parent,R.layout.item_main_trip_list);
                RouteListHolder routeListHolder = new RouteListHolder(v2.getWrapper());
                routeListHolder.setSwipeLayout(v2);
                holder = routeListHolder;
                break;
            case 11:
                holder = new SignInHolder(parent,R.layout.item_main_attendance);
                break;
            case 12:
                holder = new RulesItemHolder(parent,R.layout.item_main_rules);
                break;
            case 13:
                holder = new BillOverHolder(parent,R.layout.item_main_bill_over);
                break;
            case 15:
                // Code 36 uses this layout too, but builds NoticeReceiptHolder on the parent
                // without a swipe wrapper.
                SwipeActionView v9 = createSweepView(parent,R.layout.item_main_notices);
                NoticeItemHolder holder9 = new NoticeItemHolder(v9.getWrapper());
                holder9.setSwipeLayout(v9);
                holder = holder9;
                break;
            case 16:
                SwipeActionView v3 = createSweepView(parent,R.layout.item_main_bill_list_holder);
                BillHolder billHolder = new BillHolder(v3.getWrapper());
                billHolder.setSwipeLayout(v3);
                holder = billHolder;
                break;
            case 17:
                holder = new OrderHolder(parent,R.layout.item_main_trip_order);
                break;
            case 18:
                SwipeActionView v4 = createSweepView(parent,R.layout.item_main_invoice_list);
                InvoiceHolder holder3 = new InvoiceHolder(v4.getWrapper());
                holder3.setSwipeLayout(v4);
                holder = holder3;
                break;
            case 19:
                SwipeActionView v5 = createSweepView(parent,R.layout.item_main_my_task);
                MyTaskHolder taskItemHolder1 = new MyTaskHolder(v5.getWrapper());
                taskItemHolder1.setSwipeLayout(v5);
                holder = taskItemHolder1;
                break;
            case 20:
                holder = new ServiceHolder(parent,R.layout.item_main_my_service);
                break;
            case 21:
                holder = new ResourceHolder(parent,R.layout.item_main_resource_list_holder);
                break;
            case 22:
                holder = new MyApplyItemHolder(parent,R.layout.item_magic_main_my_apply);
                break;
            case 23:
                holder = new MagicResourceItemHolder(parent,R.layout.item_magic_resouce);
                break;
            case 24:
                holder = new VoucherHolder(parent, R.layout.item_voucher_main_list_layout);
                break;
            // Codes 25 and 26 fall through to one holder and layout.
            case 25:
            case 26:
                holder = new MainMenuHolder(parent,R.layout.item_main_bill_approve);
                break;
            case 27:
                holder = new ModelListHolder(parent,R.layout.item_model_list);
                break;
            case 28:
                SwipeActionView v6 = createSweepView(parent,R.layout.item_myfolder_layout);
                MainMyFolderItemHolder folderItemHolder = new MainMyFolderItemHolder(v6.getWrapper());
                folderItemHolder.setSwipeLayout(v6);
                holder = folderItemHolder;
                break;
            case 30:
                holder = new ObjectListItemHolder(parent,R.layout.item_main_theme_list);
                break;
            case 32:
                holder = new NoDataHolder(parent,R.layout.item_main_common_nodata);
                break;
            case 33:
                SwipeActionView v7 = createSweepView(parent,R.layout.item_main_recent_contacts);
                RecentContactListHolder recentContactListHolder = new RecentContactListHolder(v7.getWrapper());
                recentContactListHolder.setSwipeLayout(v7);
                holder = recentContactListHolder;
                break;
            case 34:
                holder = new CommonTitleHolder(parent,R.layout.item_main_common_title);
                break;
            case 35:
                holder = new ReportFormNoDataHolder(parent,R.layout.item_main_report_form_nodata);
                break;
            case 36:
                holder = new NoticeReceiptHolder(parent,R.layout.item_main_notices);
                break;
            case 37:
                holder = new NoticeUnreadHolder(parent,R.layout.item_main_common_title);
                break;
            case 38:
                holder = new MailListHolder(parent,R.layout.item_my_mail_item);
                break;
            case 39:
                holder = new MailBadgeHolder(parent,R.layout.item_main_common_title);
                break;
            case 40:
                holder = new TabsHolder(parent,R.layout.item_main_theme_tab);
                break;
        }
        // Null for a code the switch does not map.
        return holder;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the view itself; the new
     * SlideSwitchSweep then takes the view through bindView, and each call yields a fresh wrapper.
     */
    private SwipeActionView createSweepView(ViewGroup parent,@LayoutRes int layoutId){
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
        SwipeActionView actionView = new SlideSwitchSweep();
        actionView.bindView(v);
        return actionView;
    }

    /**
     * Returns the cached holder for this tag when one exists, so the same ChartHolder, with its
     * view, is handed out on every request for that tag; otherwise it inflates item_board_layout
     * under parent.
     */
    public ChartHolder getBoardHolder(ViewGroup parent,int tag){
        if(boardHolders == null){
            boardHolders = new HashMap<>();
        }
        ChartHolder holder;
        if(boardHolders.containsKey(tag)){
            holder = boardHolders.get(tag);
        }else{
            holder = new ChartHolder(parent,R.layout.item_board_layout);
        }
        // A newly built holder is never null, so every fresh one is stored; an existing entry is
        // left as it is.
        if(holder != null && !boardHolders.containsKey(tag)){
            boardHolders.put(tag,holder);
        }
        return holder;
    }

    /**
     * Same per-tag caching as getBoardHolder, but a new holder is given its tag through
     * loadContainerId before it is stored.
     */
    public MainReportFormItemHolder getReportFormHolder(ViewGroup parent,int tag){
        if(reportHolders == null){
            reportHolders = new HashMap<>();
        }
        MainReportFormItemHolder holder;
        if(reportHolders.containsKey(tag)){
            holder = reportHolders.get(tag);
        }else{
            holder = new MainReportFormItemHolder(parent,R.layout.item_main_report_form);
            // Runs only on creation, so each cached holder keeps the tag it was first given.
            holder.loadContainerId(tag);
        }
        if(holder != null && !reportHolders.containsKey(tag)){
            reportHolders.put(tag,holder);
        }
        return holder;
    }
}
