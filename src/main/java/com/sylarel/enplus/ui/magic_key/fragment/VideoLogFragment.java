/*
 * Fragment that lists the video log entries passed in its arguments. newInstance packs the list, a
 * name and a message into a Bundle, and initView reads them back. A non-empty list gets a
 * VideoLogAdapter and is shown; otherwise the list is hidden and the error view shows the message,
 * or its default no-data text if the message is empty. Tapping a row opens SurfaceActivity with
 * that entry's address.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.activity.SurfaceActivity;
import com.sylarel.enplus.ui.magic_key.adapter.VideoLogAdapter;
import com.sylarel.enplus.ui.magic_key.bean.MagicVideoLogBean;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : U动钥匙视频日志列表
 * </pre>
 */
public class VideoLogFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private List<MagicVideoLogBean> logs;   // 日志数据
    private String name;
    private String message;

    private ListView listView;
    private VideoLogAdapter adapter;

    public static VideoLogFragment newInstance(List<MagicVideoLogBean> logs,String name,String message) {
        VideoLogFragment videoLogJgFragment = new VideoLogFragment();
        Bundle args = new Bundle();
        // The cast requires the list's runtime class to be Serializable, such as ArrayList; any
        // other list throws ClassCastException here.
        args.putSerializable("data", (Serializable) logs);
        args.putString("name",name);
        args.putString("msg", message);
        videoLogJgFragment.setArguments(args);
        return videoLogJgFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_magic_video_layout, null);

        listView = (ListView) view.findViewById(R.id.magic_video_list_lv);
        dataErrorView = (DataErrorView) view.findViewById(R.id.data_error_layout);
        return view;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // The keys read here must match those written in newInstance, and logs stays null if no
        // arguments were set.
        if (arguments != null && !arguments.isEmpty()) {
            logs = (List<MagicVideoLogBean>) arguments.getSerializable("data");
            name = arguments.getString("name");
            message = arguments.getString("msg");
        }
        if (null != logs && !logs.isEmpty()) {
            adapter = new VideoLogAdapter(getContext(), logs, name);
            listView.setAdapter(adapter);
            dataErrorView.hide();
            listView.setVisibility(View.VISIBLE);
        } else {
            // An empty or null message falls back to the view's default no-data text.
            if (TextUtils.isEmpty(message)) {
                dataErrorView.setNodata();
            } else {
                dataErrorView.setNoData(message);
            }
            listView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes logs directly, which is the same list the adapter was built from.
        MagicVideoLogBean bean = logs.get(position);
        Intent next = new Intent(getContext(), SurfaceActivity.class);
        next.putExtra("VIDEO_INFO", bean.getAddress());
        startActivity(next);
    }

}
