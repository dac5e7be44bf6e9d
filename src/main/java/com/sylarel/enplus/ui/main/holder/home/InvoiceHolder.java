/*
 * Binds one invoice entry of the home list into a row showing its date, display name, amount with
 * a yuan sign, and expense state text coloured by its state code. It also shows a check-state or
 * true-ticket badge and a head icon chosen by invoice classify. The constructor looks up every
 * child view once. bind then fills them from the InvoiceBean cast out of the node's data, and
 * skips everything when that cast gives null. Unsubmitted or unused rows also get one right-side
 * swipe action routed to the node's InvoiceMenu, and a tap on the row opens the invoice detail
 * page by id.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.InvoiceAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.invoice.activity.InvoiceInfoActivity;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.InvoiceMenu;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;

public class InvoiceHolder extends HomeItemHolder{

    private LinearLayout rootLayout;  //根布局
    private ImageView checkImage;  //是否被选中
    private ImageView headImage; //头像
    private TextView stateText; //报销状态标签
    private TextView timeText; //发票日期
    private TextView projectText; //显示名称
    private TextView amountText; //价税总额
    private ImageView checkStateImage; //查验状态
    private ImageView trueTicketImage; //是否是真票
    private ImageView alphaImage; //是否失效

    public InvoiceHolder(View itemView) {
        super(itemView);

        rootLayout = findView(R.id.root_ll);
        checkImage = findView(R.id.list_item_check_iv);
        headImage = findView(R.id.list_item_head_iv);
        stateText = findView(R.id.list_item_state);
        timeText = findView(R.id.list_item_time);
        projectText = findView(R.id.list_item_project);
        amountText = findView(R.id.list_item_amount);
        checkStateImage = findView(R.id.list_item_check_state);
        trueTicketImage = findView(R.id.list_item_true_ticket);
        alphaImage = findView(R.id.list_item_alpha_iv);
    }

    @Override
    public void bind(HomeNodeBean bean, int position) {
        super.bind(bean, position);
        // When the cast result is null the whole body is skipped, so the views keep what they last
        // showed.
        final InvoiceBean invoiceBean = castTo(bean.getData());
        if(invoiceBean != null){
            // Both overlay images are hidden on every bind; nothing in this holder turns them on.
            alphaImage.setVisibility(View.GONE);
            checkImage.setVisibility(View.GONE);

            this.timeText.setText(invoiceBean.getInvoiceDate());
            this.projectText.setText(invoiceBean.getShowName());
            // getPriceTaxTotal can return null; a null or empty amount clears the text.
            if(invoiceBean.getPriceTaxTotal() != null && !invoiceBean.getPriceTaxTotal().isEmpty()) {
                // The stored total goes through DecimalUtils.formatAmount and gets the ￥ prefix,
                // so only a non-empty string reaches the formatter.
                this.amountText.setText("￥"+DecimalUtils.formatAmount(invoiceBean.getPriceTaxTotal()));
            } else {
                this.amountText.setText("");
            }
            this.stateText.setText(invoiceBean.getExpenseStatusName());
            // The label shows the status name, while its colour comes from the status code through
            // StateColorMapper.
            this.stateText.setTextColor(ResourceUtils.getColor(getInstance(), StateColorMapper.getStateColor(invoiceBean.getExpenseStatusCh())));

            // A true ticket shows only the true-ticket badge; any other ticket shows the
            // check-state image, whose picture is picked from the check status string.
            if(invoiceBean.isTrueTicket()){
                //真票
                this.checkStateImage.setVisibility(View.GONE);
                this.trueTicketImage.setVisibility(View.VISIBLE);
            }else{
                this.checkStateImage.setVisibility(View.VISIBLE);
                this.trueTicketImage.setVisibility(View.GONE);
                // Check status "2" gets the verified icon, "5" and "4" each get their own icon,
                // and any other value, null included, falls to the unverified icon.
                if("5".equals(invoiceBean.getCheckStatus())){
                    this.checkStateImage.setImageResource(R.mipmap.a08_01_chawcp);
                }else if("4".equals(invoiceBean.getCheckStatus())){
                    this.checkStateImage.setImageResource(R.mipmap.a08_01_chaysb);
                }else if("2".equals(invoiceBean.getCheckStatus())){
                    //已验真
                    this.checkStateImage.setImageResource(R.mipmap.a08_01_chayz);
                }else{
                    //未查验
                    this.checkStateImage.setImageResource(R.mipmap.a08_01_weicy);
                }
            }
            // This test runs after the ticket branch and overrides its visibility. Classify "51"
            // and "0" to "3" show the state only for tickets that are not true tickets.
            if(!invoiceBean.isTrueTicket()&&("51".equals(invoiceBean.getInvoiceClassify()) || "1".equals(invoiceBean.getInvoiceClassify()) || "2".equals(invoiceBean.getInvoiceClassify())||
                    "3".equals(invoiceBean.getInvoiceClassify())|| "0".equals(invoiceBean.getInvoiceClassify()))){
                // Example: a non-true ticket with classify "3" keeps the badge visible, while the
                // same ticket with classify "10" hides it even though the branch above made it
                // visible.
                this.checkStateImage.setVisibility(View.VISIBLE);
            }else{
                this.checkStateImage.setVisibility(View.GONE);
            }
            // Classify picks the head icon: "0" or "1" gives the VAT icon, "2", "10", "11" or "12"
            // the paper ordinary icon, "51" or "3" the electronic ordinary icon, and anything
            // else, null included, a default icon.
            if("0".equals(invoiceBean.getInvoiceClassify()) || "1".equals(invoiceBean.getInvoiceClassify())){
                //增值税发票
                this.headImage.setImageResource(R.mipmap.a08_01_zengzsfp);
            }else if("2".equals(invoiceBean.getInvoiceClassify()) || "11".equals(invoiceBean.getInvoiceClassify()) || "12".equals(invoiceBean.getInvoiceClassify()) || "10".equals(invoiceBean.getInvoiceClassify())){
                //普票
                this.headImage.setImageResource(R.mipmap.a08_01_pupzz);
            }else if("51".equals(invoiceBean.getInvoiceClassify()) || "3".equals(invoiceBean.getInvoiceClassify())){
                //普票电子
                this.headImage.setImageResource(R.mipmap.a08_01_pupdz);
            }else{
                this.headImage.setImageResource(R.mipmap.a05_wodpj_1);
            }

            if(invoiceBean.isUnSubmit() || invoiceBean.isUnUsed()){
                // The presenter is read from the node at bind time and captured for the callback;
                // a null presenter makes swipes do nothing.
                final InvoiceMenu presenter =  getNodeItem(bean);
                InvoiceAction invoiceAction = new InvoiceAction();
                invoiceAction.setAction(10001);
                // The action code set above is passed as is; setRightActions installs this
                // InvoiceAction as the only right-side action.
                setRightActions(new SlideAction[]{invoiceAction});
                swipeLayout.setCallback(new SwipeActionCallback<InvoiceAction>() {
                    @Override
                    public void accept(InvoiceAction action) {
                        if(presenter != null) {
                            // The callback passes the tapped action together with the bean bound
                            // on this pass, so the menu acts on this invoice.
                            presenter.handleAction(action, invoiceBean);
                        }
                    }
                });
            }
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the invoice id is passed, and the detail page is started from the
                    // holder's context.
                    InvoiceInfoActivity.start(getInstance(), invoiceBean.getId());
                }
            });
        }
    }



}
