/*
 * Context that carries only an id and no data, for places that need a context but have nothing to
 * pass.
 */
package com.ez.analysisbrowser.actions;

import java.util.HashMap;
import java.util.Map;

public class NullContext extends AbstractActionContext {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private String id;

	/**
	 * @param id
	 */
	public NullContext(String id) {
		super();
		this.id = id;
	}

	/**
	 * @see com.ez.analysisbrowser.actions.IActionContext#getData()
	 */
	@Override
	public Map<String, Object> getData() {
		// A new empty map is returned on every call, so anything put into it is lost; an
		// ActionAdapter given this context neither accepts it nor runs.
		return new HashMap<String, Object>();
	}

	/**
	 * @see com.ez.analysisbrowser.actions.IActionContext#getId()
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @see com.ez.analysisbrowser.actions.IActionContext#getClone()
	 */
	@Override
	public IActionContext getClone() {
		// A clone is just a new context with the same id, since there is no data to copy.
		return new NullContext(id);
	}
}
