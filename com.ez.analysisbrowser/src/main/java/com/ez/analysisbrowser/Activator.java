/*
 * Starts and stops the plug-in, keeps its single shared instance, and at start reads every
 * "analysis" element contributed to the com.ez.analysis.descriptor extension point into a
 * CategoryEntry that is registered with the workspace category manager. Each entry records the
 * bundle that contributed it, so its icon and descriptor class are resolved from that bundle
 * rather than this one. It also holds the one MultipleViewsManager handed out by getMVManager.
 */
package com.ez.analysisbrowser;

import com.ez.analysisbrowser.internal.MultipleViewsManager;
import com.ez.workspace.model.CategoryEntry;
import com.ez.workspace.model.CategoryManager;
import com.ez.workspace.model.EZWorkspace;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public static final String PLUGIN_ID = "com.ez.analysisbrowser";

	private static Activator plugin;

	private MultipleViewsManager mvManager = new MultipleViewsManager();

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// plugin is assigned before loadDescriptors runs, so getDefault() is already non-null
		// while entries are being registered.
		plugin = this;
		loadDescriptors();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext
	 * )
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault() returns null from here on, just as
		// it does before start.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * @return the mvManager
	 */
	public MultipleViewsManager getMVManager() {
		return mvManager;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path
	 * 
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	public CategoryManager getCategoryManager() {
		return EZWorkspace.getInstance().getCategoryManager();
	}

	private void loadDescriptors() {
		// Returns the elements under the extension point whatever their names; only those named
		// "analysis" are parsed below, and the rest are skipped.
		IConfigurationElement[] configs = Platform.getExtensionRegistry().getConfigurationElementsFor("com.ez.analysis.descriptor");
		CategoryManager cm = EZWorkspace.getInstance().getCategoryManager();
		if (configs != null) {
			for (IConfigurationElement c : configs) {
				if (c.getName().equals("analysis")) {
					CategoryEntry ce = parseAnalysis(c);
					cm.register(ce);
				}
			}
		}
	}

	private CategoryEntry parseAnalysis(IConfigurationElement conf) {
		// The contributor name identifies the bundle that declared the element. The icon path is
		// resolved inside that bundle. The name is also stored with setBundle, because
		// DescriptorFactory loads a descriptor class by name from the bundle an entry reports.
		String contribId = conf.getContributor().getName();
		CategoryEntry ce = new CategoryEntry(conf.getAttribute("id"), conf.getAttribute("name"));

		String iconPath = conf.getAttribute("icon");
		// An element without an icon attribute leaves the entry with no image descriptor.
		if (iconPath != null) {
			ce.setImageDescriptor(imageDescriptorFromPlugin(contribId, iconPath));
		}
		ce.setCategory(conf.getAttribute("category"));
		ce.setDescriptor(conf.getAttribute("descriptor"));
		ce.setBundle(contribId);
		ce.setViewId(conf.getAttribute("viewID"));
		return ce;
	}
}
