/*
 * Holds one scanned product line: product identity and barcode, quantity and price with a currency
 * precision, packing factors for box, big bag and bag, two warehouses with name and zone, colour,
 * size and box number. The only logic is getGuiGe, which turns a zero-based packing level into the
 * units in one package of that level. It defaults to 1, so callers can use the result without a
 * zero check. Every other member just stores or returns a field, and the public fields can also be
 * written directly, bypassing the setters.
 */
package com.brivofen.pos.dao.sale;

import com.brivofen.pos.config.BarcodeType;

public class ScanProduct {
    /**
     * The per-level counts (bag, big bag, box, unit) are stored independently of number; nothing
     * in this class keeps them consistent with each other or with the packing factors.
     */
    public double bagNumber;
    public String barcode;

    public double bigBagNumber;
    public String boxNo;
    public double boxNumber;
    public String color;
    public String currency;
    /**
     * Carried with the line for whoever formats or rounds price; this class never applies it.
     */
    public int currencyDecimals;
    public boolean deleted;
    /**
     * A boxed Long, so it can be null, unlike the primitive productId, warehouseId and
     * toWarehouseId, which default to 0.
     */
    public Long id;
    public String memo;
    public double number;

    /**
     * Packing factors read by getGuiGe; a value of zero or less counts as unset there and is
     * treated as 1.
     */
    public double packingBag;

    public double packingBigBag;

    public double packingBox;
    public double price;
    public long productId;
    public String productNumber;
    /**
     * A long here but an int in the held-order class.
     */
    public long salerId;
    public String scanTime;

    public String size;

    /**
     * The to-warehouse fields let one line carry a second warehouse with its own id, name and zone
     * beside the first; both sets are filled only by the constructor, the setters or direct
     * writes.
     */
    public long toWarehouseId;
    public String toWarehouseName;
    public String toWarehouseZone;

    /**
     * A raw int; no values for it are defined or checked in this class.
     */
    public int type;
    public double unitNumber;
    public long warehouseId;
    public String warehouseName;
    public String warehouseZone;

    public ScanProduct() {
    }

    /**
     * Takes 29 arguments in an order that differs from the field declarations, with long runs of
     * doubles and Strings, so a misplaced argument compiles silently; check the order when adding
     * a field.
     */
    public ScanProduct(Long id, long productId, String productNumber, String barcode, double number, long salerId, int type, String scanTime, double price, String currency, int currencyDecimals, boolean deleted, double packingBox, double packingBigBag, double packingBag, long warehouseId, String warehouseName, String warehouseZone, String color, String size, long toWarehouseId, String toWarehouseName, String toWarehouseZone, String boxNo, double boxNumber, double bigBagNumber, double bagNumber, double unitNumber, String memo) {
        this.id = id;
        this.productId = productId;
        this.productNumber = productNumber;
        this.barcode = barcode;
        this.number = number;
        this.salerId = salerId;
        this.type = type;
        this.scanTime = scanTime;
        this.price = price;
        this.currency = currency;
        this.currencyDecimals = currencyDecimals;
        this.deleted = deleted;
        this.packingBox = packingBox;
        this.packingBigBag = packingBigBag;
        this.packingBag = packingBag;
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
        this.warehouseZone = warehouseZone;
        this.color = color;
        this.size = size;
        this.toWarehouseId = toWarehouseId;
        this.toWarehouseName = toWarehouseName;
        this.toWarehouseZone = toWarehouseZone;
        this.boxNo = boxNo;
        this.boxNumber = boxNumber;
        this.bigBagNumber = bigBagNumber;
        this.bagNumber = bagNumber;
        this.unitNumber = unitNumber;
        this.memo = memo;
    }

    public double getBagNumber() {
        return this.bagNumber;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public double getBigBagNumber() {
        return this.bigBagNumber;
    }

    public String getBoxNo() {
        return this.boxNo;
    }

    public double getBoxNumber() {
        return this.boxNumber;
    }

    public String getColor() {
        return this.color;
    }

    public String getCurrency() {
        return this.currency;
    }

    public int getCurrencyDecimals() {
        return this.currencyDecimals;
    }

    public boolean getDeleted() {
        return this.deleted;
    }

    // Units per package for the given packing level; falls back to 1 when unset
    public double getGuiGe(int unitType) {
        // Starting at 1 means a unitType that matches no level passes every branch and returns 1.
        double d = 1.0D;
        // unitType is one below the BarcodeType constants, hence each "- 1". The unit level
        // returns 1 at once without reading any factor, and because it is tested first it wins if
        // its constant ever equals another level's.
        if (unitType == BarcodeType.UNIT - 1) {
            return 1.0D;
        }
        if (unitType == BarcodeType.BOX - 1) {
            // Example: with packingBox 12 and unitType equal to BarcodeType.BOX - 1, the method
            // returns 12.0.
            d = this.packingBox;
        } else if (unitType == BarcodeType.BIG_BAG - 1) {
            d = this.packingBigBag;
        } else if (unitType == BarcodeType.BAG - 1) {
            d = this.packingBag;
        }
        // Replaces an unset or bad factor: a packingBag of 0 or -5 at the bag level yields 1,
        // never a zero or negative multiplier.
        if (d <= 0.0D) {
            d = 1.0D;
        }
        return d;
    }

    public Long getId() {
        return this.id;
    }

    public String getMemo() {
        return this.memo;
    }

    public double getNumber() {
        return this.number;
    }

    public double getPackingBag() {
        return this.packingBag;
    }

    public double getPackingBigBag() {
        return this.packingBigBag;
    }

    public double getPackingBox() {
        return this.packingBox;
    }

    public double getPrice() {
        return this.price;
    }

    public long getProductId() {
        return this.productId;
    }

    public String getProductNumber() {
        return this.productNumber;
    }

    public long getSalerId() {
        return this.salerId;
    }

    public String getScanTime() {
        return this.scanTime;
    }

    public String getSize() {
        return this.size;
    }

    public long getToWarehouseId() {
        return this.toWarehouseId;
    }

    public String getToWarehouseName() {
        return this.toWarehouseName;
    }

    public String getToWarehouseZone() {
        return this.toWarehouseZone;
    }

    public int getType() {
        return this.type;
    }

    public double getUnitNumber() {
        return this.unitNumber;
    }

    public long getWarehouseId() {
        return this.warehouseId;
    }

    public String getWarehouseName() {
        return this.warehouseName;
    }

    public String getWarehouseZone() {
        return this.warehouseZone;
    }

    public void setBagNumber(double bagNumber) {
        this.bagNumber = bagNumber;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBigBagNumber(double bigBagNumber) {
        this.bigBagNumber = bigBagNumber;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setBoxNumber(double boxNumber) {
        this.boxNumber = boxNumber;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyDecimals(int currencyDecimals) {
        this.currencyDecimals = currencyDecimals;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public void setPackingBag(double packingBag) {
        this.packingBag = packingBag;
    }

    public void setPackingBigBag(double packingBigBag) {
        this.packingBigBag = packingBigBag;
    }

    public void setPackingBox(double packingBox) {
        this.packingBox = packingBox;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setSalerId(long salerId) {
        this.salerId = salerId;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setToWarehouseId(long toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }

    public void setToWarehouseName(String toWarehouseName) {
        this.toWarehouseName = toWarehouseName;
    }

    public void setToWarehouseZone(String toWarehouseZone) {
        this.toWarehouseZone = toWarehouseZone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitNumber(double unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWarehouseZone(String warehouseZone) {
        this.warehouseZone = warehouseZone;
    }
}
