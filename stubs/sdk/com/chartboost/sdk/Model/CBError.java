/* Stand-in for the Chartboost SDK (not to be had here): a plain replacement with only the members the app calls. */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {INTERNAL, NO_AD_FOUND}
}
