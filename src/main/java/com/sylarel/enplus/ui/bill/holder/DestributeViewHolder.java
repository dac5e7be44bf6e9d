/*
 * Shows one person in a distribution list: avatar, name, rank and a tag whose style depends on the
 * propose type. bind stores the row data and installs fresh delete and content click listeners,
 * each holding that data and the adapter listener. Those listeners send their clicks through the
 * single-click aspect before reporting to the adapter listener.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.adapter.DestributeAdapter;
import com.sylarel.enplus.ui.bill.bean.DestributeData;

public class DestributeViewHolder extends RecyclerView.ViewHolder{

    private ImageView headIv;
    private TextView nameTv,postTv,tagTv;
    private ImageView deleteIv;
    private LinearLayout contentLayout;

    private DestributeData data;

    /**
     * Looks up every child view once, so bind only sets values and never searches the layout.
     */
    public DestributeViewHolder(View view){
        super(view);
        headIv = view.findViewById(R.id.destribute_item_head_iv);
        deleteIv = view.findViewById(R.id.destribute_item_delete_iv);
        nameTv = view.findViewById(R.id.destribute_item_name_tv);
        postTv = view.findViewById(R.id.destribute_item_post_tv);
        tagTv = view.findViewById(R.id.destribute_item_tag_tv);
        contentLayout = view.findViewById(R.id.destribute_item_content_layout);
    }

    /**
     * Every call replaces both click listeners, so a recycled holder reports the newly bound data
     * rather than the row it showed before.
     */
    public void bind(DestributeData data, DestributeAdapter.DestributeListener listener){
        this.data = data;
        nameTv.setText(data.getName());
        postTv.setText(data.getRankName());
        // The name is passed along with the logo, so the loader gets both an image source and a
        // name for a letter avatar.
        ImageLoader.loadLetterAvatar(BaseApplication.getContext(),data.getUserLogo(),data.getName(),headIv);

        // Only the exact type "000" gets the first background, colour and text; any other value,
        // including null, falls to the second style.
        if ("000".equals(data.getProposeType())) {      //决策阵
            tagTv.setBackgroundResource(R.drawable.skin_shape_a1_10_bg);
            tagTv.setTextColor(ResourceUtils.getColor(BaseApplication.getContext(),R.color.Z18));
            tagTv.setText("决策");
        }else{
            tagTv.setBackgroundResource(R.drawable.skin_shape_c11_stroke_a1_10_bg);
            tagTv.setTextColor(ResourceUtils.getColor(BaseApplication.getContext(),R.color.A1));
            tagTv.setText("参与");
        }

        // The icon is hidden when deletion is not allowed, but its listener is still attached.
        deleteIv.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);
        deleteIv.setOnClickListener(new DestributeDeleteClickListener(this,listener,data));
        contentLayout.setOnClickListener(new DestributeContentClickListener(this,listener,data));
    }

    /**
     * Returns the data from the last bind, or null if bind has not run yet.
     */
    public DestributeData getData(){
        return data;
    }
}
