package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;
import com.sylarel.enplus.ui.magic_key.bean.LocationBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicConfirmBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicErrResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicGoodsListBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicLogAutnBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicUseLogBean;
import com.sylarel.enplus.ui.magic_key.bean.MyApplyBean;
import com.sylarel.enplus.ui.magic_key.bean.MyLogBean;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;
import com.sylarel.enplus.ui.magic_key.bean.PathBean;
import com.sylarel.enplus.ui.magic_key.bean.PathDeviceBean;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;
import com.sylarel.enplus.ui.magic_key.bean.SealLogBean;
import com.sylarel.enplus.ui.magic_key.bean.VideoLogBean;

import java.util.List;
import java.util.Map;

import d.c.o;
import d.c.t;
import rx.Observable;

/**
 * Declares the seal, cupboard and goods endpoints. Each method names its endpoint path in the
 * annotation. Each parameter goes out under the key given in its own annotation, not under the
 * Java parameter name. Many parameters called mId go out as "id", some as "searchText" or "myId",
 * so check the annotation key before renaming or reusing a parameter. Paging is passed as int on
 * some endpoints and as String on others, and callers must match each signature.
 */
public interface MagicKeyApi {

    /**
     * 获取用户资源
     * @return
     */
    @o(a = "myInventoryPic.app")
    Observable<BaseData<List<Map<String, Object>>>> getInventoryPics();

    /**
     * 待确认货物列表
     * @param pageNo
     * @param pageSize
     * @return
     */
    @o(a = "myQueryGoodsNotConfirmList.app")
    Observable<BaseData<BasePage<List<MagicConfirmBean>>>> listUnconfirmedGoods(
        @t(a = "pageNo") int pageNo,
        @t(a = "pageSize") int pageSize);

    /**
     * 权限记录列表
     * @param pageNo
     * @param pageSize
     * @param mId
     * @return
     */
    @o(a = "myMyApplyList.app")
    Observable<BaseData<BasePage<List<MyApplyBean>>>> listMyApplies(
        @t(a = "pageNo") int pageNo,
        @t(a = "pageSize") int pageSize,
        @t(a = "searchText") String mId);

    /**
     * 我的资源清单
     * @param pageNo
     * @param pageSize
     * @param mId
     * @param type
     * @return
     */
    @o(a = "myQueryGoodsList.app")
    Observable<BaseData<BasePage<List<InventoryBean>>>> listGoods(
        @t(a = "pageNo") int pageNo,
        @t(a = "pageSize") int pageSize,
        @t(a = "searchText") String mId,
        @t(a = "type") String type);

    /**
     * 错误详情里的图片
     * @param id
     * @return
     */
    @o(a = "myGoodsErrorList.app")
    Observable<BaseData<List<MagicErrResourceItemBean>>> getGoodsErrors(@t(a = "id") String id);

    /**
     * 封条记录
     * @return
     */
    @o(a = "myQueryDeviceChangeLog.app")
    Observable<BaseData<BasePage<List<SealLogBean>>>> getDeviceChangeLog(@t(a = "id") String mId,
                                                                         @t(a = "pageNo") int pageNo,
                                                                         @t(a = "pageSize") int pageSize);

    /**
     * 开门记录列表
     * @param mId
     * @param pageNo
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     */
    @o(a = "myQueryCupboardLog.app")
    Observable<BaseData<BasePage<List<MyOpLogBean>>>> getCupboardLog(@t(a = "id") String mId,
                                                                   @t(a = "pageNo") int pageNo,
                                                                   @t(a = "pageSize") int pageSize,
                                                                   @t(a = "startTime") String startTime,
                                                                   @t(a = "endTime") String endTime);

    /**
     * 修改 橱柜 网络模式
     * @param mId
     * @param networkMode
     * @return
     */
    @o(a = "myModifyNetworkMode.app")
    Observable<BaseData<Object>> setNetworkMode(
        @t(a = "id") String mId,
        @t(a = "networkMode") String networkMode);

