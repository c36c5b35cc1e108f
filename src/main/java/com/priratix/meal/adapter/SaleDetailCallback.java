/*
 * Declares no methods; it only gives the type of SaleDetailAdapter's callback field.
 */
package com.priratix.meal.adapter;

public interface SaleDetailCallback {
}
