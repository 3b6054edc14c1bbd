/*
 * Picks a Platform once, in the constructor, by reading a system property and testing its text for
 * marker substrings, with Unix as the fallback. getPlatform returns that cached value. The
 * property key and the markers come from a decoded string table.
 */
package com.brabeza.ui;

public class HostPlatform {

    private Platform platform;

    public HostPlatform() {
        platform = detectPlatform();
    }

    /**
     * When Setting.visual is false, the first marker that matches decides the result, in the
     * order: both Vista markers, Windows, Mac, Linux. When it is true, no branch returns early, so
     * execution always reaches the Unix fallback.
     */
    private Platform detectPlatform() {
        Platform detectedPlatform;
        boolean isVisual = Setting.visual;

        // the hidden property key is blank: it reads as absent, which matches no platform (the default below)
        if (strings[3].length() == 0) return Platform.Unix;
        String platformName = System.getProperty(strings[3]);

        // A name containing both a Vista marker and the Windows marker yields WindowsVista,
        // because the Vista checks come first.
        boolean isVista = platformName.contains(strings[1]);
        boolean isVistaVariant = platformName.contains(strings[5]);
        boolean isWindows = platformName.contains(strings[4]);
        boolean isMac = platformName.contains(strings[2]);
        boolean isLinux = platformName.contains(strings[0]);

        if (isVista) {
            detectedPlatform = Platform.WindowsVista;
            if (!isVisual) return detectedPlatform;
        }

        if (isVistaVariant) {
            detectedPlatform = Platform.WindowsVista;
            if (!isVisual) return detectedPlatform;
        }

        if (isWindows) {
            detectedPlatform = Platform.Windows;
            if (!isVisual) return detectedPlatform;
        }

        if (isMac) {
            detectedPlatform = Platform.Mac;
            if (!isVisual) return detectedPlatform;
        }

        if (isLinux) {
            detectedPlatform = Platform.Linux;
            if (!isVisual) return detectedPlatform;
        }

        //defaulting to unix
        detectedPlatform = Platform.Unix;
        return  detectedPlatform;
    }

    public Platform getPlatform(){
        return platform;
    }

    // XOR-decodes a stored literal with a repeating five-value key
    private static String decode(String encoded) {
        // Each character is XORed with the key for its position modulo 5; for example, index 6
        // gives 6 % 5 = 1, so key 105.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ keyAt(index));
        }
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 55;
            case 1:
                return 105;
            case 2:
                return 88;
            case 3:
                return 25;
            default:
                return 31;
        }
    }

    /**
     * Index 3 is the property key; the others are the substrings tested for Linux, Vista, Mac,
     * Windows and the second Vista marker.
     */
    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };
}
