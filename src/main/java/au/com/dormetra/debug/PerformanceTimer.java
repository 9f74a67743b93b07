/*
 * Records wall-clock marks for three independent spans (fragment, HTTP request, unit test), logs
 * their differences through LogUtil, and reports request spans to NewRelic. Fragment and test
 * marks are stored in seconds, while request marks keep raw epoch milliseconds. Each getter or log
 * call reads whatever marks are currently set, so a start and end mark should be taken before
 * reading, otherwise the unset side stays 0. ApiRequest holds one instance per request, marking
 * the start before dispatch and the end in its response handler.
 */
package au.com.dormetra.debug;

import android.os.Build;
import android.util.Log;

import com.newrelic.agent.android.NewRelic;

public class PerformanceTimer {

    // fragment vars
    private double fragmentStart = 0.0f;

    // request vars
    private double requestStart = 0.0;
    private double requestEnd = 0.0;

    // unit test timer vars
    private double unitTestTimerStart = 0.0;
    private double unitTestTimerEnd = 0.0;

    private double fragmentEnd = 0;

    public void markFragmentStart() {
        // Seconds with a fractional part: 1700000000123 ms becomes 1700000000.123.
        this.fragmentStart = (double) System.currentTimeMillis() / 1000;
    }

    public void markFragmentEnd() {
        this.fragmentEnd = (double) System.currentTimeMillis() / 1000;
    }

    public void markRequestStart() {
        // Kept in milliseconds because reportHttpTransaction and reportNetworkFailure pass these
        // marks to NewRelic as long epoch-millisecond timestamps.
        this.requestStart = (double) System.currentTimeMillis();
    }

    public void markRequestEnd() {
        this.requestEnd = (double) System.currentTimeMillis();
    }

    /**
     * Converts the seconds difference back to milliseconds: start 10.25 s and end 10.5 s give 0.25
     * × 1000 = 250.
     */
    public double getFragmentElapsedMillis() {
        double diff = this.fragmentEnd - this.fragmentStart;
        return diff * 1000;
    }

    public void reportHttpTransaction(String tag, String method, int responseCode, String body) {
        NewRelic.noticeHttpTransaction(tag, method, responseCode, (long) this.requestStart, (long) this.requestEnd, 0, 0, body);
    }

    public void reportNetworkFailure(String tag, String method, Exception exception) {

    	try
        {
	    	// The NewRelic failure report is sent only below API level 23. Any exception it throws
	    	// is caught and logged, so a reporting problem never reaches the request's failure
	    	// handling.
	    	if (Build.VERSION.SDK_INT < 23)
	    	{
	    		NewRelic.noticeNetworkFailure(tag, method, (long) this.requestStart, (long) this.requestEnd, exception);
	    	}
        }
    	catch(Exception e)
        {
    		Log.e("NEW RELIC ERROR", "noticeNetworkFailure ERROR Catch Block");
        }

    }


    public void logFragmentTime(String tag) {
        double diff = this.fragmentEnd - this.fragmentStart;

        // Seven decimal places of seconds, e.g. a 0.25 s span prints as "0.2500000 s".
        String elapsedTime = String.format("%.7f s", diff);

        LogUtil.debug("P_" + tag + "_FragmentResponse", tag + " -> " + "Time: " + elapsedTime);
    }

    public void logRequestTime(String tag) {
        double diff = this.requestEnd - this.requestStart;

        String elapsedTime = String.format("%.7f s", diff);

        LogUtil.debug("P_HttpRequest", tag + " -> " + "Time: " + elapsedTime);
    }

    public void markTestStart() {
        this.unitTestTimerStart = (double) System.currentTimeMillis() / 1000;
    }

    public void markTestEnd() {
        this.unitTestTimerEnd = (double) System.currentTimeMillis() / 1000;
    }

    public void logUnitTestTime(String tag, String message) {
        double diff = this.unitTestTimerEnd - this.unitTestTimerStart;

        String elapsedTime = String.format("%.7f s", diff);

        LogUtil.debug("P_" + tag + "_UnitTest", message + " -> " + "Time: " + elapsedTime);
    }

}
