/*
 * Callback with no arguments, fired after a navigation is performed.
 */
package lordeTor.candle.graph.custindicator;

import java.util.EventListener;

public interface HistoryListener extends EventListener{
	public void navigationPerformed();
}
