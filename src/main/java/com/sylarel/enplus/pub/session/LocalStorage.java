/*
 * Stores session data as strings in shared preferences through PreferenceUtils, using the
 * application context from BaseApplication. Objects and lists are turned into JSON with Gson when
 * saved and parsed back when read. A null argument is written as an empty string, and each object
 * getter turns an empty stored string back into null, so saving null and never saving look the
 * same to callers. The methods are static and keep no state of their own, so they can be called in
 * any order; a successful save replaces the earlier value under its key.
 */
package com.sylarel.enplus.pub.session;

import android.text.TextUtils;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.bean.TripDialogBean;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.more.bean.SwitchTenantBean;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据存储保存
 */

public class LocalStorage {

    /**
     * These strings are the names the data is stored under. Renaming a constant changes nothing,
     * but changing its string value leaves data saved under the old key unreadable.
     * KEY_TENANT_LIST stores under a value that differs from its constant name.
     */
    private static final String KEY_MAC_ADDRESS = "key_mac_address";
    private static final String KEY_TENANT_LIST = "key_tenant_info";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_OCR_INVOICE = "key_ocr_invoice";
    private static final String KEY_TRIP_LIMIT_INFO = "key_trip_limit_info";
    private static final String KEY_OCR_INVOICE_TEMP_ID = "key_ocr_invoice_temp_id";

    /**
     * 保存OCR发票的临时标识Id，超过30位时截取前30位
     * @param id
     */
    public static void saveOcrInvoiceTempId(String id) {
        // Null is stored as an empty string, so getOcrInvoiceTempId then returns "" just as it
        // does when nothing was ever saved.
        if (id == null) {
            PreferenceUtils.put(BaseApplication.getContext(), KEY_OCR_INVOICE_TEMP_ID, "");
        } else {
            String saveId;
            // Only the first 30 characters are kept. A 42-character id is stored as its characters
            // 0 to 29, while an id of 30 or fewer characters is stored unchanged.
            if (id.length() > 30) {
                saveId = id.substring(0, 30);
            } else {
                saveId = id;
            }

            PreferenceUtils.put(BaseApplication.getContext(), KEY_OCR_INVOICE_TEMP_ID, saveId);
        }
    }

    /**
     * 获取保存的OCR发票临时标识Id
     * @return
     */
    public static String getOcrInvoiceTempId() {
        return (String) PreferenceUtils.get(BaseApplication.getContext(), KEY_OCR_INVOICE_TEMP_ID, "");
    }

    /**
     * 保存差旅费的dialog信息
     * @param bean
     */
    public static void saveTripLimitInfo(List<TripDialogBean> bean) {
        // A null list clears the entry. An empty list is not null, so Gson saves it as the JSON
        // text [] and it reads back as an empty list rather than null.
        if (bean == null) {
            PreferenceUtils.put(BaseApplication.getContext(), KEY_TRIP_LIMIT_INFO, "");
        } else {
            String json = new Gson().toJson(bean);
            PreferenceUtils.put(BaseApplication.getContext(), KEY_TRIP_LIMIT_INFO, json);
        }
    }

    /**
     * 获取保存的信息
     * @return
     */
    public static List<TripDialogBean> getTripLimitInfo() {
        String json = (String) PreferenceUtils.get(BaseApplication.getContext(), KEY_TRIP_LIMIT_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TripDialogBean items instead of untyped maps.
            return new Gson().fromJson(json, new TypeToken<ArrayList<TripDialogBean>>(){}.getType());
        }
    }

    /**
     * 保存OCR识别的发票
     * @param list
     */
    public static void saveOcrInvoices(ArrayList<OcrInvoiceBean> list) {
        if (list == null) {
            PreferenceUtils.put(BaseApplication.getContext(), KEY_OCR_INVOICE, "");
        } else {
            String json = new Gson().toJson(list);
            PreferenceUtils.put(BaseApplication.getContext(), KEY_OCR_INVOICE, json);
        }
    }

    /**
     * 获取OCR识别的发票
     * @return
     */
    public static ArrayList<OcrInvoiceBean> getOcrInvoices() {
        String json = (String) PreferenceUtils.get(BaseApplication.getContext(), KEY_OCR_INVOICE, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Parses a new ArrayList on each call, so changes made to it are not stored until it
            // is passed back to saveOcrInvoices.
            return new Gson().fromJson(json, new TypeToken<ArrayList<OcrInvoiceBean>>(){}.getType());
        }
    }

    /**
     * 保存用户信息
     * @param userInfo
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // UserSession calls this after each change to its cached user, so the stored JSON follows
        // that cached object.
        if (userInfo == null) {
            PreferenceUtils.put(BaseApplication.getContext(), KEY_USER_INFO, "");
        } else {
            String json = new Gson().toJson(userInfo);
            PreferenceUtils.put(BaseApplication.getContext(), KEY_USER_INFO, json);
        }
    }

    public static UserInfo getUserInfo() {
        String json = (String) PreferenceUtils.get(BaseApplication.getContext(), KEY_USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Parses a new UserInfo on every call; UserSession keeps the result so this runs only
            // while its cache is null.
            return new Gson().fromJson(json, UserInfo.class);
        }
    }


    /**
     * 设置Mac地址
     * @param address
     */
    public static void setMacAddress(String address) {
        // TextUtils.isEmpty treats null and "" alike, so both clear the stored address.
        if (TextUtils.isEmpty(address)) {
            PreferenceUtils.put(BaseApplication.getContext(), KEY_MAC_ADDRESS, "");
        } else {
            PreferenceUtils.put(BaseApplication.getContext(), KEY_MAC_ADDRESS, address);
        }
    }

    public static String getMacAddress() {
        return (String) PreferenceUtils.get(BaseApplication.getContext(), KEY_MAC_ADDRESS, "");
    }

    /**
     * 租户信息
     * @param list
     */
    public static void saveTenantList(List<SwitchTenantBean> list) {
        // Unlike the other list savers, an empty list is also stored as an empty string, so
        // getTenantList returns null for both null and empty input.
        if (list == null || list.isEmpty()) {
            PreferenceUtils.put(BaseApplication.getContext(), KEY_TENANT_LIST, "");
        } else {
            try {
                // 序列化时跳过名为 nodes 的字段
                Gson mGson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        String fieldName = fieldAttributes.getName();
                        if ("nodes".equals(fieldName)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
                // If serializing or writing throws, the exception is dropped and the key keeps
                // whatever value it held before.
                String json = mGson.toJson(list);
                PreferenceUtils.put(BaseApplication.getContext(), KEY_TENANT_LIST, json);
            } catch (Exception e) {

            }
        }
    }

    public static List<SwitchTenantBean> getTenantList() {
        String json = (String) PreferenceUtils.get(BaseApplication.getContext(), KEY_TENANT_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Parsing goes through JsonUtils.parseList with the element class, rather than the
            // Gson TypeToken that the other readers use.
            return JsonUtils.parseList(json, SwitchTenantBean.class);
        }
    }
}
