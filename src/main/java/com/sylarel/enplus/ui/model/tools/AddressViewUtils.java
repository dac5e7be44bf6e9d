/*
 * Builds and queries a three-level address hierarchy held by one shared instance. A load call
 * takes address records from the asset file json.txt or from a given list and sorts them. It then
 * runs getProvinceList, getCityList and getAreaList in that chain, which derive top-level entries,
 * their child lists and the children's child lists from the parentId to enCityCode links. The
 * three option lists are index-aligned: options2Items.get(i) holds the children of
 * options1Items.get(i), and options3Items.get(i).get(j) holds the children of
 * options2Items.get(i).get(j). The lookup methods walk these lists to turn a free-text address
 * into joined codes or names.
 */
package com.sylarel.enplus.ui.model.tools;

import android.text.TextUtils;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.model.bean.AddressCityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressViewUtils {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly constructed instance.
     */
    private static volatile AddressViewUtils instance = null;

    /**
     * Set once a load call finishes. After that, both getCityListToJson overloads return at once,
     * so later data is ignored; no method here clears the flag.
     */
    private boolean isInitFinish = false;

    private AddressViewUtils() {

    }

    public List<AddressCityBean> getOptions1Items() {
        return options1Items;
    }

    public void setOptions1Items(List<AddressCityBean> options1Items) {
        this.options1Items = options1Items;
    }

    public List<List<AddressCityBean>> getOptions2Items() {
        return options2Items;
    }

    public void setOptions2Items(List<List<AddressCityBean>> options2Items) {
        this.options2Items = options2Items;
    }

    public List<List<List<AddressCityBean>>> getOptions3Items() {
        return options3Items;
    }

    public void setOptions3Items(List<List<List<AddressCityBean>>> options3Items) {
        this.options3Items = options3Items;
    }

    /**
     * Flat list of every loaded record, sorted by AddressCityBean's own ordering. getCityList and
     * getAreaList scan all of it once per parent, so building time grows with parents times
     * records.
     */
    private List<AddressCityBean> totalData;

    /**
     * Top-level entries, which are the records whose parentId is the string "0".
     */
    private List<AddressCityBean> options1Items;

    /**
     * One child list per entry of options1Items, in the same order. After getCityList no list is
     * empty, because a blank placeholder fills the list of a childless entry.
     */
    private List<List<AddressCityBean>> options2Items;

    /**
     * For each top-level entry, one list per child at the same position in options2Items. The
     * lookups rely on this shape matching options2Items.
     */
    private List<List<List<AddressCityBean>>> options3Items;

    public static AddressViewUtils getInstance() {
        if (instance == null) {
            // The second null check, made inside the lock, stops two threads that both saw null
            // from each creating an instance.
            synchronized (AddressViewUtils.class) {
                if (instance == null) {
                    instance = new AddressViewUtils();
                }
            }
        }
        return instance;
    }

    public synchronized void getCityListToJson() {
        if (!isInitFinish) {
            // Reads json.txt from the app's assets and parses it into records. The method is
            // synchronized and checks the flag, so concurrent callers load only once.
            String json = JsonUtils.readAssetFile(BaseApplication.getContext(), "json.txt");
            totalData = JsonUtils.parseList(json, AddressCityBean.class);
            if (totalData!=null&&totalData.size()>0) {
                // Sorting before the build fixes the order of every option list, and with it the
                // order in which the lookups test candidates.
                Collections.sort(totalData);
            }
            // Starts the getProvinceList, getCityList, getAreaList chain. The flag is set only
            // after the chain returns, so an exception thrown during the build leaves loading open
            // to a retry.
            getProvinceList();
            isInitFinish = true;
        }
    }

    public synchronized void getCityListToJson(List<AddressCityBean> totalData) {
        if (!isInitFinish) {
            // Keeps the caller's list itself and sorts it in place, so the caller's list is
            // reordered too.
            this.totalData = totalData;
            if (this.totalData != null && this.totalData.size() > 0) {
                Collections.sort(this.totalData);
            }
            getProvinceList();
            isInitFinish = true;
        }
    }

    public void getProvinceList() {
        // Rebuilt from scratch on each call. With null or empty data it stays empty, and the two
        // derived lists then end up empty as well.
        options1Items = new ArrayList<>();
        if (totalData != null && totalData.size() >0) {
            for (AddressCityBean bean : totalData) {
                if ("0".equals(bean.getParentId())) {
                    options1Items.add(bean);
                }
            }
        }
        // Must run only after options1Items is filled, because child lists are built per top-level
        // entry.
        getCityList();
    }

    public void getCityList() {
        options2Items = new ArrayList<>();
        if (options1Items != null && options1Items.size() > 0) {
            for (AddressCityBean bean : options1Items) {
                List<AddressCityBean> list = new ArrayList<>();
                for (AddressCityBean bean1 : totalData) {
                    // Matching is by code: a record is a child when its parentId equals the
                    // parent's enCityCode.
                    if (bean.getEnCityCode().equals(bean1.getParentId())) {
                        list.add(bean1);
                    }
                }
                // A childless entry gets a clone of itself with blank names, so every position has
                // at least one item. The clone keeps the parent's code.
                if(list.size()<=0){
                    AddressCityBean bean1 = (AddressCityBean) bean.clone();
                    bean1.setCityName("");
                    bean1.setEnCityName("");
                    list.add(bean1);
                }
                options2Items.add(list);
            }
        }
        getAreaList();
    }

    public void getAreaList() {
        options3Items = new ArrayList<>();
        if (options2Items != null && options2Items.size() > 0) {
            int i =0;
            for (List<AddressCityBean> list : options2Items) {
                i++;
                //该省的所有城市列表
                List<List<AddressCityBean>> list2 = new ArrayList<>();
                if (list != null && list.size() >0) {
                    for (AddressCityBean bean : list) {
                        //该城市的所有地区列表
                        List<AddressCityBean> list1 = new ArrayList<>();
                        // Scans the full record list for children of each city, using the same
                        // parentId to enCityCode rule.
                        for (AddressCityBean bean1 : totalData) {
                            if (bean.getEnCityCode().equals(bean1.getParentId())) {
                                list1.add(bean1);
                            }
                        }
                        // The same placeholder rule applies one level down. A child with no
                        // children of its own, including a placeholder from getCityList, gets a
                        // blank-named clone of itself.
                        if (list1.size() <= 0) {
                            AddressCityBean bean1 = (AddressCityBean) bean.clone();
                            bean1.setCityName("");
                            bean1.setEnCityName("");
                            list1.add(bean1);
                        }
                        list2.add(list1);
                    }
                }
                if (list2.size() <= 0) {
                    List<AddressCityBean> list1 = new ArrayList<>();
                    list1.add(options1Items.get(i));
                    list2.add(list1);
                }
                options3Items.add(list2);
            }
        }
    }

    //根据中文地址，找到对应id信息
    public String getIdByCN(String provinceStr, String cityStr, String areaStr) {
        // Exact-match lookup. The province name must equal provinceStr, then a city name in that
        // province's list must equal cityStr, then an area name in that city's list must equal
        // areaStr. Each hit appends its code and a comma. Example: names P, C, A with codes 1, 2,
        // 3 give "1,2,3"; if only P and C match, "1,2," is trimmed to "1,2".
        StringBuilder sb = new StringBuilder();
        if (options1Items != null) {
            int index1 = -1;
            for (AddressCityBean bean : options1Items) {
                index1++;
                if (bean.getEnCityName().equals(provinceStr)) {
                    sb.append(bean.getEnCityCode()).append(",");
                    if (options2Items != null) {
                        int index2 = -1;
                        // index1 tracks the position in options1Items, so the child list is
                        // fetched from the same position in options2Items.
                        for (AddressCityBean bean1 : options2Items.get(index1)) {
                            index2++;
                            if (bean1.getEnCityName().equals(cityStr)) {
                                sb.append(bean1.getEnCityCode()).append(",");
                                if (options3Items != null) {
                                    for (AddressCityBean bean2 : options3Items.get(index1).get(index2)) {
                                        if (bean2.getEnCityName().equals(areaStr)) {
                                            sb.append(bean2.getEnCityCode());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String result = sb.toString();
        // Drops the trailing separator that is left when the last level found no match.
        if (result.endsWith(",")) {
            return result.substring(0, result.length() - 1);
        }
        return result;
    }

    //将传入中文地址，遍历分析，获取对应的地址id
    public String getIdByCN(String address) {
        // A null or empty address returns "" before any scanning.
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (options1Items != null) {
            int index1 = -1;
            for (AddressCityBean bean : options1Items) {
                index1++;
                // A province matches when the address starts with its name. If several provinces
                // match, their codes are concatenated in list order.
                if (address.startsWith(bean.getEnCityName())) { //先获得省
                    sb.append(bean.getEnCityCode()).append(",");
                    if (options2Items != null && index1 >= 0 && index1 < options2Items.size()) {
                        int index2 = -1;
                        for (AddressCityBean bean1 : options2Items.get(index1)) {
                            index2++;
                            // The isEmpty test skips placeholder cities, whose names are blank. A
                            // city whose name equals the province's name matches even though the
                            // address names it only once, and its code is then left out.
                            if ((!TextUtils.isEmpty(bean1.getEnCityName()) && address.contains(bean1.getEnCityName())) || bean.getEnCityName().equals(bean1.getEnCityName())) {//地址包含该市名称，或市名与省名相同时才匹配，不重复取
                                if (!bean.getEnCityName().equals(bean1.getEnCityName())) {
                                    sb.append(bean1.getEnCityCode()).append(",");
                                }
                                if (options3Items != null && index1 >= 0 && index1 < options3Items.size()
                                        && index2 >= 0 && index2 < options3Items.get(index1).size()) {
                                    for (AddressCityBean bean2 : options3Items.get(index1).get(index2)) { //获得省市区相关信息
                                        // An area matches only as the suffix of the address, and
                                        // only if its name differs from the city's. Example: with
                                        // province P (code 1), same-named city P (code 2) and area
                                        // A (code 3), address "PA" gives "1,3".
                                        if (!TextUtils.isEmpty(bean2.getEnCityName()) && address.endsWith(bean2.getEnCityName()) && !bean1.getEnCityName().equals(bean2.getEnCityName())) {//市与区进行匹配，不重复取
                                            sb.append(bean2.getEnCityCode());
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

            }
        }
        String result = sb.toString();
        if (result.endsWith(",")) {
            return result.substring(0, result.length() - 1);
        }
        return result;
    }

    //将传入中文地址，遍历分析，获取对应的地址中文名称
    public String getNameByCN(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        // Uses the same matching as the one-argument getIdByCN but appends names separated by
        // spaces instead of codes, so address "PCA" yields "P C A".
        StringBuilder sb = new StringBuilder();
        if (options1Items != null) {
            int index1 = -1;
            for (AddressCityBean bean : options1Items) {
                index1++;
                if (address.startsWith(bean.getEnCityName())) { //先获得省
                    sb.append(bean.getEnCityName()).append(" ");
                    if (options2Items != null && index1 >=0&&index1< options2Items.size()) {
                        int index2 = -1;
                        for (AddressCityBean bean1 : options2Items.get(index1)) {
                            index2++;
                            if ((!TextUtils.isEmpty(bean1.getEnCityName()) && address.contains(bean1.getEnCityName())) || bean.getEnCityName().equals(bean1.getEnCityName())) {//地址包含该市名称，或市名与省名相同时才匹配，不重复取
                                if (!bean.getEnCityName().equals(bean1.getEnCityName())) {
                                    sb.append(bean1.getEnCityName()).append(" ");
                                }
                                if (options3Items != null && index1 >=0&&index1< options3Items.size()&&index2 >=0&&index2<options3Items.get(index1).size()) {
                                    for (AddressCityBean bean2 : options3Items.get(index1).get(index2)) { //获得省市区相关信息
                                        if (!TextUtils.isEmpty(bean2.getEnCityName())&&address.endsWith(bean2.getEnCityName())&&!bean1.getEnCityName().equals(bean2.getEnCityName())) {//市与区进行匹配，不重复取
                                            sb.append(bean2.getEnCityName());
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        String result = sb.toString();
        // Trims the single trailing space that is left when the last matched level added nothing.
        if (result.endsWith(" ")) {
            return result.substring(0, result.length() - 1);
        }
        return result;
    }


    //从address匹配出对应的城市名称
    public String getCityNameByAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        // Returns the first city, in list order, from the first province whose name prefixes the
        // address. The city counts when the address contains its name or its name equals the
        // province's name; "" is returned when nothing matches.
        String result = "";
        if (options1Items != null) {
            int index = -1;
            for (AddressCityBean bean1 : options1Items) {
                index++;
                if (address.startsWith(bean1.getEnCityName())) {
                    if (options2Items != null) {
                        for (AddressCityBean bean2 : options2Items.get(index)) {
                            // There is no empty-name test here, so a blank placeholder city
                            // matches any address and "" is returned.
                            if (address.contains(bean2.getEnCityName()) || bean1.getEnCityName().equals(bean2.getEnCityName())) {
                                return bean2.getEnCityName();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
