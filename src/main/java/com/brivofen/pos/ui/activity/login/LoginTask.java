package com.brivofen.pos.ui.activity.login;

/**
 * The login screen as the online-login steps (LoginDataSubscriber, UserProfileSubscriber,
 * ManageStartupSubscriber, SystemSettingsSubscriber, ShowProfileDialogTask) reach it: they write
 * their results into its fields.
 */
class LoginTask {
    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }
}
