/*
 * Static helpers for the checkout screens. They read and check text fields (password rules, expiry
 * dates, phone masks) and turn resource strings or labels into clickable spans that post events,
 * push session state or open legal pages in a fragment. They lay out contact addresses as display
 * lines with country-specific rules, and build default region and card-brand constraints for when
 * a merchant config supplies none. The methods keep no mutable state between calls. Some chain
 * together: buildAddressLines feeds formatAddress and joinNonEmpty, parseExpiryDate wraps
 * splitExpiryDate, formatPhoneDigits runs removeMaskChars then applyPhoneMask, and
 * getSupportedCountries falls back to buildDefaultBillingAddresses.
 */
package com.pelvinex.checkout.utils;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.BillingConstraints;
import com.pelvinex.checkout.model.walletservices.external.common.BillingRegion;
import com.pelvinex.checkout.model.walletservices.external.common.BillingRegionList;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.model.walletservices.external.common.ExpirationDate;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentConstraints;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentTypeInfo;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentTypeList;
import com.pelvinex.checkout.model.walletservices.external.common.ShippingConstraints;
import com.pelvinex.checkout.model.walletservices.external.common.ShippingRegion;
import com.pelvinex.checkout.model.walletservices.external.common.ShippingRegionList;
import com.pelvinex.checkout.model.walletservices.external.common.AddressVerificationStatus;
import com.pelvinex.checkout.widget.ClearableEditText;
import com.pelvinex.checkout.widget.CreateAccountTermsAndConditionsDialog;
import com.pelvinex.checkout.widget.TrimmedTextView;
import com.pelvinex.internal.BaseManager;
import com.pelvinex.internal.BaseMessage;
import com.pelvinex.internal.DialogNavigator;
import com.pelvinex.internal.EventTracker;
import com.pelvinex.internal.IntentData;
import com.pelvinex.internal.MerchantConfig;
import com.pelvinex.internal.SessionStateMachine;
import com.pelvinex.internal.SettingsManager;
import com.pelvinex.internal.TextFlagDefault;
import com.pelvinex.internal.ThreeDsFragment;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/**
 * Utility methods for dealing with editable text
 * 
 */
public class CheckoutTextUtils {

  /**
   * The private constructor keeps the class static-only.
   */
  private CheckoutTextUtils() {
  }

  private static final String TAG = CheckoutTextUtils.class.getSimpleName();

  /** Return the trimmed contents of element */
  public static String getTrimmedText(final EditText textEdit) {
    // A null field gives an empty string instead of throwing, so callers can pass views that may
    // not be inflated.
    if (textEdit == null) {
      return "";
    }
    return (textEdit.getText().toString().trim());
  }

  /**
   * Same null guard as getTrimmedText; the flag decides whether surrounding whitespace is kept,
   * for fields where spaces matter.
   */
  public static String getText(final EditText textEdit, final boolean trim) {
    if (textEdit == null) {
      return "";
    }
    return trim ? (textEdit.getText().toString().trim()) : (textEdit.getText().toString());
  }

