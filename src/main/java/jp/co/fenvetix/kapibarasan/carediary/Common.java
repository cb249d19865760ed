/*
 * Groups the string constants that the app reads: Twitter consumer credentials, Google Play
 * product ids, an AndC ad location id for each ad slot, and the Google Analytics tracking id.
 */
package jp.co.fenvetix.kapibarasan.carediary;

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

	/////////////////////
	// ★AndC広告☆ //
	/////////////////////
	public static final String ANDC_BANNER		= "YOUR_ANDC_BANNER_LOCATION_ID";
	public static final String ANDC_ICON		= "YOUR_ANDC_ICON_LOCATION_ID";
	public static final String ANDC_MENU_ICON	= "YOUR_ANDC_MENU_ICON_LOCATION_ID";
	public static final String ANDC_WALL1		= "YOUR_ANDC_WALL1_LOCATION_ID";
	public static final String ANDC_WALL2		= "YOUR_ANDC_WALL2_LOCATION_ID";
	public static final String ANDC_WALL3		= "YOUR_ANDC_WALL3_LOCATION_ID";
	public static final String ANDC_WALL		= "YOUR_ANDC_WALL_LOCATION_ID";
	public static final String ANDC_INTER		= "YOUR_ANDC_INTER_LOCATION_ID";
	public static final String ANDC_START_INTER	= "YOUR_ANDC_START_INTER_LOCATION_ID";

	////////////////////////////
	// ★Google Analytics☆ //
	////////////////////////////
	public static final String GA_TRACKING_ID	= "UA-XXXXXXXX-X";

}
