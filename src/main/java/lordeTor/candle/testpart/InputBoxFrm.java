/*
 * A small frame holding an integer field; pressing Enter there sends the trimmed text to
 * ControlPanel.requestHistory.
 */
package lordeTor.candle.testpart;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import lordeTor.IntegerTextField;
import lordeTor.StyledFrame;
import lordeTor.candle.MainTest;
import lordeTor.candle.control.ControlPanel;

public class InputBoxFrm extends StyledFrame {
	public IntegerTextField jTextField1 = new IntegerTextField(5);

	public InputBoxFrm() {
		try {
			// An exception from jbInit is printed to System.out and swallowed, so the constructor
			// may still return a partly built frame.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	public static void main(String[] args) {
		// The box lives beside the chart it drives, on the candle program's desktop.
		MainTest.getIntance().showStyledFrame();
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(new BorderLayout());
		jTextField1.addKeyListener(new IntegerTextField_jTextField1_keyAdapter(
				this));
		this.getContentPane().add(jTextField1, BorderLayout.WEST);
		this.setVisible(true);
	}

	public void jTextField1_keyReleased(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			System.out.println("InputBoxFrm -- KeyReleased() -- VK_ENTER");
			ControlPanel controlPanel = ControlPanel.getInstance();
			controlPanel.requestHistory(jTextField1.getText().trim());
			// Selecting the text lets the next typed value replace it.
			jTextField1.selectAll();
		}
	}
}
