/*
 * Binds one ShareBean row of a share-permission list: the row name, an expand arrow for parent
 * rows, and "show" and "required" checkboxes. refreshView rebuilds the row on every call, so it
 * clears each listener before setting the checkboxes and attaches new listeners afterwards. The
 * arrow's click handler flips open flags on the parent and on the run of child rows that follow it
 * in the shared list, then asks the adapter to redraw, which sends each row back through
 * refreshView. Checkbox changes are written into the bean and reported to
 * ISharePermissionListener.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ShareBean;
import com.sylarel.enplus.ui.model.pub.ISharePermissionListener;

import java.util.List;

public class SharePermissionHolder extends SweepViewHolder {

	private ViewGroup permissionLayout;

	private TextView nameText;

	private ImageView arrowImage;

	private CheckBox showCheck,requiredCheck;

	@Override
	protected void inflateView() {
		permissionLayout = view.findViewById(R.id.item_share_premiss);
		nameText = view.findViewById(R.id.name_tv);
		showCheck = view.findViewById(R.id.show_tv);
		requiredCheck = (CheckBox) view.findViewById(R.id.need_tv);
		arrowImage = view.findViewById(R.id.name_im);
	}

	@Override
	public void refreshView(Object... values) {
		// Only emptiness is checked, yet indexes 0 to 4 are read, so callers must pass five
		// values: the bean, its list position, the full list, the listener and the editable flag.
		if (values != null && values.length > 0) {
			final ShareBean share = (ShareBean) values[0];
			final int position = (int) values[1];
			final List shareList = (List) values[2];
			final ISharePermissionListener listener = (ISharePermissionListener) values[3];
			boolean editable = (boolean) values[4];//可否编辑字段显示/必填
			if (share != null) {
				this.view.setVisibility(View.VISIBLE);
				if (share.isSubParent() || share.isSubSubParent()) {
					arrowImage.setVisibility(View.VISIBLE);
				} else {
					arrowImage.setVisibility(View.GONE);
				}
				// Child rows get full height only while their level is open; a closed child stays
				// in the list but is shrunk to one pixel high.
				if (share.isSub() || share.isSubSub()) {
					if ((share.isSub() && share.isSubOpen())
							|| (share.isSubSub() && share.isSubSubOpen())) {
						ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,//这里的布局参数是他父类的
								ViewGroup.LayoutParams.WRAP_CONTENT);
						view.setLayoutParams(lp);
						permissionLayout.setBackgroundColor(context.getResources().getColor(R.color.C24));
					} else {
						ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,//这里的布局参数是他父类的
								ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.height = 1;
						view.setLayoutParams(lp);
						permissionLayout.setBackgroundColor(context.getResources().getColor(R.color.C26));
					}
				} else {
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,//这里的布局参数是他父类的
							ViewGroup.LayoutParams.WRAP_CONTENT);
					view.setLayoutParams(lp);
					permissionLayout.setBackgroundColor(context.getResources().getColor(R.color.C26));
				}
				nameText.setText(share.getName());
				// Listeners are removed first so the setChecked calls below do not fire listeners
				// left from an earlier binding and write into the wrong bean.
				arrowImage.setOnClickListener(null);
				showCheck.setOnCheckedChangeListener(null);
				requiredCheck.setOnCheckedChangeListener(null);
				if("mWorkflowLog".equals(share.getField()))
				{
					requiredCheck.setVisibility(View.INVISIBLE);
				}else{
					requiredCheck.setVisibility(View.VISIBLE);
				}
				// Both flags are inverted: isShow 0 and requrein "0" mean checked.
				if (share.getIsShow() == 0){
					showCheck.setChecked(true);
				}else {
					showCheck.setChecked(false);
				}
				if ("0".equals(share.getRequrein())){
					requiredCheck.setChecked(true);
				}else {
					requiredCheck.setChecked(false);
				}

				//可否编辑字段显示/必填
				if("0".equals(share.getFileRequrein()) ||!editable){
					requiredCheck.setEnabled(false);
				}else{
					requiredCheck.setEnabled(true);
				}
				if(!editable){
					showCheck.setEnabled(false);
				}else{
					showCheck.setEnabled(true);
				}

				if (share.isSubOpen() && share.isSubParent()) {
					arrowImage.setImageResource(R.drawable.a00_04_xx_up);
				} else if (share.isSubSubOpen() && share.isSubSubParent()) {
					arrowImage.setImageResource(R.drawable.a00_04_xx_up);
				} else {
					arrowImage.setImageResource(R.drawable.a00_04_xx_down);
				}

				arrowImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A first-level parent walks forward from the next row and stops at the
						// first row that is neither sub nor sub-sub; closing also closes the
						// sub-sub rows in that run. A parent at 3, children at 4 and 5 and a
						// top-level row at 6 changes only rows 4 and 5.
						if (share.isSubParent()) {
							share.setSubOpen(!share.isSubOpen());
							for (int i = position + 1; i < shareList.size(); i++) {
								ShareBean bean = (ShareBean) shareList.get(i);
								if (bean.isSub() || bean.isSubSub()) {
									bean.setSubOpen(share.isSubOpen());
									if (!share.isSubOpen()) {
										bean.setSubSubOpen(false);
									}
								} else {
									break;
								}
							}
						}
						if (share.isSubSubParent()) {
							share.setSubSubOpen(!share.isSubSubOpen() ? true : false);
							for (int i = position + 1; i < shareList.size(); i++) {
								ShareBean bean = (ShareBean) shareList.get(i);
								if (bean.isSubSub()) {
									bean.setSubSubOpen(share.isSubSubOpen());
								} else {
									break;
								}
							}
						}
						adapter.notifyDataSetChanged();
					}
				});
				showCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// A required field must stay shown: unchecking is undone, and this
						// setChecked(true) fires the listener once more, which again returns early
						// without notifying.
						if ("0".equals(share.getRequrein())){
							share.setIsShow(0);
							showCheck.setChecked(true);
							return;
						}
						if (isChecked){
							share.setIsShow(0);
						}else {
							share.setIsShow(1);
						}
						listener.checkChangeShow();
					}
				});
				requiredCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// That setChecked runs the show listener, which sees requrein already "0"
						// and returns without calling checkChangeShow.
						if (isChecked){
							share.setRequrein("0");
							share.setIsShow(0);
							showCheck.setChecked(true);
						}else {
							share.setRequrein("1");
						}
						listener.checkChangeRequired();
					}
				});
			}else {
				this.view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected int getResId() {
		return R.layout.item_share_premiss_list;
	}
}
