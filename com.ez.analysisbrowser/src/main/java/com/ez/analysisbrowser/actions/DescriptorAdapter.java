/*
 * Adapts a workspace analysis type into an action descriptor for types that supply no descriptor
 * of their own. Its name comes from the type unless overridden, and its action is an ActionAdapter
 * built on first request and then reused. It keeps no state and contributes no menu items.
 */
package com.ez.analysisbrowser.actions;

import com.ez.analysisbrowser.internal.ActionAdapter;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;

import org.eclipse.jface.action.MenuManager;

/**
 * descriptor for the EZWorkspace analysis types.
 * 
 */
public class DescriptorAdapter extends AbstractActionDescriptor {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private EZAnalysisType analysisType = null;

	protected IAction action = null;
	private EZAnalysis an = null;
	/**
	 * Shadows the inherited name field; setName below writes only this one, and getName falls back
	 * to the analysis type's name while it is null.
	 */
	private String name = null;

	/**
	 * Only the type of the given analysis is kept.
	 */
	public DescriptorAdapter(EZAnalysis an) {
		analysisType = an.getType();
	}

	public DescriptorAdapter(EZAnalysisType at) {
		analysisType = at;
	}

	@Override
	public IAction getAction() {
		if (action == null) {
			action = new ActionAdapter(this, an);
		}
		return action;
	}

	@Override
	public void loadState(String stateHint) {
	}

	@Override
	public String persistState() {
		return null;
	}

	@Override
	public IActionContext getState() {
		return null;
	}

	@Override
	public boolean isEmbedded() {
		return false;
	}

	@Override
	public String getName() {
		return name == null ? analysisType.getName() : name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public EZAnalysisType getAnalysisType() {
		return analysisType;
	}

	@Override
	public void contributeContextMenu(MenuManager menuMgr,
			IActionContext context) {
	}
}
