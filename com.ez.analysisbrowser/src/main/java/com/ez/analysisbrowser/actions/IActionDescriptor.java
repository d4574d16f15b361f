package com.ez.analysisbrowser.actions;

import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.category.IDescriptor;

import org.eclipse.jface.action.MenuManager;

/**
 * Interface for a generic descriptor. A descriptor will be used to create a
 * customized analyze action.
 *
 */
public interface IActionDescriptor extends IDescriptor {
	/**
	 * return the action to be run.
	 * 
	 * @return
	 */
	IAction getAction();

	/**
	 * return the result viewer.
	 * 
	 * @return
	 */
	IResultViewer getResultViewer();

	/**
	 * Informs the descriptor that state is restored.
	 * 
	 * @param hint
	 *            the state restore hint saved by {@link IActionDescriptor#persistState()}
	 */
	void loadState(String hint);

	/**
	 * persists the descriptor state.
	 * 
	 * @return the descriptor restore hint that will be used by the
	 *         {@link IActionDescriptor descriptor instance} to restore it's state.
	 */
	String persistState();

	/**
	 * Returns the context to restore. DescriptorAdapter returns null because it keeps no state.
	 */
	IActionContext getState();

	/**
	 * Is the descriptor a part of a larger entity, e.g. an analysis?
	 * 
	 * @return
	 */
	boolean isEmbedded();

	/**
	 * Lets the descriptor add entries for the given context. The implementations here add nothing.
	 */
	void contributeContextMenu(MenuManager menuMgr, IActionContext context);

	/**
	 * This is the category attribute of the contributing "analysis" element, copied by
	 * DescriptorFactory.
	 */
	String getCategoryId();

	/**
	 * @return the analysis type if any
	 */
	EZAnalysisType getAnalysisType();
	
	void dispose();
}
