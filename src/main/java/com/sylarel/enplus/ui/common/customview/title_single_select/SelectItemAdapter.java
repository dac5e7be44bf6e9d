/*
 * Backs a RecyclerView of SelectBean rows, each showing a name and a tick icon that follows the
 * bean's selected flag. In multiple mode a tap flips that row's flag and redraws it; in single
 * mode the tapped index becomes mSelectPosition, resetStatus clears every flag and sets only that
 * one, the whole list redraws and the OnItemClickListener hears the position. The list passed in
 * is held by reference, so flags changed here are seen by whoever else holds it.
 */
package com.sylarel.enplus.ui.common.customview.title_single_select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

import java.util.ArrayList;
import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter {

    private List<SelectBean> mArrivalList;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means nothing picked yet; resetStatus leaves all flags untouched while it stays -1.
     */
    private int mSelectPosition = -1;
    private boolean isMultiple;
    private boolean needOne;

    public SelectItemAdapter(List<SelectBean> arrivalList,boolean isMultiple) {
        mArrivalList = new ArrayList<>();
        mArrivalList = arrivalList;
        this.isMultiple = isMultiple;
        if (!isMultiple) {
            // At construction mSelectPosition is still -1, so this returns early and any flags
            // preset on the beans, such as a default tick, are kept.
            resetStatus();
        }
    }


    /**
     * 适用于多选
     * 需否一定要选择项
     * @param needOne
     */
    public void setNeedOne(boolean needOne) {
        this.needOne = needOne;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrival_time, parent, false);

        return new ArrivalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ArrivalViewHolder arrivalViewHolder = (ArrivalViewHolder) holder;

        SelectBean arrivalTimeBean = mArrivalList.get(position);
        arrivalViewHolder.timeTv.setText(arrivalTimeBean.getItemName());
        arrivalViewHolder.selectIv.setVisibility(arrivalTimeBean.isSelected()? View.VISIBLE : View.INVISIBLE);
        arrivalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiple){
                    // Toggles in place: tapping a selected row deselects it, and only that row is
                    // redrawn.
                    mArrivalList.get(position).setSelected(!mArrivalList.get(position).isSelected());
                    SelectItemAdapter.this.notifyItemChanged(position);
                }else{
                    mSelectPosition = position;
                    resetStatus();
                    // Any row may have lost its tick, so the whole list is redrawn rather than one
                    // item.
                    notifyDataSetChanged();

                    // 回调点击
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });

    }

    private void resetStatus() {
        if (mArrivalList != null && mArrivalList.size() > 0) {
            // Without a picked position there is nothing to mark, and -1 would be an invalid index
            // for the get below.
            if (mSelectPosition == -1) {
                return;
            }
            for (SelectBean arrivalTimeBean : mArrivalList) {
                arrivalTimeBean.setSelected(false);
            }
            mArrivalList.get(mSelectPosition).setSelected(true);
        } else {
            return;
        }
    }

    @Override
    public int getItemCount() {
        return mArrivalList == null ? 0 : mArrivalList.size();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void initSelectPosition() {
        // Sets the index only; no bean flag is changed and no redraw happens.
        this.mSelectPosition = 0;
    }


    public List<SelectBean> getmArrivalList(){
        return mArrivalList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ArrivalViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView selectIv;

        public ArrivalViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.arrival_time_tv);
            selectIv = itemView.findViewById(R.id.arrival_time_select_iv);
        }
    }
}
