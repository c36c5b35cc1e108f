/*
 * Lists stock with keyword search, from typed text or from a scanner, and opens an edit dialog for
 * a selected stock row. initView starts a background load of units, warehouses and the user's
 * permission into this activity's fields. The list fragment is added only after that load
 * finishes, so the search and scanner paths check it for null. The helper classes in this package
 * share state by reading and writing these package-private fields directly.
 */
package com.brivofen.pos.ui.activity.stock;

import rx.Observable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import butterknife.BindView;

import com.brivofen.core.BaseActivity;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Warehouse;
import com.brivofen.pos.ui.fragment.StockListFragment;
import com.brivofen.scanner.KeyCodeDecoder;
import com.brivofen.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件查询库存列表
 */
public class StockActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et)
    ClearEditText et;

    boolean hasBagUnit, hasBigBagUnit, hasBoxUnit;
    int selectedWarehouseIndex;
    /**
     * unitKeys and unitNames are parallel lists indexed by the unit spinner's position.
     */
    List<String> unitKeys = new ArrayList<>();
    List<String> unitNames = new ArrayList<>();
    /**
     * warehouses and warehouseNames are parallel lists, with a placeholder entry at index 0.
     */
    List<Warehouse> warehouses = new ArrayList<>();
    List<String> warehouseNames = new ArrayList<>();
    boolean hasStockPermission;
    StockListFragment stockListFragment;
    private KeyCodeDecoder keyHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.activity_title_stock));

        mRxManager.add(Observable.just(Integer.valueOf(0)).subscribeOn(rx.schedulers.Schedulers.io())
                .map(new StockDataLoader(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StockListLoadSubscriber(this)));

        keyHandler = new KeyCodeDecoder(new BarcodeSearchListener(this));
        et.setOnEditorActionListener(new SearchEditorActionListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing. Once the scanner decoder exists, every other
        // key is consumed too, and only ACTION_DOWN events are fed to the decoder.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyHandler != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyHandler.decodeKey(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
