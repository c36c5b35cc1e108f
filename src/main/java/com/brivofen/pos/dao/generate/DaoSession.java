/*
 * Builds one greenDAO session over a single Database and gives each of twenty-five entity types
 * its own DAO. For every DAO class, the constructor takes a template config from configMap and
 * clones it so this session keeps its own entity cache. It then switches on the requested identity
 * scope, builds the DAO with that config and this session, and registers it under its entity
 * class. clear() empties every one of those caches, and the getters return the same DAO instances
 * for as long as the session lives.
 */
package com.brivofen.pos.dao.generate;

import com.brivofen.pos.dao.AppCounter;
import com.brivofen.pos.dao.AppSettings;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.dao.ScanReplenish;
import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos.dao.User;
import com.brivofen.pos.dao.coupon.CouponRule;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.desk.SpellDesk;
import com.brivofen.pos.dao.lan.DeviceSocket;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.Coupon;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.DeskOrder;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderFiscal;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.order.ShiftOrder;
import com.brivofen.pos.dao.report.DailyKontsRecord;
import com.brivofen.pos.dao.report.DailySaleReport;
import com.brivofen.pos.dao.sale.HoldOrder;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.dao.sale.ScanProduct;
import com.priratix.meal.db.PreItem;
import com.priratix.meal.db.PreOrder;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds both the per-DAO configs and the DAOs built from them, because clearing the cache goes
 * through the config while all reads and writes go through the DAO.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone, so its identity scope caches entities only for this
     * session and not for other sessions built from the same configMap.
     */
    private final DaoConfig preItemDaoConfig;
    private final DaoConfig preOrderDaoConfig;
    private final DaoConfig preSaleItemDaoConfig;
    private final DaoConfig holdOrderDaoConfig;
    private final DaoConfig scanProductDaoConfig;
    private final DaoConfig orderFiscalDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig shiftOrderDaoConfig;
    private final DaoConfig orderItemDaoConfig;
    private final DaoConfig cashFlowDaoConfig;
    private final DaoConfig couponReleaseDaoConfig;
    private final DaoConfig couponDaoConfig;
    private final DaoConfig deskOrderDaoConfig;
    private final DaoConfig appCounterDaoConfig;
    private final DaoConfig deskDaoConfig;
    private final DaoConfig spellDeskDaoConfig;
    private final DaoConfig scanReplenishDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig couponRuleDaoConfig;
    private final DaoConfig appSettingsDaoConfig;
    private final DaoConfig dailyKontsRecordDaoConfig;
    private final DaoConfig dailySaleReportDaoConfig;
    private final DaoConfig deviceSocketDaoConfig;
    private final DaoConfig tagPoolDaoConfig;
    private final DaoConfig currencyItemDaoConfig;

    /**
     * DAOs are created once in the constructor and never replaced, so callers can keep a reference
     * for the whole session.
     */
    private final PreItemDao preItemDao;
    private final PreOrderDao preOrderDao;
    private final PreSaleItemDao preSaleItemDao;
    private final HoldOrderDao holdOrderDao;
    private final ScanProductDao scanProductDao;
    private final OrderFiscalDao orderFiscalDao;
    private final OrderDao orderDao;
    private final ShiftOrderDao shiftOrderDao;
    private final OrderItemDao orderItemDao;
    private final CashFlowDao cashFlowDao;
    private final CouponReleaseDao couponReleaseDao;
    private final CouponDao couponDao;
    private final DeskOrderDao deskOrderDao;
    private final AppCounterDao appCounterDao;
    private final DeskDao deskDao;
    private final SpellDeskDao spellDeskDao;
    private final ScanReplenishDao scanReplenishDao;
    private final UserDao userDao;
    private final CouponRuleDao couponRuleDao;
    private final AppSettingsDao appSettingsDao;
    private final DailyKontsRecordDao dailyKontsRecordDao;
    private final DailySaleReportDao dailySaleReportDao;
    private final DeviceSocketDao deviceSocketDao;
    private final TagPoolDao tagPoolDao;
    private final CurrencyItemDao currencyItemDao;

    /**
     * configMap must hold an entry for every DAO class listed below; with a standard Map, a
     * missing entry gives null and the following clone() call throws NullPointerException. type
     * selects the caching mode, for example a session-wide identity scope or none, and the same
     * mode is applied to every DAO.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>configMap) {
        // Hands the database to AbstractDaoSession, which the registered DAOs and the session's
        // generic entity methods then share.
        super(db);

        // Cloning before initIdentityScope matters: initialising the shared template instead would
        // make every session built from configMap use one cache.
        preItemDaoConfig = configMap.get(PreItemDao.class).clone();
        // Creates the cache that maps primary keys to already loaded objects, so loading the same
        // row twice in this session can return the same instance.
        preItemDaoConfig.initIdentityScope(type);

        preOrderDaoConfig = configMap.get(PreOrderDao.class).clone();
        preOrderDaoConfig.initIdentityScope(type);

        preSaleItemDaoConfig = configMap.get(PreSaleItemDao.class).clone();
        preSaleItemDaoConfig.initIdentityScope(type);

        holdOrderDaoConfig = configMap.get(HoldOrderDao.class).clone();
        holdOrderDaoConfig.initIdentityScope(type);

        scanProductDaoConfig = configMap.get(ScanProductDao.class).clone();
        scanProductDaoConfig.initIdentityScope(type);

        orderFiscalDaoConfig = configMap.get(OrderFiscalDao.class).clone();
        orderFiscalDaoConfig.initIdentityScope(type);

        orderDaoConfig = configMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        shiftOrderDaoConfig = configMap.get(ShiftOrderDao.class).clone();
        shiftOrderDaoConfig.initIdentityScope(type);

        orderItemDaoConfig = configMap.get(OrderItemDao.class).clone();
        orderItemDaoConfig.initIdentityScope(type);

        cashFlowDaoConfig = configMap.get(CashFlowDao.class).clone();
        cashFlowDaoConfig.initIdentityScope(type);

        couponReleaseDaoConfig = configMap.get(CouponReleaseDao.class).clone();
        couponReleaseDaoConfig.initIdentityScope(type);

        couponDaoConfig = configMap.get(CouponDao.class).clone();
        couponDaoConfig.initIdentityScope(type);

        deskOrderDaoConfig = configMap.get(DeskOrderDao.class).clone();
        deskOrderDaoConfig.initIdentityScope(type);

        appCounterDaoConfig = configMap.get(AppCounterDao.class).clone();
        appCounterDaoConfig.initIdentityScope(type);

        deskDaoConfig = configMap.get(DeskDao.class).clone();
        deskDaoConfig.initIdentityScope(type);

        spellDeskDaoConfig = configMap.get(SpellDeskDao.class).clone();
        spellDeskDaoConfig.initIdentityScope(type);

        scanReplenishDaoConfig = configMap.get(ScanReplenishDao.class).clone();
        scanReplenishDaoConfig.initIdentityScope(type);

        userDaoConfig = configMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        couponRuleDaoConfig = configMap.get(CouponRuleDao.class).clone();
        couponRuleDaoConfig.initIdentityScope(type);

        appSettingsDaoConfig = configMap.get(AppSettingsDao.class).clone();
        appSettingsDaoConfig.initIdentityScope(type);

        dailyKontsRecordDaoConfig = configMap.get(DailyKontsRecordDao.class).clone();
        dailyKontsRecordDaoConfig.initIdentityScope(type);

        dailySaleReportDaoConfig = configMap.get(DailySaleReportDao.class).clone();
        dailySaleReportDaoConfig.initIdentityScope(type);

        deviceSocketDaoConfig = configMap.get(DeviceSocketDao.class).clone();
        deviceSocketDaoConfig.initIdentityScope(type);

        tagPoolDaoConfig = configMap.get(TagPoolDao.class).clone();
        tagPoolDaoConfig.initIdentityScope(type);

        currencyItemDaoConfig = configMap.get(CurrencyItemDao.class).clone();
        currencyItemDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their identity scope, because each DAO
        // takes its config, and the cache in it, at construction.
        preItemDao = new PreItemDao(preItemDaoConfig, this);
        preOrderDao = new PreOrderDao(preOrderDaoConfig, this);
        preSaleItemDao = new PreSaleItemDao(preSaleItemDaoConfig, this);
        holdOrderDao = new HoldOrderDao(holdOrderDaoConfig, this);
        scanProductDao = new ScanProductDao(scanProductDaoConfig, this);
        orderFiscalDao = new OrderFiscalDao(orderFiscalDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        shiftOrderDao = new ShiftOrderDao(shiftOrderDaoConfig, this);
        orderItemDao = new OrderItemDao(orderItemDaoConfig, this);
        cashFlowDao = new CashFlowDao(cashFlowDaoConfig, this);
        couponReleaseDao = new CouponReleaseDao(couponReleaseDaoConfig, this);
        couponDao = new CouponDao(couponDaoConfig, this);
        deskOrderDao = new DeskOrderDao(deskOrderDaoConfig, this);
        appCounterDao = new AppCounterDao(appCounterDaoConfig, this);
        deskDao = new DeskDao(deskDaoConfig, this);
        spellDeskDao = new SpellDeskDao(spellDeskDaoConfig, this);
        scanReplenishDao = new ScanReplenishDao(scanReplenishDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        couponRuleDao = new CouponRuleDao(couponRuleDaoConfig, this);
        appSettingsDao = new AppSettingsDao(appSettingsDaoConfig, this);
        dailyKontsRecordDao = new DailyKontsRecordDao(dailyKontsRecordDaoConfig, this);
        dailySaleReportDao = new DailySaleReportDao(dailySaleReportDaoConfig, this);
        deviceSocketDao = new DeviceSocketDao(deviceSocketDaoConfig, this);
        tagPoolDao = new TagPoolDao(tagPoolDaoConfig, this);
        currencyItemDao = new CurrencyItemDao(currencyItemDaoConfig, this);

        // Registering under the entity class lets the inherited generic methods, such as
        // insert(entity) or load(Class, key), find the matching DAO from the object's class.
        // PreItem and PreOrder come from another package, yet they are stored through this same
        // session and database.
        registerDao(PreItem.class, preItemDao);
        registerDao(PreOrder.class, preOrderDao);
        registerDao(PreSaleItem.class, preSaleItemDao);
        registerDao(HoldOrder.class, holdOrderDao);
        registerDao(ScanProduct.class, scanProductDao);
        registerDao(OrderFiscal.class, orderFiscalDao);
        registerDao(Order.class, orderDao);
        registerDao(ShiftOrder.class, shiftOrderDao);
        registerDao(OrderItem.class, orderItemDao);
        registerDao(CashFlow.class, cashFlowDao);
        registerDao(CouponRelease.class, couponReleaseDao);
        registerDao(Coupon.class, couponDao);
        registerDao(DeskOrder.class, deskOrderDao);
        registerDao(AppCounter.class, appCounterDao);
        registerDao(Desk.class, deskDao);
        registerDao(SpellDesk.class, spellDeskDao);
        registerDao(ScanReplenish.class, scanReplenishDao);
        registerDao(User.class, userDao);
        registerDao(CouponRule.class, couponRuleDao);
        registerDao(AppSettings.class, appSettingsDao);
        registerDao(DailyKontsRecord.class, dailyKontsRecordDao);
        registerDao(DailySaleReport.class, dailySaleReportDao);
        registerDao(DeviceSocket.class, deviceSocketDao);
        registerDao(TagPool.class, tagPoolDao);
        registerDao(CurrencyItem.class, currencyItemDao);
    }
    
    /**
     * Empties the entity cache of all twenty-five DAOs. Later queries then build fresh objects
     * from the database instead of returning cached ones, which matters after rows were changed
     * outside these DAOs. Objects already held by callers are not changed.
     */
    public void clear() {
        preItemDaoConfig.clearIdentityScope();
        preOrderDaoConfig.clearIdentityScope();
        preSaleItemDaoConfig.clearIdentityScope();
        holdOrderDaoConfig.clearIdentityScope();
        scanProductDaoConfig.clearIdentityScope();
        orderFiscalDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        shiftOrderDaoConfig.clearIdentityScope();
        orderItemDaoConfig.clearIdentityScope();
        cashFlowDaoConfig.clearIdentityScope();
        couponReleaseDaoConfig.clearIdentityScope();
        couponDaoConfig.clearIdentityScope();
        deskOrderDaoConfig.clearIdentityScope();
        appCounterDaoConfig.clearIdentityScope();
        deskDaoConfig.clearIdentityScope();
        spellDeskDaoConfig.clearIdentityScope();
        scanReplenishDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        couponRuleDaoConfig.clearIdentityScope();
        appSettingsDaoConfig.clearIdentityScope();
        dailyKontsRecordDaoConfig.clearIdentityScope();
        dailySaleReportDaoConfig.clearIdentityScope();
        deviceSocketDaoConfig.clearIdentityScope();
        tagPoolDaoConfig.clearIdentityScope();
        currencyItemDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the field set in the constructor and creates nothing, so repeated calls
     * return the same instance.
     */
    public PreItemDao getPreItemDao() {
        return preItemDao;
    }

    public PreOrderDao getPreOrderDao() {
        return preOrderDao;
    }

    public PreSaleItemDao getPreSaleItemDao() {
        return preSaleItemDao;
    }

    public HoldOrderDao getHoldOrderDao() {
        return holdOrderDao;
    }

    public ScanProductDao getScanProductDao() {
        return scanProductDao;
    }

    public OrderFiscalDao getOrderFiscalDao() {
        return orderFiscalDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public ShiftOrderDao getShiftOrderDao() {
        return shiftOrderDao;
    }

    public OrderItemDao getOrderItemDao() {
        return orderItemDao;
    }

    public CashFlowDao getCashFlowDao() {
        return cashFlowDao;
    }

    public CouponReleaseDao getCouponReleaseDao() {
        return couponReleaseDao;
    }

    public CouponDao getCouponDao() {
        return couponDao;
    }

    public DeskOrderDao getDeskOrderDao() {
        return deskOrderDao;
    }

    public AppCounterDao getAppCounterDao() {
        return appCounterDao;
    }

    public DeskDao getDeskDao() {
        return deskDao;
    }

    public SpellDeskDao getSpellDeskDao() {
        return spellDeskDao;
    }

    public ScanReplenishDao getScanReplenishDao() {
        return scanReplenishDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public CouponRuleDao getCouponRuleDao() {
        return couponRuleDao;
    }

    public AppSettingsDao getAppSettingsDao() {
        return appSettingsDao;
    }

    public DailyKontsRecordDao getDailyKontsRecordDao() {
        return dailyKontsRecordDao;
    }

    public DailySaleReportDao getDailySaleReportDao() {
        return dailySaleReportDao;
    }

    public DeviceSocketDao getDeviceSocketDao() {
        return deviceSocketDao;
    }

    public TagPoolDao getTagPoolDao() {
        return tagPoolDao;
    }

    /**
     * Like every getter here, this returns a DAO whose cache is the one cleared by clear().
     */
    public CurrencyItemDao getCurrencyItemDao() {
        return currencyItemDao;
    }

}
