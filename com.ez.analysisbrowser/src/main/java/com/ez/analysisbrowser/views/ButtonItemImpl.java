/*
 * A toggle button item whose SWT widget can be destroyed by hide and rebuilt by show. Its state is
 * kept in fields and reapplied on each rebuild: text, tooltip, image descriptor, selection and
 * listeners. Setters change the fields and, only while the widget exists, the widget as well.
 * Changes to text or image recompute the cached width and notify the updater.
 */
package com.ez.analysisbrowser.views;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ButtonItemImpl implements ScrollableItem {

	public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Fabrikam"
            + "\n5737-B16"
            + "\n\u00a9 Copyright Fabrikam Ltd. 2003, 2016."
            + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
            + "\nrestricted by GSA ADP Schedule Contract with Fabrikam Ltd.\n\n";
    
    /**
     * The identity returned by getHandle. It is set once in the constructor.
     */
    private int handle = 0;
	private Button item;
	private String text;
	private String tooltip;
	private ImageDescriptor imgDescriptor;
	/**
	 * The image owned by this item. It is created from imgDescriptor and disposed when the widget
	 * is disposed or the descriptor is replaced.
	 */
	private Image img;
	/**
	 * The cached preferred width. It keeps its last value after hide.
	 */
	private int width = 0;
	private Composite parent;
	private boolean selected = false;
	private Updater updater;
	
	/**
	 * Kept so that every rebuilt button gets the same listeners again. The first entry copies the
	 * toggle state into selected.
	 */
	List<SelectionListener> listeners = new ArrayList<SelectionListener>();
	
	public ButtonItemImpl(int handle, Composite parent, String text, Updater updater) {
		super();
		this.text = text;
		this.parent = parent;
		this.handle = handle;
		this.selected = false;
		this.updater = updater;
		listeners.add(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				selected = ((Button)e.widget).getSelection();
			}
		});
		
		materialize();
	}
	
	private void materialize() {
		// A rebuild happens only when there is no live widget, so repeated show calls do nothing.
		if (item == null || item.isDisposed()) {
			item = new Button(parent, SWT.TOGGLE | SWT.FLAT);
			item.setText(text);
			item.setToolTipText(tooltip);
			if (imgDescriptor != null) {
				// A fresh image is made on each rebuild, and the dispose listener below releases
				// it.
				img = imgDescriptor.createImage();
				item.setImage(img);
			}
			item.addDisposeListener(new DisposeListener() {
			
				public void widgetDisposed(DisposeEvent e) {
					if (img != null)
						img.dispose();
				}
			});
			
			width = item.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			// Restores the remembered toggle state. Setting it from code fires no selection event,
			// so the listeners are not told.
			item.setSelection(selected);
			for (SelectionListener l : listeners)
				item.addSelectionListener(l);
		}
	}

	@Override
	public void show() {
		materialize();
	}
	
	@Override
	public void hide() {
		if (item != null && !item.isDisposed()) {
			for (SelectionListener l : listeners)
				item.removeSelectionListener(l);
			
			item.dispose();
			// Clearing the reference makes the next materialize build a new button.
			item = null;
		}
	}
	@Override
	public void addSelectionListener(SelectionListener listener) {
		// The listener is stored even while hidden, so it is attached on the next show.
		listeners.add(listener);
		if (item != null && !item.isDisposed())
			item.addSelectionListener(listener);
	}
	
	@Override
	public void setFocus() {
		if (item != null && !item.isDisposed())
			item.setFocus();
	}
	@Override
	public boolean isSelected() {
		return selected;
	}
	@Override
	public void setSelected(boolean selected) {
		if (item != null && !item.isDisposed())
			if (item.getSelection() != selected)
				item.setSelection(selected);
		// the issue here.for buttons is that we also need to keep the 
		// state of the item that is not materialized, so we need to
		// keep it in memory - because we can not trigger the 
		// widgetSelection event to keep it in sync
		this.selected = selected;
	}
	
	@Override
	public int getHandle() {
		return this.handle;
	}

	@Override
	public void setImageDescriptor(ImageDescriptor id) {
		this.imgDescriptor = id;
		if (item != null && !item.isDisposed()) {
			if (img != null) {
				img.dispose();
				img = null;
			}
			if (imgDescriptor != null)
				img = imgDescriptor.createImage();
			
			// When the widget is hidden, neither the width nor the updater changes until the next
			// materialize.
			item.setImage(img);
			width = item.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			updater.update();
		}
	}

	@Override
	public void setText(String text) {
		this.text = text;
		if (item != null && !item.isDisposed()) {
			item.setText(text);
			width = item.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			updater.update();
		}
	}
	
	@Override
	public String getText() {
		return this.text;
	}

	@Override
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
		if (item != null && !item.isDisposed())
			item.setToolTipText(tooltip);
	}
	
	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public void setClosingListener(ClosingListener closingListener) {
		// nothing
		
	}

}
