/*
 * Callback that receives an OperaBtnBean describing the QR code and barcode button.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

public interface IQRCodeOperationListener {

    /*
    控制二维码，条形码的显示
     */
    void showQrCodeBtn(OperaBtnBean operaBtnBean) ;

}
