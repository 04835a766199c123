// Stand-in for Facebook Audience Network: its SDK is not served here.
package com.facebook.ads;

public interface Ad {
}
