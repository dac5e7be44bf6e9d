/*
 * Binds a SwitchTenantBean to a row showing the tenant name, a selection mark, a tag icon for
 * tenants with several nodes and an optional divider.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.more.bean.SwitchTenantBean;

public class SwitchTenantHolder  extends SweepViewHolder {
	private ImageView selectIv, tagIv;
	private TextView nameTv;
	private View lineView;


	@Override
	protected void inflateView() {
		selectIv = view.findViewById( R.id.company_select_iv );
		tagIv = view.findViewById( R.id.company_tag_iv );
		nameTv = view.findViewById( R.id.company_name_tv );
		lineView = view.findViewById( R.id.company_line );
	}

	@Override
	public void refreshView(Object... data) {
		// A null or empty argument array leaves every view as it was.
		if(data != null && data.length > 0) {
			SwitchTenantBean bean = (SwitchTenantBean) data[0];
			nameTv.setText( bean.getName() );

			if(bean.isSelect()){
				selectIv.setVisibility( View.VISIBLE );
			}else {
				selectIv.setVisibility( View.GONE );
			}

			// The tag shows only when there is more than one node; null or a single node hides it.
			if(bean.getNodes()==null||bean.getNodes().size() <= 1) {
				tagIv.setVisibility( View.GONE );
			}else {
				tagIv.setVisibility( View.VISIBLE );
			}
			// The second argument is optional; without it the divider keeps its previous
			// visibility.
			if(data.length > 1){
				boolean isLast = (boolean) data[1];
				if(isLast) {
					lineView.setVisibility( View.VISIBLE );
				}else {
					lineView.setVisibility( View.GONE );
				}

			}


		}
	}

	@Override
	protected int getResId() {
		return R.layout.company_switch_holder_layout;
	}
}
