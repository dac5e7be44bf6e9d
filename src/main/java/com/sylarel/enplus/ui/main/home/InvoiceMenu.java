package com.sylarel.enplus.ui.main.home;

import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

/**
 *          我的票夹：最近的发票，左滑可删除未提交或未使用的发票
 */
public class InvoiceMenu extends LimitedListMenuBase<InvoiceBean> {

    @Override
    public void load() {
        showLoadBar();
        showRightIcon();
        ApiManager.getConfigService().getInvoiceList("0", "10", null)
                .compose(new BaseDataTransformer<BasePage<List<InvoiceBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<InvoiceBean>>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<InvoiceBean>>> data) {
                        applyInvoices(data);
                    }

                    public void applyInvoices(BaseData<BasePage<List<InvoiceBean>>> data) {
                        if (data.isSuccess() && data.getRspData() != null) {
                            List<InvoiceBean> list = data.getRspData().getRecords();
                            items.clear();
                            if (list != null) {
                                items.addAll(list);
                            }
                            setTotalNum(data.getRspData().getTotalInt());
                            setHasData(!items.isEmpty());
                        } else {
                            setHasData(false);
                        }
                        reloadAll();
                        refreshView();
                    }
                });
    }

    /**
     * 滑动操作：10001 删除发票（先确认）
     */
    public void handleAction(SlideAction action, final InvoiceBean invoice) {
        if (action == null || invoice == null || action.getAction() != 10001) {
            return;
        }
        BaseCommonDialog dialog = new BaseCommonDialog(ActivityStack.getInstance().getTopActivity());
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("确认删除吗？", "确定", "取消");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object content) {
                deleteInvoice(invoice);
            }

            @Override
            public void cancelDialogAction(Object content) {
            }
        });
    }

    private void deleteInvoice(final InvoiceBean invoice) {
        ActivityStack.getInstance().getTopActivity().showLoadDialog(LoadDialogType.DELETE);
        ApiManager.getConfigService().deleteInvoice(invoice.getId())
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(new Subscriber<BaseData<BaseMapData>>() {
                    @Override
                    public void onCompleted() {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityStack.getInstance().getTopActivity().closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<BaseMapData> data) {
                        if (data.isSuccess()) {
                            ActivityStack.getInstance().getTopActivity().showToast(LoadDialogType.DELETE.getSuccessMessage());
                            removeItems(invoice);
                            load();
                        }
                    }
                });
    }

    @Override
    public String getItemKey(InvoiceBean element) {
        return element.getId();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<InvoiceBean>>() {
        }.getType();
    }

    @Override
    protected int getItemType(InvoiceBean element) {
        return 18;
    }
}
