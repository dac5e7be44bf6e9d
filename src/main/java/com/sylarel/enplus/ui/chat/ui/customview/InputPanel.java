/*
 * Wires the chat input views found under the given root view. Typing swaps the "+" button for the
 * send button; sending builds a text message for the container's account and session type and
 * hands it to container.proxy. The "+" and emoji buttons each show one panel at a time after
 * hiding the soft keyboard. The action panel is built in code as rows of four cells; each action
 * gets the container and request code 300 plus its index, which onActivityResult matches. The
 * owning screen forwards onActivityResult, onPause and onDestroy.
 */
package com.sylarel.enplus.ui.chat.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.pub.ChatContainer;
import com.sylarel.enplus.ui.chat.ui.pub.action.BaseAction;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.EmoticonPickerView;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.IEmoticonSelectedListener;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;
import com.sylarel.enplus.ui.chat.ui.pub.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The input bar of a chat: the text box with its send button, the emoji keyboard, and the "+"
 * panel of actions (pictures, camera, location, calls, ...). Actions start their screens with
 * their own request codes; the results come back through onActivityResult.
 */
public class InputPanel implements IEmoticonSelectedListener {

    /**
     * With these codes the first action gets 300 and the fifth gets 304. Results whose code falls
     * in this range are routed to the action with that code.
     */
    private static final int ACTION_REQUEST_BASE = 300;
    private static final int ACTION_COLUMNS = 4;

    private final ChatContainer container;
    private final View view;
    private final List<BaseAction> actions;
    /**
     * Stays null unless set; with null, the sticker tab is off and sticker picks are ignored.
     */
    private SessionCustomization customization;

    private EditText messageEditText;
    private TextView sendButton;
    private ImageView moreButton;
    private ImageView emojiButton;
    private LinearLayout actionPanel;
    private EmoticonPickerView emoticonPickerView;

    public InputPanel(ChatContainer container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        init();
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    private void init() {
        messageEditText = view.findViewById(R.id.editTextMessage);
        sendButton = view.findViewById(R.id.buttonSendMessage);
        moreButton = view.findViewById(R.id.buttonMoreFuntionInText);
        emojiButton = view.findViewById(R.id.emoji_button);
        actionPanel = view.findViewById(R.id.actionsLayout);
        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);

        // onTextChanged records where the latest change starts and how long the new text is;
        // afterTextChanged passes that range to MoonUtil.replaceEmoticons and then updates the
        // buttons.
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(container.activity, s, start, count);
                checkSendButton();
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tapping into the text box closes the panels and tells the proxy; ChatFragment
                // answers by scrolling the list to the bottom.
                if (hasFocus) {
                    hidePanels();
                    container.proxy.onInputPanelExpand();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleActionPanel();
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });
        initActions();
        // Runs once at startup so the buttons match the empty text box: send is hidden, and "+"
        // shows only if there are actions.
        checkSendButton();
    }

    private void initActions() {
        actionPanel.removeAllViews();
        actionPanel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setCode(ACTION_REQUEST_BASE + i);
            // A new row starts at actions 0, 4, 8 and so on.
            if (i % ACTION_COLUMNS == 0) {
                row = new LinearLayout(container.activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                actionPanel.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            TextView item = new TextView(container.activity);
            item.setGravity(Gravity.CENTER);
            item.setText(action.getIconName());
            item.setTextSize(12);
            if (action.getIconResId() != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            }
            int pad = dp(10);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            // Zero width with weight 1 gives every cell an equal share of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            // Fills the last row with blank cells so its items line up with full rows. For
            // example, 7 actions leave 3 in the last row and add 1 blank; 8 actions give 0 and add
            // none.
            for (int i = actions.size() % ACTION_COLUMNS; i != 0 && i < ACTION_COLUMNS; i++) {
                row.addView(new View(container.activity), new LinearLayout.LayoutParams(0, 1, 1f));
            }
        }
        actionPanel.setVisibility(View.GONE);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; for example, 10 dp at density 3 gives 30.5, which becomes
        // 30.
        return (int) (value * container.activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void checkSendButton() {
        // Whitespace-only text counts as empty.
        boolean hasText = !TextUtils.isEmpty(messageEditText.getText().toString().trim());
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        // The "+" button is hidden while there is text to send or when there are no actions.
        moreButton.setVisibility(hasText || actions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // Only the emptiness check trims; the untrimmed text is sent.
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        // The box is cleared only when the proxy accepts the message; ChatFragment refuses when
        // the user is no longer in the team, so the text stays.
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    private void toggleActionPanel() {
        // Visibility is read before hidePanels, which would otherwise always make this true.
        boolean show = actionPanel.getVisibility() != View.VISIBLE;
        hidePanels();
        if (show) {
            hideKeyboard();
            actionPanel.setVisibility(View.VISIBLE);
            container.proxy.onInputPanelExpand();
        }
    }

    private void toggleEmojiPanel() {
        boolean show = emoticonPickerView.getVisibility() != View.VISIBLE;
        hidePanels();
        if (show) {
            hideKeyboard();
            emoticonPickerView.setWithSticker(customization != null && customization.withSticker);
            // Passing this routes picks back to onEmojiSelected and onStickerSelected.
            emoticonPickerView.show(this);
            emoticonPickerView.setVisibility(View.VISIBLE);
            container.proxy.onInputPanelExpand();
        }
    }

    private void hidePanels() {
        actionPanel.setVisibility(View.GONE);
        emoticonPickerView.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        // Clearing focus lets the next tap on the text box fire the focus listener again.
        messageEditText.clearFocus();
    }

    /**
     * Folds the panels and the keyboard away; true when something was open.
     *
     * @param immediately also when nothing but the keyboard is up
     */
    public boolean collapse(boolean immediately) {
        // Only a panel counts: with just the keyboard up, this returns false.
        boolean open = actionPanel.getVisibility() == View.VISIBLE || emoticonPickerView.getVisibility() == View.VISIBLE;
        hidePanels();
        if (immediately) {
            hideKeyboard();
        }
        return open;
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = messageEditText.getText();
        // The "/DEL" key deletes as a real backspace press would, instead of inserting text.
        if ("/DEL".equals(key)) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        // Selection indexes of -1 are clamped to 0, and min/max handle a reversed selection; the
        // selected text is replaced by the key, or the key is inserted at the cursor.
        int start = Math.max(messageEditText.getSelectionStart(), 0);
        int end = Math.max(messageEditText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), key);
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        if (customization == null) {
            return;
        }
        MsgAttachment attachment = customization.createStickerAttachment(categoryName, stickerName);
        if (attachment != null) {
            // A sticker goes out as a custom message with "[贴图]" as its text and the
            // customization's attachment.
            container.proxy.sendMessage(MessageBuilder.createCustomMessage(container.account, container.sessionType, "[贴图]", attachment));
        }
    }

    /**
     * Hands a result to the action whose screen it comes from.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first action with a matching code gets the result; unmatched codes are ignored.
        for (BaseAction action : actions) {
            if (action.getCode() == requestCode) {
                action.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
    }

    public void onPause() {
        hideKeyboard();
    }

    public void onDestroy() {
        hidePanels();
    }
}
