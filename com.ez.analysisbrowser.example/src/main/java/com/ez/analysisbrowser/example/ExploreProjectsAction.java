/*
 * A FilesAction over the root folder given at construction that lists its visible subfolders. It
 * runs in any context because getFolder ignores the input context.
 */
package com.ez.analysisbrowser.example;

import com.ez.analysisbrowser.actions.IActionContext;

import java.io.File;

/**
 * Lists the project folders under the projects folder.
 */
public class ExploreProjectsAction extends FilesAction {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * The folder whose subfolders are listed, fixed for this action's lifetime.
	 */
	private File root;

	public ExploreProjectsAction(File root) {
		this.root = root;
	}

	/**
	 * Exploring projects needs no input.
	 */
	@Override
	public boolean canHandle(IActionContext context) {
		return true;
	}

	@Override
	protected File getFolder() {
		return root;
	}

	@Override
	protected boolean accept(File file) {
		// Plain files and hidden folders are skipped, so only visible directories count as
		// projects; e.g. a root holding alpha/, beta/, .git/ and notes.txt lists alpha and beta.
		return file.isDirectory() && !file.isHidden();
	}
}
