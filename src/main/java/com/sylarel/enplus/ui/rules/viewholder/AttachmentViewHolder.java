/*
 * RecyclerView holder for an attachment row that finds its type icon and name text views once, at
 * construction, so binding code can set them through the public fields.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

public class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIv;
    public TextView nameTv;
    public AttachmentViewHolder(View itemView) {
        super(itemView);
        typeIv = itemView.findViewById(R.id.rules_attachment_type_iv);
        nameTv = itemView.findViewById(R.id.rules_attachment_name_tv);
    }
}
