/*
 * Binds one LoginAuthorizeBean to a swipeable row showing a name, a time span, a coloured status,
 * a range name and an overlay image. It picks the swipe actions from the status code and the
 * outer-user and manage-range flags. inflateView looks up the views and sets the name colour once,
 * so it must run before any bind. Tapping the name goes through LogClickListener, which opens
 * LogAuthorizeLoginActivity for the bean's auth password.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.AuthorizeAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.more.bean.LoginAuthorizeBean;

public class AuthorizeLoginMeHolder extends SweepViewHolder{
	private TextView nameTv;
	private TextView dateTv;
	private TextView statusTv;
	private ImageView alphaIv;
	private TextView rangeTv;

	public AuthorizeLoginMeHolder(){
		super();
	}

	@Override
	protected void inflateView() {
		nameTv = view.findViewById(R.id.authorize_login_me_item_name_tv);
		dateTv = view.findViewById(R.id.authorize_login_me_item_date_tv);
		statusTv = view.findViewById(R.id.authorize_login_me_item_status_tv);
		alphaIv = view.findViewById(R.id.authorize_login_me_item_alpha_iv);
		rangeTv = view.findViewById(R.id.authorize_login_me_item_range_tv);
		//设置颜色
		nameTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
	}

	@Override
	public void refreshView(Object... data) {
		// Both the bean and the position must be passed; with fewer than two arguments the row
		// keeps its earlier content.
		if(data.length <=1){
			return;
		}
		LoginAuthorizeBean bean = (LoginAuthorizeBean) data[0];
		int position = (int) data[1];

		String name;
		if(bean.isOuterUser()){
			name=bean.getAuthPassword();
		}else{
			name=bean.getAuthUserName();
		}
		nameTv.setText(name);
		dateTv.setText(DateUtils.convertFormat(bean.getStartTime(),"yyyy-MM-dd HH:mm")+" 至 "
				+DateUtils.convertFormat(bean.getLastTime(), "yyyy-MM-dd HH:mm"));
		statusTv.setText(bean.getStatusCh());
		statusTv.setTextColor(context.getResources().getColor(StateColorMapper.getStateColor(bean.getStatusCh())));
		rangeTv.setText(bean.getRangeChainName());
		// A fresh listener on each bind keeps the tap tied to the bean now shown, even when the
		// row is reused.
		nameTv.setOnClickListener(new LogClickListener(this,bean));
		if("4".equals(bean.getStatus())){
			alphaIv.setVisibility(View.VISIBLE);
		}else {
			alphaIv.setVisibility(View.GONE);
		}

		// Statuses 2 and 3 always offer action 10001 on the right, and add delete on the left only
		// for an outer user outside the manage range. Other statuses offer delete alone to such a
		// user unless the status is 4, and clear all actions otherwise.
		if("2".equals(bean.getStatus()) || "3".equals(bean.getStatus())){
			AuthorizeAction mforceAction = new AuthorizeAction();
			mforceAction.setAction(10001);
			if(!bean.isOuterUser() || bean.isManageRange()){
				sweepView.addRightAction(mforceAction);
			}else {
				AuthorizeAction deleteAction = new AuthorizeAction();
				deleteAction.setAction(10002);
				sweepView.addLeftAndRightAction(deleteAction,mforceAction);
			}
		}else {
			if(bean.isOuterUser() && !"4".equals(bean.getStatus()) && !bean.isManageRange()){
				AuthorizeAction deleteAction = new AuthorizeAction();
				deleteAction.setAction(10002);
				sweepView.addLeftAction(deleteAction);
			}else {
				sweepView.clearAction();
			}
		}
	}


	@Override
	protected int getResId() {
		return  R.layout.item_authorize_login_me;
	}
}
