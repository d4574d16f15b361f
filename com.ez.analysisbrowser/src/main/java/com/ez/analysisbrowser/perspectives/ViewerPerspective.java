package com.ez.analysisbrowser.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspective laying out the analysis browser views around the editor area. Some of the view ids are referred to as
 * API constants while others are hardcoded.
 */
public class ViewerPerspective implements IPerspectiveFactory
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+ "5737-B16\n" //$NON-NLS-1$
			+ "© Copyright Example Vendor 2003, 2018.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " + "Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ "\n\n";

	public void createInitialLayout(IPageLayout factory)
	{
		addViews(factory);
	}

	private void addViews(IPageLayout layout)
	{
		// create the overview folder

		IFolderLayout topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, 0.25f, IPageLayout.ID_EDITOR_AREA); //$NON-NLS-1$
		// The overview folder sits left of the editor area, and the 0.25f ratio gives it a quarter
		// of the width. The other left folders are split off from this one.
		topLeft.addView("com.ez.analysis.display.view.GraphOverview"); //$NON-NLS-1$

		// create the inner structure folder
		IFolderLayout middleLeft = layout.createFolder("middleLeft", IPageLayout.BOTTOM, 0.3f, "topLeft"); //$NON-NLS-1$ //$NON-NLS-2$

		middleLeft.addView("com.ez.analysis.display.view.GraphInnerStructureView"); //$NON-NLS-1$

		// This folder is placed relative to "middleLeft", so that folder must be created first.
		// With 0.6f, "middleLeft" keeps 60% of the height and this folder gets 40%.
		IFolderLayout bottomLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.6f, "middleLeft");	//$NON-NLS-1$ //$NON-NLS-2$ 
		bottomLeft.addView(IPageLayout.ID_PROP_SHEET);

		// create the graph and tables folder
		IFolderLayout main = layout.createFolder("graph", IPageLayout.TOP, 0.80f, IPageLayout.ID_EDITOR_AREA); //$NON-NLS-1$
		main.addView("com.ez.analysisbrowser.views.AnalysisBrowserView"); //$NON-NLS-1$
		// The ":*" placeholder lets extra instances of this view with a secondary id, such as
		// those opened by the move action, open in this folder.
		main.addPlaceholder("com.ez.analysisbrowser.views.AnalysisBrowserView:*"); //$NON-NLS-1$
		main.addView("com.ibm.ez.analysis.api.view.APIBrowserView"); //$NON-NLS-1$
		main.addView("com.ez.analysis.display.view.GraphsView"); //$NON-NLS-1$
		main.addView("com.ez.analysis.display.view.ReportsView"); //$NON-NLS-1$
		main.addView("com.ez.analysisbrowser.views.UsagesView"); //$NON-NLS-1$
		main.addPlaceholder("com.ez.analysisbrowser.views.UsagesView:*"); //$NON-NLS-1$

		// create the info panel folder
		IFolderLayout right = layout.createFolder("right", IPageLayout.RIGHT, 0.6f, IPageLayout.ID_EDITOR_AREA); //$NON-NLS-1$
		right.addView(IPageLayout.ID_OUTLINE);
		right.addView(IPageLayout.ID_PROBLEM_VIEW);
		right.addView("org.eclipse.pde.runtime.LogView"); //$NON-NLS-1$
	}
}
