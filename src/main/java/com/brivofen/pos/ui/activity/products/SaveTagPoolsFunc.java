/*
 * Saves every product selected across the activity's fragments as a tag pool row and returns how
 * many products were saved. Each row keeps the product number, first title, full product JSON and
 * creation time. All rows go in through one insertInTx call.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos.dao.generate.TagPoolDao;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.fragment.ProductFragment;

import java.util.ArrayList;
import java.util.List;

final class SaveTagPoolsFunc implements rx.functions.Func1 {

    final ProductListActivity activity;

    SaveTagPoolsFunc(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        List<Product> selectedProducts = new ArrayList<>();
        TagPoolDao tagPoolDao = DaoManager.getInstance().getSession().getTagPoolDao();

        if (activity.fragments != null && activity.fragments.size() > 0) {
            for (int i = 0; i < activity.fragments.size(); i++) {
                ProductFragment fragment = activity.fragments.get(i);
                // The selection is copied in this thread before the clearing is posted, so
                // clearing the fragment does not empty what gets saved.
                selectedProducts.addAll(fragment.getSelectedProducts());
                activity.runOnUiThread(new RefreshFragmentRunnable(this, fragment));
            }
        }

        // With nothing selected, nothing is inserted and 0 is returned; a product selected twice
        // gives two rows.
        if (selectedProducts.size() > 0) {
            List<TagPool> insertTagPools = new ArrayList<>();
            for (int i = 0; i < selectedProducts.size(); i++) {
                TagPool tagPool = new TagPool();
                Product product = selectedProducts.get(i);
                tagPool.productNumber = product.productNumber;
                tagPool.title = product.title1;
                tagPool.productJson = Json2Bean.toJsonFromBean(product);
                tagPool.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                insertTagPools.add(tagPool);
            }
            tagPoolDao.insertInTx(insertTagPools);
        }
        return selectedProducts.size();
    }

}
