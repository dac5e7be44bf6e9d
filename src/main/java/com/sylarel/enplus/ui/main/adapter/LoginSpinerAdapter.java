/*
 * Lists saved login records in a dropdown, each row showing the account, a letter avatar and a
 * delete icon. A tap on the delete icon reaches LoginSpinerItemClickListener, which tells the
 * registered OnItemDeleteListener the row position and then calls removeItem. The last row gets
 * the bottom-shaped background and all others the middle one.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.LoginRecordBean;

import java.util.List;

public class LoginSpinerAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference and changed in place by removeItem; null counts as
     * empty.
     */
    private List<LoginRecordBean> records;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so the row click listener can call it; may stay null.
     */
    OnItemDeleteListener listener;

    public LoginSpinerAdapter(Context context, List<LoginRecordBean> itemList) {
        this.context = context;
        this.records = itemList;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Position must be valid; later records shift down by one, and the refresh rebinds rows so
     * each delete icon gets its new position.
     */
    public void removeItem(int position) {
        this.records.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public LoginRecordBean getRecord(int position) {
        return records.get(position);
    }

    /**
     * Inflates a new row each call, ignoring convertView; with 3 records, position 2 equals
     * getCount()-1 and gets the bottom background.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView =  inflater.inflate(R.layout.item_window_login_spiner, null);

        LinearLayout backgroundLayout = (LinearLayout) itemView.findViewById(R.id.login_spiner_item_layout);
        ImageView headView = (ImageView) itemView.findViewById(R.id.login_spiner_item_img);
        TextView useridView = (TextView) itemView.findViewById(R.id.login_spiner_item_txt);
        ImageView deleteView = (ImageView) itemView.findViewById(R.id.login_spiner_item_delete_img);

        LoginRecordBean bean = getRecord(position);
        useridView.setText(StrUtils.toText((Object) bean.getAccount()));
        ImageLoader.loadLetterAvatar(context, bean.getUserLogo(), bean.getAccount(), headView);
        Resources resources;
        int backgroundId;
        if (position == getCount() - 1) {
            resources = context.getResources();
            backgroundId = R.drawable.shape_login_spiner_bottom;
        } else {
            resources = context.getResources();
            backgroundId = R.drawable.shape_login_spiner_middle;
        }
        backgroundLayout.setBackground(resources.getDrawable(backgroundId));
        deleteView.setOnClickListener(new LoginSpinerItemClickListener(LoginSpinerAdapter.this, position));
        return itemView;
    }

    /**
     * Receives the row position before the record at it is removed.
     */
    public interface OnItemDeleteListener {
        public void onItemDelete(int pos);
    }
}
