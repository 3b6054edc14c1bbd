/*
 * Keeps the program's named settings in one Properties table, which is loaded from a file on first
 * lookup, and fills in a default for any accepted name that the file lacks. Callers go through
 * getString, which checks the name against a fixed set of names from a string table, loads the
 * file once via loadProperties and getFilePath, and falls back to getDefault. All state is static
 * and shared by every caller. The static initializer builds the string table and the path pieces,
 * and it must finish before any method can run.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class Settings
{
	/**
	 * Null until the first lookup. lookup creates it before loading the file, so it stays non-null
	 * even when the load fails, and the file is never read a second time.
	 */
	private static Properties props = null;
	private static boolean initialized = false;
	/**
	 * dirName and fileName are folder and file name pieces that getFilePath joins together; both
	 * are set once in the static initializer.
	 */
	private static String dirName;
	private static String fileName;
	/**
	 * Read from a system property at class load; getBaseDir and getFilePath place it between path
	 * parts.
	 */
	public static final String fileSeparator;
	/**
	 * Holds four entries of the name table (indexes 11, 10, 50 and 21), all of which isKnownKey
	 * accepts. None of them has its own branch in getDefault, so their defaults are empty.
	 */
	public static final String[] fallbackKeys;
	/**
	 * rootDir, homeDir and userDir are the defaults that getDefault returns for three names. Each
	 * is the localized text of a decoded string, resolved at class load.
	 */
	public static final String rootDir;
	public static final String homeDir;
	public static final String userDir;
	/**
	 * Holds the text "0", which getDefault returns for one name.
	 */
	public static final String defaultValue;
	private static final Vector<SettingsEntry> entries;

	private static final Map<String, Vector<SettingsEntry>> entriesByName;
	public static boolean verbose;
	/**
	 * The 82-entry table filled by the static initializer. Indexes 5 to 59 are the accepted
	 * setting names; the other slots hold messages, path parts and default values.
	 */
	private static final String[] strings;

	/**
	 * Builds the path as base folder + subfolder with spaces removed + file name. When checkExists
	 * is true and that file is absent, it tries fallback folder + dirName + fileName instead and
	 * returns that path, or "" when neither file exists. With checkExists false, the first path is
	 * returned without touching the disk.
	 */
	public static String getFilePath( boolean checkExists )
	{
		String sNative = strings[79];
		// If the system property lookup throws, the preset value from the table is kept.
		try
		{
			sNative = System.getProperty(strings[80]);
		}
		catch( Exception e ) {}

		String baseDir = getBaseDir();
		String fallbackBase = strings[81] + Settings.fileSeparator;

		String subdir = stripSpaces( sNative );
		String file = subdir + fileName;
		// An empty base folder is replaced by the fallback folder, which ends with the separator
		// just as getBaseDir's result does.
		String dir = baseDir.equals("") ? fallbackBase : baseDir;
		String filePath = dir + file;

		File f = new File( filePath );
		if( checkExists && !f.exists() )
		{
			// also accept the file in the fallback directory
			f = new File( fallbackBase + dirName + fileName );
			// Returning "" instead of the missing path lets loadProperties see that no file exists
			// in either place.
			filePath = f.exists() ? f.getPath() : "";
		}

		return filePath;
	}

	/**
	 * Joins a system property's value, a folder name from the table and two separators, so the
	 * result ends with the separator: base B and folder F give B + sep + F + sep.
	 */
	public static String getBaseDir()
	{
		return getProperty( strings[2] ) + fileSeparator + strings[1] + fileSeparator;
	}

	// a hidden property key is blank: a blank key reads as an absent property
	private static String getProperty( String key )
	{
		// System.getProperty throws IllegalArgumentException for an empty key, so this check
		// returns null instead of letting that exception escape.
		return key.length() == 0 ? null : System.getProperty( key );
	}
	
	/**
	 * Removes only the plain space character and keeps tabs and other whitespace, so "My App"
	 * becomes "MyApp".
	 */
	private static String stripSpaces( String p_s )
	{
		StringBuffer s = new StringBuffer();
		int len = p_s.length();
		for( int i = 0; i < len; i++ )
		{
			char c = p_s.charAt( i );
			if( !(c == ' ') )
			{
				s.append( c );
			}
		}
		return s.toString();
	}

    /**
     * Returns the value stored under the given setting name.
     * If the name is not a known setting, the error is logged
     * and an empty string is returned.
     * @param	name	setting name
     * @return	the stored value, or an empty string on error
     */
	public static String getString( String name )
	{
		// Any Exception from lookup lands here, not only the unknown-name one, so a runtime
		// failure during loading also reads as "".
		try
		{
			return( lookup( name ) );
		}
		catch( Exception e )
		{
			final String error = LocaleStrings.getLocalized( strings[4] );
			// The logged line is the localized message, then a separator text from the table, then
			// the rejected name.
			Log.error( error + strings[3] + name );
			return "";
		}
	}
	
	/**
	 * Returns the stored value of a known setting, loading the
	 * properties file on first use.
	 * @param	name	setting name
	 * @return	Property
	 * @throws	Exception	if the name is not a known setting
	 */
	private static String lookup( String name ) throws Exception
	{
		// Checking first means an unknown name is never added to props with a default.
		if( !isKnownKey( name ) )
		{
            // The message is the localized text followed directly by the name, so a name X gives
            // that text + X.
            StringBuffer errMsg = new StringBuffer(LocaleStrings.getLocalized( strings[0] ));
            errMsg.append(name);
            String errString = errMsg.toString();
			throw new Exception( errString );
		}

        // The file is read at most once. props is set before loading, so a failed load leaves an
        // empty table, and later calls go straight to the defaults.
        if( props == null )
        {
            props = new Properties();
            try
            {
                // An IOException, including one for a missing file, is ignored here; every
                // accepted name then gets its default.
                loadProperties();
            }
            catch( IOException e )
            {
            }
        }

		// register key with default value if it doesn't exist
		if( !props.containsKey( name ))
		{
			// The default is added in memory only, so later calls see the same value without
			// calling getDefault again. Nothing here writes it to the file.
			storeDefault( name );
		}

		return props.getProperty( name );
	}
	
	/**
	 * Accepts exactly the 55 table entries at indexes 5 through 59. Each is tested once with
	 * case-sensitive equals, and a null name throws NullPointerException.
	 */
	private static boolean isKnownKey( String name )
	{
		return	(name.equals( strings[30] )) || 
				(name.equals( strings[16] )) || 
				(name.equals( strings[58] )) || 
				(name.equals( strings[8] )) || 
				(name.equals( strings[14] )) || 
				(name.equals( strings[40] )) || 
				(name.equals( strings[7] )) || 
				(name.equals( strings[45] )) || 
				(name.equals( strings[18] )) || 
				(name.equals( strings[54] )) || 
				(name.equals( strings[34] )) || 
				(name.equals( strings[57] )) || 
				(name.equals( strings[36] )) || 
				(name.equals( strings[49] )) || 
				(name.equals( strings[47] )) || 
				(name.equals( strings[29] )) || 
				(name.equals( strings[17] )) || 
				(name.equals( strings[51] )) || 
				(name.equals( strings[15] )) || 
				(name.equals( strings[33] )) || 
				(name.equals( strings[43] )) || 
				(name.equals( strings[25] )) || 
				(name.equals( strings[11] )) || 
				(name.equals( strings[10] )) || 
				(name.equals( strings[50] )) || 
				(name.equals( strings[21] )) || 
				(name.equals( strings[23] )) || 
				(name.equals( strings[19] )) || 
				(name.equals( strings[48] )) || 
				(name.equals( strings[44] )) || 
				(name.equals( strings[13] )) || 
				(name.equals( strings[32] )) || 
				(name.equals( strings[59] )) || 
				(name.equals( strings[31] )) || 
				(name.equals( strings[12] )) || 
				(name.equals( strings[35] )) || 
				(name.equals( strings[28] )) || 
				(name.equals( strings[41] )) || 
				(name.equals( strings[42] )) || 
				(name.equals( strings[6] )) || 
				(name.equals( strings[46] )) || 
				(name.equals( strings[22] )) || 
				(name.equals( strings[53] )) || 
				(name.equals( strings[20] )) || 
				(name.equals( strings[9] )) || 
				(name.equals( strings[52] )) || 
				(name.equals( strings[27] )) || 
				(name.equals( strings[38] )) || 
				(name.equals( strings[5] )) || 
				(name.equals( strings[26] )) || 
				(name.equals( strings[39] )) || 
				(name.equals( strings[37] )) || 
				(name.equals( strings[24] )) || 
				(name.equals( strings[56] )) || 
				(name.equals( strings[55] ));
	}

	/**
	 * Maps a name to its default by exact match. Names without a branch, and any unknown name, get
	 * "". No isKnownKey check is made here, so callers may pass any string. Several names share
	 * one value: the names at indexes 31, 35 and 41 all return entry 72, and those at 12, 28 and
	 * 42 all return entry 66.
	 */
	public static String getDefault( String key )
	{
		// The chain is tested top to bottom and the first match wins. For example, the name at
		// index 8 yields defaultValue, "0". The name at index 40 yields entry 69 passed through
		// DefaultDatePatterns.translate, while index 7 returns that same entry untranslated.
		if( key.equals( strings[14] ) )
			return("");
		else if( key.equals( strings[36] ))
			return("");
		else if( key.equals( strings[27] ))
			return( strings[71] );
		else if( key.equals( strings[37] ))
			return("");
		else if( key.equals( strings[8] ))
			return( defaultValue );
		else if( key.equals( strings[7] ))
			return( strings[69] );
		else if( key.equals( strings[40] ))
			return( DefaultDatePatterns.translate( strings[69] ) );
		else if( key.equals( strings[49] ))
			return("");
		else if( key.equals( strings[15] ))
			return("");
		else if( key.equals( strings[24] ))
			return("");
		else if( key.equals( strings[56] ))
			return("");
		else if( key.equals( strings[47] ))
			return( strings[65] );
		else if( key.equals( strings[51] ))
			return( homeDir );
		else if( key.equals( strings[43] ))
			return( userDir );
		else if( key.equals( strings[29] ))
			return("");
		else if( key.equals( strings[17] ))
			return("");
		else if( key.equals( strings[25] ))
			return( rootDir );
		else if( key.equals( strings[31] ))
			return( strings[72] );
		else if( key.equals( strings[12] ))
			return( strings[66] );
		else if( key.equals( strings[35] ))
			return( strings[72] );
		else if( key.equals( strings[28] ))
			return( strings[66] );
		else if( key.equals( strings[41] ))
			return( strings[72] );
		else if( key.equals( strings[42] ))
			return( strings[66] );
		else if( key.equals( strings[23] ))
			return( strings[76] );
		else if( key.equals( strings[19] ))
			return( strings[74] );
		else if( key.equals( strings[48] ))
			return( strings[75] );
		else if( key.equals( strings[44] ))
			return( strings[75] );
		else if( key.equals( strings[13] ))
			return( strings[63] );
		else if( key.equals( strings[32] ))
			return( strings[70] );
		else if( key.equals( strings[59] ))
			return("");
		else if( key.equals( strings[6] ))
			return( strings[67] );
		else if( key.equals( strings[46] ))
			return( strings[77] );
		else if( key.equals( strings[22] ))
			return( strings[62] );
		else if( key.equals( strings[53] ))
			return( strings[64] );
		else if( key.equals( strings[20] ))
			return( strings[68] );
		else if( key.equals( strings[9] ))
			return( strings[73] );
		else if( key.equals( strings[33] ))
			return("");
		else if( key.equals( strings[52] ))
			return("");
		else if( key.equals( strings[5] ))
			return( strings[78] );
		else if( key.equals( strings[55] ))
			return( strings[61] );
		else
			return("");
	}

	/**
	 * Requires props to exist already, which lookup ensures before calling. Any value already
	 * stored under key is overwritten.
	 */
	static void storeDefault( String key )
	{
	   props.setProperty( key, getDefault( key ) );
	}

	/**
	 * Loads props from the file that getFilePath(true) finds. If none is found, a file at a path
	 * from the table is moved to the primary path before reading. If the primary path still has no
	 * file, FileInputStream throws FileNotFoundException, an IOException, which lookup ignores.
	 */
	private static void loadProperties() throws IOException
	{
		String path = getFilePath( true );
		// When neither place has the file, the path is "". A File on "" does not exist, so the
		// move branch runs.
		File f = new File( path );
		if( !f.exists() )
		{
			// move the file from the other location if it exists there
			path = getFilePath( false );
			f = new File( strings[60] );
			if( f.exists() )
			{
				f.renameTo( new File( path ) );
			}
		}
        // try-with-resources closes the stream even when load throws.
        try( FileInputStream in = new FileInputStream( path ) )
        {
            // Properties.load adds entries to props, which lookup created empty just before this
            // call.
            props.load( in );
        }
	}

	// first decoding step: a single character gets an extra mask
	private static char[] xorChars( String st_xor )
	{
		// toCharArray gives a fresh array, so masking it leaves the caller's string unchanged.
		char[] ca = st_xor.toCharArray();

		int len;
		if( ca.length == 0 ) return ca; // the hidden string is blank: nothing to decode
		do
		{
			len = ca.length;
			// Input of two or more characters is returned at once without masking, so the loop
			// body runs once and only one-character input reaches the mask below.
			if( len >= 2 )
				return ca;
		}
		while( len == 0 );

		// XOR flips the same bits each time it is applied; for example, a single char 0x41 becomes
		// 0x1D.
		ca[0] ^= 0x5c;
		return ca;
	}

	// second decoding step: every character is masked with a rotating key
	private static String decodeString( char[] ca )
	{
		// cb is the same array as ca, so the caller's array is changed in place.
		char[] cb = ca;
		char mask;
		int i = 0;
		int len = cb.length;
		if( len == 0 ) return ""; // the hidden string is blank: nothing to decode
		do
		{
			// The mask cycles through five values by position. Index 0 uses 13; index 7 gives 7 %
			// 5 = 2, so it uses 87; index 10 starts the cycle again with 13.
			switch( i % 5 )
			{
				case 0: mask = 13; break;
				case 1: mask = 98; break;
				case 2: mask = 87; break;
				case 3: mask = 16; break;
				default: mask = 92; break;
			}

			cb[i] ^= mask;
			i++;
		}
		while( i < len );

		// new String copies the chars. intern returns one shared instance for equal results, so
		// repeated decodes of the same text give the same object.
		return new String( cb ).intern();
	}


	/**
	 * Runs once at class load, before any method can use strings or the path fields. The table is
	 * decoded first because fallbackKeys reads from it.
	 */
	static
	{
		// decode the string table
		String[] tmp_strings = new String[82];
		String[] tmp = tmp_strings;
		int pos = 0;

		String s = "";
		// state tracks the slot to fill. State -1 writes slot 0, state k writes slot k + 1, and
		// state 80 writes slot 81 and leaves the loop, so 82 passes fill every slot in order.
		int state = -1;
		decoding:
		while( true )
		{
			// Each pass decodes the current s, and s is reset before the next pass.
			s = decodeString( xorChars( s ) );

			switch( state )
			{
				case -1 : tmp[pos] = s; tmp = tmp_strings; pos = 1; s = ""; state = 0; break;
				case 0 : tmp[pos] = s; tmp = tmp_strings; pos = 2; s = ""; state = 1; break;
				case 1 : tmp[pos] = s; tmp = tmp_strings; pos = 3; s = ""; state = 2; break;
				case 2 : tmp[pos] = s; tmp = tmp_strings; pos = 4; s = ""; state = 3; break;
				case 3 : tmp[pos] = s; tmp = tmp_strings; pos = 5; s = ""; state = 4; break;
				case 4 : tmp[pos] = s; tmp = tmp_strings; pos = 6; s = ""; state = 5; break;
				case 5 : tmp[pos] = s; tmp = tmp_strings; pos = 7; s = ""; state = 6; break;
				case 6 : tmp[pos] = s; tmp = tmp_strings; pos = 8; s = ""; state = 7; break;
				case 7 : tmp[pos] = s; tmp = tmp_strings; pos = 9; s = ""; state = 8; break;
				case 8 : tmp[pos] = s; tmp = tmp_strings; pos = 10; s = ""; state = 9; break;
				case 9 : tmp[pos] = s; tmp = tmp_strings; pos = 11; s = ""; state = 10; break;
				case 10 : tmp[pos] = s; tmp = tmp_strings; pos = 12; s = ""; state = 11; break;
				case 11 : tmp[pos] = s; tmp = tmp_strings; pos = 13; s = ""; state = 12; break;
				case 12 : tmp[pos] = s; tmp = tmp_strings; pos = 14; s = ""; state = 13; break;
				case 13 : tmp[pos] = s; tmp = tmp_strings; pos = 15; s = ""; state = 14; break;
				case 14 : tmp[pos] = s; tmp = tmp_strings; pos = 16; s = ""; state = 15; break;
				case 15 : tmp[pos] = s; tmp = tmp_strings; pos = 17; s = ""; state = 16; break;
				case 16 : tmp[pos] = s; tmp = tmp_strings; pos = 18; s = ""; state = 17; break;
				case 17 : tmp[pos] = s; tmp = tmp_strings; pos = 19; s = ""; state = 18; break;
				case 18 : tmp[pos] = s; tmp = tmp_strings; pos = 20; s = ""; state = 19; break;
				case 19 : tmp[pos] = s; tmp = tmp_strings; pos = 21; s = ""; state = 20; break;
				case 20 : tmp[pos] = s; tmp = tmp_strings; pos = 22; s = ""; state = 21; break;
				case 21 : tmp[pos] = s; tmp = tmp_strings; pos = 23; s = ""; state = 22; break;
				case 22 : tmp[pos] = s; tmp = tmp_strings; pos = 24; s = ""; state = 23; break;
				case 23 : tmp[pos] = s; tmp = tmp_strings; pos = 25; s = ""; state = 24; break;
				case 24 : tmp[pos] = s; tmp = tmp_strings; pos = 26; s = ""; state = 25; break;
				case 25 : tmp[pos] = s; tmp = tmp_strings; pos = 27; s = ""; state = 26; break;
				case 26 : tmp[pos] = s; tmp = tmp_strings; pos = 28; s = ""; state = 27; break;
				case 27 : tmp[pos] = s; tmp = tmp_strings; pos = 29; s = ""; state = 28; break;
				case 28 : tmp[pos] = s; tmp = tmp_strings; pos = 30; s = ""; state = 29; break;
				case 29 : tmp[pos] = s; tmp = tmp_strings; pos = 31; s = ""; state = 30; break;
				case 30 : tmp[pos] = s; tmp = tmp_strings; pos = 32; s = ""; state = 31; break;
				case 31 : tmp[pos] = s; tmp = tmp_strings; pos = 33; s = ""; state = 32; break;
				case 32 : tmp[pos] = s; tmp = tmp_strings; pos = 34; s = ""; state = 33; break;
				case 33 : tmp[pos] = s; tmp = tmp_strings; pos = 35; s = ""; state = 34; break;
				case 34 : tmp[pos] = s; tmp = tmp_strings; pos = 36; s = ""; state = 35; break;
				case 35 : tmp[pos] = s; tmp = tmp_strings; pos = 37; s = ""; state = 36; break;
				case 36 : tmp[pos] = s; tmp = tmp_strings; pos = 38; s = ""; state = 37; break;
				case 37 : tmp[pos] = s; tmp = tmp_strings; pos = 39; s = ""; state = 38; break;
				case 38 : tmp[pos] = s; tmp = tmp_strings; pos = 40; s = ""; state = 39; break;
				case 39 : tmp[pos] = s; tmp = tmp_strings; pos = 41; s = ""; state = 40; break;
				case 40 : tmp[pos] = s; tmp = tmp_strings; pos = 42; s = ""; state = 41; break;
				case 41 : tmp[pos] = s; tmp = tmp_strings; pos = 43; s = ""; state = 42; break;
				case 42 : tmp[pos] = s; tmp = tmp_strings; pos = 44; s = ""; state = 43; break;
				case 43 : tmp[pos] = s; tmp = tmp_strings; pos = 45; s = ""; state = 44; break;
				case 44 : tmp[pos] = s; tmp = tmp_strings; pos = 46; s = ""; state = 45; break;
				case 45 : tmp[pos] = s; tmp = tmp_strings; pos = 47; s = ""; state = 46; break;
				case 46 : tmp[pos] = s; tmp = tmp_strings; pos = 48; s = ""; state = 47; break;
				case 47 : tmp[pos] = s; tmp = tmp_strings; pos = 49; s = ""; state = 48; break;
				case 48 : tmp[pos] = s; tmp = tmp_strings; pos = 50; s = ""; state = 49; break;
				case 49 : tmp[pos] = s; tmp = tmp_strings; pos = 51; s = ""; state = 50; break;
				case 50 : tmp[pos] = s; tmp = tmp_strings; pos = 52; s = ""; state = 51; break;
				case 51 : tmp[pos] = s; tmp = tmp_strings; pos = 53; s = ""; state = 52; break;
				case 52 : tmp[pos] = s; tmp = tmp_strings; pos = 54; s = ""; state = 53; break;
				case 53 : tmp[pos] = s; tmp = tmp_strings; pos = 55; s = ""; state = 54; break;
				case 54 : tmp[pos] = s; tmp = tmp_strings; pos = 56; s = ""; state = 55; break;
				case 55 : tmp[pos] = s; tmp = tmp_strings; pos = 57; s = ""; state = 56; break;
				case 56 : tmp[pos] = s; tmp = tmp_strings; pos = 58; s = ""; state = 57; break;
				case 57 : tmp[pos] = s; tmp = tmp_strings; pos = 59; s = ""; state = 58; break;
				case 58 : tmp[pos] = s; tmp = tmp_strings; pos = 60; s = ""; state = 59; break;
				case 59 : tmp[pos] = s; tmp = tmp_strings; pos = 61; s = ""; state = 60; break;
				case 60 : tmp[pos] = s; tmp = tmp_strings; pos = 62; s = ""; state = 61; break;
				case 61 : tmp[pos] = s; tmp = tmp_strings; pos = 63; s = ""; state = 62; break;
				case 62 : tmp[pos] = s; tmp = tmp_strings; pos = 64; s = ""; state = 63; break;
				case 63 : tmp[pos] = s; tmp = tmp_strings; pos = 65; s = ""; state = 64; break;
				case 64 : tmp[pos] = s; tmp = tmp_strings; pos = 66; s = ""; state = 65; break;
				case 65 : tmp[pos] = s; tmp = tmp_strings; pos = 67; s = ""; state = 66; break;
				case 66 : tmp[pos] = s; tmp = tmp_strings; pos = 68; s = ""; state = 67; break;
				case 67 : tmp[pos] = s; tmp = tmp_strings; pos = 69; s = ""; state = 68; break;
				case 68 : tmp[pos] = s; tmp = tmp_strings; pos = 70; s = ""; state = 69; break;
				case 69 : tmp[pos] = s; tmp = tmp_strings; pos = 71; s = ""; state = 70; break;
				case 70 : tmp[pos] = s; tmp = tmp_strings; pos = 72; s = ""; state = 71; break;
				case 71 : tmp[pos] = s; tmp = tmp_strings; pos = 73; s = ""; state = 72; break;
				case 72 : tmp[pos] = s; tmp = tmp_strings; pos = 74; s = ""; state = 73; break;
				case 73 : tmp[pos] = s; tmp = tmp_strings; pos = 75; s = ""; state = 74; break;
				case 74 : tmp[pos] = s; tmp = tmp_strings; pos = 76; s = ""; state = 75; break;
				case 75 : tmp[pos] = s; tmp = tmp_strings; pos = 77; s = ""; state = 76; break;
				case 76 : tmp[pos] = s; tmp = tmp_strings; pos = 78; s = ""; state = 77; break;
				case 77 : tmp[pos] = s; tmp = tmp_strings; pos = 79; s = ""; state = 78; break;
				case 78 : tmp[pos] = s; tmp = tmp_strings; pos = 80; s = ""; state = 79; break;
				case 79 : tmp[pos] = s; tmp = tmp_strings; pos = 81; s = ""; state = 80; break;

				case 80 :
					tmp[pos] = s;
					break decoding;
			}
		}
		// Assigned only after the loop, so the final field is set exactly once, with the full
		// table.
		strings = tmp_strings;

		// decode the remaining values
		dirName = decodeString( xorChars( "" ) );
		fileName = decodeString( xorChars( "" ) );
		fileSeparator = getProperty( decodeString( xorChars( "" ) ) );
		// Must follow the table assignment, since it reads four of the table's entries.
		fallbackKeys = new String[] { strings[11], strings[10], strings[50], strings[21] };
		rootDir = LocaleStrings.getLocalized( decodeString( xorChars( "" ) ) );
		homeDir = LocaleStrings.getLocalized( decodeString( xorChars( "" ) ) );
		userDir = LocaleStrings.getLocalized( decodeString( xorChars( "" ) ) );
		defaultValue = Integer.toString( 0 );
		entries = new Vector<>();
		entriesByName = new HashMap<>();
	}
} // Settings
