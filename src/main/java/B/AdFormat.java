/*
 * Enumerates the three ad formats: interstitial, rewarded and banner.
 */
package B;

public enum AdFormat {
  INTERSTITIAL,
  REWARDED,
  BANNER
}
