/*
 * Lists attendance records in a ListView, one row per SignDetailBean, each with a status icon, the
 * status name, a date, weekday and time line, and a bill status text. getView reuses recycled rows
 * through the ExceptionViewHolder kept in the view's tag. Tapping the status text of a row that
 * has a main id goes to ExceptionClickListener. Its onClick hands a closure to SingleClickAspect,
 * and performClick reports the row's bean to the ExceptionItemListener set with
 * setItemClickListener.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.util.List;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignExceptionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<SignDetailBean> records;
    /**
     * Must be set before a row with a main id is tapped, since performClick calls it without
     * checking it.
     */
    ExceptionItemListener itemClickListener;

    public SignExceptionListAdapter(Context context, List<SignDetailBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.records = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        if (records != null) {
            if (records.size() <= 0) {
                return 0;
            }
            return records.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView reads records directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExceptionViewHolder holder;
        if (convertView == null) {
            holder = new ExceptionViewHolder();
            convertView = inflater.inflate(R.layout.sign_exception_item, null);
            holder.icon = convertView.findViewById(R.id.sign_exception_iv);
            holder.name = convertView.findViewById(R.id.sign_exception_name_tv);
            holder.time = convertView.findViewById(R.id.sign_exception_tv);
            holder.statusText = convertView.findViewById(R.id.sign_exception_status_tv);
            holder.divider = convertView.findViewById(R.id.sign_exception_item_line);
            // Storing the holder in the tag lets a recycled view skip the findViewById lookups on
            // its next use.
            convertView.setTag(holder);
        }else {
            holder = (ExceptionViewHolder) convertView.getTag();
        }
        SignDetailBean bean = records.get(position);
        // Status codes "2", "3", "5", "11" and "12" each get their own icon; any other code, null
        // included, falls through to the last icon.
        if ("2".equals(bean.getStatus())) {
            holder.icon.setBackgroundResource(R.mipmap.a10_chid);
        }else if ("3".equals(bean.getStatus())) { //早退
            holder.icon.setBackgroundResource(R.mipmap.a10_zaot);
        }else if ("5".equals(bean.getStatus())) { //未打卡
            holder.icon.setBackgroundResource(R.mipmap.a10_weidk);
        }else if ("11".equals(bean.getStatus())) { //异常
            holder.icon.setBackgroundResource(R.mipmap.a10_yic);
        }else if ("12".equals(bean.getStatus())) { //旷工
            holder.icon.setBackgroundResource(R.mipmap.a10_kuangg);
        }else {
            holder.icon.setBackgroundResource(R.mipmap.a10_tuog);
        }
        holder.name.setText(bean.getStatusName());

        String time = bean.getRecordTime();
        // Only an empty string falls back to the work time; the chosen value is passed to
        // DateUtils with the patterns MM-dd and HH:mm and to getWeekdayOf, and the three parts are
        // joined by two spaces.
        if ("".equals(time)) {
            time = bean.getWorkTime();
        }
        String date = DateUtils.convertDateList(time, "MM-dd");
        String week = DateUtils.getWeekdayOf(time, "");
        String  t= DateUtils.convertDateList(time, "HH:mm");
        holder.time.setText(date + "  " + week + "  " + t);
        // An empty bill status and the codes "003" and "008" all show the deal-state name in the
        // same colour; any other code shows BillOperaAction's text for it, coloured through
        // StateColorMapper by its node status.
        if ("".equals(bean.getBillStatus())) {
            holder.statusText.setText(bean.getIsDealName());
            holder.statusText.setTextColor(ResourceUtils.getColor(context, R.color.bill_process_agree));
        }else {
            if ("003".equals(bean.getBillStatus()) || "008".equals(bean.getBillStatus())) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.bill_process_agree));
                holder.statusText.setText(bean.getIsDealName());
            }else {
                holder.statusText.setText(BillOperaAction.getStatusStr(bean.getBillStatus()));
                holder.statusText.setTextColor(ResourceUtils.getColor(context, StateColorMapper.getStateColor(BillOperaAction.getNodeStatusCh(bean.getBillStatus()))));
            }
        }
        // The last row hides its divider, and every other row shows it again, because a recycled
        // view may have been the last row before.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // 点击事件设置
        if (!"".equals(bean.getMainId())) {
            // Rows without a main id get no click listener; a recycled view has its earlier listener
            // cleared.
            holder.statusText.setOnClickListener(new ExceptionClickListener(this, bean));
        } else {
            holder.statusText.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Static, so it holds the adapter explicitly; the bean is fixed at bind time, and each getView
     * call gives the row a new listener.
     */
    static class ExceptionClickListener implements View.OnClickListener {

        final SignExceptionListAdapter adapter;
        final SignDetailBean bean;
        ExceptionClickListener(SignExceptionListAdapter sela, SignDetailBean SignDetailBean) {
            adapter = sela;
            bean = SignDetailBean;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            try {
                // Builds a join point for this call from the shared static part, packs this
                // listener, the view and that join point into an ExceptionClickClosure, and passes
                // it to the SingleClickAspect instance.
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                SingleClickAspect.aspectOf().arountJoinPoint(new ExceptionClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow never returns, because it throws; the throw here only gives the method a
                // terminating statement.
                throw rethrow(throwable);
            }
        }

        /** Rethrows any Throwable, checked ones included, without wrapping it. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Describes onClick's signature; it is built once when the class loads and is shared by
         * every click.
         */
        private static JoinPoint.StaticPart onClickStaticPart;

        static {
            Factory factory = new Factory("SignExceptionListAdapter.java", ExceptionClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                    "com.sylarel.enplus.ui.attendance.adapter.SignExceptionListAdapter$ExceptionClickListener", "android.view.View", "v", "", "void"), 0);
        }

        /** The click body, run by the SingleClick aspect. */
        static final void performClick(ExceptionClickListener listener, View v, JoinPoint joinPoint) {
            // Reports the bean captured when the row was bound, not one looked up by position.
            listener.adapter.itemClickListener.onRecordClick(listener.bean);
        }
    }

    public void setItemClickListener(ExceptionItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Implemented by the host to act on a tapped record.
     */
    public interface ExceptionItemListener{
        void onRecordClick(SignDetailBean bean);
    }

    class ExceptionViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView statusText;
        private View divider;
    }
}
