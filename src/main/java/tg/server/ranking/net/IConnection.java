/*
 * Contract for starting a request whose outcome is delivered to the given listener.
 */
package tg.server.ranking.net;

public interface IConnection {
	public void onConnection(OnNotifyEventListener listener);
}
