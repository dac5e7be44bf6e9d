/*
 * Binds one sub-list field row: a head image, up to four text lines and, when swiping is on, the
 * swipe actions. refreshView reads positional arguments: [0] row data map (null becomes an empty
 * map), [1] a ViewContainer whose ModelFieldBean drives everything, [2] swipe-enabled flag, [3]
 * editable flag, [4] GlobalModelProvider and [5] an optional person info map. The head image comes
 * from a bank icon, a loaded URL, a person avatar or a numbered system icon, depending on the
 * field type and card icon config. lastCardIconUrl carries the last non-empty avatar URL across
 * binds of this holder.
 */
package com.sylarel.enplus.ui.model.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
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
import com.sylarel.enplus.ui.model.bean.CardIconConfig;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子列表字段条目
 */
public class SublistItemViewHolder extends SweepViewHolder {

    private ImageView headView;
    private TextView item1View;
    private TextView item2View;
    private TextView item3View;
    private TextView item4View;

    private ListFieldLogicHelper logicHelper = new ListFieldLogicHelper();
    /**
     * Updated only when the person field's view exists, no info map is passed and the data holds a
     * non-empty "cardIconUrl". A row without one then reuses the last URL seen.
     */
    private String lastCardIconUrl;

    @Override
    protected void inflateView() {
        headView = view.findViewById(R.id.sublist_item_head_iv);
        item1View = view.findViewById(R.id.sublist_item_item1_tv);
        item2View = view.findViewById(R.id.sublist_item_item2_tv);
        item3View = view.findViewById(R.id.sublist_item_item3_tv);
        item4View = view.findViewById(R.id.sublist_item_item4_tv);
    }

