/*
 * Inflates the service-list row and looks up its logo, name, number, time, status and select
 * views, but refreshView binds nothing, so each row shows the layout's own content.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

public class ServiceListHolder  extends SweepViewHolder{

	/**
	 * These five views are package-private, so other classes in this package can reach them
	 * directly.
	 */
	ImageView avatarIv;//logo图片
	TextView nameTv;//主体名称
	TextView numberTv;//套餐编号
	TextView timeTv;//服务时间
	TextView statusTv;//状态
	private ImageView selectImg;


	@Override
	protected void inflateView() {
		avatarIv = view.findViewById( R.id.avatar_iv );
		selectImg = view.findViewById(R.id.item_select_img);
		nameTv = view.findViewById( R.id.service_name );
		numberTv = view.findViewById( R.id.service_number );
		timeTv = view.findViewById( R.id.service_time );
		statusTv = view.findViewById( R.id.service_status );
	}


	@Override
	public void refreshView(Object... data) {

	}

	@Override
	protected int getResId() {
		return R.layout.item_my_service_list;
	}
}
