/*
 * Describes the List Files entry: it creates one ListFilesAction on first use and keeps it, shows
 * results in a FilesViewer without a state, and persists nothing. Its state is a copy of the
 * action's input context, and its context menu gets one item that shows the context's inputs in a
 * dialog.
 */
package com.ez.analysisbrowser.example;

import com.ez.analysisbrowser.actions.AbstractActionDescriptor;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IResultViewer;
import com.ez.analysisbrowser.internal.ActionAdapter;

import java.util.Collection;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Lists the files of the selected project, in the Usages view.
 */
public class ListFilesDescriptor extends AbstractActionDescriptor {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Created on the first getAction and reused after that, so getState reads the input of the
	 * same instance the manager ran.
	 */
	private ListFilesAction action;

	@Override
	public IAction getAction() {
		if (action == null) {
			action = new ListFilesAction();
		}
		return action;
	}

	@Override
	public IResultViewer getResultViewer() {
		// A null state makes the viewer display-only, with no selection handling and no Refresh
		// button.
		return new FilesViewer(null);
	}

	@Override
	public void loadState(String hint) {
	}

	@Override
	public String persistState() {
		// Nothing is persisted, which is why loadState has nothing to restore.
		return null;
	}

	/**
	 * @return the input context again, so that the listing can run in another view
	 */
	@Override
	public IActionContext getState() {
		// Null until the action exists and has received an input; MapContext copies the input's
		// data map, so changes to the returned state leave the input untouched.
		return action == null || action.input == null ? null : new MapContext(getId(), action.input.getData());
	}

	@Override
	public boolean isEmbedded() {
		return true;
	}

	/**
	 * Adds "Show Project Folder", which shows the folder of the context's project.
	 */
	@Override
	public void contributeContextMenu(MenuManager menuMgr, IActionContext context) {
		// Read once, when the menu is built; the menu action keeps this value, not the context.
		final Object inputs = context == null ? null : context.getData().get(ActionAdapter.ANALYSIS_TYPE_INPUTS);
		Action show = new Action("Show Project Folder") { //$NON-NLS-1$
			@Override
			public void run() {
				MessageDialog.openInformation(null, getName(), String.valueOf(inputs));
			}
		};
		// Disabled unless the inputs are a Collection, e.g. when the context is null.
		show.setEnabled(inputs instanceof Collection);
		menuMgr.add(show);
	}
}
