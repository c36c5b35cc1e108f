package com.brivofen.pos.ui.dialog;

/**
 * {@link DeskDialogFragmentNew}持有的监听接口
 */

public interface DeskActionTarget {}