  /**
   * Compares each character with its successor and stops at the first mismatch, so "aaa" is true
   * and "aab" is false at index 1. An empty or one-character string skips the loop and returns
   * true; null throws.
   */
  public static boolean isAllSameChar(final String s) {
    for (int i = 0; i < (s.length() - 1); i++) {
      if (s.charAt(i) != s.charAt(i + 1)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Each character must be an ASCII letter, an ASCII digit or one of the eight listed symbols. The
   * first other character (a space, an accented letter, a dash) returns true at once. An empty
   * string returns false, and null throws.
   */
  public static boolean hasInvalidCharacter(final String s) {
    for (final char c : s.toCharArray()) {
      boolean isOK = false;

      switch (c) {
      case '*':
      case '$':
      case '&':
      case '%':
      case '?':
      case '@':
      case '!':
      case '#':
        isOK = true;
        break;
      default:
        break;
      }

      // The range checks run after the switch, so a character passes if either the symbol list or
      // one of the ranges accepts it.
      if ((c >= 'a') && (c <= 'z')) {
        isOK = true;
      } else if ((c >= 'A') && (c <= 'Z')) {
        isOK = true;
      } else if ((c >= '0') && (c <= '9')) {
        isOK = true;
      }
      if (!isOK) {
        return true;
      }
    }
    return false;
  }

  /**
   * Plain length bounds used alongside the character rules; both throw on null.
   */
  public static boolean isLengthAtLeastSix(final String s) {
    return s.length() >= 6;
  }

  public static boolean isLengthAtMostThirtyTwo(final String s) {
    return s.length() <= 32;
  }

  /**
   * Keeps the two previous characters and reports a run of three equal ones, so "abbb" is true at
   * the fourth character. Both trackers start as a space, which makes a leading space count as a
   * triple and return true on the first character.
   */
  public static boolean hasTripleRepeatedChar(final String s) {
    char previousCh = ' ';
    char secondPreviousCh = ' ';
    for (final char ch : s.toCharArray()) {

      if ((ch == previousCh) && (ch == secondPreviousCh)) {
        return true;
      }
      secondPreviousCh = previousCh;
      previousCh = ch;
    }
    return false;
  }

  /**
   * Returns true if any five-character run of the password appears in the user id, ignoring case.
   * 
   * @param userId
   * @param password
   * @return
   */
  public static boolean containsFiveCharRun(final String userId, final String password) {
    int i;
    // A null or short password can share no five-character run, so it returns false before userId
    // is read; a null userId with a longer password throws.
    if ((password == null) || (password.length() < 5)) {
      return false; // Too short
    }
    final String userIdUpper = userId.toUpperCase();
    // The value max is the number of five-character windows. For a password of length 7 it gives i
    // = 0..2, which checks [0,5), [1,6) and [2,7). Each window is upper-cased like the user id, so
    // the match ignores case.
    final int max = password.length() - 4;
    for (i = 0; i < max; i++) {
      final String wordFragment;
      wordFragment = password.substring(i, i + 5).toUpperCase();
      if (userIdUpper.contains(wordFragment)) {
        return true;
      }
    }
    return false;
  }

  public static String getCardNumberNoNicknameText(final String cardBrandName,
      final String lastFourDigit, final VisaActivity visaActivity) {
    String cardNumberNoNickname = "";
    // Either value missing returns an empty string before visaActivity is touched, so a null
    // activity is tolerated only on this path.
    if (TextUtils.isEmpty(cardBrandName) || TextUtils.isEmpty(lastFourDigit)) {
      return cardNumberNoNickname;
    }
    cardNumberNoNickname = visaActivity.getResources().getString(
        R.string.com_pelvinex_checkout_rc_card_number_no_nickname, cardBrandName, lastFourDigit);
    return (cardNumberNoNickname);
  }

  public static void linkifyPreferences(final TextView textView, final BaseMessage message,
      final Context context) {

    // The preference label is stored as HTML, so its anchors arrive as URLSpans that are replaced
    // below.
    final Spanned html = Html.fromHtml(context.getResources().getString(
        R.string.vco_signin_label_preferences));
    final SpannableStringBuilder ssb = new SpannableStringBuilder(html);
    final URLSpan urlSpans[] = ssb.getSpans(0, html.length(), URLSpan.class);
    // Each URLSpan is swapped for a ClickableSpan over the same range and flags. A tap posts the
    // given message on the default EventBus instead of opening the anchor's URL, and the underline
    // is turned off.
    for (final URLSpan urlSpan : urlSpans) {
      // Start, end and flags are read before removeSpan, because once a span is detached its
      // position can no longer be read.
      final int start = ssb.getSpanStart(urlSpan);
      final int end = ssb.getSpanEnd(urlSpan);
      final int flags = ssb.getSpanFlags(urlSpan);
      final ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(final View widget) {
          EventBus.getDefault().post(message);
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
        }
      };
      ssb.setSpan(clickableSpan, start, end, flags);
      ssb.removeSpan(urlSpan);
    }
    textView.setText(ssb);
    // make links clickable and focusable
    textView.setLinksClickable(true);
    // A ClickableSpan only receives taps when the view uses LinkMovementMethod.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public static void linkifySignIn(final TextView textView, final String label,
      final TextFlagDefault flag, final FragmentActivity activity) {
    // Wraps the view's current text, so setText must already have been called with text containing
    // the label.
    final Spannable spannableText = new SpannableString(textView.getText());

    final ClickableSpan clickableSpan = new ClickableSpan() {

      @Override
      public void onClick(final View arg0) {
        // A tap pushes the given flag onto the shared SessionStateMachine and records a sign-in
        // link click with EventTracker.
        SessionStateMachine.INSTANCE.pushState(flag);
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.SIGN_IN);
      }

      @Override
      public void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The link colour comes from the hyperlink colour resource rather than the theme's default
        // link colour.
        ds.setColor(activity.getResources().getColor(
            R.color.com_pelvinex_checkout_global_font_hyperlink));
      }
    };
    final String temp = spannableText.toString();
    // Only the first occurrence of label becomes clickable; a null label throws here.
    final int startLoc = temp.indexOf(label);

    final int end = startLoc + label.length();

    // When the label is absent, end is meaningless and no span is set, but the text is still
    // reassigned without a link.
    if (startLoc != -1) {
      spannableText.setSpan(clickableSpan, startLoc, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    textView.setText(spannableText);
    // make links clickable and focusable
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public static void replaceUrlSpanWithDialog(final SpannableStringBuilder ssb, final URLSpan span,
      final CreateAccountTermsAndConditionsDialog dialog, final SupportedLocale supportedLocale) {

    // Same swap pattern as linkifyPreferences, but here the caller owns the builder and chooses
    // which span to replace.
    final int start = ssb.getSpanStart(span);
    final int end = ssb.getSpanEnd(span);
    final int flags = ssb.getSpanFlags(span);
    final ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(final View widget) {
        // The dialog is optional; if one is given, it is closed before the legal page opens.
        if (dialog != null) {
          dialog.dismiss();
        }

        String url = null;

        // The anchor URL is matched by substring, in this order: anything containing "signin" is
        // ignored, then "terms", "privacy" and "electroniccom". A URL containing both "terms" and
        // "privacy" resolves to the terms page. With no match, url stays null and nothing opens.
        if (!span.getURL().contains("signin")) {
          if (span.getURL().contains("terms")) {
            url = LegalDocument.TERMS_OF_SERVICE.getUrl(supportedLocale);
          } else if (span.getURL().contains("privacy")) {
            url = LegalDocument.PRIVACY_POLICY.getUrl(supportedLocale);
          } else if (span.getURL().contains("electroniccom")) {
            url = LegalDocument.ELECTRONIC_DISCLOSURE.getUrl(supportedLocale);
          }
        }

        if (!TextUtils.isEmpty(url)) {
          // load t&c url
          DialogNavigator.getInstance();
          // The resolved legal URL is shown in a ThreeDsFragment. It is added only when a
          // VisaActivity instance exists, but it is registered with BaseManager as a listener
          // either way.
          final ThreeDsFragment termsFragment = ThreeDsFragment.newInstance(url, null, null, false);
          final VisaActivity activity = VisaActivity.getInstance();
          if (activity != null) {
            activity.addFragmentToView(termsFragment, true, false);
          }
          BaseManager.addListener(termsFragment);
        }
      }

      @Override
      public void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }
    };
    ssb.setSpan(clickableSpan, start, end, flags);
    ssb.removeSpan(span);
  }

  public static void setErrorBackground(final EditText et, final boolean isText) {
    if (et != null) {
      if (isText) {
        final int background = R.drawable.com_pelvinex_checkout_edittext_white_error;
      } else {
        final int background = R.drawable.com_pelvinex_checkout_edittext_grey_error;
      }
    }
  }

  public static void applyPasswordTransformation(final EditText editText) {
    // The mask comes from a transformation method rather than a password input type. The typeface
    // is set explicitly alongside it.
    editText.setTypeface(Typeface.DEFAULT);
    editText.setTransformationMethod(new PasswordTransformationMethod());
  }

  public static SpannableString toItalicSpannable(final String raw) {
    SpannableString ss;

    // Null or whitespace-only input gives an empty, unstyled span. Otherwise the italic style
    // covers the untrimmed raw string, leading and trailing spaces included.
    if ((raw == null) || raw.trim().equals("")) {
      ss = new SpannableString("");
    } else {
      ss = new SpannableString(raw);
      ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, raw.length(), 0);
    }
    return ss;
  }

