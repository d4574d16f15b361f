/*
 * A selection that wraps one element of the graph model and counts as empty when that element is
 * null.
 */
package com.ez.internal.graphmodel;

import org.eclipse.jface.viewers.ISelection;

/**
 * Selection of an element of the graph model.
 */
public class EZSelection implements ISelection {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * The wrapped element is not exposed through this type, and isEmpty is its only use here.
	 */
	private Object element;

	public EZSelection(Object element) {
		this.element = element;
	}

	@Override
	public boolean isEmpty() {
		return element == null;
	}
}
