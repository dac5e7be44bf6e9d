/*
 * Loads the three-level address option lists (top level, second level, third level) that address
 * pickers read from AddressViewUtils, and notifies waiting IListener callbacks when loading ends.
 * getCityData reuses lists already held by AddressViewUtils and only otherwise queries the server
 * with the last saved time. A non-empty successful reply is flattened by processNetData,
 * published, announced to listeners and written to a cache file. A failed or empty reply falls
 * back to that cache file, and then to the assets loader when the file is absent or unparsable.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.model.bean.AddressCityBean;
import com.sylarel.enplus.ui.model.tools.AddressViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 地址数据获取工具类
 *
 */
public class AddressJsonTools {
    /**
     * Volatile so the double-checked locking in get never hands out a partly built instance to
     * another thread.
     */
    private static volatile AddressJsonTools instance;

    /**
     * Index-aligned levels: options2Items.get(i) holds the children of options1Items.get(i), and
     * options3Items.get(i).get(j) holds the children of options2Items.get(i).get(j).
     */
    private List<AddressCityBean> options1Items;
    private List<List<AddressCityBean>> options2Items;
    private List<List<List<AddressCityBean>>> options3Items;

    /**
     * Callers waiting for the next load; setListener calls each once and then empties the list.
     */
    private List<IListener> listeners = new ArrayList<>();
    private AddressJsonTools(){
    }

