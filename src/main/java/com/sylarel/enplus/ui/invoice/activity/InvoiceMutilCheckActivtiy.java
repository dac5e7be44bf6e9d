/*
 * Lists invoice check results in the same way as InvoiceMutilCheckActivity, with the same "data"
 * extra key, row holder and click target. start packs the results into the Intent and initView
 * copies them into checkResults. getData gives that list to the base list activity, which draws
 * each row through refreshItemView. A tap on any row opens InvoiceIdentifyResultActivity with 1,
 * and swipe actions are ignored.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.invoice.bean.InvoiceCheckResultBean;
import com.sylarel.enplus.ui.invoice.result.InvoiceCheckResultHolder;

import java.util.ArrayList;
import java.util.Collection;

public class InvoiceMutilCheckActivtiy
  extends BaseListActivity<InvoiceCheckResultBean>
{
  private ArrayList<InvoiceCheckResultBean> checkResults = new ArrayList();
  
  public static void start(Context context, ArrayList<InvoiceCheckResultBean> results)
  {
    Intent intent = new Intent(context, InvoiceMutilCheckActivtiy.class);
    // Stored under "data", the same key initView reads with getSerializableExtra.
    intent.putExtra("data", results);
    context.startActivity(intent);
  }
  
  @Override
  protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type)
  {
    return InvoiceCheckResultHolder.class;
  }
  
  @Override
  protected void getData()
  {
    processDataAndLayout(this.checkResults);
  }
  
  @Override
  public void initView()
  {
    super.initView();
    this.titlebar.setMainTitleRes(R.string.check_result);
    Object data = getIntent().getSerializableExtra("data");
    // A null or empty extra leaves checkResults empty, and only a non-empty list is copied in.
    if ((data != null) && (((ArrayList)data).size() > 0)) this.checkResults.addAll((Collection)data);
  }
  
  @Override
  protected void onListItemClick(int position, int type)
  {
    // Row position and type play no part, so each tap opens the same result screen.
    InvoiceIdentifyResultActivity.launch(this, 1);
  }
  
  @Override
  protected void onMoveAction(SlideAction action, int position, int type)
  {
  }
  
  @Override
  protected void refreshItemView(SweepViewHolder holder, int position, int type)
  {
    holder.refreshView(getItemData(position, type));
  }
}
