/*
 * Holds one row of an upper-chart indicator setting in public fields: a label showing the type and
 * index, one or two numeric fields, a color button and a check box. The constructor lays the
 * components out at the given y, and add places them on a panel with a null layout.
 */
package lordeTor.candle.cfgpanel;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.ColorButton;
import lordeTor.StyledFont;

public class UpperLineCfg {
  public String type;
  public int idx;
  public JLabel lblType;
  public FloatTextField[] inputs;
  public JLabel lblColor;
  public ColorButton btnColor;
  public Color color;
  public JCheckBox chk;
  public boolean isEnable;
  public float[] typeVals;

  public UpperLineCfg(String type, int idx, float[] typeVals, Color color, int y, JFrame parentFrame) {
    this.type = type;
    this.idx = idx;
    lblType = new JLabel(this.type + " " + this.idx);
    lblType.setBounds(new Rectangle(5, y, 110, 16));
    lblType.setForeground(Color.black);
    lblType.setFont(StyledFont.PLAINFONT);
    // One field per value: typeVals needs at least one entry, and at least two for BB, or the
    // constructor throws ArrayIndexOutOfBoundsException.
    inputs = new FloatTextField[typeVals.length];
    this.typeVals = typeVals;

    // BB is matched ignoring case and gets a second field 28 pixels lower; e.g. typeVals {20, 2.5}
    // shows "20" at y - 3 and "2.5" at y + 25.
    if (type.equalsIgnoreCase("BB")) {
      int ytmp = y;
      inputs[0] = new FloatTextField(4, true);
      inputs[0].setBounds(new Rectangle(120, ytmp - 3, 33, 23));
      // The first value is shown cast to int, so a stored 20.7 appears as "20".
      inputs[0].setText(Integer.toString((int)this.typeVals[0]));
      ytmp += 28;
      inputs[1] = new FloatTextField(4, false);
      inputs[1].setBounds(new Rectangle(120, ytmp - 3, 33, 23));
      inputs[1].setText(Float.toString(this.typeVals[1]));
    } else {
      inputs[0] = new FloatTextField(4, true);
      inputs[0].setBounds(new Rectangle(120, y - 3, 33, 23));
      inputs[0].setText(Integer.toString((int)this.typeVals[0]));
    }

    lblColor = new JLabel("Color: ");
    lblColor.setForeground(Color.black);
    lblColor.setFont(StyledFont.PLAINFONT);
    lblColor.setBounds(new Rectangle(165, y, 63, 16));
    btnColor = new ColorButton(color, parentFrame);
    btnColor.setBounds(new Rectangle(215, y + 3, 10, 10));
    // The check box starts unchecked to match isEnable = false; nothing in this class keeps the
    // two in step afterwards.
    chk = new JCheckBox("", false);
    chk.setBounds(new Rectangle(240, y - 2, 21, 21));
    // Nothing in this class updates this field when the button's color changes; it keeps the
    // constructor argument.
    this.color = color;
    isEnable = false;
  }

  public void setChinese(String type) {
    lblType.setText(type);
    lblType.setFont(StyledFont.PLAIN_CHINESE);
    lblColor.setText("色彩：");
    lblColor.setFont(StyledFont.PLAIN_CHINESE);
  }

  public void setEnglish(String type) {
    lblType.setText(type);
    lblType.setFont(StyledFont.PLAINFONT);
    lblColor.setText("Color: ");
    lblColor.setFont(StyledFont.PLAINFONT);
  }

  public void add(JPanel panel) {
    panel.add(lblType, null);
    for (int i = 0; i < inputs.length; i++)
      panel.add(inputs[i], null);
    panel.add(lblColor, null);
    panel.add(btnColor, null);
    panel.add(chk, null);
  }
}
