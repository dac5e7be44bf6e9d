/*
 * Collects or displays a one-to-five star rating for a ride, together with up to four quick tags
 * and a free-text memo. Without existing data the dialog is editable. Tapping a star sets level
 * and refreshes the stars, the caption and the tag set. Tapping a tag toggles its selected state.
 * Confirming passes the level, the selected tags and the memo to ResultCallback and then
 * dismisses. With existing data, populateFromData fills the memo and stars from the map and
 * disables or hides every input, so the dialog only displays the rating.
 */
package com.sylarel.enplus.ui.trip.route.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.Map;

/**
 * 用车评价的弹窗
 */
public class CarJudgementDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts at 5, so confirming without touching a star submits a five-star rating.
     */
    private int level = 5;
    /**
     * Null means a new rating; non-null switches onCreate to the read-only display.
     */
    private Map<String, String> existingData;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout descLayout;
    private LinearLayout bottomLayout;
    private TextView desc1;
    private TextView desc2;
    private TextView desc3;
    private TextView desc4;
    private TextView warnTv;
    private TextView cancelTv;
    private TextView sureTv;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private EditText memoEt;
    /**
     * Optional; when it is null, the confirm button only dismisses.
     */
    private ResultCallback resultCallback;

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public CarJudgementDialog(Context context, Map<String, String> existingData) {
        super(context, R.style.BaseDialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.existingData = existingData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_car_judgement, null);
        descLayout = view.findViewById(R.id.car_judgement_desc_layout);
        bottomLayout = view.findViewById(R.id.car_judgement_bottom_layout);
        desc1 = view.findViewById(R.id.car_judgement_desc_tv1);
        desc2 = view.findViewById(R.id.car_judgement_desc_tv2);
        desc3 = view.findViewById(R.id.car_judgement_desc_tv3);
        desc4 = view.findViewById(R.id.car_judgement_desc_tv4);
        warnTv = view.findViewById(R.id.car_judgement_star_warn_tv);
        star1 = view.findViewById(R.id.car_judgement_star_iv1);
        star2 = view.findViewById(R.id.car_judgement_star_iv2);
        star3 = view.findViewById(R.id.car_judgement_star_iv3);
        star4 = view.findViewById(R.id.car_judgement_star_iv4);
        star5 = view.findViewById(R.id.car_judgement_star_iv5);
        memoEt = view.findViewById(R.id.car_judgement_memo_et);
        cancelTv = view.findViewById(R.id.car_judgement_cancel_tv);
        sureTv = view.findViewById(R.id.car_judgement_sure_tv);

        desc1.setOnClickListener(this);
        desc2.setOnClickListener(this);
        desc3.setOnClickListener(this);
        desc4.setOnClickListener(this);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);

        // The 40-character memo limit is applied only on the editable path, because existing data
        // is shown with the memo disabled.
        if (existingData != null) {
            populateFromData();
        } else {
            memoEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        }

        setContentView(view);

        // Sets the width after the content view is in place, stretching the dialog to the full
        // screen width in pixels.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tag tap flips its selected state. The confirm branch reads that state, so no
            // separate list of chosen tags is kept.
            case R.id.car_judgement_desc_tv1:
                if (desc1.isSelected()) {
                    desc1.setSelected(false);
                } else {
                    desc1.setSelected(true);
                }
                break;
            case R.id.car_judgement_desc_tv2:
                if (desc2.isSelected()) {
                    desc2.setSelected(false);
                } else {
                    desc2.setSelected(true);
                }
                break;
            case R.id.car_judgement_desc_tv3:
                if (desc3.isSelected()) {
                    desc3.setSelected(false);
                } else {
                    desc3.setSelected(true);
                }
                break;
            case R.id.car_judgement_desc_tv4:
                if (desc4.isSelected()) {
                    desc4.setSelected(false);
                } else {
                    desc4.setSelected(true);
                }
                break;
            // Each star sets level and then refreshes the views in this order. updateDescriptions
            // runs last and compares desc1's current text before replacing it, which is how it
            // detects a switch of tag set.
            case R.id.car_judgement_star_iv1:
                level = 1;
                updateStars();
                updateWarning();
                updateDescriptions();
                break;
            case R.id.car_judgement_star_iv2:
                level = 2;
                updateStars();
                updateWarning();
                updateDescriptions();
                break;
            case R.id.car_judgement_star_iv3:
                level = 3;
                updateStars();
                updateWarning();
                updateDescriptions();
                break;
            case R.id.car_judgement_star_iv4:
                level = 4;
                updateStars();
                updateWarning();
                updateDescriptions();
                break;
            case R.id.car_judgement_star_iv5:
                level = 5;
                updateStars();
                updateWarning();
                updateDescriptions();
                break;
            case R.id.car_judgement_cancel_tv:
                dismiss();
                break;
            case R.id.car_judgement_sure_tv:
                // Every selected tag is followed by a comma, and the final comma is kept. For
                // example, after a five-star click with tags 1 and 3 selected, desc is
                // "车内整洁,驾驶平稳,". With no tag selected it is an empty string.
                if (resultCallback != null) {
                    StringBuilder sb = new StringBuilder();
                    if (desc1.isSelected()) {
                        sb.append(desc1.getText()).append(",");
                    }
                    if (desc2.isSelected()) {
                        sb.append(desc2.getText()).append(",");
                    }
                    if (desc3.isSelected()) {
                        sb.append(desc3.getText()).append(",");
                    }
                    if (desc4.isSelected()) {
                        sb.append(desc4.getText()).append(",");
                    }
                    // Tags are deselected when the level switches the tag set, so only tags
                    // chosen from the set now shown are submitted.
                    resultCallback.onConfirm(level, sb.toString(), memoEt.getText().toString());
                }
                dismiss();
                break;
        }
    }

    /**
     * Must run after onCreate has looked up the views, because it writes to them. The memo text is
     * "quickLanguage" followed by "comment", and one trailing comma on the combined text is
     * removed. For example, quickLanguage "驾驶平稳," with an empty comment shows "驾驶平稳", while a
     * non-empty comment keeps the comma between the two.
     */
    public void populateFromData() {
        // A level outside 1 to 5 matches no case in updateStars, so the star images stay as the
        // layout set them.
        level = NumberUtils.toInt(StrUtils.asString(existingData.get("level")));
        String desc = StrUtils.asString((existingData.get("quickLanguage") + StrUtils.asString(existingData.get("comment"))));
        if (desc.endsWith(",")) {
            desc = desc.substring(0, desc.length() - 1);
        }
        memoEt.setText(desc);
        memoEt.setEnabled(false);
        memoEt.setFocusable(false);

        // Only the stars are refreshed here; the caption and the tag texts are not, and the tag
        // and button rows are hidden below.
        updateStars();
        star1.setEnabled(false);
        star2.setEnabled(false);
        star3.setEnabled(false);
        star4.setEnabled(false);
        star5.setEnabled(false);
        descLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Shows image pingj1 on stars 1 through level and pingj2 on the rest. For example, level 3
     * gives three pingj1 stars followed by two pingj2 stars.
     */
    private void updateStars() {
        switch (level) {
            case 1:
                star1.setImageResource(R.mipmap.a08_02_pingj1);
                star2.setImageResource(R.mipmap.a08_02_pingj2);
                star3.setImageResource(R.mipmap.a08_02_pingj2);
                star4.setImageResource(R.mipmap.a08_02_pingj2);
                star5.setImageResource(R.mipmap.a08_02_pingj2);
                break;
            case 2:
                star1.setImageResource(R.mipmap.a08_02_pingj1);
                star2.setImageResource(R.mipmap.a08_02_pingj1);
                star3.setImageResource(R.mipmap.a08_02_pingj2);
                star4.setImageResource(R.mipmap.a08_02_pingj2);
                star5.setImageResource(R.mipmap.a08_02_pingj2);
                break;
            case 3:
                star1.setImageResource(R.mipmap.a08_02_pingj1);
                star2.setImageResource(R.mipmap.a08_02_pingj1);
                star3.setImageResource(R.mipmap.a08_02_pingj1);
                star4.setImageResource(R.mipmap.a08_02_pingj2);
                star5.setImageResource(R.mipmap.a08_02_pingj2);
                break;
            case 4:
                star1.setImageResource(R.mipmap.a08_02_pingj1);
                star2.setImageResource(R.mipmap.a08_02_pingj1);
                star3.setImageResource(R.mipmap.a08_02_pingj1);
                star4.setImageResource(R.mipmap.a08_02_pingj1);
                star5.setImageResource(R.mipmap.a08_02_pingj2);
                break;
            case 5:
                star1.setImageResource(R.mipmap.a08_02_pingj1);
                star2.setImageResource(R.mipmap.a08_02_pingj1);
                star3.setImageResource(R.mipmap.a08_02_pingj1);
                star4.setImageResource(R.mipmap.a08_02_pingj1);
                star5.setImageResource(R.mipmap.a08_02_pingj1);
                break;
        }
    }

    /**
     * Sets the caption under the stars to the text for the current level; any other value leaves
     * the caption unchanged.
     */
    private void updateWarning() {
        switch (level) {
            case 1:
                warnTv.setText("非常不满意，各方面都很差");
                break;
            case 2:
                warnTv.setText("不满意，比较差");
                break;
            case 3:
                warnTv.setText("一般，还需改善");
                break;
            case 4:
                warnTv.setText("比较满意，仍可改善");
                break;
            case 5:
                warnTv.setText("非常满意，无可挑剔");
                break;
        }
    }

    /**
     * Level 5 uses one tag set, and levels 1 to 4 share the other. first is the text desc1 will
     * show for the new level. If desc1 currently shows something else, the set is switching, so
     * all selections are cleared. Going from 5 to 3 clears them; going from 3 to 2 keeps them,
     * because the labels stay the same.
     */
    private void updateDescriptions() {
        String first = level == 5 ? "车内整洁" : "服务态度恶劣";
        if (!first.contentEquals(desc1.getText())) {
            desc1.setSelected(false);
            desc2.setSelected(false);
            desc3.setSelected(false);
            desc4.setSelected(false);
        }
        if (level == 5) {
            desc1.setText("车内整洁");
            desc2.setText("活地图认路准");
            desc3.setText("驾驶平稳");
            desc4.setText("态度好服务棒");
        } else {
            desc1.setText("服务态度恶劣");
            desc2.setText("司机吸烟或玩手机");
            desc3.setText("车况差（破，异味）");
            desc4.setText("人车不符");
        }
    }

    /**
     * 回调接口
     */
    public interface ResultCallback {
        /**
         * level is 1 to 5, desc is the comma-terminated tag text, and memo is the memo text as
         * typed.
         */
        public void onConfirm(int level, String desc, String memo);
    }
}
