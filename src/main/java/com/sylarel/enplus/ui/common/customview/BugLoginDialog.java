/*
 * Builds a login form in code in onCreate: a title, an account field, a password field that masks
 * its text, and a login button. The button trims the account but keeps the password as typed, and
 * refuses empty input with a toast. Otherwise it hands both values to the listener. It never
 * dismisses the dialog itself, so the caller must close it once the login has been handled.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for a ZenTao account and password; the login button hands both to the
 * {@link OnLoginSureListener} (the dialog stays open until the caller dismisses it).
 */
public class BugLoginDialog extends Dialog {

    private OnLoginSureListener loginSureListener;
    private EditText userEdit;
    private EditText passwordEdit;

    /**
     * Views are built in onCreate, not here, so userEdit and passwordEdit stay null until the
     * dialog is first shown.
     */
    public BugLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("登录禅道");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        userEdit = new EditText(context);
        userEdit.setHint("账号");
        userEdit.setSingleLine(true);
        root.addView(userEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        passwordEdit = new EditText(context);
        passwordEdit.setHint("密码");
        passwordEdit.setSingleLine(true);
        // The password variation needs the text class flag with it; together they mask the input.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button login = new Button(context);
        login.setText("登录");
        root.addView(login, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed. A password made only of spaces passes the empty
                // check and reaches the listener as typed.
                String user = userEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
                    Toast.makeText(getContext(), "请输入账号密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a listener the press does nothing beyond the check, and the dialog stays
                // open.
                if (loginSureListener != null) {
                    loginSureListener.OnClickLogin(user, password);
                }
            }
        });

        setContentView(root);
        // setLayout comes after setContentView so the size applies to the built content, e.g. a
        // 720 px wide screen gives 576 px.
        if (getWindow() != null) {
            getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The click reads this field each time, so the listener may be set before or after the dialog
     * is shown.
     */
    public void setLoginSureListener(OnLoginSureListener loginSureListener) {
        this.loginSureListener = loginSureListener;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }

    /** Told the account and password entered when the login button is pressed. */
    public interface OnLoginSureListener {

        /**
         * username arrives trimmed and pwd untrimmed; both are non-empty.
         */
        void OnClickLogin(String username, String pwd);
    }
}
