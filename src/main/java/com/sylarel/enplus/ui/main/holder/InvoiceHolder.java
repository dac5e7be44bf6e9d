/*
 * Binds one invoice record into a list row that can also slide to reveal an action. The flags
 * stored by setCheckMode are only read inside onBind, so they must be set before binding for them
 * to take effect. onBind fills the date, name, formatted amount and status text, colours the
 * status through StateColorMapper, and picks a check-state icon and a head icon from string codes
 * on the bean. Outside check mode it installs one right-side action whose callback forwards the
 * SlideAction and the bound position to the SlideActionListener given through setListener.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.InvoiceAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;

public class InvoiceHolder extends SwipeActionViewHolder<InvoiceBean> {

    private ImageView checkIv;
    private ImageView headIv;
    private TextView stateTv;
    private TextView timeTv;
    private TextView projectTv;
    private TextView amountTv;
    private ImageView checkStateIv;
    private ImageView trueTicketIv;
    private ImageView alphaIv;
    /**
     * checkable chooses between showing the selection icon and installing swipe actions; checked
     * picks which selection drawable is shown.
     */
    private boolean checkable;
    private boolean checked;

    /**
     * Receives swipe actions; set it before any swipe can fire, since the installed callback calls
     * it directly.
     */
    private SlideActionListener listener;

    public InvoiceHolder(View view) {
        super(view);

        // Views are looked up once per holder and reused on every bind.
        checkIv = findView(R.id.list_item_check_iv);
        headIv = findView(R.id.list_item_head_iv);
        stateTv = findView(R.id.list_item_state);
        timeTv = findView(R.id.list_item_time);
        projectTv = findView(R.id.list_item_project);
        amountTv = findView(R.id.list_item_amount);
        checkStateIv = findView(R.id.list_item_check_state);
        trueTicketIv = findView(R.id.list_item_true_ticket);
        alphaIv = findView(R.id.list_item_alpha_iv);

    }

    /**
     * Only stores the flags and redraws nothing; the row changes on its next onBind.
     */
    public void setCheckMode(boolean checkable, boolean checked) {
        this.checkable = checkable;
        this.checked = checked;
    }

    @Override
    public void onBind(InvoiceBean bean, int position) {

        // Hidden on every bind, so no earlier state of the recycled row carries over.
        alphaIv.setVisibility(View.GONE);


        if (checkable) {
            checkIv.setVisibility(View.VISIBLE);
            // The checked flag selects between the two drawables.
            checkIv.setBackground(ResourceUtils.getDrawable(getInstance(), checked ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1));
        } else {
            checkIv.setVisibility(View.GONE);
        }

        timeTv.setText(bean.getInvoiceDate());
        projectTv.setText(bean.getShowName());

        // The amount is only shown when non-empty; otherwise the text is cleared so a recycled
        // view never keeps the amount from its previous row.
        if(bean.getPriceTaxTotal() != null && !bean.getPriceTaxTotal().isEmpty()) {
            // The raw total string is passed through DecimalUtils.formatMoneyString and prefixed
            // with the yuan sign.
            amountTv.setText("¥" + DecimalUtils.formatMoneyString(bean.getPriceTaxTotal()));
        } else {
            amountTv.setText("");
        }

        stateTv.setText(bean.getExpenseStatusName());

        // The status code, not the display name, is mapped to a colour resource, which
        // ResourceUtils then resolves to a colour.
        stateTv.setTextColor(ResourceUtils.getColor(getInstance(), StateColorMapper.getStateColor(bean.getExpenseStatusCh())));

        // 是否是真实发票
        if (bean.isTrueTicket()) {
            // 是真实发票
            checkStateIv.setVisibility(View.GONE);
            // A genuine invoice shows the true-ticket marker instead of a check-state icon.
            trueTicketIv.setVisibility(View.VISIBLE);
        } else {
            checkStateIv.setVisibility(View.VISIBLE);
            trueTicketIv.setVisibility(View.GONE);
            // Codes are compared as strings with the literal first, so a null status cannot throw;
            // null or any code other than "5", "4" or "2" gets the default icon.
            if ("5".equals(bean.getCheckStatus())) {
                checkStateIv.setImageResource(R.mipmap.a08_01_chawcp);
            } else if ("4".equals(bean.getCheckStatus())) {
                checkStateIv.setImageResource(R.mipmap.a08_01_chaysb);
            } else if ("2".equals(bean.getCheckStatus())) {
                checkStateIv.setImageResource(R.mipmap.a08_01_chayz);
            } else {
                checkStateIv.setImageResource(R.mipmap.a08_01_weicy);
            }
        }
        // 是否展示查验的状态
        if (!bean.isTrueTicket() && ("51".equals(bean.getInvoiceClassify()) || "1".equals(bean.getInvoiceClassify()) || "2".equals(bean.getInvoiceClassify()) || "3".equals(bean.getInvoiceClassify())
                || "0".equals(bean.getInvoiceClassify()))) {
            // This block runs after the true-ticket branch and overrides the visibility set there.
            // Only a non-genuine invoice with one of these classifications shows the check state.
            checkStateIv.setVisibility(View.VISIBLE);
        } else {
            checkStateIv.setVisibility(View.GONE);
        }

        // 按发票分类设置图标
        if ("0".equals(bean.getInvoiceClassify()) || "1".equals(bean.getInvoiceClassify())) {
            // The head icon is picked from the classification code. For example "11" gets the same
            // icon as "2", and null or any unlisted code gets the default icon.
            headIv.setImageResource(R.mipmap.a08_01_zengzsfp);
        } else if ("2".equals(bean.getInvoiceClassify()) || "11".equals(bean.getInvoiceClassify()) || "12".equals(bean.getInvoiceClassify()) || "10".equals(bean.getInvoiceClassify())) {
            headIv.setImageResource(R.mipmap.a08_01_pupzz);
        } else if ("51".equals(bean.getInvoiceClassify()) || "3".equals(bean.getInvoiceClassify())) {
            headIv.setImageResource(R.mipmap.a08_01_pupdz);
        } else {
            headIv.setImageResource(R.mipmap.a05_wodpj_1);
        }

        // Swipe actions are only installed outside check mode. The callback reports the position
        // passed to onBind (the list's own; getAdapterPosition counts the list's header too).
        if (!checkable) {
            InvoiceAction action = new InvoiceAction();
            // Sets the action code on the single right-side action shown when the row is swiped.
            action.setAction(10001);
            setRightActions(action);

            //设置侧滑操作的回调
            swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                @Override
                public void accept(SlideAction slideAction) {
                    listener.onAction(slideAction, position);
                }
            });
        }
    }

    /**
     * Must be set before the row can be swiped, since the callback uses it without a check.
     */
    public void setListener(SlideActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the list's owner to handle an action on the row at the given position.
     */
    public interface SlideActionListener {
        void onAction(SlideAction slideAction, int position);
    }
}
