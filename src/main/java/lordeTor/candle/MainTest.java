/*
 * Starts the candle chart against a socket agent and wires the chart's data requests to it. The
 * constructor connects LoginAgentHandler, then registers three bridges. Agent replies are passed
 * into the ControlInterface. The chart's history and agent-message requests are checked and sent
 * through the handler. Picking a future loads its minute chart. The constructor then sets refresh
 * timing, visibility and language and shows the StyledFrame. main builds this once through
 * getIntance, then also opens the plain JFrame view and requests code "1".
 */
package lordeTor.candle;

import hk.com.symevel.chart.dto.minChart.access.AccessStockMinChart;
import hk.com.symevel.chart.dto.minChart.access.StockMinChartMessage;
import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.typeimple.HistRecordReq;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.login.Message;
import hk.com.symevel.socketagent.AgentMessage;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

import lordeTor.candle.control.HKIndexCode;
import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.datasource.histrecord.HistRecordReader;
import lordeTor.candle.graph.ControlInterface;
import lordeTor.candle.graph.FutureSelectedListener;
import lordeTor.candle.testpart.InputBoxFrm;
import lordeTor.candle.testpart.LoginAgentHandler;

public class MainTest {
	/**
	 * Set by the first getIntance call and returned by later calls.
	 */
	private static MainTest mainTest = null;

	private MainTest() {
		final LoginAgentHandler loginAgentHandler = LoginAgentHandler.getInstance();

		// The host comes from the agent.host system property, falling back to a fixed default; the
		// port is 9000.
		loginAgentHandler.connect(System.getProperty("agent.host", "203.0.113.108"), 9000, "", 2);
		// getInstance builds the frame and assigns the static ControlInterface, so
		// getControlInterface on the next line returns the chart set up there.
		final CandleNewFrame candleFrame = CandleNewFrame.getInstance();
		final ControlInterface cnf = CandleNewFrame.getControlInterface();
		loginAgentHandler.setDataReceiveListence(new LoginAgentHandler.DataReceiveListener() {
			public void receive(Message msg) {
				// details must hold a HistRecordRes, otherwise the cast throws ClassCastException
				// inside the listener.
				HistRecordRes h = (HistRecordRes) msg.details;
				System.out.println(" ************************** ");
				System.out.println("MainTest -- receive()");
				HistRaw[] hr = h.getHistRaws();
				// A null raw array only skips the count in the log; the response is still passed
				// to the chart.
				if (hr != null) {
					System.out.println(hr.length);
				}
				cnf.updateHistRecordRes(h);
			}

			public void receiveAgentMessage(Message msg) {
				AgentMessage agentMessage = (AgentMessage) msg.details;
				// Other content types in an agent message are ignored.
				if (agentMessage.getContent() instanceof StockMinChartMessage) {
					StockMinChartMessage smcm = (StockMinChartMessage) agentMessage.getContent();
					for (AccessStockMinChart asmc : smcm.getAccessModeList()) {
						System.out.println(" ************************** ");
						System.out.println("MainTest -- receiveAgentMessage() " + asmc.getStockCode() + " " + asmc.getPeriod());
						HistRaw[] raw = asmc.getHistRecordRes().getHistRaws();
						if (raw != null) {
							System.out.println(raw.length);
						}
						// A positive date adds one log line; both branches pass the same response
						// to the chart.
						if (asmc.getDate() > 0) {
							System.out.println("asmc.getDate()>0:" +asmc.getDate());
							cnf.updateHistRecordRes(asmc.getHistRecordRes());
						} else {
							cnf.updateHistRecordRes(asmc.getHistRecordRes());
						}
					}
				}
			}
		});

		cnf.addHistRecordReaderListener(new HistRecordReader.RequestListener() {
			public boolean request(String symbol, int monthPeriodIdx, boolean isInterDay) {
				System.out.println("MainTest -- cnf request(" + symbol + "," + monthPeriodIdx + "," + isInterDay + ")");
				// Index codes skip the range check. Other symbols that parse as integers must lie
				// in 1..99999, so "123456" returns false without sending. Non-numeric symbols fall
				// through the catch and are still requested.
				if (!HKIndexCode.isCode(symbol)) {
					try {
						int code = Integer.parseInt(symbol);
						if (code <= 0 || code > 99999) {
							System.out.println("MainTest -- code <= 0 || code > 99999");
							return false;
						}
					} catch (Exception ex) {
						// continue
					}
				}
				System.out.println("MainTest -- request() code in range");
				try {
					HistRecordReq historyReq = new HistRecordReq();
					// Interday requests carry the month period index narrowed to a byte, plus the
					// interday access mode; other requests send only the symbol.
					if (isInterDay) {
						historyReq.reqCompanyHistory(symbol, (byte) monthPeriodIdx);
						historyReq.setAccessMode(HistRecordRes.ACCESS_MODE_INTERDAY);
						loginAgentHandler.send(historyReq);
					} else {
						historyReq.reqCompanyHistory(symbol);
						loginAgentHandler.send(historyReq);
					}
				} catch (Exception e) {
					e.printStackTrace(System.out);
					return false;
				}
				System.out.println("MainTest -- END request()");
				return true;
			}

			public boolean requestAgentMessage(String symbol, int period, int monthIndex, long date) {
				System.out.println("MainTest -- requestAgentMessage(" + symbol + "," + period + "," + monthIndex
						+ "," + date + ")");
				// Uses the same symbol check as request, so for example "0" or "100000" is
				// rejected. All four values are then handed to reqMessage.
				if (!HKIndexCode.isCode(symbol)) {
					try {
						int code = Integer.parseInt(symbol);
						if (code <= 0 || code > 99999) {
							return false;
						}
					} catch (Exception ex) {
						// continue
					}
				}
				try {
					loginAgentHandler.reqMessage(symbol, period, monthIndex, date);
				} catch (Exception e) {
					e.printStackTrace(System.out);
					return false;
				}
				return true;
			}
		});

		
		cnf.addFutureSelectedListener(new FutureSelectedListener() {
			public void futureSelected(String symbol, int monthPeriodIdx) {
				System.out.println("MainTest -- MainTest() futureSelected(" + symbol + "," + monthPeriodIdx + ")");
				// Loads the selected future at MINUTE frequency, with 1 as the last argument.
				cnf.loadQuote(symbol, monthPeriodIdx, StockDataSource.MINUTE, 1);
			}
		});

		candleFrame.setUpdateTime(60000, 15000);
		candleFrame.setAutoRefresh(true);
		// Position and size are set before setVisible(true), so the frame first appears at (0, 30)
		// with a size of 1024x768.
		candleFrame.getStyledFrame().setLocation(0, 30);
		candleFrame.getStyledFrame().setSize(1024, 768);
		candleFrame.setFutureMinChartVisible(true);
		candleFrame.setStockMinChartVisible(true);
		candleFrame.setChinese();
		candleFrame.getStyledFrame().setVisible(true);
	}

