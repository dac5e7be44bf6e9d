/*
 * Shows medical check results in a RecyclerView, one row per ResultContent, with its name, its
 * indicator value and a coloured status label with an icon. The adapter keeps the list and the
 * context and inflates item_medical_results for each holder. At bind time it hands the item at
 * that position to the holder. The holder then picks the text, colour and icon from the check
 * status. The three status icons are loaded once in the constructor and shared by every row.
 */
package com.sylarel.enplus.ui.tax.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.tax.bean.MedicalResultsBean;

import java.util.List;

public class MedicalResultsAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself is kept, and getItemCount and onBindViewHolder read it directly, so
     * it must not be null.
     */
    private List<MedicalResultsBean.ResultContent> contents;
    private Context context;
    private LayoutInflater inflater;
    private Drawable normalDrawable;
    private Drawable riskDrawable;
    private Drawable warningDrawable;

    public MedicalResultsAdapter(Context context, List<MedicalResultsBean.ResultContent> contents) {
        this.context  = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
        // Loaded once here and reused for each bind, so every row with the same status shows the
        // same Drawable object.
        normalDrawable = context.getResources().getDrawable(R.mipmap.shuiwu_zc);
        riskDrawable = context.getResources().getDrawable(R.mipmap.shuiwu_fengxian);
        warningDrawable = context.getResources().getDrawable(R.mipmap.shuiwu_yujing);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_medical_results,parent , false);
        return new ItemHolder(view) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder)holder).bind(position, contents.get(position));
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_indicators)
        TextView mTvIndicators;

        @BindView(R.id.tv_state)
        TextView mTvState;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }

        /**
         * Chooses the label from getCheckStatus: 2 gives the risk text in C20, 3 gives the warning
         * text in Z19, and any other value, such as 0 or 1, gives the normal text in Z12.
         */
        private void bind(int position,MedicalResultsBean.ResultContent content){

            mTvName.setText(content.getField());
            // The check index is appended after a fixed prefix, so an index of 12 shows as that
            // prefix followed by 12.
            mTvIndicators.setText("指标值为"+content.getCheckIndex());
            switch (content.getCheckStatus()){
                //存在风险
                case 2:
                    mTvState.setText("存在风险");
                    mTvState.setTextColor(ResourceUtils.getColor(context,R.color.C20));

                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // they are set to its minimum size first; with empty bounds the icon would not
                    // appear.
                    riskDrawable.setBounds(0, 0, riskDrawable.getMinimumWidth(), riskDrawable.getMinimumHeight());
                    mTvState.setCompoundDrawables(null, null, riskDrawable, null);
                    break;
                //预警提示
                case 3:
                    mTvState.setText("预警提示");
                    mTvState.setTextColor(ResourceUtils.getColor(context,R.color.Z19));
                    warningDrawable.setBounds(0, 0, warningDrawable.getMinimumWidth(), warningDrawable.getMinimumHeight());
                    mTvState.setCompoundDrawables(null, null, warningDrawable, null);
                    break;
                default:
                    mTvState.setText("正常");
                    mTvState.setTextColor(ResourceUtils.getColor(context,R.color.Z12));
                    normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
                    mTvState.setCompoundDrawables(null, null, normalDrawable, null);
                    break;
            }

        }
    }
}
