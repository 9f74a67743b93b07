/*
 * Callbacks through which FacebookLoginFragment reports the server login outcome.
 */
package au.com.dormetra.account2;

public interface FacebookLoginListener {
    void onLoginSuccess();
    void onLoginFailure();
}
