/*
 * Shows mailbox contacts that match a search in a ListView, each row with a name, an account and a
 * letter avatar. Every occurrence of the current keyword in the name and account is colored.
 * setData swaps the list and keyword together and refreshes, so highlighting uses the keyword that
 * produced the list. Rows are recycled through a SearchPersonHolder stored as the view's tag.
 */
package com.sylarel.enplus.ui.mailbox.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPersonAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String,Object>> items;
	private String keyword;
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public SearchPersonAdapter(Context context, List<Map<String,Object>> items, String keyword) {
		this.context = context;
		this.items = items;
		this.keyword = keyword;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setData(List<Map<String,Object>> items, String keyword) {
		this.items = items;
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	/**
	 * Returns the row map from the backing list itself; a position outside the list throws from
	 * List.get.
	 */
	public Map<String,Object> getItemAt(int position) {
		Map<String,Object> item = items.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchPersonHolder holder;
		// A row is inflated only when no recycled view is offered; the holder kept in the tag
		// saves repeated findViewById lookups.
		if (convertView == null) {
			holder = new SearchPersonHolder();
			convertView = inflater.inflate(R.layout.item_mail_search_person, null);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.item_attachment_file_type_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.item_mail_name_tv);
			holder.accountTv = (TextView) convertView.findViewById(R.id.item_mail_account_tv);
			convertView.setTag(holder);
		} else {
			holder = (SearchPersonHolder) convertView.getTag();
		}
		Map<String,Object> item = getItemAt(position);
		holder.nameTv.setText(highlightKeyword(StrUtils.toSafeString(item.get("mailName"))));
		holder.accountTv.setText(highlightKeyword(StrUtils.toSafeString(item.get("mailAccount"))));
		// The avatar is generated from the name text, with an empty first argument.
		ImageLoader.loadLetterAvatar(context, "", StrUtils.toSafeString(item.get("mailName")), holder.iconIv);
		return convertView;
	}

	// 将文本中与关键字匹配的部分标为高亮色
	private SpannableString highlightKeyword(String text) {
		SpannableString spannableString = new SpannableString(text);
		// Pattern.quote makes the keyword match literally, so characters such as "." or "+" are
		// not regex operators; the keyword must not be null. Example: keyword "li" on "lili"
		// matches at 0–2 and 2–4, and each match gets its own span.
		Pattern p = Pattern.compile(Pattern.quote(keyword));
		Matcher m = p.matcher(spannableString);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			// Each match needs a new span object, because setting the same instance again would
			// move it instead of adding a second range.
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					ResourceUtils.getColor(context, R.color.Z7));
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match out of the
			// highlight.
			spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	class SearchPersonHolder {
		private ImageView iconIv;
		private TextView nameTv;
		private TextView accountTv;
	}

}
