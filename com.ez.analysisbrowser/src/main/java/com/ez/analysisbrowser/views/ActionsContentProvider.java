package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.Activator;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.internal.DescriptorFactory;
import com.ez.workspace.analysis.category.ICategory;
import com.ez.workspace.analysis.category.ICategoryEntry;
import com.ez.workspace.model.CategoryManager;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Content provider for handling the analysis tree
 * 
 */
class ActionsContentProvider implements ITreeContentProvider {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+ "5737-B16\n" //$NON-NLS-1$
			+ "© Copyright Example Vendor 2003, 2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " + "Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ "\n\n";
	private static final Logger L = LoggerFactory.getLogger(ActionsContentProvider.class);

	private CategoryManager cm = Activator.getDefault().getCategoryManager();

	/**
	 * This is null until contextChanged is called, and it is passed to the actions as is.
	 */
	IActionContext context = null;

	/** {@inheritDoc} */
	@Override
	public Object[] getChildren(Object elem) {

		// Non-category elements return null rather than an empty array.
		Object[] rez = null;
		if (elem instanceof ICategory) {
			String cid = ((ICategory) elem).getId();
			Collection<ICategory> elems = cm.getEntries(cid);
			rez = filterElems(elems, context);
		}
		return rez;
	}

	/** {@inheritDoc} */
	@Override
	public Object getParent(Object elem) {
		ICategory parent = null;
		if (elem instanceof ICategory) {
			parent = cm.getCategory(((ICategory) elem).getCategory());
		}
		return parent;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasChildren(Object elem) {
		if (elem instanceof ICategory) {
			String cid = ((ICategory) elem).getId();
			Collection<ICategory> elems = cm.getEntries(cid);
			// This runs the full recursive filter, at the same cost as getChildren.
			Object[] filtered = filterElems(elems, context);
			if (filtered != null && filtered.length > 0)
				return true;
		}
		return false;
	}

	/**
	 * Retrieve all the direct children for the next level
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Object[] getElements(Object elem) {
		// the "root" input stands for the top categories of the tree
		Object[] rez = null;
		// elem must be non-null. The string "root" stands for the top categories.
		if (elem.equals("root")) {
			Collection<ICategory> all = cm.getTopCategories();
			// With no top categories, the tree shows a single "noActions" string. It is not an
			// ICategory, so it has no children.
			if (all != null)
				rez = filterElems(all, context);
			else
				rez = new String[] { "noActions" };
		} else if (elem instanceof ICategory) {
			String cid = ((ICategory) elem).getId();
			Collection<ICategory> elems = cm.getEntries(cid);
			if (elems != null)
				rez = filterElems(elems, context);
			else
				rez = new Object[0];

		} else
			rez = new Object[0];
		return rez;
	}

	/** {@inheritDoc} */
	@Override
	public void dispose() {
		// do nothing
	}

	/** {@inheritDoc} */
	@Override
	public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
		// do nothing
	}

	/**
	 * @param context
	 *            the context used to filter the categories
	 */
	public void contextChanged(IActionContext context) {
		this.context = context;
	}

	/**
	 * Checks whether the category, or any of its entries recursively, can handle the context
	 * 
	 * @param cat
	 * @param context
	 * @return true if the category can handle the context
	 */
	private boolean canHandle(ICategory cat, IActionContext context) {
		boolean ret = false;

		// Entries are leaves checked through their action. Other categories are shown if any
		// nested entry can handle the context.
		if (cat instanceof ICategoryEntry) { // if the category is of type entry then we can use an {@code IActionDescriptor}

			IActionDescriptor actionDescriptor = DescriptorFactory.getActionDescriptor((ICategoryEntry) cat);
			// An entry without a descriptor is logged and hidden.
			if (actionDescriptor == null) {
				L.error("can't get a descriptor for {}", cat.getName());
				return false;
			}
			IAction action = actionDescriptor.getAction();
			// An entry whose descriptor has no action is hidden.
			if (action != null) {
				ret = action.canHandle(context);
			}
		} else { // look into the relation of registered category entries with the target {@link ICategory}
			Collection<ICategory> ents = cm.getEntries(cat.getId());
			if (ents != null) {
				for (ICategory cc : ents) {
					// The search stops at the first nested category that can handle the context.
					if (canHandle(cc, context)) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * @param cats
	 * @param context
	 * @return the categories that can handle the context
	 */
	private Object[] filterElems(Collection<ICategory> cats, IActionContext context) {
		// Null or empty input gives an empty array.
		if (cats == null || cats.isEmpty())
			return new Object[0];
		ArrayList<ICategory> filtered = new ArrayList<ICategory>();
		for (ICategory cat : cats) {
			if (canHandle(cat, context)) {
				filtered.add(cat);
			}
		}
		// Categories keep their input order.
		return filtered.toArray();
	}

}