  /** Returns true if the given String is null, empty or entirely space */
  public static boolean isBlank(final String s) {
    return ((s == null) || s.trim().equals(""));
  }

  /** Returns true if both Strings are null or equal */
  public static boolean equalsNullSafe(final String s1, final String s2) {
    return ((s1 == s2) || ((s1 != null) && (s1.equals(s2))));
  }

  public static void setFieldError(final EditText field, final String message) {
    // Delegates to updateFieldError, so setting and clearing an error share one path.
    updateFieldError(field, message);
  }

  public static void updateFieldError(final EditText field, final String message) {
    // A null message clears the error. The content description is restored from the view's tag,
    // which must hold a CharSequence or null for the cast to succeed.
    if (message == null) {
      field.setError(null);
      field.setContentDescription((CharSequence) field.getTag());
      if (field instanceof ClearableEditText) {
        if (((ClearableEditText) field).isPrePopulated()) {
          ((ClearableEditText) field).setPrePopulatedFlag(true);
        }
      }
    } else {
      // A non-null message first clears the pre-populated flag on ClearableEditText fields.
      if (field instanceof ClearableEditText) {
        ((ClearableEditText) field).setPrePopulatedFlag(false);
      }
      // The message gets a white foreground span and is used both as the error popup text and as
      // the content description.
      final ForegroundColorSpan fgcs = new ForegroundColorSpan(Color.WHITE);
      final SpannableStringBuilder ssb = new SpannableStringBuilder(message);
      ssb.setSpan(fgcs, 0, message.length(), 0);
      field.setError(ssb);
      field.setContentDescription(ssb);
      // The accessibility event tells accessibility services that the field's description has
      // changed.
      field.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }
  }

  public static String joinLines(final ArrayList<String> addressData) {
    // Null or empty input returns null, not an empty string. Every line, including the last, is
    // followed by a newline, so ["A","B"] gives "A\nB\n".
    if ((addressData == null) || addressData.isEmpty()) {
      return null;
    }
    final StringBuilder sb = new StringBuilder();
    for (final String line : addressData) {
      sb.append(line);
      sb.append("\n");
    }
    return sb.toString();
  }

  public static String stackTraceToString(final Throwable error) {
    String error_message = "";
    final StringWriter stringWriter = new StringWriter();
    final PrintWriter printWriter = new PrintWriter(stringWriter);
    // The full trace, with causes, is written into the StringWriter; a null error throws.
    error.printStackTrace(printWriter);
    error_message = stringWriter.toString();
    printWriter.close();
    return (error_message);
  }

  public static String[] splitExpiryDate(final String expirationDate) {
    String[] expDate = null;
    // Traced cases: "12/25" splits and its two-digit year becomes "2025" giving ["12","2025"];
    // "12/2025" stays ["12","2025"]; "1225" (four characters with no slash) returns null; "12"
    // gives ["12"]. Empty or null input returns null.
    if (!TextUtils.isEmpty(expirationDate)) {
      if ((expirationDate.length() >= 4) && expirationDate.contains("/")) {
        expDate = expirationDate.split("[/]");
        if (expDate.length >= 2) {
          if (expDate[1].length() == 2) {
            expDate[1] = "20" + expDate[1];
          }
        }
      } else if ((expirationDate.length() > 0) && (expirationDate.length() < 4)) {
        // Inputs shorter than four characters are split even without a slash, which yields a
        // one-element array such as ["1"] for "1/".
        expDate = expirationDate.split("[/]");
      }
    }
    return expDate;
  }

