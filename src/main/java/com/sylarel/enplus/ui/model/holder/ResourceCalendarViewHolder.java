/*
 * Binds one resource entry in a calendar list and opens that resource's detail screen when it is
 * tapped. bind stores the resource and context, and the click listener set in the constructor
 * reads them at tap time.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.pub.ModelType;

public class ResourceCalendarViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private TextView createNameText;
    private TextView dateText;
    private Context context;
    private ResourceBean resource;
    private View lineView;
    public ResourceCalendarViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.item_content_tv);
        createNameText = itemView.findViewById(R.id.item_create_name_tv);
        dateText = itemView.findViewById(R.id.item_date_tv);
        lineView = itemView.findViewById(R.id.item_line);
        // One listener per holder; it reads the resource field when clicked, so a recycled holder
        // opens whichever resource was bound last.
        itemView.setOnClickListener(new ItemClickListener());
    }

    public void bind(ResourceBean resource, Context context, boolean isLast) {
        this.context = context;
        this.resource = resource;
        nameText.setText(resource.getName());
        createNameText.setText("-" + resource.getCreateName());
        // Only use-limited resources show a time; otherwise the text is cleared so a recycled row
        // does not keep an old time.
        if(resource.isUseLimit()){
            dateText.setText(resource.getTimeHHmm());
        }else{
            dateText.setText("");
        }
        // The divider is hidden under the last item only.
        lineView.setVisibility(isLast ? View.GONE : View.VISIBLE);

    }

    class ItemClickListener implements View.OnClickListener{

        @SingleClick
        @Override
        public void onClick(View view) {
            // Opens BusinessModelActivity in DETAIL mode for the bound resource's id, using the
            // context given to bind.
            ModelActIntent intent = new ModelActIntent.Builder().setDataId(resource.getId()).setModelType(ModelType.DETAIL).build();
            BusinessModelActivity.start(context, intent);
        }
    }
}
