/*
 * Lets the user choose which backend server the app talks to. Each choice is written to
 * preferences and followed by `ApiManager.getInstance().init(null)`. `loadServerList` builds a
 * fixed list of servers, each keyed by an `sindex` code, and marks the one whose code matches the
 * saved `sindex`. Tapping a row copies that entry's fields into preferences. The confirm button
 * instead saves a typed ip and port under `sindex` "-1". The title action lets the user change
 * only the "http" scheme preference. All three paths write the same keys: "http", "ip", "port",
 * "gateway" and "sindex".
 */
package com.sylarel.enplus.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.adapter.ServerListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetServerActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    @BindView(R.id.set_server_ip_edit)
    EditText ipEdit;
    @BindView(R.id.set_server_port_edit)
    EditText portEdit;
    @BindView(R.id.set_server_sure_btn)
    Button sureBtn;

    /**
     * The list shows `serverList`, which is filled by `loadServerList` before this adapter is
     * created.
     */
    @BindView(R.id.set_server_listview)
    ScrollListView listview;

    /**
     * Offers "https" at position 0 and "http" at position 1. Its selected item is stored as the
     * "http" preference on confirm.
     */
    @BindView(R.id.custom_http_spinner)
    Spinner customSpinner;

    /**
     * Each entry maps "ip", "port", "gateway", "name", "sindex", "http" and "select" to strings.
     * Row positions in the list view index straight into this list.
     */
    private List<Map<String,String>> serverList;
    private ServerListAdapter serverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_set_server);
    }

    @Override
    public void initView() {

        titlebar.setMainTitle("设置服务器");

        // Must run before the adapter is built, because the adapter is given `serverList` and the
        // field is null until this call.
        loadServerList();

        serverAdapter = new ServerListAdapter(this,serverList);

        listview.setAdapter(serverAdapter);
        listview.setOnItemClickListener(this);

        // An `sindex` of "-1" marks a server entered by hand. Only in that case are the saved ip
        // and port put back into the edit fields. A preset server leaves the fields empty.
        if("-1".equals(PreferenceUtils.getValue(this,"sindex","1"))){
            ipEdit.setText((String)PreferenceUtils.getValue(SetServerActivity.this,"ip",""));
            portEdit.setText((String)PreferenceUtils.getValue(SetServerActivity.this,"port",""));

        }

        List<String> arr = new ArrayList<>();
        arr.add("https");
        arr.add("http");
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,arr);
        customSpinner.setAdapter(adapter);
        // The spinner opens on "https" on every visit, whatever scheme was saved before.
        customSpinner.setSelection(0);


    }


    @SingleClick
    @OnClick(R.id.set_server_sure_btn)
    public void onClick(){

        String ip = ipEdit.getText().toString();
        // Only an exactly empty field is rejected. Whitespace or an ip without dots passes through
        // unchanged.
        if("".equals(ip)){
            showToast("请输入ip");
            return;
        }

        String port = portEdit.getText().toString();
        if("".equals(port)){
            showToast("请输入端口");
            return;
        }

        // The selected spinner item ("https" or "http") is stored as an `Object`, not converted to
        // a string first.
        Object https = customSpinner.getSelectedItem();
        PreferenceUtils.putValue(SetServerActivity.this,"http",https);
        // "-1" matches none of the preset `sindex` codes. No list row is marked selected next
        // time, and `initView` restores the typed ip and port.
        PreferenceUtils.putValue(SetServerActivity.this,"sindex","-1");
        PreferenceUtils.putValue(SetServerActivity.this,"ip",ip);
        PreferenceUtils.putValue(SetServerActivity.this,"port",port);
        // A hand-entered server is always stored with gateway "true".
        PreferenceUtils.putValue(SetServerActivity.this,"gateway","true");

        // Called only after every preference above has been written.
        ApiManager.getInstance().init(null);

        // The success prompt takes over closing the screen here, unlike `onItemClick`, which calls
        // `finish()` itself.
        promptDialog.successActivity();
    }

    @Override
    @SingleClick
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.base_title_action_layout1:
                // Dialog items are passed as "https" then "http", so position 0 maps to https and
                // any other position to http.
                final SingleSelectDialog dialog = new SingleSelectDialog(this,"https","http");
                dialog.show();

                dialog.setSelectListener(new SingleSelectListener() {
                    @Override
                    public void onDialogSelect(int pos,String name) {

                        String http="";
                        if(pos == 0) {
                            http = "https";

                        }else {
                            http = "http";
                        }
                        // Only the scheme changes here. The stored ip, port and `sindex` stay as
                        // they were.
                        PreferenceUtils.putValue(SetServerActivity.this,"http",http);
                        ApiManager.getInstance().init(null);
                    }


                });

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // `position` indexes `serverList` directly, which holds only while the adapter shows that
        // same list in the same order.
        Map<String,String> map = serverList.get(position);
        // `StrUtils.toStr` converts each value before storing. Entries with an empty port store an
        // empty string.
        PreferenceUtils.putValue(SetServerActivity.this,"http", StrUtils.toStr((Object) map.get("http")));
        PreferenceUtils.putValue(SetServerActivity.this,"ip",StrUtils.toStr((Object) map.get("ip")));
        PreferenceUtils.putValue(SetServerActivity.this,"port",StrUtils.toStr((Object) map.get("port")));
        PreferenceUtils.putValue(SetServerActivity.this,"gateway",StrUtils.toStr((Object) map.get("gateway")));

        // Storing the entry's `sindex` makes `loadServerList` mark this row as selected on the
        // next visit.
        PreferenceUtils.putValue(SetServerActivity.this,"sindex",StrUtils.toStr((Object) map.get("sindex")));
        ApiManager.getInstance().init(null);
        // Preferences are saved and the API re-initialised before the screen closes.
        finish();
    }

    private void loadServerList(){

        // Defaults to "1" when nothing is saved. The entry with `sindex` "1" is then the one
        // marked selected.
        String currentServer = (String)PreferenceUtils.getValue(SetServerActivity.this,"sindex","1");
        // A stored null or empty value also falls back to "1", so some entry is marked unless a
        // code like "-1" is saved.
        if(currentServer == null || "".equals(currentServer)){
            currentServer = "1";
        }

        // A new list is built on every call. Each entry's "select" is "true" only when its
        // `sindex` equals `currentServer`. For example, a saved "23" marks only the entry on port
        // 39080.
        serverList = new ArrayList<>();

        Map<String,String> map = new HashMap<>();
        map.put("ip","gateway-prod.example");
        // An empty port is stored as-is when this entry is chosen.
        map.put("port","");
        map.put("gateway","true");
        map.put("name","正式环境");
        map.put("sindex","11");
        map.put("http","https");
        map.put("select","11".equals(currentServer)?"true":"false");
        serverList.add(map);


        Map<String,String> map1 = new HashMap<>();
        map1.put("ip","gateway-nx.example");
        map1.put("port","");
        // This entry and the one with `sindex` "16" are the only two with gateway "false".
        map1.put("gateway","false");
        map1.put("name","宁夏正式环境");
        map1.put("sindex","22");
        map1.put("http","https");
        map1.put("select","22".equals(currentServer)?"true":"false");
        serverList.add(map1);


        Map<String,String> map2 = new HashMap<>();
        map2.put("ip","203.0.113.10");
        map2.put("port","33331");
        map2.put("gateway","true");
        map2.put("name","203.0.113.10");
        // The "select" test compares against "20", the same code stored in "sindex" on the next
        // line. The put order does not matter as long as the two codes agree.
        map2.put("select","20".equals(currentServer)?"true":"false");
        map2.put("sindex","20");
        map2.put("http","https");
        serverList.add(map2);


        Map<String,String> map3 = new HashMap<>();
        map3.put("ip","203.0.113.10");
        map3.put("port","39080");
        map3.put("gateway","true");
        map3.put("name","准生产测试（239）");
        map3.put("sindex","23");
        map3.put("http","https");
        map3.put("select","23".equals(currentServer)?"true":"false");
        serverList.add(map3);


        Map<String,String> map4 = new HashMap<>();
        map4.put("ip","203.0.113.10");
        map4.put("port","33333");
        map4.put("gateway","true");
        map4.put("name","准生产（外网http）");
        map4.put("sindex","24");
        map4.put("http","https");
        map4.put("select","24".equals(currentServer)?"true":"false");
        serverList.add(map4);


        Map<String,String> map5 = new HashMap<>();
        map5.put("ip","dev-gateway.example");
        map5.put("port","");
        map5.put("gateway","true");
        map5.put("name","开发调试（233）");
        map5.put("sindex","26");
        map5.put("http","https");
        map5.put("select","26".equals(currentServer)?"true":"false");
        serverList.add(map5);


        Map<String,String> map6 = new HashMap<>();
        map6.put("ip","test-gateway.example");
        map6.put("port","");
        map6.put("gateway","true");
        map6.put("name","27测试(外网)");
        // `sindex` "1" is the default code, so this entry is selected when no server has been
        // saved yet.
        map6.put("sindex","1");
        map6.put("http","https");
        map6.put("select","1".equals(currentServer)?"true":"false");
        serverList.add(map6);

        Map<String,String> map7 = new HashMap<>();
        map7.put("ip","staging-gateway.example");
        map7.put("port","");
        map7.put("gateway","true");
        map7.put("name","32准生产(外网)");
        map7.put("http","https");
        // The list order differs from the numeric order of the `sindex` codes, so a code says
        // nothing about a row's position.
        map7.put("select","2".equals(currentServer)?"true":"false");
        map7.put("sindex","2");
        serverList.add(map7);

        Map<String,String> map8 = new HashMap<>();
        map8.put("ip","192.168.1.27");
        map8.put("port","9443");
        map8.put("gateway","true");
        map8.put("name","27测试");
        map8.put("http","https");
        map8.put("select","3".equals(currentServer)?"true":"false");
        map8.put("sindex","3");
        serverList.add(map8);


        Map<String,String> map9 = new HashMap<>();
        map9.put("ip","192.168.1.31");
        map9.put("port","9443");
        map9.put("gateway","true");
        map9.put("name","31准生产");
        map9.put("http","https");
        map9.put("select","5".equals(currentServer)?"true":"false");
        map9.put("sindex","5");
        serverList.add(map9);


        Map<String,String> map10 = new HashMap<>();
        map10.put("ip","192.168.1.23");
        map10.put("port","9448");
        map10.put("gateway","true");
        map10.put("name","23开发");
        map10.put("http","https");
        map10.put("select","12".equals(currentServer)?"true":"false");
        map10.put("sindex","12");
        serverList.add(map10);


        Map<String,String> map11 = new HashMap<>();
        map11.put("ip","192.168.1.23");
        map11.put("port","9441");
        map11.put("gateway","true");
        map11.put("name","开发域名");
        map11.put("http","https");
        map11.put("select","21".equals(currentServer)?"true":"false");
        map11.put("sindex","21");
        serverList.add(map11);

        Map<String,String> map12 = new HashMap<>();
        map12.put("ip","192.168.1.232");
        map12.put("port","9080");
        map12.put("gateway","true");
        map12.put("name","232星桥测试");
        map12.put("http","https");
        map12.put("select","13".equals(currentServer)?"true":"false");
        map12.put("sindex","13");
        serverList.add(map12);


        Map<String,String> map13 = new HashMap<>();
        map13.put("ip","203.0.113.10");
        map13.put("port","3336");
        map13.put("gateway","true");
        map13.put("name","239星桥外网测试");
        map13.put("http","https");
        map13.put("select","15".equals(currentServer)?"true":"false");
        map13.put("sindex","15");
        serverList.add(map13);


        Map<String,String> map14 = new HashMap<>();
        map14.put("ip","203.0.113.20");
        map14.put("port","9080");
        map14.put("gateway","false");
        // Every `sindex` code in this list is distinct, so at most one entry is marked selected at
        // a time.
        map14.put("name","星桥备用网");
        map14.put("http","https");
        map14.put("select","16".equals(currentServer)?"true":"false");
        map14.put("sindex","16");
        serverList.add(map14);

    }

}
