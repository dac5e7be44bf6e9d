/*
 * Binds one sub-list row, given as a field map, into a swipeable list item with a head image, four
 * text lines and optional swipe actions. refreshView reads its arguments by position: the row map,
 * a BViewContainer whose ModelFieldBean sets the field type, icon config and text keys, a swipe
 * flag and a group flag, and for person icons a ModelDataProvider and a selected-person map. The
 * head image comes from a bank drawable, a Glide load, a person avatar through ImageLoader, or a
 * coloured oval with a numbered icon. Text lines come from precomputed _ShowFlag entries or from
 * ListFieldLogicHelper.
 */
package com.sylarel.enplus.ui.model.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.glide.GlideCircleTransform;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CardIconConfig;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BModelSublistHolder extends SweepViewHolder {

    private ImageView headImage;

    private TextView item1Text;

    private TextView item2Text;

    private TextView item3Text;

    private TextView item4Text;

    /**
     * Holds the last non-empty cardIconUrl from a row whose person field is in the main area. It
     * outlives each refreshView call, so a later row with an empty cardIconUrl and no person data
     * reuses it.
     */
    private String cardIconUrl;

    /**
     * Turns a detail field value into display text for each text line that has no _ShowFlag
     * override.
     */
    private ListFieldLogicHelper fieldLogicHelper = new ListFieldLogicHelper();

    @Override
    protected int getResId() {
        return R.layout.item_bmodel_sublist;
    }

    @Override
    protected void inflateView() {
        // refreshView writes into these five views, so this lookup must have run before any bind.
        headImage = view.findViewById(R.id.sublist_item_head_iv);
        item1Text = view.findViewById(R.id.sublist_item_item1_tv);
        item2Text = view.findViewById(R.id.sublist_item_item2_tv);
        item3Text = view.findViewById(R.id.sublist_item_item3_tv);
        item4Text = view.findViewById(R.id.sublist_item_item4_tv);
    }

    @Override
    public void refreshView(Object... datas) {
        // An empty argument list changes nothing. With only the row map present, the icon, text
        // and actions keep their previous state.
        if (datas.length > 0) {
            Map<String, Object> data = (Map<String, Object>) datas[0];
            if (datas.length > 1) {
                BViewContainer container = (BViewContainer) datas[1];
                ModelFieldBean fieldBean = container.getFieldBean();
                // For payee rows, an imgUrl that is exactly the empty string picks a drawable
                // named after the first bank entry's id. Any other imgUrl, including null, goes to
                // Glide.
                if (fieldBean.getFiledType() == FieldType.PAYEE) {//收款人
                    if ("".equals(fieldBean.getImgUrl())) {
                        Map<String, Object> map = new HashMap<>();
                        // A missing bank list, an empty list or a first entry that is not a map
                        // throws inside the try. The exception is swallowed and map stays empty,
                        // so the id lookup yields null.
                        try {
                            map = ((List<Map<String, Object>>) data.get("bank")).get(0);
                        } catch (Exception e) {
                            //No bank data.
                        }
                        // For example, a first bank entry with id 3 looks up the resource named
                        // zicon_bank_3.
                        int resId = ResourceUtils.getResId(context, "zicon_bank_" + StrUtils.getString(map.get("id")));
                        headImage.setBackgroundResource(resId);
                    } else {
                        // The remote payee image is cropped round by GlideCircleTransform, and the
                        // bank placeholder shows until it loads.
                        Glide.with(context).load(fieldBean.getImgUrl()).apply(new RequestOptions().placeholder(R.mipmap.icon_default_sublist_bank).transform(new GlideCircleTransform(context))).into(headImage);
                    }
                } else {
                    CardIconConfig cardIconConfig = fieldBean.getCardIconConfig();
                    if (cardIconConfig != null) {
                        // Source type "1" shows a person avatar and "2" a coloured oval with a
                        // numbered icon. Any other value shows the fixed mxq_kapiashimoren mipmap.
                        if ("1".equals(fieldBean.getCardIconConfig().getSourceType())) {
                            // Only this branch reads datas[4], which tells whether the configured
                            // person field is shown in the main area. When it is, datas[5] is read
                            // too, so callers need at least six arguments here.
                            BaseBModelView personFieldView = ((ModelDataProvider) datas[4]).getViewInfo().getMainAreaView(fieldBean.getCardIconConfig().getPersonField());
                            String url = null;
                            String name = null;
                            if (personFieldView == null) {
                                // When the person field is not in the main area, the URL comes
                                // from this row's cardIconUrl. The name comes from the first
                                // entry, the map or the string held in the person field.
                                Object personFieldObj = data.get(fieldBean.getCardIconConfig().getPersonField());
                                url = StrUtils.getString(data.get("cardIconUrl"));
                                name = extractDisplayValue(personFieldObj, "name");
                            } else { // 存在于主区域
                                // A non-null datas[5] supplies both URL and name. Otherwise the
                                // URL is this row's cardIconUrl or the cached one, and the name is
                                // the main-area view's text.
                                Map<String, Object> personData = datas[5] != null ? (Map<String, Object>) datas[5] : null;
                                if (personData == null) { // 不在选人明细中
                                    if (!TextUtils.isEmpty(StrUtils.getString(data.get("cardIconUrl")))) {
                                        cardIconUrl = StrUtils.getString(data.get("cardIconUrl"));
                                    }
                                    url = cardIconUrl;
                                    name = personFieldView.getMainTextValue();
                                } else { // 存在于选人明细中
                                    url = (String) personData.get("cardIconUrl");
                                    name = (String) personData.get("name");
                                }
                            }

                            String headUrl = null;
                            // Only a non-empty URL is resolved through AttachmentUtils. A null or
                            // empty one goes to ImageLoader unchanged, together with the fallback
                            // mipmap and the name.
                            if (!TextUtils.isEmpty(url)) {
                                headUrl = AttachmentUtils.getAttachmentUrl(url);
                            } else {
                                headUrl = url;
                            }

                            ImageLoader.loadImageWithResourceFallback(context, headUrl, R.mipmap.mxq_kapiashimoren, name, headImage);
                        } else if ("2".equals(fieldBean.getCardIconConfig().getSourceType())) {
                            // The oval colour defaults to the C17 resource and is replaced by the
                            // configured colour string when that is non-empty. Color.parseColor
                            // throws IllegalArgumentException for a string it cannot parse.
                            int color = context.getResources().getColor(R.color.C17);
                            if (!TextUtils.isEmpty(fieldBean.getCardIconConfig().getColor())) {
                                color = Color.parseColor(fieldBean.getCardIconConfig().getColor());
                            }
                            String iconName = "mxq_kapiashitoxiang";
                            // Icon numbers below 10 get a leading zero: "3" gives
                            // mxq_kapiashitoxiang03 and "12" gives mxq_kapiashitoxiang12. The
                            // value 1 is passed to NumberUtils.parseInt as its default.
                            int iconIndex = NumberUtils.parseInt(fieldBean.getCardIconConfig().getIcon(), 1);
                            if (iconIndex < 10) {
                                iconName += "0";
                            }
                            iconName += iconIndex;
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.OVAL);
                            // The oval is 47dp square, and the 14dp padding on each side insets
                            // the icon drawn over it.
                            drawable.setSize(DensityUtils.dp2px(context, 47.0F), DensityUtils.dp2px(context, 47.0F));
                            drawable.setColor(color);
                            headImage.setBackgroundDrawable(drawable);
                            headImage.setPadding(DensityUtils.dp2px(context, 14.0F), DensityUtils.dp2px(context, 14.0F), DensityUtils.dp2px(context, 14.0F), DensityUtils.dp2px(context, 14.0F));
                            headImage.setImageResource(ResourceUtils.getMipmapId(iconName));
                        } else { // 默认
                            headImage.setImageResource(R.mipmap.mxq_kapiashimoren);
                        }
                    } else {
                        Glide.with(context).load(fieldBean.getImgUrl()).apply(new RequestOptions().placeholder(R.mipmap.mxq_kapiashimoren).transform(new GlideCircleTransform(context))).into(headImage);
                    }
                }

                // Four entries are read. A null key hides its line, and a key with a matching
                // key_ShowFlag entry in the row shows that value as it is. Otherwise
                // ListFieldLogicHelper formats the raw value, and a null array leaves all four
                // lines untouched.
                String[] ItemValuekey = fieldBean.getDefaultKeys();
                if (ItemValuekey != null) {
                    if (ItemValuekey[0] != null) {
                        if (data.containsKey(ItemValuekey[0] + "_ShowFlag")) {
                            item1Text.setText(StrUtils.getString(data.get(ItemValuekey[0] + "_ShowFlag")));
                        } else {
                            item1Text.setText(getDetailValue(ItemValuekey[0], data.get(ItemValuekey[0]), fieldBean));
                        }
                    } else {
                        item1Text.setVisibility(View.GONE);
                    }
                    if (ItemValuekey[1] != null) {
                        if (data.containsKey(ItemValuekey[1] + "_ShowFlag")) {
                            item2Text.setText(StrUtils.getString(data.get(ItemValuekey[1] + "_ShowFlag")));
                        } else {
                            item2Text.setText(getDetailValue(ItemValuekey[1], data.get(ItemValuekey[1]), fieldBean));
                        }
                    } else {
                        item2Text.setVisibility(View.GONE);
                    }
                    if (ItemValuekey[2] != null) {
                        if (data.containsKey(ItemValuekey[2] + "_ShowFlag")) {
                            item3Text.setText(StrUtils.getString(data.get(ItemValuekey[2] + "_ShowFlag")));
                        } else {
                            item3Text.setText(getDetailValue(ItemValuekey[2], data.get(ItemValuekey[2]), fieldBean));
                        }
                    } else {
                        item3Text.setVisibility(View.GONE);
                    }
                    if (ItemValuekey[3] != null) {
                        if (data.containsKey(ItemValuekey[3] + "_ShowFlag")) {
                            item4Text.setText(StrUtils.getString(data.get(ItemValuekey[3] + "_ShowFlag")));
                        } else {
                            item4Text.setText(getDetailValue(ItemValuekey[3], data.get(ItemValuekey[3]), fieldBean));
                        }
                    } else {
                        item4Text.setVisibility(View.GONE);
                    }
                }

                // When datas[2] is true, datas[3] must be a non-null Boolean. Group rows get edit
                // (10007) on the left and the payee action (10001) on the right, others only the
                // right one. A false, null or missing flag clears all actions.
                if (datas.length > 2 && datas[2] != null && ((Boolean) datas[2])) {
                    Boolean isGroup = (Boolean) datas[3];
                    BillPayeeAction action = new BillPayeeAction();
                    action.setAction(10001);
                    ComEditAction action0 = new ComEditAction();
                    action0.setAction(10007);//编辑
                    if (isGroup) {
                        sweepView.addLeftAndRightAction(action0, action);
                    } else {
                        sweepView.addRightAction(action);
                    }
                } else {
                    sweepView.clearAction();
                }
            }
        }
    }

    /**
     * Returns the value under key from the first map of a list, from a map, or the string itself.
     * Other types, empty lists and any exception, such as a first list element that is not a map,
     * give null.
     */
    private String extractDisplayValue(Object obj, String key) {
        try {
            if (obj != null) {
                if (obj instanceof List) {
                    if (((List) obj).size() > 0) {
                        return StrUtils.getString(((Map) ((List) obj).get(0)).get(key));
                    }
                } else if (obj instanceof Map) {
                    return StrUtils.getString(((Map) obj).get(key));
                } else if (obj instanceof String) {
                    return StrUtils.getString(obj);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    /**
     * 获取明细字段的显示文本
     */
    private String getDetailValue(String key, Object obj, ModelFieldBean fieldBean) {
        return fieldLogicHelper.getDetailFieldTxtValue(key, obj, fieldBean);
    }
}
