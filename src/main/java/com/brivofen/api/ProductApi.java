/*
 * Builds request parameters for product, stock, category, desk, gift, promotion, barcode and
 * warehouse calls and hands them to the ProductApiService methods reached through getApiService,
 * returning each call's RxObservable without subscribing to it. Each method fills a fresh HashMap
 * and adds optional keys only when their input is positive or non-empty. The map then goes out as
 * query or form data, as multipart parts, or through transferBody as a JSON-headed body. Paged
 * lists turn a zero-based page and a size into offset and limit. A shared instance comes from
 * getInstance, and resetRoot changes the static base URL and drops that instance so the next
 * getInstance builds one against the new root.
 */
package com.brivofen.api;

import com.brivofen.core.api.Api;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.DeskServer;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Stock;

import net.RxObservable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProductApi extends Api<ProductApiService> {
    /**
     * Volatile so that a thread reading a non-null value outside the lock sees a fully built
     * instance; resetRoot sets it back to null.
     */
    private static volatile ProductApi sInstance;

    public ProductApi() {
        super(Api.BASE_URL);
    }

    /**
     * Instances made here use the given timeouts and are separate from the shared instance that
     * getInstance returns.
     */
    public ProductApi(int connectTimeout, int readTimeout) {
        super(Api.BASE_URL, connectTimeout, readTimeout);
    }

    /**
     * Double-checked locking: the volatile field is read once into a local, and only when it is
     * null does the thread lock the class and check again, so concurrent first calls still create
     * a single instance.
     */
    public static ProductApi getInstance() {
        ProductApi instance = sInstance;
        if (null == instance) {
            synchronized (ProductApi.class) {
                instance = sInstance;
                if (null == instance) {
                    instance = new ProductApi();
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * 商品添加
     */
    public RxObservable addProduct(Product product) {
        // Sent form-encoded; prices go as strings formatted by MoneyFormat.double2Str rather than
        // as raw doubles.
        Map<String, Object> params = new HashMap<>();
        // If anything in this block throws, such as parsing imageIdsJson, the stack trace is
        // printed and the request is still sent with whatever keys were added before the failure.
        try {
            params.put("companyId", product.companyId);
            params.put("productNumber", product.productNumber);
            params.put("title1", product.title1);
            params.put("title2", product.title2);
            params.put("barCode1", product.barcode1);
            params.put("barCode2", product.barcode2);
            params.put("brand", product.brand);

            params.put("costPrice", MoneyFormat.double2Str(product.costPrice));
            params.put("unitPrice", MoneyFormat.double2Str(product.unitPrice));
            // Zero or a negative value leaves the imageId key out.
            if (product.imageId > 0) {
                params.put("imageId", product.imageId);
            }
            // imageIdsJson holds a JSON array of ids; the key is sent only when it parses to a
            // non-empty list.
            if (!StringUtils.isEmpty(product.imageIdsJson)) {
                List<Long> imageIds = Json2Bean.getList(product.imageIdsJson, Long.class);
                if (!ListUtils.isEmpty(imageIds)) {
                    params.put("imageIds", imageIds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getApiService().addProduct(params);
    }

    /**
     * 添加库存
     */
    public RxObservable addStock(Stock stock) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", stock.productId);
        params.put("color", stock.color);
        params.put("size", stock.size);
        params.put("warehouseId", stock.warehouseId);
        params.put("warehouseZone", stock.warehouseZone);
        // The stock quantity is a double and is sent as a formatted string.
        params.put("number", MoneyFormat.double2Str(stock.number));
        // transferBody turns the map into a RequestBody, which the service posts with JSON
        // content-type headers.
        return getApiService().addStock(transferBody(params));
    }

    /**
     * 颜色尺码SKU条形码
     */
    public RxObservable colorSizeSkuBarcodes(String searchWord, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        // Pages are zero-based: page 2 with size 20 gives offset 40 and limit 20; the int product
        // wraps for very large inputs.
        params.put("offset", page * size);
        params.put("limit", size);
        // Null or empty search text adds no key, so the request carries no search filter.
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        return getApiService().colorSizeSkuBarcodes(params);
    }

    /**
     * 分类
     */
    public RxObservable getCategories(int id, long parentId, int updateTime) {
        Map<String, Object> params = new HashMap<>();
        // A positive id asks for that one category; otherwise the children of parentId are
        // requested, at most 999 in one page.
        if (id > 0) {
            params.put("id", id);
        } else {
            params.put("parentId", parentId);
            params.put("limit", 999);
        }
        return getApiService().categories(params);
    }

    /**
     * 获取所有牌桌
     */
    public RxObservable getDesks(String searchWord, int pageSize, int pageNo) {
        // A size of zero falls back to 10, so pageNo 3 then gives offset 30 and limit 10.
        if(pageSize == 0) pageSize = 10;
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        params.put("limit", pageSize);
        params.put("offset", pageNo * pageSize);
        return getApiService().desks(params);
    }

    /**
     * 获取单个商品信息
     */
    public RxObservable getProduct(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return getApiService().product(params);
    }

    /**
     * Same endpoint as the id lookup, keyed by product number instead.
     */
    public RxObservable getProduct(String productNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("productNumber", productNumber);
        return getApiService().product(params);
    }

    /**
     * Same query as getProduct(long), but ProductApiService parses the response as Product rather
     * than SimpleProduct.
     */
    public RxObservable getProduct2(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return getApiService().product2(params);
    }


    /**
     * 获取单个分类下的所有商品
     */
    public RxObservable getProducts(long categoryId, int updateTime
            , String searchWord, int size, int page
    ) {
        Map<String, Object> params = new HashMap<>();
        // updateTime 0 sends withDeleted 0; any other value, even a negative one, sends 1, while
        // updateTime itself is only sent when positive.
        params.put("withDeleted", updateTime == 0 ? 0 : 1);
        // This overload always asks for a non-precise search.
        params.put("preciseSearchWord", 0);
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        // categoryId 0 or less sends no category filter.
        if (categoryId > 0) {
            params.put("categoryId", categoryId);
        }
        params.put("limit", size);
        params.put("offset", size * page);
        if (updateTime > 0) {
            params.put("updateTime", updateTime);
        }
        // A fixed id-ascending order, so consecutive offsets page through one stable sequence.
        params.put("orderBy", "id");
        params.put("order", "asc");
        return getApiService().products(params);
    }

    /**
     * The shorter overloads fill in defaults and all end in the nine-argument version: id
     * ascending unless given, no days key, and a non-precise search unless requested.
     */
    public RxObservable getProducts(long updateTime
            , String searchWord, int size, int page, boolean withDeleted) {
        return getProducts(updateTime, searchWord, size, page, withDeleted, "id", "asc"
                , 0);
    }

    public RxObservable getProducts(long updateTime
            , String searchWord, int size, int page, boolean withDeleted
            , String orderBy, String order) {
        return getProducts(updateTime, searchWord, size, page, withDeleted, orderBy, order
                , 0);
    }

    public RxObservable getProducts(long updateTime
            , String searchWord, int size, int page, boolean withDeleted
            , String orderBy, String order
            , int hotInDays) {
        return getProducts(updateTime, searchWord, size, page, withDeleted, orderBy, order
                , hotInDays, false);
    }

    public RxObservable getProducts(long updateTime
            , String searchWord, int size, int page, boolean withDeleted
            , String orderBy, String order
            , int hotInDays, boolean preciseSearchWord
    ) {
        Map<String, Object> params = new HashMap<>();
        // Booleans are sent as 1 or 0.
        params.put("withDeleted", withDeleted ? 1 : 0);
        params.put("preciseSearchWord", preciseSearchWord ? 1 : 0);
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        params.put("limit", size);
        params.put("offset", size * page);
        // Zero or a negative updateTime sends no time filter.
        if (updateTime > 0) {
            params.put("updateTime", updateTime);
        }
        params.put("orderBy", orderBy);
        params.put("order", order);
        // Only a positive hotInDays adds the days key; the default 0 leaves it out.
        if (hotInDays > 0) {
            params.put("days", hotInDays);
        }
        return getApiService().products(params);
    }

    /**
     * @param preciseSearchWord 精准搜索
     */
    public RxObservable getProducts(long updateTime
            , String searchWord, int size, int page, boolean withDeleted
            , String orderBy, String order, boolean preciseSearchWord) {
        // Passes hotInDays 0, so a precise search can be asked for without a days window.
        return getProducts(updateTime, searchWord, size, page, withDeleted, orderBy, order
                , 0, preciseSearchWord);
    }

    /**
     * Plain search with defaults: updateTime 0, deleted rows excluded, id ascending.
     */
    public RxObservable getProducts(String searchWord, int size, int page) {
        return getProducts(0, searchWord, size, page, false);
    }


    /**
     * 获取单个赠品组下的赠品
     */
    public RxObservable giftGroupProducts(long giftGroupId, String searchWord
            , int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        // giftGroupId is always sent, even when zero.
        params.put("giftGroupId", giftGroupId);
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        params.put("offset", pageNo * pageSize);
        params.put("limit", pageSize);
        params.put("orderBy", "id");
        params.put("order", "asc");
        return getApiService().giftGroupProducts(params);
    }

    /**
     * 获取赠品组
     */
    public RxObservable giftGroups(String searchWord, int categoryId
            , int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        if (categoryId > 0) {
            // A positive categoryId is sent under the key id.
            params.put("id", categoryId);
        }
        params.put("offset", pageNo * pageSize);
        params.put("limit", pageSize);
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        // Groups are requested sorted by minPrice ascending.
        params.put("orderBy", "minPrice");
        params.put("order", "asc");
        return getApiService().giftGroups(params);
    }

    /**
     * 标注称重商品
     */
    public RxObservable markWeightedProduct(long pid, boolean needWeighted) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("id", pid);
            params.put("needWeighted", needWeighted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only id and needWeighted go in the PUT body, which the service sends to the product
        // endpoint with JSON headers.
        return getApiService().putProduct(transferBody(params));
    }

    /**
     * 套装SKU条形码
     */
    public RxObservable packageSkuBarcodes(String searchWord, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        // Same zero-based offset and limit rule as colorSizeSkuBarcodes.
        params.put("offset", page * size);
        params.put("limit", size);
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        return getApiService().packageSkuBarcodes(params);
    }

    /**
     * 获取促销商品
     */
    public RxObservable promoProducts(String searchWord, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        params.put("offset", pageNo * pageSize);
        params.put("limit", pageSize);
        // status is fixed at 1 on every request.
        params.put("status", 1);
        return getApiService().promoProducts(params);
    }

    @Override
    public void resetRoot(String root) {
        // Api.BASE_URL is static and shared, so the new root also reaches other Api subclasses
        // built later; only ProductApi's cached instance is cleared here, and the next getInstance
        // builds a new one from the new root.
        Api.BASE_URL = root;
        sInstance = null;
    }

    /**
     * 获取商品相关的库存
     */
    public RxObservable stocks(String searchWord, int productId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        // A positive productId is sent under the key id; results are requested in
        // productId-descending order.
        if (productId > 0) {
            params.put("id", productId);
        }
        params.put("offset", page * size);
        params.put("limit", size);
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        params.put("orderBy", "productId");
        params.put("order", "desc");
        return getApiService().stocks(params);
    }

    /**
     * 更新牌桌
     */
    public RxObservable updDesk(DeskServer desk) {
        Map<String, Object> params = new HashMap<>();
        // Desk fields are renamed for the server: deskId goes as id, title as name.
        params.put("id", desk.deskId);
        params.put("name", desk.title);
        params.put("sort", desk.sort);
        params.put("personLimit", desk.personLimit);
        params.put("memo", desk.memo);
        return getApiService().updDesk(params);
    }

    public RxObservable updateStock(Stock stock) {
        Map<String, Object> params = new HashMap<>();
        // Unlike addStock, this also sends the stock's own id from sid and the min and max
        // quantities, all quantities as formatted strings.
        params.put("id", stock.sid);
        params.put("productId", stock.productId);
        params.put("color", stock.color);
        params.put("size", stock.size);
        params.put("warehouseId", stock.warehouseId);
        params.put("warehouseZone", stock.warehouseZone);
        params.put("number", MoneyFormat.double2Str(stock.number));
        params.put("minNumber", MoneyFormat.double2Str(stock.minNumber));
        params.put("maxNumber", MoneyFormat.double2Str(stock.maxNumber));
        return getApiService().updateStock(transferBody(params));
    }

    public RxObservable uploadImage(File photo, Map<String, Object> params) {
        // The file becomes one part typed multipart/form-data; the service sends it under the name
        // file with filename image.jpg.
        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
        Map<String, RequestBody> photoRequestBody = new HashMap<>();
        // A null or empty map sends only the file; otherwise each value, whatever its type,
        // becomes a text part through String.valueOf, so a null value becomes the text "null".
        if (null != params && params.size() > 0) {
            for (String key : params.keySet()) {
                //value为字符串时，这样
                photoRequestBody.put(key, RequestBody.create(MediaType.parse("multipart/form-data")
                        , String.valueOf(params.get(key))));
            }
        }
        return getApiService().uploadImage(photoRequestBody, photoBody);
    }

    /**
     * 获取仓库相关的库存
     */
    public RxObservable warehouses(String searchWord, int warehouseId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        if (warehouseId > 0) {
            // A positive warehouseId is sent under the key id.
            params.put("id", warehouseId);
        }
        params.put("offset", page * size);
        params.put("limit", size);
        if (!StringUtils.isEmpty(searchWord)) {
            params.put("searchWord", searchWord);
        }
        params.put("orderBy", "");
        params.put("order", "desc");
        return getApiService().warehouses(params);
    }
}
