/*
 * Static UI and environment helpers shared across the application: a size scale factor, path
 * builders rooted at AppContext's status text, readability probes for four data files, key
 * verification, look-and-feel and locale setup, and font selection pushed into UIManager. Every
 * fixed string comes from the static table `strings`, filled once in the static initializer by
 * passing each entry through xorToChars and then xorToString. isSupportedLocale returns false for
 * every locale until initLookAndFeel fills supportedLocales, and applyFonts picks fonts by the
 * default locale that initLookAndFeel may set. As a DocumentLoadListener, an instance resets the
 * blocked ids and the enabled flag on each load, and isNotBlocked and isEnabled then report them.
 */
package com.brabeza.ui;

import com.brabeza.Document;
import com.brabeza.SaveException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Instances hold no state of their own; documentLoaded writes the static blockedIds and enabled
 * fields that the static readers share.
 */
public class UiSetup implements DocumentLoadListener
{
    public static final Color blue;
    /**
     * Null until applyFonts runs, so getFont returns null before the first call to it.
     */
    private static Font currentFont;
    /**
     * Starts at 1.0 from the static initializer and becomes 1.2 only on the initLookAndFeel path
     * where the property flag is nonzero; scaled multiplies every abstract size by it.
     */
    private static float scale;
    /**
     * Built once in the static initializer as a transformed string followed by the system
     * separator; getLocalePath places it after the root property.
     */
    private static final String pathPrefix;
    /**
     * Empty until initLookAndFeel appends six locales; each further call appends them again, which
     * does not change the result of contains.
     */
    private static Vector<Locale> supportedLocales;
    /**
     * Replaced by the loaded document's list on each load; an int passed to contains is boxed to
     * Integer, so membership compares values, not list positions.
     */
    private static ArrayList<Integer> blockedIds;
    /**
     * True only after a non-null document that reports itself writable has been loaded.
     */
    private static boolean enabled;
    private static boolean debugMode;
    /**
     * Holds 95 entries read by fixed position, so every index used in this class must stay between
     * 0 and 94.
     */
    private static final String[] strings;

    public static float getScale()
    {
        return scale;
    }

    protected static void setScale(final float aScale)
    {
        scale = aScale;
    }

    /**
     * For example, with scale 1.2 an abstract size of 10 gives 12.0; callers that need pixels cast
     * the result themselves.
     */
    public static float scaled(final float aAbstractSize)
    {
        return (aAbstractSize * getScale());
    }

    /**
     * Cuts the path at the last system separator and can keep that separator: with "/" as
     * separator, "a/b/c.txt" gives "a/b" or "a/b/". With no separator, lastIndexOf gives -1,
     * substring(0, -1) throws and the catch makes the result ""; a null path ends the same way.
     */
    public static String parentPath(final String aPath, final boolean aKeepSeparator)
    {
        try
        {
            final int lastSlashPos = aPath.lastIndexOf(LocaleStrings.systemSeparator);

            return aPath.substring(0, lastSlashPos)
                    + (aKeepSeparator ? LocaleStrings.systemSeparator : "");
        }
        catch (Exception e)
        {
        }

        return "";
    }

    public static String getFileName(final String aPathAndFile)
    {
        final int flag = LocaleStrings.flag;
        int lastSlashPos = aPathAndFile.lastIndexOf(LocaleStrings.systemSeparator);

        // lastIndexOf returns -1 when no separator is present, so a bare name with no directory
        // part yields an empty string rather than the name itself.
        if (lastSlashPos > -1)
        {
            String nameAndExt = aPathAndFile.substring(lastSlashPos + 1, aPathAndFile.length());

            while ((nameAndExt.endsWith("")))
            {
                nameAndExt = nameAndExt.substring(0, nameAndExt.length() - 1);
                if (flag != 0) return nameAndExt;
            }

            return nameAndExt;
        }
        else
        {
            return "";
        }
    }

    public static JButton createButton(final String aText, final ActionListener aActionListener)
    {
        final JButton button = new JButton(aText);
        // The action command is the button text, so one listener shared by several buttons can
        // tell them apart through getActionCommand.
        button.setActionCommand(aText);
        button.addActionListener(aActionListener);

        return button;
    }

    public static Component defaultHorizontalGap()
    {
        // Fixed at 5 pixels and not passed through scaled, unlike the default vertical gap.
        return UiSetup.horizontalGap(5);
    }

    public static Component horizontalGap(final int aWidth)
    {
        return (Box.createRigidArea(new Dimension(aWidth, 0)));
    }

