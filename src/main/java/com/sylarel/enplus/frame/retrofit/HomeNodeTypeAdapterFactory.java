/*
 * Reads HomeNodeBean objects whose "data" payload has a different Java type for each integer
 * "holderType". read parses the whole JSON value into a JsonObject tree and copies "uuid" and
 * "holderType" into a newly constructed node. It then asks the TypeAdapterCache for the adapter
 * that fits holderType and converts the "data" subtree with it. Writing skips this logic and goes
 * straight to Gson's next adapter for the type. Every adapter returned by create owns its own
 * cache, which maps each holderType to its payload adapter, keyed by the holderType as a string.
 */
package com.sylarel.enplus.frame.retrofit;

import com.sylarel.enplus.ui.bill.bean.BillOverBean;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MyApplyBean;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MainServiceBean;
import com.sylarel.enplus.ui.main.bean.MainTripBean;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.bean.OrderBean;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.model.bean.ModelBaseClassifyBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;
import com.sylarel.enplus.ui.rules.bean.RulesBean;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.netease.nimlib.session.RecentContactImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页model类型处理器
 */

public class HomeNodeTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Creates the node instances; their fields are then filled only through the setters in read,
     * not by reflection.
     */
    private final ConstructorConstructor constructorConstructor;

    public HomeNodeTypeAdapterFactory(ConstructorConstructor constructorConstructor){
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Matches HomeNodeBean and any of its subclasses; every other type is left to other
        // factories.
        if(!HomeNodeBean.class.isAssignableFrom(type.getRawType()))return null;
        // Getting the delegate past this factory lets write serialize the node without calling
        // this factory's adapter again.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        final ObjectConstructor<T> objectConstructor = constructorConstructor.get(type);
        //类型适配器缓冲池，避免反复new
        final TypeAdapterCache adapterCache = new TypeAdapterCache();

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // A JSON null is consumed and returns a null node before any node is constructed.
                if(in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // The node is constructed before parsing, so a node is still returned when parsing
                // fails part-way.
                HomeNodeBean node = (HomeNodeBean) objectConstructor.construct();
                try {
                    // getAsJsonObject throws for a non-object value such as an array; the catch
                    // below then returns the node with its default fields.
                    JsonObject object = jsonElementAdapter.read(in).getAsJsonObject();
                    if(object.has("uuid")) {
                        node.setUuid(object.get("uuid").getAsString());
                    }
                    // "data" is converted only when "holderType" is present, e.g.
                    // {"holderType":6,"data":{...}} sets a MainTripBean. Without holderType, data
                    // is ignored.
                    if(object.has("holderType")) {
                        int type = object.get("holderType").getAsInt();
                        node.setHolderType(type);
                        if(object.has("data")) {
                            JsonElement dataElement = object.get("data");
                            // A null adapter, for 14 or any value the switch does not list, leaves
                            // the node's data unset.
                            TypeAdapter<?> dataAdapter = adapterCache.getAdapter(type, gson);
                            if(dataAdapter != null) {
                                node.setData(dataAdapter.fromJsonTree(dataElement));
                            }
                        }
                    }
                }catch (Exception e) {
                    e.toString();
                }
                // An exception from any step, such as a non-numeric holderType, is caught above,
                // so the fields set before it stay set and the node is returned.
                return (T) node;
            }
        };
    }

    /**
     * TypeAdapterCache is an inner class, so createAdapter can pass the enclosing factory to
     * getDelegateAdapter.
     */
    public class TypeAdapterCache {

        /**
         * Keys are the holderType as a decimal string, e.g. 6 becomes "6".
         */
        private Map<String,TypeAdapter<?>> adapters;

        public synchronized TypeAdapter<?> getAdapter(int type, Gson gson) {
            // Created lazily on the first lookup; the method is synchronized, so concurrent reads
            // through one adapter share it safely.
            if(adapters == null) {
                adapters = new HashMap<>();
            }
            if(adapters.containsKey(type+"")) {
                return adapters.get(type+"");
            }
            // Null results are not stored, so a holderType with no adapter goes back through
            // createAdapter on every lookup.
            TypeAdapter<?> adapter = createAdapter(type, gson);
            if(adapter != null) {
                adapters.put(type+"", adapter);
            }
            return adapter;
        }

        /**
         * Maps a holderType to the adapter for its payload. Getting the delegate past this factory
         * means that a payload type which is a HomeNodeBean would not be routed through this
         * factory again.
         */
        public TypeAdapter<?> createAdapter(int type, Gson gson) {

            TypeAdapter<?> typeAdapter = null;
            // Several values share one payload type, e.g. 4 and 5 both give TaskBean. Value 14,
            // and any value not listed such as 29, gives null.
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 11:
                case 32:
                case 34:
                case 35:
                case 37:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, new TypeToken<Map<String, Object>>() {});
                    break;
                case 4:             //当前任务
                case 5:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(TaskBean.class));
                    break;
                case 6:             //当前行程任务
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(MainTripBean.class));
                    break;
                case 7:             //信息列表
                case 33:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(RecentContactImpl.class));
                    break;
                case 8:             //单据列表
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(BillTypeItemBean.class));
                    break;
                case 9:             //数据模型
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(ModelBaseClassifyBean.class));
                    break;
                case 10:             //行程计划
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(RouteListBean.class));
                    break;
                case 12:             //规则
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(RulesBean.class));
                    break;
                case 13:             //结账数据
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(BillOverBean.class));
                    break;
                case 14:
                    break;
                case 15:             //公告
                case 36:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(NoticeBean.class));
                    break;
                case 16:             //当前单据
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(BillBean.class));
                    break;
                case 17:             //当前订单
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(OrderBean.class));
                    break;
                case 18:             //当前发票
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(InvoiceBean.class));
                    break;
                case 19:
                    // This TaskBean comes from the ui.task.bean package and is a different class
                    // from the one used for 4 and 5.
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(com.sylarel.enplus.ui.task.bean.TaskBean.class));
                    break;
                case 20:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(MainServiceBean.class));
                    break;
                case 21:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(ResourceBean.class));
                    break;
                case 22:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(MyApplyBean.class));
                    break;
                case 23:             //魔法钥匙数据
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(MagicResourceItemBean.class));
                    break;
                case 24:             //凭证
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(VoucherBean.class));
                    break;
                case 25:
                case 26:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(MainMenuDataBean.class));
                    break;
                case 27:
                case 30:
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, new TypeToken<Map<String, Object>>() {});
                    break;
                case 28:             //我的文件夹
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, TypeToken.get(MyFolderItemBean.class));
                    break;
                case 31:
                    // For holderType 31 the payload is read as a list, so "data" is expected to be
                    // a JSON array.
                    typeAdapter = gson.getDelegateAdapter(HomeNodeTypeAdapterFactory.this, new TypeToken<List<PicListBean>>() {});
                    break;
                default:
                    break;
            }
            return typeAdapter;
        }
    }
}
