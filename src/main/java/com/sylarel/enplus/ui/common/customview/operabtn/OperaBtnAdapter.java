/*
 * Feeds the grid form of OperaArcMenu. It inflates one item view per bean and binds each holder
 * with its bean, the show-names flag and the selection delegate, which the menu sets to itself.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.List;

public class OperaBtnAdapter extends RecyclerView.Adapter<OperaBtnViewHolder>{

    private Context mContext;

    private OnOperaBtnSelectDelegate mSelectListener;

    /**
     * Starts empty and is never replaced, so getItemCount is 0 rather than failing when no list is
     * given.
     */
    private List<OperaBtnBean> mData = new ArrayList<>();

    private LayoutInflater mLayoutInflater;

    private boolean isDisplayTxt;



    public OperaBtnAdapter(Context context ,List<OperaBtnBean> data ,boolean displayTxt , OnOperaBtnSelectDelegate delegate ){

        mContext = context;

        isDisplayTxt = displayTxt;

        mSelectListener = delegate;

        mLayoutInflater = LayoutInflater.from(mContext);

        if(data != null){
            // Elements are copied into this list, so later adds or removals in the caller's list
            // do not reach the grid without a new adapter.
            mData.addAll(data);
        }
    }

    @Override
    public OperaBtnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = mLayoutInflater.inflate(R.layout.item_model_operabtn, parent, false);

        return new OperaBtnViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(OperaBtnViewHolder holder, int position) {

       // The holder gets the delegate along with the bean and does its own binding.
       holder.bindData(mData.get(position),isDisplayTxt,mSelectListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


}
