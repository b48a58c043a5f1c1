/*
 * Serves and stores paged API results as JSON files in a results cache folder on external storage,
 * one file per apiCall name. getPagingCachedArray and getPagingCachedObject first ask isCached
 * whether the cache applies, judging from args and the storage state, and then read and parse the
 * file. The store methods write a result to a temporary file beside the cache file. They rename it
 * into place only after a non-empty write has finished. Reads and stores share only the path
 * fields, so the file name built from apiCall has to match on both sides.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.os.Environment;

import com.pridebex.jalsalin.logging.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagerCache {

    private String TAG = getClass().getName();

    /**
     * This is resolved when the object is built, so a later change of the external storage root is
     * not seen by this instance.
     */
    private String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String appDirBase = "ihrcp";
    private String appDir = baseDir + "/" + appDirBase;
    private String cacheDir = appDir + "/.files/";
    /**
     * Each cache file is this folder plus apiCall plus ".json". Paths are built by plain string
     * joining, so the trailing slash is what separates the folder from the file name.
     */
    private String resultsCacheDir = cacheDir + "results_cache/";

    /**
     * Null comes back both when the cache does not apply and when the file can't be opened or
     * parsed, so callers can't tell a miss from a broken file.
     */
    public JSONArray getPagingCachedArray(String apiCall, JSONObject args) {
        if (isCached(apiCall, args)) {
            return getCachedJsonArray(apiCall, args);
        } else {
            return null;
        }
    }

    public JSONObject getPagingCachedObject(String apiCall, JSONObject args) {
        if (isCached(apiCall, args)) {
            return getCachedJsonObject(apiCall, args);
        } else {
            return null;
        }
    }

    /**
     * The file name depends on apiCall alone. args only decide whether the cache is consulted at
     * all, never which file is read.
     */
    protected Boolean isCached(String apiCall, JSONObject args) {
        if (args != null) {
            try {
                if (args.has("pageNum")) {
                    // getInt throws JSONException when pageNum is present but can't be read as a
                    // number, and the catch below turns that into false.
                    int pageNum = args.getInt("pageNum");
                    // the first page is only served from cache when a target key is given
                    if (pageNum != 1 || args.has("targetKey")) {
                        // Example: pageNum 2 reaches this storage check, while pageNum 1 without
                        // targetKey has already returned false without touching the disk.
                        String state = Environment.getExternalStorageState();
                        // If external storage is not mounted the answer is false, even if the file
                        // would otherwise be there.
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            String filePath = resultsCacheDir + apiCall + ".json";
                            File f = new File(filePath);
                            // Only existence is checked here. An empty or unparsable file still
                            // counts as cached, and the getter then returns null.
                            boolean exists = f.exists();
                            Log.v(TAG, "filePath:" + filePath);
                            if (exists) {
                                return true;
                            } else {
                                Log.v(TAG, "filePath doesnt exist returning false");
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads the whole file into one buffer sized from its length and parses it as a JSON array.
     * Any open, read or parse failure returns null.
     */
    protected JSONArray getCachedJsonArray(String apiCall, JSONObject args) {
        String filePath = resultsCacheDir + apiCall + ".json";
        JSONArray jCache = null;
        File f = new File(filePath);
        if (f.exists()) {
            int size = (int) f.length();
            BufferedInputStream buf = null;
            try {
                buf = new BufferedInputStream(new FileInputStream(f));
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return null;
            }

            byte[] bytes = new byte[size];
            try {
                buf.read(bytes);
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // The bytes are decoded with the platform default charset, which is the same encoding
            // FileWriter uses when the store methods write the file.
            String fileJson = new String(bytes);
            try {
                Log.d(TAG, "returning cached json");
                // A zero-length file gives an empty string here, which the JSON parser rejects, so
                // an empty cache file returns null.
                jCache = new JSONArray(fileJson);
                return jCache;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }


        } else {
            return null;
        }

    }

    /**
     * Same steps as getCachedJsonArray, but the text is parsed as a JSONObject. A file holding an
     * array, written by storeCachedJsonArray under the same apiCall, fails to parse here and
     * returns null.
     */
    protected JSONObject getCachedJsonObject(String apiCall, JSONObject args) {
        String filePath = resultsCacheDir + apiCall + ".json";
        JSONObject jCache = null;
        File f = new File(filePath);
        if (f.exists()) {
            int size = (int) f.length();
            BufferedInputStream buf = null;
            try {
                buf = new BufferedInputStream(new FileInputStream(f));
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return null;
            }

            byte[] bytes = new byte[size];
            try {
                buf.read(bytes);
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String fileJson = new String(bytes);
            try {
                Log.d(TAG, "returning cached json object");
                jCache = new JSONObject(fileJson);
                return jCache;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }


        } else {
            return null;
        }

    }

    /**
     * Returns false when storage isn't mounted or when any open, write or close step throws. args
     * plays no part in where the result lands.
     */
    public Boolean storeCachedJsonArray(String apiCall, JSONObject args, JSONArray results) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String filePath = resultsCacheDir + apiCall + ".json";
            String tmpFilePath = resultsCacheDir + apiCall + ".json" + ".tmp";
            File f = null;
            FileWriter outFile = null;
            BufferedWriter out = null;
            boolean written = false;
            try {
                // Folders are created on first use. If mkdirs fails, the FileWriter below throws
                // and the method returns false.
                File dataDir = new File(resultsCacheDir);
                boolean exists = dataDir.exists();
                Log.v(TAG, "dataDir:" + resultsCacheDir);
                if (!exists) {
                    Log.v(TAG, "creating directories: resultsCacheDir:" + resultsCacheDir);
                    new File(resultsCacheDir).mkdirs();

                }
                // The temp name is the cache name plus ".tmp", so an interrupted write leaves the
                // existing cache file untouched.
                f = new File(tmpFilePath);
                outFile = new FileWriter(f);
                out = new BufferedWriter(outFile);
                out.write(results.toString());
                // This is set only after write returns. If write throws, it stays false, and the
                // finally block deletes the temp file even though the catch has already chosen to
                // return false.
                written = true;

            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return false;
            } finally {
                // write to a temp file first, then move it over the cache file if anything was written
                if (out != null) {
                    // When out is null, the FileWriter or BufferedWriter could not be created, so
                    // there is no writer to close.
                    try {
                        // Closing flushes the buffered text to disk, so the length checked next
                        // reflects what was actually written.
                        out.close();
                        // An empty or incomplete temp file is deleted, and any existing cache file
                        // is left as it was.
                        if (written && f.length() > 0) {
                            // Example: an empty JSONArray serializes to "[]". That gives a 2-byte
                            // temp file, which passes the length check and becomes the cache file.
                            f.renameTo(new File(filePath));
                        } else {
                            Log.d(TAG, "deleting tmp file");
                            f.delete();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "IO Exception after closing writer" + e.getMessage());
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors storeCachedJsonArray step for step but writes a JSONObject. Both methods use the
     * same file name for a given apiCall, so whichever stores last decides which getter can parse
     * the file.
     */
    public Boolean storeCachedJsonObject(String apiCall, JSONObject args, JSONObject results) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String filePath = resultsCacheDir + apiCall + ".json";
            String tmpFilePath = resultsCacheDir + apiCall + ".json" + ".tmp";
            File f = null;
            FileWriter outFile = null;
            BufferedWriter out = null;
            boolean written = false;
            try {
                File dataDir = new File(resultsCacheDir);
                boolean exists = dataDir.exists();
                Log.v(TAG, "dataDir:" + resultsCacheDir);
                if (!exists) {
                    Log.v(TAG, "creating directories: resultsCacheDir:" + resultsCacheDir);
                    new File(resultsCacheDir).mkdirs();

                }
                f = new File(tmpFilePath);
                outFile = new FileWriter(f);
                out = new BufferedWriter(outFile);
                out.write(results.toString());
                written = true;

            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return false;
            } finally {
                // write to a temp file first, then move it over the cache file if anything was written
                if (out != null) {
                    try {
                        out.close();
                        // Example: a JSONObject with no keys writes "{}", which is 2 bytes, so it
                        // still replaces the cache file. A failed write or a zero-length file is
                        // deleted instead.
                        if (written && f.length() > 0) {
                            f.renameTo(new File(filePath));
                        } else {
                            Log.d(TAG, "deleting tmp file");
                            f.delete();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "IO Exception after closing writer" + e.getMessage());
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

}
