/*
 * Binds PersonBean entries to a list with two row layouts: department or company rows, and person
 * rows, chosen per item by isUserType. Each row's look follows the shared SelectPersonOptions:
 * department selection, add-sign tags, filtered ids and phone display. Taps on parts of a row go
 * to the package's click listener classes. Those classes read the context and clickListener
 * fields, which is why these fields are package-visible.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

import java.util.List;

public class SelectPersonAdapter extends BaseAdapter{

	Context context;
	PersonClickListener clickListener;
	private static final String TAG = "g";
	private LayoutInflater inflater;
	/**
	 * This is the caller's list itself, not a copy, so refreshData and addData change it in place.
	 */
	private List<PersonBean> persons;
	private SelectPersonOptions options;

	private final int ITEM_TYPE_DEPT = 0;
	private final int ITEM_TYPE_USER = 1;

	private int viewType;   //条目类型，0：部门/公司 1：人员

	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;
	private Drawable filterDrawable;



	public SelectPersonAdapter(Context context,List<PersonBean> persons,SelectPersonOptions options) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.persons = persons;
		this.options = options;

		// selectedDrawable and unselectedDrawable are loaded once here and reused for every person
		// row's checkbox.
		selectedDrawable = ResourceUtils.getDrawable(context, R.mipmap.a00_04_duox2);
		unselectedDrawable = ResourceUtils.getDrawable(context, R.mipmap.a00_04_duox1);
		filterDrawable = ResourceUtils.getDrawable(context, R.mipmap.a00_04_duox3);
	}

	/**
	 * 刷新数据
	 * @param data
	 */
	public void refreshData(List<PersonBean> data){
		// Clearing and then adding replaces the contents of the shared list, so other holders of
		// that list see the new rows too.
		persons.clear();
		persons.addAll(data);
		notifyDataSetChanged();
	}

	public void addData(List<PersonBean> data){
		persons.addAll(data);
		notifyDataSetChanged();
	}

	public void setPersonClickListener(PersonClickListener listener){
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if(persons == null){
			return 0;
		}
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id does not stay with a person when refreshData or addData
		// changes the list.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// This must equal the number of distinct values getItemViewType returns (0 and 1). The
		// list then offers a recycled convertView only to rows of the same type, and the getTag
		// casts in getView rely on that.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return persons.get(position).isUserType() ? ITEM_TYPE_USER : ITEM_TYPE_DEPT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// viewType is overwritten for each row being bound and only means something inside this
		// call.
		viewType = getItemViewType(position);
		final UserViewHolder holder;
		final DeptViewHolder deptViewHolder;
		if(viewType == ITEM_TYPE_DEPT){
			if(convertView == null){
				deptViewHolder = new DeptViewHolder();
				convertView = inflater.inflate(R.layout.item_select_person_dept_dept,null);
				deptViewHolder.selectLayout = convertView.findViewById(R.id.select_person_item_select_layout);
				deptViewHolder.nameTxt = convertView.findViewById(R.id.select_person_item_name_txt);
				deptViewHolder.logoImg = convertView.findViewById(R.id.select_person_item_logo_img);
				deptViewHolder.selectImg = convertView.findViewById(R.id.select_person_item_select_img);
				convertView.setTag(deptViewHolder);
			}else{
				deptViewHolder = (DeptViewHolder) convertView.getTag();
			}
			final PersonBean bean = persons.get(position);
			// A non-zero count is added in brackets: name Sales with count 5 shows "Sales (5)". A
			// count of 0 shows the bare name.
			if(bean.getCount()!=0){
				deptViewHolder.nameTxt.setOriginalText(bean.getName()+" ("+bean.getCount()+")");
			}else{
				deptViewHolder.nameTxt.setOriginalText(bean.getName());
			}
			//部门logo
			if ("001".equals(bean.getType())) {
				deptViewHolder.logoImg.setBackgroundResource(R.mipmap.a07_xr_bm);
			}else {
				deptViewHolder.logoImg.setBackgroundResource(R.mipmap.a07_xr_gs);
			}
			// The select area appears only when department selection is on. A selected parent
			// forces this bean to be selected, and binding never clears that, so the selection
			// stays after later binds.
			if(options.isSelectDept()){
				deptViewHolder.selectLayout.setVisibility(View.VISIBLE);

				if(bean.getParent()!=null && bean.getParent().isSelect()){
					bean.setSelect(true);
				}
				if(bean.isSelect()){
					deptViewHolder.selectImg.setBackgroundResource(R.mipmap.a00_04_duox2);
				}else{
					deptViewHolder.selectImg.setBackgroundResource(R.mipmap.a00_04_duox1);
				}
				// A new listener is attached on every bind, so a recycled row always acts on the
				// bean it now shows.
				deptViewHolder.selectLayout.setOnClickListener(new ApprovalClickListener(this, bean));
			}else{
				deptViewHolder.selectLayout.setVisibility(View.GONE);
			}

		}else {
			if(convertView == null){
				holder = new UserViewHolder();
				convertView = inflater.inflate(R.layout.item_select_person_user,null);
				holder.phoneLayout = convertView.findViewById(R.id.select_person_item_phone_layout);
				holder.infoLayout = convertView.findViewById(R.id.select_person_item_info_layout);
				holder.logoImg = convertView.findViewById(R.id.select_person_item_logo_img);
				holder.selectImg = convertView.findViewById(R.id.select_person_item_select_img);
				holder.nameTxt = convertView.findViewById(R.id.select_person_item_name_txt);
				holder.addPostTv = convertView.findViewById(R.id.select_person_item_addpost_tv);
				holder.postTxt = convertView.findViewById(R.id.select_person_item_post_txt);

				holder.alphaImg = convertView.findViewById(R.id.select_person_item_alpha_iv);

				holder.addSignLayout = convertView.findViewById(R.id.add_sign_status_layout);
				holder.addSignTagTv = convertView.findViewById(R.id.add_sign_item_tag_tv);
				convertView.setTag(holder);
			}else{
				holder = (UserViewHolder) convertView.getTag();
			}

			final PersonBean bean = persons.get(position);
			holder.nameTxt.setOriginalText(bean.getName());
			//是否借调
			if ("001".equals(bean.getReTypeId())) {
				// reTypeId 001 shows 借调, 002 shows 兼岗, and any other value, null included, hides
				// the tag. Each branch sets visibility because a recycled row still carries the
				// previous person's state.
				holder.addPostTv.setVisibility(View.VISIBLE);
				holder.addPostTv.setText("借调");
			}else if ("002".equals(bean.getReTypeId())){
				holder.addPostTv.setVisibility(View.VISIBLE);
				holder.addPostTv.setText("兼岗");
			}else {
				holder.addPostTv.setVisibility(View.GONE);
			}
			//人员头像
			ImageLoader.loadUserAvatar(context, bean.getUserLogo(), R.mipmap.a00_03_ger, bean.getName(), holder.logoImg);
			holder.postTxt.setText(bean.getPostName());

			//加签状态标签
			if (options.isDisplayAddSign()) {
				holder.addSignLayout.setVisibility(View.VISIBLE);
				bindAddSignStatus(holder,bean);
				// The tap works on persons.get(position), using the position captured at bind
				// time. otherType 000 becomes 001, and any other value, null included, becomes
				// 000. The same holder's tag is then redrawn.
				holder.addSignLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("000".equals(persons.get(position).getOtherType())) {
							persons.get(position).setOtherType("001");
						}else {
							persons.get(position).setOtherType("000");
						}
						bindAddSignStatus(holder,persons.get(position));
					}
				});
			}
			// People whose id is in the options' filter set show the overlay image instead of the
			// checkbox.
			if(options.getFilterSelect().contains(bean.getId())){
				holder.alphaImg.setVisibility(View.VISIBLE);
				holder.selectImg.setVisibility(View.GONE);
			}else{
				holder.alphaImg.setVisibility(View.GONE);
				holder.selectImg.setVisibility(View.VISIBLE);
				holder.selectImg.setImageDrawable(bean.isSelect() ? selectedDrawable : unselectedDrawable);
			}
			// The avatar tap opens that person's info through PersonInfoClickListener.
			holder.logoImg.setOnClickListener(new PersonInfoClickListener(this, bean));

			// The phone area needs both the options flag and the person's own showPhone flag;
			// otherwise it is hidden.
			if(options.isDisplayMobile() && bean.isShowPhone()){//显示电话
				holder.phoneLayout.setVisibility(View.VISIBLE);
				holder.phoneLayout.setOnClickListener(new CallClickListener(this, bean));
			}else{
				holder.phoneLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * 绑定加签状态
	 * @param holder
	 * @param bean
	 */
	private void bindAddSignStatus(UserViewHolder holder,PersonBean bean){
		// otherType 000 shows 决策 with one background and text colour. Any other value, null
		// included, shows 参与 with the other pair, which matches the toggle in getView.
		if ("000".equals(bean.getOtherType())) {
			holder.addSignTagTv.setBackground(ResourceUtils.getDrawable(context, R.drawable.skin_shape_a1_10_bg));
			holder.addSignTagTv.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
			holder.addSignTagTv.setText("决策");
		}else {
			holder.addSignTagTv.setBackground(ResourceUtils.getDrawable(context, R.drawable.skin_shape_c11_stroke_a1_10_bg));
			holder.addSignTagTv.setTextColor(ResourceUtils.getColor(context, R.color.A1));
			holder.addSignTagTv.setText("参与");
		}
	}
	
	/**
	 * Holds the person row's child views on the row's tag so that recycled rows skip findViewById.
	 */
	class UserViewHolder {
		private LinearLayout infoLayout;
		private ImageView selectImg;
		private ImageView logoImg;
		private FoldTextView nameTxt;
		private TextView postTxt;
		private ImageView alphaImg;

		private TextView addPostTv;
		private LinearLayout phoneLayout;

		//标签
		private RelativeLayout addSignLayout;
		private TextView addSignTagTv;
	}

	/**
	 * Holds a department row's child views on the row's tag in the same way.
	 */
	class DeptViewHolder{
		private LinearLayout selectLayout;
		private ImageView selectImg;
		private ImageView logoImg;
		private FoldTextView nameTxt;
	}
	
	public interface PersonSelectListener{
		public void onPersonSelected(PersonBean person);
	}
	
	/**
	 * Receives the bean when a department row's select area is tapped and that bean is not under
	 * approval.
	 */
	public interface PersonClickListener{
		public void onPersonClicked(PersonBean person);
	}



}
