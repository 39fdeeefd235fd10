package hk.com.symevel.feed.toolkit;

import hk.com.symevel.feed.toolkit.pool.JDCConnectionDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;

/**
 * Keeps named connection settings and the current connection for each name; all instance methods
 * lock on the single instance.
 */
public class ConHandler {

	private static ConHandler conHandler = null; // singleton object

	//key=ConName
	private HashMap conMap = new HashMap();
	private HashMap conDriverPoolMap = new HashMap();
	private HashMap conDriverMap = new HashMap();

	private ConHandler() {
	}

	public static synchronized ConHandler getInstance() {
		if (conHandler == null)
			conHandler = new ConHandler();
		return conHandler;
	}

	/*************************************************************************
	 * Set connection properties
	 *
	 * @param conName
	 *            connection name
	 * @param driver
	 *            driver full qualified path
	 * @param url
	 *            connection url
	 * @param username
	 *            connection username
	 * @param password
	 *            connection password
	 *************************************************************************/
	public synchronized void setConnection(String conName, String driver,
			String url, String username, String password) {

		// An existing entry is updated in place, so an open connection survives; new settings
		// apply only after setDisconnect, and a pool already built for the name keeps its old
		// settings.
		ConInfo conInfo = (ConInfo) conMap.get(conName);

		if (conInfo == null) {
			conInfo = new ConInfo();
			conMap.put(conName, conInfo);
		}

		conInfo.url = url;
		conInfo.username = username;
		conInfo.password = password;
		conInfo.driver = driver;

	}

	/*************************************************************************
	 * Get connection instance
	 *
	 * @param conName
	 *            connection name
	 * @return connection instance of given name
	 *************************************************************************/
	public synchronized Connection getConnection(String conName) {

		ConInfo conInfo = (ConInfo) conMap.get(conName);

		if (conInfo != null) {
			// A cached connection is returned as is, with no check that it is still usable.
			if (conInfo.con == null) {
				try {
					String drivername = (String) conDriverMap
							.get(conInfo.driver);
					// Class.forName runs once per driver class name; the map stores the name as
					// both key and value.
					if (drivername == null) {
						Class.forName(conInfo.driver);
						conDriverMap.put(conInfo.driver, conInfo.driver);
					}
					conInfo.con = DriverManager.getConnection(conInfo.url,
							conInfo.username, conInfo.password);
					RKDebug.warning(this, "[CONNECT]url=" + conInfo.url
							+ " connected.");
				} catch (Exception ex) {
					RKDebug.exception(ex);
					// Clears con so the next call retries; the caller then gets null.
					setDisconnect(conName);
				}
			}// else is already connected
		} else {// not found

			RKDebug.warning(this, "[CONNECT][ERROR] connection failed on "
					+ conName);
		}
		return conInfo != null ? conInfo.con : null;
	}

	/*************************************************************************
	 * Get connection instance
	 *
	 * @param conName
	 *            connection name
	 * @return connection instance of given name
	 *************************************************************************/
	public synchronized Connection getConnectionFromPool(String conName) {

		ConInfo conInfo = (ConInfo) conMap.get(conName);

		if (conInfo != null) {
			try {
				JDCConnectionDriver jDCConnectionDriver = (JDCConnectionDriver) conDriverPoolMap
						.get(conName);
				if (jDCConnectionDriver == null) {
					jDCConnectionDriver = new JDCConnectionDriver(
							conInfo.driver, conInfo.url, conInfo.username,
							conInfo.password);
					conDriverPoolMap.put(conName, jDCConnectionDriver);
				}
				// Each call overwrites con with a fresh pooled connection, so isConnected and
				// setDisconnect see only the most recent one.
				conInfo.con = jDCConnectionDriver.getConnection();
				RKDebug
						.warning(null, "[CONNECT_POOL]url=" + conInfo.url
								+ " connected, pool size="
								+ jDCConnectionDriver.getConnectionSize());
			} catch (Exception ex) {
				RKDebug.exception(ex);
				// The connection held from an earlier call may still be in use by its caller, so it
				// is only forgotten here, not closed; this caller gets null.
				conInfo.con = null;
			}
		} else {// not found

			RKDebug.warning(null, "[CONNECT_POOL][ERROR] connection failed on "
					+ conName);
		}
		return conInfo != null ? conInfo.con : null;
	}

	/*************************************************************************
	 * Check is connected or not
	 *
	 * @param conName
	 *            connection name
	 * @return true if connected
	 *************************************************************************/
	public synchronized boolean isConnected(String conName) {

		boolean isConnected = false;
		ConInfo conInfo = (ConInfo) conMap.get(conName);
		// Only checks that a connection object is held, not that it still works.
		if ((conInfo != null) && (conInfo.con != null)) {
			isConnected = true;
		}
		return isConnected;
	}

	/*************************************************************************
	 * Disconnect if connected
	 *
	 * @param conName
	 *            connection name
	 *************************************************************************/
	public synchronized void setDisconnect(String conName) {

		ConInfo conInfo = (ConInfo) conMap.get(conName);
		if (conInfo != null) {
			try {
				if (conInfo.con != null) {
					conInfo.con.close();
					RKDebug.warning(this, "[CONNECT]url=" + conInfo.url
							+ " disconnected.");
				}
			} catch (Exception ex) {
				RKDebug.exception(ex);
			}
			// Cleared even when close fails, so the next getConnection opens a new one.
			conInfo.con = null;
		} else {// not found
			RKDebug.warning(this, "[ERROR] disconnect failed on " + conName);
		}
	}

}