    /**
     * The mId argument is sent under the key "searchText", not "id", so it acts as the search text
     * for this list. Unlike most paged calls here, paging comes after the filters. Callers passing
     * positional arguments must keep this order: search text, type, page number, page size.
     */
    @o(a = "myQueryCupboardList.app")
    Observable<BaseData<BasePage<List<MagicResourceItemBean>>>> listCupboards(
        @t(a = "searchText") String mId,
        @t(a = "type") String type,
        @t(a = "pageNo") int pageNo,
        @t(a = "pageSize") int pageSize);

    /**
     * 我的归属下的所有资源清单
     * @param mId
     * @param searchText
     * @param type
     * @return
     */
    @o(a = "myInventoryList.app")
    Observable<BaseData<List<Map<String, Object>>>> listInventory(
        @t(a = "id") String mId,
        @t(a = "searchText") String searchText,
        @t(a = "type") String type);

    /**
     * 修改资源信息
     * @param mId
     * @param orgId
     * @param leader
     * @param name
     * @return
     */
    @o(a = "myModifyDeviceInfo.app")
    Observable<BaseData<BasePage<SealBean>>> updateDeviceInfo(
        @t(a = "id") String mId,
        @t(a = "orgId") String orgId,
        @t(a = "leader") String leader,
        @t(a = "name") String name);

    /**
     * Returns a plain String payload rather than a bean. Six String parameters of the same type
     * sit side by side, so swapping two arguments still compiles but sends values under the wrong
     * keys. Keep the argument order exactly as declared: id, type, location, name, dataId,
     * goodsBillId.
     */
    @o(a = "myGetReturnGoods.app")
    Observable<BaseData<String>> returnGoods(
        @t(a = "id") String mId,
        @t(a = "type") String type,
        @t(a = "location") String location,
        @t(a = "name") String name,
        @t(a = "dataId") String dataId,
        @t(a = "goodsBillId") String goodsBillId);

    /**
     * 配网
     * @param mId
     * @param wifiSsid
     * @param wifiPassword
     * @param name
     * @return
     */
    @o(a = "myResourceDistributionNetwork.app")
    Observable<BaseData<Map<String, String>>> distributeNetwork(
        @t(a = "id") String mId,
        @t(a = "wifiSsid") String wifiSsid,
        @t(a = "wifiPassword") String wifiPassword,
        @t(a = "name") String name,
        @t(a = "orgId") String orgId,
        @t(a = "leader") String leader,
        @t(a = "type") String type);

    /**
     * 操作日志
     * @param operatorId
     * @param goodsId
     * @param mId
     * @param content
     * @param type
     * @param pageNo
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     */
    @o(a = "myMyOpLogList.app")
    Observable<BaseData<MyLogBean>> listOperationLogs(
        @t(a = "operatorId") String operatorId,
        @t(a = "goodsId") String goodsId,
        @t(a = "myId") String mId,
        @t(a = "content") String content,
        @t(a = "type") String type,
        @t(a = "pageNo") String pageNo,
        @t(a = "pageSize") String pageSize,
        @t(a = "startTime") String startTime,
        @t(a = "endTime") String endTime);

    /**
     * 封条操作上传记录
     * @param mId
     * @param dataId
     * @param goodsName
     * @param goodsId
     * @param fileName
     * @param suffix
     * @param fileSize
     * @param fileType
     * @param fileUrl
     * @return
     */
    @o(a = "mySeal.app")
    Observable<BaseData<String>> uploadSealRecord(
        @t(a = "id") String mId,
        @t(a = "dataId") String dataId,
        @t(a = "goodsName") String goodsName,
        @t(a = "goodsId") String goodsId,
        @t(a = "fileName") String fileName,
        @t(a = "suffix") String suffix,
        @t(a = "fileSize") String fileSize,
        @t(a = "fileType") String fileType,
        @t(a = "fileUrl") String fileUrl,
        @t(a = "lonLat") String lonLat,
        @t(a = "sealLocationName") String sealLocationName);

    /**
     * 权限历史的列表
     * @return
     */
    @o(a = "myQueryGoodsBillEmpower.app")
    Observable<BaseData<BasePage<List<MagicLogAutnBean>>>> listGoodsBillEmpowers();

