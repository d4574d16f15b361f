package com.ez.workspace.analysis.category;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * What a descriptor shows of itself.
 */
public interface IDescriptor {
	String getId();

	String getName();

	String getShortDescription();

	ImageDescriptor getImageDescriptor();
}
