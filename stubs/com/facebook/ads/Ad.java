// Stand-in for Facebook Audience Network's Ad: the type an ad is passed to its listener as.
package com.facebook.ads;

public interface Ad {
}
