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

/**
 * Scan screen that switches between OCR and QR-code fragments in one container and opens the
 * result screen for each valid QR result.
 */
public class InvoiceScanActivty
  extends BaseScreenActivity
{
  /**
   * Static join point describing onViewClicked, so SingleClickAspect can intercept its clicks; it
   * is built once in the static block.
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
  
  static
  {
    initJoinPointFactory();
  }
  
  /**
   * The signature must match onViewClicked exactly (name, declaring class, View parameter, void
   * return), or the aspect gets a wrong description of the method.
   */
  private static void initJoinPointFactory()
  {
    Factory localFactory = new Factory("InvoiceScanActivty.java", InvoiceScanActivty.class);
    viewClickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onViewClicked", "com.sylarel.enplus.ui.invoice.activity.InvoiceScanActivty", "android.view.View", "view", "", "void"), 134);
  }
  
  public static void start(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, InvoiceScanActivty.class));
  }
  
  /**
   * Commit errors are swallowed, for example a commit after the state has been saved. The switch
   * is then lost, but currentFragment is still updated by the callers.
   */
  private void replaceFragment(BaseFragment paramBaseFragment)
  {
    FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
    localFragmentTransaction.replace(R.id.fl_content, paramBaseFragment);
    try
    {
      localFragmentTransaction.commit();
      return;
    }
    catch (Exception localException)
    {
    }
  }
  
  private void showOcrFragment()
  {
    // Fragments are created lazily and reused, so switching modes does not rebuild them.
    if (this.ocrFragment == null) this.ocrFragment = OcrFragment.newInstance("278163890564497408");
    // Replacing only when the fragment changes avoids recreating the one already on screen.
    if (this.currentFragment != this.ocrFragment) replaceFragment(this.ocrFragment);
    this.currentFragment = this.ocrFragment;
    updateScanModeBackground(1);
  }
  
  private void showQrCodeFragment()
  {
    if (this.qrCodeFragment == null) this.qrCodeFragment = new QrCodeFragment();
    if (this.currentFragment != this.qrCodeFragment) replaceFragment(this.qrCodeFragment);
    this.currentFragment = this.qrCodeFragment;
    updateScanModeBackground(0);
  }
  
  /**
   * The subscription is stored so onDestroy() can end it; otherwise the bus would keep calling
   * into a finished activity.
   */
  private void subscribeQrCodeResult()
  {
    this.scanSubscription = RxBus.getInstance().toObservable(QrCodeResultEvent.class).subscribe(new Action1<Object>()
    {
      @Override
      public void call(Object paramAnonymousObject)
      {
        handleResult((QrCodeResultEvent)paramAnonymousObject);
      }
      
      public void handleResult(QrCodeResultEvent paramAnonymousQrCodeResultEvent)
      {
        // Null events and events without a result are ignored without restarting the preview.
        if (paramAnonymousQrCodeResultEvent == null) return;
        if (paramAnonymousQrCodeResultEvent.getResult() == null) return;
        InvoiceBean bean = new InvoiceBean().convertBean(paramAnonymousQrCodeResultEvent.getResult());
        // A null from convertBean means the code is not an invoice: a toast is shown and scanning
        // continues. Either way the preview restarts so the next code can be read.
        if (bean != null)
        {
          InvoiceIdentifyResultActivity.launch(InvoiceScanActivty.this, 1, bean);
          if (qrCodeFragment == null) return;
          qrCodeFragment.restartPreview();
          return;
        }
        InvoiceScanActivty.this.showToast("请扫码正确的发票二维码");
        if (qrCodeFragment == null) return;
        qrCodeFragment.restartPreview();
      }
    });
  }
  
  /**
   * 0 highlights the QR tab and 1 highlights the OCR tab; both are cleared first so exactly one is
   * highlighted. Any other value leaves both plain.
   */
  private void updateScanModeBackground(int paramInt)
  {
    this.mScanQrCode.setBackground(null);
    this.mScanOcr.setBackground(null);
    if (paramInt == 0)
    {
      this.mScanQrCode.setBackground(getResources().getDrawable(R.mipmap.a08_01_annjianb));
      return;
    }
    if (paramInt == 1)
    {
      this.mScanOcr.setBackground(getResources().getDrawable(R.mipmap.a08_01_annjianb));
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentViewId(R.layout.activity_invoice_scan);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if ((this.scanSubscription != null) && (!this.scanSubscription.isUnsubscribed())) this.scanSubscription.unsubscribe();
  }
  
  /**
   * Subscribes before any fragment is shown so no QR result is missed; OCR is the starting mode.
   */
  @Override
  public void initView()
  {
    subscribeQrCodeResult();
    showOcrFragment();
  }
  
  /**
   * Clicks go through SingleClickAspect, which can drop repeated clicks, before dispatchClick
   * runs. The closure receives this, the view and the join point, in that order.
   */
  @SingleClick
  @OnClick({R.id.title_log_iv, R.id.invoice_scan_qrcode, R.id.invoice_scan_ocr, R.id.invoice_scan_hand})
  public void onViewClicked(View paramView)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(viewClickStaticPart, this, this, paramView);
      SingleClickAspect localSingleClickAspect = SingleClickAspect.aspectOf();
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = this;
      arrayOfObject[1] = paramView;
      arrayOfObject[2] = localJoinPoint;
      localSingleClickAspect.arountJoinPoint(new InvoiceScanClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable thrown)
    {
      // Any throwable from the aspect is rethrown unchanged even though this method declares no
      // checked exceptions.
      throw rethrow(thrown);
    }
  }
  
  /**
   * Handler that runs once the aspect lets a click through. Mode 0 opens manual entry, while the
   * QR path in handleResult uses mode 1. Ids without a case are ignored.
   */
  static final void dispatchClick(InvoiceScanActivty paramInvoiceScanActivty, View paramView, JoinPoint paramJoinPoint)
  {
    switch (paramView.getId())
    {
      case R.id.invoice_scan_hand: 
        InvoiceIdentifyResultActivity.launch(paramInvoiceScanActivty, 0);
        return;
      case R.id.invoice_scan_ocr: 
        paramInvoiceScanActivty.showOcrFragment();
        return;
      case R.id.invoice_scan_qrcode: 
        paramInvoiceScanActivty.showQrCodeFragment();
        return;
      case R.id.title_back_iv: 
        paramInvoiceScanActivty.finish();
        return;
      default:
        return;
    }
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
