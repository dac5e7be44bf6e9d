/*
 * Binds the approval history of one bill to list rows, one BillProcessBean per row, and reuses row
 * views through a ViewHolder kept in each row's tag. getView builds one of two layouts. A
 * merge-sign row opens MergeSignActivity when tapped. A normal row's labels, delegate mark,
 * signature, copy-to grid and date follow the bean's flags. The sign and notice icons work as an
 * accordion: a tap clears both flags on every bean, sets one, then rebinds the list. The click
 * listeners read the adapter's context, business key and bill type directly.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.ScrollGridView;

import java.util.List;

/**
 * 审批适配器
 **/
public class BillProcessAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BillProcessBean> beans;
    Context context;
    String businessKey;
    String billType;
    /**
     * Row that scrollToPending selects. It keeps its last value when no pending row is found, and
     * is 0 on a new adapter.
     */
    int selectedPosition = 0;
    /**
     * The list reference is stored as is, and the toggle handlers change its beans in place.
     */
    public BillProcessAdapter(Context context, List<BillProcessBean> beans, String businessKey, String billType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.businessKey = businessKey;
        this.billType = billType;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the list does not apply the root's layout params.
            convertView = inflater.inflate(R.layout.item_bill_process, null);
            viewHolder.headImg = convertView.findViewById(R.id.bill_process_item_head_img);
            viewHolder.circleImg = convertView.findViewById(R.id.bill_process_item_circle_img);
            viewHolder.nameText = convertView.findViewById(R.id.bill_process_item_name_txt);
            viewHolder.dateText = convertView.findViewById(R.id.bill_process_item_date_txt);
            viewHolder.processText = convertView.findViewById(R.id.bill_process_item_process_txt);
            viewHolder.memoText = convertView.findViewById(R.id.bill_process_item_memo_txt);
            viewHolder.signLayout = convertView.findViewById(R.id.bill_process_item_sign_layout);
            viewHolder.signImg = convertView.findViewById(R.id.bill_process_item_sign_iv);
            viewHolder.expandImg = convertView.findViewById(R.id.bill_process_item_expend_iv);
            viewHolder.noticeImg = convertView.findViewById(R.id.bill_process_item_notice_iv);
            viewHolder.notifyGrid = convertView.findViewById(R.id.gridview);
            viewHolder.noticeLayout = convertView.findViewById(R.id.bill_process_item_notice_layout);
            viewHolder.delegateImg = convertView.findViewById(R.id.bill_process_item_delegate_iv);
            viewHolder.delegateText = convertView.findViewById(R.id.bill_process_item_delegate_txt);
            viewHolder.addNoticeLayout = convertView.findViewById(R.id.bill_process_item_add_notice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets every view it uses, visible or gone, because a recycled row still shows
        // the state of the bean it last bound.
        final BillProcessBean bean = beans.get(position);
        //合并审批签名的特殊样式处理
        if (bean.isMergeSign()) {
            viewHolder.nameText.setText(bean.getNodeName());
            viewHolder.memoText.setOriginalText("分支开始到分支结束");
            viewHolder.expandImg.setImageResource(R.mipmap.a00_04_xyd1);
            viewHolder.expandImg.setVisibility(View.VISIBLE);
            viewHolder.signLayout.setVisibility(View.GONE);
            viewHolder.processText.setVisibility(View.GONE);
            viewHolder.dateText.setVisibility(View.GONE);
            viewHolder.circleImg.setBackgroundResource(bean.getProcessIcon());
            ImageLoader.loadImage(context,R.mipmap.a02_01_qtzyyd,viewHolder.headImg);
            viewHolder.memoText.setVisibility(View.VISIBLE);
            viewHolder.delegateImg.setVisibility(View.GONE);
            viewHolder.delegateText.setVisibility(View.GONE);
            viewHolder.noticeImg.setVisibility(View.GONE);
            viewHolder.noticeLayout.setVisibility(View.GONE);
            viewHolder.addNoticeLayout.setVisibility(View.GONE);
            // The whole row opens the merge-sign screen. Other rows clear the row listener.
            convertView.setOnClickListener(new MergeSignClickListener(this, bean));
            return convertView;
        } else {
            // Removes a merge-sign listener left on a recycled row. setClickable(false) is needed
            // because setting a listener had made the row clickable.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            viewHolder.nameText.setText(bean.getNameStr());
            //代理的标志
            if (bean.isPendTask()) {
                // The delegate mark shows only for a pending task with a non-empty owner name;
                // owner X shows as "X代理".
                if (!"".equals(bean.getOwnerName())) {
                    viewHolder.delegateText.setText(bean.getOwnerName()+"代理");
                    viewHolder.delegateText.setVisibility(View.VISIBLE);
                    viewHolder.delegateImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.delegateImg.setVisibility(View.GONE);
                    viewHolder.delegateText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.delegateImg.setVisibility(View.GONE);
                viewHolder.delegateText.setVisibility(View.GONE);
            }
            
            // On a signature approval the expand icon shows only when there is a signature URL.
            // The signature panel is hidden here, but the toggle block below sets its final state.
            if (bean.isSignApproval()) {
                viewHolder.expandImg.setVisibility(View.VISIBLE);
                viewHolder.signLayout.setVisibility(View.GONE);
                String signUrl = StrUtils.toStr((Object) bean.getSignUrl());
                if (!TextUtils.isEmpty(signUrl)) {
                    // A value that starts with http, which also covers https, is loaded as it is.
                    // Any other value is added after the logged-in user's attachment image base.
                    if (signUrl.startsWith("https") || signUrl.startsWith("http"))
                        ImageLoader.loadPlaceholderImage(context, signUrl, R.mipmap.default_no_picture, viewHolder.signImg);
                    else
                        ImageLoader.loadPlaceholderImage(context, UserSession.getUserInfo().getAttachmentImgUrl() + signUrl, R.mipmap.default_no_picture, viewHolder.signImg);
                } else {
                    viewHolder.expandImg.setVisibility(View.GONE);
                }

                // A non-empty node name labels the row, and the suggestion goes in the fold text.
                // With an empty node name, isSupplyApproval decides: "0" shows the 补充意见 label with
                // the suggestion; any other value, null included, hides both.
                String statusName = bean.getNodeName();
                if (!"".equals(statusName)) {
                    viewHolder.memoText.setOriginalText(bean.getSuggestStr());
                    viewHolder.memoText.setVisibility(View.VISIBLE);
                    viewHolder.processText.setText(statusName);
                    viewHolder.processText.setVisibility(View.VISIBLE);
                } else if ("0".equals(bean.getIsSupplyApproval()) == false) {
                    viewHolder.processText.setVisibility(
                            View.GONE);
                    viewHolder.memoText.setVisibility(
                            View.GONE);
                } else {
                    viewHolder.processText.setText("补充意见");
                    viewHolder.processText.setVisibility(
                            View.VISIBLE);
                    viewHolder.memoText.setOriginalText(bean.getSuggestStr());
                    viewHolder.memoText.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.expandImg.setVisibility(View.GONE);
                viewHolder.signLayout.setVisibility(View.GONE);

                // With no node name, a value other than "0" puts the suggestion itself in
                // processText and hides memoText. "0" gives the same 补充意见 layout as the signature
                // branch.
                if ("".equals(bean.getNodeName())) {
                    if ("0".equals(bean.getIsSupplyApproval()) == false) {
                        viewHolder.memoText.setVisibility(
                                View.GONE);
                        viewHolder.processText.setVisibility(
                                View.VISIBLE);
                        viewHolder.processText.setText(bean.getSuggestStr());
                    } else {
                        viewHolder.processText.setVisibility(View.VISIBLE);
                        viewHolder.memoText.setVisibility(View.VISIBLE);
                        viewHolder.processText.setText("补充意见");
                        viewHolder.memoText.setOriginalText(bean.getSuggestStr());
                    }
                } else {
                    viewHolder.processText.setVisibility(View.VISIBLE);
                    viewHolder.memoText.setVisibility(View.VISIBLE);
                    viewHolder.processText.setText(bean.getNodeName());
                    viewHolder.memoText.setOriginalText(bean.getSuggestStr());
                }
            }
            //抄送人
            if (bean.getNotifyRange() != null && bean.getNotifyRange().size() > 0) {
                viewHolder.noticeImg.setVisibility(View.VISIBLE);
                BillNoticeAdapter adapter = new BillNoticeAdapter(context, bean.getNotifyRange());
                viewHolder.notifyGrid.setAdapter(adapter);
                viewHolder.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noticeImg.setVisibility(View.GONE);
            }
            //修改日期
            if (bean.isDisplayDate() == false
                    && (viewHolder.processText.getVisibility() != View.VISIBLE || "补充意见".equals(viewHolder.processText.getText()) == false)) {
                viewHolder.dateText.setVisibility(View.GONE);
            } else {
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.dateText.setText(bean.getModifyTimeStr());
            }
        }

        // Only normal rows reach this point.
        ImageLoader.loadLetterAvatar(context, bean.getUserLogo(), bean.getName(), viewHolder.headImg);
        viewHolder.circleImg.setBackgroundResource(bean.getProcessIcon());

        // Overrides the earlier visibility of both panels. With neither flag set, both are hidden.
        // If the notice flag is set, the notice panel wins. Otherwise the signature panel shows.
        // After any toggle tap, at most one flag is set across all beans.
        if (bean.isNoticeShow() == false && bean.isSignShow() == false) {
            viewHolder.noticeLayout.setVisibility(View.GONE);
            viewHolder.signLayout.setVisibility(View.GONE);
        } else {
            if (bean.isNoticeShow() == false) {
                viewHolder.noticeLayout.setVisibility(View.GONE);
                viewHolder.signLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noticeLayout.setVisibility(View.VISIBLE);
                viewHolder.signLayout.setVisibility(View.GONE);
            }
        }

        // The add-approver action shows only for the current user on a process node, and never for
        // bill types 003, 004 or 008.
        if (bean.isCurrProcessUser() && bean.isNodeProcess()
                && !"003".equals(billType)
                && !"004".equals(billType)
                && !"008".equals(billType)) {
            viewHolder.addNoticeLayout.setVisibility(View.VISIBLE);
            viewHolder.addNoticeLayout.setOnClickListener(new AddApproveClickListener(this, bean));
        } else {
            viewHolder.addNoticeLayout.setVisibility(View.GONE);
        }

        viewHolder.expandImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is read before resetExpandState clears this bean too. If it were
                // read after, every tap would open the panel and none could close it. Rebinding
                // then collapses any other open row.
                boolean isSignShowRecord = !bean.isSignShow();
                resetExpandState();
                bean.setSignShow(isSignShowRecord);
                notifyDataSetChanged();
            }
        });

        viewHolder.noticeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same accordion toggle, applied to the notice flag.
                boolean isSignShowRecord = !bean.isNoticeShow();
                resetExpandState();
                bean.setNoticeShow(isSignShowRecord);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    //将审批列表滚动到待审批的地方
    public void scrollToPending(ListView listView) {
        // Selects the first bean whose status is "000" and stops there.
        if(beans == null) return;
        for(int i=0; i<beans.size();i++) {
            BillProcessBean bean = beans.get(i);
            if(bean.getStatus().equals("000")) {
                selectedPosition = i;
                break;
            }
        }
        // new Handler() binds to the calling thread's Looper, so the caller needs one, usually the
        // main thread. Posting runs setSelection in a later message, not right away.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(selectedPosition);
            }
        });
    }

    /**
     * View references looked up once when a row is inflated, then reused when the row is recycled.
     */
    static class ViewHolder {
        private ImageView headImg;
        private ImageView circleImg;
        private TextView nameText;
        private TextView dateText;
        private TextView processText;
        private FoldTextView memoText;
        private LinearLayout signLayout;
        private ImageView signImg;
        private ImageView expandImg;
        private ImageView noticeImg;
        private ScrollGridView notifyGrid;
        private LinearLayout noticeLayout;
        private ImageView delegateImg;
        private TextView delegateText;
        private LinearLayout addNoticeLayout;
    }

    /**
     * Collapses both panels on every bean, which is why callers read the toggled value before
     * calling this.
     */
    private void resetExpandState() {
        for (BillProcessBean bean : beans) {
            bean.setSignShow(false);
            bean.setNoticeShow(false);
        }
    }

}
