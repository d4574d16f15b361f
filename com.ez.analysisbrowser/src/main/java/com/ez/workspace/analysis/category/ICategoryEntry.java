package com.ez.workspace.analysis.category;

import com.ez.workspace.analysis.EZAnalysisType;

/**
 * A category leaf standing for one contributed analysis.
 */
public interface ICategoryEntry extends ICategory {
	/**
	 * @return the descriptor class name, or null
	 */
	String getDescriptor();

	/**
	 * @return the symbolic name of the contributing bundle
	 */
	String getBundle();

	/**
	 * @return the workspace's analysis type of the same id, or null
	 */
	EZAnalysisType getAnalysisType();

	/**
	 * @return the id of the view the analysis is launched in, or null
	 */
	String getViewId();
}
