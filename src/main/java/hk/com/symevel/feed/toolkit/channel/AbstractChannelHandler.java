package hk.com.symevel.feed.toolkit.channel;

import hk.com.symevel.feed.toolkit.RKDebug;

import java.util.Hashtable;

public abstract class AbstractChannelHandler {
  protected Hashtable initalObjHash = null;

  protected Hashtable shareObjHash = null;

  private boolean isRun = true;

  protected AbstractServerSocket serverSocket = null;

  private Thread thd = null;
  
  public AbstractChannelHandler(AbstractServerSocket m_serverSocket, Hashtable m_shareObjHash, Hashtable m_initalObjHash) {
    serverSocket = m_serverSocket;
    shareObjHash = m_shareObjHash;
    initalObjHash = m_initalObjHash;

    // The accept loop starts inside the constructor, so accept(channel) can run before a subclass
    // constructor has assigned its own fields. Exceptions from accept or from the subclass are
    // logged and the loop continues; those that close() causes are not.
    thd = new Thread(new Runnable() {
      public void run() {
        while (isRun) {
          try {
            Channel channel = serverSocket.accept();
            accept(channel);
            Thread.yield();
          } catch (Exception e) {
            if (isRun)
              RKDebug.exception(e);
          }
        }
        RKDebug.debug(this, " process stopped.");
      }
    });
    thd.start();
  }
  
  public AbstractChannelHandler(AbstractServerSocket m_serverSocket) {
      this(m_serverSocket, null, null);
  }

  protected abstract void accept(Channel channel) throws Exception;

  public abstract void writeBroadcast(Object message) throws Exception;

  public abstract void writeBroadcast(int id, Object message) throws Exception;

  public abstract void writeBroadcast(int id, int priority, Object message) throws Exception;

  public void close() throws Exception {
    // Clear isRun before closing the socket so the loop exits when the blocked accept() fails
    // after close.
    isRun = false;
    serverSocket.close();
    thd.interrupt();
  }
}
