/*
 * An entry of the analyses tree for one contributed analysis. It adds the descriptor class name,
 * the contributing bundle and the view id to the fields of a category, and finds its analysis type
 * in the workspace by its own id.
 */
package com.ez.workspace.model;

import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.category.ICategoryEntry;

/**
 * The entry of one contributed analysis.
 */
public class CategoryEntry extends Category implements ICategoryEntry {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * The descriptor's class name, or null when the analysis declares none.
	 */
	private String descriptor;
	private String bundle;
	/**
	 * The id of the view the analysis opens in, or null when none is set.
	 */
	private String viewId;

	public CategoryEntry(String id, String name) {
		super(id, name);
	}

	@Override
	public String getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	public String getBundle() {
		return bundle;
	}

	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

	@Override
	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	@Override
	public EZAnalysisType getAnalysisType() {
		// Looked up again on every call rather than stored, and null when the workspace has no
		// analysis of this id, as with List Files.
		return EZWorkspace.getInstance().getAnalysisById(getId());
	}
}
