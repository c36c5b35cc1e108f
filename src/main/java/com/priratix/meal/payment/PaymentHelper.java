/*
 * Declares a final class with no members.
 */
package com.priratix.meal.payment;

public final class PaymentHelper {
}
