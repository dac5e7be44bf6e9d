/*
 * Shows a read-only list of team members. start() packs the selection options and the member list
 * into the Intent as serializable extras, and initView unpacks both into a BaseSweepAdapter. The
 * adapter's delegate draws every row with SelectPersonViewHolder, passing each PersonBean along
 * with the shared options.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.selectperson.SelectPersonViewHolder;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.io.Serializable;
import java.util.List;

public class TeamUserInfoActivity extends BaseActivity {

    @BindView(value = R.id.select_person_content_lv)
    protected ListView contentLv;

    protected SelectPersonOptions options;

    private List<PersonBean> dataList;
    private BaseSweepAdapter mAdapter;


    public static void start(Context context, SelectPersonOptions options, List<PersonBean> dataList) {
        Intent intent = new Intent(context, TeamUserInfoActivity.class);
        intent.putExtra("extra_options", options);
        // The cast requires the list object itself to be Serializable (ArrayList is), otherwise it
        // throws ClassCastException before the activity starts.
        intent.putExtra("dataList", (Serializable) dataList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.team_user_info_layout);

    }

    @Override
    public void initView() {
        options = (SelectPersonOptions) getIntent().getSerializableExtra("extra_options");

        titlebar.setMainTitle("成员信息");
        // Unchecked cast; if the extra is absent, dataList is null and the adapter shows no rows.
        dataList = (List<PersonBean>) getIntent().getSerializableExtra("dataList");
        mAdapter = new BaseSweepAdapter<PersonBean>(TeamUserInfoActivity.this, dataList, new ListAdapterDelegate());
        contentLv.setAdapter(mAdapter);
    }


    class ListAdapterDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return SelectPersonViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Treats a null list as empty, so zero rows are reported instead of an exception.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            // The three trailing arguments are left null, so each row is drawn only from its
            // PersonBean and the shared options.
            viewHolder.refreshView(dataList.get(position), options, null, null, null);
        }

        @Override
        public int getViewTypeCount() {
            // Every position uses the same holder class, so one view type is enough.
            return 1;
        }
    }
}
