/*
 * Stand-in for adcrops' list settings; the caller only creates one.
 */
package net.adcrops.sdk.config;

public class AdcConfig {
}
