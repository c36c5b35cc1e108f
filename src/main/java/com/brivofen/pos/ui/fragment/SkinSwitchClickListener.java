/*
 * Builds a themed confirmation dialog whose title names the skin the user would switch to, with
 * the cancel and restart actions wired as lambdas. The fragment's isDarkSkin flag drives the
 * title, the saved skin name, and the popup entry's label and icon. The label and icon always name
 * the skin that is not currently active.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.widget.DimPopupWindow;

/**
 * Asks whether to switch between the light and dark skin. On confirmation the
 * app is restarted, the skin setting is flipped and saved and the menu entry is
 * updated; on cancel both the dialog and the popup are dismissed.
 */
final class SkinSwitchClickListener implements View.OnClickListener {

    final NavBarFragment fragment;
    final DimPopupWindow dialog;
    final TextView label;
    final ImageView icon;

    SkinSwitchClickListener(NavBarFragment fragment, DimPopupWindow dialog, TextView label, ImageView icon) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public void onClick(View btnView) {
        // The title offers the other skin: while the dark skin is active it reads use +
        // skin_bright + "？".
        String titleStr = fragment.isDarkSkin
                ? fragment.getString(R.string.skin_bright)
                : fragment.getString(R.string.skin_dark);
        AlertDialog2 dlg = AlertDialog2.createWithTheme(fragment.activity,
                fragment.getString(R.string.use) + titleStr + "？",
                fragment.getString(R.string.cancel),
                fragment.getString(R.string.restart_app),
                (d, which) -> {
                    d.dismiss();
                    dialog.dismiss();
                },
                (d, which) -> {
                    KFTApplication.getInstance().restartApp();
                    // The flag is flipped after restartApp is requested, and the saved name and
                    // the label follow from the flipped value.
                    fragment.isDarkSkin = !fragment.isDarkSkin;
                    String skinName = fragment.isDarkSkin ? "dark" : "bright";
                    // The stored value is the literal "dark" or "bright" under
                    // KFTConst.PREFS_SKIN, matching the new flag.
                    KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_SKIN, skinName).commit();

                    // Only the label is null-checked, and the icon is updated inside the same
                    // block, so the two change together.
                    if (label != null) {
                        TextView labelRef = label;
                        labelRef.setText(fragment.isDarkSkin
                                ? fragment.getString(R.string.skin_bright)
                                : fragment.getString(R.string.skin_dark));
                        ImageView iconRef = icon;
                        iconRef.setImageResource(fragment.isDarkSkin ? R.mipmap.skin_bright : R.mipmap.skin_dark);
                    }
                    dialog.dismiss();
                });
        dlg.show();
        // The button style and icon are applied after show().
        dlg.styleButton(2);
        dlg.setIcon(R.mipmap.k_tips_32);
    }
}
