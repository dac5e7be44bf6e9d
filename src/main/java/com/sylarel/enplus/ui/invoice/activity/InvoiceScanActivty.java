/*
 * Hosts invoice capture with two swappable scan modes, OCR and QR code, in the fl_content
 * container, plus a manual-entry button. initView subscribes to QrCodeResultEvent on the RxBus and
 * shows the OCR fragment first; the mode buttons swap fragments and move the highlight background
 * between the two buttons. A decoded QR result is converted to an InvoiceBean and opens
 * InvoiceIdentifyResultActivity, or shows a toast if the conversion yields null. Either way the QR
 * preview restarts. Clicks are handed to SingleClickAspect as a join point, dispatchClick maps a
 * view id to its action, and onDestroy ends the bus subscription.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.QrCodeResultEvent;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.fragment.OcrFragment;
import com.sylarel.enplus.ui.invoice.fragment.QrCodeFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.functions.Action1;

public class InvoiceScanActivty
  extends BaseScreenActivity
{
  /**
   * Built once in the static initializer and reused on every click to describe the onViewClicked
   * execution to the aspect.
   */
  private static  JoinPoint.StaticPart viewClickStaticPart = null;
  @BindView(R.id.invoice_scan_ocr)
  LinearLayout mScanOcr;
  @BindView(R.id.invoice_scan_qrcode)
  LinearLayout mScanQrCode;
  private OcrFragment ocrFragment;
  private QrCodeFragment qrCodeFragment;
  private BaseFragment currentFragment;
  private final PermissionDialogHelper captureHelper = new PermissionDialogHelper();
  private Subscription scanSubscription;
  
  /**
   * Runs when the class loads, so viewClickStaticPart is set before any click can arrive.
   */
  static
  {
    initJoinPointFactory();
  }
  
  private static void initJoinPointFactory()
  {
    Factory factory = new Factory("InvoiceScanActivty.java", InvoiceScanActivty.class);
    viewClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.sylarel.enplus.ui.invoice.activity.InvoiceScanActivty", "android.view.View", "view", "", "void"), 134);
  }
  
  public static void start(Context context)
  {
    context.startActivity(new Intent(context, InvoiceScanActivty.class));
  }
  
  /**
   * Uses replace, so only one scan fragment sits in fl_content at a time; an exception thrown by
   * commit is caught and ignored.
   */
  private void replaceFragment(BaseFragment fragment)
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fl_content, fragment);
    try
    {
      transaction.commit();
      return;
    }
    catch (Exception e)
    {
    }
  }
  
  private void showOcrFragment()
  {
    // Fragments are created on first use and kept, so switching back reuses the same instance; the
    // identity check avoids replacing a fragment with itself.
    if (this.ocrFragment == null) this.ocrFragment = OcrFragment.newInstance("278163890564497408");
    if (this.currentFragment != this.ocrFragment) replaceFragment(this.ocrFragment);
    this.currentFragment = this.ocrFragment;
    // Mode 1 highlights the OCR button and mode 0 the QR button, matching the branches in
    // updateScanModeBackground.
    updateScanModeBackground(1);
  }
  
  private void showQrCodeFragment()
  {
    if (this.qrCodeFragment == null) this.qrCodeFragment = new QrCodeFragment();
    if (this.currentFragment != this.qrCodeFragment) replaceFragment(this.qrCodeFragment);
    this.currentFragment = this.qrCodeFragment;
    updateScanModeBackground(0);
  }
  
  private void subscribeQrCodeResult()
  {
    // The subscription is stored so onDestroy can end it.
    this.scanSubscription = RxBus.getInstance().toObservable(QrCodeResultEvent.class).subscribe(new Action1<Object>()
    {
      @Override
      public void call(Object event)
      {
        handleResult((QrCodeResultEvent)event);
      }
      
      public void handleResult(QrCodeResultEvent event)
      {
        // An event without a result is dropped without restarting the preview.
        if (event == null) return;
        if (event.getResult() == null) return;
        InvoiceBean bean = new InvoiceBean().convertBean(event.getResult());
        if (bean != null)
        {
          // The preview restarts after the launch so scanning can go on; the null check covers a
          // result that arrives before the QR fragment was ever created.
          InvoiceIdentifyResultActivity.launch(InvoiceScanActivty.this, 1, bean);
          if (qrCodeFragment == null) return;
          qrCodeFragment.restartPreview();
          return;
        }
        // If the conversion fails, the toast asks the user to scan a correct invoice QR code, and
        // the preview restarts as in the success path.
        InvoiceScanActivty.this.showToast("请扫码正确的发票二维码");
        if (qrCodeFragment == null) return;
        qrCodeFragment.restartPreview();
      }
    });
  }
  
  private void updateScanModeBackground(int mode)
  {
    // Both backgrounds are cleared first so that at most one button stays highlighted; a mode
    // other than 0 or 1 leaves both plain.
    this.mScanQrCode.setBackground(null);
    this.mScanOcr.setBackground(null);
    if (mode == 0)
    {
      this.mScanQrCode.setBackground(getResources().getDrawable(R.mipmap.a08_01_annjianb));
      return;
    }
    if (mode == 1)
    {
      this.mScanOcr.setBackground(getResources().getDrawable(R.mipmap.a08_01_annjianb));
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentViewId(R.layout.activity_invoice_scan);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The guard skips unsubscribing when no subscription exists or it has already ended.
    if ((this.scanSubscription != null) && (!this.scanSubscription.isUnsubscribed())) this.scanSubscription.unsubscribe();
  }
  
  @Override
  public void initView()
  {
    subscribeQrCodeResult();
    showOcrFragment();
  }
  
  @SingleClick
  @OnClick({R.id.title_log_iv, R.id.invoice_scan_qrcode, R.id.invoice_scan_ocr, R.id.invoice_scan_hand})
  public void onViewClicked(View view)
  {
    try
    {
      // The state array holds this activity, the clicked view and the join point, the same three
      // values dispatchClick takes; it is wrapped in a closure and passed to the aspect's around
      // advice.
      JoinPoint joinPoint = Factory.makeJP(viewClickStaticPart, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] state = new Object[3];
      state[0] = this;
      state[1] = view;
      state[2] = joinPoint;
      aspect.arountJoinPoint(new InvoiceScanClosure(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable thrown)
    {
      // Any throwable, checked ones included, is rethrown unchanged through rethrow, so
      // onViewClicked needs no throws clause.
      throw rethrow(thrown);
    }
  }
  
  static final void dispatchClick(InvoiceScanActivty activity, View view, JoinPoint joinPoint)
  {
    // Every case returns at once; ids without a case fall to default and do nothing.
    switch (view.getId())
    {
      case R.id.invoice_scan_hand: 
        // The manual-entry button passes 0, while the QR result path and the check-list rows pass
        // 1.
        InvoiceIdentifyResultActivity.launch(activity, 0);
        return;
      case R.id.invoice_scan_ocr: 
        activity.showOcrFragment();
        return;
      case R.id.invoice_scan_qrcode: 
        activity.showQrCodeFragment();
        return;
      case R.id.title_back_iv: 
        activity.finish();
        return;
      default:
        return;
    }
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so it never fails; the original throwable propagates,
    // and the return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
