package com.ez.analysisbrowser.views;

/**
 * Callback by which an item asks its owner to close it, or to close every other item.
 */
public interface ClosingListener {

	/**
	 * will be called when the item should close
	 */
	void closing();
	
	/**
	 * will be called when you should close all items except this one
	 */
	void closeOthers();
}
