/*
 * Registers this terminal with a settings service by MAC address and app version, stores the
 * returned POS id in preferences, and acts on its status. getPosId does nothing without a MAC
 * address or a network. Otherwise it resets the four fields, and a mapped observable sends the
 * settings request. That request's callback fills the fields and sets posIdResult; when the result
 * is 2, a domain request reuses the stored id, MAC and version. An Applying status instead calls
 * clearPos, which wipes both local databases and the preferences and then restarts the app on the
 * activity's UI thread.
 */
package com.priratix.meal.presenter;

import android.app.Activity;

import com.brivofen.api.DomainApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.LoadMoreSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.generate.DaoMaster;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;

import rx.Observable;
import rx.functions.Func1;

import java.io.File;

import org.litepal.tablemanager.Connector;

/** 自定义初始化，添加 POSID
 */
public class TableOrderPresenter extends BasePresenter<TableOrderPresenter.View>{

    public interface View {
        void setupViewPager(GoodsFragmentPagerAdapter adapter);
    }

    /**
     * Filled by the settings callback and read by the domain request that follows it; posIdResult
     * is 0 until an accepted reply arrives, 1 for an Applying status and 2 for any other status.
     */
    int posId;
    String posVersion;
    String posMacAddress;
    int posIdResult;

    public void getPosId(final Activity activity){
        new MacAddressReader();
        final String macAddress = MacAddressReader.getMacAddress(getContext());
        final String versionName = Conf.getVersionName(getContext());
        KFTApplication.getInstance().getBuild(versionName);
        if (StringUtils.isEmpty(macAddress)) return;
        if (!NetUtil.isNetworkAvailable(getContext())) return;

        // Reset before each attempt so values from an earlier call cannot feed the domain request.
        posId = 0;
        posVersion = "";
        posMacAddress = "";
        posIdResult = 0;

        getRxManage().add(Observable.just("getPosId")
                .map(new Func1<String, Integer>() {
                           @Override
                           public Integer call(String param) {
                               // The version is sent with a v prefix, so a version name of 1.2.0
                               // goes out as v1.2.0.
                               SettingApi.getInstance().getPosId(macAddress, "v" + versionName, "pos")
                                       .subscribe(new ApiSubscriber<ResData<PosData>>(getContext()) {
                                           @Override
                                           protected void _onError(String message) {
                                           }

                                           @Override
                                           protected void _onNext(ResData<PosData> posDataResData, int count) {

                                               // Only a reply carrying a positive id counts; an
                                               // error, null data or an id of 0 leaves every field
                                               // at its reset value and posIdResult at 0.
                                               if (posDataResData!=null && posDataResData.data!=null && posDataResData.data.id>0)
                                                {
                                                    SharePreferenceUtils preference=new SharePreferenceUtils(getContext(),"APP_GLOBAL");
                                                    // The id is written under two keys: POS_ID in the
                                                    // APP_GLOBAL preferences and PosId in the app-global
                                                    // preferences of PreferenceManager.
                                                    preference.put("POS_ID",posDataResData.data.id).commit();
                                                    posMacAddress = posDataResData.data.macAddress;
                                                    posVersion = posDataResData.data.version;
                                                    posId = posDataResData.data.id;
                                                    PreferenceManager.getInstance().getAppGlobalPrefs().put("PosId",posId).commit();

                                                    if (!StringUtils.isEmpty(posDataResData.data.status)) {
                                                        // Compared without case, so APPLYING or applying
                                                        // also triggers the wipe; an empty or null status
                                                        // falls through to result 2.
                                                        if (posDataResData.data.status.equalsIgnoreCase("Applying")) {
                                                            posIdResult = 1;
                                                            //清楚数据
                                                            clearPos(activity);

                                                            return;
                                                        }
                                                    }
                                                    posIdResult = 2;
                                                }
                                           }
                                       });
                           // The second request is sent only when the callback above has set 2;
                           // its identifier joins the login server, _pos_ and the id, so server a
                           // with id 42 gives a_pos_42.
                           if (posIdResult==2) {
                                   String loginServer = KFTApplication.getInstance().getGlobalPrefs()
                                           .getString("login_server", null);
                                   new DomainApi("domain.service.example", false)
                                           .getPosId(posMacAddress, posVersion, loginServer + "_pos_" + posId, "")
                                           .subscribe(new LoadMoreSubscriber<ResData<PosData>>(getContext()) {

                                               @Override
                                               protected void _onError(String message) {
                                               }

                                               @Override
                                               protected void _onNext(ResData<PosData> posDataResData, int count) {

                                               }
                                           });
                               }
                               // The result goes to the outer subscriber, whose callbacks do
                               // nothing with it.
                               return posIdResult;
                           }
                       }).compose(RxSchedulers.<Integer>io_main())
                        .subscribe(new ApiSubscriber<Integer>(getContext()) {
                            @Override
                            protected void _onError(String message) {
                            }

                            @Override
                            protected void _onNext(Integer posDataResData, int count) {
                            }
                        }));
    }

    /**
     * Wipes local state in a fixed order: first the LitePal database file, then every greenDAO
     * table (dropped and recreated), then the preferences and configuration, and finally the
     * restart on the UI thread.
     */
    final void clearPos(Activity activity){
        // Failures while deleting the file or rebuilding the tables are swallowed, so the
        // preference reset and the restart still run.
        try
        {
            String path = Connector.getDatabase().getPath();
            File f = new File(path);

            if (f.exists())
                f.delete();

        } catch (Exception ex) { }

        try{
            DaoMaster.dropAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
            DaoMaster.createAllTables(DaoManager.getInstance().getSession().getDatabase(), true);

        }catch (Exception e){

        }

        // The WASTE_EQUIPMENT flag is written after clear, so that clear does not erase it.
        KFTApplication.getInstance().getGlobalPrefs().clear().commit();
        KFTApplication.getInstance().getGlobalPrefs().put("WASTE_EQUIPMENT",1).commit();

        Conf.getConf().clearConf();

        // The login account, password and auth token are removed just before the app restarts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KFTApplication.getInstance().getGlobalPrefs().remove("login_account")
                        .remove("login_pwd").remove(KFTConst.PREFS_AUTH_TOKEN).commit();
                KFTApplication.getInstance().restartApp();
            }
        });
    }
}