    @Override
    public void refreshView(Object... args) {
        if (args.length <= 0) {
            return;
        }

        Map<String, Object> data = args[0] == null ? new HashMap<>() : (Map<String, Object>) args[0];

        // With a single argument, only the data map is built and nothing is bound.
        if (args.length > 1) {
            ViewContainer viewContainer = (ViewContainer) args[1];
            ModelFieldBean fieldBean = viewContainer.getFieldBean();

            // 配置图像
            if (fieldBean.getFiledType() == FieldType.PAYEE) {
                // An empty image URL means the icon is found by resource name, "zicon_bank_"
                // followed by the id of the first "bank" entry. If reading that entry throws, an
                // empty map is used instead.
                if ("".equals(fieldBean.getImgUrl())) {
                    Map<String, Object> payee = new HashMap<>();
                    try {
                        payee = ((List<Map<String, Object>>) data.get("bank")).get(0);
                    } catch (Exception e) {
                    }
                    headView.setBackgroundResource(ResourceUtils.getResIdByName(context,
                            "zicon_bank_" + StrUtils.objToString(payee.get("id"))));
                } else {
                    // Loads the URL as a circle, showing the bank placeholder until it arrives.
                    Glide.with(context)
                            .load(fieldBean.getImgUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.icon_default_sublist_bank).transform(new GlideCircleTransform(context)))
                            .into(headView);
                }
            } else {
                // 卡片类型字段
                CardIconConfig cardIconConfig = fieldBean.getCardIconConfig();
                if (cardIconConfig != null) {
                    // Source type "1" means a person avatar.
                    if ("1".equals(fieldBean.getCardIconConfig().getSourceType())) {
                        // 字段图像类型：人员图像链接
                        String cardIconUrl = null;
                        String txt = null;
                        // 1. 检查字段对象代表的控件是否存在
                        String fieldName = fieldBean.getCardIconConfig().getPersonField();
                        // args[4] is read only in this branch, so callers must pass at least five
                        // arguments when the card icon is a person avatar.
                        GlobalModelProvider globalProvider = (GlobalModelProvider) args[4];
                        BaseModelView fieldView = globalProvider.getGlobalModelView().getMainAreaView(fieldName);
                        // With no rendered main-area view for the person field, the URL comes from
                        // the data's "cardIconUrl" and the name from the person field's value
                        // through extractFieldText.
                        if (fieldView == null) {
                            // 1.1 单据字段没有渲染，需从单据字段数据（data）中获取图像、名称
                            Object icon = data.get(fieldBean.getCardIconConfig().getPersonField());
                            // 图像url取自数据中的cardIconUrl字段值
                            cardIconUrl = StrUtils.objToString(data.get("cardIconUrl"));
                            txt = extractFieldText(icon, "name");
                        } else {
                            // 1.2 基础字段成功获取到控件，未隐藏状态
                            Map<String, Object> info = null;
                            // Reading args[5] requires at least six arguments on this path.
                            if (args[5] != null)
                                info = (Map<String, Object>) args[5];

                            if (info == null) {
                                // 数据中的cardIconUrl不为空时更新缓存的图像url
                                if (!TextUtils.isEmpty(StrUtils.objToString(data.get("cardIconUrl")))) lastCardIconUrl = StrUtils.objToString(data.get("cardIconUrl"));
                                cardIconUrl = lastCardIconUrl;
                                txt = fieldView.getMainTextValue();
                            } else {
                                // A passed info map overrides both the view's text and the cached
                                // URL.
                                cardIconUrl = (String) info.get("cardIconUrl");
                                txt = (String) info.get("name");
                            }
                        }
                        // Only non-empty URLs go through AttachmentUtils. An empty or null URL is
                        // handed to ImageLoader as it is, together with the default avatar
                        // resource and the name text.
                        if (!TextUtils.isEmpty(cardIconUrl)) {
                            cardIconUrl = AttachmentUtils.getAttachmentUrl(cardIconUrl);
                        }

                        ImageLoader.loadImageWithResourceFallback(context, cardIconUrl,
                                R.mipmap.mxq_kapiashimoren, txt, headView);
                    } else if ("2".equals(fieldBean.getCardIconConfig().getSourceType())) {
                        // 字段图像类型：系统图像
                        int color = context.getResources().getColor(R.color.C17);
                        // A configured colour string replaces the C17 default; Color.parseColor
                        // throws IllegalArgumentException for a string it cannot parse.
                        if (!TextUtils.isEmpty(fieldBean.getCardIconConfig().getColor())) {
                            color = Color.parseColor(fieldBean.getCardIconConfig().getColor());
                        }
                        // The icon index is converted with 1 as the default given to
                        // NumberUtils.toInt. Indexes below 10 get a leading zero, so 1 gives
                        // mxq_kapiashitoxiang01 and 12 gives mxq_kapiashitoxiang12.
                        int index = NumberUtils.toInt(fieldBean.getCardIconConfig().getIcon(), 1);
                        String resName = (index < 10 ? "mxq_kapiashitoxiang0" : "mxq_kapiashitoxiang") + index;
                        // A 47dp oval in the configured colour is the background, and 14dp padding
                        // on each side shrinks the icon inside it.
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setSize(DensityUtils.dp2px(context, 47.0F), DensityUtils.dp2px(context, 47.0F));
                        drawable.setColor(color);
                        headView.setBackgroundDrawable(drawable);
                        headView.setPadding(DensityUtils.dp2px(context, 14.0F), DensityUtils.dp2px(context, 14.0F),
                                DensityUtils.dp2px(context, 14.0F), DensityUtils.dp2px(context, 14.0F));
                        headView.setImageResource(ResourceUtils.getMipmapId(resName));
                    } else {
                        // Any other source type shows the default avatar.
                        headView.setImageResource(R.mipmap.mxq_kapiashimoren);
                    }
                } else {
                    // Without a card icon config, the field's image URL is loaded as a circle with
                    // the default avatar as placeholder.
                    Glide.with(context)
                            .load(fieldBean.getImgUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.mxq_kapiashimoren).transform(new GlideCircleTransform(context)))
                            .into(headView);
                }
            }

