/*
 * Stand-in for ilog.views.chart.interactor.IlvChartZoomInteractor (chart library, not available):
 * drag a rectangle with the left button to zoom on it; dragged right to left it zooms out when
 * allowed. The y range follows the rectangle only when y zoom is allowed. doIt() applies the
 * window, in animation steps, as one adjusting change of the axes.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.event.ChartDrawEvent;
import ilog.views.chart.event.ChartDrawListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class IlvChartZoomInteractor extends IlvChartInteractor implements ChartDrawListener {
    private boolean zoomOutAllowed = true;
    private boolean yZoomAllowed = true;
    private boolean xorGhost = true;
    private Color ghostColor = Color.gray;
    private int animationStep;
    private Point start;
    private Rectangle ghost;
    private IlvDataWindow zoomedWindow;

    public IlvChartZoomInteractor() {
        super(0, InputEvent.BUTTON1_DOWN_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setZoomOutAllowed(boolean allowed) {
        zoomOutAllowed = allowed;
    }

    public boolean isZoomOutAllowed() {
        return zoomOutAllowed;
    }

    public void setYZoomAllowed(boolean allowed) {
        yZoomAllowed = allowed;
    }

    public boolean isYZoomAllowed() {
        return yZoomAllowed;
    }

    public void setXORGhost(boolean xor) {
        xorGhost = xor;
    }

    public void setGhostColor(Color color) {
        ghostColor = color;
    }

    public int getAnimationStep() {
        return animationStep;
    }

    public void setAnimationStep(int steps) {
        animationStep = steps;
    }

    /** The window chosen by the current gesture. */
    public IlvDataWindow getZoomedDataWindow() {
        return zoomedWindow;
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseEvent.BUTTON1) {
            start = e.getPoint();
            ghost = new Rectangle(start);
            startOperation(e);
            getChart().addChartDrawListener(this);
            e.consume();
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && isInOperation()) {
            IlvChart chart = getChart();
            chart.removeChartDrawListener(this);
            endOperation(e);
            chart.getChartArea().repaint();
            if (ghost.width > 2 && (ghost.height > 2 || !yZoomAllowed)) {
                boolean out = e.getX() < start.x;
                if (!out || zoomOutAllowed) {
                    zoomedWindow = computeWindow(out);
                    doIt();
                }
            }
            e.consume();
        }
    }

    public void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && isInOperation()) {
            ghost = new Rectangle(start);
            ghost.add(e.getPoint());
            getChart().getChartArea().repaint();
            e.consume();
        }
    }

    private IlvDataWindow computeWindow(boolean out) {
        IlvChart chart = getChart();
        IlvAxis x = chart.getXAxis(), y = getYAxis();
        IlvDataInterval xr = new IlvDataInterval(chart.toData(x, ghost.x), chart.toData(x, ghost.x + ghost.width));
        IlvDataInterval yr = yZoomAllowed ? new IlvDataInterval(chart.toData(y, ghost.y + ghost.height), chart.toData(y, ghost.y))
                : y.getVisibleRange();
        if (out) {
            xr = expand(x.getVisibleRange(), xr);
            if (yZoomAllowed) {
                yr = expand(y.getVisibleRange(), yr);
            }
        }
        return new IlvDataWindow(xr, yr);
    }

    /** The range that shows the visible range where the selected one is now. */
    private static IlvDataInterval expand(IlvDataInterval visible, IlvDataInterval selected) {
        double factor = visible.getLength() / selected.getLength();
        double min = selected.getMiddle() - (selected.getMiddle() - visible.min) * factor;
        return new IlvDataInterval(min, min + visible.getLength() * factor);
    }

    /** Applies the zoomed window. */
    protected void doIt() {
        IlvChart chart = getChart();
        IlvAxis x = chart.getXAxis(), y = getYAxis();
        IlvDataInterval x0 = x.getVisibleRange(), y0 = y.getVisibleRange();
        IlvDataWindow w = zoomedWindow;
        x.setAdjusting(true);
        try {
            for (int i = 1; i < animationStep; i++) {
                double f = (double) i / animationStep;
                x.setVisibleRange(x0.min + (w.xRange.min - x0.min) * f, x0.max + (w.xRange.max - x0.max) * f);
                y.setVisibleRange(y0.min + (w.yRange.min - y0.min) * f, y0.max + (w.yRange.max - y0.max) * f);
                chart.paintImmediately(0, 0, chart.getWidth(), chart.getHeight());
            }
            chart.zoom(w, Math.max(0, getYAxisIndex()));
        } finally {
            x.setAdjusting(false);
        }
    }

    public void beforeDraw(ChartDrawEvent event) {
    }

    public void afterDraw(ChartDrawEvent event) {
        Graphics g = event.getGraphics();
        if (ghost == null) {
            return;
        }
        if (xorGhost) {
            g.setXORMode(Color.white);
            g.setColor(ghostColor);
            g.drawRect(ghost.x, ghost.y, ghost.width, ghost.height);
            g.setPaintMode();
        } else {
            g.setColor(ghostColor);
            g.fillRect(ghost.x, ghost.y, ghost.width, ghost.height);
        }
    }
}
