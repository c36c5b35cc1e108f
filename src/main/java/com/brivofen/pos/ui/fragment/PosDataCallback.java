/*
 * Processes the POS record returned by the server and acts on its flags in order: authorization,
 * log upload, then forced update. The record is kept on the fragment as posData, and the
 * upgrade-dialog listeners later modify it and send it back. Authorization state lives in
 * AuthManager, with an attempt counter that requires login at 20. The log-upload branch hands the
 * fragment a list of directory names and then clears the flag on the server copy.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.DomainApi;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.LoadMoreSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.auth.AuthManager;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.ui.activity.ScanSaleActivity;

final class PosDataCallback extends LoadMoreSubscriber {
    final NavBarFragment owner;
    final AuthManager authorizer;
    final String account;
    final DomainApi domainApi;
    final int versionCode;

    PosDataCallback(NavBarFragment owner, Context context, AuthManager authorizer, String account, DomainApi domainApi, int versionCode) {
        super(context);
        this.owner = owner;
        this.authorizer = authorizer;
        this.account = account;
        this.domainApi = domainApi;
        this.versionCode = versionCode;
    }

    @Override
    protected void _onError(String s) {
    }

    @Override
    protected void _onNext(Object o, int i) {
        final ResData<PosData> posDataResData = (ResData<PosData>) o;
        if (posDataResData == null) {
            return;
        }
        // Nonzero error codes are ignored. With code 0, posData is replaced, and a null data field
        // stops processing after storing null.
        if (posDataResData.error.code == 0) {
            owner.posData = posDataResData.data;
            if (posDataResData.data == null) {
                return;
            }
            String posTip;
            // When the server reports the device as authorized with a code, the code is stored and
            // a toast is shown. This only happens if the local code is empty or differs ignoring
            // case, so repeated responses do not show the toast again.
            if (posDataResData.data != null && posDataResData.data.authorized && !StringUtils.isEmpty(posDataResData.data.authCode)) {
                final String localAuthCode = this.authorizer.getAuthCode();
                if (StringUtils.isEmpty(localAuthCode) || !localAuthCode.equalsIgnoreCase(posDataResData.data.authCode)) {
                    this.authorizer.setAuthCode(posDataResData.data.authCode);
                    ToastUtil.getInstance().showToast(this.owner.activity, this.owner.getString(R.string.authorized));
                }
            } else if (!posDataResData.data.authorized) {
                // When the server says not authorized, a locally authorized state is cleared
                // first. The following check then re-reads isAuthorized after that reset.
                if (this.authorizer.isAuthorized()) {
                    this.authorizer.setAuthCode("");
                    this.authorizer.setAuthNum(0);
                }
                if (!this.authorizer.isAuthorized()) {
                    final int authNum = this.authorizer.getAuthNum();
                    // For example, authNum 7 gives a tip with 13 attempts left and b false.
                    // authNum 20 or more shows 0 and sets b true, which makes the dialog require
                    // login.
                    final boolean b = authNum >= 20;
                    final int tryNum = 20 - authNum;
                    posTip = String.format(this.owner.getString(R.string.please_register_machine), String.valueOf((tryNum < 0) ? 0 : tryNum));
                    this.authorizer.setHostInfo(this.account, KFTApplication.getInstance().getGlobalPosId());
                    this.authorizer.setTip(posTip);
                    this.authorizer.showAuthDialog(new PosAuthorizeCallback(this, b, authNum), b);
                } else {
                    this.authorizer.setAuthNum(0);
                    ToastUtil.getInstance().showToast(this.owner.activity, this.owner.getString(R.string.authorized));
                }
            }
            if (posDataResData.data != null && posDataResData.data.uploadLog) {
                posTip = posDataResData.data.memo1;
                if (StringUtils.isEmpty(posTip)) {
                    posTip = DateUtil.getCurDateStr("yyyyMMdd");
                }
                // The semicolon-separated names come from memo1, or today's yyyyMMdd name when
                // memo1 is empty, and a fixed extra entry is always appended. For example, "a;b"
                // becomes ["a", "b", "20190805"].
                final String[] split = (posTip + ";" + "20190805").split(";");
                if (split.length > 0) {
                    this.owner.submit(split);
                }
                // The flags are cleared on the same object stored in posData, so both the server
                // copy and the fragment's copy stop requesting an upload.
                posDataResData.data.uploadLog = false;
                posDataResData.data.memo1 = "";
                this.domainApi.updatePos(posDataResData.data).compose(RxSchedulers.ioToMain()).subscribe(new PosUpdateCallback(this, this.owner.getContext()));
            }
            if (posDataResData.data != null && posDataResData.data.forceUpdate) {
                // A ScanSaleActivity host shows its own upgrade dialog, which also receives the
                // version code. Any other host uses the fragment's dialog. Both listeners write
                // the answer into forceUpdate and send the record back.
                if (this.owner.getActivity() instanceof ScanSaleActivity) {
                    this.owner.getString(R.string.version_update);
                    ((ScanSaleActivity) this.owner.getActivity()).showUpgradeDialog(this.versionCode, "https://downloads.example/download/pos.apk", "pos.apk", "立即更新通知", true, new ScanSaleForceUpdateListener(this));
                } else {
                    this.owner.showUpgradeDialog("https://downloads.example/download/pos.apk", "pos.apk", this.owner.getString(R.string.version_update), "立即更新通知", new DialogForceUpdateListener(this));
                }
            }
        }
    }
}
