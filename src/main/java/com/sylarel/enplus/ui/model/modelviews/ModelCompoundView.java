/*
 * Shows a group of model fields either as a plain vertical list or laid over a background card
 * image, depending on whether the container grants edit rights. refreshEditState picks the mode.
 * In card mode it loads the background with Glide, waits until the card has a width, sizes the
 * image to that width and sets imageLoaded. addFieldInfo either appends a field to the list at
 * once or queues it in fieldInfos. applyVisibility then places the queued fields on the card, at
 * positions scaled from the image's pixel coordinates, once both the fields and the image are
 * present. Tapping a card that has instructions saves a snapshot of it and opens a preview that
 * deletes the file on dismiss.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.PreviewBigImageUI;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组合view
 */
public class ModelCompoundView extends BaseModelView implements ImageWatcher.OnPictureLongPressListener {


    @BindView(value = R.id.model_field_key_txt)
    TextView key_txt;

    @BindView(value = R.id.model_arrow_iv)
    ImageView arrow_iv;

    @BindView(value = R.id.model_content_layout)
    LinearLayout content_layout;

    @BindView(value = R.id.model_list_layout)
    LinearLayout list_layout;

    @BindView(value = R.id.model_card_layout)
    LinearLayout card_layout;

    @BindView(value = R.id.model_card_content_layout)
    FrameLayout card_content_layout;

    @BindView(value = R.id.model_card_iv)
    ImageView card_iv;

    /**
     * Fields queued for, or already placed on, the card; filled only when the container has no
     * edit rights.
     */
    private List<ModelFieldInfo> fieldInfos = new ArrayList<>();
    /**
     * Pixel size of the loaded background bitmap; together with contentWidth and contentHeight it
     * gives the scale that maps field positions onto the card.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private int contentWidth;
    private int contentHeight;
    /**
     * Set once the background is shown; applyVisibility does nothing until it is true.
     */
    private boolean imageLoaded;

