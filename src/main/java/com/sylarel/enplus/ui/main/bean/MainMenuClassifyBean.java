/*
 * Models one menu classification with its entries and a free-form refData map, and moves it
 * between Android components as a Parcelable. getIcon lets an "icon" value in refData override the
 * stored icon, and every fixed-classification check (isTrip, isSmartBoard and the rest) compares
 * that effective icon, so refData can change what kind the bean reports. Display icons come from a
 * throwaway MainMenuDataBean built from the classification, and getSubmitData flattens the bean
 * and its non-null entries into maps. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.sylarel.enplus.ui.main.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单分类：一个分类及其下的菜单条目（getMenu.app 的返回项）。
 * <p>
 * type 是分类的种类，也是图标编码 "type_n" 的前缀：0 常用分类，1 自定义分类，2 固化分类（系统内置，
 * 如 2_1 商旅管理、2_10 智能核算、2_11 魔钥、2_12 智能看板、2_15 税务方案、2_17 报表查询），
 * 3 业务建模分类，4 其他分类。
 */
public class MainMenuClassifyBean implements Parcelable {

    /**
     * The isXType checks compare type with these values; type is 0 unless set, so a bean that
     * never gets a type reports as common.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_SOLIDIFY = 2;
    public static final int TYPE_BUSINESS = 3;
    public static final int TYPE_OTHER = 4;

    /**
     * Parcel reading goes through this creator into the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MainMenuClassifyBean> CREATOR = new Parcelable.Creator<MainMenuClassifyBean>() {
        @Override
        public MainMenuClassifyBean createFromParcel(Parcel source) {
            return new MainMenuClassifyBean(source);
        }

        @Override
        public MainMenuClassifyBean[] newArray(int size) {
            return new MainMenuClassifyBean[size];
        }
    };

    private String id;
    private String refId;
    private String name;
    private String icon;
    private int type;
    /**
     * Starts empty, but setDataList or a Parcel written with a null list can leave it null, which
     * is why the list methods check for null.
     */
    private List<MainMenuDataBean> dataList = new ArrayList<>();
    private Map<String, Object> refData = new HashMap<>();

    public MainMenuClassifyBean() {
    }

    /**
     * A classification standing for one menu entry (a smart board grouped by its template): it
     * takes the entry's reference id, name and icon and the entry's own reference data.
     */
    public MainMenuClassifyBean(MainMenuDataBean menuData) {
        this.id = menuData.getRefDataValue("refId");
        this.refId = menuData.getRefDataValue("refId");
        this.name = menuData.getName();
        this.icon = menuData.getIcon();
        // The map is copied so edits to this classification's refData leave the entry's map alone,
        // though the values themselves are shared. If that map holds "icon", getIcon returns it
        // instead of the icon field set above.
        if (menuData.getRefData() != null) {
            this.refData = new HashMap<>(menuData.getRefData());
        }
    }

