/*
 * Lists UserTreeBean people, each row showing name, avatar, post and a checked or unchecked icon
 * taken from the bean's own isSelect flag. Tapping a row's info area runs a
 * FilterSelectClickListener, which opens that user's info screen through this adapter's context.
 * Selection state is not kept here; the beans carry it and getView only reads it.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.report_form.been.FilterSelectOptions;
import com.sylarel.enplus.ui.report_form.been.UserTreeBean;

import java.util.List;

public class FilterSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<UserTreeBean> users;
    private FilterSelectOptions filterOptions;

    /**
     * Package-private so FilterSelectClickListener can start an activity with it.
     */
    Context context;
    private OnUserSelectListener listener;
    private final int viewTypeFirst = 0;
    private final int viewTypeSecond = 1;

    private int pendingPosition;

    public FilterSelectAdapter(Context context, List<UserTreeBean> users, FilterSelectOptions filterOptions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.filterOptions = filterOptions;
    }

    /**
     * Copies into the list held since construction instead of swapping references, so that list
     * must be non-null; the identity check avoids clearing a list into itself, which would empty
     * both, so passing the same list only redraws.
     */
    public void setUsers(List<UserTreeBean> users){
        if (this.users != users) {
            this.users.clear();
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnUserSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Every row reports type 1 while two types are declared, so all recycled rows share one pool.
     */
    @Override
    public int getItemViewType(int position) {
        return viewTypeSecond;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterSelectViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag, and recycled rows reuse
        // them.
        if (convertView == null) {
            holder = new FilterSelectViewHolder();
            convertView = inflater.inflate(R.layout.item_select_person_user, null);
            holder.phoneLayout = convertView.findViewById(R.id.select_person_item_phone_layout);
            holder.infoLayout = convertView.findViewById(R.id.select_person_item_info_layout);
            holder.logoImage = convertView.findViewById(R.id.select_person_item_logo_img);
            holder.selectImage = convertView.findViewById(R.id.select_person_item_select_img);
            holder.nameText = (FoldTextView) convertView.findViewById(R.id.select_person_item_name_txt);
            holder.postText = convertView.findViewById(R.id.select_person_item_post_txt);
            convertView.setTag(holder);
        } else {
            holder = (FilterSelectViewHolder) convertView.getTag();
        }

        UserTreeBean po = users.get(position);

        holder.nameText.setOriginalText(po.getName());
        // The avatar comes from the logo URL and the name, as in the project list rows.
        ImageLoader.loadLetterAvatar(context,po.getUserLogo(),po.getName(),holder.logoImage);
        holder.postText.setText(po.getPostName());

        /**
         * 是否选中
         */
        if (po.isSelect()) {
            holder.selectImage.setBackgroundResource(R.mipmap.a00_04_duox2);
        } else {
            holder.selectImage.setBackgroundResource(R.mipmap.a00_04_duox1);
        }
        // The listener holds the bean itself, so a recycled row opens the user it currently shows.
        holder.infoLayout.setOnClickListener(new FilterSelectClickListener(this, po));

        return convertView;
    }

    class PlainViewHolder {
        private LinearLayout phoneLayout;
        private TextView nameText;
        private ImageView logoImage;
        private ImageView selectImage;
    }

    class FilterSelectViewHolder {
        private LinearLayout phoneLayout;
        private LinearLayout infoLayout;
        private ImageView logoImage;
        private ImageView selectImage;
        private FoldTextView nameText;
        private TextView postText;
    }

    /**
     * Callback type for a chosen user; setListener stores it.
     */
    public interface OnUserSelectListener {
        public void onUserSelected(UserTreeBean user);
    }
}
