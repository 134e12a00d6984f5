/*
 * Contract for request builders that return a configured connection and report whether they use
 * GET or POST.
 */
package tg.server.ranking.net;

import java.net.HttpURLConnection;

public interface IRequestMethod {
	public enum  METHOD{POST,GET};
	public HttpURLConnection getConnerction();
	public METHOD getType();
}
