/*
 * Static hub of the in-app update flow. init stores an Activity context and registers an
 * UpdateReceiver, applyConfig copies UpdateOptions into static fields, and checkUpdate queries
 * UpdateApi and hands the result to UpdateCheckSubscriber. showUpdateDialog builds one of three
 * dialogs chosen by downloadType, and its listeners read and write the static fields here.
 * startUpdate goes through handleUpdate, which checks the storage permission, then installs a
 * cached APK of the right size and signature or starts DownloadService. The context, callback,
 * dialogs and views are process-wide statics, so each new dialog replaces the references of the
 * last.
 */
package com.brivofen.update.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivofen.pos.R;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.update.api.UpdateApi;
import com.brivofen.update.model.UpdateEntity;
import com.brivofen.update.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 更新类
 */
public final class UpdateUtils {
    public final String tag = "UpdateUtils";

    private static UpdateUtils instance;
    /**
     * The request code sent with every storage permission request; the Activity's permission
     * callback must compare against it.
     */
    static int permissionRequestCode = 2;
    private static int iconRes;
    private static boolean silent = true;
    private static Object extra;
    /**
     * updateDialog and the view fields up to closeIcon belong to the downloadType 3 window;
     * installDialog, updateLogView, closeButton and installButton belong to type 4. Each
     * showUpdateDialog call replaces them.
     */
    static AlertDialog updateDialog;
    private static int layoutMode = 3;
    static TextView laterButton;
    static TextView updateButton;
    static LinearLayout progressLayout;
    static ProgressView progressView;
    static TextView installButton;
    /**
     * Created only in downloadType 2 by downloadApk; UpdateReceiver updates and closes it.
     */
    static ProgressDialog progressDialog;
    static TextView updateLogView;
    static ImageView closeButton;
    static Context context;
    static TextView titleView;
    static TextView logView;
    static ImageView closeIcon;
    /**
     * Set by checkUpdate. UpdateCheckSubscriber calls it without a null check, so checkUpdate must
     * receive a non-null listener.
     */
    static com.brivofen.update.listener.UpdateListener callback;
    /**
     * Selects the dialog style. Types 1 and 2 use a plain AlertDialog, 3 a custom window with
     * inline progress, and 4 an install dialog; type 2 also opens a ProgressDialog while
     * downloading.
     */
    static int downloadType = 2;
    /**
     * Kept so release can stop the service that downloadApk started.
     */
    static Intent serviceIntent;
    static UpdateReceiver receiver;
    //更新地址
    private static String checkUrl;
    static boolean showIgnore = true;
    static AlertDialog installDialog;

    private UpdateUtils() {
    }

    /**
     * The update listener under the settings screen's names: the end of the check reaches onStop,
     * an error onError; the other steps are told by the dialogs this class shows.
     */
    public abstract static class UpdateListener implements com.brivofen.update.listener.UpdateListener {
        public abstract void onStop();

        public abstract void onError(String error);

        public abstract void onSucceed();

        public abstract void onDownloadSucceed();

        public abstract void onInstallSucceed(long duration);

        public abstract void onNoNewVersion(String msg);

        public abstract void onNewVersionFound(boolean isForce, String desc, String versionNameNew);

        @Override
        public void hideProgress() {
            onStop();
        }

        @Override
        public void error(String msg) {
            onError(msg);
        }

        /**
         * exit does nothing here. For a forced update, quit and close then only close the dialog
         * unless a subclass overrides exit.
         */
        @Override
        public void exit() {
        }
    }

