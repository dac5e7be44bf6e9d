/*
 * Lists server entries held as string maps with keys such as name, ip, port, select and http, and
 * lets the user pick https or http for each row with a spinner. Each bind writes the label and
 * shows the tag icon only for the selected entry. It colours the entry named 正式环境 blue. The
 * spinner is set from the stored preference for the selected entry and from the map for any other
 * entry. A spinner choice is written back into that row's map under the http key.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	private List<Map<String, String>> items;
	private int blackColor;
	private int blueColor;
	/**
	 * Spinner positions follow this order: 0 is https and 1 is http.
	 */
	private List<String> protocols;

	public ServerListAdapter(Context context, List<Map<String, String>> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		blackColor = context.getResources().getColor(R.color.black);
		blueColor = context.getResources().getColor(R.color.blue);

		protocols = new ArrayList<String>();
		protocols.add("https");
		protocols.add("http");
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerViewHolder holder = null;
		if (convertView == null) {
			holder = new ServerViewHolder();
			convertView = inflater.inflate(R.layout.item_server, null);
			holder.tagIcon = (ImageView) convertView
					.findViewById(R.id.bill_common_ds_item_tag_img);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.bill_common_ds_item_content_txt);
			holder.protocolSpinner = (Spinner) convertView.findViewById(R.id.item_sp);

			convertView.setTag(holder);
		} else {
			holder = (ServerViewHolder) convertView.getTag();
		}

		final Map<String, String> server = items.get(position);
		String serverName = StrUtils.safeString(server.get("name"));
		// With a non-empty port the label reads name(ip:port); otherwise it reads name(ip).
		if (!"".equals(StrUtils.safeString(server.get("port")))) {
			holder.contentText.setText(serverName
					+ "(" + StrUtils.safeString(server.get("ip")) + ":"+StrUtils.safeString(server.get("port"))+")");
		} else {
			holder.contentText.setText(serverName
					+ "(" + StrUtils.safeString(server.get("ip")) + ")");
		}
		String isSelect = StrUtils.safeString(server.get("select"));

		if (isSelect == null || !"true".equals(isSelect)) {
			holder.tagIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.tagIcon.setVisibility(View.VISIBLE);
		}

		if ("正式环境".equals(serverName)) {
			holder.contentText.setTextColor(blueColor);
		} else {
			holder.contentText.setTextColor(blackColor);
		}

		// A new ArrayAdapter is set on every bind, so the spinner always lists the two protocols
		// in the fixed order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, protocols);
		holder.protocolSpinner.setAdapter(adapter);

		String proto = null;
		if(isSelect != null && "true".equals(isSelect)){
			// For the selected entry the protocol comes from the saved http preference, with an
			// empty string as the default.
			proto = (String) PreferenceUtils.getParam(context, "http", "");
		}else{
			proto = StrUtils.safeString(server.get("http"));
		}
		// Any value other than http, the empty default included, selects position 0, which is
		// https.
		if("http".equals(proto)){
			holder.protocolSpinner.setSelection(1);
		}else{
			holder.protocolSpinner.setSelection(0);
		}

		// The listener is replaced on each bind and holds this position's map, so a recycled row
		// writes into the entry it now shows.
		holder.protocolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				server.put("http", protocols.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		holder.protocolSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the spinner still handles it and
				// opens as usual.
				return false;
			}
		});

		return convertView;

	}

	class ServerViewHolder {
		private ImageView tagIcon;
		private TextView contentText;
		private Spinner protocolSpinner;
	}

}
