package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.main.bean.GroupMenuDataSet;
import com.sylarel.enplus.ui.main.pub.dialog.GroupMenuCallback;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows one row per menu group, each with a title, an optional logo and add/remove control, and a
 * nested four-column grid driven by a fresh GroupMenuAdapter. Clicks on a group's empty text or
 * operation icon go to ClassifyClickListener, whose onClick wraps the call in a
 * ClassifyClickClosure for SingleClickAspect. The static performClick then walks from the listener
 * back to its view holder and adapter to reach the bound data set and the callback. That same
 * callback is passed into every nested GroupMenuAdapter, so group-level and item-level events
 * arrive at one place.
 */
public class GroupMenuDataSetAdapter extends RecyclerView.Adapter{

    Context context;
    LayoutInflater inflater;

    GroupMenuCallback callback;

    /**
     * Held by reference; null means no rows.
     */
    List<GroupMenuDataSet> dataSets;

    public GroupMenuDataSetAdapter(@NonNull Context context, @NonNull GroupMenuCallback callback, List<GroupMenuDataSet> dataSets) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.callback = callback;
        this.dataSets = dataSets;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDataSetViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDataSetViewHolder((GroupMenuDataSetViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataSets == null ? 0 : dataSets.size();
    }

    public GroupMenuDataSetViewHolder createDataSetViewHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.item_group_menu_data_set, parent, false);
        return new GroupMenuDataSetViewHolder(itemView);
    }

    public void bindDataSetViewHolder(GroupMenuDataSetViewHolder vh, int position){
        vh.bind(dataSets.get(position));
    }

    class GroupMenuDataSetViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        TextView emptyText;
        ImageView logo;
        ImageView operaIcon;
        RecyclerView contentList;

        /**
         * Set in bind and read by performClick at click time, so a recycled holder's listeners act
         * on whichever data set was bound last.
         */
        GroupMenuDataSet dataSet;

        public GroupMenuDataSetViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.group_menu_data_set_title_tv);
            emptyText = (TextView) itemView.findViewById(R.id.group_menu_data_set_empty_tv);
            logo = (ImageView) itemView.findViewById(R.id.group_menu_data_set_logo_iv);
            operaIcon = (ImageView) itemView.findViewById(R.id.group_menu_data_set_opera_iv);
            contentList = (RecyclerView) itemView.findViewById(R.id.group_menu_data_set_content_rv);

            // Listeners are attached once per holder, not on every bind; they find the current
            // data set through the holder instead of capturing it.
            emptyText.setOnClickListener(new ClassifyClickListener());
            operaIcon.setOnClickListener(new ClassifyClickListener());
        }

        /**
         * 数据绑定
         */
        public void bind(GroupMenuDataSet dataSet){
            this.dataSet = dataSet;

            title.setText(dataSet.getMenuGroupName());

            /** 设置是否可以编辑 */
            if(dataSet.isEditClassify()){
                // Only in editable mode do the empty text and operation icon become click targets;
                // otherwise they are GONE, and performClick's isEditClassify check also blocks the
                // click.
                logo.setVisibility(View.VISIBLE);   // 可编辑时，显示有图标
                emptyText.setVisibility(View.VISIBLE);
                operaIcon.setVisibility(View.VISIBLE);

                logo.setBackgroundResource(ResourceUtils.getLogoResId(dataSet.getMenuLogo()));    // 设置图标

                if(dataSet.getGroupMenuBean().isCommonUse()){   // 设置模块是否为常用
                    operaIcon.setBackgroundResource(R.mipmap.a02_02_shanj);
                }else{
                    operaIcon.setBackgroundResource(R.mipmap.a02_02_tianj);
                }

            }else{
                logo.setVisibility(View.GONE);  // 不可编辑时，隐藏图标
                emptyText.setVisibility(View.GONE);
                operaIcon.setVisibility(View.GONE);
            }

            // A new layout manager and GroupMenuAdapter are built on every bind, so the nested
            // grid keeps no state from the previous data set; the data set's enum is used as the
            // MenuMode.
            contentList.setLayoutManager(new GridLayoutManager(context, 4));
            GroupMenuAdapter adapter = new GroupMenuAdapter(context, dataSet.getDataSetEnum(),
                                                callback, dataSet.getMenuBeanList());
            contentList.setAdapter(adapter);
        }

        /**
         * Holds no fields of its own; it reaches the owning holder through getOwnerViewHolder so
         * the static performClick can find the bound data set.
         */
        class ClassifyClickListener implements View.OnClickListener{





            // 经 SingleClickAspect 过滤重复点击后执行 performClick
            @Override
            @SingleClick
            public void onClick(View view) {
                try {
                    // Builds the join point from the static part created once at class
                    // initialisation; SingleClickAspect decides whether the closure's performClick
                    // runs.
                    JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
                    SingleClickAspect aspect = SingleClickAspect.aspectOf();
                    Object[] state = {this, view, point};
                    aspect.arountJoinPoint(new ClassifyClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    // rethrow throws the caught Throwable unchanged, so checked exceptions from
                    // the aspect get past onClick's signature without being wrapped.
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

            private GroupMenuDataSetViewHolder getOwnerViewHolder() {
                return GroupMenuDataSetViewHolder.this;
            }
        }

        final GroupMenuDataSetAdapter getOwnerAdapter() {
            return GroupMenuDataSetAdapter.this;
        }
    }


            /**
             * Shared by every ClassifyClickListener and filled by initJoinPoint when the class is
             * initialised.
             */
            private static JoinPoint.StaticPart clickJoinPoint = null;
            static {
                initJoinPoint();
            }
            private static void initJoinPoint() {
                Factory factory = new Factory("GroupMenuDataSetAdapter.java",
                        GroupMenuDataSetViewHolder.ClassifyClickListener.class);
                clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.main.adapter.menu.GroupMenuDataSetAdapter$GroupMenuDataSetVH$ClassifyClickListener",
                        "android.view.View", "view", "", "void"), 108);
            }
            /**
             * Acts only when the group is editable and the adapter has a callback. A common-use
             * group is reported through onItemRemoved and the method returns; any other group goes
             * to onItemClick.
             */
            static final void performClick(GroupMenuDataSetAdapter.GroupMenuDataSetViewHolder.ClassifyClickListener listener,
                                           View view, JoinPoint point) {
                if (listener.getOwnerViewHolder().dataSet.isEditClassify()
                        && listener.getOwnerViewHolder().getOwnerAdapter().callback != null) {
                    if (listener.getOwnerViewHolder().dataSet.getGroupMenuBean().isCommonUse()) {  // 移除常用
                        listener.getOwnerViewHolder().getOwnerAdapter().callback
                                .onItemRemoved(listener.getOwnerViewHolder().dataSet.getGroupMenuBean());
                        return;
                    }
                    // 添加常用
                    listener.getOwnerViewHolder().getOwnerAdapter().callback
                            .onItemClick(listener.getOwnerViewHolder().dataSet.getGroupMenuBean());
                }

            }
}