    public static Component defaultVerticalGap()
    {
        // The cast truncates the scaled size: with scale 1.25, scaled(10) is 12.5 and the gap is
        // 12 pixels high.
        return (verticalGap((int)scaled(10)));
    }

    public static Component verticalGap(final int aHeight)
    {
        return (Box.createRigidArea(new Dimension(0, aHeight)));
    }

    public static String getBaseDir()
    {
        // The base, icon and root directories are plain concatenations of AppContext's status text
        // with a fixed suffix; no separator is inserted between the two parts.
        return AppContext.getStatusText() + UiSetup.strings[12];
    }

    public static String getIconDir()
    {
        return AppContext.getStatusText() + UiSetup.strings[87];
    }

    public static String getAnnotationIconDir()
    {
        // Annotation icons sit under the base directory, so changing getBaseDir moves them too.
        return getBaseDir() + UiSetup.strings[77];
    }

    public static String getRootDir()
    {
        return AppContext.getStatusText() + UiSetup.strings[0];
    }

    public static String getLocalePath()
    {
        // The result is strings[3], the root property, an optional separator, pathPrefix, a
        // per-locale help folder, a separator, strings[8] and a final separator. The help folder
        // defaults to strings[5] and changes only when the default locale equals one of the listed
        // help locales.
        final int flag = LocaleStrings.flag;
        final String root = getProperty(UiSetup.strings[7]);
        String dataPrefix = "";
        String localeHelpPrefix = UiSetup.strings[5];
        final Locale currentLocale = Locale.getDefault();

        // When LocaleStrings.flag is zero, the first group that matches the default locale wins
        // and the later checks are skipped.
        selectHelp:
        {
            if ((currentLocale.equals(LocaleConstants.primaryHelpLocale))
                    || (currentLocale.equals(LocaleConstants.primaryHelpLocaleVariant))
                    || (currentLocale.equals(LocaleConstants.primaryHelpLocaleRegional)))
            {
                localeHelpPrefix = UiSetup.strings[6];
                if (flag == 0) break selectHelp;
            }
            if ((currentLocale.equals(LocaleConstants.secondaryHelpLocale))
                    || (currentLocale.equals(LocaleConstants.secondaryHelpLocaleVariant)))
            {
                localeHelpPrefix = UiSetup.strings[9];
                if (flag == 0) break selectHelp;
            }
            if ((currentLocale.equals(LocaleConstants.tertiaryHelpLocale)))
            {
                localeHelpPrefix = UiSetup.strings[4];
            }
        }

        // A separator is added only when the root does not already end with one, so the path never
        // gets a doubled separator at that join.
        if (root != null && !root.endsWith(LocaleStrings.systemSeparator)) // blank key: the property reads as absent
        {
            dataPrefix = LocaleStrings.systemSeparator;
        }

        final String helpRoot = dataPrefix + pathPrefix;
        return UiSetup.strings[3]
                + root + helpRoot + localeHelpPrefix
                + LocaleStrings.systemSeparator + UiSetup.strings[8] + LocaleStrings.systemSeparator;
    }

    public static String findDataFile()
    {
        // A per-user copy under the Stats data path is preferred; the shared copy under the
        // directory named by a system property is the fallback.
        final Stats stats = new Stats(LicenseManager.getAppDir(), LicenseManager.getAppName());
        final String userPath = stats.getDataPath() + File.separator + UiSetup.strings[94];
        final File userFile = new File(userPath);

        if (userFile.exists())
        {
            Log.info(UiSetup.strings[90]);

            return userFile.getPath();
        }
        else
        {
            final String sharedPath = getProperty(UiSetup.strings[93])
                    + File.separator + UiSetup.strings[89] + File.separator + UiSetup.strings[94];

            // A missing shared file is logged as an error but its path is still returned, so
            // callers must check that it exists, as checkState does through Reporter.exists.
            if (!(new File(sharedPath)).exists())
            {
                Log.error(UiSetup.strings[91] + sharedPath);

                // When the flag is zero, the missing-file case returns early and skips the info
                // log that follows.
                if (LocaleStrings.flag == 0) return sharedPath;
            }
            Log.info(UiSetup.strings[92]);

            return sharedPath;
        }
    }

    public static String getPrimaryFile()
    {
        // The primary, secondary, tertiary and alternate files all sit under getRootDir with their
        // own fixed file name.
        return getRootDir() + UiSetup.strings[82];
    }

    public static String getSecondaryFile()
    {
        return getRootDir() + UiSetup.strings[11];
    }

    public static String getTertiaryFile()
    {
        return getRootDir() + UiSetup.strings[81];
    }

