package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.internal.Messages;
import com.ez.workspace.analysis.category.ICategory;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Labels the actions tree. Category images are cached in the shared registry under the category
 * id.
 */
class ActionsLabelProvider extends LabelProvider {
	
	public static final String COPYRIGHT =	"\n\nLicensed Materials - Property of Fabrikam"
		+ "\n5737-B16"
		+ "\n\u00a9 Copyright Fabrikam Ltd. 2003, 2016."
		+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
		+ "\nrestricted by GSA ADP Schedule Contract with Fabrikam Ltd.\n\n";

	private ImageRegistry registry;
	/**
	 * Size of the decorated icon in pixels.
	 */
	private static final Point size = new Point(16,16);
	
	public ActionsLabelProvider(ImageRegistry registry) {
		this.registry = registry;
	}
	
	/**
	 * Returns the label text for the given element: <br>
	 * If element is an <code>ICategory</code>, its name is returned. <br>
	 * Otherwise the localized label for unknown elements is returned.
	 * 
	 * @param elem the element
	 * @return the text
	 */
	public String getText(Object elem) {
		String label = elem.toString();
		if (elem instanceof ICategory) {
			label = ((ICategory)elem).getName();
		} else {
			label = Messages.getString(ActionsLabelProvider.class, "unknown.element.label");
		}
		return label;
	}
	
	/**
	 * Return the Image for the element.
	 * <br>If the element is an <code>ICategory</code> with an image descriptor, the category's image is returned,
	 * decorated with the settings overlay when the category has settings.
	 * <br>Otherwise null is returned.
	 * @param elem the element
	 * @return the image or null
	 * 
	 */
	public Image getImage(Object elem) {
		Image img = null;
		if (elem instanceof ICategory) {
			ImageDescriptor descriptor = ((ICategory)elem).getImageDescriptor();
			String eId = ((ICategory)elem).getId();
			boolean hasSettings = ((ICategory)elem).hasSettings();
			
			// No image when the category has no descriptor or no registry was given.
			if (descriptor != null && registry != null) {
				if (hasSettings)
					img = getDecoratedImage(registry, eId, descriptor);
				else
					img = getImage(registry, eId, descriptor);
			}
		}
		return img;
	}
	
	/**
	 * Registers the descriptor on first use. After that, the registry creates the image and owns
	 * it.
	 */
	private Image getImage(ImageRegistry registry, String eId, ImageDescriptor descriptor) {
		Image img = registry.get(eId);
		if (img == null) {
			registry.put(eId, descriptor);
			img = registry.get(eId);
		}
		return img;
	}
	
	/**
	 * The decoration is appended directly, e.g. "cat1" + "settings" gives "cat1settings".
	 */
	private String getDecoratedId(String baseId, String decoration) {
		if (decoration != null)
			return baseId + decoration;
		else
			return baseId;
	}
	
	private Image getDecoratedImage(ImageRegistry registry, String baseImageId, ImageDescriptor descriptor) {		
		ImageDescriptor overlay = null;
		//make sure the images exist in the registry
		Image baseImage = getImage(registry, baseImageId, descriptor);
		// The "SETTINGS" overlay must already be registered. DecorationOverlayIcon skips null
		// slots.
		overlay = registry.getDescriptor("SETTINGS");

		String decoratedImageId = getDecoratedId(baseImageId, "settings");
		if (registry.get(decoratedImageId) == null) {
			// The five slots are DecorationOverlayIcon's quadrants plus the underlay. Index 3 is
			// the bottom-right corner.
			ImageDescriptor[] descriptors = new ImageDescriptor[5];
	        descriptors[3] = overlay;
	        DecorationOverlayIcon decoratedImage = new DecorationOverlayIcon(baseImage, descriptors, size);
	        // Stored once under the decorated id, so later calls reuse it.
	        registry.put(decoratedImageId, decoratedImage);
		} 
        return registry.get(decoratedImageId);
	}
}
