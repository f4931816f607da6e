// Stand-in for Google Mobile Ads' AdSize: the two banner sizes the code picks; the stand-in AdView shows nothing at either.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
