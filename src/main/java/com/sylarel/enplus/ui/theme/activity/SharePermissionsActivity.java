/*
 * Collects one sharing rule for a template: a data source and a share type, picked from two
 * server-loaded lists, are written into a single ShareDataRanges and handed back to the calling
 * screen. On start the share types are fetched once only to fill the content text with their
 * descriptions. Tapping the data or state text fetches that list again and opens a single-choice
 * dialog, and each pick updates both the visible text and selectedRange. The confirm action in the
 * title bar checks that both texts are filled, then returns the list under "dataRanges" with
 * RESULT_OK and closes.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.theme.bean.QueryShareType;
import com.sylarel.enplus.ui.theme.bean.QuerySource;
import com.sylarel.enplus.ui.theme.bean.ShareDataRanges;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SharePermissionsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.data_tv)
    TextView mDataTv;
    @BindView(R.id.state_tv)
    TextView mStateTv;


    /**
     * Read from the "templateId" intent extra in initView and passed as-is to both list requests,
     * so it must be set before any load runs.
     */
    private String templateId;
    /**
     * Receives selectedRange only on confirm, and is then sent back as a Serializable extra;
     * ArrayList itself is Serializable.
     */
    private List<ShareDataRanges> dataRanges = new ArrayList<>();
    /**
     * One object shared by both dialogs: the data-source dialog sets refId, name and refType, the
     * share-type dialog sets shareTypeId and shareTypeName, and picking again in the same dialog
     * overwrites the earlier values.
     */
    ShareDataRanges selectedRange = new ShareDataRanges();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_share_permissions);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("共享权限");
        // The user preference only decides whether the confirm action shows a text label as well
        // as its icon; both branches register this activity as the listener, so the press lands in
        // onClick.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            titlebar.setAction1WithTitle("a00_01_yc_qd","确认", this);
        }else{
            titlebar.setAction1("a00_01_yc_qd",this);
        }

        // templateId has to be read before loadShareTypes, because the request is built from it at
        // once.
        templateId = getIntent().getStringExtra("templateId");
        // true selects the summary branch of handleShareTypes, which fills mContentTv instead of
        // opening a dialog.
        loadShareTypes(true);

    }


    /**
     * Receives the title-bar action, registered in initView, and the two text views, which the
     * view binding wires to this method through a debounced listener.
     */
    @Override
    @OnClick({R.id.data_tv,R.id.state_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1: {
                String tips;
                // The text views stand in for the selection, because each dialog sets the text and
                // the matching selectedRange fields together. The data source is checked first, so
                // when both are empty only the data-source prompt is shown.
                if (mDataTv.getText().toString().length() == 0) {
                    tips = "请选择数据源";
                } else if (mStateTv.getText().toString().length() == 0) {
                    tips = "请选择共享类型";
                } else {
                    // The return after finish skips the toast below; only the two failure branches
                    // reach it.
                    dataRanges.add(selectedRange);
                    Intent intent = new Intent();
                    intent.putExtra("dataRanges", (Serializable) dataRanges);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                ToastUtils.show(tips);
            }
                break;
            case R.id.data_tv://选择数据源
            {
                loadDataSources();
            }
            break;
            case R.id.state_tv://共享类型
            {
                loadShareTypes(false);
            }
            break;
        }

    }

    /**
     * The list is fetched again on every tap and is never cached, so each dialog reflects the
     * current server data for templateId.
     */
    private void loadDataSources() {
        ApiManager.getWidgetService().getShareDataSources(templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<QuerySource>>() {
                    @Override
                    public void onSuccess(List<QuerySource> result) {
                        handleDataSources(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {

                    }

                    // An empty or null list ends with a toast and no dialog, so mDataTv stays as
                    // it was.
                    public void handleDataSources(List<QuerySource> result) {
                        List<SelectBean> sourceList = new ArrayList<>();
                        if (result == null || result.size() == 0) {
                            ToastUtils.show("暂无数据");
                            return;
                        }
                        for (QuerySource item : result) {
                            // refType is turned into a String with + "" (for example 3 becomes
                            // "3"), and showDataSourceDialog reads it back through getFieldType
                            // into selectedRange.
                            sourceList.add(new SelectBean(item.getId(), item.getRefName(), item.getRefType() + ""));
                        }
                        showDataSourceDialog(sourceList);
                    }
                }, 1));
    }

    /**
     * Serves two uses from one request: isSummary true writes every type's shareText into
     * mContentTv, while false builds a choice list from id and name and opens the share-type
     * dialog.
     */
    private void loadShareTypes(boolean isSummary) {
        ApiManager.getWidgetService().getShareTypes(templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<QueryShareType>>() {
                    @Override
                    public void onSuccess(List<QueryShareType> result) {
                        handleShareTypes(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {

                    }

                    public void handleShareTypes(List<QueryShareType> result) {
                        List<SelectBean> typeList = new ArrayList<>();
                        if (result == null || result.size() == 0) {
                            ToastUtils.show("暂无数据");
                            return;
                        }

                        // Joins the texts with newlines and adds none after the last one. For
                        // example, ["A", "B"] gives "※:A\nB".
                        if (isSummary) {
                            StringBuffer buffer = new StringBuffer();
                            int size = result.size();
                            for (int i = 0; i < size; i++) {
                                buffer.append(result.get(i).getShareText());
                                if (i < (size - 1)) {
                                    buffer.append("\n");
                                }
                            }
                            mContentTv.setText("※:" + buffer);
                        } else {
                            // typeList is filled only on this branch; in summary mode it stays
                            // empty and is dropped.
                            for (QueryShareType item : result) {
                                typeList.add(new SelectBean(item.getId(), item.getName()));
                            }
                            showShareTypeDialog(typeList);
                        }


                    }

                }, 1));
    }

    private void showDataSourceDialog(List<SelectBean> itemsList) {
        SelectWithTitleDialog dlg = new SelectWithTitleDialog(this, "数据源", itemsList);
        dlg.setModel(0);
        dlg.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                // position indexes the same itemsList the dialog was built from, so the chosen
                // bean matches the row shown.
                SelectBean bean = itemsList.get(position);
                //存入数据源数据
                selectedRange.setRefId(bean.getId());
                selectedRange.setName(bean.getItemName());
                selectedRange.setRefType(bean.getFieldType());
                mDataTv.setText(bean.getItemName());
            }
        });

        dlg.show();

    }

    private void showShareTypeDialog(List<SelectBean> itemsList) {
        SelectWithTitleDialog dlg = new SelectWithTitleDialog(this, "共享类型", itemsList);
        dlg.setModel(0);
        dlg.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                // Setting mStateTv is what later lets the confirm check pass for the share type.
                mStateTv.setText(itemsList.get(position).getItemName());
                //存入共享类型数据
                selectedRange.setShareTypeId(itemsList.get(position).getId());
                selectedRange.setShareTypeName(itemsList.get(position).getItemName());
            }
        });
        dlg.show();
    }
}
