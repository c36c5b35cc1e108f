/*
 * Shows a non-cancelable error dialog built from a title and message passed in the intent, with
 * device, server and time details, and on creation sends the message to the crash-log API without
 * waiting for the user. The Close and Report buttons and the dismissal are handled by listener
 * classes that hold this activity. crashDialog is the reference shared by those listeners and
 * onDestroy, and clearCrashDialog drops it.
 */
package com.brivofen.pos.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.update.api.UpdateApi;

public class PatchDialogActivity extends Activity {
    private String title;
    private String crashMessage;
    Activity activity;

    private AlertDialog dialog;


    public PatchDialogActivity() {
    }

    public static Intent createIntent(Context context, String t, String m) {
        Intent intent = new Intent();
        intent.setClass(context, PatchDialogActivity.class);
        // NEW_TASK lets callers start this activity from a non-Activity context such as the
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_title", t);
        intent.putExtra("extra_ultimate_message", m);
        return intent;
    }

    static AlertDialog clearCrashDialog(PatchDialogActivity activity) {
        activity.crashDialog = null;
        return null;
    }

    final void reportCrash() {
        // Skips the upload when the message is empty; onCreate substitutes a resource string only
        // for a null extra, so an empty extra ends here.
        if (StringUtils.isEmpty(crashMessage)) return;
        int posId = KFTApplication.getInstance().getGlobalPosId();
        String mMac = KFTApplication.getInstance().getMacAddr();
        String loginServer = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        // For example, login server "s1" and POS id 3 give "s1_pos3_crash.auto".
        String name = loginServer + "_pos" + posId + "_crash.auto";
        String message = "用户上报：\n" + crashMessage;

        UpdateApi.getInstance().crashLog(posId, mMac, name, message).compose(RxSchedulers.applySchedulers()).subscribe(new PatchSubscriber(this, activity));
    }

    @Override
    public void finish() {
        super.finish();
        // A zero animation here and before super.onCreate makes the screen appear and leave
        // without a window transition.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        this.activity = this;
        Intent intent = this.getIntent();
        this.title = intent.getStringExtra("extra_title");
        this.crashMessage = intent.getStringExtra("extra_ultimate_message");
        if (this.crashMessage == null) {
            this.crashMessage = this.getString(R.string.error_message);
        }

        if (this.title == null) {
            this.title = this.getString(R.string.error_title);
        }

        Logger.e("crash", crashMessage);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.PatchAlertDialogStyle);
        builder.setTitle(title);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_abnormal, null);
        builder.setView(view);
        builder.setNegativeButton(this.getString(R.string.close), new DialogDismissClickListener(this));
        builder.setPositiveButton(this.getString(R.string.report), new FeedbackClickListener(this));
        ((TextView) view.findViewById(R.id.tvCrash)).setText(this.crashMessage);

        // Not cancelable and not closed by outside touches, so only the two buttons dismiss it.
        this.crashDialog = builder.create();
        this.crashDialog.setCancelable(false);
        this.crashDialog.setCanceledOnTouchOutside(false);
        this.crashDialog.show();
        this.crashDialog.setOnDismissListener(new DialogFinishListener(this));

        TextView tvDevice = (TextView) view.findViewById(R.id.tv_device);
        String version = Conf.getVersionName(activity);
        SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        String url = globalPrefs.getString("login_server", null);
        int pos_id = globalPrefs.getInt("POS_ID", 0);
        // Builds the footer piece by piece: "Version:v" plus the version name, " Url:"
        // server_posId, " OS:" release_sdk_maker_model and " Datetime:" now; a missing
        // login_server shows as "null".
        version = version + "\n Url:" + url + "_" + pos_id;

        String androidVersion = "\n OS:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT + "_" + Build.MANUFACTURER + "_" + Build.MODEL;
        version = version + androidVersion;
        String curDateStr = "\n Datetime:" + DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        version = version + curDateStr;
        tvDevice.setText("Version:v" + version);

        // Reports as soon as the dialog is shown, on every creation of this activity.
        reportCrash();
    }

    @Override
    protected final void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        if (this.crashDialog != null) {
            this.crashDialog.dismiss();
        }

        super.onDestroy();
    }

    AlertDialog crashDialog;

}
