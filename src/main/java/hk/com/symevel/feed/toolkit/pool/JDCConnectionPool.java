package hk.com.symevel.feed.toolkit.pool;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The connections to one database. A lease hands out an idle connection, or opens a new one;
 * closing a leased connection gives it back. A ConnectionReaper closes the connections that have
 * been leased too long and no longer work.
 */
public class JDCConnectionPool {
    private static final long TIMEOUT = 60000;

    private final String url;
    private final String user;
    private final String password;
    private final List<Lease> connections = new ArrayList<Lease>();

    /**
     * One pooled connection: the real one, and whether and since when it is leased.
     */
    private class Lease implements InvocationHandler {
        final Connection connection;
        final Connection proxy;
        boolean inUse;
        long leasedAt;

        Lease(Connection connection) {
            this.connection = connection;
            this.proxy = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                    new Class<?>[] { Connection.class }, this);
        }

        public Object invoke(Object p, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("close") && method.getParameterTypes().length == 0) {
                returnConnection(this);
                return null;
            }
            if (method.getName().equals("isClosed") && method.getParameterTypes().length == 0) {
                return !inUse || connection.isClosed();
            }
            try {
                return method.invoke(connection, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        boolean works() {
            try {
                return connection.isValid(5);
            } catch (SQLException e) {
                return false;
            }
        }
    }

    public JDCConnectionPool(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
        ConnectionReaper reaper = new ConnectionReaper(this);
        reaper.setDaemon(true);
        reaper.start();
    }

    public synchronized Connection getConnection() throws SQLException {
        for (Lease lease : connections) {
            if (!lease.inUse && lease.works()) {
                return lease(lease);
            }
        }
        Lease lease = new Lease(DriverManager.getConnection(url, user, password));
        connections.add(lease);
        return lease(lease);
    }

    private Connection lease(Lease lease) {
        lease.inUse = true;
        lease.leasedAt = System.currentTimeMillis();
        return lease.proxy;
    }

    private synchronized void returnConnection(Lease lease) {
        lease.inUse = false;
    }

    public synchronized int getSize() {
        return connections.size();
    }

    /**
     * Closes and drops the connections leased for longer than the timeout that no longer work,
     * and the idle ones that no longer work.
     */
    public synchronized void reapConnections() {
        long stale = System.currentTimeMillis() - TIMEOUT;
        for (Iterator<Lease> it = connections.iterator(); it.hasNext();) {
            Lease lease = it.next();
            if ((!lease.inUse || lease.leasedAt < stale) && !lease.works()) {
                it.remove();
                try {
                    lease.connection.close();
                } catch (SQLException e) {
                }
            }
        }
    }
}