    public ModelCompoundView(ViewContainer container, GlobalModelProvider modelContext) {
        super(container, modelContext);
        fieldInfos.clear();
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns false whatever fields have been added.
     */
    @Override
    public boolean isValueEmpty() {

        return false;
    }

    @Override
    public void initView() {

        key_txt.setText(container.getFieldBean().getAppFieldName());

    }

    /**
     * Does nothing when the field bean has no bgFileConfig; otherwise the image URL is the user's
     * attachment image base URL followed by the config's "code" entry.
     */
    private void applyStarVisibility() {
        // 加载背景图片
        if (container.getFieldBean().getBgFileConfig() != null) {
            String url = UserSession.getUserInfo().getAttachmentImgUrl() + StrUtils.valueOf(container.getFieldBean().getBgFileConfig().get("code"));
            if (!TextUtils.isEmpty(url)) {
                Glide.with(container.getActivity()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                        // Before the first layout the card width is 0, which would give a zero
                        // scale. So this waits for a layout with a positive width, removes the
                        // listener so it fires once, then reruns this method with the same bitmap
                        // on a later turn of the UI thread.
                        if (card_content_layout.getWidth() == 0) {
                            card_content_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    if (v.getWidth() > 0) {
                                        v.removeOnLayoutChangeListener(this);
                                        v.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onResourceReady(resource, transition);
                                            }
                                        });
                                    }
                                }
                            });
                            // Ends the zero-width pass; the posted rerun does the real work.
                            return;
                        }
                        bitmapWidth = resource.getWidth();
                        bitmapHeight = resource.getHeight();

                        // Read once the card has been laid out, so the width is not 0.
                        contentWidth = card_content_layout.getWidth();

                        // Keeps the bitmap's aspect ratio at the card's width: a 750x500 bitmap on
                        // a 1080 px card gives 1080/750*500 = 720 px. The float factor avoids
                        // integer division truncating 1080/750 to 1.
                        contentHeight = (int) (1.0f * contentWidth / bitmapWidth * bitmapHeight);
                        ((FrameLayout.LayoutParams) card_iv.getLayoutParams()).height = contentHeight;
                        card_iv.setImageBitmap(resource);
                        // The flag is set before applyVisibility so fields queued earlier by
                        // addFieldInfo are placed now; fields that arrive later trigger their own
                        // pass.
                        imageLoaded = true;
                        applyVisibility();
                    }
                });
            }
        }
    }

    @Override
    public void updateView() {

    }

    /**
     * Returns null, as do getCollectSubmitData, getFieldValue, getMainTextValue and getValueMap
     * below.
     */
    @Override
    public SubmitBusinessData getSubmitBusinessData() {

        return null;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {

        return null;
    }

    @Override
    public Object getFieldValue(String key) {

        return null;
    }

    @Override
    public String getMainTextValue() {

        return null;
    }

    /**
     * Returns a new CheckInfo with nothing set on it.
     */
    @Override
    protected CheckInfo validate(int position) {
        CheckInfo checkInfo = new CheckInfo();

        return checkInfo;
    }

    @Override
    public void setViewValue(Object value) {

    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_compound;
    }

    /**
     * With edit rights the field goes straight into the list layout. Otherwise it is queued and a
     * card pass is attempted; that pass waits for the image, so these calls may come before or
     * after the background loads.
     */
    public void addFieldInfo(ModelFieldInfo modelFieldView) {
        if (container.isEditRight()) {
            addFieldToList(modelFieldView);
        } else {
            fieldInfos.add(modelFieldView);

            applyVisibility();
        }

    }

    private void applyVisibility() {
        // fieldInfos is never cleared after layout. A second call, for example another
        // addFieldInfo after the image loaded, skips the fields already placed on the card.
        if (fieldInfos.size() > 0 && imageLoaded) {
            // Placement runs later on the UI thread via post, not inside the current call.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scales from image pixels to card pixels, e.g. 1080/750 = 1.44. Because
                    // contentHeight keeps the aspect ratio, compoundSizeY differs only by the int
                    // truncation of contentHeight.
                    float compoundSize = 1.0f * contentWidth / bitmapWidth;
                    float compoundSizeY = 1.0f * contentHeight / bitmapHeight;
                    // A zero scale falls back to 1, so margins and text sizes do not collapse to
                    // 0.
                    if (compoundSize <= 0) {
                        compoundSize = 1;
                    }

                    for (ModelFieldInfo modelField : fieldInfos) {
                        // A view with a parent was placed by an earlier pass; ViewGroup.addView
                        // throws IllegalStateException for a child that already has a parent.
                        if (modelField.getFieldView().getParent() != null) {
                            continue;
                        }
                        ModelFieldBean fieldBean = modelField.getFieldBean();
                        FrameLayout.LayoutParams viewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Stored position plus fixed offsets of 20 and 8 image pixels, scaled and
                        // rounded up: positionLeft 100 at scale 1.44 gives ceil(120*1.44) =
                        // ceil(172.8) = 173 px.
                        viewParam.leftMargin = (int) Math.ceil((fieldBean.getPositionLeft() + 20) * compoundSize);
                        viewParam.topMargin = (int) Math.ceil((fieldBean.getPositionTop() + 8) * compoundSizeY);
                        // Only these five view types receive the scale; any other field view is
                        // placed without one.
                        if (modelField.getFieldView() instanceof ModelTextView) {
                            ((ModelTextView) modelField.getFieldView()).setCompoundSize(compoundSize);
                        } else if (modelField.getFieldView() instanceof ModelSelectView) {
                            ((ModelSelectView) modelField.getFieldView()).setCompoundSize(compoundSize);
                        } else if (modelField.getFieldView() instanceof ModelAddressView) {
                            ((ModelAddressView) modelField.getFieldView()).setCompoundSize(compoundSize);
                        } else if (modelField.getFieldView() instanceof ModelAttachmentView) {
                            ((ModelAttachmentView) modelField.getFieldView()).setCompoundSize(compoundSize);
                        } else if (modelField.getFieldView() instanceof ModelDateView) {
                            ((ModelDateView) modelField.getFieldView()).setCompoundSize(compoundSize);
                        }
                        card_content_layout.addView(modelField.getFieldView(), viewParam);
                    }
                    // Non-empty instructions become a rotated caption near the bottom of the card
                    // and make the card clickable.
                    if (!TextUtils.isEmpty(container.getFieldBean().getInstructions())) {
                        TextView textView = new TextView(container.getActivity());
                        // 25 image pixels scaled to the card, e.g. 36 px at scale 1.44.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundSize * 25);
                        textView.setTextColor(container.getActivity().getResources().getColor(R.color.color_66606060));
                        textView.setText(container.getFieldBean().getInstructions());
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        Rect rect = new Rect();

                        // Measures the text as one line to estimate how many lines it wraps to at
                        // the card width: 2500 px of text on a 1080 px card gives ceil(2.31) = 3
                        // lines, so allHeight is three line heights.
                        textView.getPaint().getTextBounds(container.getFieldBean().getInstructions(), 0, container.getFieldBean().getInstructions().length(), rect);
                        int line = (int) Math.ceil(1.0f * rect.width() / contentWidth);
                        int allHeight = rect.height();
                        if (line > 1) {
                            allHeight = rect.height() * line;
                        }

                        FrameLayout.LayoutParams viewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        viewParam.leftMargin = 48;
                        viewParam.rightMargin = 24;
                        // Keeps a 48 px bottom gap plus one spare line height: with contentHeight
                        // 720, line height 30 and 3 lines, top = 720-48-90-30 = 552. A
                        // non-positive result leaves the margin at 0, so the caption sits at the
                        // top.
                        int top = contentHeight - 48 - allHeight - rect.height();
                        if (top > 0) {
                            viewParam.topMargin = top;
                        }
                        card_content_layout.addView(textView, viewParam);

                        // A zero-duration animator sets a rotation of -15 degrees at once,
                        // pivoting on the caption's left edge at the bottom of the text block.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "rotation", -15F);
                        textView.setPivotX(0);
                        textView.setPivotY(allHeight);
                        textView.invalidate();
                        animator.setDuration(0);
                        animator.start();

                        // Only cards with instructions get this snapshot click.
                        card_content_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                findViews();
                            }
                        });
                    }

                }
            });


        }
    }

    /**
     * Renders the card through its drawing cache and copies the result as an immutable ARGB_8888
     * bitmap, so it outlives the cache. It is saved under the field name plus the current time in
     * millis, so each snapshot gets its own name.
     */
    private void findViews() {
        card_content_layout.setDrawingCacheEnabled(true);
        card_content_layout.buildDrawingCache();
        Bitmap bitmap = card_content_layout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        final String path = ResourceUtils.saveBitmap(container.getActivity(), bitmap, container.getFieldBean().getAppFieldName() + DateUtils.now().getTime());
        // Caching is turned off right after the save. The copied bitmap is handed to the
        // ImageView below.
        card_content_layout.setDrawingCacheEnabled(false);


        ImageView imageView = new ImageView(container.getActivity());
        imageView.setImageBitmap(bitmap);
        List<ImageView> imageViews = new ArrayList<>();
        List<String> datas = new ArrayList<>();
        datas.add(path);
        imageViews.add(imageView);
        // Options are set after show; the preview lists just the one snapshot path.
        PreviewBigImageUI previewBigImageUI = new PreviewBigImageUI(container.getActivity());
        previewBigImageUI.show();
        previewBigImageUI.setDeleteVisible(true);
        previewBigImageUI.setChat(true);
        previewBigImageUI.setOnlySave(true);
        previewBigImageUI.showImages(imageView, imageViews, datas);
        // The saved file only backs the preview and is deleted when the dialog closes.
        previewBigImageUI.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ResourceUtils.deleteImage(container.getActivity(), path);
            }
        });
    }

    /**
     * List mode adds the field view as is, with no scaling or positioning.
     */
    private void addFieldToList(ModelFieldInfo modelFieldView) {
        View fieldView = modelFieldView.getFieldView();
        list_layout.addView(fieldView);
    }

    /**
     * Toggles the content block and swaps the arrow icon to match the new state.
     */
    @OnClick(value = R.id.model_title_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.model_title_layout:
                if (content_layout.getVisibility() == View.VISIBLE) {
                    arrow_iv.setImageResource(R.mipmap.a00_04_xyd1);
                    content_layout.setVisibility(GONE);
                } else {
                    arrow_iv.setImageResource(R.mipmap.a00_04_xx1);
                    content_layout.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Long press on a previewed picture opens the save dialog for its URL.
     */
    @Override
    public void onPictureLongPress(ImageView v, final String url, int pos) {
        calculateRules(url);
    }

    /**
     * The dialog has a single save option. Choosing it only checks whether a file exists at url
     * and shows a success or failure toast; nothing is written here.
     */
    private void calculateRules(final String url) {

        SingleSelectDialog selectDialog = new SingleSelectDialog(container.getActivity(), "保存图片");
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String select) {

                File file = new File(url);
                ToastUtils.showShort(file.exists() ? "图片已保存" : "图片保存失败");
            }
        });
        selectDialog.show();
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * Edit rights show the list and hide the card; otherwise the card is shown and a background
     * load starts, a new one on each such call.
     */
    @Override
    public void refreshEditState() {
        if (container.isEditRight()) {
            list_layout.setVisibility(VISIBLE);
            card_layout.setVisibility(GONE);
        } else {
            list_layout.setVisibility(GONE);
            card_layout.setVisibility(VISIBLE);
            applyStarVisibility();
        }
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        return null;
    }
}
