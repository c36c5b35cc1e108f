/*
 * Builds a message dialog with a title bar, an optional icon, up to three buttons and a
 * replaceable content area, all looked up from one fixed layout. Static factories pick a
 * constructor, set the message and wire buttons by index, where 0 is the first button and 2 the
 * third. Each button's listener is stored in its view tag, so the shared onClick can find it,
 * report the button's index and then dismiss. setContentView is redirected into the content
 * container. Cancel on outside touch is handled by hand, using flags cached by the setter
 * overrides.
 */
package com.brivofen.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.core.CoreStyleIds;
import com.brivofen.core.LayoutIds;
import com.brivofen.core.StringIds;
import com.brivofen.core.ViewIds;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

public final class AlertDialog2 extends Dialog implements View.OnClickListener {

    /**
     * 内容容器
     */
    private ViewGroup contentContainer;
    /**
     * 按钮栏
     */
    private View buttonBar;
    /**
     * 标题栏
     */
    private View titleView;
    /**
     * 标题图标
     */
    private ImageView iconView;
    /**
     * 按钮列表
     */
    private List<Button> buttons;
    /**
     * 点击按钮后是否关闭对话框
     */
    private boolean dismissOnClick = true;

    /**
     * 是否可取消
     */
    private boolean cancelable = true;
    /**
     * Dismiss of a dialog can be triggered when clicking outside the dialog
     */
    private boolean canceledOnTouchOutside = false;


    /**
     * 调用父类的构造器
     *
     * @param context 当前Activity的context
     */
    private AlertDialog2(Context context) {
        // Dialog's own setContentView is called because the override below needs contentContainer,
        // which initViews only finds once this layout is set.
        super(context, CoreStyleIds.dialogButton);
        super.setContentView(LayoutIds.alertDialog);
        initViews();
    }

    /**
     * Same dialog, with its root layout forced to 480dp wide and converted to pixels for the
     * device density; the byte value only selects this overload.
     */
    public AlertDialog2(Context context, byte flag) {
        super(context, CoreStyleIds.dialogButton);
        super.setContentView(LayoutIds.alertDialog);
        initViews();
        // 对话框宽度固定为480dp
        LinearLayout dialogLayout = (LinearLayout) findViewById(ViewIds.dialogLayout);
        dialogLayout.getLayoutParams().width = DensityUtil.dip2px(getContext(), 480.0f);
    }

    /**
     * Uses the dialogTitle style instead of dialogButton; the factories call it with '\0', and the
     * char value only selects this overload.
     */
    public AlertDialog2(Context context, char c) {
        super(context, CoreStyleIds.dialogTitle);
        super.setContentView(LayoutIds.alertDialog);
        initViews();
    }

    /**
     * Button 0 shows the first default text with no listener, and button 2 shows the second
     * default text with the given listener; either click dismisses the dialog.
     */
    public static AlertDialog2 createConfirm(Context context, CharSequence message, DialogInterface.OnClickListener onClickListener) {
        return createWithButtonListeners(context, message, context.getString(StringIds.firstButtonText), context.getString(StringIds.secondButtonText), null, onClickListener);
    }

    /**
     * Alias of createConfirm.
     */
    public static AlertDialog2 createConfirmDialog(Context context, CharSequence message, DialogInterface.OnClickListener onClickListener) {
        return createConfirm(context, message, onClickListener);
    }

    /** One button; a click hands the dialog to the listener. */
    public static AlertDialog2 create(Context context, CharSequence message, CharSequence buttonText, DialogInterface.OnDismissListener onClick) {
        // Adapts the dismiss-style callback to a click listener; it runs before the dialog's own
        // dismiss, because onClick calls listeners first.
        return createWithButton(context, message, buttonText, (dialog, which) -> onClick.onDismiss(dialog));
    }

    public static AlertDialog2 createWithButtons(Context context, CharSequence message, CharSequence firstText, CharSequence secondText, DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener) {
        return createWithButtonListeners(context, message, firstText, secondText, firstListener, secondListener);
    }

    /**
     * Puts the default texts on buttons 0 and 2, each with its own listener.
     */
    public static AlertDialog2 createConfirmWithListeners(Context context, CharSequence message, DialogInterface.OnClickListener onClickListenerOk, DialogInterface.OnClickListener onClickListenerNo) {
        return createWithButtonListeners(context, message,
                context.getString(StringIds.firstButtonText),
                context.getString(StringIds.secondButtonText),
                onClickListenerOk, onClickListenerNo);
    }

