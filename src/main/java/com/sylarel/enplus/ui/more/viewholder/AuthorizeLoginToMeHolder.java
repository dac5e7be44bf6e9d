/*
 * Binds one LoginAuthorizeBean to a row with an avatar, a user name, a time span, a range name, an
 * overlay image and a login button, and routes button taps to an index listener. The button's
 * background and text colour are loaded once in inflateView, so refreshView only toggles its
 * visibility and listener. A tap goes through PositionClickListener, which reports the holder's
 * position to the OnIndexSelectedListener passed as the second argument.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.more.listener.OnIndexSelectedListener;
import com.sylarel.enplus.ui.more.bean.LoginAuthorizeBean;

public class AuthorizeLoginToMeHolder extends SweepViewHolder {
	private static final String TAG = "d";
	private ImageView avatarIv;
	private TextView nameTv;
	private TextView dateTv;
	private TextView loginTv;
	private ImageView alphaIv;
	private TextView rangeTv;
	private Drawable loginBackground;
	private int loginTextColor;

	public AuthorizeLoginToMeHolder(){
		super();
	}

	@Override
	protected void inflateView() {
		avatarIv = view.findViewById(R.id.authorize_login_me_item_avatar_iv);
		nameTv = view.findViewById(R.id.authorize_login_me_item_name_tv);
		dateTv = view.findViewById(R.id.authorize_login_me_item_date_tv);
		loginTv = view.findViewById(R.id.authorize_login_me_item_login_tv);
		alphaIv = view.findViewById(R.id.authorize_login_me_item_alpha_iv);
		rangeTv = view.findViewById(R.id.authorize_login_me_item_range_tv);

		loginBackground = ResourceUtils.getDrawable(getContext(), R.drawable.skin_shape_stroke_c12_10_bg);
		loginTextColor = ResourceUtils.getColor(getContext(),R.color.Z16);
		//设置颜色
		nameTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z11));
		loginTv.setBackground(loginBackground);
		loginTv.setTextColor(loginTextColor);
	}

	@Override
	public void refreshView(Object... data) {
		// Three arguments are required: the bean, the index listener and the position; with fewer
		// the row is left as it was.
		if(data.length <=2){
			return;
		}
		LoginAuthorizeBean bean = (LoginAuthorizeBean) data[0];
		OnIndexSelectedListener selectedListener = (OnIndexSelectedListener) data[1];
		int position = (int) data[2];

		nameTv.setText(bean.getUserName());
		dateTv.setText(DateUtils.convertFormat(bean.getStartTime(),"yyyy-MM-dd HH:mm")+" 至 "
				+DateUtils.convertFormat(bean.getLastTime(),"yyyy-MM-dd HH:mm"));
		rangeTv.setText(bean.getRangeChainName());
		ImageLoader.loadLetterAvatar(context,bean.getUserLogo(),bean.getUserName(), avatarIv);

		// Status 4 shows the overlay image; any other status hides it.
		if("4".equals(bean.getStatus())){
			alphaIv.setVisibility(View.VISIBLE);
		}else {
			alphaIv.setVisibility(View.GONE);
		}

		// Only status 2 shows the login button and gives it a listener; INVISIBLE keeps the
		// button's space in the layout.
		if("2".equals(bean.getStatus())){
			loginTv.setVisibility(View.VISIBLE);
			loginTv.setOnClickListener(new PositionClickListener(this,selectedListener));
		}else {
			loginTv.setVisibility(View.INVISIBLE);
		}
		// This check runs last, so a manage-range record hides the button even when its status is
		// 2.
		if(bean.isManageRange()){
			loginTv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected int getResId() {
		return R.layout.item_authorize_login_tome;
	}
}
