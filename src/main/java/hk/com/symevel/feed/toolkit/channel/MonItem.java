/*
 * MonitorFactory stores one per key: the monitor id, title and heartbeat period.
 */
package hk.com.symevel.feed.toolkit.channel;

class MonItem {
	public String key;
	public int monId;
	public String title = "";
	public int heartbeatperiod;
}
