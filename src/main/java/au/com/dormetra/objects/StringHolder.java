/*
 * Mutable holder for one string: setValue stores it and getMessage returns that same value.
 */
package au.com.dormetra.objects;

public class StringHolder {
	private String value;

	public String getMessage() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
