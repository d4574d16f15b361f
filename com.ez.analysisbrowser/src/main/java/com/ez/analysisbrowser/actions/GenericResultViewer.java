/*
 * Fallback result view that shows only a name: create adds a child composite to the parent with a
 * single-column grid and one horizontally filling label holding that name, and ignores the action
 * and the manager.
 */
package com.ez.analysisbrowser.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Generic result viewer.
 * 
 *
 */
public class GenericResultViewer implements IResultViewer {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private String name;
	
	public GenericResultViewer(String name) {
		this.name = name;
	}
	

	@Override
	public Composite create(Composite parent, IAction action, IActionManager mgr) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(new GridLayout());
		Label l = new Label(c, SWT.NONE);
		l.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The name must be non-null here, because SWT's Label.setText rejects null.
		l.setText(name);
		return c;
	}
}
