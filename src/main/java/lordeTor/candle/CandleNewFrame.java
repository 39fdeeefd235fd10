/*
 * Builds one shared candle-chart view and hands it out inside either a plain JFrame or a
 * StyledFrame. The private constructor starts the renderer log and wires the shared ControlPanel's
 * buttons and period combo boxes to the static ControlInterface, which CandlePanel supplies and
 * which is initialised with candleInsidePanel. Each frame getter puts bgPanel in its content pane,
 * then setFrame fills it with the control panel's top strip and the chart panel. The remaining
 * public methods pass language, visibility and refresh settings on to the config frame,
 * ControlPanel or UpdateCandle.
 */
package lordeTor.candle;

import hk.com.symevel.histnews.typeimple.HistRecordRes;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lordeTor.StyledFrame;
import lordeTor.candle.cfgpanel.CandleConfigFrame;
import lordeTor.candle.control.ControlPanel;
import lordeTor.candle.control.UpdateCandle;
import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.graph.ControlInterface;
import lordeTor.candle.graph.RENDERER;
import lordeTor.candle.graph.core.CandlePanel;

public class CandleNewFrame {

	private CandleConfigFrame configFrame;
	private ControlPanel controlPanel;

	/**
	 * Assigned in jbInit. The listeners read it only when an event fires, so it is already set by
	 * then. It is static so other code can reach it through getControlInterface without the
	 * instance.
	 */
	public static ControlInterface ctrInf;

	/**
	 * volatile so the unlocked first check in getInstance sees an instance that is fully built
	 * when another thread publishes it.
	 */
	private static volatile CandleNewFrame candleNewFrame = null;

	/**
	 * -1 means no interday period is set; isIterdayPeriod treats any value of zero or more as set.
	 */
	private int iterdayPeriod = -1;
	
	private JPanel bgPanel;
	
	private StyledFrame styledFrame = null;
	private JFrame jFrame = null;
	
	private JPanel candleInsidePanel;


	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each building one.
	 */
	public final static CandleNewFrame getInstance() {
		if (candleNewFrame == null) {
			synchronized (CandleNewFrame.class) {
				if ( candleNewFrame == null ) {
					candleNewFrame = new CandleNewFrame();
				}
			}
		}
		return candleNewFrame;
	}

	/**
	 * Only forwards the code to the shared ControlPanel; for example MainTest asks for "1" after
	 * showing its frame.
	 */
	public void request(String sctyCode) {

		ControlPanel.getInstance()
		.requestHistory(sctyCode);
	}

	/**
	 * Exceptions from jbInit are printed and thrown on, so getInstance keeps no half-built
	 * instance and a later call builds it again.
	 */
	private CandleNewFrame() {
		try {
			RENDERER.startupILog();
			jbInit();
		} catch (Exception e) {
			e.printStackTrace(System.out);
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Built lazily on the first call; later calls return the same frame without adding bgPanel
	 * again.
	 */
	public StyledFrame getStyledFrame() {
		if (styledFrame == null) {
			styledFrame = new StyledFrame();
			styledFrame.getContentPane().add(bgPanel);
			setFrame();
		}
		return styledFrame;
	}
	
	public JFrame getJFrame() {
		// Off the event dispatch thread this blocks until the EDT has built the frame. An
		// exception from invokeAndWait is printed, and null can then be returned.
		if (SwingUtilities.isEventDispatchThread()) {
			if (jFrame == null) {
				jFrame = new JFrame();
				jFrame.getContentPane().setLayout(new BorderLayout());
				jFrame.getContentPane().add(bgPanel, BorderLayout.CENTER);
				setFrame();
			} 
		} else {
			// frame must be built on the event dispatch thread
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// Re-enters on the EDT, where the first branch builds the frame. The
						// calling thread then reads jFrame after invokeAndWait returns.
						getJFrame();
					}
				});
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		return jFrame;
	}
	
	/**
	 * The JFrame takes precedence: if it exists, its visibility is reported even when a
	 * StyledFrame also exists.
	 */
	public boolean isFrameVisible() {
		if (jFrame != null) {
			return jFrame.isVisible();
		}
		if (styledFrame != null) {
			return styledFrame.isVisible();
		}
		return false;
	}

	public void updateCandle(HistRecordRes historyResponse) {
	}

	/**
	 * Positions from the screen size: on a 1920x1080 screen the frame lands at x = (1920 - 140) /
	 * 2 = 890, y = (1080 - 125) / 2 = 477. configFrame is created in jbInit, so it is present
	 * here.
	 */
	public void showConfig() {
		configFrame.setSize(280, 400);
		configFrame.setLocation(
				(int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 140) / 2,
				(int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 125) / 2);
		configFrame.setVisible(true);

	}