    /**
     * 空闲资源列表 --电子封条
     * @param pageNo
     * @param pageSize
     * @return
     */
    @o(a = "myQueryFreeDeviceList.app")
    Observable<BaseData<BasePage<List<SealBean>>>> listFreeDevices(
        @t(a = "pageNo") int pageNo,
        @t(a = "pageSize") int pageSize);

    /**
     * 我的资源树形菜单
     * @param mId
     * @return
     */
    @o(a = "myGoodsListTree.app")
    Observable<BaseData<List<MagicGoodsListBean>>> getGoodsTree(@t(a = "id") String mId);

    /**
     * 查询日志
     * @param pageNo
     * @param pageSize
     * @return
     */
    @o(a = "myInventoryLogList.app")
    Observable<BaseData<MyLogBean>> listInventoryLogs(@t(a = "pageNo") String pageNo,
                                                      @t(a = "pageSize") String pageSize);

    /**
     * Shares the myQueryDeviceTrack.app path with getDevicePath. This variant adds the getTime and
     * returnTime bounds and parses the reply as PathDeviceBean rather than PathBean. Changing
     * either declaration's return type changes how the same response body is read, so the two must
     * stay consistent with what the endpoint returns for each parameter set.
     */
    @o(a = "myQueryDeviceTrack.app")
    Observable<BaseData<PathDeviceBean>> getDeviceTrackByTime(@t(a = "id") String mId,
                                                      @t(a = "getTime") String getTime,
                                                      @t(a = "returnTime") String returnTime);

    /**
     * 查询资产隐藏或者显示标识，检查盘点是否开启
     * @return
     */
    @o(a = "myQueryInventory.app")
    Observable<BaseData<String>> getInventory();

    /**
     * 我的资源列表
     * @param pageNo
     * @param pageSize
     * @return
     */
    @o(a = "myQueryDeviceList.app")
    Observable<BaseData<BasePage<List<SealBean>>>> listDevices(
        @t(a = "pageNo") int pageNo,
        @t(a = "pageSize") int pageSize);

    /**
     * The mId argument is sent under the key "goodsId". bindGoodsToDoor calls the same
     * myManageGoods.app path but sends "doorId" and reads the result as Object. Which key is
     * present decides which form of the call the endpoint receives, so the two methods are not
     * interchangeable.
     */
    @o(a = "myManageGoods.app")
    Observable<BaseData<String>> manageGoods(@t(a = "goodsId") String mId);

    /**
     * 确认转移货品
     * @param id
     * @return
     */
    @o(a = "myGoodsConfirm.app")
    Observable<BaseData<String>> confirmGoods(@t(a = "id") String id,
                                              @t(a = "deviceId") String deviceId);

    /**
     * 轨迹点
     * @param mId
     * @param lon
     * @param lat
     * @return
     */
    @o(a = "myQueryDeviceLocation.app")
    Observable<BaseData<LocationBean>> getDeviceLocation(@t(a = "id") String mId,
                                                         @t(a = "lon") String lon,
                                                         @t(a = "lat") String lat);

    /**
     * 使用记录
     * @param id
     * @return
     */
    @o(a = "myQueryUseRecord.app")
    Observable<BaseData<MagicUseLogBean>> getUseRecord(@t(a = "id") String id);

    /**
     * 多个单据授权批量授权
     * @param goodsBillIds
     * @param ids
     * @return
     */
    @o(a = "myEmpower.app")
    Observable<BaseData<BaseMapData>> empowerGoodsBills(
            @t(a = "goodsBillIds") String goodsBillIds,
            @t(a = "ids") String ids);

    /**
     * 撤销权限申请
     * @param mId
     * @return
     */
    @o(a = "myGoodsBillRevoke.app")
    Observable<BaseData<BaseMapData>> revokeGoodsBill(@t(a = "id") String mId);

    /**
     * 柜子报警设置 myModifyCupboardAlarmTime.app
     * @param mId
     * @param min
     * @return
     */
    @o(a = "myModifyCupboardAlarmTime.app")
    Observable<BaseData<Map<String, Object>>> setCupboardAlarmTime(@t(a = "id") String mId,
                                                                   @t(a = "alarmTime") String min);

