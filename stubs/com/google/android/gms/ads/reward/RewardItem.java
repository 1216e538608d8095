// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it shows no ads.
package com.google.android.gms.ads.reward;

/** What a watched rewarded video gives; the stand-in never hands one out. */
public interface RewardItem {
}
