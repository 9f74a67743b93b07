/*
 * Two callbacks, one reporting acceptance and one reporting rejection.
 */
package au.com.dormetra.account2;

public interface ResultListener {
    void onAccept();
    void onReject();
}
