/*
 * Runs forever, calling pool.reapConnections every 300000 ms (five minutes); an interrupt only
 * cuts a sleep short and triggers an early reap.
 */
package hk.com.symevel.feed.toolkit.pool;

class ConnectionReaper extends Thread {

    private JDCConnectionPool pool;
    private final long delay = 300000;

    ConnectionReaper(JDCConnectionPool pool) {
        this.pool = pool;
    }
    public void run() {
        while(true) {
            try {
                sleep(delay);
            } catch( InterruptedException e) { }
            pool.reapConnections();
        }
    }
}
