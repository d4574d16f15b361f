/*
 * Extends the toolbar item type with handle, selection, show and hide, focus and width operations.
 */
package com.ez.analysisbrowser.views;

interface ScrollableItem extends ScrollableToolbar.Item {
  
  public int getHandle();
  public void setSelected(boolean selected);
  public void show();
  public void hide();

  public void setFocus();

  public boolean isSelected();

  public int getWidth();

}
