/*
 * Keeps lists of action contexts per view, keyed by the view id joined with its optional secondary
 * id; addState appends to the list for a key, getState returns that list, and unregister drops it.
 */
package com.ez.analysisbrowser.internal;

import com.ez.analysisbrowser.actions.IActionContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleViewsManager {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private Map<String, List<IActionContext>> registry = Collections
			.synchronizedMap(new HashMap<String, List<IActionContext>>());

	public List<IActionContext> getState(String viewid, String secondaryId) {
		// Keys are plain concatenation: view "v" with secondary "2" maps to "v2", and a null
		// secondary id maps to just "v". The result is null when nothing was added for the key.
		String id = secondaryId == null ? viewid : viewid.concat(secondaryId);
		return registry.get(id);
	}

	public void addState(String viewid, String id, IActionContext state) {
		id = id == null ? viewid : viewid.concat(id);
		List<IActionContext> states = registry.get(id);
		if (states == null) {
			states = new ArrayList<IActionContext>();
			registry.put(id, states);
		}
		states.add(state);
	}

	public void unregister(String viewid, String secondaryID) {
		String id = secondaryID == null ? viewid : viewid.concat(secondaryID);
		registry.remove(id);
	}
}
