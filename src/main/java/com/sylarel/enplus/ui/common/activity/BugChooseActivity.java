/*
 * Shows a picker list built from a string map (build id to label, module id to label, or account
 * to password) and returns the tapped entry to the caller. getData splits the map into one
 * single-entry map per row. The request code passed to start decides the title, and it also
 * decides how BugChanDaoActivity reads the result.
 */
package com.sylarel.enplus.ui.common.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.ui.common.bug.viewholder.BugChooseViewHolder;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BugChooseActivity extends BaseListActivity<Map<String,String>> {

    private int commonType;

    /**
     * type is both the result request code and the extra_common_type that initView reads; the map
     * travels as a Serializable extra under extra_data.
     */
    public static void start(Activity activity, int type, LinkedTreeMap<String ,String > map){
        Intent intent=new Intent(activity,BugChooseActivity.class);
        intent.putExtra("extra_common_type",type);
        intent.putExtra("extra_data",map);
        activity.startActivityForResult(intent,type);
    }

    @Override
    public void initView() {
        super.initView();
        isNeedSearch=false;
        // A missing type falls back to the account picker title.
        commonType=getIntent().getIntExtra("extra_common_type",BugChanDaoActivity.REQUEST_USER);
        if(commonType==BugChanDaoActivity.REQUEST_USER){
            titlebar.setMainTitle("选择账户");
        }else if(commonType==BugChanDaoActivity.REQUEST_VERSION){
            titlebar.setMainTitle("选择版本");
        }else if(commonType==BugChanDaoActivity.REQUEST_MODULE){
            titlebar.setMainTitle("选择模块");
        }
    }

    @Override
    protected void getData() {
        HashMap<String,String> map= (HashMap<String, String>) getIntent().getSerializableExtra("extra_data");
        if(map!=null){
            List<Map<String,String>> maplist=new ArrayList<>();
            Set<String> keys=map.keySet();
            for(String key:keys){
                // Each row holds exactly one entry, so the result sent back has a single key.
                Map<String,String> m=new HashMap<>();
                m.put(key,map.get(key));
                maplist.add(m);
            }
            processDataAndLayout(maplist);
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int requestCode) {
    }

    @Override
    protected void onListItemClick(int position, int requestCode) {
        Map<String,String> map=mData.get(position);
        if(map!=null){
            Intent intent=new Intent();
            intent.putExtra("extra_common_type",requestCode);
            // The caller reads this entry under extra_data, keyed by id or account name.
            intent.putExtra("extra_data", (Serializable) map);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int requestCode) {
        return BugChooseViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int requestCode) {
        // The view holder receives the row's entry along with the picker type.
        holder.refreshView(getItemData(position,requestCode),commonType);
    }
}
