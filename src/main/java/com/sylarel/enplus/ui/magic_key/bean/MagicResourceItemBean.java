package com.sylarel.enplus.ui.magic_key.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.invoice.bean.IdNameBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One smart resource (a cupboard or a seal) as the resource lists and the detail call return it.
 * The type is local: the screen that opens the detail sets it (1 cupboard set-up, 2 resource
 * maintenance).
 */
public class MagicResourceItemBean implements Serializable {

    private String id;
    private String name;            //资源名称
    private String code;            //资源编号
    private String parentName;      //父目录
    private String resourceClass;   //资源类型 1柜子 2印章
    private String myStatus;        //配网状态 1待配网 2已配网 3配网失败
    private String currentNetworkMode; //当前联网方式
    private List<IdNameBean> supportNetworkMode; //支持的联网方式
    private String cupboardAlarmTime; //报警时间(秒)
    private String lockName;        //开锁状态
    private String deviceIsLocked;  //是否加锁
    private String bluetoothName;   //蓝牙名称
    private String myModelName;     //产品型号
    private String wifiSsid;
    private String wifiPassword;
    private String orgId;           //所属企业
    private String orgName;
    private String leader;          //负责人id，逗号分隔
    private String leaderName;      //负责人名称，逗号分隔
    private String manager;         //资源管理员id
    private String enable;          //001 已停用
    private String capacity;        //容量
    private String ifSensorName;    //是否有传感器
    private String ifRfidName;      //是否有RFID
    private String onlineFlag;      //0 在线

    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getParentName() {
        return parentName;
    }

    public String getResourceClass() {
        return resourceClass;
    }

    /**
     * Resource class "1" is a cupboard (柜子); "2" is a seal.
     */
    public boolean isGuizi() {
        return "1".equals(resourceClass);
    }

    /**
     * Never null, so the status helpers can switch on it.
     */
    public String getMyStatus() {
        return myStatus == null ? "" : myStatus;
    }

    public String getCurrentNetworkMode() {
        return currentNetworkMode;
    }

    public void setCurrentNetworkMode(String currentNetworkMode) {
        this.currentNetworkMode = currentNetworkMode;
    }

    public List<IdNameBean> getSupportNetworkMode() {
        return supportNetworkMode;
    }

    public String getCupboardAlarmTime() {
        return cupboardAlarmTime;
    }

    public String getLockName() {
        return lockName;
    }

    public String getDeviceIsLocked() {
        return deviceIsLocked;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getMyModelName() {
        return myModelName;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Comma-joined leader ids; never null, so callers can call contains on it.
     */
    public String getLeader() {
        return leader == null ? "" : leader;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getManager() {
        return manager;
    }

    public String getEnable() {
        return enable;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getIfSensorName() {
        return ifSensorName;
    }

    public String getIfRfidName() {
        return ifRfidName;
    }

    /**
     * Only "0" means online, as for seals.
     */
    public String getOnlineFlagCN() {
        if ("0".equals(onlineFlag)) {
            return SealBean.SealState.ZAIXIAN;
        }
        return SealBean.SealState.LIXIAN;
    }

    public int getOnlineFlagColor() {
        return StateColorMapper.getStateColor(getOnlineFlagCN());
    }

    /**
     * The leaders as persons, pairing the comma-joined ids with the comma-joined names by position,
     * so a person selector opens with them preselected.
     */
    public List<PersonBean> getSelectPerson() {
        List<PersonBean> persons = new ArrayList<>();
        if (TextUtils.isEmpty(leader)) {
            return persons;
        }
        String[] ids = leader.split(",");
        String[] names = TextUtils.isEmpty(leaderName) ? new String[0] : leaderName.split(",");
        for (int i = 0; i < ids.length; i++) {
            if (TextUtils.isEmpty(ids[i])) {
                continue;
            }
            PersonBean person = new PersonBean();
            person.setId(ids[i]);
            person.setName(i < names.length ? names[i] : "");
            persons.add(person);
        }
        return persons;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
