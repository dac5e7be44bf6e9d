/*
 * Shows one core-team member from a map passed in by the list screen. start puts a MapTransBean
 * under the "data" extra, and initView reads it back. Only when the bean is present and reports a
 * map does bindData fill the avatar, name, title and description views from the name, icon, title
 * and desc keys.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;

import java.util.Map;

/**
 * 天眼查-核心成员详情
 */
public class TycCoreTeamDetailActivity extends BaseScreenActivity {

    public static void start(BaseActivity activity, MapTransBean bean) {
        Intent intent = new Intent(activity, TycCoreTeamDetailActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    @BindView(R.id.core_team_detail_head_iv)
    ImageView headIv;
    @BindView(R.id.core_team_detail_name_tv)
    TextView nameTv;
    @BindView(R.id.core_team_detail_post_tv)
    TextView postTv;
    @BindView(R.id.core_team_detail_content_tv)
    TextView contentTv;

    /**
     * Set in initView from the "data" extra; it stays null if that extra is missing.
     */
    private MapTransBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_core_team_detail);
    }

    @Override
    public void initView() {
        bean = (MapTransBean) getIntent().getSerializableExtra("data");
        // If the bean is absent or reports no map, the views are left as the layout defines them.
        if (bean != null && bean.isHasMapValue()) {
            bindData();
        }
    }

    private void bindData() {
        Map<String, Object> map = bean.getMap();
        // The name is converted once and used twice: as avatar input alongside the icon string,
        // and as the text of the name view.
        String name = StrUtils.objToString(map.get("name"));
        ImageLoader.loadAvatar(this, StrUtils.objToString(map.get("icon")), name, headIv);
        nameTv.setText(name);
        postTv.setText(StrUtils.objToString(map.get("title")));
        contentTv.setText(StrUtils.objToString(map.get("desc")));
    }
}