    protected MainMenuClassifyBean(Parcel in) {
        id = in.readString();
        refId = in.readString();
        name = in.readString();
        icon = in.readString();
        type = in.readInt();
        dataList = in.createTypedArrayList(MainMenuDataBean.CREATOR);
        // refData arrives as a count followed by that many key and value pairs, as writeToParcel
        // lays them out.
        int size = in.readInt();
        refData = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            Serializable value = in.readSerializable();
            refData.put(key, value);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefId() {
        return refId == null ? "" : refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The icon code; a top-level "icon" in refData wins over the stored one. Never null.
     */
    public String getIcon() {
        // Example: icon field "1_3" and refData {"icon": "2_12"} give "2_12", so isSmartBoard is
        // true; a missing or empty refData icon falls back to the field, then to "".
        if (refData != null) {
            String iconValue = StrUtils.objToString(refData.get("icon"));
            if (!TextUtils.isEmpty(iconValue)) {
                return iconValue;
            }
        }
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MainMenuDataBean> getDataList() {
        return dataList;
    }

    /**
     * The entries of the classification; without no-data smart boards when includeEmptyBoards is
     * false.
     */
    public List<MainMenuDataBean> getDataList(boolean includeEmptyBoards) {
        // With includeEmptyBoards true this returns the stored list itself, so caller edits change
        // the bean; with false it builds a new list that also drops null entries.
        if (includeEmptyBoards || dataList == null) {
            return dataList;
        }
        List<MainMenuDataBean> list = new ArrayList<>();
        for (MainMenuDataBean bean : dataList) {
            if (bean != null && !bean.isNoDataSmartBoard()) {
                list.add(bean);
            }
        }
        return list;
    }

    public void setDataList(List<MainMenuDataBean> dataList) {
        this.dataList = dataList;
    }

    public void addMenuData(MainMenuDataBean menuData) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(menuData);
    }

    public boolean isHasDataList() {
        return dataList != null && !dataList.isEmpty();
    }

    /**
     * This can disagree with isHasDataList(): a list holding only no-data smart boards gives true
     * there but false here when includeEmptyBoards is false.
     */
    public boolean isHasDataList(boolean includeEmptyBoards) {
        List<MainMenuDataBean> list = getDataList(includeEmptyBoards);
        return list != null && !list.isEmpty();
    }

    public Map<String, Object> getRefData() {
        return refData;
    }

    public void setRefData(Map<String, Object> refData) {
        this.refData = refData;
    }

    public boolean isHasRefData() {
        return refData != null && !refData.isEmpty();
    }

    /**
     * A missing key (or no refData) gives "".
     */
    public String getRefDataValue(String refKey) {
        // A null refKey also gives "".
        if (refKey != null && refData != null && refData.containsKey(refKey)) {
            return StrUtils.objToString(refData.get(refKey));
        }
        return "";
    }

    /** 常用分类 */
    public boolean isCommonType() {
        return type == TYPE_COMMON;
    }

    /** 自定义分类 */
    public boolean isCustomType() {
        return type == TYPE_CUSTOM;
    }

    /** 固化分类 */
    public boolean isSolidifyType() {
        return type == TYPE_SOLIDIFY;
    }

    /** 业务建模分类 */
    public boolean isBusinessType() {
        return type == TYPE_BUSINESS;
    }

    /** 商旅管理 */
    public boolean isTrip() {
        // These checks read getIcon(), not the icon field, so an "icon" in refData decides them.
        return "2_1".equals(getIcon());
    }

    /** 智能核算（财务） */
    public boolean isFinance() {
        return "2_10".equals(getIcon());
    }

    /** 魔钥 */
    public boolean isMagicKey() {
        return "2_11".equals(getIcon());
    }

    /** 智能看板 */
    public boolean isSmartBoard() {
        return "2_12".equals(getIcon());
    }

    /** 税务方案 */
    public boolean isTax() {
        return "2_15".equals(getIcon());
    }

    /** 报表查询 */
    public boolean isReport() {
        return "2_17".equals(getIcon());
    }

    /**
     * A smart-board classification with no entry (or only null entries); false for any other
     * classification.
     */
    public boolean isNoDataSmartBoard() {
        // Example: a smart board with dataList [null, null], an empty list or a null list gives
        // true; one non-null entry gives false.
        if (!isSmartBoard()) {
            return false;
        }
        if (dataList != null) {
            for (MainMenuDataBean bean : dataList) {
                if (bean != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The icon of the classification, from its icon code the way a classify menu entry
     * (dataType 2) shows it.
     */
    public int getDisplayIcon() {
        return toMenuData().getDisplayIcon();
    }

    public int getDisplayGrayIcon() {
        return toMenuData().getDisplayGrayIcon();
    }

    /**
     * Only dataType, icon, refId and name are set, and refId takes getId(), not getRefId(); the
     * bean is built anew on each call and not kept.
     */
    private MainMenuDataBean toMenuData() {
        MainMenuDataBean bean = new MainMenuDataBean();
        bean.setDataType(2);
        bean.setIcon(getIcon());
        bean.setRefId(getId());
        bean.setName(getName());
        return bean;
    }

    /**
     * What the server takes to save the classification with its entries (custom menus).
     */
    public Map<String, Object> getSubmitData() {
        // name and icon are never null here, but id can be, since getId has no default; type goes
        // in as an Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("id", getId());
        map.put("name", getName());
        map.put("icon", getIcon());
        map.put("type", getType());
        List<Map<String, Object>> list = new ArrayList<>();
        if (dataList != null) {
            for (MainMenuDataBean bean : dataList) {
                if (bean != null) {
                    list.add(bean.getSubmitData());
                }
            }
        }
        map.put("dataList", list);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(refId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(type);
        dest.writeTypedList(dataList);
        // A null refData is written as size 0, so it comes back from a Parcel as an empty map
        // rather than null.
        Map<String, Object> map = refData != null ? refData : new HashMap<String, Object>();
        dest.writeInt(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            // Every refData value must be Serializable (or null), or this cast throws
            // ClassCastException.
            dest.writeSerializable((Serializable) entry.getValue());
        }
    }
}