    /**
     * The lock is taken only on the first calls, while the instance is still null; the second null
     * check stops two threads that both passed the first check from each creating one.
     */
    public static AddressJsonTools get(){
        if (instance == null){
            synchronized (AddressJsonTools.class){
                if (instance == null){
                    instance = new AddressJsonTools();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent callers register listeners and read the shared option fields
     * one at a time; the network reply arrives later on its own callback.
     */
    public synchronized void getCityData(IListener listener) {
        LogUtils.log("==queryAddress", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        // The contains check keeps a listener that calls twice before a load ends from being
        // notified twice.
        if (listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
        options1Items = AddressViewUtils.getInstance().getOptions1Items();
        options2Items = AddressViewUtils.getInstance().getOptions2Items();
        options3Items = AddressViewUtils.getInstance().getOptions3Items();
        // A request is made only when any level is missing; when all three are present nothing is
        // fetched and registered listeners are not called from this method.
        if (options1Items == null || options2Items == null || options3Items == null){
            // The last successful save time is sent with the request; when none is stored,
            // StrUtils turns the null into a safe string.
            String modifyTime = StrUtils.toSafeString(PreferenceUtils.getString(BaseApplication.getContext(), "modifyTime",null));
            ApiManager.addressJson().queryAddress(modifyTime).debounce(200,TimeUnit.SECONDS)
                    .compose(new BaseDataTransformer<>()).subscribe(new Subscriber<BaseData<List<AddressCityBean>>>() {
                @Override
                public void onCompleted() {

                }
                // A network failure is handled as a null reply, which routes to the local cache or
                // assets.
                @Override
                public void onError(Throwable e) {
                    setCityJson(null);
                }

                @Override
                public void onNext(BaseData<List<AddressCityBean>> o) {
                    handleData(o);
                }
                public void handleData(BaseData<List<AddressCityBean>> data){
                    setCityJson(data);
                }

            });
        }
    }

    /**
     * Only a successful reply with at least one entry replaces the data; a null, unsuccessful or
     * empty reply goes to getLocalCity instead.
     */
    private void setCityJson(BaseData<List<AddressCityBean>> data) {
        if (data != null){
            if (data.isSuccess() // 还要判断状态码
                    && data.getRspData() != null && data.getRspData().size() > 0){
                List<AddressCityBean> rspData = data.getRspData();
                processNetData(rspData);
                // Listeners are notified before the cache write starts, so they never wait on file
                // IO.
                setListener();
                //缓存到文件
                saveApiData(rspData);
            }else {
                getLocalCity();
            }

        }else { //网络获取失败，无法获取json时
            getLocalCity();

        }
    }

    /**
     * Builds levels two and three from each entry's getResultList. Example: for [A with children B
     * and C, D with none], level two becomes [[B, C], [D*]] and level three becomes [[B's children
     * or [B*], C's children or [C*]], [[D*]]], where X* is a clone of X with blank Chinese and
     * English city names, so every position in a picker column has at least one row.
     */
    private void processNetData(List<AddressCityBean> rspData) {
        options1Items = rspData;
        //接口返回到第二级
        options2Items = new ArrayList<>();
        for(AddressCityBean bean : options1Items){
            if (bean != null && bean.getResultList() != null && bean.getResultList().size() > 0) {
                options2Items.add((bean).getResultList());
            }else {
                if (bean != null){
                    // The clone keeps the entry's other fields but shows an empty name in the
                    // lower column; the original bean is left unchanged.
                    AddressCityBean cityBean = (AddressCityBean) bean.clone();
                    cityBean.setCityName("");
                    cityBean.setEnCityName("");
                    List<AddressCityBean> temp = new ArrayList<>();
                    temp.add(cityBean);
                    options2Items.add(temp);
                }
            }
        }

        // 接口返回到第三级
        options3Items = new ArrayList<>();
        // Level three walks the same top-level entries again, so its entry i lines up with the
        // children of options1Items entry i.
        for (AddressCityBean bean: options1Items) {
            List<List<AddressCityBean>> items = new ArrayList<>();
            if (bean != null && bean.getResultList() != null && bean.getResultList().size() > 0){

                for (AddressCityBean city : bean.getResultList()){
                    if (city != null && city.getResultList() != null && city.getResultList().size() > 0){
                        items.add(city.getResultList());
                    }else{
                        if (city != null){
                            AddressCityBean cityBean = (AddressCityBean) city.clone();
                            cityBean.setCityName("");
                            cityBean.setEnCityName("");
                            List<AddressCityBean> temp = new ArrayList<>();
                            temp.add(cityBean);
                            items.add(temp);
                        }
                    }
                }

            }else{
                if (bean != null){
                    AddressCityBean cityBean = (AddressCityBean) bean.clone();
                    cityBean.setCityName("");
                    cityBean.setEnCityName("");
                    List<AddressCityBean> temp = new ArrayList<>();
                    temp.add(cityBean);
                    items.add(temp);
                }
            }
            // Added once per top-level entry, even for a null entry, which then contributes an
            // empty list.
            options3Items.add(items);
        }

        // Publishing to AddressViewUtils is what lets the next getCityData skip the network.
        AddressViewUtils.getInstance().setOptions1Items(options1Items);
        AddressViewUtils.getInstance().setOptions2Items(options2Items);
        AddressViewUtils.getInstance().setOptions3Items(options3Items);
    }

    private void saveApiData(final List<AddressCityBean> rspData){
        // The timestamp is saved synchronously before the file write, which runs later on the io
        // scheduler.
        PreferenceUtils.putString(BaseApplication.getContext(), "modifyTime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));

        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String json = JsonUtils.toJson(rspData);
                // The same path that isExistsFile and getFileLocalCity read.
                FileUtils.writeToFile(json, AppConfig.rootDir+"cache");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * Prefers the file written by saveApiData; only when it does not exist are the assets used.
     */
    private void getLocalCity() {
        if (isExistsFile()){
            getFileLocalCity();
        }else {
            getAssetsLocalCity();
        }

    }

    private void getAssetsLocalCity() {
        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {


                // Runs on the io scheduler; listeners are told on the main thread only after this
                // call returns.
                AddressViewUtils.getInstance().getCityListToJson();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error here ends the chain without calling setListener, so registered
                    // listeners are not notified.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        setListener();
                    }
                });
    }


    /**
     * Parsing runs on the io scheduler while the shared option lists are only replaced on the main
     * thread. A missing or empty file emits null, which notifies listeners without changing any
     * data.
     */
    private void getFileLocalCity() {
        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String path = AppConfig.rootDir+"cache";
                File file = new File(path);
                if(file.exists()) {
                    String json = FileUtils.readFile(file, "utf-8");
                    if (!TextUtils.isEmpty(json)) {
                        List<AddressCityBean> list = JsonUtils.parseArray(json, AddressCityBean.class);
                        // An empty parse result is turned into an exception so that onError falls
                        // back to the assets.
                        if (list.isEmpty()) {
                            throw new IllegalStateException("address cache could not be parsed");
                        }
                        // Only parsed on the io thread; the shared option lists are replaced in
                        // onNext on the main thread.
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                        return;
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown in call, including the empty-list one above,
                        // arrives here and retries with the assets loader.
                        getAssetsLocalCity();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        if (o != null) {
                            // The cached JSON has the same shape as the server reply, so it is
                            // rebuilt with the same levelling step.
                            processNetData((List<AddressCityBean>) o);
                        }
                        setListener();
                    }
                });
    }

    //判断文件是否存在
    public boolean isExistsFile() {
        // Checked on the calling thread before the async read is scheduled.
        String path = AppConfig.rootDir+"cache";
        File file = new File(path);
        return file.exists();
    }
    /**
     * Calls loadEnd on every non-null listener, then clears the list, so each registration is
     * notified once per finished load.
     */
    public void setListener() {
        if (listeners != null && listeners.size() > 0){
            for (IListener listener:
                 listeners) {
                if (listener != null){
                    listener.loadEnd();
                }
            }
            listeners.clear();
        }
    }

    /**
     * loadEnd carries no data; listeners are expected to read the option lists from
     * AddressViewUtils.
     */
    public interface IListener {
        void loadEnd();
    }
}
