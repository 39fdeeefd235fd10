package hk.com.symevel.feed.toolkit;

import java.sql.Connection;

/**************************************************************
 * Store connection properties
 **************************************************************/
class ConInfo {
	/**
	 * ConHandler reads and writes these fields only inside its synchronized methods.
	 */
	public String driver;
	public String url;
	public String username;
	public String password;
	public Connection con;
}