  public static ExpirationDate parseExpiryDate(final String expirationDate) {
    // The result is never null. Missing parts become empty strings, so callers can read month and
    // year without null checks.
    final ExpirationDate exp = new ExpirationDate();

    final String[] expDate = splitExpiryDate(expirationDate);
    if (expDate != null) {
      // Exactly two parts fill month and year. Any other count keeps only the first part as the
      // month, so "1/2/3" gives month "1" and an empty year.
      if (expDate.length == 2) {
        exp.setMonth(expDate[0]);
        exp.setYear(expDate[1]);
      } else {
        exp.setMonth(expDate[0]);
        exp.setYear("");
      }
    } else {
      exp.setMonth("");
      exp.setYear("");
    }
    return exp;
  }

  public static CountryCode[] getSupportedCountries(final MerchantConfig merchantConfig,
      final boolean isBillingContact) {
    // The TreeSet drops duplicate countries and returns them in CountryCode's natural order,
    // whatever order the merchant listed them in.
    final TreeSet<CountryCode> set = new TreeSet<>();
    if (isBillingContact) {
      BillingConstraints billingConstraints = merchantConfig.getBillingConstraints();
      // A billing config that is absent or lists no regions is replaced by the default country
      // list, so billing never ends up with no countries.
      if ((billingConstraints == null)
          || ((billingConstraints != null) && (billingConstraints.getAcceptedRegions().getRegion()
          .size() == 0))) {
        billingConstraints = buildDefaultBillingAddresses();
      }
      if ((billingConstraints != null) && (billingConstraints.getAcceptedRegions() != null)) {
        for (final BillingRegion br : billingConstraints.getAcceptedRegions().getRegion()) {
          set.add(CountryCode.fromCode(br.getCountryCode()));
        }
      }
    } else {
      // Shipping has no such fallback: missing shipping constraints or regions give an empty
      // array.
      final ShippingConstraints shippingConstraints = merchantConfig.getShippingConstraints();
      if ((shippingConstraints != null) && (shippingConstraints.getAcceptedRegions() != null)) {
        for (final ShippingRegion sr : shippingConstraints.getAcceptedRegions().getRegion()) {
          set.add(CountryCode.fromCode(sr.getCountryCode()));
        }
      }
    }
    // The zero-length array only fixes the runtime type; toArray allocates a correctly sized one.
    final CountryCode[] results = new CountryCode[] {};
    return set.toArray(results);
  }

  /**
   * This list of 22 default country codes is shared by the billing and shipping builders. A fresh
   * array is returned on each call, so callers can't change the shared defaults.
   */
  private static String[] getDefaultCountryCodes() {
    String sList[] = { "US", "CA", "AU", "CN", "AR", "CL", "MX", "PE", "ZA", "NZ", "SG", "MY", "HK",
        "CO", "AE", "BR", "FR", "IN", "PL", "IE", "ES", "GB" };
    return sList;
  }

  /**
   * Builds one ShippingRegion per default code, in list order, inside a new constraints object.
   */
  public static ShippingConstraints buildDefaultShippingAddresses() {
    final ShippingRegionList shippingRegionList = new ShippingRegionList();

    for (String countryCode : getDefaultCountryCodes()) {
      final ShippingRegion shippingRegion = new ShippingRegion();
      shippingRegion.setCountryCode(countryCode);
      shippingRegionList.getRegion().add(shippingRegion);
    }
    final ShippingConstraints shippingConstraints = new ShippingConstraints();
    shippingConstraints.setAcceptedRegions(shippingRegionList);
    return shippingConstraints;
  }

  /**
   * Billing counterpart of buildDefaultShippingAddresses, used by getSupportedCountries when the
   * merchant lists no billing regions.
   */
  public static BillingConstraints buildDefaultBillingAddresses() {
    final BillingRegionList billingRegionList = new BillingRegionList();

    for (String countryCode : getDefaultCountryCodes()) {
      final BillingRegion billingRegion = new BillingRegion();
      billingRegion.setCountryCode(countryCode);

      billingRegionList.getRegion().add(billingRegion);
    }

    final BillingConstraints billingConstraints = new BillingConstraints();
    billingConstraints.setAcceptedRegions(billingRegionList);
    return billingConstraints;
  }

  /**
   * Builds the fallback accepted card brands: six brand strings, added in the order listed.
   */
  public static PaymentConstraints buildDefaultCardTypes() {

    final PaymentTypeList paymentTypeList = new PaymentTypeList();

    final String[] brands = { "VISA", "AMEX", "MASTERCARD", "DISCOVER",
        "ELO", "ELECTRON" };
    for (String brand : brands) {
      final PaymentTypeInfo paymentTypeInfo = new PaymentTypeInfo();
      paymentTypeInfo.setCardBrand(brand);
      paymentTypeList.getPaymentType().add(paymentTypeInfo);
    }

    final PaymentConstraints paymentConstraints = new PaymentConstraints();
    paymentConstraints.setPaymentTypes(paymentTypeList);
    return paymentConstraints;
  }

  /**
   * Null and empty are treated the same, so callers need only one check.
   */
  public static boolean isListEmpty(final List<?> list) {
    return (list == null || list.isEmpty());
  }

  public static boolean isArrayEmpty(final String[] array) {
    return (array == null || array.length == 0);
  }

  /** returns the string trimmed if not null, or else empty string */
  public static String trimNullSafe(final String s) {
    return s == null ? "" : s.trim();
  }

