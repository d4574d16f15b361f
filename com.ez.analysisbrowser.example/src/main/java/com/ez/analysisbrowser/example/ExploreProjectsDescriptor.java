package com.ez.analysisbrowser.example;

import com.ez.analysisbrowser.actions.AbstractActionDescriptor;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IResultViewer;

import java.io.File;
import java.util.HashMap;

/**
 * The start analysis of the browser: the project folders under the folder named by the system
 * property {@value #PROJECTS_PROPERTY}, by default the user's home. Its state hint is that folder.
 */
public class ExploreProjectsDescriptor extends AbstractActionDescriptor {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public static final String PROJECTS_PROPERTY = "com.ez.example.projects"; //$NON-NLS-1$

	private File root = new File(System.getProperty(PROJECTS_PROPERTY, System.getProperty("user.home"))); //$NON-NLS-1$
	private ExploreProjectsAction action;
	private IActionContext state;

	@Override
	public IAction getAction() {
		if (action == null) {
			action = new ExploreProjectsAction(root);
		}
		return action;
	}

	@Override
	public IResultViewer getResultViewer() {
		return new FilesViewer(getState());
	}

	/**
	 * Lists the projects of the folder in the hint at once.
	 */
	@Override
	public void loadState(String hint) {
		root = new File(hint);
		action = new ExploreProjectsAction(root);
		action.list();
	}

	@Override
	public String persistState() {
		return root.getPath();
	}

	/**
	 * @return the state hint and, once a project is selected, its context under "selectedContext"
	 */
	@Override
	public IActionContext getState() {
		if (state == null) {
			state = new MapContext(getId(), new HashMap<String, Object>());
		}
		state.getData().put(IActionContext.PERSISTENT_HINT_KEY, persistState());
		return state;
	}

	@Override
	public boolean isEmbedded() {
		return true;
	}

	@Override
	public boolean isSaveStateCandidate() {
		return true;
	}
}
