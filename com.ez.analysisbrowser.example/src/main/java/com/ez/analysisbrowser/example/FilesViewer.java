/*
 * Builds the SWT result pane for a FilesAction: a single-selection list of file names filled from
 * the action's current files. When a descriptor state is supplied, selecting a row builds a
 * MapContext for that file and makes it the manager's current context. A Refresh button reruns the
 * action in place and refills the list when the run finishes. Without a state the list only
 * displays.
 */
package com.ez.analysisbrowser.example;

import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionManager;
import com.ez.analysisbrowser.actions.IFinishedListener;
import com.ez.analysisbrowser.actions.IResultViewer;
import com.ez.analysisbrowser.internal.ActionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the files of a {@link FilesAction}. With a descriptor state, the list is of projects:
 * selecting one makes it the browser's current context, and Refresh lists them again in place.
 */
public class FilesViewer implements IResultViewer {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Null for a plain listing; otherwise the descriptor's state, into which select writes the
	 * chosen project's context.
	 */
	private IActionContext state;

	public FilesViewer(IActionContext state) {
		this.state = state;
	}

	@Override
	public Composite create(Composite parent, IAction action, final IActionManager mgr) {
		// The action must be a FilesAction, or the cast fails.
		final FilesAction files = (FilesAction) action;
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(new GridLayout());
		final org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(c, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		list.setLayoutData(new GridData(GridData.FILL_BOTH));
		fill(list, files);
		if (state != null) {
			list.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// getFiles is read when the event fires rather than captured earlier, because
					// a refresh replaces the action's list.
					select(files.getFiles(), list.getSelectionIndex(), mgr);
				}
			});
			Button refresh = new Button(c, SWT.PUSH);
			refresh.setText("Refresh"); //$NON-NLS-1$
			refresh.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The action runs again in this tab, and the listener below refills the list
					// when the run ends.
					mgr.runInPlace(files, new IFinishedListener() {
						@Override
						public void finished(boolean canceled, Throwable t) {
							// asyncExec moves the refill onto the display thread whichever thread
							// calls finished; the dispose check covers a pane closed while the run
							// was going.
							list.getDisplay().asyncExec(new Runnable() {
								@Override
								public void run() {
									if (!list.isDisposed()) {
										fill(list, files);
									}
								}
							});
						}
					});
				}
			});
		}
		return c;
	}

	private void fill(org.eclipse.swt.widgets.List list, FilesAction files) {
		// Clearing first makes a refill replace the shown names instead of appending to them.
		list.removeAll();
		for (File f : files.getFiles()) {
			list.add(f.getName());
		}
	}

	/**
	 * The context of the selected project: its folder as input, the listed projects and the
	 * selection for the Properties view.
	 */
	private void select(List<File> projects, int index, IActionManager mgr) {
		Map<String, Object> data = new HashMap<String, Object>();
		List<File> inputs = new ArrayList<File>();
		// The selected folder becomes the only input, in the list form that
		// ListFilesAction.canHandle and getFolder read.
		inputs.add(projects.get(index));
		data.put(ActionAdapter.ANALYSIS_TYPE_INPUTS, inputs);
		data.put("projects", projects); //$NON-NLS-1$
		data.put("selection", new StructuredSelection(projects.get(index))); //$NON-NLS-1$
		// The new context shares the state's id; MapContext copies data, so later changes to this
		// map do not reach the context.
		MapContext context = new MapContext(state.getId(), data);
		// Keeps the latest selected context inside the state, so the descriptor's state carries
		// it.
		state.getData().put("selectedContext", context); //$NON-NLS-1$
		mgr.setCurrentContext(context);
	}
}
