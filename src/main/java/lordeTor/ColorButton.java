package lordeTor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

/**
 * A button showing its colour as its background; a click lets the user pick another.
 */
public class ColorButton extends JButton {

    public ColorButton(Color color, final JFrame owner) {
        setBackground(color);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Color picked = JColorChooser.showDialog(owner, "Color", getColor());
                if (picked != null) {
                    setBackground(picked);
                }
            }
        });
    }

    public Color getColor() {
        return getBackground();
    }
}
