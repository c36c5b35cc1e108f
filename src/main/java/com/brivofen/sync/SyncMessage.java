/*
 * Sync request and reply body: action selects the handler, while products, settings and hasMore
 * carry results back.
 */
package com.brivofen.sync;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Settings;

import java.util.List;

public class SyncMessage {
	public String action;
	public String argument;
	public List<Product> products;
	public List<Settings> settings;
	public String from;
	public boolean hasMore;
}
