package hk.com.symevel.feed.toolkit.pool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A JDBC driver class and the pool of connections to one database through it.
 */
public class JDCConnectionDriver {
    private final JDCConnectionPool pool;

    public JDCConnectionDriver(String driver, String url, String user, String password)
            throws ClassNotFoundException {
        Class.forName(driver);
        pool = new JDCConnectionPool(url, user, password);
    }

    /**
     * A pooled connection; closing it gives it back to the pool.
     */
    public Connection getConnection() throws SQLException {
        return pool.getConnection();
    }

    public int getConnectionSize() {
        return pool.getSize();
    }
}
