/*
 * Chooses the cache root directory, derives the image and temp subdirectories from it, and builds
 * file names inside them. initCacheDir must run first: it stores the root in a static field, and
 * cacheDir and every path built from it throw until then. createCacheDirs creates the root and
 * both subdirectories when they are missing. canDeleteOldCacheDir separately checks the installed
 * version of a companion package.
 */
package com.pridebex.jalsalin.caching;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.pridebex.jalsalin.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/** File and directory names for cache entries */
public class CacheFiles
{
    static private final String IMAGE_PREFIX = "Image-g-";
    static private final String TEMP_IMAGE_PREFIX = "Image-tmp-";

    /**
     * Static root path with no trailing separator. It stays null until initCacheDir sets it.
     */
    static private String CACHE_DIR = null;
    private static final String IMAGE_CACHE_DIR = "images";
    private static final String TEMP_DIR = "temp";

    public static String fileNameForEntry(long id) 
    {
        // For example, id 42 gives cacheDir() + "Thumbplay-42.cache".
        return cacheDir() + "Thumbplay-" + Long.toString(id) + ".cache";
    }

    public static String filenameForImage(String imageUrl)
    {
        // The name joins the current milliseconds and the URL's hashCode. A time of 1000 and a
        // hash of -5 give "Image-g-1000-5.img". Calls for the same URL in the same millisecond
        // produce the same name.
        String hash = Integer.toString(imageUrl.hashCode());
        String time = Long.toString(System.currentTimeMillis());
        String fileName = IMAGE_PREFIX + time + hash + ".img";
        return imageCacheDir() + fileName;
    }

    public static void setDirectoryForCache(String path)
    {        
        // Always throws, so the root can only come from initCacheDir.
        throw new RuntimeException("No longer supported");
    }
    
    public static final String OLD_CACHE_DIR = "/sdcard/Android/data/com.pridebex.jalsalin/Thumbplay/";
    public static final String OLD_CACHE_DIR_ROOT = "/sdcard/Android/data/com.pridebex.jalsalin";
    
    public static void initCacheDir(Context context) {
    	boolean isExternalAvailable =  Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		File fExternal = getExternalCacheDir(context);
		// The external directory is used when media is mounted or external storage is not
		// removable, and only when a path was found. Otherwise it falls back to the app's internal
		// cache dir.
		if ((isExternalAvailable || !isExternalStorageRemovable()) && fExternal != null)
			CACHE_DIR = fExternal.getPath();
		else
			CACHE_DIR = context.getCacheDir().getPath();
    }
    
    @TargetApi(9)
    public static boolean isExternalStorageRemovable() {
    	// Calls Environment.isExternalStorageRemovable through reflection. The result is true on
    	// versions below Gingerbread or when the reflective call fails in any way.
    	if (PlatformInfo.instance().isGingerBreadOrGreater()) 
    		try {
				Method isExtStoRem = Environment.class.getMethod("isExternalStorageRemovable");
				return (Boolean)isExtStoRem.invoke(null);
			} catch (Exception e) {}
    	return true;
    }
    
    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
    	File fExternal = null;
    	
    	// From Froyo on, the Context method is used, and a NullPointerException leaves the result
    	// null so initCacheDir falls back to internal storage. Older versions build the package
    	// path under external storage by hand.
    	if (PlatformInfo.instance().isVersionFroyoOrGreater()) {
    		try {
    			fExternal = context.getExternalCacheDir();
			} catch (NullPointerException e) { }
    	} else {
    		String dirPath = "/Android/data/" + context.getPackageName() + "/cache/";
    		fExternal = new File(Environment.getExternalStorageDirectory().getPath() + dirPath);
    	}
    	
    	return fExternal;
    }
    
    public static String cacheDir() {
    	if (CACHE_DIR == null) throw new RuntimeException("cache dir not initialized");
    	// Appends the separator so callers can concatenate names directly.
    	return CACHE_DIR + File.separator;
    }
    
    public static String imageCacheDir() {
    	return cacheDir() + IMAGE_CACHE_DIR + File.separator;
    }
        
    public static String tempDir() {
    	return cacheDir() + TEMP_DIR + File.separator;
    }
    
    public static String[] allCacheDirs() {
    	// Ordered root first, so createCacheDirs handles the parent before its subdirectories.
    	// mkdirs also creates any parents that are missing.
    	return new String[] { cacheDir(), imageCacheDir(), tempDir() };
    }
    
    public static void createCacheDirs() {
    	String[] additionalDirectories = allCacheDirs();

    	for (String path: additionalDirectories) {
    		File dir  = new File (path);
    		if (!dir.isDirectory()) {
    			dir.mkdirs();
    		}
    	}
    }
        
    public static File tempImageFile() throws IOException {
        // Creates the file in tempDir, which must already exist, so createCacheDirs should run
        // first. With a null suffix, Java uses ".tmp".
        return File.createTempFile(TEMP_IMAGE_PREFIX, null, new File(tempDir()));
    }
    
    public static boolean canDeleteOldCacheDir(Context context) {
    	String chkPackage; int chkMinVersion; int chkPrefixLength;
    	// The main app checks the connect package against a minimum of 2 on the full version code.
    	// Any other package checks the controller, dropping its first four digits and requiring at
    	// least 452.
    	if (context.getPackageName().equals("com.pridebex.jalsalin.controller")) {	// we are main app - check connect
    		chkPackage = "com.pridebex.jalsalin.connect"; chkPrefixLength = 0; chkMinVersion = 2;
    	} else {
    		chkPackage = "com.pridebex.jalsalin.controller"; chkPrefixLength = 4; chkMinVersion = 452;
    	}
    	boolean canDelete = true;
	    try {
	    	PackageManager pckManager = context.getPackageManager();
	    	PackageInfo packageInfo = pckManager.getPackageInfo(chkPackage, 0);
	    	// For example, versionCode 1234567 with a prefix length of 4 leaves "567", and 567 is
	    	// at least 452, so deletion is allowed. If the package is missing, the code is too
	    	// short, or parsing fails, the exception is swallowed and the result stays true.
	    	String versionCode = String.valueOf(packageInfo.versionCode).substring(chkPrefixLength);
	    	int prf = Integer.valueOf(versionCode);
	    	if (prf < chkMinVersion) canDelete = false;
	    } catch(Exception e) {}
    	return canDelete;
    }
}
