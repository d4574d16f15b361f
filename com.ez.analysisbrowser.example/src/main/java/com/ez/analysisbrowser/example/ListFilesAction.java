/*
 * A FilesAction that lists the regular files directly inside the first input folder of its
 * context. canHandle admits only contexts whose inputs form a nonempty collection of existing
 * directories.
 */
package com.ez.analysisbrowser.example;

import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.internal.ActionAdapter;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Lists the files of the selected project; it fails when the project folder is gone.
 */
public class ListFilesAction extends FilesAction {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	@Override
	public boolean canHandle(IActionContext context) {
		// A null context, or an inputs value that is missing or not a Collection, makes canHandle
		// return false.
		Object inputs = context == null ? null : context.getData().get(ActionAdapter.ANALYSIS_TYPE_INPUTS);
		return inputs instanceof Collection && new ExistingDirectoryFilter().checkAnalysisAvailability((Collection) inputs);
	}

	@Override
	protected File getFolder() {
		// Only the first input is used, so setInputContext must have received a context whose
		// inputs are a List with a File first.
		return (File) ((List) input.getData().get(ActionAdapter.ANALYSIS_TYPE_INPUTS)).get(0);
	}

	@Override
	protected boolean accept(File file) {
		return file.isFile();
	}
}
