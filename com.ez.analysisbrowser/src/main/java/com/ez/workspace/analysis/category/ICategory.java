package com.ez.workspace.analysis.category;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A node of the analyses tree: a category, or an entry of one.
 */
public interface ICategory {
	String getId();

	String getName();

	/**
	 * @return the id of the parent category, or null for a top category
	 */
	String getCategory();

	ImageDescriptor getImageDescriptor();

	boolean hasSettings();
}
