/*
 * Lists a user's extra department assignments in a ListView, one row per UserInfoDepartmentBean in
 * the list given to the constructor. getView builds each row from scratch: it inflates the layout,
 * stores the view references in a DepartmentViewHolder and fills the assignment type, department,
 * post and leader texts from the bean at that position. The holder is attached as the row's tag,
 * but its SlideViewHolder hooks do nothing, because getView does all lookup and binding itself.
 */
package com.sylarel.enplus.ui.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.bean.UserInfoDepartmentBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;

import java.util.List;

public class UserInfodepartmentAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater inflater;
    private final List<UserInfoDepartmentBean> mDatas;

    public UserInfodepartmentAdapter(Context mContext, List<UserInfoDepartmentBean> datas){
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in that case.
        return mDatas != null ? mDatas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: a new row is inflated on every call, so the holder stored by
        // setTag is never read back here.
        DepartmentViewHolder mHolder = new DepartmentViewHolder();
        convertView = inflater.inflate(R.layout.item_userinfo_department, null);
        mHolder.departmentHeadIv = (ImageView) convertView.findViewById(R.id.department_head_iv);
        mHolder.departmentNameTypeTv = (TextView) convertView.findViewById(R.id.department_name_type_tv);
        mHolder.departmentJobTv = (TextView) convertView.findViewById(R.id.department_job_tv);
        mHolder.userdepartmentNameTv = (TextView) convertView.findViewById(R.id.usedepartment_name_tv);
        mHolder.departmentLeaderTv = (TextView) convertView.findViewById(R.id.usedepartment_leader_tv);
        convertView.setTag(mHolder);

        UserInfoDepartmentBean departmentBean = mDatas.get(position);
        mHolder.departmentNameTypeTv.setText("001".equals(departmentBean.getReTypeId())?"借调":"兼岗");//001:借调，其余:兼岗
        mHolder.userdepartmentNameTv.setText(departmentBean.getDeptText());
        mHolder.departmentJobTv.setText(departmentBean.getPostText());
        mHolder.departmentLeaderTv.setText(departmentBean.getLeaderText());
        return convertView;
    }

    class DepartmentViewHolder extends SlideViewHolder {

        private ImageView departmentHeadIv;
        private TextView departmentNameTypeTv;
        private TextView departmentJobTv;
        private TextView userdepartmentNameTv;
        private TextView departmentLeaderTv;


        /**
         * Returns 0, and inflateView and refreshView are empty, so the holder only carries the
         * view fields that getView assigns directly.
         */
        @Override
        protected int getResId() {
            return 0;
        }

        @Override
        protected void inflateView() {

        }

        @Override
        public void refreshView(Object... args) {

        }
    }
}
