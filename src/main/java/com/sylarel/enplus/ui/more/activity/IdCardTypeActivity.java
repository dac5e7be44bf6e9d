/*
 * Shows four document types as a single-choice list and returns the chosen type code. initView
 * reads the current code from the launch intent and shows the check image of that row. Tapping a
 * row sets selectedType, updates the images and finishes right away with RESULT_OK, putting the
 * code under EXTRA_ID_CARD_TYPE, the same key the caller used to pass the current choice in.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class IdCardTypeActivity extends BaseActivity {

    public static final String EXTRA_ID_CARD_TYPE = "id_card_type_extra";

    /**
     * updateSelection matches these codes by string equality, so callers must pass exactly these
     * strings; any other value shows no check image.
     */
    public static final String TYPE_IDENTITY_CARD = "000";
    public static final String TYPE_PASSPORT = "001";
    public static final String TYPE_HK_MACAO = "002";
    public static final String TYPE_TAIWAN = "003";

    @BindView(R.id.id_type_identify_card_img) ImageView identifyImg;
    @BindView(R.id.id_type_hk_macao_card_img) ImageView hkMacaoCardImg;
    @BindView(R.id.id_type_passport_img) ImageView passportImg;
    @BindView(R.id.id_type_taiwan_img) ImageView taiwanImg;

    private String selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_idcard_type);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("证件类型");

        // updateSelection switches on this string, and a switch on a null String throws
        // NullPointerException, so callers must always put a type in the extra.
        selectedType = getIntent().getStringExtra(EXTRA_ID_CARD_TYPE);
        updateSelection();
    }

    @OnClick({R.id.id_type_identify_card_layout, R.id.id_type_hk_macao_card_layout,
            R.id.id_type_passport_layout, R.id.id_type_taiwan_layout})
    public void onClick(View v) {
        // Each row sets its code and returns at once, so the check-image change made by
        // updateSelection is visible only until the screen closes.
        switch (v.getId()) {
            case R.id.id_type_identify_card_layout:
                selectedType = TYPE_IDENTITY_CARD;
                updateSelection();
                finishWithResult();
                break;
            case R.id.id_type_hk_macao_card_layout:
                selectedType = TYPE_HK_MACAO;
                updateSelection();
                finishWithResult();
                break;
            case R.id.id_type_passport_layout:
                selectedType = TYPE_PASSPORT;
                updateSelection();
                finishWithResult();
                break;
            case R.id.id_type_taiwan_layout:
                selectedType = TYPE_TAIWAN;
                updateSelection();
                finishWithResult();
                break;
        }
    }

    /**
     * The chosen code goes back under the same extra key it arrived in, so the caller can read and
     * resend it with one constant.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID_CARD_TYPE, selectedType);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateSelection() {
        // Exactly one image becomes VISIBLE. INVISIBLE rather than GONE keeps each row's layout
        // unchanged. An unmatched code leaves the images as the layout defined them.
        switch (selectedType) {
            case TYPE_IDENTITY_CARD:
                identifyImg.setVisibility(View.VISIBLE);
                passportImg.setVisibility(View.INVISIBLE);
                hkMacaoCardImg.setVisibility(View.INVISIBLE);
                taiwanImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_HK_MACAO:
                identifyImg.setVisibility(View.INVISIBLE);
                passportImg.setVisibility(View.INVISIBLE);
                hkMacaoCardImg.setVisibility(View.VISIBLE);
                taiwanImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_PASSPORT:
                identifyImg.setVisibility(View.INVISIBLE);
                passportImg.setVisibility(View.VISIBLE);
                hkMacaoCardImg.setVisibility(View.INVISIBLE);
                taiwanImg.setVisibility(View.INVISIBLE);
                break;
            case TYPE_TAIWAN:
                identifyImg.setVisibility(View.INVISIBLE);
                passportImg.setVisibility(View.INVISIBLE);
                hkMacaoCardImg.setVisibility(View.INVISIBLE);
                taiwanImg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
