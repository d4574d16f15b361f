/*
 * An action context holding only an id and a state hint; getClone returns a new context with the
 * same two values.
 */
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IActionContext;

import java.util.HashMap;
import java.util.Map;

class PersistentContext extends AbstractActionContext {

  private final String stateHint;
  private final String id;

  /**
   * Constructor
   * 
   * @param id the context id
   * @param stateHint
   */
  public PersistentContext(String id, String stateHint) {
    this.id = id;
    this.stateHint = stateHint;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public Map<String, Object> getData() {
    // A fresh map is built on each call, holding just the hint under the persistent-hint key, so
    // changes a caller makes never reach this context.
    Map<String, Object> data = new HashMap<String, Object>();
    data.put(IActionContext.PERSISTENT_HINT_KEY, stateHint);
    return data;
  }

  @Override
  public IActionContext getClone() {
    return new PersistentContext(id, stateHint);
  }
}
