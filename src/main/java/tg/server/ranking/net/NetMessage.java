/*
 * Plain holder that pairs a mode string with a message string.
 */
package tg.server.ranking.net;

public class NetMessage {
    public String mode;
    public String message;
}
