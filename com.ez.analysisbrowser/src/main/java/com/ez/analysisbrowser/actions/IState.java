package com.ez.analysisbrowser.actions;

/**
 * state interface.
 * 
 *
 */
public interface IState {
	/**
	 * @return the descriptor id
	 */
	String getDescriptorId();
	
	/**
	 * @return the context object for this state.
	 */
	IActionContext getContext();
}
