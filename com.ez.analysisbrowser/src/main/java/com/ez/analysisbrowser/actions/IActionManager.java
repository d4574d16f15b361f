package com.ez.analysisbrowser.actions;

/**
 * Interface for controlling the actions. The actions should only be launched
 * through the action manager, which is the executive part of the analysis.
 * 
 *
 */
public interface IActionManager {
	/**
	 * Launch an action.
	 * 
	 * @param id
	 * @param context
	 */
	void launch(String id, IActionContext context);

	/**
	 * same as launch, but on current thread.
	 * 
	 * @param action
	 * @param fl
	 */
	void runInPlace(IAction action, IFinishedListener fl);

	/**
	 * set current context in order for this to be used.
	 * 
	 * @param context
	 */
	void setCurrentContext(IActionContext context);
}
