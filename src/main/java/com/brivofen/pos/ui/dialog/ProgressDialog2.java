/*
 * Alert-style dialog with an optional title, a replaceable content area and up to three buttons.
 * setContentView is redirected into an inner content container instead of replacing the whole
 * window. Each button keeps its DialogInterface.OnClickListener in its view tag. The shared
 * onClick finds the button's index, calls that listener, and then dismisses unless auto-dismiss
 * was turned off. show styles the buttons by how many are visible. The cancel flags are mirrored
 * in fields so onTouchEvent can read them.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

public final class ProgressDialog2 extends Dialog implements View.OnClickListener {
    /**
     * Cleared by disableAutoDismiss. While it is true, every button click dismisses the dialog.
     */
    private boolean dismissOnClick = true;

    /**
     * Mirror of Dialog's cancelable setting, kept by the overridden setter because onTouchEvent
     * reads it.
     */
    private boolean cancelable = true;

    /**
     * Starts false, but the constructor sets it true through setCanceledOnTouchOutside.
     */
    private boolean canceledOnTouchOutside = false;

    /**
     * The index order 0, 1, 2 matches the three layout buttons. setButton, hideButton,
     * showThirdButton and onClick all rely on these indices.
     */
    private List<Button> buttons;

    private View titleView;

    private ViewGroup contentContainer;

    private LinearLayout customContent;

    private View buttonLayout;

    /**
     * super.setContentView is called directly because this class's override adds views into
     * contentContainer, which is still null at this point and would throw.
     */
    public ProgressDialog2(Context context) {
        super(context, R.style.StandardDialog);
        super.setContentView(R.layout.dialog_progress);
        // The window wraps its content horizontally and fills the full height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
        this.buttons = new ArrayList();
        Button button1 = (Button) findViewById(R.id.dialog_button1);
        button1.setOnClickListener(this);
        this.buttons.add(button1);
        Button button2 = (Button) findViewById(R.id.dialog_button2);
        button2.setOnClickListener(this);
        this.buttons.add(button2);
        Button button3 = (Button) findViewById(R.id.dialog_button3);
        button3.setOnClickListener(this);
        this.buttons.add(button3);
        this.titleView = findViewById(R.id.dialog_layout_title);
        this.contentContainer = (ViewGroup) findViewById(R.id.dialog_layout_content);
        this.buttonLayout = findViewById(R.id.dialog_layout_button);
        // These calls go through the overrides, so both mirror fields become true as well.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // setTitle(int) resolves the string and calls setTitle(CharSequence). That method uses
        // contentContainer, so it has to run after contentContainer is bound above.
        setTitle(R.string.dialog_title_alert);
        this.customContent = (LinearLayout) findViewById(R.id.ll_dialog_content);
    }

    private void setTitleVisible(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    /**
     * The index must be 0 to 2, or get throws IndexOutOfBoundsException. The listener is stored as
     * the tag for onClick; with a null listener the button still shows and a click only dismisses.
     * The call also reveals the button row.
     */
    public final Button setButton(int index, CharSequence text, DialogInterface.OnClickListener listener) {
        Button button = this.buttons.get(index);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        this.buttons.get(index).setTag(listener);
        this.buttonLayout.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Replaces whatever the custom content layout held with the single view given.
     */
    public final void setCustomContent(View view) {
        this.customContent.removeAllViews();
        this.customContent.addView(view);
    }

    public final LinearLayout getCustomContent() {
        return this.customContent;
    }

    /**
     * Only hides the button. Its tag listener stays, and show will count one fewer visible button.
     */
    public final void hideButton(int index) {
        this.buttons.get(index).setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        // The tag is cast back to the listener set by setButton. A button never given a listener
        // has a null tag.
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) view.getTag();
        if (listener != null) {
            // Linear search for the clicked view by identity. A click on the second button gives
            // which = 1, and a view not in the list gives -1.
            int which = 0;
            while (true) {
                if (which >= this.buttons.size()) {
                    which = -1;
                    break;
                }
                if (this.buttons.get(which) == view) {
                    break;
                }
                ++which;
            }
            listener.onClick(this, which);
        }
        // Runs whether or not a listener exists, so with the defaults every click closes the
        // dialog.
        if (this.dismissOnClick) {
            dismiss();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Logger.d("KFT.KProgressDialog", "onTouchEvent");
        // When both flags are set, any down event that reaches the dialog cancels it and is
        // consumed.
        if (this.cancelable && this.canceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * The resource is inflated without a parent and passed to setContentView(View), so it lands
     * inside contentContainer.
     */
    @Override
    public final void setContentView(int layoutResID) {
        this.setContentView(this.getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public final void setContentView(View view) {
        // Previous content is removed first, so the container holds one view at a time.
        if (this.contentContainer.getChildCount() > 0) {
            this.contentContainer.removeAllViews();
        }
        this.contentContainer.addView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.contentContainer.getChildCount() > 0) {
            this.contentContainer.removeAllViews();
        }
        this.contentContainer.addView(view, layoutParams);
    }

    @Override
    public final void setTitle(int titleId) {
        this.setTitle(this.getContext().getString(titleId));
    }

    /**
     * Null or empty text hides the title bar. Any other text fills dialog_tv_title and shows the
     * bar. The content container is made visible in both cases.
     */
    @Override
    public final void setTitle(CharSequence text) {
        if (text == null || TextUtils.isEmpty(text.toString())) {
            this.contentContainer.setVisibility(View.VISIBLE);
            this.setTitleVisible(View.GONE);
            return;
        }
        ((TextView) this.findViewById(R.id.dialog_tv_title)).setText(text);
        this.contentContainer.setVisibility(View.VISIBLE);
        this.setTitleVisible(View.VISIBLE);
    }

    @Override
    public final void show() {
        Button button = null;
        if (!this.isShowing()) {
            super.show();
        }
        // Count the visible buttons and remember the last one for styling
        int visibleCount = 0;
        for (Button candidate : this.buttons) {
            if (candidate.getVisibility() != View.VISIBLE) {
                continue;
            }
            ++visibleCount;
            button = candidate;
        }
        // button holds the last visible button. With no visible buttons visibleCount is 0 and no
        // styling is applied.
        if (visibleCount == 1) {
            // A single visible button gets the single-button background.
            button.setBackgroundResource(R.drawable.btn_dialog_single);
        }
        // With two visible buttons the last one is marked selected and button 0 gets a 1-pixel
        // right margin. For example, with buttons 0 and 2 visible, button 2 is selected.
        if (visibleCount == 2) {
            button.setSelected(true);
            ((ViewGroup.MarginLayoutParams) this.buttons.get(0).getLayoutParams()).rightMargin = 1;
        }
        // With all three visible, the third is selected, and 1-pixel margins are set on the right
        // of the first and the left of the third.
        if (visibleCount == 3) {
            button.setSelected(true);
            ((ViewGroup.MarginLayoutParams) this.buttons.get(2).getLayoutParams()).leftMargin = 1;
            ((ViewGroup.MarginLayoutParams) this.buttons.get(0).getLayoutParams()).rightMargin = 1;
        }
    }

    /**
     * Only changes visibility. The text and listener still come from setButton with index 2.
     */
    public final void showThirdButton() {
        this.buttons.get(2).setVisibility(View.VISIBLE);
    }

    /**
     * After this call, button clicks only call their listeners, and closing the dialog is left to
     * the caller.
     */
    public final void disableAutoDismiss() {
        this.dismissOnClick = false;
    }
}
