/*
 * Lists the signed-in user's tenants for a dialog, with a leading '全部' (all) row. Rows from 1
 * onward map to tenant index position - 1, and getItem follows the same shift. The adapter keeps
 * whatever list reference UserSession returned at construction. Rows are recycled through a
 * TenantViewHolder stored as the view tag.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.main.bean.TenantBean;

import java.util.List;

public class TenantDialogAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TenantBean> tenants;

    public TenantDialogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        tenants = UserSession.getUserInfoOrDefault().getTenantList();
    }

    /**
     * With 3 tenants the count is 4, row 0 for all and rows 1 to 3 for tenants; an empty or null
     * list gives 0, which hides the all row too.
     */
    @Override
    public int getCount() {
        // '全部'类型
        if (tenants == null) {
            return 0;
        } else if (tenants.size() == 0) {
            return 0;
        }
        return tenants.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one to line up with getView's row-to-tenant mapping; row 0 has no tenant.
        return position == 0 ? null : getTenant(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes a tenant index, not a row position; callers subtract 1 from the row first.
     */
    public TenantBean getTenant(int position) {
        return tenants.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TenantViewHolder holder;
        View itemView;
        // Only a freshly inflated view gets a holder tag; a convertView must carry one from an
        // earlier call.
        if(convertView == null) {
            holder = new TenantViewHolder();
            itemView = inflater.inflate(R.layout.item_main_tenant, null);
            holder.tagView = (ImageView) itemView.findViewById(R.id.main_tenant_item_tag_iv);
            holder.contentView = (TextView) itemView.findViewById(R.id.main_tenant_item_content_tv);

            itemView.setTag(holder);
        }else{
            holder = (TenantViewHolder) convertView.getTag();
            itemView = convertView;
        }

        if (position == 0) {
            // '全部'类型
            holder.contentView.setText("全部");
            holder.tagView.setVisibility(View.GONE);
        } else {
            TenantBean bean = getTenant(position - 1);
            holder.contentView.setText(bean.getName());
            // isAllTenant is checked for each row at bind time, so the new-tenant tag follows the
            // current session state.
            if (UserSession.getUserInfoOrDefault().isAllTenant()) {
                // 全部页面不显示新账套标签
                holder.tagView.setVisibility(View.GONE);
            } else {
                // The flag is stored per tenant under tenant_ plus the id and defaults to false,
                // so a tenant with id 7 reads the key tenant_7.
                boolean isNewTenant = (boolean) PreferenceUtils.get(context, "tenant_"+bean.getId(), false);
                if (isNewTenant) {
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
            }
        }

        return itemView;
    }

    /**
     * Caches the two child views so a recycled row skips findViewById.
     */
    class TenantViewHolder {
        private ImageView tagView;
        private TextView contentView;
    }
}
