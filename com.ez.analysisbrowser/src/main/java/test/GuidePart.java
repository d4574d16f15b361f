/*
 * Paints a fixed background ("guide") image at the top-left of the canvas and draws a second image
 * centred on it, shifted one pixel right and down. The preferred size is the guide image's size.
 * Both images must be set before the first paint or layout, because painting and size calculation
 * read their bounds. The highlight colour is created with the widget and disposed when the widget
 * is disposed.
 */
package test;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class GuidePart extends Canvas {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n" +
            "5737-B16\n" +
            "\u00a9 Copyright Acme Ltd. 2003, 2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
            "restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

    private Image guideImg;
    private Image image;
    /**
     * Created on this widget's display and disposed by the dispose listener added in the
     * constructor.
     */
    private Color drawc = new Color(getDisplay(), 250, 250, 0);

    public GuidePart(Composite parent, int style) {
        super(parent, style);
        // Children of the parent without their own background inherit the parent's background.
        parent.setBackgroundMode(SWT.INHERIT_DEFAULT);
        addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                GuidePart.this.paintControl(e);
            }
        });
        addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                drawc.dispose();

            }
        });
    }

    public Image getGuideImg() {
        return guideImg;
    }

    public void setGuideImg(Image guideImg) {
        this.guideImg = guideImg;
    }

    public Image getImage() {
        return image;
    }

    /**
     * redraw only queues a repaint, so callers may set the guide image afterwards, as long as they
     * do it before the event loop runs.
     */
    public void setImage(Image image) {
        this.image = image;
        redraw();
    }

    void paintControl(PaintEvent e) {
        GC gc = e.gc;
        // draw image
        Rectangle gb = guideImg.getBounds();
        gc.drawImage(guideImg, 0, 0);
        Rectangle r = image.getBounds();
        gc.setBackground(drawc);
        // Centres the overlay using integer division. For example, a 49x49 guide with a 16x16
        // image gives (49-16)/2+1 = 17 on each axis.
        gc.drawImage(image, (gb.width-r.width)/2 + 1, (gb.height-r.height)/2 + 1);
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        Rectangle gb = guideImg.getBounds();
        return new Point(gb.width, gb.height);
    }


}