  public static SpannableStringBuilder buildEllipsizedText(final String textToEllipsize,
      final String textAlwaysVisible) {

    final SpannableStringBuilder ssb = new SpannableStringBuilder();
    // Only the first text carries the ELLIPSIS_AT_END marker span. The separating space and the
    // always-visible text are appended outside it, and the exclusive end keeps appended text from
    // joining the marked range.
    SpannableString spannableString = new SpannableString(textToEllipsize);
    spannableString.setSpan(TrimmedTextView.EllipsizeRange.ELLIPSIS_AT_END, 0,
        spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    ssb.append(spannableString);
    ssb.append(" ");
    ssb.append(textAlwaysVisible);
    return ssb;
  }

  public static String getYearLastTwoDigits(final String fullYear) {
    String result = "";
    if (!TextUtils.isEmpty(fullYear)) {
      try {
        // Whitespace is trimmed before parsing, and a non-numeric year leaves the result empty.
        // The remainder is not zero-padded: "2025" gives "25", "2005" gives "5", "1999" stays
        // "1999", and "25" stays "25".
        final int year = Integer.parseInt(fullYear.trim());
        result = String.valueOf(year % 2000);
      } catch (final NumberFormatException nfe) {
        @SuppressWarnings("unused")
        final String localized = nfe.getLocalizedMessage();
      }
    }
    return result;
  }

  public static void setRightArrowIcon(final Context context, final TextView textView) {
    final Drawable drawable = context.getResources().getDrawable(
        R.drawable.com_pelvinex_checkout_icon_rightarrow);
    final int intrinsicHeight = context.getResources().getDimensionPixelSize(
        R.dimen.com_pelvinex_checkout_forty_px);
    final int intrinsicWidth = context.getResources().getDimensionPixelSize(
        R.dimen.com_pelvinex_checkout_forty_px);
    final int offsetY = context.getResources().getDimensionPixelSize(
        R.dimen.com_pelvinex_checkout_five_px);
    // The icon is a square taken from the forty_px dimension, shifted down by the five_px
    // dimension. Bounds must be set because setCompoundDrawables uses them as given, unlike the
    // intrinsic-bounds variant.
    drawable.setBounds(0, offsetY, intrinsicWidth, intrinsicHeight + offsetY);

    final Drawable[] drawables = textView.getCompoundDrawables();
    // Only the right slot is replaced; the existing left, top and bottom drawables are passed back
    // unchanged.
    textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
  }

  public static int getScreenWidth(final FragmentActivity activity) {
    final Display display = activity.getWindowManager().getDefaultDisplay();
    int width = 0;
    // Before HONEYCOMB_MR2, the display width comes from the older getWidth; from that level on,
    // it comes from getSize.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
      width = display.getWidth();
    } else {
      final Point size = new Point();
      display.getSize(size);
      width = size.x;
    }
    // On devices whose isTablet resource is true, the measured width is overridden by a fixed
    // dimension, truncated to int.
    if (activity.getResources().getBoolean(R.bool.com_pelvinex_checkout_isTablet)) {
      width = (int) activity.getResources()
          .getDimension(R.dimen.com_pelvinex_checkout_screen_width_tab);
    }
    return width;
  }

  public static ArrayList<String> buildAddressLines(final ContactAddress contactAddress) {
    final ArrayList<String> addressData = new ArrayList<>();
    addressData.add(contactAddress.getPersonName());
    String line1 = "";
    if (contactAddress.getCountryCode() != null
        && contactAddress.getCountryCode().equals(CountryCode.PL.getCode())) {
      if (contactAddress.getLine1Raw().toString().contains("{SP}")) {
        String text = contactAddress.getLine1Raw();
        line1 = text.replace("{SP}", " ");
      } else {
        line1 = contactAddress.getLine1Raw();
      }

    } else if (contactAddress.getCountryCode() != null
        && contactAddress.getCountryCode().equals(CountryCode.MX.getCode())) {
      if (contactAddress.getLine1().contains(", ")) {
        final String address[] = contactAddress.getLine1().split(", ", -1);
        line1 = address[0] + " " + address[1];
        if (address.length == 3) {
          line1 += " - " + address[2];
        }
      }
      
    } else {
      line1 = contactAddress.getLine1();
    }
    if (!TextUtils.isEmpty(line1)) {
      addressData.add(line1);
    }
    String line2 = "";
    if (contactAddress.getCountryCode() != null
            && contactAddress.getCountryCode().equals(CountryCode.MX.getCode())) {
        if ((contactAddress.getLine2() != null) && contactAddress.getLine2().contains(", ")) {
            final String address[] = contactAddress.getLine2().split(", ", -1);
            line2 += address[0] + ", " + address[1];
        }
    } else {
        line2 = contactAddress.getLine2();
    }
    if (!TextUtils.isEmpty(line2)) {
      addressData.add(line2);
    }
    String line3 = "";
    if (contactAddress.getCountryCode() != null
            && contactAddress.getCountryCode().equals(CountryCode.MX.getCode())) {
        if ((contactAddress.getLine2() != null) && contactAddress.getLine2().contains(", ")) {
            final String address[] = contactAddress.getLine2().split(", ");
            if (address.length == 3) {
                line3 += address[2];
            }
        }
    } else {
        line3 = contactAddress.getLine3();
    }
    if (!TextUtils.isEmpty(line3)) {
      addressData.add(line3);
    }
    final String addressDetails = formatAddress(contactAddress);
    if (!TextUtils.isEmpty(addressDetails)) {
      addressData.add(addressDetails);
    }
    return addressData;
  }

