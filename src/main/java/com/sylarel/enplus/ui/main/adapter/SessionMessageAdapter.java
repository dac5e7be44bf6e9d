/*
 * Shows each recent session as a single text row holding its content. Rows are inflated from
 * item_session_im with the activity's layout inflater and recycled through a MessageViewHolder
 * tag.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class SessionMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<RecentContact> sessions;

	public SessionMessageAdapter(Activity activity, List<RecentContact> sessions) {
		inflater = activity.getLayoutInflater();
		this.sessions = sessions;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, because its size is read directly.
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the RecentContact itself, so callers can cast the result of getItem to it.
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageViewHolder();
			// An exception during inflation is only printed and is not rethrown.
			try {
				convertView = this.inflater.inflate(R.layout.item_session_im,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.messageText = (TextView) convertView.findViewById(R.id.session_im_listitem_message_txt);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.messageText.setText(sessions.get(position).getContent());

		return convertView;
	}

	class MessageViewHolder {
		private TextView messageText;

	}
}
