/*
 * Base descriptor that keeps id, name, category and icon set through setters, with defaults for
 * everything else: no context menu, no analysis type, not a save-state candidate, and a lazily
 * made GenericResultViewer that shows the name.
 */
package com.ez.analysisbrowser.actions;

import com.ez.workspace.analysis.EZAnalysisType;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;

public abstract class AbstractActionDescriptor implements IActionDescriptor {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	protected GenericResultViewer rv = null;

	protected String id;
	protected String name;
	protected String category;
	protected ImageDescriptor imageDescriptor;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * The short description and the documentation both fall back to the plain name.
	 */
	@Override
	public String getShortDescription() {
		return name;
	}

	public String getDocumentation() {
		return name;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}

	@Override
	public IResultViewer getResultViewer() {
		// The viewer is built from getName() on the first call and then cached, so renaming the
		// descriptor afterwards does not change the text it shows; subclasses that override
		// getName decide that text.
		if (rv == null) {
			rv = new GenericResultViewer(getName());
		}
		return rv;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageDescriptor(ImageDescriptor imageDescriptor) {
		this.imageDescriptor = imageDescriptor;
	}

	@Override
	public void contributeContextMenu(MenuManager menuMgr, IActionContext context) {
		// DO NOTHING
	}

	public boolean isSaveStateCandidate() {
		return false;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String getCategoryId() {
		return category;
	}

	public void cancel() {
	}

	/**
	 * @see com.ez.analysisbrowser.actions.IActionDescriptor#getAnalysisType()
	 */
	@Override
	public EZAnalysisType getAnalysisType() {
		return null;
	}
	
	@Override
	public void dispose() {}
}
