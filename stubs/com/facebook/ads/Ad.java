// Stand-in for Facebook Audience Network's Ad: a marker for the ads handed to listeners.
package com.facebook.ads;

public interface Ad {
}
