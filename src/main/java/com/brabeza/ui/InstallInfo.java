/*
 * Finds an install file in a directory named by an environment variable, uses its path to
 * initialize the registry library, then reads a version and an install directory from a key under
 * HKEY_LOCAL_MACHINE. The constructor runs these steps in order and stops at the first one that
 * fails, so both fields stay null.
 */
package com.brabeza.ui;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RootKey;

import java.io.File;

public class InstallInfo {
	private String version;
	private String installDir;
	
	/**
	 * Built once by the static block, which XORs each character with a key picked by its index
	 * modulo 5. Every lookup in this class indexes this table.
	 */
	private static final String[] strings;
	static {
		String[] encoded={ "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] dest=new String[encoded.length];
		for(int i=0;i<encoded.length;i++){
			char[] chars=encoded[i].toCharArray();
			for(int j=0;j<chars.length;j++){
				char key;
				switch(j%5){
					case 0:key='v';break;
					case 1:key='*';break;
					case 2:key='J';break;
					case 3:key='\u0010';break;
					default:key='A';break;
				}
				chars[j]=(char)(chars[j]^key);
			}
			dest[i]=new String(chars).intern();
		}
		strings=dest;
	}

	public InstallInfo() {
		File installFile = locateInstallFile();
		if (installFile != null) {
			// RegistryKey.initialize needs the found file's path, so the key is opened only after
			// a file exists.
			RegistryKey regKey = openRegistryKey(installFile.getAbsolutePath());
			if (regKey != null) {
				version = readVersion(regKey);
				installDir = readInstallDir(regKey);
			}
		}
	}

	private File locateInstallFile() {
		File installFile;
		String installDir = System.getenv(strings[5]);
		
		Log.info(strings[6] + installDir);
		
		// Tries one path suffix, then a second. If neither file exists, the method logs a warning
		// and returns null.
		installFile = new File(installDir + strings[7] + strings[4]);
		if(!installFile.exists()) {
			installFile = new File(installDir + strings[8] + strings[4]);
		}
		if(!installFile.exists()) {
			installFile = null;
			Log.warn(getClass().getName() + strings[9]);
		}
		return installFile;
	}
	
	private RegistryKey openRegistryKey(String installFilePath) {
		RegistryKey regKey;
		RegistryKey.initialize(installFilePath);
		regKey = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, strings[10]);
		// A missing key yields null, so the constructor skips both reads.
		if(!regKey.exists()){
			regKey=null;
			Log.warn(getClass().getName() + strings[11] + strings[0] + strings[2]);
		}
		return regKey;
	}
	
	private String readVersion(RegistryKey regKey) {
		String version = "";
		try {
			version = regKey.getValue(strings[3]).getStringValue();
			if(!version.endsWith("")) version+="";
		}
		catch(Exception e) {
			Log.warn(getClass().getName() + strings[1] + strings[0] + strings[2]);
		}
		return version;

	}

	private String readInstallDir(RegistryKey regKey) {
		String installDir = "";
		try {
			installDir = regKey.getValue(strings[12]).getStringValue();
			if(!installDir.endsWith("")) installDir+="";
		}
		catch(Exception e) {
			// Same fallback as readVersion, but logged at info level.
			Log.info(getClass().getName() + strings[13] + strings[0] + strings[2]);
		}
		return installDir;
	}
	
	/**
	 * Returns null if construction stopped before the registry was read.
	 */
	public String getVersion() {
		return version;
	}
	
	public String getInstallDir() {
		return installDir;
	}
}
