package com.ez.analysisbrowser.actions;

/**
 * Notify a listener that a finished event took place.
 *
 */
public interface IFinishedListener {
	/**
	 * Called when a run ends; e carries the failure cause, if there is one.
	 */
	void finished(boolean success, Throwable e);
}
