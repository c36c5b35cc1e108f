package com.brivofen.core;

import com.brivofen.pos.R;

/**
 * Layouts of core's dialogs and list fragment.
 */
public final class LayoutIds {
    public static final int alertDialog = R.layout.dialog_alert;
    public static final int loadingDialog = R.layout.dialog_loading;
    public static final int fragmentBaseList = R.layout.fragment_base_list;
}
