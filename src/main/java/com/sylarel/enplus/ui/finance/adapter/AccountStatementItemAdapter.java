/*
 * Fills a grid of statement entries: each cell shows an icon found by resource name and the
 * entry's name. A tapped entry is reported to the ValueSelectedCallback set by
 * setItemClickListener. Each bind attaches a new ItemClickListener that holds this adapter and the
 * bound bean. Its onClick does not call the callback itself: it builds an AspectJ join point and
 * passes it, with the listener and the view, to SingleClickAspect. onClickBody holds the code that
 * reaches the callback.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.bean.AccountStatementItemBean;

import java.util.List;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AccountStatementItemAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<AccountStatementItemBean> items;
    /**
     * Package-private so onClickBody can read it at tap time; a listener set after binding is
     * still the one called.
     */
    ValueSelectedCallback<AccountStatementItemBean> itemClickListener;

    public AccountStatementItemAdapter(Context context, List<AccountStatementItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_menu_data, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AccountStatementItemBean bean = items.get(position);
        // The drawable is looked up by name, so an icon value "x" gives the name
        // "a02_02_04_report_x".
        viewHolder.menuLogoIv.setBackgroundResource(ResourceUtils.getResourceId("a02_02_04_report_" + bean.getIcon()));
        viewHolder.menuNameTv.setText(bean.getName());

        // The listener captures this bean, so a recycled cell reports the entry that was bound to
        // it last.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, bean));
    }

    public void setItemClickListener(ValueSelectedCallback<AccountStatementItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_logo_iv)
        ImageView menuLogoIv;
        @BindView(R.id.menu_name_tv)
        TextView menuNameTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reports the statement bound to this row. Calls go through SingleClickAspect so repeated taps are filtered.
     */
    static class ItemClickListener implements View.OnClickListener {
        /**
         * Describes onClick once per class, so each click only has to create a JoinPoint from this
         * shared static part.
         */
        private static JoinPoint.StaticPart clickJoinPoint;
        final AccountStatementItemAdapter adapter;
        final AccountStatementItemBean bean;

        static {
            // Runs once when the class loads. The signature text names onClick with a single View
            // parameter named v and a void return, matching the method below.
            Factory factory = new Factory("AccountStatementItemAdapter.java", ItemClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.adapter.AccountStatementItemAdapter$ItemClickListener", "android.view.View", "v", "", "void"), 1);
        }

        ItemClickListener(AccountStatementItemAdapter adapter, AccountStatementItemBean bean) {
            this.adapter = adapter;
            this.bean = bean;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // The join point records this listener as both this and target, and the view as its
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                // The array carries the listener, the view and the join point together into the
                // closure handed to the aspect.
                SingleClickAspect.aspectOf().arountJoinPoint(new AccountStatementClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // arountJoinPoint declares Throwable. sneakyThrow rethrows that throwable
                // unchanged, checked or not, without onClick having to declare it.
                throw sneakyThrow(throwable);
            }
        }

        static final void onClickBody(ItemClickListener listener, View v, JoinPoint joinPoint) {
            // Calls onValueSelected with the bean this listener was built for.
            listener.adapter.itemClickListener.onValueSelected(listener.bean);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
