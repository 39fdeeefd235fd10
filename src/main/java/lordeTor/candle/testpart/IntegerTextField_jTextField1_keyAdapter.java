/*
 * Forwards each key release in the input field to InputBoxFrm.jTextField1_keyReleased on the frame
 * it was built with.
 */
package lordeTor.candle.testpart;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntegerTextField_jTextField1_keyAdapter extends KeyAdapter {
  private InputBoxFrm adaptee;
  IntegerTextField_jTextField1_keyAdapter(InputBoxFrm adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent keyEvent) {
    adaptee.jTextField1_keyReleased(keyEvent);
  }
}
