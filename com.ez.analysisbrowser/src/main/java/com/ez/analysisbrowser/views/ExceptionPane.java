package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This  panel is used to display exceptions raised for an action.<br>
 * See {@link IActionDescriptor}
 */
public class ExceptionPane extends Composite {
	
	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Northwind Softworks\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"5737-B16\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"\u00a9 Copyright Northwind Softworks 2003, 2016.\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"restricted by GSA ADP Schedule Contract with Northwind Softworks.\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
	
	/**
	 * Constructor
	 * @param parent
	 * @param descriptor
	 * @param t
	 */
    public  ExceptionPane(Composite parent, IActionDescriptor descriptor, Throwable t) {
        super(parent, SWT.NONE);

        setLayout(new GridLayout());
        // A single left-aligned label fills the whole pane.
        Label l = new Label(this, SWT.LEFT);
        // Both descriptor and t are dereferenced here, so neither may be null. The message
        // combines the action name and the throwable's message.
        l.setText(Messages.getString(ExceptionPane.class, "exception.text", new String[] {descriptor.getName(), t.getMessage()})); //$NON-NLS-1$
        l.setLayoutData(new GridData(GridData.FILL_BOTH));
    }

}
