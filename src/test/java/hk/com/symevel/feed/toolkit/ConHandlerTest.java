/*
 * Checks the shared connection handler against in-memory H2 databases. A direct connection is
 * cached per name and really closed on disconnect. Pooled connections go back to the pool on
 * disconnect and are handed out again. A bad driver or a locked database yields null rather than
 * an exception.
 */
package hk.com.symevel.feed.toolkit;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class ConHandlerTest {

    /**
     * Reads the database session id, so the test can tell whether two Connection objects share one
     * physical connection.
     */
    static int session(Connection con) throws Exception {
        ResultSet rs = con.createStatement().executeQuery("SELECT SESSION_ID()");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void directAndPooledConnections() throws Exception {
        ConHandler handler = ConHandler.getInstance();
        handler.setConnection("direct", "org.h2.Driver", "jdbc:h2:mem:direct", "sa", "");
        Connection direct = handler.getConnection("direct");
        assertSame(direct, handler.getConnection("direct"));
        assertTrue(handler.isConnected("direct"));
        handler.setDisconnect("direct");
        assertTrue(direct.isClosed());
        assertFalse(handler.isConnected("direct"));

        handler.setConnection("pooled", "org.h2.Driver", "jdbc:h2:mem:pooled", "sa", "");
        Connection first = handler.getConnectionFromPool("pooled");
        int id = session(first);
        handler.setDisconnect("pooled");    // gives it back
        assertTrue(first.isClosed());
        Connection again = handler.getConnectionFromPool("pooled");
        // The same session id after the disconnect shows the pool handed back the very connection
        // it took in.
        assertEquals(id, session(again));
        Connection second = handler.getConnectionFromPool("pooled");    // the first is still leased
        assertNotEquals(id, session(second));
        assertNull(handler.getConnectionFromPool("unknown"));
    }

    @Test
    public void aBadDriverGivesNoConnection() throws Exception {
        ConHandler handler = ConHandler.getInstance();
        handler.setConnection("bad", "no.such.Driver", "jdbc:none", "", "");
        assertNull(handler.getConnectionFromPool("bad"));
        assertNull(handler.getConnection("bad"));

        handler.setConnection("single", "org.h2.Driver", "jdbc:h2:mem:single", "sa", "");
        Connection first = handler.getConnectionFromPool("single");
        first.createStatement().execute("SET EXCLUSIVE 1");    // no second connection can open
        // The pool cannot open a new connection, so it answers null rather than taking back the
        // one still leased.
        assertNull(handler.getConnectionFromPool("single"));
        assertFalse(first.isClosed());    // still its caller's
    }
}