    /**
     * The context must be an Activity, because handleUpdate casts it. Each call unregisters the
     * previous receiver, registers a new one and replaces the field, and release() unregisters
     * the one held in the field.
     */
    public static UpdateUtils init(Context context) {
        if (UpdateUtils.context != null && UpdateUtils.receiver != null) {
            try {
                UpdateUtils.context.unregisterReceiver(UpdateUtils.receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        UpdateUtils.context = context;
        UpdateUtils.receiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver.
        filter.addAction("android.intent.action.MY_RECEIVER");
        context.registerReceiver(UpdateUtils.receiver, filter);
        // With a null entity, handleUpdate only checks the storage permission and requests it if
        // missing, so the user is asked at init time.
        UpdateUtils.handleUpdate(null);
        // The instance is created once; later calls reuse it while replacing the static context
        // and receiver.
        if (UpdateUtils.instance == null) {
            UpdateUtils.instance = new UpdateUtils();
        }
        return UpdateUtils.instance;
    }

    /**
     * Stops the download service and unregisters the receiver held in the field. The field is not
     * cleared, and there is no catch, so calling this twice throws IllegalArgumentException from
     * unregisterReceiver.
     */
    public static void release() {
        if (UpdateUtils.context != null && UpdateUtils.serviceIntent != null) {
            UpdateUtils.context.stopService(UpdateUtils.serviceIntent);
        }
        if (UpdateUtils.context != null && UpdateUtils.receiver != null) {
            UpdateUtils.context.unregisterReceiver(UpdateUtils.receiver);
        }
    }

    public static void startUpdate(UpdateEntity entity) {
        UpdateUtils.handleUpdate(entity);
    }

    /**
     * forceUpdate makes the dialog uncancelable and lets its close or negative action call the
     * callback's exit. allowIgnore adds an ignore control only when showIgnore is also set. A
     * downloadType outside 1 to 4 shows nothing.
     */
    static void showUpdateDialog(UpdateUtils owner, UpdateEntity entity, boolean forceUpdate, boolean allowIgnore) {
        if (UpdateUtils.downloadType == 2 || UpdateUtils.downloadType == 1) {
            AlertDialog dialog = new AlertDialog.Builder(UpdateUtils.context).create();
            dialog.getWindow().setGravity(Gravity.CENTER);
            String log = entity.updateLog;
            if (TextUtils.isEmpty(log)) {
                log = UpdateUtils.context.getString(R.string.defaultUpdateLog);
            }
            //设置对话框标题
            String v = entity.versionName;
            dialog.setTitle(UpdateUtils.context.getString(R.string.newVersionTitle) + "v" + v);
            dialog.setMessage(log);
            //设置按钮
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, UpdateUtils.context.getString(R.string.dialogNegativeText), new ExitOnCancelListener(owner, forceUpdate));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, UpdateUtils.context.getString(R.string.dialogPositiveText),
                    new InstallClickListener(owner, entity));
            if (UpdateUtils.showIgnore && allowIgnore) {
                String versionKey = entity.versionName + "_" + entity.versionCode;
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, UpdateUtils.context.getString(R.string.ignoreVersionText),
                        new IgnoreVersionDialogListener(owner, versionKey));
            }
            if (forceUpdate) {
                dialog.setCancelable(false);
            }
            dialog.show();
            // The message view and buttons exist only after show, so this restyling must follow
            // it.
            TextView msgText = (TextView) dialog.findViewById(android.R.id.message);
            msgText.setLineSpacing(5, 1);
            Button yesBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            cancelButton.setTextColor(Color.parseColor("#16b2f5"));
            if (UpdateUtils.showIgnore && allowIgnore) {
                Button ignoreButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                ignoreButton.setTextColor(Color.parseColor("#16b2f5"));
            }
            yesBtn.setTextColor(Color.parseColor("#16b2f5"));
        } else if (UpdateUtils.downloadType == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUtils.context, R.style.updateDialogTheme);
            View contentView = View.inflate(UpdateUtils.context, R.layout.updateDialogLayout, null);
            builder.setView(contentView);
            final View topView = contentView.findViewById(R.id.dialogViewId);
            UpdateUtils.laterButton = (TextView) contentView.findViewById(R.id.laterButtonId);
            UpdateUtils.updateButton = (TextView) contentView.findViewById(R.id.updateButtonId);
            UpdateUtils.titleView = (TextView) contentView.findViewById(R.id.titleViewId);
            UpdateUtils.logView = (TextView) contentView.findViewById(R.id.logViewId);
            UpdateUtils.closeIcon = (ImageView) contentView.findViewById(R.id.closeIconId);
            UpdateUtils.progressLayout = (LinearLayout) contentView.findViewById(R.id.progressLayoutId);
            // The ProgressView sits inside progressLayout, which stays hidden until
            // UpdateWindowClickListener starts a download.
            UpdateUtils.progressView = (ProgressView) UpdateUtils.progressLayout.findViewById(R.id.progressViewId);
            String log = entity.updateLog;
            if (TextUtils.isEmpty(log)) {
                log = UpdateUtils.context.getString(R.string.defaultUpdateLog);
            }
            // The tags drive the button listeners: nextTime and update now, quit for a forced
            // update, and hideWin and cancel once a download starts.
            UpdateUtils.laterButton.setTag("nextTime");
            UpdateUtils.updateButton.setTag("update");
            // Rendered as HTML, where plain newlines count as spaces, so line breaks need markup
            // such as br.
            UpdateUtils.logView.setText(Html.fromHtml(log));
            // builder.show returns the created dialog, which is stored so the listeners and
            // UpdateReceiver can dismiss it.
            UpdateUtils.updateDialog = builder.show();
            UpdateUtils.updateDialog.getWindow().setGravity(Gravity.CENTER);
            // The width is fixed at 300 dp converted to pixels and the height wraps the content;
            // the layout is set on the window after show.
            UpdateUtils.updateDialog.getWindow().setLayout(DensityUtil.dip2px(UpdateUtils.context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
            UpdateUtils.updateButton.setOnClickListener(new UpdateWindowClickListener(owner, topView, forceUpdate, entity));
            UpdateUtils.laterButton.setOnClickListener(new NextTimeClickListener(owner, forceUpdate));
            UpdateUtils.closeIcon.setOnClickListener(new WindowCloseClickListener(owner, forceUpdate));
            // A forced update cannot be dismissed by back or an outside touch, only through the
            // window's buttons.
            UpdateUtils.updateDialog.setCanceledOnTouchOutside(!forceUpdate);
            UpdateUtils.updateDialog.setCancelable(!forceUpdate);
            if (forceUpdate) {
                UpdateUtils.laterButton.setText(UpdateUtils.context.getString(R.string.quitText));
                UpdateUtils.laterButton.setTag("quit");
            }
        } else if (UpdateUtils.downloadType == 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUtils.context, R.style.updateDialogTheme);
            View contentView = View.inflate(UpdateUtils.context, R.layout.installDialogLayout, null);
            builder.setView(contentView);
            UpdateUtils.updateLogView = (TextView) contentView.findViewById(R.id.updateLogViewId);
            UpdateUtils.closeButton = (ImageView) contentView.findViewById(R.id.closeIconId);
            UpdateUtils.installButton = (TextView) contentView.findViewById(R.id.installButtonId);
            String log = entity.updateLog;
            if (TextUtils.isEmpty(log)) {
                log = UpdateUtils.context.getString(R.string.defaultUpdateLog);
            }
            UpdateUtils.updateLogView.setText(Html.fromHtml(log));
            UpdateUtils.installDialog = builder.show();
            UpdateUtils.installDialog.getWindow().setGravity(Gravity.CENTER);
            UpdateUtils.installDialog.setCanceledOnTouchOutside(!forceUpdate);
            UpdateUtils.installDialog.setCancelable(!forceUpdate);
            UpdateUtils.installButton.setOnClickListener(new InstallDialogClickListener(owner, entity));
            UpdateUtils.closeButton.setOnClickListener(new DialogCloseClickListener(owner, forceUpdate));
            // The ignore view is part of the layout and is hidden unless both showIgnore and
            // allowIgnore hold.
            TextView ignoreButton = (TextView) contentView.findViewById(R.id.ignoreButtonId);
            if (UpdateUtils.showIgnore && allowIgnore) {
                String versionKey = entity.versionName + "_" + entity.versionCode;
                ignoreButton.setVisibility(View.VISIBLE);
                ignoreButton.setOnClickListener(new IgnoreVersionClickListener(owner, versionKey));
            } else {
                ignoreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before checkUpdate, which returns early with only a log entry when checkUrl is
     * empty. Example: downloadType 3 from setDialogType makes showUpdateDialog build the custom
     * window.
     */
    public static void applyConfig(UpdateOptions options) {
        UpdateUtils.checkUrl = options.checkUrl;
        UpdateUtils.downloadType = options.downloadType;
        UpdateUtils.showIgnore = options.showIgnore;
        UpdateUtils.iconRes = options.iconRes;
        UpdateUtils.silent = options.silent;
        UpdateUtils.layoutMode = options.layoutMode;
        UpdateUtils.extra = options.extra;
    }

    /**
     * Takes the part after the first underscore of the version name as the code. A name without
     * one, a non-numeric part or a null name falls back to 1. Example: 2.1_37 gives 37, while 2.1
     * gives 1.
     */
    private static int parseVersionCode(String vName) {
        int vCode = 1;

        try {
            String number = vName.split("_")[1];
            vCode = Integer.parseInt(number);
        } catch (Exception ex) {

        }
        return vCode;
    }

    /**
     * Expects a file that does not exist yet; if createNewFile returns false, only a toast
     * appears. On success it starts DownloadService with the URL, mode, target path and optional
     * icon. In mode 2 it also opens a non-cancelable 0 to 100 progress dialog that UpdateReceiver
     * updates.
     */
    private static void downloadApk(File apkFile, String url) {
        if (!apkFile.getParentFile().exists()) {
            apkFile.getParentFile().mkdirs();
        }
        try {
            boolean canCreate = apkFile.createNewFile();
            if (!canCreate) {
                Toast.makeText(UpdateUtils.context, R.string.createFileFailed, Toast.LENGTH_SHORT).show();
            } else {
                UpdateUtils.serviceIntent = new Intent(UpdateUtils.context, DownloadService.class);
                UpdateUtils.serviceIntent.putExtra("downUrl", url);
                UpdateUtils.serviceIntent.putExtra("appName", "app");
                UpdateUtils.serviceIntent.putExtra("type", UpdateUtils.downloadType);
                UpdateUtils.serviceIntent.putExtra("localPath", apkFile.getAbsolutePath());
                // An icon of 0 means none was configured, so the extra is left out.
                if (UpdateUtils.iconRes != 0) {
                    UpdateUtils.serviceIntent.putExtra("icRes", iconRes);
                }
                UpdateUtils.context.startService(UpdateUtils.serviceIntent);
                if (UpdateUtils.downloadType == 2) {
                    UpdateUtils.progressDialog = new ProgressDialog(UpdateUtils.context);
                    if (UpdateUtils.iconRes != 0) {
                        UpdateUtils.progressDialog.setIcon(iconRes);
                    }
                    UpdateUtils.progressDialog.setTitle(context.getString(R.string.downloadingTitle));
                    UpdateUtils.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    UpdateUtils.progressDialog.setMax(100);
                    UpdateUtils.progressDialog.setCancelable(false);
                    UpdateUtils.progressDialog.show();
                }
            }
        } catch (IOException ex) {
            // An IOException, for example from a parent directory that could not be created, is
            // shown as a toast and passed to the callback if one is set.
            ex.printStackTrace();
            Toast.makeText(UpdateUtils.context, R.string.createFileFailed, Toast.LENGTH_SHORT).show();
            if (UpdateUtils.callback != null) {
                UpdateUtils.callback.error(ex.getMessage());
            }
        }
    }

    /**
     * Stores the list as Status_size plus Status_0 to Status_(size-1) in the ingoreList
     * preferences. Entries past the new size from a longer earlier list remain but are never read,
     * since getIgnoreList stops at Status_size. commit writes synchronously and returns whether it
     * succeeded.
     */
    public static boolean saveIgnoreList(List<String> ignoreList) {
        SharedPreferences sharedPreferences = UpdateUtils.context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Status_size", ignoreList.size());
        for (int i = 0; i < ignoreList.size(); i++) {
            editor.remove("Status_" + i);
            editor.putString("Status_" + i, ignoreList.get(i));
        }
        return editor.commit();
    }

    /**
     * Returns the installed versionCode, or 0 when the package info is unavailable.
     */
    public static int getVersionCode(Context ctx) {
        PackageInfo packageInfo = UpdateUtils.getPackageInfo(ctx);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Rebuilds the list from Status_size and the indexed keys, and a missing key yields a null
     * entry. Each call returns a new mutable ArrayList, so changes persist only after
     * saveIgnoreList.
     */
    public static List getIgnoreList() {
        List<String> ignoreList = new ArrayList<String>();
        SharedPreferences sharedPreferences = UpdateUtils.context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        ignoreList.clear();
        int size = sharedPreferences.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            ignoreList.add(sharedPreferences.getString("Status_" + i, null));
        }
        return ignoreList;
    }

    /**
     * Without the permission it only requests it, showing a rationale dialog first when Android
     * suggests one; startUpdate must then be called again after the grant. With the permission, a
     * null entity does nothing. Otherwise the method checks the download URL and external storage,
     * then installs or downloads.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void handleUpdate(UpdateEntity entity) {
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(UpdateUtils.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) UpdateUtils.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (shouldShow) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUtils.context);
                builder.setMessage(UpdateUtils.context.getString(R.string.permissionRationale))
                        .setPositiveButton(UpdateUtils.context.getString(R.string.permissionConfirm), new PermissionRequestListener())
                        .show();
            } else {
                ActivityCompat.requestPermissions((Activity) UpdateUtils.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, UpdateUtils.permissionRequestCode);
            }
        } else if (entity != null) {
            String url = entity.downloadUrl;
            if (!TextUtils.isEmpty(url)) {
                File apkFile;
                String externalStorage = Environment.getExternalStorageState();
                if (externalStorage.equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // Every download uses the same fixed file name under Downloads, so a newer
                        // version replaces the cached APK.
                        File dir = new File(root + "/Downloads");
                        dir.mkdirs();
                        String filePath = dir.getAbsolutePath() + "/pos.k2046.apk";
                        apkFile = new File(filePath);
                        if (!apkFile.exists()) {
                            UpdateUtils.downloadApk(apkFile, entity.downloadUrl);
                            return;
                        }
                        // an already downloaded apk of the expected size, signed like this app, is installed directly
                        if (apkFile.length() == Long.parseLong("" + entity.size)
                                && UpdateUtils.hasSameSignature(UpdateUtils.context, apkFile)) {
                            Context ctx = UpdateUtils.context;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // From Android N, file URIs cannot be passed to other apps, so the APK
                            // is exposed through the FileProvider with read permission. The
                            // provider's authority must be the package name plus .fileProvider.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileProvider", apkFile),
                                        "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // The installer starts only when some activity handles the intent, but
                            // the dialog below is closed either way.
                            if (ctx.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                ctx.startActivity(intent);
                            }
                            if (UpdateUtils.downloadType == 3 && UpdateUtils.updateDialog != null) {
                                UpdateUtils.updateDialog.dismiss();
                            } else if (UpdateUtils.downloadType == 4 && UpdateUtils.installDialog != null) {
                                UpdateUtils.installDialog.dismiss();
                            }
                            return;
                        }
                        // A cached file of the wrong size or signature, such as a partial
                        // download, is deleted and fetched again.
                        apkFile.delete();
                        UpdateUtils.downloadApk(apkFile, entity.downloadUrl);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    Toast.makeText(UpdateUtils.context, R.string.storageUnavailable, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UpdateUtils.context, R.string.emptyDownloadUrl, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares the APK's signatures with the installed app's as sets, so order does not matter. An
     * unreadable archive, missing signatures or an unknown own package all return false.
     */
    private static boolean hasSameSignature(Context ctx, File apkFile) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return own != null && own.length > 0
                    && new HashSet<Signature>(Arrays.asList(own)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null when the package is not found; callers then use an empty name and version code
     * 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Removes every key in the ingoreList preferences, including Status_size, so getIgnoreList
     * afterwards returns an empty list.
     */
    public static void clearIgnoreList() {
        SharedPreferences prefs = UpdateUtils.context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * The callback is stored first, so even an early return replaces the previous one. Without a
     * network nothing is requested and the callback hears nothing. checkVerion becomes the
     * subscriber's manual-check flag, which enables the already-latest toast.
     */
    public final void checkUpdate(boolean checkVerion, com.brivofen.update.listener.UpdateListener callback) {
        UpdateUtils.callback = callback;
        if (TextUtils.isEmpty(UpdateUtils.checkUrl)) {
            Logger.e(tag, "checkUrl is null. You must call init before using the cretin checking library.");
            return;
        }
        // 应用package名
        String pkName = "";
        PackageInfo pInfo = UpdateUtils.getPackageInfo(UpdateUtils.context);
        if (null != pInfo) {
            pkName = pInfo.packageName;
        }
        // 当前版本名
        String verName = "";
        pInfo = UpdateUtils.getPackageInfo(UpdateUtils.context);
        if (null != pInfo) {
            verName = pInfo.versionName;
        }
        // 当前版本code
        int verCode = UpdateUtils.parseVersionCode(verName);
        if (NetUtil.isNetworkAvailable(UpdateUtils.context)) {
            // The request runs on a new thread and the result is observed on the main thread,
            // where the subscriber can show dialogs.
            UpdateApi.getInstance().update(null, pkName, verCode, verName)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UpdateCheckSubscriber(this, verCode, checkVerion));
        }
    }
}
