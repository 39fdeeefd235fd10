/*
 * Shows a one-row strip of Date, Open, High, Low and Close readouts for one bar of the stock data
 * held by CandlePanel. The constructor lays out each caption beside a fixed-width value label.
 * displayQuote fills the value labels from the data source at the display point's index, and reset
 * writes "0" back into each one. The data source is taken from CandlePanel.getInstance() once,
 * when the panel is built, so CandlePanel must already hold it by then.
 */
package lordeTor.candle.graph.core;

import ilog.views.chart.IlvDisplayPoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lordeTor.candle.control.HKIndexCode;
import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.graph.ChartColors;

public class QuoteDisplayPanel extends JPanel implements ChartColors {

	JLabel date;
	JLabel high;
	JLabel low;
	JLabel open;
	JLabel close;
	
	/**
	 * Field initializers run before the constructor body, and stockDS keeps this data source even
	 * if CandlePanel later returns a different one.
	 */
	private CandlePanel stockDemo = CandlePanel.getInstance();
	private StockDataSource stockDS   = stockDemo.getStockDataSource();
	
	private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 10);

	public QuoteDisplayPanel() {
		
		super(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
	
		Box box = Box.createHorizontalBox();
		// The strip itself is transparent, so the parent shows through between labels; only the
		// value labels paint their own background.
		this.setOpaque(false);
		
		box.add(createNameLabel("Date"));
		// The date value is 95 pixels wide and the prices are 60; createLabel pins these widths so
		// the Box never stretches or squeezes them.
		date = createLabel(95);
		box.add(date);		
		box.add(createNameLabel("Open"));
		open = createLabel(60);
		box.add(open);
		box.add(createNameLabel("High"));
		high = createLabel(60);
		box.add(high);
		box.add(createNameLabel("Low"));
		low = createLabel(60);
		box.add(low);
		box.add(createNameLabel("Close"));
		close = createLabel(60);
		box.add(close);
	
		// With no constraint, BorderLayout puts the box in CENTER.
		add(box);
	}

	public void displayQuote(IlvDisplayPoint dp) {
		// With fewer than four data sets, or a null point, the labels keep whatever text they last
		// showed.
		if (stockDS.getDataSetCount() < 4) {
			return;
		}

		if (dp != null) {
			int idx = dp.getIndex();
			// interval unit 3 shows date and time
			if (stockDS.getIntervalUnit() == 3) {
				date.setText(CandlePanel.dateTimeFmt.format(stockDS.getDate(idx)));
			} else {
				date.setText(CandlePanel.dateFmt.format(stockDS.getDate(idx)));
			}
			
			double vol = stockDS.getVolumeDataSet().getYData(idx);
			// A volume of exactly -1 shows open, high and low as a formatted 0 but still shows the
			// stored close.
			if (vol == -1.0) { // 休市或者還沒開市
				open.setText(CandlePanel.numFmt.format(0L));
				high.setText(CandlePanel.numFmt.format(0L));
				low.setText(CandlePanel.numFmt.format(0L));
				double val = stockDS.getCloseDataSet().getYData(idx);
				close.setText(CandlePanel.numFmt.format(val));
				
				
			} else if (!HKIndexCode.isCode(stockDS.getSymbol()) && vol == 0) { // 暫停交易

			
				// Symbols that HKIndexCode.isCode accepts skip this branch, so a zero-volume index
				// bar falls through to its own open, high, low and close values.
				double val = stockDS.getCloseDataSet().getYData(idx);
				open.setText(CandlePanel.numFmt.format(val));
				high.setText(CandlePanel.numFmt.format(val));
				low.setText(CandlePanel.numFmt.format(val));
				close.setText(CandlePanel.numFmt.format(val));

			} else {

				// The same index is read from four separate data sets, so idx must be valid in
				// each of them.
				double val = stockDS.getOpenDataSet().getYData(idx);
				open.setText(CandlePanel.numFmt.format(val));
				val = stockDS.getHighDataSet().getYData(idx);
				high.setText(CandlePanel.numFmt.format(val));	
				val = stockDS.getLowDataSet().getYData(idx);
				low.setText(CandlePanel.numFmt.format(val));							
				val = stockDS.getCloseDataSet().getYData(idx);
				close.setText(CandlePanel.numFmt.format(val));

			}
		}

	}
	
	public void reset(){
		
		// These are literal "0" strings, not values formatted through numFmt the way displayQuote
		// formats its zeros.
		date.setText("0");
		open.setText("0");
		close.setText("0");
		high.setText("0");
		low.setText("0");
		
	}

	private JLabel createLabel_bak() {
		JLabel status = new JLabel("0", SwingConstants.RIGHT);
		status.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		status.setFont(DEFAULT_FONT);
		Dimension size = status.getPreferredSize();
		size.width = 95;
		status.setPreferredSize(size);
		status.setMinimumSize(size);
		status.setMaximumSize(size);
		status.setForeground(FIXEDLABEL_FOREGROUND);
		status.setBackground(FIXEDLABEL_BACKGROUND);
		status.setOpaque(true);
		return status;
	}
	private JLabel createLabel(int width) {
		// The height comes from the preferred size of the "0" text plus its border, and the width
		// is forced. Minimum, preferred and maximum sizes are set alike because BoxLayout honours
		// the maximum size.
		JLabel status = new JLabel("0", SwingConstants.RIGHT);
		status.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		status.setFont(DEFAULT_FONT);
		Dimension size = status.getPreferredSize();
		size.width = width;
		status.setPreferredSize(size);
		status.setMinimumSize(size);
		status.setMaximumSize(size);
		status.setForeground(FIXEDLABEL_FOREGROUND);
		status.setBackground(FIXEDLABEL_BACKGROUND);
		status.setOpaque(true);
		return status;
	}
	private JLabel createNameLabel(String name) {
		// Captions stay transparent, and their 10-pixel left gap separates one caption/value pair
		// from the previous one.
		JLabel nameLbl = new JLabel(name, SwingConstants.RIGHT);
		nameLbl.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 4));
		nameLbl.setFont(DEFAULT_FONT);
		nameLbl.setForeground(FIXEDLABEL_FOREGROUND);
		nameLbl.setOpaque(false);
		return nameLbl;
	}	
}
