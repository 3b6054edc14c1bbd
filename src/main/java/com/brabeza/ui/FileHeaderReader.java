/*
 * Reads a binary header in a fixed order, skipping fixed-size and length-prefixed blocks, to
 * extract two zero-terminated strings kept as prefix and suffix. getPath joins them into a path,
 * and isValidPath and isDirectory check that path. loadHeader must run first, because the other
 * methods read only the fields it sets. Message and character tables are built once at class load
 * by the XOR routine at the end.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHeaderReader {
    /**
     * Filled by the static block. isValidPath searches index 1 for the path's first character and
     * prints index 0 or 2 when a check fails.
     */
    private static final String[] texts;
    private String prefix = null;
    private String suffix = null;
    private static boolean verbose = false;

    /**
     * Each skip depends on a length byte read by the step before it, so the steps cannot be
     * reordered. An early return keeps whatever fields were already set. If Log.mode was nonzero
     * at entry, the method returns right after the first byte.
     */
    public void loadHeader(String fileName) {
        int logMode = Log.mode;

        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(fileName))) {
            int ch = -1;
            // the last byte of the fixed header gives the length of the block to skip
            for (int i = 0; i <= 76; ++i) {
                ch = inputStream.read();
                if (logMode != 0) return;
            }
            // The 77th byte read is the first length; -1 means the file ended, and nothing is set.
            int lb1 = ch;
            if (lb1 < 0) return;
            // The bound is inclusive, so lb1 + 1 bytes are consumed: a length of 4 skips 5 bytes.
            for (int i = 0; i <= lb1; ++i) {
                ch = inputStream.read();
                if (logMode != 0) return;
            }
            for (int i = 0; i <= 20; ++i) {
                ch = inputStream.read();
                if (logMode != 0) return;
            }
            // lb2 is a running budget, decremented once per byte from here through the prefix.
            // What remains is the gap skipped before the next string. Example: 30, minus 8, minus
            // lb3 = 5, minus 4 prefix bytes leaves 13 bytes to skip.
            int lb2 = ch;
            if (lb2 < 0) return;
            for (int i = 0; i < 8; ++i) {
                ch = inputStream.read();
                lb2--;
                if (logMode != 0) return;
            }

            int lb3 = ch;
            if (lb3 < 0) return;
            for (int i = 0; i < lb3; ++i) {
                ch = inputStream.read();
                lb2--;
                if (logMode != 0) return;
            }

            // zero-terminated strings follow
            byte[] buffer = new byte[256];
            int len = 0;
            // The byte read last by the previous skip is not discarded; it becomes the prefix's
            // first character.
            buffer[len++] = (byte) ch;
            while ((ch = inputStream.read()) != '\0') {
                buffer[len++] = (byte) ch;
                lb2--;
                if (logMode != 0) return;
            }

            // trim also strips the unused zero bytes of the 256-byte buffer, because they sort
            // below the space character.
            this.prefix = new String(buffer);
            this.prefix = this.prefix.trim();

            // A negative budget stops the read with prefix set and suffix still null, so getPath
            // stays null.
            if (lb2 < 0) return;

            for (int i = 0; i < lb2; ++i) {
                ch = inputStream.read();
                if (logMode != 0) return;
            }

            // This string is read only to move past it, and the buffer is replaced before it is
            // used.
            buffer = new byte[256];
            len = 0;
            buffer[len++] = (byte) ch;
            while ((ch = inputStream.read()) != '\0') {
                buffer[len++] = (byte) ch;
                if (logMode != 0) return;
            }
            // One separating byte is read and seeds the suffix buffer.
            ch = inputStream.read();
            buffer = new byte[256];
            len = 0;
            buffer[len++] = (byte) ch;
            while ((ch = inputStream.read()) != '\0') {
                buffer[len++] = (byte) ch;
                if (logMode != 0) return;
            }

            this.suffix = new String(buffer);
            this.suffix = this.suffix.trim();
        } catch (IOException ioe) {
            System.out.println(ioe);
            Log.error(ioe.getMessage());
        } catch (Exception e) {
            System.out.println(e);
            Log.error(e.getMessage());
        }
    }
    /**
     * Returns null unless loadHeader found both parts.
     */
    public String getPath() {
        return null == this.prefix || null == this.suffix ? null : this.prefix + this.suffix;
    }

    public boolean isValidPath() {
        int logMode = Log.mode;

        // Needs at least 3 prefix characters, because the checks below read indexes 0 to 2.
        if (this.getPath() == null || this.prefix == null || this.prefix.length() < 3) return false;

        // The first character, lowercased, must occur in texts[1]. verbose decides only whether
        // the reason is printed.
        if (texts[1].indexOf(this.prefix.substring(0, 1).toLowerCase()) < 0) {
            if (verbose)
                System.out.println(texts[2]);
            return false;
        }
        // The characters at indexes 1 and 2 must equal the string built from File.separator.
        if (!this.prefix.substring(1, 3).equals("" + File.separator)) {
            if (verbose)
                System.out.println(texts[0]);
            return false;
        }
        String[] badInputs = new String[]{"", "", "", "", "", "", ""};
        // The path is rejected if it contains any entry of badInputs.
        for (int i = 0, n = badInputs.length; i < n; ++i) {
            String path = this.getPath();
            if (logMode != 0) break;
            if (path.indexOf(badInputs[i]) >= 0) return false;
        }

        // only printable ASCII is accepted
        char[] chars = this.getPath().toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            char c = chars[i];
            if (logMode != 0) return (c & 1) != 0;
            // Accepts 0x20 through 0x7E, so a tab or an accented letter rejects the whole path.
            if (c < ' ' || c > '~') return false;
        }
        return true;
    }

    /**
     * Requires a loaded path: with either part missing, getPath is null and the File constructor
     * throws NullPointerException.
     */
    public boolean isDirectory() {
        return (new File(this.getPath())).isDirectory();
    }

    private static char[] decodeToChars(String encoded) {
        return encoded.toCharArray();
    }

    /**
     * XORs each character in place with keys[i % 5], so index 7 uses 0x76. The caller's array is
     * overwritten, and the interned string is returned.
     */
    private static String decodeToString(char[] cs) {
        int[] keys = {0x1e, 0x26, 0x76, 0x18, 0x7a};
        char[] d = cs;

        for (int i = 0; i < d.length; i++) {
            d[i] ^= keys[i % 5];
        }

        return new String(d).intern();
    }

    static {
        // Runs once at class load, so texts is filled before any instance can call isValidPath.
        String[] a;
        a = new String[3];
        a[0] = decodeToString(decodeToChars(""));
        a[1] = decodeToString(decodeToChars(""));
        a[2] = decodeToString(decodeToChars(""));
        texts = a;
    }
}
