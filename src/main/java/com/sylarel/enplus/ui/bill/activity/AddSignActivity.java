/*
 * Lets the user build the list of add-sign persons for a bill. The list arrives in the launching
 * Intent, is shown through a DistributeAdapter, and is replaced by whatever AddSignSelectActivity
 * returns. When the title action is tapped, it goes back to the caller as submit data. The persons
 * list is the same object the adapter holds, so every change is made in place and followed by
 * notifyDataSetChanged and refreshDisplay. Submitting needs a non-empty list with at most one
 * person whose otherType is "000".
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.adapter.DistributeAdapter;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.model.tools.ModelAddSignUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: AddSignActivity
 * @Package com.sylarel.enplus.ui.bill.activity
 * @Description: 选择加签人员
 */
public class AddSignActivity extends BaseActivity implements View.OnClickListener,DistributeAdapter.PersonActionListener{

    private static final String TAG = "AddSignActivity";

    @BindView(R.id.bill_addsign_lv)RecyclerView destributeLv ;
    @BindView(R.id.add_sign_display_tv)TextView displayTv ;

    private DistributeAdapter adapter ;
    private OperaBtnBean operaBtn  ; //按钮操作源
    private String midValue ;
    private List<PersonBean> persons ;// 已选择的人员列表
    private String pid ;

    /**
     * Packs the button source, mid, pid and the already chosen persons into the Intent. The list
     * is cast to Serializable, so it must be a serializable List such as ArrayList. A null list
     * leaves the "data" extra out. The result comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void start(BaseActivity activity,String pid, String mid, OperaBtnBean operaBtn, List<PersonBean> list, int requestCode) {
        Intent intent = new Intent(activity, AddSignActivity.class);
        intent.putExtra("OperaBtnBean", operaBtn);
        intent.putExtra("mid", mid);
        if (list != null) {
            intent.putExtra("data", (Serializable) list);
        }
        intent.putExtra("pid",pid) ;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_add_sign);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("选择加签人");
        titlebar.setAction1("a00_01_yc_qd",this);
        midValue = getIntent().getStringExtra("mid");
        pid = getIntent().getStringExtra("pid");
        operaBtn= (OperaBtnBean) getIntent().getSerializableExtra("OperaBtnBean");
        if(getIntent().hasExtra("data")){
           persons = (List<PersonBean>) getIntent().getSerializableExtra("data") ;
        }
        LinearLayoutManager lm = new LinearLayoutManager(this);
        destributeLv.setLayoutManager(lm);
        // Without a "data" extra, persons is still null here and gets an empty list, so the
        // adapter always receives a non-null list shared with this activity.
        if (persons == null) {
            persons = new ArrayList<>();
        } 
        adapter = new DistributeAdapter(this,persons,operaBtn);
        adapter.setListener(this);
        destributeLv.setAdapter(adapter);
        refreshDisplay();
    }

    @Override
    @OnClick(R.id.bill_addsign_add_iv)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_action_layout1 :
                // An empty list is rejected before the maker check, so a confirmed result always
                // names at least one person.
                if(persons == null || persons.size() <= 0){
                    showToast("请至少选择一个加签人员");
                    return;
                }
                // Example: otherTypes "000","001","001" pass and finish with RESULT_OK. Two "000"
                // entries fail, and only a toast is shown while the screen stays open.
                if(hasAtMostOneMaker()){
                    Intent intent = new Intent();
                    intent.putExtra("data",getSubmitData());
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    showShortToast(getString(R.string.add_sign_only_one));
                }
                break;
            case R.id.bill_addsign_add_iv :
                // The current persons are handed to the picker as its already selected set.
                SelectPersonOptions.Builder builder = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.BILL_ADDSIGN)
                    .setSelectPerson(persons)
                    .isShowBottomSelectLayout(false)
                    .isDisplayAddSign(true);
                // When the button source only allows a decision, the picker is put into single
                // selection with isSingleAuto turned off.
                if(operaBtn.onlyDecision()){
                    builder.isSingleSelect(true);
                    builder.isSingleAuto(false);
                }
                // 6019 is matched again in onActivityResult, which replaces persons with the
                // picker's list.
                AddSignSelectActivity.launch(this,pid,midValue ,getUserIds(), operaBtn,builder.build(),6019);
                break;
            default:break;
        }
    }

    /**
     * Counts persons whose otherType is "000", the code AddSignOldActivity writes for a maker.
     * Zero or one passes.
     */
    private boolean hasAtMostOneMaker(){
        int makerSize = 0;
        for(PersonBean bean : persons){
            if("000".equals(bean.getOtherType())){
                makerSize += 1;
            }
        }
        return makerSize <= 1 ;
    }

    /**
     * Removes the given bean from the shared list by equals, then redraws. The display text hides
     * if the list becomes empty.
     */
    @Override
    public void onPersonSelected(PersonBean bean) {
        persons.remove(bean);
        adapter.notifyDataSetChanged();
        refreshDisplay();
    }

    @Override
    public void onPersonRemoved(PersonBean bean) {
        if("000".equals(bean.getOtherType())){
            bean.setOtherType("001");
        }else{
            bean.setOtherType("000");
            for(PersonBean person : persons){
                if(!bean.getId().equals(person.getId())){
                    person.setOtherType("001");
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both 6019 and 6020 are accepted. The returned list replaces the contents of persons
        // rather than the field itself, because the adapter holds that same list object.
        if(resultCode == RESULT_OK && (requestCode == 6019 || requestCode == 6020)){
            List<PersonBean> modelPersons = (List<PersonBean>) data.getSerializableExtra("data");
            Log.e(TAG, "onActivityResult: " + modelPersons );
            persons.clear();
            persons.addAll(modelPersons);
            adapter.notifyDataSetChanged();
            refreshDisplay();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The conversion of persons into the submit string is done by ModelAddSignUtils. Its result is
     * returned under the "data" extra.
     */
    private String getSubmitData(){
        return ModelAddSignUtils.getAddSignSubmitData(persons);
    }

    /**
     * Joins ids with commas: ids a, b, c give "a,b,c". A null or empty list gives an empty string.
     */
    private String getUserIds(){
        StringBuffer sb = new StringBuffer();
        if(persons != null){
            for(PersonBean bean : persons){
                if(!"".equals(sb.toString())){
                    sb.append(",");
                }
                sb.append(bean.getId());
            }
        }
        return sb.toString();
    }

    /**
     * Hides displayTv when nothing is selected. It runs after every change to persons.
     */
    private void refreshDisplay(){
        displayTv.setVisibility(persons == null || persons.size() == 0 ? View.GONE : View.VISIBLE);
    }
}
