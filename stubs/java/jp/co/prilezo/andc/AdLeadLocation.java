/*
 * Stand-in for the AndC ad SDK (jp.co.prilezo.andc), which no registry serves: ad views draw a
 * solid colour of their own kind instead of fetching ads.
 */
package jp.co.prilezo.andc;

/** The location of lead (wall) ads. */
public class AdLeadLocation extends AdLocation {

	public AdLeadLocation(String locationIdentifier) {
		super(locationIdentifier);
	}
}
