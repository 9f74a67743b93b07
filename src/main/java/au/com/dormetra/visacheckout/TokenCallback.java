/*
 * Callback handed the token string after a token request succeeds.
 */
package au.com.dormetra.visacheckout;

public interface TokenCallback {
    void onTokenReceived(String token);
}
