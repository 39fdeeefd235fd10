/*
 * Contract for the server side of the channel layer: AbstractChannelHandler calls accept in a loop
 * until close, and the broadcast overloads mirror Channel's writes.
 */
package hk.com.symevel.feed.toolkit.channel;

import java.io.IOException;

public interface AbstractServerSocket {

	public UserInfo getUserInfo();
  
  public Channel accept() throws IOException;

  public void writeBroadcast(Object message) throws IOException;

  public void writeBroadcast(int id, Object message) throws IOException;

  public void writeBroadcast(int id, int priority, Object message) throws IOException;

  public void close() throws IOException;

}
