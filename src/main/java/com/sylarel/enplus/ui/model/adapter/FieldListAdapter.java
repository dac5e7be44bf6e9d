/*
 * Shows a list of field rows, each drawn by a new ProgressFieldHolder whose type depends on edit
 * right and on sub-progress settings of the container's field bean. getView hands every row to
 * buildRow, which builds the holder view, fills it from the row map and the field's show content,
 * and records it in scrollListeners. reclaimView drops a holder from that set, and setEditable
 * empties the set after calling onImmutable on each member when the adapter turns read-only. Model
 * info and field attributes are read once from the GlobalModelProvider in the constructor and
 * shared by every holder.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;
import com.sylarel.enplus.ui.chat.ui.listener.IViewReclaimer;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.selectperson.BaseHolder;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.holder.ProgressFieldHolder;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.Refreshable;
import com.sylarel.enplus.ui.model.pub.SubHolderType;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FieldListAdapter extends BaseAdapter implements IViewReclaimer {
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String,Object>> rows;
	private boolean editable;
	private SweepMoveDelegate sweepDelegate;
	/**
	 * Passed to each holder built afterwards, and only when it is non-null, so holders built while
	 * it is null never receive setParams2.
	 */
	private String params2;

	/**
	 * Handed to each ProgressFieldHolder when it is constructed, so it reaches only holders built
	 * after setAdapterListener has been called.
	 */
	private Refreshable adapterListener;
	private ViewContainer viewContainer;
	private Set<IScrollStateListener> scrollListeners;//用于回收滚动监听，回收

	/**
	 * Both values are taken from the provider once in the constructor and are not read again, so
	 * later changes on the provider are not seen here.
	 */
	private ModelInfo modelInfo;
	private List<ModelFieldBean> fieldAttrs;

	public FieldListAdapter(Context context, List<Map<String, Object>> rows, ViewContainer viewContainer, GlobalModelProvider globalModelProvider) {
		this.context = context;
		this.rows = rows;
		inflater = LayoutInflater.from(this.context);
		this.viewContainer = viewContainer;
		scrollListeners = new HashSet<>();
		modelInfo = globalModelProvider.getGlobalModelInfo();
		fieldAttrs = globalModelProvider.getGlobalfieldAttr();
	}

	public void setRows(List<Map<String, Object>> rows) {
		this.rows = rows;
	}

	public void setParams2(String params2) {
		this.params2 = params2;
	}

	public int getCount() {
		// A null row list counts as empty, so setRows(null) shows no rows.
		if(rows == null){
			return 0;
		}
		return rows.size();
	}

	public Object getItem(int position) {
		return getRow(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when setRows
		// replaces the list.
		return position;
	}

	public Map<String, Object> getRow(int position) {
		return rows.get(position);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildRow(position, convertView, parent, true);
	}

	public View buildRow(int position, View convertView, ViewGroup parent, boolean isRefresh) {
		// A new holder view is built on every call, and the passed convertView is replaced rather
		// than reused.
		convertView = createHolderView(position);
		ProgressFieldHolder holder = (ProgressFieldHolder) convertView.getTag();
		holder.setPosition(position);
		if(params2 != null) {
			holder.setParams2(params2);
		}
		// With isRefresh false the holder is not filled with row data, but it is still tracked as
		// a scroll listener below.
		if(isRefresh)
			holder.refreshView(getRow(position), viewContainer.getFieldBean().getShowContent(), hasTextTag(),position);
		// Tracking lets setEditable and reclaimView reach every holder that is still on screen.
		if(holder instanceof IScrollStateListener){
			scrollListeners.add((IScrollStateListener) holder);
		}
		return convertView;
	}

	/**
	 * 回收item视图
	 */
	@Override
	public void reclaimView(View view) {
		if(view == null) {
			return;
		}
		BaseHolder holder = (BaseHolder) view.getTag();
		if(holder != null){
			holder.reclaim();
			// Removing the holder here keeps the set from holding holders whose views have been
			// reclaimed.
			scrollListeners.remove(holder);
		}
	}

	public void setEditable(boolean editable) {
		// Only a change from true to false counts; enabling, or setting false again, just stores
		// the flag.
		boolean becameReadOnly = this.editable && !editable;
		this.editable = editable;
		if(becameReadOnly) {
			//置为不可编辑了，清除内存
			for (IScrollStateListener listener : scrollListeners) {
				listener.onImmutable();
			}
			scrollListeners.clear();
		}
	}

	public boolean isEditable() {
		return editable;
	}

	public View createHolderView(int position) {
		SlideViewHolder holder = null;
		try {
			// Edit right picks the EDIT_ or NOEDIT_ family. Inside each family, sub progress with
			// the related date field in the show content gives CONNDATE, no sub progress gives
			// NOPROGRESS, and sub progress without that date field gives NOCONNDATE; only CONNDATE
			// and NOCONNDATE pass the sub-progress index, otherwise it stays -1. Example: edit
			// right on, sub progress on, date field absent from show content gives
			// EDIT_NOCONNDATE.
			if(viewContainer.isEditRight()){
				SubHolderType holderType;
				int subProcessIndex = -1;
				if(viewContainer.getFieldBean().isSubInProgress() && hasRelatedField(viewContainer.getFieldBean().getSubInProgressField())){
					holderType = SubHolderType.EDIT_CONNDATE;
					subProcessIndex = viewContainer.getFieldBean().getSubInProgressIndex(); //显示几个子进度条
				}else if(!viewContainer.getFieldBean().isSubInProgress() || hasRelatedField(viewContainer.getFieldBean().getSubInProgressField())){
					holderType = SubHolderType.EDIT_NOPROGRESS;
				}else{
					holderType = SubHolderType.EDIT_NOCONNDATE;
					subProcessIndex = viewContainer.getFieldBean().getSubInProgressIndex(); //显示几个子进度条
				}
				holder = new ProgressFieldHolder(context, modelInfo,fieldAttrs, holderType, subProcessIndex, adapterListener);
			}else{
				SubHolderType holderType;
				int subProcessIndex = -1;
				if(viewContainer.getFieldBean().isSubInProgress() && hasRelatedField(viewContainer.getFieldBean().getSubInProgressField())){
					holderType = SubHolderType.NOEDIT_CONNDATE;
					subProcessIndex = viewContainer.getFieldBean().getSubInProgressIndex(); //显示几个子进度条
				}else if(!viewContainer.getFieldBean().isSubInProgress() || hasRelatedField(viewContainer.getFieldBean().getSubInProgressField())){
					holderType = SubHolderType.NOEDIT_NOPROGRESS;
				}else{
					holderType = SubHolderType.NOEDIT_NOCONNDATE;
					subProcessIndex = viewContainer.getFieldBean().getSubInProgressIndex(); //显示几个子进度条
				}
				holder = new ProgressFieldHolder(context, modelInfo, fieldAttrs, holderType, subProcessIndex, adapterListener);
			}
			holder.setParams(viewContainer.isEditRight() ? "true" : "false");
			holder.setAdapter(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The holder is stored as the view's tag so that buildRow and reclaimView can get it back
		// from the view alone.
		View child = holder.getView(inflater);
		child.setTag(holder);
		holder.setContext(child.getContext());
		return child;
	}

	/**
	 * 判断进度条关联字段的关联日期字段是否在显示内容中
	 */
	private boolean hasRelatedField(String relatedField) {
		// Goes from the field name to its bean, then from the bean's related-date id to that
		// field's info, and matches that field's name against the "field" entry of each
		// show-content row. Returns false when model info is null, the named field is unknown, the
		// show content is null or empty, or the related-date field cannot be found.
		if(modelInfo != null) {
			ModelBaseInfo modelBaseInfo = modelInfo.getFieldInfo(relatedField);
			if(modelBaseInfo != null) {
				ModelFieldBean field = modelBaseInfo.getFieldBean();
				ModelBaseInfo baseInfo = modelInfo.getFieldInfoById(field.getRelatedDate());
				List<Map<String, Object>> subRows = viewContainer.getFieldBean().getShowContent();
				if (subRows == null || subRows.isEmpty()) {
					return false;
				}
				for (Map<String, Object> subRow : subRows) {
					if(baseInfo != null && baseInfo.getFieldBean().getField().equals(subRow.get("field"))) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * True only when the model has a field named "name" whose bean has the text-add-tag flag set;
	 * the result is passed to every row refresh.
	 */
	private boolean hasTextTag() {
		ModelBaseInfo nameFieldInfo;
		if(modelInfo == null || (nameFieldInfo = modelInfo.getFieldInfo("name")) == null)
			return false;
		return nameFieldInfo.getFieldBean().isTextAddTag();
	}


	public void setSweepDelegate(SweepMoveDelegate sweepDelegate) {
		this.sweepDelegate = sweepDelegate;
	}

	public void setAdapterListener(Refreshable adapterListener) {
		this.adapterListener = adapterListener;
	}
}
