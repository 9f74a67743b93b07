/*
 * Dialog click handler that turns on fingerprint sign-in. It closes the dialog and clears the
 * stored decline flag. Unless cookie consent is stored as false, it gets a cipher object and a key
 * from a helper class loaded by reflection, encrypts the fingerprint token, and stores the token,
 * key and enabled flag. The helper's class name comes from decodeString over the static table.
 * Failures not handled locally leave onClick unchecked through rethrow.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.content.DialogInterface;

import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.ReflectiveBootstrap;
import com.pelvinex.checkout.utils.TrackingDimension;

import java.security.NoSuchAlgorithmException;

/**
 * Handler for enabling touch ID. It stores an encrypted refresh token and a key, then marks
 * fingerprint login as enabled.
 */
final class EnableTouchIdClickListener
    implements android.content.DialogInterface.OnClickListener
{

    EnableTouchIdClickListener(CardDetailFragment cardDetailfragment)
    {
        super();
        fragment = cardDetailfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            // Dismissed first, so the dialog closes even when a later step throws.
            dialoginterface.dismiss();
            // The earlier decline is cleared first, so a failure further down still leaves the
            // user able to be asked again.
            PreferenceStore.getInstance().putBoolean("vco_user_disable_finger_print", false);
            String deviceToken = SessionManager.getInstance().getFingerprintToken();
            // Defaults to true, so the block runs when nothing is stored. Only a stored false
            // skips it, and the decline flag above stays cleared either way.
            if(PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true))
            {
                // the crypto helper class and its methods are resolved reflectively
                Object keyStoreCipher;
                try
                {
                    // offset and seed come from one table entry and are rebuilt identically before
                    // each reflective call, so all three calls load the same class.
                    byte offset = (byte) (cipherBytes[19] + 1);
                    byte seed = (byte) (offset + 1);
                    keyStoreCipher = ReflectiveBootstrap.loadClass(decodeString(offset, seed, (byte) seed))
                            .getMethod("\u02ca", null).invoke(null, null);
                }
                catch (Throwable throwable1)
                {
                    try
                    {
                        // Exceptions from the invoked method arrive wrapped, so the cause is
                        // rethrown. A NoSuchAlgorithmException leaves the cipher null and
                        // execution continues; any other cause reaches the outer catch.
                        throw throwable1.getCause();
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        keyStoreCipher = null;
                    }
                }

                String encryptDeviceToken = null;
                try
                {
                    // A null token makes getBytes throw, which the catch below absorbs, so
                    // encryptDeviceToken stays null.
                    byte tokenBytes[] = deviceToken.getBytes();
                    try
                    {
                        // Arguments are filled in parameter order: the token bytes first, then the
                        // object from the first call.
                        Object[] args = new Object[2];
                        args[1] = keyStoreCipher;
                        args[0] = tokenBytes;
                        byte offset = (byte) (cipherBytes[19] + 1);
                        byte seed = (byte) (offset + 1);
                        encryptDeviceToken = (String) ReflectiveBootstrap.loadClass(decodeString(offset, seed, (byte) seed))
                                .getMethod("\u02ca", byte[].class, String.class).invoke(null, args);
                    }
                    catch (Throwable throwable2)
                    {
                        throw throwable2.getCause();
                    }
                }
                catch (Exception e)
                {
                    // a failed encryption leaves the stored token empty
                }

                Context context = fragment.getContext();
                String encryptionKey;
                try
                {
                    Object[] args = new Object[2];
                    args[1] = context;
                    args[0] = keyStoreCipher;
                    byte offset = (byte) (cipherBytes[19] + 1);
                    byte seed = (byte) (offset + 1);
                    encryptionKey = (String) ReflectiveBootstrap.loadClass(decodeString(offset, seed, (byte) seed))
                            .getMethod("\u0971", String.class, Context.class).invoke(null, args);
                }
                catch (Throwable throwable3)
                {
                    // A failed key call is not absorbed here, so nothing below is stored.
                    throw throwable3.getCause();
                }

                // Reached only after the key call succeeds, so the enabled flag is never set
                // without a key. The token may still be null if encryption failed.
                PreferenceStore.getInstance().putString("vco_encrypted_refresh_token", encryptDeviceToken);
                PreferenceStore.getInstance().putString("vco_encrypted_key", encryptionKey);
                PreferenceStore.getInstance().putBoolean("vco_is_finger_print_enabled", true);
                EventTracker.getInstance().setDimension(TrackingDimension.ENABLE_TOUCH_ID, CheckoutConstants.ToggleState.ENABLED.getLabel());
            }
        }
        catch (Throwable throwable)
        {
            // Rethrows the cause without declaring it. rethrow never returns; the outer throw only
            // ends the method.
            throw rethrow(throwable);
        }
    }

    private CardDetailFragment fragment;
    
    static {
        cipherBytes = new byte[] {
            88, 116, 65, 8, 11, -3, -64, 71, -14, 9, 
            -19, -52, 52, 4, -4, -3, 7, 3, 5, -2, 
            -71, 70, -2, -12, 2, 6, -70, 70
        };
        cipherKey = 74;
    }
    private static final byte cipherBytes[];
    private static int cipherKey;
    
	/**
	 * Builds length * 4 + 25 bytes. Each byte after the first is the previous byte plus one table
	 * entry plus one. Example: length 2 gives 33 bytes.
	 */
	private static String decodeString(byte offset, short seed, int length)
	{
		int size = length * 4 + 25;
		byte[] table = cipherBytes;
		// index is incremented before each use, so the first read is at offset + 5 and the last at
		// offset + size + 3. The table must cover that range.
		int index = offset + 4;
		int value = 99 - seed * 2;
		byte[] arr = new byte[size];
		int last = size - 1;
		int pos;
		if (table == null)
		{
			pos = -1;
			value = last + value + 1;
		}
		else
		{
			pos = -1;
		}
		while (true)
		{
			index++;
			pos++;
			arr[pos] = (byte) value;
			if (pos == last)
			{
				// The high-byte String constructor maps each byte to a char from 0 to 255.
				return new String(arr, 0);
			}
			value = table[index] + value + 1;
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site and the cast is erased, so the original
	 * Throwable is thrown unchanged even when it is checked.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	
}
