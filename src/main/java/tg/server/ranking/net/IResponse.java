/*
 * Contract for an object that performs the read of a response.
 */
package tg.server.ranking.net;

public interface IResponse {
	public abstract void onRequest();
}
