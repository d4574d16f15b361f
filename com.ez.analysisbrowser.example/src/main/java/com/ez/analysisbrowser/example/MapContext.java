/*
 * An action context that holds an id and its own HashMap of data; getData returns that same map
 * every time, so entries put through it last as long as the context.
 */
package com.ez.analysisbrowser.example;

import com.ez.analysisbrowser.actions.AbstractActionContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A context whose data map is kept, so that what is put into it stays.
 */
public class MapContext extends AbstractActionContext {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private String id;
	private Map<String, Object> data;

	public MapContext(String id, Map<String, Object> data) {
		this.id = id;
		// Copies the given map, so later changes to the caller's map do not show here and changes
		// here do not show in the caller's; a null map throws.
		this.data = new HashMap<String, Object>(data);
	}

	@Override
	public Map<String, Object> getData() {
		return data;
	}

	@Override
	public String getId() {
		return id;
	}
}
