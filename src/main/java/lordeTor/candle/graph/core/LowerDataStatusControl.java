/*
 * Keeps a header panel for each lower chart index and fills it with a name label and a value label
 * per entry of a name-to-point map. registerHeader binds a panel to an index. setDatasToLabels
 * looks that panel up, rebuilds the label pairs when the entry count changes, and keeps the label
 * arrays on the panel as the client properties STATUS and NAME. One shared instance is created
 * lazily.
 */
package lordeTor.candle.graph.core;

import ilog.views.chart.IlvDisplayPoint;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lordeTor.candle.graph.ChartColors;

public class LowerDataStatusControl implements ChartColors {

    private final static java.awt.Font DEFAULT_FONT = new java.awt.Font("Dialog", Font.PLAIN, 10);
    private static LowerDataStatusControl hsc;

    private java.util.Hashtable headerHash = new java.util.Hashtable();

    private LowerDataStatusControl(){
    }

    public static LowerDataStatusControl getInstance(){
        if(hsc == null){
            hsc = new LowerDataStatusControl();
        }
        return hsc;
    }

    /**
     * Takes every label listed under STATUS and NAME off the panel and resets both properties to
     * empty arrays, so the next fill builds a fresh set.
     */
    private void clearLabel(JPanel header){
        
        JLabel[] dataLbls = (JLabel[])header.getClientProperty("STATUS");
        if(dataLbls != null && dataLbls.length > 0){
            for(int i=0; i<dataLbls.length; i++){
                header.remove(dataLbls[i]);
            }
        }
        header.putClientProperty("STATUS", new JLabel[0]);

        JLabel[] nameLbls = (JLabel[])header.getClientProperty("NAME");
        if(nameLbls != null && nameLbls.length > 0){
            for(int i=0; i<nameLbls.length; i++){
                header.remove(nameLbls[i]);
            }
        }
        header.putClientProperty("NAME", new JLabel[0]);
    }
    
    public void registerHeader(int lowerChartIdx, JPanel header){
        // Drops an earlier mapping to this same panel first, so a panel moved to a new index is
        // held under that index only.
        headerHash.values().remove(header);
        headerHash.put(new Integer(lowerChartIdx), header);
    }
    public void setDatasToLabels(boolean isIndiceCode, int lowerChartIdx, LinkedHashMap dataMap)
    {    
        JPanel header = (JPanel)headerHash.get(new Integer(lowerChartIdx));
        if(header == null){
            System.out.println("[ERR]"+lowerChartIdx+" repected header not found.");
            return;
        }
        JLabel[] dataLbls = (JLabel[])header.getClientProperty("STATUS");
        JLabel[] nameLbls = (JLabel[])header.getClientProperty("NAME");

        // A count mismatch clears the old labels, and a panel seen for the first time gets empty
        // arrays; either way the zero-length test below then builds new labels.
        if(dataLbls != null && dataLbls.length != dataMap.size()){
            clearLabel(header);
            dataLbls = (JLabel[])header.getClientProperty("STATUS");
            nameLbls = (JLabel[])header.getClientProperty("NAME");
        }else if(dataLbls == null){
            header.putClientProperty("STATUS", new JLabel[0]);
            header.putClientProperty("NAME", new JLabel[0]);
            dataLbls = (JLabel[])header.getClientProperty("STATUS");
            nameLbls = (JLabel[])header.getClientProperty("NAME");
        }

        // The LinkedHashMap yields keys and values in insertion order, so names[i] and datas[i]
        // belong to the same entry and keep their on-screen order.
        String[] names = (String[])dataMap.keySet().toArray(new String[0]);
        IlvDisplayPoint[] datas = (IlvDisplayPoint[])dataMap.values().toArray(new IlvDisplayPoint[0]);
        if(dataLbls.length == 0){
            dataLbls = new JLabel[names.length];
            nameLbls = new JLabel[names.length];
            for(int i=0; i<names.length; i++){
                nameLbls[i] = createNameLabel(names[i]);
                dataLbls[i] = createLabel();

                header.add(nameLbls[i]);
                header.add(dataLbls[i]);
            }

            header.putClientProperty("STATUS", dataLbls);
            header.putClientProperty("NAME", nameLbls);
        }
        for(int i=0; i<names.length; i++){
            // For an index code the volume entry, matched ignoring case, is shown as Turnover.
            if(names[i].equalsIgnoreCase("volume")){
                if(isIndiceCode){
                    nameLbls[i].setText("Turnover");
                }else{
                    nameLbls[i].setText(names[i]);
                }
            }else{
                nameLbls[i].setText(names[i]);
            }
        }

        String val;
        for(int i=0; i<names.length; i++){
            double value = datas[i].getYData();
            val = "0";
            // Shortened by magnitude before numFmt formats it: 8,500 stays as is, 2,500,000
            // becomes 2500 with K, 45,000,000 becomes 45 with M, and 25,000,000,000 becomes 25
            // with B; negatives always fall in this first branch.
            if(value < 10000){
                //绝对值 0 ~ 1W
                val = CandlePanel.numFmt.format(value);
            }else if(value < 10000000){
                //千 1W ~ 1000W
                val = CandlePanel.numFmt.format(value/1000)+"K";
            }else if(value < 10000000000d){
                //百万 1000W ~ 100亿
                val = CandlePanel.numFmt.format(value/1000000)+"M";
            }else{
                //十亿
                val = CandlePanel.numFmt.format(value/1000000000d)+"B";
            }
            dataLbls[i].setText(val);
        }
        // updateUI resets the panel's UI delegate, which also revalidates and repaints it so added
        // labels and new texts appear.
        header.updateUI();
    }
    /**
     * Value label: right-aligned, with preferred, minimum and maximum width all 85 so
     * size-respecting layouts keep it fixed, and opaque so its white background shows.
     */
    private JLabel createLabel(){
        JLabel status = new JLabel(" ",SwingConstants.RIGHT);
        status.setBorder(BorderFactory.createEmptyBorder(0,0,0,4));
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

    /**
     * Name label: 100 pixels wide with 10 pixels of left padding, and transparent so the header's
     * own background shows through.
     */
    private JLabel createNameLabel(String name){
        JLabel nameLbl = new JLabel(name,SwingConstants.RIGHT);
        nameLbl.setBorder(BorderFactory.createEmptyBorder(0,10,0,4));
        nameLbl.setFont(DEFAULT_FONT);
        Dimension size = nameLbl.getPreferredSize();
        size.width = 100;
        nameLbl.setPreferredSize(size);
        nameLbl.setMinimumSize(size);
        nameLbl.setMaximumSize(size);
        nameLbl.setForeground(FIXEDLABEL_FOREGROUND);
        nameLbl.setOpaque(false);
        return nameLbl;
    }

}
