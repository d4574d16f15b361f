package com.ez.analysisbrowser.actions;

import java.util.Map;

/**
 * Shared data context.
 * 
 *
 */
public interface IActionContext {
	/**
	 * These are keys for entries in the map returned by getData.
	 */
	String PERSISTENT_HINT_KEY = "IActionContext.persistent.hint.key";
	String RESTORED_KEY = "IActionContext.restored.key";
	String ACTION_PATH_KEY = "IActionContext.actions.path";
	/**
	 * return context state.
	 * 
	 * @return context state.
	 */
	Map<String, Object> getData();
	
	String getId();
	
	IActionContext getClone();
}
