package au.com.dormetra.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The object of the class will filter the input by using pattern of java.util.regex
 * 
 * <pre>
Example: 
		EditText search = (EditText) findViewById(R.id.searchtext);
		InputFilter filter = new RegexInputFilter("[a-zA-Z0-9]+");
	 	search.setFilters(new InputFilter[] { filter });
 * </pre>
 * */
public class RegexInputFilter implements InputFilter {
	private static final String TAG = RegexInputFilter.class.getSimpleName();
	private Pattern pattern;

	/**
	 * A null pattern is rejected at construction, so filter() never sees one.
	 */
	public RegexInputFilter(Pattern pattern) {
		if (pattern == null) {
			throw new IllegalArgumentException(TAG + " requires a regex.");
		}
		this.pattern = pattern;
	}

	public RegexInputFilter(String regex) {
		this(Pattern.compile(regex));
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Only the inserted text is tested, never the resulting field. matches() needs the whole
		// inserted text to match.
		Matcher matcher = pattern.matcher(source);
		if (!matcher.matches()) {
			// Returning "" drops the insertion. A deletion has an empty source, so it still goes
			// through.
			return "";
		}
		// Null keeps the input unchanged.
		return null;
	}

}
