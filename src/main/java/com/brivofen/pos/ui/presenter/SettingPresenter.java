/*
 * Loads the "Pos" group of settings for display and saves a changed setting both locally and to
 * the server. Both methods do their work on an io thread and deliver to SettingView on the main
 * thread. setSetting saves locally, converts the string value by fieldType, starts the SettingApi
 * update and reports to the view with the same Settings object. Errors from the remote update are
 * only logged.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.SettingApi;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.KFTApplication;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import rx.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingPresenter.SettingView> {

    /**
     * Tag used when logging errors from the remote settings update.
     */
    private static final String TAG = "SettingPresenter";

    public SettingPresenter() {
    }

    @Override
    protected void onSuccess(int what, Object obj) {
    }

    public interface SettingView {
        void updateSettingsCallback(boolean status, String message, Settings settings);

        void loadSettings(List<Settings> settings);
    }

    public void loadSettings() {
        getRxManage().add(Observable.create(new Observable.OnSubscribe<List<Settings>>() {
            @Override
            public void call(Subscriber<? super List<Settings>> subscriber) {
                // The return value of getSettings is not used here.
                KFTApplication.getInstance().getSettings();
                // Only the settings in the "Pos" group are loaded.
                List<Settings> settings = SettingHelper.findSettingsByGroup("Pos");
                subscriber.onNext(settings);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<Settings>>(getContext()) {
            @Override
            protected void _onNext(List<Settings> settings, int id) {
                SettingPresenter.this.getView().loadSettings(settings);
            }

            @Override
            protected void _onError(String error) {

            }
        }));
    }

    public void setSetting(final Settings settings) {
        getRxManage().add(Observable.create(new Observable.OnSubscribe<Settings>() {
            @Override
            public void call(Subscriber<? super Settings> subscriber) {
                KFTApplication.getInstance().getSettings();
                // The local save happens before the remote update starts.
                SettingHelper.saveSetting(settings);
                //更新到网络
                Object value = settings.value;
                // The value sent to the server is typed by fieldType. For BOOLEAN,
                // Boolean.parseBoolean turns any text but "true", ignoring case, into false. For
                // INTEGER, "15" becomes 15, and non-numeric text makes Integer.parseInt throw
                // NumberFormatException. Any other type sends the raw string.
                if (settings.fieldType.equalsIgnoreCase(ValueType.BOOLEAN.getLabel())) {
                    value = Boolean.parseBoolean(settings.value);
                } else if (settings.fieldType.equalsIgnoreCase(ValueType.INTEGER.getLabel())) {
                    value = Integer.parseInt(settings.value);
                }
                // The update is subscribed here without waiting for its result, so the onNext
                // below does not depend on the server accepting the change.
                SettingApi.getInstance().updateSettings(settings.code, value)
                        .subscribe(new ApiSubscriber<Object>(getContext(), false, 0) {
                            @Override
                            protected void _onNext(Object o, int id) {
                            }

                            @Override
                            protected void _onError(String error) {
                                // A failed remote update is only logged, and the view still gets
                                // the success callback.
                                Logger.e(TAG, error);
                            }
                        });
                subscriber.onNext(settings);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Settings>(getContext()) {
            @Override
            protected void _onNext(Settings settings, int id) {
                // The view gets the same Settings object that was passed to setSetting.
                SettingPresenter.this.getView().updateSettingsCallback(true, "ok", settings);
            }

            @Override
            protected void _onError(String error) {
                // On failure the view gets false, the error message and no settings.
                SettingPresenter.this.getView().updateSettingsCallback(false, error, null);
            }
        }));
    }
}
