/*
 * Callback that receives a success flag, a mode code and a payload whose type depends on the
 * response reader.
 */
package tg.server.ranking.net;

public interface OnNotifyEventListener{
	public void onNotify(boolean succ, int mode, Object obj);
}