  public static String formatAddress(final ContactAddress contact) {
    String city = "";
    String stateProvinceCode = "";
    String postalCode = "";
    StringBuilder format = new StringBuilder("");
    // Without a country code there are no rules to apply, so the result is empty.
    if (contact.getCountryCode() == null) {
      return "";
    } else {
      if (!TextUtils.isEmpty(contact.getCity())) {
        city = contact.getCity();
      }
      // State or province is left out for IN, ES, FR, GB and PL.
      if (contact.getCountryCode().equals(CountryCode.IN.getCode())
          || contact.getCountryCode().equals(CountryCode.ES.getCode())
          || contact.getCountryCode().equals(CountryCode.FR.getCode())
          || contact.getCountryCode().equals(CountryCode.GB.getCode())
          || contact.getCountryCode().equals(CountryCode.PL.getCode())) {
        stateProvinceCode = "";
      } else {
        if (!TextUtils.isEmpty(contact.getStateProvinceCode())) {
          stateProvinceCode = contact.getStateProvinceCode();
        }
      }
      if (!TextUtils.isEmpty(contact.getPostalCode())) {
        if (format.length() > 0) {
          format.append(", ");
        }
        postalCode = contact.getPostalCode();
      }
      // PL postal codes get a hyphen after two characters ("00950" becomes "00-950"), and IE codes
      // get a space after three ("D02X285" becomes "D02 X285"). Shorter codes are left as they
      // are.
      if (contact.getCountryCode().equals(CountryCode.PL.getCode()) && postalCode.length() > 2) {
        postalCode = postalCode.substring(0, 2) + "-" + postalCode.substring(2);
      }
      if (contact.getCountryCode().equals(CountryCode.IE.getCode()) && postalCode.length() > 3) {
        postalCode = postalCode.substring(0, 3) + " " + postalCode.substring(3);
      }
      // ES, FR and PL put the postal code before the city, as in "28013, Madrid".
      if (contact.getCountryCode().equals(CountryCode.ES.getCode())
          || contact.getCountryCode().equals(CountryCode.FR.getCode())
          || contact.getCountryCode().equals(CountryCode.PL.getCode())) {

        if (!postalCode.isEmpty()) {
          format.append(postalCode);
        }
        if (!city.isEmpty()) {
          if (format.length() > 0) {
            format.append(", ");
          }
          format.append(city);
        }

      }
      else if (contact.getCountryCode().equals(CountryCode.IN.getCode())
          || contact.getCountryCode().equals(CountryCode.GB.getCode())) {
        if (!city.isEmpty()) {
          format.append(city);
        }
        if (!postalCode.isEmpty()) {
          if (format.length() > 0) {
            format.append(", ");
          }
          format.append(postalCode);
        }
      } else if (contact.getCountryCode().equals(CountryCode.IE.getCode())) {
        // IE with no city gives an empty result. When both city and county are "Dublin", the city
        // and postal code are shown. When city equals county in any other case, only the city is
        // shown. Otherwise city and county are joined, and the postal code is dropped.
        if (!city.isEmpty()) {
          if (city.equalsIgnoreCase("Dublin") && stateProvinceCode.equalsIgnoreCase("Dublin")) {
            format.append(contact.getCity());
            if (!postalCode.isEmpty()) {
              if (format.length() > 0) {
                format.append(", ");
              }
              format.append(postalCode);
            }
          } else if (city.equalsIgnoreCase(stateProvinceCode)) {
            format.append(contact.getCity());
          } else {
            format = joinNonEmpty(city, stateProvinceCode, "");
          }
        }
      }
      else if (contact.getCountryCode().equals(CountryCode.MX.getCode())) {
        // MX joins postal code, city and state with single spaces, straight from the getters.
        format.append(contact.getPostalCode() + " " + contact.getCity() + " " + contact.getStateProvinceCode());
    }
      else {
        // All other countries give "city, state, postal", with empty parts skipped, as in "Austin,
        // TX, 78701".
        format = joinNonEmpty(city, stateProvinceCode, postalCode);
      }
    }
    return format.toString();
  }

  /**
   * Appends each non-empty value with ", " only between values that are present, so ("A", "", "C")
   * gives "A, C". Null arguments throw.
   */
  private static StringBuilder joinNonEmpty(final String value1, final String value2,
      final String value3) {
    final StringBuilder format = new StringBuilder("");
    if (!value1.isEmpty()) {
      format.append(value1);
    }
    if (!value2.isEmpty()) {
      if (format.length() > 0) {
        format.append(", ");
      }
      format.append(value2);
    }

    if (!value3.isEmpty()) {
      if (format.length() > 0) {
        format.append(", ");
      }
      format.append(value3);
    }

    return format;
  }

