/*
 * Shows a conversation as a RecyclerView list: each VoiceResult in the given list becomes one row
 * inflated from item_voice_layout, and that row's VoiceViewHolder decides how to draw it.
 */
package com.sylarel.enplus.ui.common.customview.voice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.VoiceResult;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter<VoiceViewHolder> {

    private LayoutInflater mLayoutInflater;

    private Context mContext ;

    private List<VoiceResult> mDatas ;

    public VoiceAdapter(Context context,List<VoiceResult> datas){
        this.mContext = context ;
        // The list is kept by reference, so items the owner adds appear once it calls a notify
        // method on this adapter.
        this.mDatas = datas ;
        mLayoutInflater = LayoutInflater.from(mContext) ;

    }


    @Override
    public VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_voice_layout,null) ;
        return new VoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoiceViewHolder holder, int position) {
        VoiceResult result = mDatas.get(position) ;
        holder.setData(mContext,result);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return mDatas != null ? mDatas.size() : 0 ;
    }
}
