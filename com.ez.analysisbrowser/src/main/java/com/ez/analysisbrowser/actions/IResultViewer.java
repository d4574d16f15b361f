package com.ez.analysisbrowser.actions;

import org.eclipse.swt.widgets.Composite;

/**
 * Interface that defines a result viewer.
 * 
 *
 */
public interface IResultViewer {
	/**
	 * Creates the result controls under parent and returns the top-level composite.
	 */
	public Composite create(Composite parent, IAction action, IActionManager mgr);
}