    public static AlertDialog2 createWithButton(Context context, CharSequence message, CharSequence buttonText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog2 dialog = new AlertDialog2(context);
        dialog.setMessage(message);
        dialog.setButton(0, buttonText, onClickListener);
        return dialog;
    }

    public static AlertDialog2 createWithTwoButtons(Context context, CharSequence message, CharSequence firstText, CharSequence secondText, DialogInterface.OnClickListener onClickListener) {
        // Like createWithButtonListeners, but uses the dialogTitle-styled constructor and sets no
        // listener on button 0.
        AlertDialog2 dialog = new AlertDialog2(context, '\0');
        dialog.setMessage(message);
        dialog.setButton(0, firstText, null);
        dialog.setButton(2, secondText, onClickListener);
        return dialog;
    }

    public static AlertDialog2 createWithButtonListeners(Context context, CharSequence message, CharSequence firstText, CharSequence secondText, DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener) {
        AlertDialog2 dialog = new AlertDialog2(context);
        dialog.setMessage(message);
        dialog.setButton(0, firstText, firstListener);
        dialog.setButton(2, secondText, secondListener);
        return dialog;
    }

    /**
     * Swaps the default texts: button 0 gets the second text and the listener, and button 2 gets
     * the first text and no listener.
     */
    public static AlertDialog2 createReversed(Context context, CharSequence message, DialogInterface.OnClickListener onClickListener) {
        return createWithButtonListeners(context, message,
                context.getString(StringIds.secondButtonText),
                context.getString(StringIds.firstButtonText),
                onClickListener, null);
    }

    public static AlertDialog2 createReversedWithButton(Context context, CharSequence message, CharSequence buttonText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog2 dialog = new AlertDialog2(context, '\0');
        dialog.setMessage(message);
        dialog.setButton(0, buttonText, onClickListener);
        return dialog;
    }

    /**
     * Builds the same dialog as createWithButtonListeners.
     */
    public static AlertDialog2 createReversedWithButtonListeners(Context context, CharSequence message, CharSequence firstText, CharSequence secondText, DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener) {
        AlertDialog2 dialog = new AlertDialog2(context);
        dialog.setMessage(message);
        dialog.setButton(0, firstText, firstListener);
        dialog.setButton(2, secondText, secondListener);
        return dialog;
    }

