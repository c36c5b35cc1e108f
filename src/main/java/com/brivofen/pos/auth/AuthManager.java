/*
 * Runs a device license check. The auth code is kept in a properties file on external storage, and
 * any code left in shared preferences is moved into that file when the manager is built. A
 * register code is derived by hashing the device id. The device counts as authorized when the
 * stored code matches a second hash of that register code. showAuthDialog shows both codes, takes
 * input and routes button clicks and dismissal to an AuthCallback through the three listener
 * classes.
 */
package com.brivofen.pos.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.global.Config;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.MacAddressReader;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public final class AuthManager {
    private SharedPreferences prefs;
    private Config config;
    private File configFile;
    private Context context;
    private String host;
    /**
     * posId and host are set by setHostInfo and only displayed by showAuthDialog, so set them
     * before showing the dialog; an unset posId shows as 0.
     */
    private int posId;
    private String tip;
    /**
     * In-memory copy of the config file; every setter writes the whole set back to configFile
     * after changing it.
     */
    private Properties properties;

    public AuthManager(Context context) {
        this.context = context;
        prefs = KFTApplication.getInstance().getApplicationContext().getSharedPreferences(
                "com.brivofen.pos.register", Context.MODE_PRIVATE);
        config = new Config(this.context);
        // The directory sits under the external storage root and is named after the package;
        // mkdirs also creates any missing parents.
        String dirPath = Environment.getExternalStorageDirectory() +
                File.separator + context.getPackageName() + File.separator + "files";
        File dirs = new File(dirPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        configFile = new File(dirPath + "/config.properties");
        // An empty file is created so getConfig has something to read; a failure is only printed
        // and construction carries on.
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        properties = config.getConfig(configFile);
        // Legacy code from preferences, or "" when there is none.
        String authCode = prefs.getString("AUTH_CODE", "");
        // With nothing loaded, a fresh set seeded with APP_NAME is built and saved; the early
        // return skips the migration block below.
        if (properties == null) {
            properties = new Properties();
            properties.put("APP_NAME", "kft2049");
            if (!StringUtils.isEmpty(authCode)) {
                // commit removes the preference entry, so after migration the code lives only in
                // the file.
                prefs.edit().remove("AUTH_CODE").commit();
                properties.put("AUTH_CODE", authCode);
            }
            config.saveConfig(configFile, properties);
            return;
        }
        // With a loaded file, a leftover preference code overwrites any AUTH_CODE already there.
        if (!StringUtils.isEmpty(authCode)) {
            prefs.edit().remove("AUTH_CODE").commit();
            properties.put("AUTH_CODE", authCode);
            config.saveConfig(configFile, properties);
        }

    }

    public void setHostInfo(String host, int posId) {
        this.host = host;
        this.posId = posId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * A null or empty code is stored as ""; any other code is stored uppercased.
     */
    public void setAuthCode(String authCode) {
        if (StringUtils.isEmpty(authCode)) {
            authCode = "";
        }
        if (properties != null) {
            properties.put("AUTH_CODE", authCode.toUpperCase());
            config.saveConfig(configFile, properties);
        }
    }

    public void setAuthNum(int authNum) {
        if (properties != null) {
            properties.put("AUTH_NUM", String.valueOf(authNum));
            config.saveConfig(configFile, properties);
        }
    }

    /**
     * A missing or empty AUTH_NUM reads as 0; a non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getAuthNum() {
        String authNum = "0";
        if (properties != null) {
            authNum = properties.getProperty("AUTH_NUM");
        }
        authNum = StringUtils.isEmpty(authNum) ? "0" : authNum;
        return Integer.parseInt(authNum);
    }

    /**
     * Never returns null: a missing entry comes back as "".
     */
    public String getAuthCode() {
        String authCode = "";
        if (properties != null) {
            authCode = properties.getProperty("AUTH_CODE");
        }
        authCode = StringUtils.isEmpty(authCode) ? "" : authCode;
        return authCode;
    }

    @SuppressLint("MissingPermission")
    private String readDeviceId() {
        // The default is kept only when the lookup throws; if getDeviceId returns null without
        // throwing, null is returned.
        String deviceId = "kft2049";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            // fall back to the default id
        }
        return deviceId;
    }

    public String getRegisterCode() {
        String imei = readDeviceId();
        // The id is wrapped in "kft" on both sides; a null id is concatenated as the text "null".
        String strIMEI = "kft" + imei + "kft";
        String devCode = StringUtils.toMD5(strIMEI);
        // Keeps the first ten characters of the digest, so toMD5 must return at least ten.
        return devCode.substring(0, 10);
    }

    /**
     * Applies the same wrap, hash and cut to the register code. The comparison ignores case
     * because stored codes are uppercased.
     */
    public boolean isAuthorized() {
        String authCode = getAuthCode();
        boolean isAuth = authCode.equalsIgnoreCase(StringUtils.toMD5("kft" + getRegisterCode() + "kft").substring(0, 10));
        return isAuth;
    }

    /**
     * With force true there is no negative button, and back-key and outside-touch cancel are
     * blocked, so confirm is the only way out.
     */
    public void showAuthDialog(AuthCallback authCallback, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth_code, null);
        builder.setView(view);
        builder.setPositiveButton(R.string.yes,
                new ConfirmClickListener(this, view, authCallback));
        if (!force) {
            String cancelLabel = KFTApplication.getInstance().getString(force ? R.string.close : R.string.continue_trial);
            builder.setNegativeButton(cancelLabel, new CancelClickListener(this, force, authCallback));
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(!force);
        alertDialog.setCancelable(!force);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
        // The dismiss listener calls the callback's cancel on every dismissal, whichever button
        // caused it.
        alertDialog.setOnDismissListener(new DismissListener(this, authCallback));
        TextView tvHost = (TextView) alertDialog.findViewById(R.id.tvHost);
        TextView tvPosId = (TextView) alertDialog.findViewById(R.id.tvPosId);
        TextView tvMacAddress = (TextView) alertDialog.findViewById(R.id.tvMacAddress);
        TextView tvVersionName = (TextView) alertDialog.findViewById(R.id.tvVersionName);
        TextView tvTip = (TextView) alertDialog.findViewById(R.id.tvTip);
        tvPosId.setText("" + posId);
        tvHost.setText(host);
        tvTip.setText(tip);
        tvVersionName.setText("v" + Conf.getVersionName(context));
        if (!StringUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.VISIBLE);
        }
        new MacAddressReader();
        // The MAC address is uppercased only when it is non-empty, so a null value goes to setText
        // unchanged.
        String macAddress = MacAddressReader.getMacAddress(context);
        if (!StringUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase();
        }
        tvMacAddress.setText(macAddress);
        TextView tvRegisterCode = (TextView) alertDialog.findViewById(R.id.tvRegisterCode);
        tvRegisterCode.setText(getRegisterCode());
        EditText etAuthCode = (EditText) view.findViewById(R.id.etAuthCode);
        // The field is prefilled with the stored code, the cursor is placed at the end, and the
        // whole text is selected on focus.
        etAuthCode.setText(getAuthCode());
        etAuthCode.setSelection(etAuthCode.length());
        etAuthCode.setSelectAllOnFocus(true);
        // Once the device is authorized, the field cannot take focus, so the stored code can't be
        // edited here.
        etAuthCode.setFocusable(!isAuthorized());
    }
}
