package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import java.util.ArrayList;

/**
 * Ordered chain of the action descriptors opened in a view
 */
public class ActionPath {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+ "5737-B16\n" //$NON-NLS-1$
			+ "© Copyright Example Vendor 2003, 2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " + "Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ "\n\n";
	/**
	 * Each element is linked to its predecessor through its constructor and to its successor
	 * through setNext, so the list order matches the link order.
	 */
	ArrayList<IPathElement> path = new ArrayList<IPathElement>();

	/**
	 * @param ad
	 */
	public void add(IActionDescriptor ad) {
		// The first element gets a null predecessor.
		IPathElement last = path.size() == 0 ? null : path.get(path.size() - 1);
		IPathElement toAdd = new PathElementAdaptor(last, ad);
		if (last != null) {
			last.setNext(toAdd);
		}
		path.add(toAdd);
	}

	/**
	 * @return the last element, or null if the path is empty
	 */
	public IPathElement getLast() {
		return path.size() == 0 ? null : path.get(path.size() - 1);
	}

	/**
	 * @return the first element, or null if the path is empty
	 */
	public IPathElement getRoot() {
		return path.size() == 0 ? null : path.get(0);
	}
}
