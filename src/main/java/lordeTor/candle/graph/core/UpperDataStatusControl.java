/*
 * Keeps a row of name/value label pairs on one registered header panel and refreshes them from a
 * map of series names to display points. registerHeader must be called first; without it,
 * setDatasToLabels only prints an error. The label arrays live on the header as client properties
 * "STATUS" (values) and "NAME" (captions), so they persist between calls. When the number of
 * entries changes, the labels are removed and rebuilt; otherwise only their texts are updated.
 * getInstance creates the single instance on its first call.
 */
package lordeTor.candle.graph.core;

import ilog.views.chart.IlvDisplayPoint;

import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lordeTor.candle.graph.ChartColors;

public class UpperDataStatusControl implements ChartColors {

	private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 10);

	private static UpperDataStatusControl usc;

	private JPanel header;

	private UpperDataStatusControl() {
		super();
	}

	public static UpperDataStatusControl getInstance() {
		if (usc == null) {
			usc = new UpperDataStatusControl();
		}
		return usc;
	}

	/**
	 * Removes every stored label from the header and resets both properties to empty arrays, which
	 * setDatasToLabels treats as a request to build fresh labels.
	 */
	private void clearLabel(JPanel header) {
		JLabel[] dataLbls = (JLabel[]) header.getClientProperty("STATUS");
		if (dataLbls != null && dataLbls.length > 0) {
			for (int i = 0; i < dataLbls.length; i++) {
				header.remove(dataLbls[i]);
			}
		}
		header.putClientProperty("STATUS", new JLabel[0]);

		JLabel[] nameLbls = (JLabel[]) header.getClientProperty("NAME");
		if (nameLbls != null && nameLbls.length > 0) {
			for (int i = 0; i < nameLbls.length; i++) {
				header.remove(nameLbls[i]);
			}
		}
		header.putClientProperty("NAME", new JLabel[0]);
	}

	public void registerHeader(JPanel header) {
		this.header = header;
	}

	public void setDatasToLabels(LinkedHashMap dataMap) {
		if (header == null) {
			System.out.println("[ERR]repected header not found.");
			return;
		}
		
		// These five keys are the captions QuoteDisplayPanel already shows. Because removal acts
		// on the passed map, the caller's map loses them too.
		dataMap.remove("High");//防止出現重复数据
		dataMap.remove("Date");
		dataMap.remove("Low");
		dataMap.remove("Open");
		dataMap.remove("Close");

		JLabel[] dataLbls = (JLabel[]) header.getClientProperty("STATUS");
		JLabel[] nameLbls = (JLabel[]) header.getClientProperty("NAME");

		// Compared after the removals. For example, three existing labels and two remaining
		// entries clear and rebuild the row, while three entries reuse the labels and only rename
		// them.
		if (dataLbls != null && dataLbls.length != (dataMap.size())) {
			clearLabel(header);

			dataLbls = (JLabel[]) header.getClientProperty("STATUS");
			nameLbls = (JLabel[]) header.getClientProperty("NAME");
		} else if (dataLbls == null) {
			// This branch runs on the first call for a header, when no arrays are stored yet.
			header.putClientProperty("STATUS", new JLabel[0]);
			header.putClientProperty("NAME", new JLabel[0]);

			dataLbls = (JLabel[]) header.getClientProperty("STATUS");
			nameLbls = (JLabel[]) header.getClientProperty("NAME");
		}

		// LinkedHashMap iteration order keeps names[i] paired with datas[i]. Every key must be a
		// String and every value an IlvDisplayPoint, or toArray throws ArrayStoreException.
		String[] names = (String[]) dataMap.keySet().toArray(new String[0]);
		IlvDisplayPoint[] datas = (IlvDisplayPoint[]) dataMap.values().toArray(new IlvDisplayPoint[0]);

		// One caption and one value label are added per entry. If the map is empty, empty arrays
		// are stored and nothing is added.
		if (dataLbls.length == 0) {

			dataLbls = new JLabel[names.length];
			nameLbls = new JLabel[names.length];
			for (int i = 0; i < names.length; i++) {
				nameLbls[i] = createNameLabel(names[i]);
				dataLbls[i] = createLabel(60);

				header.add(nameLbls[i]);
				header.add(dataLbls[i]);
			}
			header.putClientProperty("STATUS", dataLbls);
			header.putClientProperty("NAME", nameLbls);
		} else {
			// Reuse is only reached when the value array length equals the entry count, and both
			// arrays were built together, so nameLbls has the same length.
			for (int i = 0; i < names.length; i++) {
				nameLbls[i].setText(names[i]);
			}
		}

		String val;
		for (int i = 0; i < names.length; i++) {
			val = CandlePanel.numFmt.format(datas[i].getYData());
			dataLbls[i].setText(val);
		}
		// Refreshes the header after labels were added, removed or retexted.
		header.updateUI();
	}

	private JLabel createLabel_bak() {
		JLabel status = new JLabel(" ", SwingConstants.RIGHT);
		status.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		status.setFont(DEFAULT_FONT);
		Dimension size = status.getPreferredSize();
		size.width = 85;
		status.setPreferredSize(size);
		status.setMinimumSize(size);
		status.setMaximumSize(size);
		status.setForeground(FIXEDLABEL_FOREGROUND);
		status.setBackground(FIXEDLABEL_BACKGROUND);
		status.setOpaque(true);
		return status;
	}
	private JLabel createLabel(int width) {
		// The placeholder is a space rather than "0", so a new value label looks blank until its
		// first value is set.
		JLabel status = new JLabel(" ", SwingConstants.RIGHT);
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
		JLabel nameLbl = new JLabel(name, SwingConstants.RIGHT);
		nameLbl.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 4));
		nameLbl.setFont(DEFAULT_FONT);
		nameLbl.setForeground(FIXEDLABEL_FOREGROUND);
		nameLbl.setOpaque(false);
		return nameLbl;
	}	
}