  /**
   * Returns false when the last day of the expiry month lies further ahead than the days of the
   * current and the next month together.
   */
  public static boolean isExpiryDateValid(final String month, final String year) {
    final Calendar threeDsExpiry = Calendar.getInstance();
    final Calendar expiryMonth = Calendar.getInstance();
    // The expiry moment is the last day of the given month at the current time of day. Month and
    // year must be numeric, or parseInt throws.
    expiryMonth.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
    threeDsExpiry.set(Integer.parseInt(year), Integer.parseInt(month) - 1,
        expiryMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
    final Calendar now = Calendar.getInstance();
    final long difference = threeDsExpiry.getTimeInMillis() - now.getTimeInMillis();
    // The difference is floored to whole days, and an expiry in the past counts as 0. On 10 Jan
    // 2025 with expiry 03/2025, the gap to 31 Mar is 80 days, so daysTillEndOfMonth is 81.
    final long threeDsExpiryDaysFromNow = (difference > 0 ? difference / (1000 * 60 * 60 * 24) : 0);
    final long daysTillEndOfMonth = (difference > 0 ? (threeDsExpiryDaysFromNow + 1) : 0);
    // The current month and the next one are measured in the expiry year. In December, month index
    // 12 rolls over to January of the following year, because Calendar is lenient by default.
    final String currentMonth = String.valueOf(now.get(Calendar.MONTH) + 1);
    final Calendar expiry = Calendar.getInstance();
    expiry.set(Integer.parseInt(year), Integer.parseInt(currentMonth) - 1, 1);

    final long daysInExpiryMonth = expiry.getActualMaximum(Calendar.DAY_OF_MONTH);

    final String currentMonthPlusOne = String.valueOf(now.get(Calendar.MONTH) + 2);
    final Calendar expiryPlusOne = Calendar.getInstance();
    expiryPlusOne.set(Integer.parseInt(year), Integer.parseInt(currentMonthPlusOne) - 1, 1);

    final long daysInExpiryPlusOneMonth = expiryPlusOne.getActualMaximum(Calendar.DAY_OF_MONTH);

    // In the example, January 2025 (31 days) plus February 2025 (28 days) gives 59. Since 81 > 59,
    // 03/2025 is rejected, while 02/2025 (50 days) is accepted.
    final long totalDays = daysInExpiryMonth + daysInExpiryPlusOneMonth;
    if (difference >= 0 && daysTillEndOfMonth > totalDays) {
      return false;
    }

    return true;
  }

  public static String md5Hex(final String message) {
    try {
      final MessageDigest md = MessageDigest.getInstance("MD5");
      md.reset();
      // The message is encoded with the platform default charset before hashing, so non-ASCII
      // input can hash differently on devices with different defaults.
      final byte[] b = md.digest(message.getBytes());
      final int size = b.length;
      final StringBuilder h = new StringBuilder(size << 1);
      int i, u;
      for (i = 0; i < size; i++) {
        // Each signed byte is masked to 0..255 and written as two lowercase hex digits, high
        // nibble first: -1 gives "ff" and 10 gives "0a", so the result is always 32 characters.
        u = b[i] & 255;
        h.append(Character.forDigit(u >> 4, 16));
        h.append(Character.forDigit(u & 15, 16));
      }
      return h.toString();
    } catch (final NoSuchAlgorithmException e) {
      // Returns null only if the runtime offers no MD5 provider.
      return null;
    }
  }

  /**
   * returns true if the card is eligible, else false if the card is not eligible
   */
  public static boolean isEligibleCard(final PaymentCard card) {

    // A card is eligible only if it is non-null, accepted, not expired, has a verification status
    // other than NOT_VERIFIED, and has not failed the 3DS check.
    if (card != null) {

      // check if the card is accepted for use.
      if (card.getAccepted()) {

        if (!card.getExpired() && card.getVerificationStatus() != AddressVerificationStatus.NOT_VERIFIED) {

          return !card.isThreeDSCheckFailed();

        } else {
          return false;
        }
      } else {
        // The merchant's accepted card brands or billing countries are consulted, but a card that
        // is not accepted stays ineligible either way.
        if (SettingsManager.getInstance().isMerchantConfigLoaded()) {
          SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig()
              .getPaymentConstraints().acceptsPaymentType(card.getPaymentType().getCardBrand());
        } else {
          isCountryAllowed(SettingsManager.getInstance().getIntentData(),
              card.getBillingAddress().getCountryCode());
        }
        return false;
      }
    }

    return false;
  }

  /*
   * If the merchant sets no billing constraints, every country is allowed; without a merchant
   * config, none is.
   */
  public static boolean isCountryAllowed(final IntentData intentData, final String countryCode) {
    if (intentData != null && intentData.getIntentCreateResponse() != null
        && intentData.getIntentCreateResponse().getMerchantConfig() != null) {
      return intentData.getIntentCreateResponse().getMerchantConfig().getBillingConstraints() != null ? intentData
          .getIntentCreateResponse().getMerchantConfig().getBillingConstraints()
          .containsRegion(countryCode) : true;
    }
    return false;
  }

  /**
   * Replaces the # mask in the mask with the characters from the input on the same position.
   * 
   * @param input
   * @param mask
   * @return parsed input with mask applied
   */
  public static String applyPhoneMask(final String input, final String mask) {
    // An empty mask or input is returned unchanged.
    if (TextUtils.isEmpty(mask) || TextUtils.isEmpty(input)) {
      return input;
    }
    final StringBuilder parsedInput = new StringBuilder();
    int inputPosition = 0;
    // Each '#' consumes the next input character and every other mask character is copied
    // literally. The loop stops at the first '#' once input runs out, so "1198765" with "(##)
    // ####-####" gives "(11) 9876-5".
    for (int maskPosition = 0; maskPosition < mask.length(); maskPosition++) {
      final char maskChar = mask.charAt(maskPosition);

      if (maskChar == '#') {
        if (inputPosition >= input.length()) {
          break;
        }
        parsedInput.append(input.charAt(inputPosition));
        inputPosition++;
      } else {
        parsedInput.append(mask.charAt(maskPosition));
      }
    }
    // Stripping the mask's own non-# characters from itself leaves only its '#' slots, ten for
    // "(##) ####-####". Input longer than the slot count has its leftover characters appended
    // unmasked.
    if (input.length() > removeMaskChars(mask, mask).length()) {
      parsedInput.append(input.substring(inputPosition));
    }
    return parsedInput.toString();
  }

  /**
   * Removes from the input every character that occurs in the mask, except #.
   */
  public static String removeMaskChars(final String input, final String mask) {
    // Every occurrence of each non-# mask character is removed, so "(11) 9876-5432" with "(##)
    // ####-####" gives "1198765432". A '#' in the input is kept.
    if (!(TextUtils.isEmpty(mask) || TextUtils.isEmpty(input))) {
      final String stringToReplace = mask.replace("#", "");
      String replacedInput = input;
      if (stringToReplace.length() > 0) {
        final char[] characterArray = stringToReplace.toCharArray();
        for (final char ch : characterArray) {
          if (replacedInput.contains(String.valueOf(ch))) {
            replacedInput = replacedInput.replace(String.valueOf(ch), "");
          }
        }
      }
      return replacedInput;
    }
    return input;
  }

  /** Return the input URL-encoded as UTF-8, or empty string for null */
  public static String urlEncode(final String input) {
    try {
      // URLEncoder uses form encoding, so a space becomes "+". UTF-8 is always available on the
      // JVM, which is why the checked exception is rethrown unchecked instead of being handled.
      return (input == null) ? "" : URLEncoder.encode(input, "UTF-8");
    } catch (final UnsupportedEncodingException ex) {
      throw new UnsupportedOperationException(ex);
    }
  }

  public static int toPixels(final Context context, final float dp) {
    // Uses the display's density scale and truncates toward zero, so 10 dp at scale 1.5 gives 15.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  public static float dpToPixels(final Context context, final float dp) {
    // Derives the scale from densityDpi divided by the 160-dpi baseline, without rounding: 10 dp
    // at 480 dpi gives 30.0.
    return context.getResources().getDisplayMetrics().densityDpi
        / (float) DisplayMetrics.DENSITY_DEFAULT * dp;
  }

  public static float pixelsToDp(final Context context, final float px) {
    // Inverse of dpToPixels, using the same densityDpi-based scale: 30 px at 480 dpi gives 10.0.
    return px / (context.getResources().getDisplayMetrics().densityDpi
        / (float) DisplayMetrics.DENSITY_DEFAULT);
  }

  public static void sendEmail(final String emailaddress, final String subject, final Context context) {
    final String[] emails = new String[1];
    emails[0] = emailaddress;

    // Builds a plain-text send intent with one recipient, the given subject and an empty body, and
    // shows it through a chooser with an empty title.
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setData(Uri.parse("mailto:"));
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_EMAIL, emails);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, "");
    try {
        // When no activity can handle the chooser, the exception is swallowed and nothing is
        // shown.
        context.startActivity(Intent.createChooser(intent, ""));
    } catch (ActivityNotFoundException ex) {
    }
}

  @TargetApi(21)
  public static String formatPhoneNumber(final String phoneNumber, final String countryCode) {
    PhoneNumberUtils.stripSeparators(phoneNumber);
    // From LOLLIPOP on, the country-aware formatNumber is used; older releases fall back to the
    // single-argument version, which ignores countryCode.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? PhoneNumberUtils.formatNumber(
        phoneNumber.toString(), countryCode) : PhoneNumberUtils.formatNumber(phoneNumber.toString());
  }

  /**
   * The copy goes through Java serialization, so the ContactAddress and everything it holds must be
   * Serializable. Any failure returns null.
   */
  public static Object deepCopy(final ContactAddress oldObj) {
    ObjectOutputStream oos = null;
    ObjectInputStream ois = null;
    Object obj = null;
    try {
      final ByteArrayOutputStream bos = new ByteArrayOutputStream();
      oos = new ObjectOutputStream(bos);
      // serialize and pass the object
      oos.writeObject(oldObj);
      // The serialized bytes are read straight back into a new object graph; the caller must cast
      // the returned Object.
      final ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
      ois = new ObjectInputStream(bais);
      // return the new object
      obj = ois.readObject();
    } catch (final Exception e) {
      return obj;
    }
    return obj;
  }

  public static String booleanToString(final boolean b) {
    // Returns capitalized words, unlike Boolean.toString's "true" and "false".
    return b ? "True" : "False";
  }

  /**
   * Formats a mobile number with a mask chosen by the count of its remaining characters: up to two
   * use "#####", ten use "(##) ####-####", eleven or more use "(##) #####-####", and any other
   * count uses the default mask "(##) ############-".
   * 
   * @param sourceText Mobile number to be formatted
   * @return String - Formatted Mobile number, or an empty string on failure
   */
  public static String formatPhoneDigits(final String sourceText) {
    try {
      String defaultMask = "(##) ############-";
      // Strips the default mask's literal characters (parentheses, space, dash) so the length
      // counts only the remaining characters. A null source throws inside the try and yields an
      // empty string.
      String unmasked = removeMaskChars(sourceText.toString(), "(##) ############-");

      if (unmasked.length() <= 2) {
        defaultMask = "#####";
      } else if (unmasked.length() >= 11) {
        defaultMask = "(##) #####-####";

      } else if (unmasked.length() == 10) {
        defaultMask = "(##) ####-####";
      }
      // Traced cases: "11987654321" (eleven characters) gives "(11) 98765-4321". "11987" keeps the
      // default mask and stops at the first unfilled slot, giving "(11) 987".
      unmasked = applyPhoneMask(unmasked, defaultMask);

      return unmasked;
    } catch (final Exception e) {
      return "";
    }
  }

}