    /**
     * Same path as getDeviceTrackByTime, but only the id is sent, with no time bounds. The reply
     * is parsed as PathBean instead of PathDeviceBean.
     */
    @o(a = "myQueryDeviceTrack.app")
    Observable<BaseData<PathBean>> getDevicePath(@t(a = "id") String mId);

    /**
     * 设置电子封条加锁状态
     * @param mId
     * @param lockStatus
     * @return
     */
    @o(a = "myModifyDeviceLockStatus.app")
    Observable<BaseData<Map<String, Object>>> setDeviceLockStatus(
        @t(a = "id") String mId,
        @t(a = "isLocked") String lockStatus);

    /**
     * 电子封条图片提交记录返回
     *
     * @param mId
     * @return
     */
    @o(a = "mySealAttachmentList.app")
    Observable<BaseData<List<Map<String, Object>>>> listSealAttachments(@t(a = "id") String mId);

    /**
     * 修改电子封条蓝牙名称
     *
     * @param mId
     * @param bluetoothName
     * @return
     */
    @o(a = "myModifyDeviceBluetoothName.app")
    Observable<BaseData<Map<String, Object>>> setDeviceBluetoothName(
        @t(a = "id") String mId,
        @t(a = "bluetoothName") String bluetoothName);

    /**
     * 待确认转移的详情
     *
     * @param mId
     * @return
     */
    @o(a = "myQueryGoodsNotConfirmDetail.app")
    Observable<BaseData<MagicConfirmBean>> getUnconfirmedGoodsDetail(@t(a = "id") String mId);

    /**
     * Distinct from myInventoryList.app and myInventoryPic.app. This call takes only an id and
     * returns the rows as untyped maps, so callers read the fields by key.
     */
    @o(a = "myInventory.app")
    Observable<BaseData<List<Map<String, Object>>>> getInventoryItems(@t(a = "id") String mId);

    /**
     * 绑定货品到门
     * @return
     */
    @o(a = "myManageGoods.app")
    Observable<BaseData<Object>> bindGoodsToDoor(@t(a = "doorId") String mId);

    /**
     * 主动上报激活电子封条
     * @return
     */
    @o(a = "myDeviceActive.app")
    Observable<BaseData<Object>> activateDevice(@t(a = "id") String mId);

    /**
     * 切换封条设备
     * @return
     */
    @o(a = "myDeviceChange.app")
    Observable<BaseData<Object>> changeDevice(@t(a = "id") String mId);

    /**
     * The argument is named id but is sent as "goodsBillId". This pairs with disableMoveListener,
     * which takes the same key, so both calls address the same goods bill.
     */
    @o(a = "myDeviceEnableMoveListener.app")
    Observable<BaseData<String>> enableMoveListener(@t(a = "goodsBillId") String id);

    /**
     * Counterpart of enableMoveListener. It sends the same "goodsBillId" key and returns a String
     * payload.
     */
    @o(a = "myDeviceDisableMoveListener.app")
    Observable<BaseData<String>> disableMoveListener(@t(a = "goodsBillId") String id);

    /**
     * BaseData is used raw, with no type argument. The payload type is unchecked, so callers get
     * no compile-time type for the result and must cast it themselves.
     */
    @o(a = "myDeleteGoodsBill.app")
    Observable<BaseData> deleteGoodsBill(@t(a = "goodsBillId") String id);

    /**
     * Returns a single MagicResourceItemBean, the same type listCupboards returns in pages. A
     * detail result and a list row can therefore be handled by the same code.
     */
    @o(a = "myQueryCupboardDetail.app")
    Observable<BaseData<MagicResourceItemBean>> getCupboardDetail(@t(a = "id") String id);

    /**
     * Returns a single SealBean, the element type of listDevices and listFreeDevices.
     * updateDeviceInfo wraps the same type in BasePage.
     */
    @o(a = "myQueryDeviceDetail.app")
    Observable<BaseData<SealBean>> getDeviceDetail(@t(a = "id") String id);

    /**
     * 根据日志id查询视频
     */
    @o(a = "myQueryLogVideo.app")
    Observable<BaseData<VideoLogBean>> getLogVideo(@t(a = "logId") String id);


}
