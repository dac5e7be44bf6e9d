/*
 * A text-only variant of the stock-check row that uses the same layout as the icon holder.
 * inflateView hides the head and status images, shows the content layout and colors the top line,
 * once per holder. refreshView fills the name, the location name and a status word from the row
 * map, all in the same text color. It applies the same optional move flag to the white background.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class TakeStockViewHolder extends SweepViewHolder {

	private TextView content1Tv;
	private TextView content2Tv;
	private TextView content3Tv;
	private LinearLayout contentLayout;
	private ImageView headIv;
	private ImageView imageIv;
	private View topLine;

	@Override
	protected void inflateView() {
		headIv = (ImageView) view.findViewById(R.id.take_stock_list_item_head_iv);
		content1Tv = (TextView) view.findViewById(R.id.take_stock_list_item_content_tv1);
		content2Tv = (TextView) view.findViewById(R.id.take_stock_list_item_content_tv2);
		content3Tv = (TextView) view.findViewById(R.id.object_list_item_content_tv3);
		contentLayout = (LinearLayout) view.findViewById(R.id.object_list_item_content);
		imageIv = (ImageView) view.findViewById(R.id.take_stock_list_item_img);
		topLine = view.findViewById(R.id.top_line);
		// These visibility and color settings are made once at inflation and never changed by
		// refreshView, so every bind of this holder keeps them.
		headIv.setVisibility(View.GONE);
		imageIv.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		topLine.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.L5));
	}

	@Override
	protected int getResId() {
		return R.layout.take_stock_list_item_layout;
	}

	@Override
	public void refreshView(Object... obj) {
		if (obj == null || obj.length <= 0) {
			return;
		}
		// Reads "locationName" where the icon variant reads "resourceName"; the "name" and
		// "goodsStatus" keys are the same.
		Map<String,Object> dataMap = (Map<String, Object>) obj[0];
		content1Tv.setText(StrUtils.toSafeString(dataMap.get("name")));
		content2Tv.setText(StrUtils.toSafeString(dataMap.get("locationName")));
		// The colors are set on every bind, so the row's text color does not depend on what a
		// recycled view showed before.
		content1Tv.setTextColor(ResourceUtils.getColor(context,R.color.Z24));
		content2Tv.setTextColor(ResourceUtils.getColor(context,R.color.Z24));
		String status = StrUtils.toSafeString(dataMap.get("goodsStatus"));
		// Status "3" shows "在柜" and "4" shows "离柜"; any other value clears the text of a
		// recycled row.
		if("3".equals(status)){
			content3Tv.setText("在柜");
			content3Tv.setTextColor(ResourceUtils.getColor(context,R.color.Z24));
		}else if("4".equals(status)){
			content3Tv.setText("离柜");
			content3Tv.setTextColor(ResourceUtils.getColor(context,R.color.Z24));
		}else{
			content3Tv.setText("");
		}
		// Example: arguments (map) or (map, true) paint the row white, while (map, false) leaves
		// whatever background the view already had.
		if(obj.length > 1){
			boolean isMove = (boolean) obj[1];
			if(isMove){
				view.setBackgroundColor(ResourceUtils.getColor(context,R.color.white));
			}
		}else{
			view.setBackgroundColor(ResourceUtils.getColor(context,R.color.white));
		}
	}

}
