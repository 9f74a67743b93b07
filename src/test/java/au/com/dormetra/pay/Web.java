/*
 * Reads payment providers' pages from the test server with jsoup and works out where a browser
 * would go next: where a form's submit leads and where tapping a link leads. client returns the
 * app's own WebViewClient, which the tests then call with those URLs.
 */
package au.com.dormetra.pay;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * A payment provider's pages (served by the store stand-in) as the app's WebView would go through
 * them: under Robolectric no page runs, so the test reads the page and tells the app's
 * WebViewClient where the browser went.
 */
public final class Web {
    private Web() {
    }

    static WebViewClient client(WebView view) {
        return shadowOf(view).getWebViewClient();
    }

    public static Document page(String url) {
        try {
            return Jsoup.connect(url).get();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Where submitting the page's (first) form leads: its action with its fields. */
    static String formTarget(String html) {
        Element form = Jsoup.parse(html).selectFirst("form");
        // E.g. action /pay with fields a=1 and b=2 gives /pay?a=1&b=2; an action that already
        // holds a ? gets & before its first field. Names and values go in as written.
        StringBuilder url = new StringBuilder(form.attr("action"));
        for (Element input : form.select("input")) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(input.attr("name")).append('=').append(input.attr("value"));
        }
        return url.toString();
    }

    /** The address of the page's link with this text (where tapping it leads). */
    static String link(String pageUrl, String text) {
        // The first link whose whole text equals text wins; its href is returned as written, not
        // resolved against pageUrl.
        for (Element a : page(pageUrl).select("a")) {
            if (a.text().equals(text)) {
                return a.attr("href");
            }
        }
        throw new AssertionError("no link " + text + " on " + pageUrl);
    }
}
