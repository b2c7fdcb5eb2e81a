// Stand-in for the Facebook Audience Network SDK, an ad service that is not available here.
package com.facebook.ads;

/** An ad, as handed to the listener callbacks. */
public interface Ad {
}
