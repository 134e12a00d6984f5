package tg.server.ranking.net;

/**
 * Stand-in for the ranking server's cipher, which Rank and RankingMain only construct: it has no
 * members.
 */
public class WCEncrypt {
}
