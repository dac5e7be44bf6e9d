/*
 * Asks the server whether a tax board is configured and reports the answer as a boolean through
 * HasBoardCallback. The request starts inside the constructor and shows a LoadDialog that is
 * hidden on completion or error. The answer is true only when the response map has hasBoard equal
 * to "1". A missing map, a missing key or any other value gives false, and an error reports false
 * too.
 */
package com.sylarel.enplus.ui.tax.utils;

import android.content.Context;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.LoadDialog;

import java.util.Map;

import rx.Subscriber;

public class HasTaxBoardUtils {

    private Context context;

    /**
     * 是否有看板 loaddialog
     */
    private LoadDialog loadDialog;
    private HasBoardCallback callback;

    public HasTaxBoardUtils(Context context) {
        this.context = context;
        // The request begins here, so a callback is delivered only if setCallback runs before
        // onNext or onError reads the field.
        loadHasBoard();
    }

    public void setCallback(HasBoardCallback callback) {
        this.callback = callback;
    }

    private void loadHasBoard() {
        showLoading();
        ApiManager.getAppService()
                .checkHasTaxBoard()
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onNext(BaseData<Map<String, String>> result) {
                        handleResult(result);
                    }
                });
    }

    private void handleResult(BaseData<Map<String, String>> baseData) {
        boolean hasBoard = false;
        if (baseData != null && baseData.getRspData() != null) {
            Map<String, String> map = baseData.getRspData();
            if (map.containsKey("hasBoard")) {
                String value = map.get("hasBoard");
                if ("1".equals(value)) {//有看板
                    hasBoard = true;
                }
            }
        }
        if (callback != null) {
            callback.onResult(hasBoard);
        }
    }


    private void showLoading() {
        try {
            // The dialog is made once and reused; any failure while showing it is caught, so the
            // request still goes out.
            if (null == loadDialog) {
                loadDialog = new LoadDialog(context);
            }
            loadDialog.show();
        } catch (Exception e) {
            e.toString();
        }
    }

    private void hideLoading() {
        // Checking isShowing lets both completion and error call this without dismissing a dialog
        // that is not up.
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public interface HasBoardCallback {
        void onResult(boolean hasBoard);
    }

    /**
     * The same callback under the name the menu jumper uses.
     */
    public interface BoardCallback extends HasBoardCallback {
    }
}
