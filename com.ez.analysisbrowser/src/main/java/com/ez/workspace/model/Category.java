/*
 * A node of the analyses tree, made of an id, a name, an optional parent category id and an
 * optional icon, with no settings.
 */
package com.ez.workspace.model;

import com.ez.workspace.analysis.category.ICategory;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A category of the analyses tree.
 */
public class Category implements ICategory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private String id;
	private String name;
	/**
	 * The parent category's id. A null value makes this a top category in
	 * CategoryManager.getTopCategories.
	 */
	private String category;
	private ImageDescriptor imageDescriptor;

	/**
	 * Starts with no parent and no icon, so it counts as a top category until setCategory is
	 * called.
	 */
	public Category(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getCategory() {
		return category;
	}

	/**
	 * CategoryManager.switchCategory uses this to move an entry into the favourites and back.
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * May be null, as for a category whose extension element declared no icon.
	 */
	@Override
	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}

	public void setImageDescriptor(ImageDescriptor imageDescriptor) {
		this.imageDescriptor = imageDescriptor;
	}

	/**
	 * Nothing a category or an entry holds gives it settings.
	 */
	@Override
	public boolean hasSettings() {
		return false;
	}
}
