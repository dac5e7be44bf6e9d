/*
 * Runs a comment composer in a bottom AlertDialog, made of a MentionEditText, an emoji and sticker
 * picker and a send button; @-mentions arrive as RemindPeopleEvent over RxBus. Emoji picks are
 * recorded as type-2 OneContentBean entries in contentItems while their codes go into the text.
 * Mention events insert type-1 entries into the editor and schedule the dialog to open. Sending
 * appends the editor's content list, hands the whole list to the InputListener, then clears and
 * dismisses. The constructor already subscribes to the bus, so release() must be called when the
 * owner is done, to unsubscribe and drop pending dialog opens.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RemindPeopleEvent;
import com.sylarel.enplus.pub.keyboard.KeyboardListeners;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.EmoticonPickerView;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.IEmoticonSelectedListener;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.customview.MentionEditText;
import com.sylarel.enplus.ui.model.bean.OneContentBean;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 公司圈专用
 *
 */
public class ThemeInputView implements KeyboardListeners.KeyboardListener, IEmoticonSelectedListener {
    /**
     * Delay, in milliseconds, from a mention insert to the showDialog call.
     */
    private static final int POST_DELAY_MS = 800;

    protected Handler handler;
    private View contentView;
    private Subscription remindSubscription;
    private BaseActivity activity;
    private MentionEditText inputEdit;
    private ImageView emojiButton;
    private TextView sendButton;
    private EmoticonPickerView emojiPicker;
    private InputListener listener;
    private String hint;
    private AlertDialog dialog;
    private List<OneContentBean> contentItems = new ArrayList<>();
    private List<String> emojiCodes = new ArrayList<>();
    /**
     * A single shared Runnable, so release() clearing the handler's queue cancels every pending
     * open.
     */
    private Runnable showDialogTask = new Runnable() {
        @Override
        public void run() {
            showDialog();
        }
    };

