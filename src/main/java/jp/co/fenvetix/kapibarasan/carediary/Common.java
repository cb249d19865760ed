package jp.co.fenvetix.kapibarasan.carediary;

/**
 * Holds constant keys and product IDs; the product IDs are empty strings, so purchases using them
 * pass no real ID.
 */
public class Common{

	////////////////
	// ★Twitter☆ //
	////////////////
	public static final String TWITTER_KEY    = "YOUR_TWITTER_CONSUMER_KEY";	// コンシューマキー
	public static final String TWITTER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";	// コンシューマシークレット

	/////////////////////
	// ★Google Play☆ //
	////////////////////
	public static final String PRODUCT_ITEM1	= "";
	public static final String PRODUCT_ITEM2	= "";
	public static final String PRODUCT_ITEM3	= "";

}
