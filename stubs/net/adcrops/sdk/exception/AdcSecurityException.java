/*
 * Stand-in for adcrops' refusal to initialize.
 */
package net.adcrops.sdk.exception;

public class AdcSecurityException extends Exception {

    public AdcSecurityException(String message) {
        super(message);
    }
}
