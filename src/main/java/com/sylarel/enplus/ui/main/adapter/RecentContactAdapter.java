/*
 * Shows recent chat sessions in a list and picks a view holder class for each row from the session
 * type. A row view is recycled only when its tag holder has that same class. getView always binds
 * fresh data, while bindView called with false only updates the holder's position. Holders that
 * implement IScrollStateListener are collected while they are bound. When setScrolling turns
 * scrolling off, each collected holder gets onImmutable and the set is emptied; reclaimView
 * removes a holder sooner.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;
import com.sylarel.enplus.ui.chat.ui.listener.IViewReclaimer;
import com.sylarel.enplus.ui.common.selectperson.BaseHolder;
import com.sylarel.enplus.ui.main.holder.MessageSummaryHolder;
import com.sylarel.enplus.ui.main.holder.PlainMessageSummaryHolder;
import com.sylarel.enplus.ui.main.holder.RecentContactViewHolder;
import com.sylarel.enplus.ui.main.pub.RecentContactListener;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecentContactAdapter extends BaseAdapter implements IViewReclaimer {

	private Context context;
	private List<RecentContact> sessions;
	private LayoutInflater inflater;
	private RecentContactListener listener;

	/**
	 * This is a HashSet, so a holder bound several times before scrolling stops is called back
	 * only once.
	 */
	private Set<IScrollStateListener> scrollListeners;
	private boolean scrolling;


	public RecentContactAdapter(Context context, List<RecentContact> sessions){
		this.context = context;
		this.sessions = sessions;
		inflater = LayoutInflater.from(this.context);
		scrollListeners = new HashSet<IScrollStateListener>();
	}

	@Override
	public int getCount() {
		if(sessions==null)return 0;
		return sessions.size();
	}

	public RecentContact getSession(int position){
		return sessions.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getSession(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent, true);
	}


	public View bindView(int position, View convertView, ViewGroup parent, boolean setNewData) {
		// A recycled view whose holder class differs from the one this position needs, such as a
		// Team row reused for a plain row, is replaced by a newly created view.
		if(convertView == null || convertView.getTag().getClass() != holderClassFor(position)) {
			convertView = createView(position);
		}
		RecentContactViewHolder holder = (RecentContactViewHolder) convertView.getTag();
		holder.setPosition(position);
		if (setNewData) {
			// A RuntimeException thrown while filling the holder is logged and swallowed, so the
			// row is still returned with whatever it showed before.
			try {
				holder.refreshView(getSession(position));
			} catch (RuntimeException e) {
				LogUtils.error("refresh viewholder error. " + e.getMessage());
			}
		}

		if(holder instanceof IScrollStateListener){
			scrollListeners.add((IScrollStateListener) holder);
		}
		return convertView;
	}

	public View createView(int position) {
		RecentContactViewHolder holder = null;
		try {
			// The holder class depends on the session type of this position. The view is then
			// recycled only for positions that use the same holder class.
			holder = (RecentContactViewHolder) holderClassFor(position).newInstance();
			// The holder is given the adapter before its view is built and tagged below.
			holder.setListAdapter(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		View convertView = holder.getView(inflater);
		convertView.setTag(holder);
		holder.setContext(convertView.getContext());
		return convertView;
	}

	private Class<? extends RecentContactViewHolder> holderClassFor(int position) {
		SessionTypeEnum type = sessions.get(position).getSessionType();
		// Team sessions use MessageSummaryHolder. Every other session type uses
		// PlainMessageSummaryHolder.
		if(type == SessionTypeEnum.Team)
			return MessageSummaryHolder.class;
		return PlainMessageSummaryHolder.class;
	}

	public RecentContactListener getListener() {
		return listener;
	}

	public void setListener(RecentContactListener listener) {
		this.listener = listener;
	}

	@Override
	public void reclaimView(View view) {
		if(view == null) return;
		BaseHolder holder = (BaseHolder) view.getTag();
		if(holder != null) {
			// Taking the holder out of the set means it gets no onImmutable call after it has been
			// reclaimed.
			holder.reclaim();
			scrollListeners.remove(holder);
		}
	}

	/**
	 * scroll控制
	 */
	public void setScrolling(boolean scrolling) {
		// 停止滚动时，回调immutable函数
		boolean callShutUp = this.scrolling && !scrolling;
		this.scrolling = scrolling;
		// Only a change from scrolling to not scrolling triggers the callbacks; true to true and
		// false to false do nothing.
		if(callShutUp){
			for(IScrollStateListener listener:scrollListeners){
				listener.onImmutable();
			}
			// Once the set is cleared, a holder is notified again only after it is bound anew.
			scrollListeners.clear();
		}
	}

	public boolean isScrolling(){
		return this.scrolling;
	}

}
