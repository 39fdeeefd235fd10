/*
 * Stand-in for ilog.views.chart.graphic.IlvImageDecoration (chart library, not available): an
 * image drawn in the plot, at the corner or side given by its anchor (SwingConstants values).
 */
package ilog.views.chart.graphic;

import ilog.views.chart.IlvChartDecoration;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class IlvImageDecoration extends IlvChartDecoration {
    private URL imageURL;
    private Image image;
    private int mode;
    private int anchor;

    public IlvImageDecoration(URL imageURL, int mode, int anchor) {
        setImageURL(imageURL);
        this.mode = mode;
        this.anchor = anchor;
    }

    public URL getImageURL() {
        return imageURL;
    }

    public void setImageURL(URL imageURL) {
        this.imageURL = imageURL;
        image = new ImageIcon(imageURL).getImage();
        repaint();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
        repaint();
    }

    /**
     * draw never reads mode, so the image is always drawn once, at its own size, placed by anchor
     * alone; in the library, the mode can also tile the image or scale it to the plot.
     */
    public void draw(Graphics g) {
        Rectangle plot = getChart().getChartArea().getPlotRect();
        int w = image.getWidth(null), h = image.getHeight(null);
        if (w <= 0 || h <= 0) {
            return;
        }
        int x = plot.x + (plot.width - w) / 2, y = plot.y + (plot.height - h) / 2;
        if (anchor == SwingConstants.NORTH_WEST || anchor == SwingConstants.WEST || anchor == SwingConstants.SOUTH_WEST) {
            x = plot.x;
        } else if (anchor == SwingConstants.NORTH_EAST || anchor == SwingConstants.EAST || anchor == SwingConstants.SOUTH_EAST) {
            x = plot.x + plot.width - w;
        }
        if (anchor == SwingConstants.NORTH_WEST || anchor == SwingConstants.NORTH || anchor == SwingConstants.NORTH_EAST) {
            y = plot.y;
        } else if (anchor == SwingConstants.SOUTH_WEST || anchor == SwingConstants.SOUTH || anchor == SwingConstants.SOUTH_EAST) {
            y = plot.y + plot.height - h;
        }
        g.drawImage(image, x, y, null);
    }
}