	/**
	 * The default -1 gives false; after setIterdayPeriod(0) this returns true.
	 */
	public boolean isIterdayPeriod() {
		if (iterdayPeriod >= 0) return true;
		return false;
	}
	
	public void setIterdayPeriod(int period) {
		this.iterdayPeriod = period;
	}

	/**
	 * The listeners are registered before ctrInf is assigned. This works because they read it only
	 * on a mouse release or item change, after the constructor has finished.
	 */
	private void jbInit() throws Exception {
		controlPanel = ControlPanel.getInstance();
		controlPanel.btnFitPage.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
					ctrInf.setFitAction();
			}
		});

		controlPanel.btnPrevPage.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
					ctrInf.setForwardAction();
			}
		});

		controlPanel.btnBackPage.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
					ctrInf.setBackwardAction();
			}
		});

		controlPanel.btnConfig.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
					showConfig();
			}
		});

		controlPanel.comboBoxFuturePeriod.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// A combo box fires DESELECTED for the old item and SELECTED for the new one;
				// filtering on SELECTED runs the refresh once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					controlPanel.interdayRefresh();
				}
			}
		});

		controlPanel.comboBoxMinPeriod.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// The minute combo changes the chart only while the frequency is MINUTE;
					// otherwise its selection is kept but has no effect here.
					if (controlPanel.getFrequency() == StockDataSource.MINUTE) {
						controlPanel.setIsChgCode(false);
						ctrInf.setStockDataSourcePeriod(StockDataSource.MINUTE, controlPanel.getMinute());
					}
				}
			}
		});

		bgPanel = new JPanel();
		bgPanel.setLayout(new BorderLayout());

		configFrame = new CandleConfigFrame();

		candleInsidePanel = new JPanel();
		// candleInsidePanel must exist before init, which is given it as the chart's container.
		ctrInf = CandlePanel.getInstance();
		ctrInf.init(candleInsidePanel);
		// Runs last so the settings are applied to a chart interface that is already initialised.
		configFrame.updateSetting();
	}

	/**
	 * Fills bgPanel with the control strip at the top and the chart in the centre. Both frame
	 * getters call this right after placing bgPanel in their content pane.
	 */
	private void setFrame() {
		if (jFrame == null) {
			bgPanel.add(controlPanel.getTopPanel(true), BorderLayout.NORTH);
		} else {
			bgPanel.add(controlPanel.getTopPanel(true), BorderLayout.NORTH);
		}
		bgPanel.add(candleInsidePanel, BorderLayout.CENTER);
	}
	
	public static ControlInterface getControlInterface() {
		return ctrInf;
	}
	
	/**
	 * Sends the quote code "-3" with -1 for each numeric argument; the ControlInterface
	 * implementation decides how the chart shows this.
	 */
	public void setInvalid() {
		System.out.println("[CANDLE_NEW_FRAME]invalid.");
		ctrInf.loadQuote("-3", -1, -1, -1);
	}

	public void updateSetting() {
		configFrame.updateSetting();
	}

	/**
	 * The language switch goes to both the config frame and the control panel so that their labels
	 * change together.
	 */
	public void setChinese() {
		configFrame.setChinese();
		controlPanel.setChinese();
	}

	public void setEnglish() {
		configFrame.setEnglish();
		controlPanel.setEnglish();
	}

	public void setStockChartVisible(boolean isVisible) {
		controlPanel.setStockChartVisible(isVisible);
	}
	
	public void setFutureMinChartVisible(boolean isVisible) {
		controlPanel.setFutureMinChartVisible(isVisible);
	}
	
	public void setStockMinChartVisible(boolean isVisible) {
		controlPanel.setStockMinChartVisible(isVisible);
	}

	/**
	 * Refresh timing and auto-refresh are held by the UpdateCandle singleton, not by this frame;
	 * MainTest passes 60000 and 15000.
	 */
	public void setUpdateTime(long check, long sleepTime) {
		UpdateCandle.getInstance().setUpdateTime(check, sleepTime);
	}

	public void setAutoRefresh(boolean isAutoRefresh) {
		UpdateCandle.getInstance().setAutoRefresh(isAutoRefresh);
	}
	
	public void setCurrentTime(String inTime) {
		UpdateCandle.getInstance().setCurrentTime(inTime);
	}
	
}
