package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;

/**
 * Manual-entry variant of the identify-result screen: same form, with a new title and the
 * required-field tips shown.
 */
public class InvoiceManualAddActivtiy
  extends InvoiceIdentifyResultActivity
{
  public static void start(Context context)
  {
    context.startActivity(new Intent(context, InvoiceManualAddActivtiy.class));
  }
  
  /**
   * Despite its name it reads nothing from the intent; it only makes the four tip icons visible.
   */
  private void loadIntentData()
  {
    this.typeTipsIv.setVisibility(View.VISIBLE);
    this.codeTipsIv.setVisibility(View.VISIBLE);
    this.numberTipsIv.setVisibility(View.VISIBLE);
    this.moneyTipsIv.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void initView()
  {
    super.initView();
    this.titlebar.setMainTitle(getString(R.string.manual_add));
    this.titlebar.initBackButton();
    // Runs after super.initView() so the tip icons already exist when they are shown.
    loadIntentData();
  }
}
