package com.brivofen.core;

import com.brivofen.pos.R;

/**
 * View ids in core's dialog and list layouts.
 */
public final class ViewIds {
    public static final int dialogLayout = R.id.dialogLayout;
    public static final int icon = R.id.iv_icon;
    public static final int title = R.id.tv_title;
    public static final int content = R.id.ll_content;
    public static final int message = R.id.tv_message;
    public static final int buttonBar = R.id.buttonBar;
    public static final int firstButton = R.id.firstButton;
    public static final int secondButton = R.id.secondButton;
    public static final int thirdButton = R.id.thirdButton;
    public static final int closeIcon = R.id.iv_close;
    public static final int loadingMessage = R.id.loadingMessage;
    public static final int loadingDetail = R.id.loadingDetail;
    public static final int loadingCancel = R.id.loadingCancel;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int emptyIcon = R.id.emptyIcon;
    public static final int emptyText = R.id.emptyText;
    public static final int progressWheel = R.id.progressWheel;
    public static final int recyclerView = R.id.recyclerView;
}
