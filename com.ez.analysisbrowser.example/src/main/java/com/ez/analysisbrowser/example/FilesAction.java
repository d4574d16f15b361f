package com.ez.analysisbrowser.example;

import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An action that lists files, one progress step per file; {@link FilesViewer} shows them.
 */
public abstract class FilesAction implements IAction {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Pause after each step, so that the progress of these small listings can be followed.
	 */
	private static final long STEP_MILLIS = 150;

	protected IActionContext input;
	private volatile List<File> files = new ArrayList<File>();

	@Override
	public void setInputContext(IActionContext context) {
		this.input = context;
	}

	@Override
	public IActionContext getOutputContext() {
		return null;
	}

	public List<File> getFiles() {
		return files;
	}

	/**
	 * @return the folder whose files are listed
	 */
	protected abstract File getFolder();

	/**
	 * @return whether a file of the folder is listed
	 */
	protected abstract boolean accept(File file);

	/**
	 * Lists the files at once.
	 */
	void list() {
		files = listFolder();
	}

	@Override
	public void execute(IProgressMonitor monitor) {
		List<File> all = listFolder();
		List<File> listed = new ArrayList<File>();
		monitor.beginTask("Listing " + getFolder().getName(), all.size()); //$NON-NLS-1$
		for (File f : all) {
			if (monitor.isCanceled()) {
				return;
			}
			monitor.subTask(f.getName());
			listed.add(f);
			monitor.worked(1);
			try {
				Thread.sleep(STEP_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
		files = listed;
		monitor.done();
	}

	private List<File> listFolder() {
		File folder = getFolder();
		File[] all = folder.listFiles();
		if (all == null) {
			throw new IllegalStateException(folder + " is not a folder"); //$NON-NLS-1$
		}
		Arrays.sort(all);
		List<File> accepted = new ArrayList<File>();
		for (File f : all) {
			if (accept(f)) {
				accepted.add(f);
			}
		}
		return accepted;
	}
}
