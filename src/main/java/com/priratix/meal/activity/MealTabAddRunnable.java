/*
 * Adds one tab with the given title to MealActivity's tab layout. MealPagerCreator queues one of
 * these per category.
 */
package com.priratix.meal.activity;

final class MealTabAddRunnable implements Runnable {
    final MealPagerCreator parent;
    final String title;

    MealTabAddRunnable(MealPagerCreator mealPagerCreator, String s) {
        this.parent = mealPagerCreator;
        this.title = s;
    }

    @Override
    public final void run() {
        this.parent.activity.tab.addTab(this.parent.activity.tab.newTab().setText(this.title));
    }
}
