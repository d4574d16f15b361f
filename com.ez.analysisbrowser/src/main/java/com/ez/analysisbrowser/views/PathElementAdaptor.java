/*
 * One breadcrumb step: an action descriptor with a parent link fixed at construction and a next
 * link that starts null. A new element therefore ends the path until setNext is called.
 */
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.IActionDescriptor;

class PathElementAdaptor implements IPathElement {

  private IPathElement parent;
  
  private IActionDescriptor ad;
  
  public PathElementAdaptor(IPathElement parent, IActionDescriptor ad) {
    this.parent = parent;
    this.ad = ad;
  }

  private IPathElement next= null;
  
  @Override
  public IPathElement next() {
    return next;
  }
  @Override
  public IPathElement getParent() {
    return parent;
  }

  @Override
  public IActionDescriptor getActionDescriptor() {
    return ad;
  }

  @Override
  public void setNext(IPathElement next) {
    this.next = next;
  }
  
}
