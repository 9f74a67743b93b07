/*
 * Two public string fields that callers fill directly; both start as null.
 */
package au.com.dormetra.objects;

public class TextPair {
	public String first;
	public String second;
}
