/*
 * Keeps the current selection of a view and tells every registered listener about each selection
 * set from code.
 */
package com.ez.internal.model;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Selection provider of a view whose selection is set from code; listeners are told of each new
 * selection.
 */
public class SelectionProvider implements ISelectionProvider {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * ListenerList does nothing when an already registered listener is added again.
	 */
	private ListenerList<ISelectionChangedListener> listeners = new ListenerList<ISelectionChangedListener>();
	/**
	 * Starting from EMPTY means getSelection returns a non-null value before the first set.
	 */
	private ISelection selection = StructuredSelection.EMPTY;

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	@Override
	public ISelection getSelection() {
		return selection;
	}

	@Override
	public void setSelection(ISelection selection) {
		// The field is stored before the listeners are called, so a listener that calls
		// getSelection sees the new value.
		this.selection = selection;
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		// Listeners are called even when the new selection equals the old one.
		for (ISelectionChangedListener l : listeners) {
			l.selectionChanged(event);
		}
	}
}
