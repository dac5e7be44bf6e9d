/*
 * Lists related trips, one row per RelationRouteBean, each showing the trip number, a start/end
 * date range, a reason text and a colored status. The head icon switches between two images
 * depending on isBindBill(). Rows are read through getRelationRoute, which getItem also uses.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.bean.RelationRouteBean;

import java.util.List;

public class RelationRouteAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RelationRouteBean> routes;

    public RelationRouteAdapter(Context context, List<RelationRouteBean> routes) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.routes = routes;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never called then.
        if (routes == null) {
            return 0;
        }
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return getRelationRoute(position);
    }

    public RelationRouteBean getRelationRoute(int position) {
        // Expects a position below getCount(); with a null list this call throws.
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelationRouteViewHolder holder = null;
        // Holder creation runs once per inflated row; later binds reuse the five views from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_relevance_route, null);
            holder = new RelationRouteViewHolder();
            holder.headImg = convertView.findViewById(R.id.relevance_route_item_head_img);
            holder.idTxt = convertView.findViewById(R.id.relevance_route_item_id_txt);
            holder.dateTxt = convertView.findViewById(R.id.relevance_route_item_date_txt);
            holder.memoTxt = convertView.findViewById(R.id.relevance_route_item_memo_txt);
            holder.statusTxt = convertView.findViewById(R.id.relevance_route_item_status_txt);
            convertView.setTag(holder);
        } else {
            holder = (RelationRouteViewHolder) convertView.getTag();
        }
        RelationRouteBean bean = getRelationRoute(position);
        holder.idTxt.setText(bean.getTripNo());
        // The two dates are joined with a slash, for example a start "X" and an end "Y" show
        // "X/Y"; a missing date prints as "null".
        holder.dateTxt.setText(bean.getTripStartDate() + "/" + bean.getTripEndDate());
        holder.memoTxt.setText(bean.getTripReasonStr());
        holder.statusTxt.setText(bean.getTripStatusCh());
        // getTripStatusColor must return a color resource id, because the value is resolved
        // through getResources().getColor rather than used as a color.
        holder.statusTxt.setTextColor(context.getResources().getColor(bean.getTripStatusColor()));
        // Both branches set the background, so a recycled row never keeps the previous trip's
        // icon.
        if (bean.isBindBill()){
            holder.headImg.setBackgroundResource(R.mipmap.icon_route_mixed);
        } else {
            holder.headImg.setBackgroundResource(R.mipmap.icon_route_unmixed);
        }
        return convertView;
    }

    static class RelationRouteViewHolder {
        ImageView headImg;
        TextView idTxt;
        TextView dateTxt;
        TextView memoTxt;
        TextView statusTxt;
    }
}
