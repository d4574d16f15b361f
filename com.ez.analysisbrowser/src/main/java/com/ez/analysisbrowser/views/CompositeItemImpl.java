/*
 * A toolbar entry made of an icon, a text label and a delete button. Its widgets can be torn down
 * with hide and rebuilt with show, while the text, tooltip, image descriptor and selection state
 * stay in fields. A click on the item notifies the selection listeners. The delete button, or
 * space pressed on it, asks the closing listener to close this item, and each child's context menu
 * asks it to close the others. The text and image setters apply their change to live widgets,
 * recompute the cached width and call the updater; while the item is hidden they only store the
 * value.
 */
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class CompositeItemImpl implements ScrollableItem {

   public static final String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Northwind Softworks\n" + //$NON-NLS-1$ //$NON-NLS-2$
	"5737-B16\n" + //$NON-NLS-1$ //$NON-NLS-2$
	"\u00a9 Copyright Northwind Softworks 2003, 2019.\n" + //$NON-NLS-1$ //$NON-NLS-2$
	"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$ //$NON-NLS-2$
	"restricted by GSA ADP Schedule Contract with Northwind Softworks.\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
	
   
  /**
   * Registry keys for the delete button's two images: the first is shown while the pointer is over
   * the button or it has focus, the second otherwise.
   */
  private static final String DELETE_IMAGE_KEY =  "DELETE";  //$NON-NLS-1$  
  private static final String DELETE_DISABLED_IMAGE_KEY = "DELETE_DISABLED";  //$NON-NLS-1$ 
  
  /**
   * Identifier given by the creator and returned unchanged by getHandle; this class never compares
   * or changes it.
   */
  private int handle = 0;
  /**
   * Root widget; it is null before the first build and after hide, and every setter checks it to
   * tell whether live widgets exist.
   */
  private Composite item;
  private String text;
  private String tooltip;
  private ImageDescriptor imgDescriptor;
  /**
   * Image built from imgDescriptor for the icon label; this item owns it and disposes it when it
   * is replaced or when the root composite is disposed.
   */
  private Image img;
  /**
   * Cached preferred width of the root composite; it is 0 until setSelected, setText or
   * setImageDescriptor first measures it.
   */
  private int width = 0;
  private Composite parent;
  private boolean selected = false;
  private Updater updater;
  private Label iconLabel;
  private Label textLabel;
  private Button deleteButton;
  /**
   * Listeners notified on mouse-down over the item; they live outside the widgets, so they survive
   * hide and show.
   */
  List<SelectionListener> listeners = new ArrayList<SelectionListener>();
  private ClosingListener closingListener;
  private ImageRegistry imageRegistry;
  
  /**
   * The widgets are built right away, before any selection or closing listener can be registered.
   */
  public CompositeItemImpl(final ImageRegistry imageRegistry, int handle, Composite parent, String text, Updater updater) {
    this.text = text;
    this.parent = parent;
    this.handle = handle;
    this.selected = false;
    this.updater = updater;
    this.imageRegistry = imageRegistry; 
    materialize();
  }

  private void materialize() {
    // Builds the widget tree only when none is live, so calling show on a visible item does
    // nothing.
    if ((item == null) || item.isDisposed()) {
      item = new Composite(parent, 1);
      item.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
      
      // One listener shared by the context menus of the icon, text and delete button; it does
      // nothing while no closing listener is set.
      Listener closeOthers = new Listener() {
			public void handleEvent(Event event) {
				if (closingListener != null)
					closingListener.closeOthers();				
			}

		};
      
      
      // Three columns hold the icon, the text and the delete button side by side, 1 pixel apart,
      // with no margins.
      GridLayout gl = new GridLayout(3, false);
      gl.horizontalSpacing = 1;
      gl.verticalSpacing = 0;
      gl.marginBottom = 0;
      gl.marginTop = 0;
      gl.marginLeft = 0;
      gl.marginRight = 0;
      item.setLayout(gl);

      iconLabel = new Label(item, SWT.NONE);
      // Tooltip and text come from the fields, so a rebuilt item shows values that were set while
      // it was hidden.
      iconLabel.setToolTipText(tooltip);
      iconLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
     
      textLabel = new Label(item, SWT.NONE);
      textLabel.setText(text);
      textLabel.setToolTipText(tooltip);
      textLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
      textLabel.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
      
      
      Menu popupMenu = new Menu(iconLabel);
      MenuItem closeOthersItem = new MenuItem(popupMenu, SWT.NONE);
      closeOthersItem.setText(Messages.getString(CompositeItemImpl.class,"menu.item.text")); //$NON-NLS-1$
      closeOthersItem.addListener(SWT.Selection, closeOthers);
      iconLabel.setMenu(popupMenu);

      popupMenu = new Menu(textLabel);
      closeOthersItem = new MenuItem(popupMenu, SWT.NONE);
      closeOthersItem.setText(Messages.getString(CompositeItemImpl.class,"menu.item.text")); //$NON-NLS-1$
      closeOthersItem.addListener(SWT.Selection, closeOthers);
      textLabel.setMenu(popupMenu);      
      deleteButton = new Button(item, SWT.FLAT);
      deleteButton.setImage(imageRegistry.get(DELETE_DISABLED_IMAGE_KEY));
      deleteButton.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
      deleteButton.addMouseTrackListener(new MouseTrackAdapter() {
        @Override
        public void mouseExit(MouseEvent e) {
          deleteButton.setImage(imageRegistry.get(DELETE_DISABLED_IMAGE_KEY));
        }
        @Override
        public void mouseEnter(MouseEvent e) {
          deleteButton.setImage(imageRegistry.get(DELETE_IMAGE_KEY));
        }
      });
      deleteButton.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseUp(MouseEvent e) {
          // SWT numbers mouse buttons 1 for left, 2 for middle and 3 for right, so only a right
          // click leaves the item open.
          if (e.button < 3)
            closeItem();
        }
      });

      popupMenu = new Menu(deleteButton);
      closeOthersItem = new MenuItem(popupMenu, SWT.NONE);
      closeOthersItem.setText(Messages.getString(CompositeItemImpl.class,"menu.item.text")); //$NON-NLS-1$
      closeOthersItem.addListener(SWT.Selection, closeOthers);
      deleteButton.setMenu(popupMenu);      
      deleteButton.addKeyListener(new KeyListener() {
        public void keyPressed(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
          if (e.character == ' ') {
            closeItem();
          }
          // Left and right arrows hand focus from the delete button to its grandparent, the
          // composite this item was created in.
          if ((e.keyCode == SWT.ARROW_RIGHT) || (e.keyCode == SWT.ARROW_LEFT)) {
            deleteButton.getParent().getParent().forceFocus();
          }
        }
      });
      deleteButton.addFocusListener(new FocusListener() {
        public void focusLost(FocusEvent e) {
          deleteButton.setImage(imageRegistry.get(DELETE_DISABLED_IMAGE_KEY));
          // Losing focus also asks the toolbar to refresh, once the focus has moved: refreshing
          // rebuilds the items, which on GTK would drop the focus on its way to the toolbar.
          parent.getDisplay().asyncExec(new Runnable() {
            public void run() {
              if (!parent.isDisposed()) {
                updater.update();
              }
            }
          });
        }
        public void focusGained(FocusEvent e) {
          deleteButton.setImage(imageRegistry.get(DELETE_IMAGE_KEY));
        }
      });
      item.setToolTipText(tooltip);
      
      // The icon image is recreated on every build because the previous one was disposed along
      // with the old widgets.
      if (imgDescriptor != null) {
        img = imgDescriptor.createImage();
        iconLabel.setImage(img);
      }
      // Disposing the root also disposes the image made for this build, so hide does not keep it
      // alive.
      item.addDisposeListener(new DisposeListener() {
        public void widgetDisposed(DisposeEvent e) {
          if (img != null) {
            img.dispose();
          }
        }
      });
      // Precondition: parent must already have at least one Traverse listener. Its first one is
      // attached to the item so that traversal keys on the item reach the same handler.
      Listener traverseListener = parent.getListeners(SWT.Traverse)[0];
      if (traverseListener != null) {
        item.addListener(SWT.Traverse, traverseListener);
      }
      // Reapplies the stored selection colours and measures the width. When a re-shown item is
      // selected, the listeners are told again with this item as the event data. On the
      // constructor's first build the listener list is still empty.
      setSelected(selected);
      if (selected) {
        Event ev = new Event();
        ev.widget = item;
        ev.data = this;
        SelectionEvent event = new SelectionEvent(ev);
        
        for (SelectionListener l : listeners) {
          l.widgetSelected(event);
        }

      }
      // Mouse-down on the root, icon or text notifies every listener. Unlike the re-show event,
      // this event carries only the root widget and no data.
      MouseAdapter clickAdapter = new MouseAdapter() {
        
        @Override
        public void mouseDown(MouseEvent e) {
          Event ev = new Event();
          ev.widget = item;
          SelectionEvent event = new SelectionEvent(ev);
          for (SelectionListener l : listeners) {
            l.widgetSelected(event);
          }
        }
      };
      
      item.addMouseListener(clickAdapter);
      iconLabel.addMouseListener(clickAdapter);
      textLabel.addMouseListener(clickAdapter);
    }
  }

  /**
   * Closing is delegated, so with no closing listener set, the delete button and the space key do
   * nothing.
   */
  private void closeItem() {
    if (closingListener != null) {
      closingListener.closing();
    }
  }

  public void show() {
    materialize();
  }

  /**
   * Disposing the root also disposes its children and the icon image. Nulling item lets the next
   * show rebuild everything from the fields.
   */
  public void hide() {
    if ((item != null) && (!item.isDisposed())) {
      item.dispose();
      item = null;
    }
  }

  public void addSelectionListener(SelectionListener listener) {
    listeners.add(listener);
    
  }

  public void setFocus() {
    if ((item != null) && !item.isDisposed()) {
      item.setFocus();
    }
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * The flag is stored first, so it also takes effect on the next build if the item is hidden now.
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
    if ((item != null) && (!item.isDisposed())) {
      if (selected) {
        item.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
        iconLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
        textLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
        deleteButton.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
        textLabel.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
        
        deleteButton.setVisible(true);
      } else {
        // Null restores the platform default colours; the delete button is hidden, so it appears
        // only on the selected item.
        item.setBackground(null);
        iconLabel.setBackground(null);
        textLabel.setBackground(null);
        textLabel.setForeground(null);
        deleteButton.setBackground(null);
        deleteButton.setVisible(false);
      }
      // Measured after the colour and visibility change and cached for getWidth; the updater is
      // not called here.
      width = item.computeSize(SWT.DEFAULT, SWT.DEFAULT).x; 
    }
  }

  public int getHandle() {
    return handle;
  }

  public void setImageDescriptor(ImageDescriptor id) {
    imgDescriptor = id;
    if ((item != null) && (!item.isDisposed())) {
      // The old image is disposed before the next is created; a null descriptor leaves the icon
      // empty.
      if (img != null) {
        img.dispose();
        img = null;
      }
      if (imgDescriptor != null) {
        img = imgDescriptor.createImage();
      }
      iconLabel.setImage(img);
      width = item.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
      // A new icon can change the width, so the owner is asked to refresh; while hidden, only the
      // descriptor is stored, for the next show.
      updater.update();
    }
   
  }

  public void setText(String text) {
    this.text = text;
    if ((item != null) && (!item.isDisposed())) {
      textLabel.setText(text);
      width = item.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
      // The same refresh follows a text change, since the label width drives the item width.
      updater.update();
    }
    
  }

  public String getText() {
    return text;
  }

  /**
   * A tooltip change leaves the width unchanged, so no measuring or updater call follows.
   */
  public void setTooltip(String tooltip) {
    this.tooltip = tooltip;
    if ((item != null) && (!item.isDisposed())) {
      item.setToolTipText(tooltip);
      iconLabel.setToolTipText(tooltip);
      textLabel.setToolTipText(tooltip);
    }
  }

  /**
   * Returns the last measured width, which stays as it was after hide.
   */
  public int getWidth() {
    return width;
  }

  /**
   * Receives closing from the delete button and closeOthers from the context menus; it replaces
   * any earlier listener.
   */
  public void setClosingListener(ClosingListener closingListener) {
    this.closingListener = closingListener;
  } 
  
}