            // Indexes 0 to 3 are read, so a non-null array needs at least four entries. A null key
            // hides its line, and a non-null key binds the helper's text for that key's data
            // value. A null array leaves all four lines as they were.
            String[] strings = fieldBean.getDefaultKeys();
            if (strings != null) {
                if (strings[0] != null) {
                    bindText(item1View, logicHelper.getDetailFieldTxtValue(strings[0], data.get(strings[0]), fieldBean));
                } else {
                    item1View.setVisibility(View.GONE);
                }
                if (strings[1] != null) {
                    bindText(item2View, logicHelper.getDetailFieldTxtValue(strings[1], data.get(strings[1]), fieldBean));
                } else {
                    item2View.setVisibility(View.GONE);
                }
                if (strings[2] != null) {
                    bindText(item3View, logicHelper.getDetailFieldTxtValue(strings[2], data.get(strings[2]), fieldBean));
                } else {
                    item3View.setVisibility(View.GONE);
                }
                if (strings[3] != null) {
                    bindText(item4View, logicHelper.getDetailFieldTxtValue(strings[3], data.get(strings[3]), fieldBean));
                } else {
                    item4View.setVisibility(View.GONE);
                }
            }

            // Swiping is off when there is no third argument or it is null or false. Previous
            // actions are cleared so a reused holder does not keep them.
            if (args.length <= 2 || args[2] == null || !(boolean) args[2]) {
                sweepView.clearAction();
                return;
            }

            // 开启侧滑时添加Action
            boolean isEditable = (boolean) args[3];

            BillPayeeAction completeBtn = null;
            // The action with code 10001 is added only for fields flagged complete.
            if (fieldBean.isCompleteFlag()) {
                completeBtn = new BillPayeeAction();
                completeBtn.setAction(10001);
            }

            ComEditAction modifyBtn = null;
            // The edit action needs an editable row and an allowConflict value other than "1". The
            // delete action below likewise needs a multipleFlag other than "1".
            if (isEditable && !"1".equals(fieldBean.getAllowConflict())) {
                modifyBtn = new ComEditAction();
                modifyBtn.setAction(10007);
            }

            ComEditAction deleteBtn = null;
            if (isEditable && !"1".equals(fieldBean.getMultipleFlag())) {
                deleteBtn = new ComEditAction();
                deleteBtn.setAction(10009);
            }

            // Actions that were not created are passed as null, and the second slot is always null
            // here.
            sweepView.addOperaAction(modifyBtn, null, completeBtn, deleteBtn);
        }

    }

    /**
     * 从字段数值对象中获取其对应的Map，进而从该Map中提取key字段的值
     *
     * @param fieldData：Map、List<Map>或String类型
     */
    private String extractFieldText(Object fieldData, String key) {
        // Example: a list whose first map holds "A" under the key gives "A". An empty list gives
        // null, a plain String is returned as its own text, and any other type gives null. An
        // exception, such as a list element that is not a Map, leaves the result null.
        String txt = null;
        if (fieldData != null) {
            try {
                Object nameValue = null;
                if (fieldData instanceof List) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) fieldData;
                    if (list.size() <= 0)
                        return null;

                    nameValue = list.get(0).get(key);
                } else if (fieldData instanceof Map) {
                    nameValue = ((Map<String, Object>) fieldData).get(key);
                } else if (fieldData instanceof String) {
                    return StrUtils.objToString(fieldData);
                } else {
                    return null;
                }

                txt = StrUtils.objToString(nameValue);
            } catch (Exception e) {
                e.toString();
            }
        }
        return txt;
    }

    private void bindText(TextView textView, Object fieldValue) {
        if (fieldValue != null) {
            // Values of any other type clear the text, as does a null value.
            if (fieldValue instanceof SpannableString) {
                textView.setText((SpannableString)fieldValue);
            } else if (fieldValue instanceof String) {
                textView.setText(StrUtils.objToString(fieldValue));
            } else {
                textView.setText("");
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * Layout inflated for this holder; inflateView looks up its child views.
     */
    @Override
    protected int getResId() {
        return R.layout.item_bmodel_sublist;
    }
}
