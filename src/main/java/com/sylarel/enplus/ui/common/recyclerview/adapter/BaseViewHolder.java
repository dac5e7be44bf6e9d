package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // Inflates with attachToRoot false, so RecyclerView can attach the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected <T extends View> T findView(@IdRes int resId) {
        return itemView.findViewById(resId);
    }

    public Context getInstance() {
        return itemView.getContext();
    }

    /**
     * 对外部调用的绑定数据入口
     * @param model
     * @param position
     */
    public void bindItem(M model, int position) {

        // Subclasses such as the slide holder override bindItem to run work before onBind.
        onBind(model,position);

    }
    /**
     * Fills the row with the model. Subclasses override this or {@link #bind}; by default it
     * hands over to {@link #bind}.
     */
    public void onBind(M model, int position) {
        bind(model, position);
    }

    /** Fills the row with the model (for subclasses that override this rather than onBind). */
    public void bind(M model, int position) {
    }


}
