/*
 * Drop-down popup that lists saved login records. setRecords fills a local list and the adapter.
 * Picking a row passes that record's account, as a string, to the SpinerCallback and closes the
 * popup. Deleting a row removes it through the DAO and from the local list, and onEmpty is
 * reported once nothing is left. Any dismissal of the popup is forwarded as onDismiss.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.db.LoginRecordBeanDao;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.adapter.LoginSpinerAdapter;
import com.sylarel.enplus.ui.main.bean.LoginRecordBean;

import java.util.ArrayList;
import java.util.List;

public class LoginSpinerWindow extends PopupWindow implements AdapterView.OnItemClickListener, LoginSpinerAdapter.OnItemDeleteListener{
    private LayoutInflater inflater;

    private Context context;
    private ListView listView;
    private LoginSpinerAdapter adapter;
    private LoginRecordBeanDao loginRecordDao;
    /**
     * Click and delete positions index into this list, so it has to follow the adapter's row
     * order.
     */
    private List<LoginRecordBean> records = new ArrayList<>();

    private SpinerCallback callback;

    public LoginSpinerWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        loginRecordDao = BaseApplication.getDaoSession().getLoginRecordBeanDao();
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.window_login_spiner, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input while it is shown; the transparent drawable gives it
        // a background without covering the layout's own look.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new DismissListener());

        listView = view.findViewById(R.id.login_spiner_listview);
        listView.setOnItemClickListener(this);
    }

    public void setRecords(List<LoginRecordBean> records){
        this.records.clear();
        this.records.addAll(records);
        adapter = new LoginSpinerAdapter(context, records);
        adapter.setOnItemDeleteListener(this);
        listView.setAdapter(adapter);
    }

    public void setCallback(SpinerCallback callback) {
        this.callback = callback;
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The callback is checked first, so without one a click only closes the popup.
        if (callback!=null){
            LoginRecordBean record = records.get(position);
            callback.onSelected(StrUtils.toStringValue((Object) record.getAccount()));
        }
        dismiss();
    }

    @Override
    public void onItemDelete(int position) {
        LoginRecordBean loginRecordBean = records.get(position);
        // The row is deleted from storage before it leaves the list. onEmpty fires only when the
        // removal leaves zero records and a callback is set.
        loginRecordDao.delete(loginRecordBean);
        records.remove(position);
        if (records.size()==0&&callback!=null){
            callback.onEmpty();
        }
    }

    class DismissListener implements OnDismissListener{
        @Override
        public void onDismiss() {
            if (callback!=null){
                callback.onDismiss();
            }
        }
    }

    public interface SpinerCallback{
        void onSelected(String account);
        void onDismiss();
        void onEmpty();
    }
}
