package com.pelvinex.checkout.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.widget.VisaButtonParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores and retrieves cached card art and button art.
 */
public final class CardArtCache {

    /**
     * Stores button art in the internal file system and updates preferences.
     *
     * @param context application {@link android.content.Context}
     * @param bitmap  dynamic button image
     */
    public static void saveCardArt(Context context, Bitmap bitmap) {
        // add app prefix and file name suffix here
        writeBitmap(context, bitmap, getButtonArtKey() + getFileNameSuffix());
    }

    /**
     * Saves a {@link android.graphics.Bitmap} to internal storage.
     *
     * @param context  application {@link android.content.Context}
     * @param bitmap   {@link android.graphics.Bitmap} to save
     * @param filename name of the file to write to
     */
    public static void writeBitmap(Context context, Bitmap bitmap, String filename) {
        // getDir creates the private directory if it does not exist yet, so writing never depends
        // on an earlier call having made it.
        final ContextWrapper cw = new ContextWrapper(context);
        final File directory = cw.getDir(getCardArtDirectory(),
                Context.MODE_PRIVATE);

        // create file
        final File file = new File(directory, filename);

        // Any failure while opening, compressing or closing skips the preference update, so the
        // flag is only set after the stream closed without an exception.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            new StringBuilder("Saving dynamic checkout button image to:").append(file);
            // compress and store bitmap to filesystem
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The stream is closed before the flag is set; setting it first could report a file
            // that was never fully written.
            fos.close();
            // update preference to point to the card art file
            PreferenceStore.getInstance().putBoolean(VCO_DYNAMIC_CARD_ART, true);
        } catch (Exception e) {
            // the image stays uncached if it can't be written
        }
    }

    /**
     * Loads the cache file into a {@link android.graphics.drawable.BitmapDrawable}.
     *
     * @param context {@link android.content.Context}
     * @param width   width of the button
     * @param height  height of the button
     * @return the cached card art, or <code>null</code> if none could be loaded
     */
    public static BitmapDrawable loadCachedDrawable(Context context, int width, int height) {
        BitmapDrawable cachedImage = null;
        try {
            // The key embeds the size, so each width and height pair has its own file; a button of
            // another size finds nothing and gets null.
            cachedImage = loadCachedFile(context, buildSizeKey(width, height));
        } catch (final FileNotFoundException e) {
            // no cached image
        } catch (final IOException ex) {
            // no cached image
        }
        return cachedImage;
    }

    /**
     * Loads the cached card art for the left partition of the split button from the file system,
     * or the default background if there is none that fits.
     *
     * @param context {@link Context}
     * @param color   color of the button, selects the default background
     * @return the background drawable
     */
    public static Drawable getButtonBackground(Context context, final VisaButtonParams.ButtonColor color) {

        try {
            // Lookup is by name prefix, so any file starting with the card art name matches,
            // whatever suffix it carries.
            Drawable cachedImage = loadCachedFile(context, getCardArtName());
            if (cachedImage != null) {
                cursor = (index + 69) % 128;
                // A square image counts as wide and is used.
                boolean isWideLogo = cachedImage.getIntrinsicHeight() <= cachedImage.getIntrinsicWidth();

                if (isWideLogo) {
                    // cached is static, so isFromCache reports the most recent call from any
                    // caller.
                    cached = true;
                    return cachedImage;
                }
                // if the image is taller than wide, then remove cached file
                // to ensure we don't keep pulling it
                deleteFilesWithPrefix(context, getCardArtName());
            }
        } catch (FileNotFoundException fe) {
            // fall back to the default background
        } catch (IOException e) {
            // fall back to the default background
        }

        // Reached on every fallback path, including read errors and a file that failed to decode.
        cached = false;
        return defaultButtonBackground(context, color);
    }

    /**
     * Indicates if the last call to {@link #getButtonBackground(Context, VisaButtonParams.ButtonColor)}
     * returned cached button art.
     *
     * @return <code>true</code>, if cached button art returned
     * <code>false</code>, if default button art returned
     */
    public static boolean isFromCache() {
        return cached;
    }

    /**
     * Loads specified default background for left partition of the split button.
     *
     * @param context {@link Context}
     * @param color   color of the button
     * @return the default background drawable
     */
    private static Drawable defaultButtonBackground(Context context, final VisaButtonParams.ButtonColor color) {
        // Any color other than NEUTRAL gets the standard background; a null color throws here.
        if (color.equals(VisaButtonParams.ButtonColor.NEUTRAL)) {
            return ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.com_pelvinex_checkout_button_backround_left_neutral,
                    null);
        } else {
            return ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.com_pelvinex_checkout_button_backround_left,
                    null);
        }
    }


    /**
     * Unlike getButtonBackground, this returns cached art of any aspect ratio and never deletes
     * it; every failure falls back to the default card art.
     */
    public static Drawable getCardArtDrawable(Context context) {
        try {
            Drawable cachedImage = loadCachedFile(context, getCardArtName());
            if (cachedImage != null) {
                return cachedImage;
            }
        } catch (FileNotFoundException fe) {
            return context.getResources().getDrawable(
                    R.drawable.com_pelvinex_checkout_card_art_default);
        } catch (IOException e) {
            return context.getResources().getDrawable(
                    R.drawable.com_pelvinex_checkout_card_art_default);

        }
        index = (cursor + 39) % 128;
        return ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.com_pelvinex_checkout_card_art_default,
                null);
    }

    /**
     * Loads dynamic button image from the internal storage.
     *
     * @param context  application {@link Context}
     * @param filename the start of the file name
     * @return a cached {@link BitmapDrawable}, or <code>null</code> if none was found
     * @throws FileNotFoundException if the matching file can't be opened
     * @throws IOException           if the matching file can't be closed
     */
    private static BitmapDrawable loadCachedFile(final Context context, final String filename)
            throws FileNotFoundException, IOException {

        BitmapDrawable cachedImage = null;
        // listFiles returns null when the directory cannot be listed, which is treated as an empty
        // cache.
        final File[] files = getCacheFiles(context);

        if (files == null) {
            return cachedImage;
        }

        // listFiles gives no fixed order, so when several names share the prefix, which one loads
        // is not defined.
        for (final File file : files) {

            // the first file whose name starts with the given prefix is loaded
            if (file.getName().startsWith(filename)) {
                final FileInputStream fis;
                final Bitmap bitmap;
                try {
                    fis = new FileInputStream(file);
                    // decodeStream returns null for data it cannot decode; the method then returns
                    // null rather than throwing.
                    bitmap = BitmapFactoryInstrumentation.decodeStream(fis);
                } catch (FileNotFoundException e) {
                    // The message carries only the requested prefix, not the full path.
                    throw new FileNotFoundException(filename + " not found");
                }

                if (bitmap != null) {
                    cachedImage = new BitmapDrawable(context.getResources(), bitmap);
                }
                try {
                    fis.close();
                } catch (IOException e) {
                    throw new IOException("IOException load image");
                }
                // Only the first match is tried; if it failed to decode, null is returned without
                // trying later matches.
                break;
            }
        }
        return cachedImage;
    }

    /**
     * Deletes the cached button art files.
     *
     * @param context {@link Context}
     */
    public static void clearButtonArt(Context context) {
        // Every size variant from buildSizeKey shares this prefix, so all of them are removed
        // together.
        deleteFilesWithPrefix(context, getButtonArtKey());
    }

    public static void clearCardArt(Context context) {
        deleteFilesWithPrefix(context, getCardArtName());
    }

    /**
     * Will delete all files where the filename starts with prefix.
     *
     * @param context {@link android.content.Context}
     * @param prefix  prefix filename prefix
     */

    private static void deleteFilesWithPrefix(Context context, final String prefix) {

        File[] files = getCacheFiles(context);
        if (files == null) {
            return;
        }

        for (final File file : files) {
            if (file.getName().startsWith(prefix)) {
                // The result of delete is not checked; the flag is cleared for every matching name
                // even if the file remains.
                file.delete();
                // mark the dynamic card art as no longer stored
                PreferenceStore.getInstance().putBoolean(VCO_DYNAMIC_CARD_ART, false);
            }
        }
    }

    /**
     * Gets list of files in the directory, used for saving dynamic button image.
     *
     * @param context {@link Context}
     * @return the files, or <code>null</code> if they can't be listed
     */
    private static File[] getCacheFiles(Context context) {
        final ContextWrapper cw = new ContextWrapper(context);
        final File directory = cw.getDir(getCardArtDirectory(), Context.MODE_PRIVATE);

        // list files in directory
        return directory.listFiles();
    }

    /**
     * Will return the cache key for the button art.
     *
     * @param w width of the button
     * @param h height of the button
     * @return the key as string
     */
    public static String buildSizeKey(int w, int h) {
        // For example, w = 300 and h = 48 give the button art prefix, then "_w300_h48", then the
        // suffix.
        return getButtonArtKey() + "_w" + w + "_h" + h + getFileNameSuffix();
    }

    /**
     * Will return the cache file name for the card art.
     *
     * @return the key as string
     */
    public static String getCardArtKey() {
        // Loaders match on getCardArtName alone, so this full name is one of the names they
        // accept.
        return getCardArtName() + getFileNameSuffix();
    }

    private static final String VCO_DYNAMIC_CARD_ART = "vco_dynamic_card_art";
    private static byte[] encodedTable;
    /**
     * Whether the last button background came from the cache.
     */
    private static boolean cached;
    private static int keyOffset;

    /**
     * Builds length + 4 characters. The first is first + 46; each next one subtracts the table
     * byte at the current position and adds 22. Each value is kept to 8 bits, and the high byte of
     * every char is 0.
     */
    private static String decode(short offset, byte length, int first) {
        int size = length + 4;
        byte[] key = CardArtCache.encodedTable;
        byte[] bytes = new byte[size];
        int last = size - 1;
        // Reads length + 3 table bytes starting at offset + 4, so offset + length + 6 must stay
        // below the table size of 47.
        int position = offset + 4;
        int value = first + 46;
        int i = 0;
        while (true) {
            bytes[i] = (byte) value;
            if (i == last) {
                return new String(bytes, 0);
            }
            i++;
            byte step = key[position];
            position++;
            value = value - step + 22;
        }
    }

    static {
        // Runs when the class is initialised, so the table is filled before any name getter can
        // call decode.
        initTable();
    }

    private static void initTable() {
        byte[] table = new byte[47];
        encodedTable = table;
        table[0] = (byte) 94;
        table[1] = (byte) -118;
        table[2] = (byte) 79;
        table[3] = (byte) 95;
        table[4] = (byte) 4;
        table[5] = (byte) 24;
        table[6] = (byte) 21;
        table[7] = (byte) 27;
        table[8] = (byte) 24;
        table[9] = (byte) 36;
        table[10] = (byte) 18;
        table[11] = (byte) 17;
        table[12] = (byte) 25;
        table[13] = (byte) 24;
        table[14] = (byte) 14;
        table[15] = (byte) 18;
        table[16] = (byte) 16;
        table[17] = (byte) 23;
        table[18] = (byte) 43;
        table[19] = (byte) 19;
        table[20] = (byte) 3;
        table[21] = (byte) 23;
        table[22] = (byte) 22;
        table[23] = (byte) 27;
        table[24] = (byte) 23;
        table[25] = (byte) 35;
        table[26] = (byte) 12;
        table[27] = (byte) 40;
        table[28] = (byte) 24;
        table[29] = (byte) 18;
        table[30] = (byte) 24;
        table[31] = (byte) 5;
        table[32] = (byte) 36;
        table[33] = (byte) 27;
        table[34] = (byte) 20;
        table[35] = (byte) 5;
        table[36] = (byte) 20;
        table[37] = (byte) 17;
        table[38] = (byte) 25;
        table[39] = (byte) 24;
        table[40] = (byte) 14;
        table[41] = (byte) 18;
        table[42] = (byte) 16;
        table[43] = (byte) 23;
        table[44] = (byte) -44;
        table[45] = (byte) 24;
        table[46] = (byte) 29;
        keyOffset = 232;
    }

    // counters updated on some lookups; they do not affect the returned values
    private static int index = 0, cursor = 1;

    /**
     * Will return the name of the private directory holding the cached images.
     *
     * @return directory name
     */
    private static String getCardArtDirectory() {
        // Cached files are found by these derived names, so changing the table or these arguments
        // leaves files written earlier unreachable.
        byte first = (byte) encodedTable[4];
        return decode((short) 33, first, (byte) (first | 0x31)).intern();
    }


    private static String getFileNameSuffix() {
        return decode((byte) encodedTable[27], (byte) 0, 0).intern();
    }

    /**
     * Gets the prefix for the button art key.
     *
     * @return the button art file name prefix
     */
    private static String getButtonArtKey() {
        return decode((short) 0, (byte) encodedTable[10], 53).intern();
    }

    /**
     * Gets the prefix for the card art key.
     *
     * @return the card art file name prefix
     */
    private static String getCardArtName() {
        return decode((byte) encodedTable[6], (byte) 9, (byte) (keyOffset & 0x15e)).intern();
    }

}
