package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.internal.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This  panel is used to display information + error messages.
 */
public class ErrorPane extends Composite {
	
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
	 */
	public ErrorPane(Composite parent, IActionDescriptor descriptor) {
		this(parent, descriptor, null);
	}
	
    /**
     * Constructor
     * @param parent
     * @param descriptor the failed action descriptor
     * @param text the message to display; when null, a default message naming the action is used.
     *@precondition descriptor != null
     */
    public ErrorPane(Composite parent, IActionDescriptor descriptor, String text) {
        super(parent, SWT.NONE);
        
        // The descriptor is read only when text is null. It then supplies the action name for the
        // default message.
        String t = (text != null) ? text : Messages.getString(ErrorPane.class, "label.text", new String[] {descriptor.getName()}); //$NON-NLS-1$
        
        setLayout(new GridLayout());
        // A single centred label fills the whole pane.
        Label l = new Label(this, SWT.CENTER);
        l.setText(t);
        l.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

}