	public static MainTest getIntance() {
		// Lazy creation. The constructor connects and shows the styled frame, so the first call
		// carries those side effects.
		if (mainTest == null) {
			mainTest = new MainTest();
		}
		return mainTest;
	}

	public static void main(String[] s) {
		MainTest mainTest = MainTest.getIntance();
		// The constructor has already shown the StyledFrame by this point; showJFrame then builds
		// the JFrame view as well.
		mainTest.showJFrame();
	}

	public void showStyledFrame() {
		// Hosts the StyledFrame inside a desktop pane, with a 1024x30 input box along the top.
		JFrame topFrame = new JFrame("Northwind Candle Chart v0.1b");
		JDesktopPane desktop = new JDesktopPane();
		desktop.setDragMode(JDesktopPane.LIVE_DRAG_MODE);
		topFrame.setResizable(false);
		topFrame.setContentPane(desktop);
		topFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int insetx = 125, insety = 97;
		// Insets the window on every side: on a 1920x1080 screen the bounds are x 125, y 97, width
		// 1670, height 886.
		topFrame.setBounds(insetx, insety, screenSize.width - insetx * 2, screenSize.height - insety * 2);
		topFrame.setVisible(true);

		InputBoxFrm inputBox = new InputBoxFrm();
		inputBox.setLocation(0, 0);
		inputBox.setSize(1024, 30);
		desktop.add(inputBox);

		desktop.add(CandleNewFrame.getInstance().getStyledFrame());
	}

	private void showJFrame() {
		// Safe to call from the main thread, because getJFrame hands construction to the EDT and
		// waits for it.
		JFrame candleFrame = CandleNewFrame.getInstance().getJFrame();
		candleFrame.setSize(1024, 768);
		candleFrame.setVisible(true);
		// Requests history for code "1" through ControlPanel once the frame is visible.
		CandleNewFrame.getInstance().request("1");
	}
}
