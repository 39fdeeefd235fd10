/*
 * Modal dialog that edits a set of named colours, one label and colour button per key, and returns
 * the chosen map. showDialog filters the caller's map down to Color values and finds an owning
 * Frame. It then sets the language, builds the rows, and blocks until Submit or Cancel. Each
 * button click opens a JColorChooser, and the pick is written back both to the button and to
 * colorSetting under the button's name. On return, the bid and ask bar colours are given a fixed
 * alpha of 200.
 */
package lordeTor.future.pricedepth;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

public class ChartSettingDialog extends javax.swing.JDialog {

	/**
	 * Static label tables keyed by setting name, filled in the static block. engName serves langId
	 * 1 and chiName serves every other language.
	 */
	private static final Map<String, String> engName = new HashMap<String, String>();
	private static final Map<String, String> chiName = new HashMap<String, String>();
	
	/**
	 * Holds the working colours: the initial values copied in by set, plus every colour picked or
	 * restored by Default. showDialog copies it out only after Submit.
	 */
	private final Map<String, Color> colorSetting = new HashMap<String, Color>();
    /**
     * Each button's name is its setting key, which is how a picked colour finds its map entry.
     * Cancelling the chooser returns null, so nothing changes.
     */
    private final ActionListener colorButtonActionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() instanceof JButton) {
				JButton button = (JButton) evt.getSource();
				Color color = button.getBackground();
				color = JColorChooser.showDialog(ChartSettingDialog.this, "Color",
						color);
				if (color != null) {
					button.setBackground(color);
					colorSetting.put(button.getName(), color);
				}
			}
		}
	};
	
	/**
	 * Only Submit sets this flag. Cancel and the window close button leave it false, and the
	 * caller then keeps the initial colours.
	 */
	private boolean isSubmit = false;
    private ChartSettingDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    
    /**
     * Rebuilds the two-column grid from scratch: the label shows convertName(key) and the button
     * shows the colour. The entries are merged into colorSetting, so keys that are absent from the
     * new map keep their old values. A null map only repacks.
     */
    private void set(Map<String, Color> colorSetting) {
    	if (colorSetting != null) {
    		this.colorSetting.putAll(colorSetting);
	    	jPanel1.removeAll();
	    	for (String k: colorSetting.keySet()) {
	    		Color c = colorSetting.get(k);
	    		JLabel cl = new JLabel();
	    		cl.setName(k);
	    		cl.setText(convertName(k));

	    		JButton cb = new JButton();
	    		cb.setName(k);
	    		cb.setBackground(c);
	    		cb.addActionListener(colorButtonActionListener);
	    		
	    		jPanel1.add(cl);
	    		jPanel1.add(cb);
	    		
	    	}
    	}
    	pack();
    }
    
    public static Map<String, Color> showDialog(Component component, String title, Object initialColor, int langId) throws HeadlessException {
    	// A TreeMap, so the keys, and with them the dialog's rows, come out in sorted order.
    	Map<String, Color> result = new TreeMap<String, Color>();
    	// Entries whose value is not a Color are skipped, and keys are turned into strings with
    	// toString.
    	if (initialColor instanceof Map) {
    		Map m = (Map) initialColor;
    		for (Object k: m.keySet()) {
    			Object val = m.get(k);
    			if (val instanceof Color) {
    				result.put(k.toString(), (Color) val);
    			}
    		}
    		if (result.size() > 0) {
    			Frame frame = findFrame(component);
    			if (frame != null) {
            		ChartSettingDialog dialog = new ChartSettingDialog(frame, true);
            		dialog.setTitle(title);
            		// The language goes first, since set names the rows in it.
            		dialog.setLanguage(langId);
            		dialog.set(result);
            		dialog.setLocationRelativeTo(null);
            		// The dialog is modal, so this call blocks until Submit or Cancel hides and
            		// disposes it.
            		dialog.setVisible(true);
            		if (dialog.isSubmit) {
            			result.putAll(dialog.colorSetting);
            		}
    			}
    			else {
    				System.out.println("ChartSettingDialog can't find Frame");
    			}
        	}
    		else {
    			System.out.println("ChartSettingDialog can't find any Color Setting");
    		}
        }
    	 
    	// This runs even when no dialog was shown. The bid and ask keys are always put back, with
    	// null if they were absent, and a colour such as (255,0,0) becomes (255,0,0,200).
    	Color oc = result.get("SETTING_BA_BIDBARCOLOR");
    	if (oc != null) {
    		oc = new Color(oc.getRed(), oc.getGreen(), oc.getBlue(), 200);
    	}
        result.put("SETTING_BA_BIDBARCOLOR", oc);
        
    	oc = result.get("SETTING_BA_ASKBARCOLOR");
    	if (oc != null) {
    		oc = new Color(oc.getRed(), oc.getGreen(), oc.getBlue(), 200);
    	}
        result.put("SETTING_BA_ASKBARCOLOR", oc);
    	return result;
	}
    
    /**
     * Walks up the parent chain and returns the first Frame it finds, or null if the chain ends
     * without one.
     */
    private static Frame findFrame(Component component) {
    	if (component == null) {
			return null;
    	}
    	else if (component instanceof Frame) {
    		return (Frame) component;
    	}

		return findFrame(component.getParent());
    }
    
    private int langId = 0;
    /**
     * Language 1 gives English button texts. Any other value is stored as 0 and gives the Chinese
     * texts.
     */
    public void setLanguage(int langId) {
    	if (langId == 1) {
    		this.langId = 1;
       		DefaultButton.setText("Default");
        		SubmitButton.setText("Submit");
        		CancelButton.setText("Cancel");
    	}
    	else {
    		this.langId = 0;
       		DefaultButton.setText("預設");
       		SubmitButton.setText("確定");
       		CancelButton.setText("取消");
    	}
    }

    static {
        	engName.put("SETTING_BGCOLOR", "BG Color 1");
        	engName.put("SETTING_BGCOLOR2", "BG Color 2");
    		engName.put("SETTING_BGCOLOR3", "BG Color 3");
    		engName.put("SETTING_GRIDCOLOR", "Grid Color");
    		engName.put("SETTING_LABELCOLOR", "Label Color");
    		engName.put("SETTING_BA_BIDBARCOLOR", "Bid Color");
    		engName.put("SETTING_BA_ASKBARCOLOR", "Ask Color");
    		engName.put("SETTING_HIGHLIGHTCOLOR", "HighLight Color");
    		
        	chiName.put("SETTING_BGCOLOR", "背景 1");
        	chiName.put("SETTING_BGCOLOR2", "背景 2");
    		chiName.put("SETTING_BGCOLOR3", "背景 3");
    		chiName.put("SETTING_GRIDCOLOR", "格線");
    		chiName.put("SETTING_LABELCOLOR", "標籤");
    		chiName.put("SETTING_BA_BIDBARCOLOR", "買");
    		chiName.put("SETTING_BA_ASKBARCOLOR", "沽");
    		chiName.put("SETTING_HIGHLIGHTCOLOR", "標示顏色");
        }
    /**
     * Falls back to the raw key when the current language table has no entry for it.
     */
    private String convertName(String key) {
    	String result ;
    	if (langId == 1) {
    		result = engName.get(key);
    	}
    	else {
    		result = chiName.get(key);
    	}
    	if (result == null) {
    		return key;
    	}
		return result;
    }

    private void initComponents() {


        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        SubmitButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        DefaultButton = new javax.swing.JButton();

        // Disposing on close without setting isSubmit makes the window close button behave like
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Zero rows and two columns, so each label and button pair fills one row and rows grow as
        // needed.
        jPanel1.setLayout(new java.awt.GridLayout(0, 2));
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel2.setOpaque(false);

        SubmitButton.setText("Submit");
        SubmitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SubmitButtonActionPerformed(evt);
            }
        });
        jPanel2.add(SubmitButton);

        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });
        jPanel2.add(CancelButton);

        jPanel3.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel4.setOpaque(false);

        DefaultButton.setText("Default");
        DefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DefaultButtonActionPerformed(evt);
            }
        });
        jPanel4.add(DefaultButton);

        jPanel3.add(jPanel4, java.awt.BorderLayout.WEST);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void SubmitButtonActionPerformed(java.awt.event.ActionEvent evt) {        
isSubmit  = true;
setVisible(false);
dispose();
    }

    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {        
setVisible(false);
dispose();
    }

    /**
     * Loads the default colours into the grid. They only reach the caller if Submit follows.
     */
    private void DefaultButtonActionPerformed(java.awt.event.ActionEvent evt) {        
    	set(PriceDepthChartPanel.getDefaultColorSetting());
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens an empty dialog with a throwaway frame, and closing it exits the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
            ChartSettingDialog dialog = new ChartSettingDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private javax.swing.JButton CancelButton;
    private javax.swing.JButton DefaultButton;
    private javax.swing.JButton SubmitButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;

}
