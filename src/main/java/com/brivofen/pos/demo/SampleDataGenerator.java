/*
 * Builds random demo products: four categories are made only to fix the category count, then 47
 * products get a number, names and a barcode from their index, plus a random price, category,
 * image, stock list and, for about a third of them, a promotion. Every call gives new values,
 * because each draw uses a fresh Random.
 */
package com.brivofen.pos.demo;

import com.brivofen.core.util.DateUtil;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Stock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class SampleDataGenerator {
    static String[] colors = {"红色", "蓝色", "宝石蓝", "灰色", "粉黛", "麻黄", "橙色", "黑色", "黑白色", "酱紫色", "绿色", "褐色"};
    static String[] imageUrls = {"https://cbu01.alicdn.com/img/ibank/2017/490/247/7499742094_257859550.310x310.jpg",
            "https://cbu01.alicdn.com/img/ibank/2017/516/726/7590627615_397808667.310x310.jpg",
            "https://cbu01.alicdn.com/img/ibank/2017/779/602/5422206977_566944426.310x310.jpg", "", ""};
    /**
     * Filled by the static block below with 26号 through 45号.
     */
    static String[] sizes = new String[20];

    static {
        for (int i = 0; i < 20; i++) {
            sizes[i] = (i + 26) + "号";
        }
    }

    public static List<Product> generateProducts() {
        List<Category> arrayList = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            Category category = new Category();
            category.name = "分" + i;
            category.serverId = Long.parseLong(String.valueOf(i));
            arrayList.add(category);
        }
        // The categories themselves are discarded; only their count, 4, reaches
        // generateProductList.
        return generateProductList(arrayList.size());
    }

    private static List<Product> generateProductList(int categoryCount) {
        List<Product> arrayList = new ArrayList();
        for (int productId = 1; productId <= 47; productId++) {
            Product product = new Product();
            product.pid = productId;
            // For product 7, productNumber is 100000007 and barcode1 is 123407.
            product.productNumber = String.valueOf(100000000 + productId);
            product.title1 = "产品" + productId;
            product.title2 = "pro" + productId;
            product.barcode1 = (productId + 123400) + "";
            // A random double in [1, 200) rounded half-up to two decimals, so 57.4861 becomes
            // 57.49.
            product.unitPrice = new BigDecimal(ThreadLocalRandom.current().nextDouble(1.0d, 200.0d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Category ids fall in 0 to categoryCount-1, so 0 to 3 for four categories.
            product.categoryId = randomInt(categoryCount);
            product.stocks = generateStocks(productId);
            product.pic = imageUrls[randomInt(5)];
            // randomInt(3) is 1 one time in three, so roughly a third of the products get a
            // promotion.
            if (randomInt(3) == 1) {
                product.promoPrice = product.unitPrice - 10.0d;
                // A price of 10.00 or less would give a zero or negative promo price, so
                // promoPrice falls back to unitPrice; 8.50 stays 8.50, while 25.00 becomes 15.00.
                if (product.promoPrice <= 0.0d) {
                    product.promoPrice = product.unitPrice;
                }
                product.promoStartDate = DateUtil.getCurDateStr("yyyy-MM-dd");
                Calendar instance = Calendar.getInstance();
                // The promotion ends 15 days from today.
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + 15);

                product.promoEndDate = DateUtil.date2Str(instance, "yyyy-MM-dd");
            }
            arrayList.add(product);
        }
        return arrayList;
    }

    private static List<Stock> generateStocks(int productId) {
        List<Stock> arrayList = new ArrayList();
        // nextInt(5) yields 0 to 4 stocks, so a product can have none.
        int nextInt = new Random().nextInt(5);
        for (int index = 0; index < nextInt; index++) {
            // Product 3 with a draw of 500 at index 1 gets sid 504.
            int randomInt = productId + randomInt(100000) + index;
            Stock stock = new Stock();
            stock.sid = Long.parseLong(String.valueOf(randomInt));
            stock.setProductId(productId);
            stock.setDeleted(randomInt(2) == 1);
            stock.setColor(colors[randomInt(colors.length)]);
            stock.setSize(sizes[randomInt(sizes.length)]);
            stock.setNumber(randomInt(10));
            arrayList.add(stock);
        }
        return arrayList;
    }

    private static int randomInt(int bound) {
        // Each call makes a new Random; bound must be positive, as Random.nextInt throws
        // IllegalArgumentException otherwise.
        return new Random().nextInt(bound);
    }
}
