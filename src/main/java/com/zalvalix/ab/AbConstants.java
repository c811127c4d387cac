/*
 * Holds fixed addresses of the club's news feeds and of three web pages (squad, fixtures and
 * standings), each paired with a constant naming the character set its content is decoded with.
 * The pairs share a prefix, so a source's address X goes with X_ENCODING, and adding a source
 * means adding both.
 */
package com.zalvalix.ab;

public class AbConstants {
	
	public static final String RSS_LEQUIPE = "http://www.lequipe.fr/rss/Rugby/actu_rss_97.xml";
	/**
	 * Unlike most entries here, this source is ISO-8859-1; reading it as UTF-8 would garble
	 * accented French characters.
	 */
	public static final String RSS_LEQUIPE_ENCODING = "ISO-8859-1";
	
	public static final String RSS_SUDOUEST = "http://www.sudouest.fr/sport/aviron-bayonnais/rss.xml";
	public static final String RSS_SUDOUEST_ENCODING = "UTF-8";
	
	public static final String RSS_RUGBYRAMA = "http://www.rugbyrama.fr/rugby/top-14/rss.xml";
	public static final String RSS_RUGBYRAMA_ENCODING = "UTF-8";
	
	public static final String RSS_RUGBYTRANSFERTS = "http://www.rugby-transferts.com/top-14/bayonne/feed/6";
	public static final String RSS_RUGBYTRANSFERTS_ENCODING = "UTF-8";
	
	public static final String RSS_ECOLE = "http://www.over-blog.com/com-1070416164/rss.xml";
	public static final String RSS_ECOLE_ENCODING = "UTF-8";
	
	public static final String RSS_ABOFF = "http://www.abrugby.fr/rss/Default.aspx?cat=actu";
	public static final String RSS_ABOFF_ENCODING = "UTF-8";
	
	public static final String RSS_FRANCE3_AB = "http://aquitaine.france3.fr/aviron-bayonnais/rss";
	public static final String RSS_FRANCE3_AB_ENCODING = "UTF-8";
	
	public static final String RSS_FRANCE3_RUGBY = "http://aquitaine.france3.fr/rugby/rss";
	public static final String RSS_FRANCE3_RUGBY_ENCODING = "UTF-8";

	public static final String RSS_PENABAIONA = "http://www.penabaiona.fr/index.php/feed";
	public static final String RSS_PENABAIONA_ENCODING = "UTF-8";

	public static final String RSS_ESPN = "http://www.espnscrum.com/rss/rugby/story/feeds/25912.rss";
	public static final String RSS_ESPN_ENCODING = "UTF-8";

	/**
	 * This constant and the next two point at HTML pages rather than RSS feeds, and the standings
	 * page again uses ISO-8859-1.
	 */
	public static final String JOUEURS = "http://static.lequipe.fr/base/rugby/fiches/equipes/effectifs/97/97.html";
	public static final String JOUEURS_ENCODING = "UTF-8";
	
	public static final String CALENDRIER = "http://static.lequipe.fr/base/rugby/fiches/equipes/calendrier/97/97.html";
	public static final String CALENDRIER_ENCODING = "UTF-8";
	
	public static final String CLASSEMENT = "http://www.lequipe.fr/Rugby/top-14-classement.html";
	public static final String CLASSEMENT_ENCODING = "ISO-8859-1";

}
