/*
 * Extends the workbench filtered tree with a favourite push button placed beside the filter field.
 * The superclass constructor builds the controls: createFilterControls widens this tree's grid to
 * two columns and adds the button, and createControl then makes the tree area span both columns.
 * The button starts disabled and is published on its parent under FAVOURITE_BTN. Pressing it
 * passes the first selected category entry to the plug-in's category manager and refreshes the
 * viewer. The button images are static, shared by every instance and released together with the
 * display.
 */
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.Activator;
import com.ez.workspace.model.CategoryEntry;
import com.ez.workspace.model.CategoryManager;

import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;

/**
 * This class will create the visual structure of the filter button and actions
 * tree.
 * 
 * @see FilteredTree
 */
public class ActionsFilteredTree extends FilteredTree {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Fabrikam"
			+ "\n5737-B16"
			+ "\n\u00a9 Copyright Fabrikam Ltd. 2003, 2024."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with Fabrikam Ltd.\n\n";

	protected static final String FAVOURITE_BTN = "favourite.btn";
	protected static final Image fImage = Activator.getImageDescriptor("icons/favourite.png").createImage();
	protected static final Image frImage = Activator.getImageDescriptor("icons/favourite-remove.png").createImage();
	/**
	 * pressedImage is a gray copy of fImage. Display.getCurrent() returns null off the UI thread,
	 * so this class must first be loaded on the UI thread.
	 */
	protected static final Image pressedImage = new Image(Display.getCurrent(), fImage, SWT.IMAGE_GRAY);

	static {
		// The images are shared by every instance, so they are disposed with the display, not with
		// one tree.
		Display.getCurrent().disposeExec(new Runnable() {
			@Override
			public void run() {
				if (fImage != null && !fImage.isDisposed()) {
					fImage.dispose();
				}
				if (frImage != null && !frImage.isDisposed()) {
					frImage.dispose();
				}
				if (pressedImage != null && !pressedImage.isDisposed()) {
					pressedImage.dispose();
				}
			}
		});
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            - the parent composite: <code>AnalysisBrowserView</code>.
	 * @param treeStyle
	 *            - the SWT's flags.
	 * @param filter
	 *            - the filter
	 * @param useNewLook
	 *            - non-deprecated usage - true
	 */
	public ActionsFilteredTree(Composite parent, int treeStyle, PatternFilter filter, boolean useNewLook) {
		super(parent, treeStyle, filter, useNewLook);
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredTree#createControl(org.eclipse.swt.widgets.Composite,
	 *      int)
	 */
	@Override
	protected void createControl(Composite parent, int treeStyle) {
		super.createControl(parent, treeStyle);

		GridData treeCompositeGD = (GridData) treeComposite.getLayoutData();
		// The grid has two columns, with the filter controls and the favourite button in the first
		// row, so the tree below must span both columns to take the full width.
		treeCompositeGD.horizontalSpan = 2;
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredTree#createFilterControls(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Composite createFilterControls(Composite parent) {
		Composite fctrl = super.createFilterControls(parent);

		Composite p = fctrl.getParent();

		// The cast assumes this tree's own layout is a GridLayout. Adding the button to p and
		// raising the column count to two places the button beside the filter controls.
		GridLayout upLayout = (GridLayout) getLayout();
		upLayout.numColumns = 2;

		final Button fButton = new Button(p, SWT.PUSH);
		fButton.setText("");
		fButton.setImage(fImage);

		// The button starts disabled and nothing here enables it. Code that enables it finds the
		// button through the FAVOURITE_BTN data key stored below.
		fButton.setEnabled(false);
		fButton.addSelectionListener(new SelectionAdapter() {

			/**
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The gray image is set on every press and is not restored here.
				fButton.setImage(pressedImage);
				TreeSelection sel = (TreeSelection) getViewer().getSelection();
				if (!sel.isEmpty()) {
					// Only the first selected element is used. The casts assume the viewer holds a
					// TreeSelection of CategoryEntry objects; any other element type throws
					// ClassCastException.
					CategoryEntry catSel = (CategoryEntry) sel.getFirstElement();
					CategoryManager cm = Activator.getDefault().getCategoryManager();
					cm.switchCategory(catSel);
					// The refresh lets the tree show the result of switchCategory.
					getViewer().refresh();
				}
				super.widgetSelected(e);
			}
		});
		p.setData(FAVOURITE_BTN, fButton);

		return fctrl;
	}

}
