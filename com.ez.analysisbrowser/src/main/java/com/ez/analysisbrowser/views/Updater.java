/*
 * Single-method callback; addItem gives one to each item so the item can run the toolbar's update.
 */
package com.ez.analysisbrowser.views;

public interface Updater {

    public void update();

}
