/*
 * A tabbed-properties section that shows one read-only text line with the selected project
 * folder's path and how many entries it holds. setInput records the folder from the first element
 * of the selection, and refresh writes the text from it. createControls and then setInput must
 * have run before refresh, which uses both the text widget and the folder.
 */
package com.ez.analysisbrowser.example;

import java.io.File;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The Project tab of the browser's property page: the selected project folder and its entries.
 */
public class ProjectSection extends AbstractPropertySection {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private Text text;
	private File project;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);
		// The widget factory supplies the flat form composite and the text, so the section matches
		// the property page's look.
		text = getWidgetFactory().createText(getWidgetFactory().createFlatFormComposite(parent), "", 0); //$NON-NLS-1$
		text.setEditable(false);
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		// Attaching the left edge at 0% and the right at 100% stretches the text across the
		// composite's width.
		data.right = new FormAttachment(100, 0);
		text.setLayoutData(data);
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		// The selection must be structured with a File as its first element, or the casts fail.
		project = (File) ((IStructuredSelection) selection).getFirstElement();
	}

	@Override
	public void refresh() {
		// list returns null when the path is not a readable directory, and that is shown as 0
		// entries; e.g. a folder holding three files and one subfolder shows "(4 entries)".
		String[] entries = project.list();
		text.setText(project.getPath() + "  (" + (entries == null ? 0 : entries.length) + " entries)"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
