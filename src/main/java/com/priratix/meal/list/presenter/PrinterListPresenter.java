/*
 * Backs the printer settings list. loadData emits twenty default-built PreSaleItem entries and
 * ignores its psId and page arguments. parseListData ignores its input and always returns the same
 * four SysMenu entries, with titles read from string resources.
 */
package com.priratix.meal.list.presenter;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.priratix.meal.base.ListPresenter;
import com.priratix.meal.bean.SysMenu;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class PrinterListPresenter extends ListPresenter {

	public RxObservable loadData(final int psId, final int page) {
		return RxObservable.create(new OnSubscribe<ResData<PreSaleData>>() {
			@Override
			public void call(Subscriber<? super ResData<PreSaleData>> subscriber) {
				ResData<PreSaleData> preSaleResData = new ResData<>();
				PreSaleData preSaleData = new PreSaleData();
				preSaleData.data = new ArrayList<>();
				// Each entry is built with the default constructor, so no field is filled in.
				for (int i = 0; i < 20; i++) {
					PreSaleItem preSaleItem = new PreSaleItem();
					preSaleData.data.add(preSaleItem);
				}
				preSaleResData.data = preSaleData;
				subscriber.onNext(preSaleResData);
			}
		});
	}

	@Override
	protected List parseListData(int type, Object result) {
		// Neither type nor result is read. getContext() must return a context here, because every
		// title comes from a string resource.
		List list = new ArrayList<>();
		list.add(new SysMenu("Printers", getContext().getString(R.string.print_manager), 1));
		list.add(new SysMenu("CashPrinters", getContext().getString(R.string.printer_cash)));
		list.add(new SysMenu("KitchenPrinters", getContext().getString(R.string.printer_kitchen)));
		list.add(new SysMenu("LabelPrinters", getContext().getString(R.string.printer_label)));
		return list;
	}
}
