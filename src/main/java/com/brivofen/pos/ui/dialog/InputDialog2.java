/*
 * Shows a centered modal text-input dialog that opens the soft keyboard when it appears and
 * returns the typed text through an OnInputConfirmListener. Small listener classes in this package
 * keep a reference to the dialog and call its package-private members: the close icon calls
 * onCancel, the confirm button calls onConfirm, the show listener focuses inputEdit, and a tap in
 * the size grid calls fillSize. The dialog is already on screen when newInstance returns, because
 * the constructor calls show(). Close and confirm both go through hideKeyboardAndDismiss, so the
 * keyboard is hidden before the window closes.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos2.bean.SkuAttr;
import com.brivofen.pos2.ui.adapter.SizeAdapter;
import com.brivofen.widget.ClearEditText;

import java.util.List;

public final class InputDialog2 extends Dialog {
    /**
     * Package-private so that InputDialogShowListener2 can focus it and raise the keyboard when
     * the dialog is shown.
     */
    ClearEditText inputEdit;
    private Context context;

    private Button confirmButton;
    private RecyclerView sizeList;
    private TextView messageView;

    private OnInputConfirmListener callback;

    /**
     * Private, so instances come only from newInstance. That method sets the title and callback
     * after this constructor has already shown the dialog.
     */
    private InputDialog2(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;

        setContentView(R.layout.dialog_input);
        getWindow().setGravity(Gravity.CENTER);

        sizeList = (RecyclerView) findViewById(R.id.rv_size);
        messageView = (TextView) findViewById(R.id.tv);

        inputEdit = (ClearEditText) findViewById(R.id.et);
        // Selects the whole text when the field gains focus, so typing replaces a prefilled value.
        inputEdit.setSelectAllOnFocus(true);

        findViewById(R.id.iv_close).setOnClickListener(new InputDialogCloseListener2(this));
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new InputDialogConfirmListener2(this));

        // Registered before show() so that it runs for this first showing.
        setOnShowListener(new InputDialogShowListener2(this));

        show();
    }

    public static InputDialog2 newInstance(android.content.Context context,
                                           CharSequence title, OnInputConfirmListener callback) {
        InputDialog2 dialog = new InputDialog2(context);
        dialog.setTitle(title);

        dialog.callback = callback;
        return dialog;
    }

    private static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks to hide the keyboard only when the input method manager reports itself active;
        // otherwise it does nothing.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                    0);
        }
    }

    public static void showKeyboard(View focusView) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(focusView, 0);
    }

    private void hideKeyboardAndDismiss() {
        hideKeyboard(context, inputEdit);
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * With no callback set, confirm does nothing and the dialog stays open. Otherwise the text is
     * delivered first and the dialog closes afterwards.
     */
    final void onConfirm() {
        if (callback != null) {
            callback.onInputConfirmed(inputEdit.getText().toString());
            hideKeyboardAndDismiss();
        }
    }

    final void onCancel() {
        hideKeyboardAndDismiss();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Set on every start, so the keyboard is requested each time the window becomes visible,
        // including when it is shown again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            Context context = getContext();

            // a touch down outside the window hides the keyboard
            boolean defaultResult;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // The slop widens the window bounds. With a slop of 8 and a decor width of 400, an
                // x of -9 or 409 counts as outside, while -8 or 408 does not.
                int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                View decorView = getWindow().getDecorView();
                boolean outWindow = x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop);
                if (outWindow && getWindow().peekDecorView() != null) {
                    defaultResult = true;
                } else {
                    defaultResult = false;
                }
            } else {
                defaultResult = false;
            }

            if (defaultResult) {
                hideKeyboard(this.context, inputEdit);
            }
        }

        // The keyboard handling only adds to the default behaviour: the event is still passed to
        // Dialog.onTouchEvent and that result is returned.
        return super.onTouchEvent(event);
    }

    final void fillSize(SkuAttr item) {
        inputEdit.setText(item.size);
        // Selects the filled size so that the next keystroke overwrites it.
        inputEdit.setSelection(0, inputEdit.length());
    }

    public final void setInput(String input) {
        if (inputEdit != null) {
            inputEdit.setText(input);

            // The selection is skipped when the input is empty, since there is nothing to select.
            if (!StringUtils.isEmpty(input)) {
                inputEdit.setSelection(0, input.length());
            }
        }
    }

    public final void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public final void setSizes(List<SkuAttr> sizeList) {
        // The label above the size grid is hidden when ListUtils.isEmpty reports the list empty,
        // and shown otherwise.
        findViewById(R.id.tv1).setVisibility( ListUtils.isEmpty(sizeList)?View.GONE:View.VISIBLE);

        SizeAdapter adapter = new SizeAdapter(getContext(), sizeList);
        adapter.setOnItemClickListener(new SizeItemClickListener(this));

        // Each call installs a new adapter and a two-column vertical staggered grid, replacing any
        // earlier list. Nested scrolling is turned off for the grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.sizeList.setLayoutManager(layoutManager);
        this.sizeList.setNestedScrollingEnabled(false);
        this.sizeList.setAdapter(adapter);
    }
}
