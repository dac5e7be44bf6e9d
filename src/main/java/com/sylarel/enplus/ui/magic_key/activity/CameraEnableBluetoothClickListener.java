/*
 * Handles the confirm button of the enable-Bluetooth dialog shown by MagicKeyCameraActivity. A
 * click is wrapped into a join point and handed to SingleClickAspect, whose around advice leads to
 * onClickBody. onClickBody asks the system to turn Bluetooth on and closes the dialog. The static
 * join-point part is built once in the class initializer, before any click can arrive.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CameraEnableBluetoothClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart onClickJoinPoint = null;
   final MagicKeyCameraActivity activity;
   final ComAlertDialog dialog;

   static {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("MagicKeyCameraActivity.java", CameraEnableBluetoothClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.magic_key.activity.MagicKeyCameraActivity$3", "android.view.View", "v", "", "void"), 415);
   }

   CameraEnableBluetoothClickListener(MagicKeyCameraActivity activity, ComAlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   static final void onClickBody(CameraEnableBluetoothClickListener listener, View v, JoinPoint joinPoint) {
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      // The activity's onActivityResult acts only on CAMERA_REQUEST_CODE, so the outcome under
      // request code 100 goes only to the superclass.
      listener.activity.startActivityForResult(enableBtIntent, 100);
      listener.dialog.dismiss();
   }

   // 点击经由 SingleClickAspect 处理后再执行 onClickBody
   @Override
   @SingleClick
   public void onClick(View v) {
      try {
         JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] args = {this, v, joinPoint};
         aspect.arountJoinPoint(new CameraEnableBluetoothClickClosure(args).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // Any Throwable from the aspect or the body is rethrown unchanged. It is not declared
         // here, because onClick cannot declare checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
