package com.brivofen.pos.ui.activity.main;

final class HotelSalePriceSubscriber extends rx.Subscriber {
	final HotelSaleActivity activity;
	HotelSalePriceSubscriber(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompleted() {

	}

	@Override
	public final void onError(Throwable throwable) {

	}

	@Override
	public final void onNext(Object o) {
		// Each emitted value refreshes state and then the sale lists. Completion and errors
		// are ignored.
		activity.syncCustomerDisplay();
		activity.refreshAll();
	}
}
