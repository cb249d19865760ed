/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

/** Told when a full-screen ad is closed. */
public interface AndCSdkListener {

	void onAdClosed();
}
