/*
 * Edits four receipt settings kept in the NEW_APP_GLOBAL preferences: a title, a tail text and two
 * numbers. The constructor loads the stored values, wires the close and confirm buttons and shows
 * the dialog at once; create then sets the title and listener on the dialog already on screen.
 * Save writes all four values and closes, while discard only closes; both hide the keyboard first.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public final class PlSettingsDialog extends Dialog {
    private Context context;
    private SharePreferenceUtils prefs;
    ClearEditText titleInput;
    private ClearEditText tailInput;
    private ClearEditText windowNoInput;
    private ClearEditText fiscalNoInput;
    private Button confirmButton;
    private PlSettingsListener listener;
    private TextView titleView;

    private PlSettingsDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        setContentView(R.layout.dialog_pl_settings);
        getWindow().setGravity(Gravity.CENTER);
        titleView = findViewById(R.id.tv);
        titleInput = findViewById(R.id.et);
        tailInput = findViewById(R.id.et_tail);
        windowNoInput = findViewById(R.id.et_w);
        fiscalNoInput = findViewById(R.id.et_f);
        titleInput.setSelectAllOnFocus(true);
        // Missing keys fall back to TITLE, the tail text shown here, and 1 for both numbers.
        prefs = new SharePreferenceUtils(getContext(), "NEW_APP_GLOBAL");
        titleInput.setText(prefs.getString("PL_TITLE_v2", "TITLE"));
        tailInput.setText(prefs.getString("PL_TAIL_v2", "ROZLICZENIE PŁATNOŚCI"));
        windowNoInput.setText("" + prefs.getInt("PL_W_NO_v2", 1));
        fiscalNoInput.setText("" + prefs.getInt("PL_F_NO_v2", 1));
        findViewById(R.id.iv_close).setOnClickListener(new PlSettingsCancelListener(this));
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new PlSettingsSaveListener(this));
        setOnShowListener(new PlSettingsShowListener(this));
        show();
    }

    /**
     * An empty field reads as 1, the same as the load default; other text goes through
     * Integer.parseInt.
     */
    private static int parseNumber(EditText editText) {
        String text = editText.getText().toString();
        return Integer.parseInt(StringUtils.isEmpty(text) ? "1" : text);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches are checked only while showing, and the keyboard is hidden only once the window
        // has a decor view.
        if (isShowing()) {
            Context context = getContext();
            // Only a down event beyond the slop-widened bounds hides the keyboard. The event still
            // goes on to the default handling.
            boolean outside = motionEvent.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, motionEvent);
            if (outside && getWindow().peekDecorView() != null) {
                hideKeyboard(this.context, titleInput);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    // A touch counts as outside only beyond the window bounds widened by the touch slop.
    private boolean isOutOfBounds(Context context, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Example: with a slop of 8 and a 400-wide window, x = -8 still counts as inside and x =
        // 409 as outside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return x < -slop || y < -slop || x > decorView.getWidth() + slop || y > decorView.getHeight() + slop;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // The keyboard is asked to show whenever the dialog window takes input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The title and listener are set only after the constructor has already shown the dialog.
     */
    public final static PlSettingsDialog create(Context context, CharSequence dialogTitle, PlSettingsListener plSettingsListener) {
        PlSettingsDialog plSettingsDialog = new PlSettingsDialog(context);
        plSettingsDialog.setTitle(dialogTitle);
        plSettingsDialog.listener = plSettingsListener;
        return plSettingsDialog;
    }

    private static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager localInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager.isActive()) {
            localInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public final static void showKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * Shared close path for save and discard: the keyboard is hidden first, and dismiss runs only
     * while showing, so a repeated call just hides the keyboard again.
     */
    private void hideKeyboardAndDismiss() {
        hideKeyboard(context, (EditText) titleInput);
        if (isShowing()) {
            dismiss();
        }
    }

    final void save() {
        // The two numbers are stored as ints and both texts exactly as typed, without trimming, in
        // one commit.
        prefs.put("PL_W_NO_v2", parseNumber(windowNoInput)).put("PL_F_NO_v2", parseNumber(fiscalNoInput)).put("PL_TITLE_v2", titleInput.getText().toString()).put("PL_TAIL_v2", tailInput.getText().toString()).commit();
        hideKeyboardAndDismiss();
    }

    public final void setTitleText(String str) {
        // findViewById gives null when the layout lacks this view, so the text is set only if it
        // was found.
        if (titleView != null) {
            titleView.setText(str);
        }
    }

    final void discard() {
        hideKeyboardAndDismiss();
    }
}