    public static String getAltFile()
    {
        return getRootDir() + UiSetup.strings[10];
    }

    public static boolean isPrimaryReadable()
    {
        // Opening a FileReader throws when the file is missing or cannot be read; the reader is
        // closed at once, and any exception, including one from close, makes the probe return
        // false.
        try
        {
            (new FileReader(getPrimaryFile())).close();
            return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    public static boolean isAltReadable()
    {
        // Same probe as isPrimaryReadable, applied to the alternate file.
        try
        {
            (new FileReader(getAltFile())).close();
            return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    public static boolean isSecondaryReadable()
    {
        // Same probe as isPrimaryReadable, applied to the secondary file.
        try
        {
            (new FileReader(getSecondaryFile())).close();
            return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    public static boolean isTertiaryReadable()
    {
        // Same probe as isPrimaryReadable, applied to the tertiary file.
        try
        {
            (new FileReader(getTertiaryFile())).close();
            return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    public static boolean isNotBlocked(final int aId)
    {
        // Before any document is loaded the list is empty, so every id counts as not blocked.
        return (!blockedIds.contains(aId));
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public void documentLoaded(final Document aDocument)
    {
        // State is reset first, so a load with a null document leaves no ids blocked and editing
        // disabled.
        blockedIds.clear();
        enabled = false;

        if (aDocument != null)
        {
            blockedIds = aDocument.getBlockedIds();
            enabled = aDocument.isWritable();
        }
    }

    public static void saveAsFile()
    {
        final JFileChooser chooser = new JFileChooser();
        final ExtensionFileFilter filter = new SaveAsFileFilter();
        // The chooser opens in the last remembered directory when one is stored and non-empty, and
        // otherwise in the chooser's own default directory.
        final String lastDirPath = LicenseManager.getRecent().getLastDirectory();

        if (lastDirPath != null && lastDirPath.length() > 0)
        {
            chooser.setCurrentDirectory(new File(lastDirPath));
        }
        chooser.setFileFilter(filter);

        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            String path = chooser.getSelectedFile().getAbsolutePath();

            // The remembered value is the selected file's path, recorded as soon as the dialog is
            // approved, even when no document is open to save.
            LicenseManager.getRecent().setLastDirectory(chooser.getSelectedFile().getPath());

            if (LocaleStrings.flag != 0) return;

            // A path the filter does not accept gets the filter's extension appended, so "report"
            // would be saved as "report" followed by that extension.
            if (!filter.accepts(path))
            {
                path += filter.getExtension();
            }

            if (AppContext.getCurrentDocument() != null)
            {
                // beginWait and endWait bracket the save; endWait runs after the success path and
                // after a caught SaveException alike.
                AppContext.beginWait();

                try
                {
                    AppContext.getCurrentDocument().saveTo(path);
                    Log.debug(LocaleStrings.getLocalized(UiSetup.strings[14]) + path);
                }

                catch (SaveException se)
                {
                    // A failed save is reported at level 30 with a localized message and is not
                    // rethrown, so the caller cannot tell from the return whether it worked.
                    Log.report(30, LocaleStrings.getLocalized(UiSetup.strings[13]));
                }

                AppContext.endWait();
            }
        }
    }

    public static String encodeSpaces(final String aWord)
    {
        final int flag = LocaleStrings.flag;
        // Each space becomes strings[80] and every other character is copied as is: "a b" becomes
        // "a", then strings[80], then "b". An empty input returns an empty string.
        final StringBuffer encodedWord = new StringBuffer();

        for (int i = 0, size = aWord.length(); i < size; ++i)
        {
            if (flag != 0) return aWord;

            final char c = aWord.charAt(i);

            if (c == ' ')
            {
                encodedWord.append(UiSetup.strings[80]);
                if (flag != 0) encodedWord.append(c);
            }
            else
            {
                encodedWord.append(c);
            }
        }

        return encodedWord.toString();
    }

    public static boolean checkLicense(final String aKey, final String aName)
    {
        final int flag = LocaleStrings.flag;
        boolean ok = false;
        // The host platform's ordinal is mapped through PlatformSwitchMap.caseIndex to a case
        // number; any index other than 1 to 5 leaves ok false.
        final HostPlatform platform = new HostPlatform();

        // Cases fall through to the next check when the control flag is set
        switch (PlatformSwitchMap.caseIndex[platform.getPlatform().ordinal()])
        {
            case 1:
            case 2:
                // Only this check receives the name; the checks in cases 3 to 5 use the key alone.
                ok = (new DebugFlags()).check(aKey, aName);
                if (flag == 0) return ok;

            case 3:
                ok = (new MethodInvoker()).invoke(aKey);
                if (flag == 0) return ok;

            case 4:
            case 5:
                // Reached directly for cases 4 and 5, and through fall-through from the earlier
                // cases only when the flag is nonzero.
                ok = (new BrowserLauncher()).tryOpen(aKey);
                break;
        }

        return ok;
    }

    public static boolean verifyKey(final String aKey)
    {
        // Verifies a key with an empty email, so only the key reaches the platform checks.
        return (verify(aKey, ""));
    }

    public static boolean verify(final String aKey, final String aEmail)
    {
        // The key is tried as given first, then with the strings[84] prefix, so the platform check
        // can run twice for one call.
        boolean ok = checkLicense(aKey, aEmail);

        if (!ok)
        {
            ok = checkLicense(UiSetup.strings[84] + aKey, aEmail);
        }

        if (!ok)
        {
            // Logged at level 20 only after both forms of the key have failed.
            Log.record(20, UiSetup.strings[83]);
        }

        return ok;
    }

    static boolean checkState(final boolean aForceTried, final int aId, final boolean aCheck)
    {
        // Status codes passed to StateHandler: 4 when a forced attempt was made, 1 when no data
        // file exists, 3 when the key data has expired, 7 when it is time-limited and 2 when it
        // does not match the id. With aCheck false, the short-circuit && returns false without
        // calling the handler.
        final int flag = LocaleStrings.flag;
        int status;

        if (aForceTried)
        {
            status = 4;
            if (flag == 0) return aCheck && (StateHandler.handle(status));
        }

        // findDataFile is called here and again for the read, so both calls resolve the same path
        // unless the files change in between.
        if (!Reporter.exists(findDataFile()))
        {
            status = 1;
            if (flag == 0) return aCheck && (StateHandler.handle(status));
        }

        String keyData = "";

        try
        {
            // A read failure leaves keyData empty, which is then passed to Reporter.matches like
            // any other text.
            keyData = Reporter.read(findDataFile());
        }
        catch (Exception e)
        {
        }

        if ((Reporter.matches(keyData, aId)))
        {
            if ((Reporter.isExpired(keyData)))
            {
                status = 3;
                if (flag == 0) return aCheck && (StateHandler.handle(status));
            }

            // A matching, unexpired key that is not time-limited returns true without consulting
            // StateHandler.
            if (!Reporter.isTimeLimited(keyData))
            {
                return true;
            }

            status = 7;
            // When the flag is zero, a time-limited key falls through to the final return with
            // status 7.
            if (flag != 0) return true;
        }
        else
        {
            status = 2;
        }

        return aCheck && (StateHandler.handle(status));
    }

    public static int getPropertyFlag()
    {
        // Returns 1 when the property holds any non-empty value and 0 when it is unset or empty;
        // initLookAndFeel installs the look and feel and picks the locale only for 0.
        final String value = getProperty(UiSetup.strings[88]);

        if (value == null || value.equals("")) // blank key: the property reads as absent
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    public static boolean isWindowsOs()
    {
        final String osName = getProperty(UiSetup.strings[1]);

        // The property value is lowercased before the prefix test, so the comparison ignores its
        // case; a missing property gives false.
        return osName != null && osName.toLowerCase().startsWith(UiSetup.strings[2]); // blank key: the property reads as absent
    }

    public static boolean isMacOs()
    {
        // Relies on HostPlatform rather than a system property, unlike isWindowsOs.
        return new HostPlatform().getPlatform() == Platform.Mac;
    }

    public static boolean isSystemLookAndFeel()
    {
        // True only when the Windows check passes and the installed look and feel is exactly the
        // system look and feel class.
        return (isWindowsOs() && UIManager.getSystemLookAndFeelClassName()
                .equals(UIManager.getLookAndFeel().getClass().getName()));
    }

    // a hidden property key is blank: a blank key reads as an absent property and is never set
    private static String getProperty(final String aKey)
    {
        // System.getProperty throws IllegalArgumentException for an empty key, so the length check
        // turns that case into null instead of an exception.
        return aKey.length() == 0 ? null : System.getProperty(aKey);
    }

    private static void setProperty(final String aKey, final String aValue)
    {
        // System.setProperty also rejects an empty key, so such a call is skipped without effect.
        if (aKey.length() > 0) System.setProperty(aKey, aValue);
    }

    static String readFileText()
    {
        // A single read fills at most 80 characters, so only the start of the file counts; read
        // returns -1 on an empty file, which Math.max turns into an empty string.
        final char[] data = new char[80];
        int numCharsRead;

        try (FileReader reader = new FileReader(UiSetup.strings[15]))
        {
            numCharsRead = reader.read(data);
        }
        catch (Exception e)
        {
            // A missing or unreadable file yields an empty string, which matches none of the
            // locale markers in initLookAndFeel.
            return "";
        }

        // Trimming drops surrounding whitespace such as a trailing newline, so an exact compareTo
        // against a marker still succeeds.
        return new String(data, 0, Math.max(numCharsRead, 0)).trim();
    }

    public static void initLookAndFeel()
    {
        final int flag = LocaleStrings.flag;

        // This property is set on every call, before the property flag is tested.
        setProperty(UiSetup.strings[73], UiSetup.strings[76]);

        setup:
        {
            // Every path through the try leaves the block, so with the flag zero the scale change
            // below happens only when the property flag is nonzero.
            if (getPropertyFlag() == 0)
            {
                try
                {
                    UIManager.setLookAndFeel(AppContext.getLookAndFeel());

                    final String inFileText = readFileText();

                    // The file text is compared against four markers in turn; the first match sets
                    // the default locale, and with the flag zero the remaining markers are
                    // skipped.
                    if (inFileText.compareTo(UiSetup.strings[72]) == 0)
                    {
                        Locale.setDefault(LocaleConstants.startupLocale);
                        if (flag == 0) break setup;
                    }

                    if ((inFileText.compareTo(UiSetup.strings[75]) == 0))
                    {
                        Locale.setDefault(LocaleConstants.primaryHelpLocale);
                        if (flag == 0) break setup;
                    }

                    if ((inFileText.compareTo(UiSetup.strings[71]) == 0))
                    {
                        Locale.setDefault(LocaleConstants.secondaryHelpLocale);
                        if (flag == 0) break setup;
                    }

                    if ((inFileText.compareTo(UiSetup.strings[70]) == 0))
                    {
                        Locale.setDefault(LocaleConstants.tertiaryHelpLocale);
                        if (flag == 0) break setup;
                    }

                    Locale.setDefault(Locale.getDefault());

                    break setup;
                }
                catch (Exception e)
                {
                    // A failure, for example from setLookAndFeel, is logged by message only and
                    // leaves the default locale unchanged.
                    Log.error(e.getMessage());
                    if (flag == 0) break setup;
                }
            }

            // For example, scaled(10) becomes 12 after this.
            setScale(1.2F);
        }

        // These six locales are appended on every call, after the locale choice above, so
        // isSupportedLocale checks the locale chosen here against them.
        supportedLocales.add(LocaleConstants.primaryHelpLocaleVariant);
        supportedLocales.add(LocaleConstants.primaryHelpLocale);
        supportedLocales.add(LocaleConstants.primaryHelpLocaleRegional);

        supportedLocales.add(LocaleConstants.secondaryHelpLocale);
        supportedLocales.add(LocaleConstants.secondaryHelpLocaleVariant);

        supportedLocales.add(LocaleConstants.tertiaryHelpLocale);

        if (isWindowsOs())
        {
            // Set only on Windows, after the look and feel has been handled.
            setProperty(UiSetup.strings[74], UiSetup.strings[69]);
        }
    }

    public static boolean isSupportedLocale()
    {
        return supportedLocales.contains(Locale.getDefault());
    }

    public static void applyFonts(final Container aRoot)
    {
        final int flag = LocaleStrings.flag;
        String[] fontNames;
        final Locale currentLocale = Locale.getDefault();
        // The size of the default font is kept for every font built below; a missing UIManager
        // entry falls back to a fresh label's font.
        Font defaultFont = ((Font) UIManager.get(UiSetup.strings[28]));
        if (defaultFont == null) defaultFont = new JLabel().getFont(); // the hidden key is blank: take a label's font

        try
        {
            // The first family in every candidate list is tried as the starting font, with the
            // strings[62] family as the fallback if construction throws.
            currentFont = new Font(UiSetup.strings[21], Font.PLAIN, defaultFont.getSize());
        }
        catch (Exception ue)
        {
            currentFont = new Font(UiSetup.strings[62], Font.PLAIN, defaultFont.getSize());
        }

        // Family names are requested for Locale.US, so comparisons against the fixed names do not
        // depend on the current locale.
        final String[] availableFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames(Locale.US);

        chooseFonts:
        {
            // Four locale groups each get their own candidate list, and any other locale gets the
            // two-entry fallback list. With the flag zero, the first matching group leaves the
            // block.
            if ((currentLocale.equals(LocaleConstants.firstFontLocale))
                    || (currentLocale.equals(LocaleConstants.firstFontLocaleVariant)))
            {
                fontNames = new String[]{UiSetup.strings[21], UiSetup.strings[58],
                        UiSetup.strings[43], UiSetup.strings[39]};
                if (flag == 0) break chooseFonts;
            }
            if ((currentLocale.equals(LocaleConstants.secondFontLocale))
                    || (currentLocale.equals(LocaleConstants.secondFontLocaleVariant))
                    || (currentLocale.equals(LocaleConstants.secondFontLocaleRegional)))
            {
                fontNames = new String[]{UiSetup.strings[21], UiSetup.strings[26],
                        UiSetup.strings[65], UiSetup.strings[49]};
                if (flag == 0) break chooseFonts;
            }
            if ((currentLocale.equals(LocaleConstants.thirdFontLocale))
                    || (currentLocale.equals(LocaleConstants.thirdFontLocaleVariant)))
            {
                fontNames = new String[]{UiSetup.strings[21], UiSetup.strings[48],
                        UiSetup.strings[29], UiSetup.strings[23]};
                if (flag == 0) break chooseFonts;
            }
            if ((currentLocale.equals(LocaleConstants.fourthFontLocale))
                    || (currentLocale.equals(LocaleConstants.fourthFontLocaleVariant)))
            {
                fontNames = new String[]{UiSetup.strings[21], UiSetup.strings[57],
                        UiSetup.strings[47], UiSetup.strings[60]};
                if (flag != 0) fontNames = new String[]{UiSetup.strings[21], UiSetup.strings[62]};
            }
            else
            {
                fontNames = new String[]{UiSetup.strings[21], UiSetup.strings[62]};
            }
        }

        applyToUi:
        {
            // The first available font family wins
            for (String fontName : fontNames)
            {
                if (flag != 0) break applyToUi;
                if (LocaleStrings.indexOfString(availableFamilies, fontName) > -1)
                {
                    currentFont = new Font(fontName, Font.PLAIN, defaultFont.getSize());
                    // This break leaves only the loop, so the UIManager updates below still run.
                    if (flag == 0) break;
                }
            }

            // The same font is stored under all 39 UIManager keys; Swing reads these defaults for
            // components created after this call.
            UIManager.put(UiSetup.strings[22], currentFont);
            UIManager.put(UiSetup.strings[61], currentFont);
            UIManager.put(UiSetup.strings[32], currentFont);
            UIManager.put(UiSetup.strings[28], currentFont);
            UIManager.put(UiSetup.strings[27], currentFont);
            UIManager.put(UiSetup.strings[17], currentFont);
            UIManager.put(UiSetup.strings[46], currentFont);
            UIManager.put(UiSetup.strings[59], currentFont);
            UIManager.put(UiSetup.strings[55], currentFont);
            UIManager.put(UiSetup.strings[19], currentFont);
            UIManager.put(UiSetup.strings[50], currentFont);
            UIManager.put(UiSetup.strings[36], currentFont);
            UIManager.put(UiSetup.strings[37], currentFont);
            UIManager.put(UiSetup.strings[33], currentFont);
            UIManager.put(UiSetup.strings[68], currentFont);
            UIManager.put(UiSetup.strings[40], currentFont);
            UIManager.put(UiSetup.strings[56], currentFont);
            UIManager.put(UiSetup.strings[30], currentFont);
            UIManager.put(UiSetup.strings[34], currentFont);
            UIManager.put(UiSetup.strings[38], currentFont);
            UIManager.put(UiSetup.strings[18], currentFont);
            UIManager.put(UiSetup.strings[25], currentFont);
            UIManager.put(UiSetup.strings[51], currentFont);
            UIManager.put(UiSetup.strings[63], currentFont);
            UIManager.put(UiSetup.strings[41], currentFont);
            UIManager.put(UiSetup.strings[42], currentFont);
            UIManager.put(UiSetup.strings[45], currentFont);
            UIManager.put(UiSetup.strings[16], currentFont);
            UIManager.put(UiSetup.strings[54], currentFont);
            UIManager.put(UiSetup.strings[66], currentFont);
            UIManager.put(UiSetup.strings[31], currentFont);
            UIManager.put(UiSetup.strings[53], currentFont);
            UIManager.put(UiSetup.strings[52], currentFont);
            UIManager.put(UiSetup.strings[44], currentFont);
            UIManager.put(UiSetup.strings[64], currentFont);
            UIManager.put(UiSetup.strings[35], currentFont);
            UIManager.put(UiSetup.strings[20], currentFont);
            UIManager.put(UiSetup.strings[67], currentFont);
            UIManager.put(UiSetup.strings[24], currentFont);
        }

        // Components that already exist do not pick up the new UIManager defaults, so the given
        // root container gets the font directly.
        aRoot.setFont(currentFont);

        // Only the family name is passed to Document, not the size or style.
        Document.setDefaultFont(currentFont.getName());
    }

    public static Font getFont()
    {
        return currentFont;
    }

    public static boolean isDebug()
    {
        return debugMode;
    }

    public static void setDebug(final boolean aDebug)
    {
        debugMode = aDebug;

        // The change is reported at level 10 with one of two fixed messages, one for each state.
        Log.report(10, (aDebug
                ? UiSetup.strings[86]
                : UiSetup.strings[85]));
    }

    public static boolean confirm(final String aMessage, final String aTitle)
    {
        // Null options give the standard Yes and No buttons; closing the dialog returns
        // CLOSED_OPTION, which counts as no.
        final int result = JOptionPane.showOptionDialog(AppContext.instance,
                aMessage,
                aTitle,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);

        return (result == JOptionPane.YES_OPTION);
    }

    public static Image getAppImage()
    {
        // Ribbon mode and the classic mode load different image files from the base directory.
        if ((AppContext.isRibbonMode()))
        {
            return new ImageIcon(getBaseDir()
                    + UiSetup.strings[79]).getImage();
        }
        else
        {
            return (new ImageIcon(getBaseDir()
                    + UiSetup.strings[78]).getImage());
        }
    }

    // Texts shorter than two characters only get their first character flipped
    private static char[] xorToChars(final String aKey)
    {
        final char[] data = aKey.toCharArray();
        int length;

        if (data.length == 0) return data; // the hidden string is blank: nothing to decode

        // By this point the array is not empty, so the loop body runs once: arrays of two or more
        // characters return unchanged, and the one-character case goes on to the XOR below.
        do
        {
            length = data.length;
            if (length >= 2) return data;
        }
        while (length == 0);

        data[0] ^= 0x68;

        return data;
    }

    // XORs every character with a five-character repeating key
    private static String xorToString(final char[] aKey)
    {
        // The array is changed in place and then copied into a new String; position i uses key
        // character i % 5, so positions 0 and 5 share the same key character.
        final int size = aKey.length;
        int i = 0;

        if (size == 0) return ""; // the hidden string is blank: nothing to decode

        do
        {
            int ch;
            switch (i % 5)
            {
                case 0:
                    ch = '`';
                    break;

                case 1:
                    ch = 'd';
                    break;

                case 2:
                    ch = 'K';
                    break;

                case 3:
                    ch = 'G';
                    break;

                default:
                    ch = 'h';
            }
            aKey[i] = (char) (aKey[i] ^ ch);
            i++;
        }
        while (i < size);

        // Interning lets equal results share one String instance.
        return (new String(aKey)).intern();
    }

    /**
     * Each final static field here must be assigned exactly once, and the table must be complete
     * before any static method reads it.
     */
    static
    {
        final String strings87[] = new String[95];

        strings87[0] = xorToString(xorToChars(""));
        strings87[1] = xorToString(xorToChars(""));
        strings87[2] = xorToString(xorToChars(""));
        strings87[3] = xorToString(xorToChars(""));
        strings87[4] = xorToString(xorToChars(""));
        strings87[5] = xorToString(xorToChars(""));
        strings87[6] = xorToString(xorToChars(""));
        strings87[7] = xorToString(xorToChars(""));
        strings87[8] = xorToString(xorToChars(""));
        strings87[9] = xorToString(xorToChars(""));
        strings87[10] = xorToString(xorToChars(""));
        strings87[11] = xorToString(xorToChars(""));
        strings87[12] = xorToString(xorToChars(""));
        strings87[13] = xorToString(xorToChars(""));
        strings87[14] = xorToString(xorToChars(""));
        strings87[15] = xorToString(xorToChars(""));
        strings87[16] = xorToString(xorToChars(""));
        strings87[17] = xorToString(xorToChars(""));
        strings87[18] = xorToString(xorToChars(""));
        strings87[19] = xorToString(xorToChars(""));
        strings87[20] = xorToString(xorToChars(""));
        strings87[21] = xorToString(xorToChars(""));
        strings87[22] = xorToString(xorToChars(""));
        strings87[23] = xorToString(xorToChars(""));
        strings87[24] = xorToString(xorToChars(""));
        strings87[25] = xorToString(xorToChars(""));
        strings87[26] = xorToString(xorToChars(""));
        strings87[27] = xorToString(xorToChars(""));
        strings87[28] = xorToString(xorToChars(""));
        strings87[29] = xorToString(xorToChars(""));
        strings87[30] = xorToString(xorToChars(""));
        strings87[31] = xorToString(xorToChars(""));
        strings87[32] = xorToString(xorToChars(""));
        strings87[33] = xorToString(xorToChars(""));
        strings87[34] = xorToString(xorToChars(""));
        strings87[35] = xorToString(xorToChars(""));
        strings87[36] = xorToString(xorToChars(""));
        strings87[37] = xorToString(xorToChars(""));
        strings87[38] = xorToString(xorToChars(""));
        strings87[39] = xorToString(xorToChars(""));
        strings87[40] = xorToString(xorToChars(""));
        strings87[41] = xorToString(xorToChars(""));
        strings87[42] = xorToString(xorToChars(""));
        strings87[43] = xorToString(xorToChars(""));
        strings87[44] = xorToString(xorToChars(""));
        strings87[45] = xorToString(xorToChars(""));
        strings87[46] = xorToString(xorToChars(""));
        strings87[47] = xorToString(xorToChars(""));
        strings87[48] = xorToString(xorToChars(""));
        strings87[49] = xorToString(xorToChars(""));
        strings87[50] = xorToString(xorToChars(""));
        strings87[51] = xorToString(xorToChars(""));
        strings87[52] = xorToString(xorToChars(""));
        strings87[53] = xorToString(xorToChars(""));
        strings87[54] = xorToString(xorToChars(""));
        strings87[55] = xorToString(xorToChars(""));
        strings87[56] = xorToString(xorToChars(""));
        strings87[57] = xorToString(xorToChars(""));
        strings87[58] = xorToString(xorToChars(""));
        strings87[59] = xorToString(xorToChars(""));
        strings87[60] = xorToString(xorToChars(""));
        strings87[61] = xorToString(xorToChars(""));
        strings87[62] = xorToString(xorToChars(""));
        strings87[63] = xorToString(xorToChars(""));
        strings87[64] = xorToString(xorToChars(""));
        strings87[65] = xorToString(xorToChars(""));
        strings87[66] = xorToString(xorToChars(""));
        strings87[67] = xorToString(xorToChars(""));
        strings87[68] = xorToString(xorToChars(""));
        strings87[69] = xorToString(xorToChars(""));
        strings87[70] = xorToString(xorToChars(""));
        strings87[71] = xorToString(xorToChars(""));
        strings87[72] = xorToString(xorToChars(""));
        strings87[73] = xorToString(xorToChars(""));
        strings87[74] = xorToString(xorToChars(""));
        strings87[75] = xorToString(xorToChars(""));
        strings87[76] = xorToString(xorToChars(""));
        strings87[77] = xorToString(xorToChars(""));
        strings87[78] = xorToString(xorToChars(""));
        strings87[79] = xorToString(xorToChars(""));
        strings87[80] = xorToString(xorToChars(""));
        strings87[81] = xorToString(xorToChars(""));
        strings87[82] = xorToString(xorToChars(""));
        strings87[83] = xorToString(xorToChars(""));
        strings87[84] = xorToString(xorToChars(""));
        strings87[85] = xorToString(xorToChars(""));
        strings87[86] = xorToString(xorToChars(""));
        strings87[87] = xorToString(xorToChars(""));
        strings87[88] = xorToString(xorToChars(""));
        strings87[89] = xorToString(xorToChars(""));
        strings87[90] = xorToString(xorToChars(""));
        strings87[91] = xorToString(xorToChars(""));
        strings87[92] = xorToString(xorToChars(""));
        strings87[93] = xorToString(xorToChars(""));
        strings87[94] = xorToString(xorToChars(""));

        // The table is published to the final field only after all 95 entries are filled.
        strings = strings87;

        blue = Color.blue;

        currentFont = null;
        scale = 1.0F;
        // Reading LocaleStrings.systemSeparator here causes LocaleStrings to be initialized during
        // this class's own initialization.
        pathPrefix = xorToString(xorToChars("")) + LocaleStrings.systemSeparator;

        supportedLocales = new Vector<Locale>();
        // Empty at start, so isNotBlocked accepts every id until a document is loaded.
        blockedIds = new ArrayList<Integer>();

        enabled = false;
        debugMode = false;
    }
}
