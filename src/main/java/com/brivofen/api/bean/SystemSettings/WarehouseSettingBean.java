/*
 * A setting that pairs its int value with the warehouse entity it names.
 */
package com.brivofen.api.bean.SystemSettings;

import com.brivofen.api.bean.WarehousesBean;

public class WarehouseSettingBean extends BaseSetting {
    public WarehousesBean entity;
    public int value;
}
