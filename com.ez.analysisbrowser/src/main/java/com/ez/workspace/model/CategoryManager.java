package com.ez.workspace.model;

import com.ez.workspace.analysis.category.ICategory;
import com.ez.workspace.analysis.category.ICategoryEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The categories of the analyses tree, read from the "category" elements of the extension point
 * com.ez.analysis.descriptor, and the registered entries. The favourites category is always there.
 */
public class CategoryManager {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public static final String FAVOURITE_ID = "com.ez.category.favourite"; //$NON-NLS-1$
	public static final String FAVOURITE_NAME = "Favorites";

	private Map<String, Category> categories = new LinkedHashMap<String, Category>();
	private Map<String, CategoryEntry> entries = new LinkedHashMap<String, CategoryEntry>();
	/**
	 * Own category of each entry moved into the favourites.
	 */
	private Map<String, String> ownCategories = new HashMap<String, String>();

	CategoryManager() {
		categories.put(FAVOURITE_ID, new Category(FAVOURITE_ID, FAVOURITE_NAME));
		for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor("com.ez.analysis.descriptor")) { //$NON-NLS-1$
			if (c.getName().equals("category")) { //$NON-NLS-1$
				Category cat = new Category(c.getAttribute("id"), c.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
				cat.setCategory(c.getAttribute("parent")); //$NON-NLS-1$
				if (c.getAttribute("icon") != null) { //$NON-NLS-1$
					cat.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(c.getContributor().getName(), c.getAttribute("icon"))); //$NON-NLS-1$
				}
				categories.put(cat.getId(), cat);
			}
		}
	}

	public synchronized void register(CategoryEntry entry) {
		entries.put(entry.getId(), entry);
	}

	public synchronized ICategoryEntry getCategoryEntry(String id) {
		return entries.get(id);
	}

	public synchronized ICategory getCategory(String id) {
		return categories.get(id);
	}

	/**
	 * @return the categories, then the entries, directly under the category cid
	 */
	public synchronized Collection<ICategory> getEntries(String cid) {
		Collection<ICategory> children = new ArrayList<ICategory>();
		for (Category c : categories.values()) {
			if (cid.equals(c.getCategory())) {
				children.add(c);
			}
		}
		for (CategoryEntry e : entries.values()) {
			if (cid.equals(e.getCategory())) {
				children.add(e);
			}
		}
		return children;
	}

	/**
	 * @return the categories without a parent
	 */
	public synchronized Collection<ICategory> getTopCategories() {
		Collection<ICategory> top = new ArrayList<ICategory>();
		for (Category c : categories.values()) {
			if (c.getCategory() == null) {
				top.add(c);
			}
		}
		return top;
	}

	/**
	 * Moves the entry into the favourites category, or out of it back to its own category.
	 */
	public synchronized void switchCategory(CategoryEntry entry) {
		if (FAVOURITE_ID.equals(entry.getCategory())) {
			entry.setCategory(ownCategories.remove(entry.getId()));
		} else {
			ownCategories.put(entry.getId(), entry.getCategory());
			entry.setCategory(FAVOURITE_ID);
		}
	}
}