    /**
     * UI初始化
     */
    private void initViews() {
        this.iconView = ((ImageView) findViewById(ViewIds.icon));
        // List order fixes the index used by setButton, styleButton and onClick: first is 0,
        // second is 1, third is 2.
        this.buttons = new ArrayList();
        Button firstButton = (Button) findViewById(ViewIds.firstButton);
        firstButton.setOnClickListener(this);
        this.buttons.add(firstButton);
        Button secondButton = (Button) findViewById(ViewIds.secondButton);
        secondButton.setOnClickListener(this);
        this.buttons.add(secondButton);
        Button thirdButton = (Button) findViewById(ViewIds.thirdButton);
        thirdButton.setOnClickListener(this);
        this.buttons.add(thirdButton);
        this.titleView = findViewById(ViewIds.title);
        this.contentContainer = ((ViewGroup) findViewById(ViewIds.content));
        this.buttonBar = findViewById(ViewIds.buttonBar);
        ImageView closeIcon = (ImageView) findViewById(ViewIds.closeIcon);
        // The close icon is optional in the layout; when present it dismisses the dialog, and
        // after enablePerformClick it first clicks button 0.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new DismissClickListener(this, firstButton));
        }
        // These go through the overrides so the cached flags match. They run after the field
        // initializers, so canceledOnTouchOutside ends up true despite its false default.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must follow the lookups above, since setTitle touches contentContainer and titleView.
        setTitle(StringIds.defaultTitle);
    }

    /**
     * Same wiring as createWithButtonListeners, but with the dialogTitle-styled constructor.
     */
    public static AlertDialog2 createWithTheme(Context context, CharSequence message, CharSequence button1, CharSequence button2, DialogInterface.OnClickListener onCancel, DialogInterface.OnClickListener onClickListener) {
        AlertDialog2 dialog = new AlertDialog2(context, '\0');
        dialog.setMessage(message);
        dialog.setButton(0, button1, onCancel);
        dialog.setButton(2, button2, onClickListener);
        return dialog;
    }

    private void setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    /** The button at {@code index} in the highlighted (blue) style. */
    public final void setStyle(int index) {
        styleButton(index);
    }

    /**
     * The index must be 0 to 2 or the list lookup throws; the button is returned so the caller can
     * change it further.
     */
    public final Button styleButton(int index) {
        Button button = this.buttons.get(index);
        button.setTextColor(getContext().getResources().getColor(R.color.white));
        button.setBackgroundResource(R.drawable.blue_button);
        return button;
    }

    /**
     * The listener is kept as the button's tag for onClick to read, and a null listener leaves a
     * button that only dismisses. Setting any button makes both it and the button bar visible.
     */
    public final Button setButton(int index, CharSequence text, DialogInterface.OnClickListener onClickListener) {
        Button button = this.buttons.get(index);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        this.buttons.get(index).setTag(onClickListener);
        this.buttonBar.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Read by DismissClickListener: when set, the close icon clicks button 0 before dismissing, so
     * that button's listener runs too.
     */
    boolean performClickOnDismiss;

    public final void enablePerformClick() {
        performClickOnDismiss = true;

    }

    public final void setMessage(CharSequence message) {
        ((TextView) findViewById(ViewIds.message)).setText(message);
    }

    /**
     * Does nothing if the layout has no icon view.
     */
    public final void setIcon(int resId) {
        if (this.iconView != null) {
            this.iconView.setImageResource(resId);
            this.iconView.setVisibility(View.VISIBLE);
        }
    }

    /** A button listener that acts on the first click only. */
    public abstract static class OnClickListenerOnce implements DialogInterface.OnClickListener {
        /**
         * Kept per listener instance, so a listener reused on a second dialog stays spent.
         */
        private boolean clicked;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (!clicked) {
                clicked = true;
                onClickOnce(dialog, which);
            }
        }

        public abstract void onClickOnce(DialogInterface dialog, int which);
    }

    /** A button listener told 1 for a click on a confirm button (index 1 or 2), else 0. */
    public abstract static class OnAlertDialogButtonClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // which 2 gives 1, while 0, and the -1 used for a button not in the list, give 0.
            OnClick(which > 0 ? 1 : 0);
        }

        public abstract void OnClick(int which);
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) tag;
            // 将被点击按钮的序号传给监听器，找不到时为-1
            int index = -1;
            for (int i = 0; i < this.buttons.size(); i++) {
                if (this.buttons.get(i) == view) {
                    index = i;
                    break;
                }
            }
            // The listener runs before dismiss, while the dialog is still showing.
            onClickListener.onClick(this, index);
        }
        if (dismissOnClick) {
            dismiss();
        }
    }

    /**
     * 点击dialog外部控件，隐藏dialog
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Logger.d("KFT.KAlertDialog", "onTouchEvent");
        // It reads the cached flags because Dialog offers no getters for them.
        if (this.cancelable && this.canceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) {
            // Uses cancel() rather than dismiss(), so any OnCancelListener fires.
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(MotionEvent event) {
        View decorView = getWindow().getDecorView();
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        // Compares against the decor view's size, widened by the window touch slop: with a slop of
        // 16 and a 400px-wide decor, x = 410 is still inside and x = 420 is outside.
        return x < -slop || y < -slop || x > decorView.getWidth() + slop || y > decorView.getHeight() + slop;
    }

    @Override
    public final void setCancelable(boolean flag) {
        // Each setter passes the flag to Dialog and caches it for onTouchEvent.
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.canceledOnTouchOutside = cancel;
    }

    @Override
    public final void setContentView(int layoutResId) {
        // Inflated with no parent, so the layout root's layout parameters are not applied, and
        // then handed to the view overload, which places it in the content container.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public final void setContentView(View view) {
        // The container holds at most one content view, so any earlier one is removed first.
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

    /**
     * 通过字符串资源设置标题
     */
    @Override
    public final void setTitle(int titleId) {
        // Resolves the resource to text, so an empty string resource hides the title just as a
        // null one does.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        // A null or empty title hides the title bar.
        if ((title == null) || (TextUtils.isEmpty(title.toString()))) {
            this.contentContainer.setVisibility(View.VISIBLE);
            setTitleVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(ViewIds.title)).setText(title);
        this.contentContainer.setVisibility(View.VISIBLE);
        setTitleVisibility(View.VISIBLE);
    }

    @Override
    public final void show() {
        // Skips super.show() when the dialog is already showing, but still re-centres the window.
        if (!isShowing()) {
            super.show();
        }
        for (Button button : buttons) {
            button.getVisibility();
        }
        getWindow().setGravity(Gravity.CENTER);
    }

}
