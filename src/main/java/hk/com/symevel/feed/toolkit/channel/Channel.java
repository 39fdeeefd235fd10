/*
 * Contract for an endpoint: three write overloads that add id and priority, readObject for inbound
 * objects, and addEventListener naming the Channel that receives forwarded reads.
 */
package hk.com.symevel.feed.toolkit.channel;

import java.io.IOException;

public interface Channel {

	public void readObject(Object object);

	public void writeObject(Object message) throws IOException;

	public void writeObject(int id, Object message) throws IOException;

	public void writeObject(int id, Object priority, Object message) throws IOException;

	public boolean isActivate();

	public void activate();

	public void close() throws IOException;

	public UserInfo getUserInfo();

	public void addEventListener(Channel listener);

}
