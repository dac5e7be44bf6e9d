/*
 * A collapsible grid of people to notify. The list starts with a placeholder entry of type "add"
 * inserted at index 0. Tapping it opens the person picker with request code 10013; tapping any
 * other entry removes that entry. Picked people come back through addPersons and mergeNotices,
 * which append only entries not already present. A JSON snapshot of the ids is taken at setup so
 * isChanged can compare against it.
 */
package com.sylarel.enplus.ui.model.customview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.bill.adapter.BillNoticeGridAdapter;
import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知人列表视图
 */
public class ModelNoticeView extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener {
    private View lineView;
    private NoScrollGridView noticeGridView;
    private BillNoticeGridAdapter noticeAdapter;
    /**
     * Backs the adapter directly, so every change must be followed by notifyDataSetChanged. The
     * caller's list is changed in place, starting with the "add" entry.
     */
    private List<BillNoticeBean> noticeList;
    private BaseActivity activity;
    /**
     * Ids as JSON before any user edits, or "" when there were none.
     */
    private String initialJson;
    private ImageView arrowView;
    private LinearLayout titleLayout;

    public ModelNoticeView(BaseActivity activity,List<BillNoticeBean> noticeList) {
        super(activity);
        ResourceUtils.apply(this, null, 0);
        this.activity = activity;
        this.noticeList = noticeList;
        initViews();
        setupAdapter();
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.view_model_notice, this);
        noticeGridView = contentView.findViewById(R.id.gridview);
        lineView = contentView.findViewById(R.id.view_line);
        arrowView = contentView.findViewById(R.id.model_arrow_iv);
        titleLayout = contentView.findViewById(R.id.title_layout);
        noticeGridView.setOnItemClickListener(this);
        arrowView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    private void setupAdapter(){
        if(noticeList == null){
            // A null list becomes empty so the "add" entry can still be shown.
            noticeList = new ArrayList<>();
        }
        // The snapshot is taken before the "add" entry is inserted; getUpdateListJsonStr skips
        // that entry in either case.
        initialJson = getUpdateListJsonStr();
        noticeList.add(0,new BillNoticeBean("add"));
        noticeAdapter = new BillNoticeGridAdapter(activity,noticeList);
        noticeGridView.setAdapter(noticeAdapter);
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(noticeList.get(position).getType().equals("add")){//添加通知人
            // Current ids are passed as the picker's filter selection.
            String filterIds = getSelectedIds();
            SelectPersonOptions options = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.BILL_NOTICES)
                    .setTitle("选择通知人")
                    .setFilterSelect(filterIds)
                    .build();

            // The result goes to the activity under request code 10013, which is expected to hand
            // the picked people back through addPersons.
            SelectPersonUI.start(activity,options,10013);
        }else{//点击删除通知人
            // The grid position is used as the list index because the adapter shows this same
            // list.
            noticeList.remove(position);
            noticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 追加列表中尚未存在的通知人
     */
    public void mergeNotices(List<BillNoticeBean> list){
        if(list != null && list.size() > 0){
            // Relies on BillNoticeBean.equals to drop people already in the list, and changes the
            // caller's list.
            list.removeAll(noticeList);
            noticeList.addAll(list);
            noticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins non-empty ids with commas. The comma is left out after the entry that is, by identity,
     * the last one in the list; for example, ids A, B, C give "A,B,C".
     */
    public String getSelectedIds(){
        StringBuilder sb = new StringBuilder();
        if (noticeList != null && noticeList.size() > 0) {
            for (int i = 0; i < noticeList.size(); i++) {
                if(!TextUtils.isEmpty(noticeList.get(i).getId())) {
                    sb.append(noticeList.get(i).getId());
                    if(noticeList.get(i) == noticeList.get(noticeList.size() - 1)){
                        continue;
                    }
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public String getUploadData(){
        String ids = getSelectedIds();
        // Returns null when no id is selected; otherwise a JSON object whose "noticeUserIds" holds
        // the comma-joined ids.
        if(ids!=null&&!"".equals(ids)) {
            Map<String, String> map = new HashMap<>();
            map.put("noticeUserIds", getSelectedIds());
            return JsonUtils.toJson(map);
        }
        return null;
    }

    /**
     * 列表是否有变化
     */
    public boolean isChanged(){
       // For example, a snapshot of "" and one person added gives a JSON array with one id, so the
       // result is true.
       if(initialJson != null && noticeList != null){
           String currentJson = getUpdateListJsonStr();
           if(!initialJson.equals(currentJson)){
               return true;
           }
       }
       return false;
    }

    public String getUpdateListJsonStr(){
        if(noticeList != null && noticeList.size() > 0){
            // Collects ids of entries other than the "add" entry.
            List selectUserId = new ArrayList();
            for (int i = 0; i < noticeList.size(); i++) {
                BillNoticeBean notice = noticeList.get(i);
                if(!"add".equals(notice.getType())){
                    selectUserId.add(notice.getId());
                }
            }

            // An empty selection gives "", the same as an empty list, so both compare equal to an
            // empty snapshot.
            if(selectUserId.isEmpty()){
                return "";
            }
            return JsonUtils.toJson(selectUserId);
        }

        return "";
    }

    public void hideLine(){
        if (lineView != null){
            lineView.setVisibility(GONE);
        }
    }

    /**
     * Each picked person is wrapped as an entry of type "file" before merging.
     */
    public void addPersons(List<PersonBean> personBeans){
        List<BillNoticeBean> list = new ArrayList<>();
        for(PersonBean person : personBeans){
            BillNoticeBean notice = new BillNoticeBean("file");
            notice.setId(person.getId());
            notice.setName(person.getName());
            notice.setUserLogo(person.getUserLogo());
            list.add(notice);
        }
        mergeNotices(list);
    }

    @SingleClick(except = {R.id.title_layout,R.id.title_layout},timeInternal = 1000)
    @Override
    public void onClick(View v) {
        // The title row and the arrow both toggle the grid and swap the arrow icon to match.
        switch (v.getId()){
            case R.id.title_layout:
            case R.id.model_arrow_iv:
                if(noticeGridView.getVisibility() == View.VISIBLE){
                    noticeGridView.setVisibility(View.GONE);
                    arrowView.setImageResource(R.mipmap.a00_04_xyd);
                }else{
                    noticeGridView.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.mipmap.a00_04_xx1);
                }

                break;
        }
    }
}
