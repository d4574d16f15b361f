package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.IActionDescriptor;

/**
 * Action descriptor together with previous element in bread-crumbs' path
 */
public interface IPathElement {

  /**
   * @return previous element in path
   */
  public IPathElement getParent();

  /**
   * @return next element in path
   */
  public IPathElement next();

  /**
   * Set next path element
   * @param next
   */
  public void setNext(IPathElement next);
  
  /**
   * @return the action descriptor of this element
   */
  public IActionDescriptor getActionDescriptor();

}
