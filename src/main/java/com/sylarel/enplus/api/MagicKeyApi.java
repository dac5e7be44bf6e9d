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

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;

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
    @POST("myInventoryPic.app")
    Observable<BaseData<List<Map<String, Object>>>> getTakeStockBoard();

    /**
     * 待确认货物列表
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("myQueryGoodsNotConfirmList.app")
    Observable<BaseData<BasePage<List<MagicConfirmBean>>>> listUnconfirmedGoods(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    /**
     * 权限记录列表
     * @param pageNo
     * @param pageSize
     * @param mId
     * @return
     */
    @POST("myMyApplyList.app")
    Observable<BaseData<BasePage<List<MyApplyBean>>>> listMyApplies(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("searchText") String mId);

    /**
     * 我的资源清单
     * @param pageNo
     * @param pageSize
     * @param mId
     * @param type
     * @return
     */
    @POST("myQueryGoodsList.app")
    Observable<BaseData<BasePage<List<InventoryBean>>>> getInventoryList(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("searchText") String mId,
        @Query("type") String type);

    /**
     * 错误详情里的图片
     * @param id
     * @return
     */
    @POST("myGoodsErrorList.app")
    Observable<BaseData<List<MagicErrResourceItemBean>>> getMagicErrGoods(@Query("id") String id);

    /**
     * 封条记录
     * @return
     */
    @POST("myQueryDeviceChangeLog.app")
    Observable<BaseData<BasePage<List<SealLogBean>>>> getSealLogList(@Query("id") String mId,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 开门记录列表
     * @param mId
     * @param pageNo
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     */
    @POST("myQueryCupboardLog.app")
    Observable<BaseData<BasePage<List<MyOpLogBean>>>> getSealOpenLogs(@Query("id") String mId,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("startTime") String startTime,
                                                                   @Query("endTime") String endTime);

    /**
     * 修改 橱柜 网络模式
     * @param mId
     * @param networkMode
     * @return
     */
    @POST("myModifyNetworkMode.app")
    Observable<BaseData<Object>> switchNetworkMode(
        @Query("id") String mId,
        @Query("networkMode") String networkMode);

    /**
     * The mId argument is sent under the key "searchText", not "id", so it acts as the search text
     * for this list. Unlike most paged calls here, paging comes after the filters. Callers passing
     * positional arguments must keep this order: search text, type, page number, page size.
     */
    @POST("myQueryCupboardList.app")
    Observable<BaseData<BasePage<List<MagicResourceItemBean>>>> listCupboards(
        @Query("searchText") String mId,
        @Query("type") String type,
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    /**
     * 我的归属下的所有资源清单
     * @param mId
     * @param searchText
     * @param type
     * @return
     */
    @POST("myInventoryList.app")
    Observable<BaseData<List<Map<String, Object>>>> getTakeStockList(
        @Query("id") String mId,
        @Query("searchText") String searchText,
        @Query("type") String type);

    /**
     * 修改资源信息
     * @param mId
     * @param orgId
     * @param leader
     * @param name
     * @return
     */
    @POST("myModifyDeviceInfo.app")
    Observable<BaseData<BasePage<SealBean>>> updateSeal(
        @Query("id") String mId,
        @Query("orgId") String orgId,
        @Query("leader") String leader,
        @Query("name") String name);

    /**
     * Returns a plain String payload rather than a bean. Six String parameters of the same type
     * sit side by side, so swapping two arguments still compiles but sends values under the wrong
     * keys. Keep the argument order exactly as declared: id, type, location, name, dataId,
     * goodsBillId.
     */
    @POST("myGetReturnGoods.app")
    Observable<BaseData<String>> useInventoryGoods(
        @Query("id") String mId,
        @Query("type") String type,
        @Query("location") String location,
        @Query("name") String name,
        @Query("dataId") String dataId,
        @Query("goodsBillId") String goodsBillId);

    /**
     * 配网
     * @param mId
     * @param wifiSsid
     * @param wifiPassword
     * @param name
     * @return
     */
    @POST("myResourceDistributionNetwork.app")
    Observable<BaseData<Map<String, String>>> setUpMagicResource(
        @Query("id") String mId,
        @Query("wifiSsid") String wifiSsid,
        @Query("wifiPassword") String wifiPassword,
        @Query("name") String name,
        @Query("orgId") String orgId,
        @Query("leader") String leader,
        @Query("type") String type);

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
    @POST("myMyOpLogList.app")
    Observable<BaseData<MyLogBean>> getGoodLogList(
        @Query("operatorId") String operatorId,
        @Query("goodsId") String goodsId,
        @Query("myId") String mId,
        @Query("content") String content,
        @Query("type") String type,
        @Query("pageNo") String pageNo,
        @Query("pageSize") String pageSize,
        @Query("startTime") String startTime,
        @Query("endTime") String endTime);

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
    @POST("mySeal.app")
    Observable<BaseData<String>> uploadStamp(
        @Query("id") String mId,
        @Query("dataId") String dataId,
        @Query("goodsName") String goodsName,
        @Query("goodsId") String goodsId,
        @Query("fileName") String fileName,
        @Query("suffix") String suffix,
        @Query("fileSize") String fileSize,
        @Query("fileType") String fileType,
        @Query("fileUrl") String fileUrl,
        @Query("lonLat") String lonLat,
        @Query("sealLocationName") String sealLocationName);

    /**
     * 权限历史的列表
     * @return
     */
    @POST("myQueryGoodsBillEmpower.app")
    Observable<BaseData<BasePage<List<MagicLogAutnBean>>>> getAuthList();

    /**
     * 空闲资源列表 --电子封条
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("myQueryFreeDeviceList.app")
    Observable<BaseData<BasePage<List<SealBean>>>> getSealList(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    /**
     * 我的资源树形菜单
     * @param mId
     * @return
     */
    @POST("myGoodsListTree.app")
    Observable<BaseData<List<MagicGoodsListBean>>> getMagicGoodsList(@Query("id") String mId);

    /**
     * 查询日志
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("myInventoryLogList.app")
    Observable<BaseData<MyLogBean>> getStocktakeLogList(@Query("pageNo") String pageNo,
                                                      @Query("pageSize") String pageSize);

    /**
     * Shares the myQueryDeviceTrack.app path with getSealPath. This variant adds the getTime and
     * returnTime bounds and parses the reply as PathDeviceBean rather than PathBean. Changing
     * either declaration's return type changes how the same response body is read, so the two must
     * stay consistent with what the endpoint returns for each parameter set.
     */
    @POST("myQueryDeviceTrack.app")
    Observable<BaseData<PathDeviceBean>> getDeviceTrackByTime(@Query("id") String mId,
                                                      @Query("getTime") String getTime,
                                                      @Query("returnTime") String returnTime);

    /**
     * 查询资产隐藏或者显示标识，检查盘点是否开启
     * @return
     */
    @POST("myQueryInventory.app")
    Observable<BaseData<String>> getInventory();

    /**
     * 我的资源列表
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("myQueryDeviceList.app")
    Observable<BaseData<BasePage<List<SealBean>>>> listDevices(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    /**
     * The mId argument is sent under the key "goodsId". applyResource calls the same
     * myManageGoods.app path but sends "doorId" and reads the result as Object. Which key is
     * present decides which form of the call the endpoint receives, so the two methods are not
     * interchangeable.
     */
    @POST("myManageGoods.app")
    Observable<BaseData<String>> manageGoods(@Query("goodsId") String mId);

    /**
     * 确认转移货品
     * @param id
     * @return
     */
    @POST("myGoodsConfirm.app")
    Observable<BaseData<String>> confirm(@Query("id") String id,
                                              @Query("deviceId") String deviceId);

    /**
     * 轨迹点
     * @param mId
     * @param lon
     * @param lat
     * @return
     */
    @POST("myQueryDeviceLocation.app")
    Observable<BaseData<LocationBean>> locateSeal(@Query("id") String mId,
                                                         @Query("lon") String lon,
                                                         @Query("lat") String lat);

    /**
     * 使用记录
     * @param id
     * @return
     */
    @POST("myQueryUseRecord.app")
    Observable<BaseData<MagicUseLogBean>> getMagicUseLog(@Query("id") String id);

    /**
     * 多个单据授权批量授权
     * @param goodsBillIds
     * @param ids
     * @return
     */
    @POST("myEmpower.app")
    Observable<BaseData<BaseMapData>> addAuth(
            @Query("goodsBillIds") String goodsBillIds,
            @Query("ids") String ids);

    /**
     * 撤销权限申请
     * @param mId
     * @return
     */
    @POST("myGoodsBillRevoke.app")
    Observable<BaseData<BaseMapData>> deleteAuth(@Query("id") String mId);

    /**
     * 柜子报警设置 myModifyCupboardAlarmTime.app
     * @param mId
     * @param min
     * @return
     */
    @POST("myModifyCupboardAlarmTime.app")
    Observable<BaseData<Map<String, Object>>> setSealPoliceTime(@Query("id") String mId,
                                                                   @Query("alarmTime") String min);

    /**
     * Same path as getDeviceTrackByTime, but only the id is sent, with no time bounds. The reply
     * is parsed as PathBean instead of PathDeviceBean.
     */
    @POST("myQueryDeviceTrack.app")
    Observable<BaseData<PathBean>> getSealPath(@Query("id") String mId);

    /**
     * 设置电子封条加锁状态
     * @param mId
     * @param lockStatus
     * @return
     */
    @POST("myModifyDeviceLockStatus.app")
    Observable<BaseData<Map<String, Object>>> updateDoorLock(
        @Query("id") String mId,
        @Query("isLocked") String lockStatus);

    /**
     * 电子封条图片提交记录返回
     *
     * @param mId
     * @return
     */
    @POST("mySealAttachmentList.app")
    Observable<BaseData<List<Map<String, Object>>>> listSealAttachments(@Query("id") String mId);

    /**
     * 修改电子封条蓝牙名称
     *
     * @param mId
     * @param bluetoothName
     * @return
     */
    @POST("myModifyDeviceBluetoothName.app")
    Observable<BaseData<Map<String, Object>>> setBluetoothName(
        @Query("id") String mId,
        @Query("bluetoothName") String bluetoothName);

    /**
     * 待确认转移的详情
     *
     * @param mId
     * @return
     */
    @POST("myQueryGoodsNotConfirmDetail.app")
    Observable<BaseData<MagicConfirmBean>> getUnconfirmedGoodsDetail(@Query("id") String mId);

    /**
     * Distinct from myInventoryList.app and myInventoryPic.app. This call takes only an id and
     * returns the rows as untyped maps, so callers read the fields by key.
     */
    @POST("myInventory.app")
    Observable<BaseData<List<Map<String, Object>>>> startTakeStock(@Query("id") String mId);

    /**
     * 绑定货品到门
     * @return
     */
    @POST("myManageGoods.app")
    Observable<BaseData<Object>> applyResource(@Query("doorId") String mId);

    /**
     * 主动上报激活电子封条
     * @return
     */
    @POST("myDeviceActive.app")
    Observable<BaseData<Object>> activateSeal(@Query("id") String mId);

    /**
     * 切换封条设备
     * @return
     */
    @POST("myDeviceChange.app")
    Observable<BaseData<Object>> unlockSeal(@Query("id") String mId);

    /**
     * The argument is named id but is sent as "goodsBillId". This pairs with getStampCount,
     * which takes the same key, so both calls address the same goods bill.
     */
    @POST("myDeviceEnableMoveListener.app")
    Observable<BaseData<String>> getStampInfo(@Query("goodsBillId") String id);

    /**
     * Counterpart of getStampInfo. It sends the same "goodsBillId" key and returns a String
     * payload.
     */
    @POST("myDeviceDisableMoveListener.app")
    Observable<BaseData<String>> getStampCount(@Query("goodsBillId") String id);

    /**
     * BaseData is used raw, with no type argument. The payload type is unchecked, so callers get
     * no compile-time type for the result and must cast it themselves.
     */
    @POST("myDeleteGoodsBill.app")
    Observable<BaseData> deleteInventory(@Query("goodsBillId") String id);

    /**
     * Returns a single MagicResourceItemBean, the same type listCupboards returns in pages. A
     * detail result and a list row can therefore be handled by the same code.
     */
    @POST("myQueryCupboardDetail.app")
    Observable<BaseData<MagicResourceItemBean>> getResourceDetail(@Query("id") String id);

    /**
     * Returns a single SealBean, the element type of listDevices and getSealList.
     * updateSeal wraps the same type in BasePage.
     */
    @POST("myQueryDeviceDetail.app")
    Observable<BaseData<SealBean>> getSealDetail(@Query("id") String id);

    /**
     * 根据日志id查询视频
     */
    @POST("myQueryLogVideo.app")
    Observable<BaseData<VideoLogBean>> getVideoLogs(@Query("logId") String id);

    /**
     * 开门
     */
    @POST("myOpenDoor.app")
    Observable<BaseData<OperaResultBean>> openDoor(@Query("id") String id);

    /**
     * 修改资源信息(名称、所属企业、负责人)。Same path as setUpMagicResource, sent with an empty
     * wifi name and password, so only the resource's own fields change.
     */
    @POST("myResourceDistributionNetwork.app")
    Observable<BaseData<Map<String, String>>> updateResource(
        @Query("id") String mId,
        @Query("wifiSsid") String wifiSsid,
        @Query("wifiPassword") String wifiPassword,
        @Query("name") String name,
        @Query("orgId") String orgId,
        @Query("leader") String leader,
        @Query("type") String type);

    /**
     * 物资使用日志：the goods list of getInventoryList read with another type ("2": used goods).
     */
    @POST("myQueryGoodsList.app")
    Observable<BaseData<BasePage<List<InventoryBean>>>> getInventoryLog(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("searchText") String mId,
        @Query("type") String type);

    /**
     * 我的申请列表 (the screen of all my applications; the home widget reads the same list through
     * listMyApplies).
     */
    @POST("myMyApplyList.app")
    Observable<BaseData<BasePage<List<MyApplyBean>>>> getMyApplyList(
        @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize,
        @Query("searchText") String mId);
}