    public ThemeInputView(BaseActivity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.item_theme_input_layouts, null);
        handler = new Handler();
        inputEdit = contentView.findViewById(R.id.input_et);
        emojiButton = contentView.findViewById(R.id.emoji_button);
        sendButton = contentView.findViewById(R.id.buttonSendMessage);
        emojiPicker = contentView.findViewById(R.id.emoticon_picker_view);
        emojiPicker.setWithSticker(true);
        // Registers this object as the picker's listener for emoji and sticker picks.
        emojiPicker.show(this);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast and stops; nothing is submitted or cleared.
                if (TextUtils.isEmpty(inputEdit.getText())) {
                    ToastUtils.showShort("评论内容不能为空");
                    return;
                }
                // Editor entries are appended after the emoji entries already gathered, so the
                // list is ordered with emojis first, not in text order.
                if (inputEdit.getContentList().size()>0) contentItems.addAll(inputEdit.getContentList());
                if (listener != null) {
                    // The listener receives the live contentItems list, which clearAndDismiss
                    // empties right after, so a listener that keeps it must copy it.
                    listener.onContentSubmitted(contentItems);
                }
                clearAndDismiss();
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between picker and keyboard: the keyboard is shown when the picker
                // closes and hidden when it opens, so the two never share the screen.
                if (emojiPicker.getVisibility() == View.VISIBLE) {
                    KeyboardUtil.showSoftInput(activity, inputEdit);
                    emojiPicker.setVisibility(View.GONE);
                } else {
                    hideKeyboard();
                    emojiPicker.setVisibility(View.VISIBLE);
                }
            }
        });
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the EditText, so it still handles the touch
				// normally after the picker closes.
				if (event.getAction()==MotionEvent.ACTION_DOWN && emojiPicker.getVisibility()==View.VISIBLE) {
                    emojiPicker.setVisibility(View.GONE);
				}
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the change start and the new length (after) for afterTextChanged;
                // inserting a 4-character code at offset 5 records start 5 and count 4.
                this.start = start;
                this.count = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the just-changed range to MoonUtil.replaceEmoticons, then reports the
                // same range to the listener.
                MoonUtil.replaceEmoticons(activity, s, start, count);
                if (listener!=null)
                    listener.onTextEdited(s, start, count);
            }
        });
        // Created once here; its content view is attached in configureWindow on each show.
        dialog = new AlertDialog.Builder(this.activity, R.style.BaseDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each opening starts in keyboard mode with the picker closed.
                emojiPicker.setVisibility(View.GONE);
                KeyboardUtil.showSoftInput(activity, inputEdit);
            }
        });

        subscribeRemindEvents();
    }

    private void subscribeRemindEvents() {
        // Stays active until release(), so events are handled even while the dialog is closed.
        remindSubscription = RxBus.getInstance().toObservable(RemindPeopleEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleRemind((RemindPeopleEvent) o);
                    }

                    public void handleRemind(RemindPeopleEvent remindEvent) {
                        // Each person becomes a type-1 entry whose text is "@" plus the name, and
                        // it is inserted into the editor. showDialog is then posted 800 ms later,
                        // so several people queue one post each.
                        for ( PersonBean personBean : remindEvent.getPersonBeans()) {
                            OneContentBean oneContentBean = new OneContentBean();
                            QueryTabs person = new QueryTabs();
                            person.setId(personBean.getId());
                            person.setName(personBean.getName());
                            oneContentBean.setType(1);
                            oneContentBean.setText("@" + personBean.getName());
                            oneContentBean.setData(person);
                            oneContentBean.setInsertColor("#333333");
                            oneContentBean.setInsertRule("@");
                            oneContentBean.setData(person);
                            inputEdit.insertSpecialStr(oneContentBean);
                            handler.postDelayed(showDialogTask, POST_DELAY_MS);
                        }
                    }
                });
    }

    public void showDialog() {
        if (hint != null) {
            inputEdit.setHint(hint);
        }
        // configureWindow runs after show() and sets the gravity, content view and touch listener
        // again on every show.
        dialog.show();
        configureWindow();
    }

    private void configureWindow() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // An empty BitmapDrawable gives the dialog window no visible background.
        window.setBackgroundDrawable(new BitmapDrawable());
        //触摸时隐藏软键盘
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch reaching the window's decor hides the keyboard; returning false lets
                // the touch carry on.
                hideKeyboard();
                return false;
            }
        });
        if (contentView != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The content is laid out at the full screen width.
            params.width = ScreenUtils.getScreenWidth();
            dialog.setContentView(contentView, params);
            // Clearing these flags makes the dialog window focusable and able to take soft input,
            // which the EditText needs for typing.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public String getInputText() {
        return inputEdit != null ? inputEdit.getText().toString() : "";
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = inputEdit.getText();
        // "/DEL" drops the newest contentItems entry whose text matches a recorded emoji code,
        // together with one copy of that code. It then sends a single Delete key to the editor,
        // which deletes as a Backspace press would.
        if (key.equals("/DEL")) {
            for (int i=contentItems.size()-1;i>=0;i--) {
                if (emojiCodes.contains(contentItems.get(i).getText())) {
                    emojiCodes.remove(contentItems.remove(i).getText());
                    break;
                }
            }
            emojiCodes.remove(key);
            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            OneContentBean contentBean = new OneContentBean();
            contentBean.setType(2);
            contentBean.setText(key);
            contentItems.add(contentBean);
            emojiCodes.add(key);
            // A missing selection reads as -1 and is clamped to 0. With no cursor the code is
            // inserted at the start; with a selection of 3..7 it replaces those four characters.
            int start = inputEdit.getSelectionStart();
            int end = inputEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            // This replace triggers the TextWatcher above, which passes the inserted range to
            // MoonUtil.replaceEmoticons.
            editable.replace(start, end, key);
        }
    }


    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        if(listener!=null) {
            // Stickers go straight to the listener and never enter the text or contentItems.
            listener.onStickerPicked(categoryName, stickerName);
        }
    }

    @Override
    public void onKeyboardChanged(boolean bVisible, int height) {
        // Only the hide event matters: when the keyboard goes away an open dialog is dismissed,
        // without clearing its text or contentItems.
        if (!bVisible) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 输入框处于显示状态
     */
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void clearAndDismiss() {
        if (dialog != null) {
            // The keyboard is hidden before the text and contentItems are cleared and the dialog
            // is closed.
            hideKeyboard();
            contentItems.clear();
            inputEdit.setText("");
            dialog.dismiss();
        }
    }

    private void hideKeyboard() {
        // Sets the hidden state both through the window and on the held attributes object, then
        // hides the keyboard from the editor via KeyboardUtil.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        KeyboardUtil.hideSoftInput(activity, inputEdit);
    }

    public void release() {
        // Ends the mention subscription and removes every pending post on the handler, including
        // queued dialog opens.
        if (remindSubscription != null) {
            remindSubscription.unsubscribe();
        }
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Callbacks for text edits with their changed range, sticker picks, and the submitted content
     * list.
     */
    public interface InputListener {
        void onTextEdited(Editable s, int start, int count);
        void onStickerPicked(String categoryName, String stickerName);
        void onContentSubmitted(List<OneContentBean> contentItems);
    }
}
