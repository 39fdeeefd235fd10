/*
 * Stand-in for ilog.views.chart.IlvLegend (chart library, not available): one entry (symbol and
 * text) per item of the chart's renderers, read each time it paints.
 */
package ilog.views.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Lays out one entry per legend item of the chart's visible renderers, left to right, starting a
 * new row when an entry would pass the right edge. It draws a filled symbol when the style has a
 * fill paint and a horizontal line otherwise. In this stub the title, anti-aliasing, interactive,
 * movable, follow-resize and floating-direction settings are only stored and never change size or
 * painting. The preferred size always assumes a single row.
 */
public class IlvLegend extends JComponent {
    private IlvChart chart;
    private boolean paintingBackground = true;
    private boolean movable = true;
    private Dimension symbolSize = new Dimension(12, 10);
    private static final int GAP = 12;

    public IlvLegend() {
    }

    public IlvChart getChart() {
        return chart;
    }

    void setChart(IlvChart chart) {
        this.chart = chart;
    }

    public boolean isPaintingBackground() {
        return paintingBackground;
    }

    public void setPaintingBackground(boolean paintingBackground) {
        this.paintingBackground = paintingBackground;
    }

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public Dimension getSymbolSize() {
        return symbolSize;
    }

    public void setSymbolSize(Dimension symbolSize) {
        this.symbolSize = symbolSize;
    }

    /** The entries: text and style. */
    public List<Object[]> getItems() {
        List<Object[]> items = new ArrayList<Object[]>();
        if (chart != null) {
            for (IlvChartRenderer r : chart.getRenderers()) {
                if (r.isVisible()) {
                    items.addAll(r.getLegendItems());
                }
            }
        }
        return items;
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        FontMetrics fm = getFontMetrics(getFont());
        int width = 0;
        for (Object[] item : getItems()) {
            width += symbolSize.width + symbolTextSpacing + fm.stringWidth(String.valueOf(item[0])) + GAP;
        }
        Insets in = getInsets();
        return new Dimension(width + in.left + in.right + GAP, Math.max(fm.getHeight(), symbolSize.height) + 4 + in.top + in.bottom);
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (paintingBackground && isOpaque()) {
                g2.setColor(getBackground());
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
            g2.setFont(getFont());
            FontMetrics fm = g2.getFontMetrics();
            Insets in = getInsets();
            int rowHeight = Math.max(fm.getHeight(), symbolSize.height) + 4;
            int x = in.left + GAP, y = in.top;
            for (Object[] item : getItems()) {
                String text = String.valueOf(item[0]);
                int w = symbolSize.width + symbolTextSpacing + fm.stringWidth(text);
                if (x + w > getWidth() && x > in.left + GAP) {
                    x = in.left + GAP;
                    y += rowHeight;
                }
                Rectangle symbol = new Rectangle(x, y + (rowHeight - symbolSize.height) / 2, symbolSize.width, symbolSize.height);
                IlvStyle style = (IlvStyle) item[1];
                if (style.getFillPaint() != null) {
                    style.renderShape(g2, symbol);
                } else {
                    style.draw(g2, new java.awt.geom.Line2D.Double(symbol.x, symbol.getCenterY(), symbol.getMaxX(), symbol.getCenterY()));
                }
                g2.setColor(getForeground());
                g2.drawString(text, x + symbolSize.width + symbolTextSpacing, y + (rowHeight + fm.getAscent() - fm.getDescent()) / 2);
                x += w + GAP;
            }
        } finally {
            g2.dispose();
        }
    }

    private boolean antiAliasing;
    private boolean antiAliasingText;
    private String title;
    private int symbolTextSpacing = 4;
    private boolean interactive;
    private boolean followChartResize = true;
    private int floatingLayoutDirection;

    public boolean isAntiAliasing() {
        return antiAliasing;
    }

    public void setAntiAliasing(boolean antiAliasing) {
        this.antiAliasing = antiAliasing;
    }

    public boolean isAntiAliasingText() {
        return antiAliasingText;
    }

    public void setAntiAliasingText(boolean antiAliasingText) {
        this.antiAliasingText = antiAliasingText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSymbolTextSpacing() {
        return symbolTextSpacing;
    }

    public void setSymbolTextSpacing(int symbolTextSpacing) {
        this.symbolTextSpacing = symbolTextSpacing;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isFollowChartResize() {
        return followChartResize;
    }

    public void setFollowChartResize(boolean followChartResize) {
        this.followChartResize = followChartResize;
    }

    public int getFloatingLayoutDirection() {
        return floatingLayoutDirection;
    }

    public void setFloatingLayoutDirection(int floatingLayoutDirection) {
        this.floatingLayoutDirection = floatingLayoutDirection;
    }
}
