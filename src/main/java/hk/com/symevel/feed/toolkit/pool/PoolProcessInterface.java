/*
 * Declares a single run method that takes and returns nothing.
 */
package hk.com.symevel.feed.toolkit.pool;

public interface PoolProcessInterface {

    void run();
}
