/*
 * Fetches text assets by URL and keeps copies on external storage. fetchWebData derives a file
 * name and extension from the URL. If a local copy was modified within the last five minutes, a
 * background thread reads it and posts it to a static Handler, which parses it into a WebData and
 * calls the caller's callback. Otherwise it issues a GET through IHRHttpUtils, passes the result
 * straight to the callback, and writes the string to disk on a separate thread. getFilename stores
 * the extension in instance fields that getDataDir reads to pick the txt, json or html
 * subdirectory, so each lookup calls getFilename first, inside a block synchronized on the
 * instance.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.logging.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetCache {

    private static final String TAG = AssetCache.class.getCanonicalName();

    private static final int WEB_DATA_READ = 0;

    private String baseDir;
    private String appDirBase;
    private String appDir;
    private String cacheDir;

    private String textDir;
    private String htmlDir;
    private String jsonDir;

    /**
     * 300000 ms is five minutes, the age below which a cached file is served without a network
     * request.
     */
    private static final int REMOTE_CHECK_INTERVAL = 300000; // in ms

    /**
     * Builds the fixed layout <external storage>/ihrcp/.files/ with txt/, json/ and html/
     * subdirectories; each ends in a slash so a bare file name can be appended.
     */
    public AssetCache()
    {
        baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        appDirBase = "ihrcp";
        appDir = baseDir + "/" + appDirBase;
        cacheDir = appDir + "/.files/";
        textDir = cacheDir + "txt/";
        jsonDir = cacheDir + "json/";
        htmlDir = cacheDir + "html/";
    }

    /**
     * Created at class initialization with the no-argument constructor, so messages run on the
     * looper of the thread that first loads this class and are shared by every instance.
     */
    private static Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case WEB_DATA_READ:
                    CachedWebData data = (CachedWebData)msg.obj;
                    WebData webData = new WebData();

                    // A parse exception is only printed; the callback still receives the WebData
                    // object, so callers get onResult rather than an error for an unreadable
                    // cached file.
                    try {
                        webData.parseJSONList(data.mData);
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }

                    data.mCallback.onResult(webData);
            }
        }
    };

    public void getWebData(final String url, final WebDataCallback callback)
    {
        fetchWebData(url, callback);
    }

    /**
     * Holds the value set by the most recent matching getFilename call and is null before any
     * match.
     */
    public String getCurrentFileType()
    {
        return currentFileType;
    }

    /**
     * Shared per-instance state written by getFilename and read by getDataDir; concurrent fetches
     * on the same instance must hold the instance lock between the two calls.
     */
    private String currentFileExtension;
    private String currentFileType;
    private String currentFilename;

    // Check if the url is available in cache or not, and check last modified time to prevent re-download in the given time window REMOTE_CHECK_INTERVAL.
    protected boolean isCachedAndRecent(String url, String filename) {
        // first get the file extension to determine the directory to be used for caching
        // then check if we have a local cached copy for the given url
        // if we do then check for the last modified time, if it is beyond the REMOTE_CHECK_INTERVAL then we return false to indicate a new copy is to be fetched from the server
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The directory comes from the extension of the latest getFilename call, not from the
            // filename argument.
            String dataDir = getDataDir();
            String filePath = dataDir + filename;
            Log.v(TAG, "filePath:" + filePath);
            File lastModifiedFile = new File(filePath);
            if(lastModifiedFile.exists()) {
                long currTime = System.currentTimeMillis();
                // Example: a file written 120000 ms ago gives 120000 < 300000, so the cache is
                // used; at 400000 ms the check fails and a fresh copy is fetched.
                if(currTime - lastModifiedFile.lastModified() < REMOTE_CHECK_INTERVAL) {
                    Log.d(TAG, "lastModifiedFile time is within " + REMOTE_CHECK_INTERVAL / 1000 + " seconds returning true and using cache.");
                    return true;
                }
            }
        }
        return false;
    }

    protected String getCachedWebData(String url, String filename) {
        String data = null;
        String filePath = getDataDir() + filename;
        File cachedFile = new File(filePath);
        if(cachedFile.exists()) {

            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(cachedFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            // The buffer is sized to the whole file and filled by a single read call.
            byte[] contents = new byte[(int) cachedFile.length()];
            try {
                in.read(contents);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // Bytes are decoded with the platform default charset.
            data = new String(contents);
        }
        return data;
    }

    /**
     * Returns true once the write path completes, and false when storage is not mounted or an
     * IOException occurs while writing or closing.
     */
    protected Boolean storeWebData(String url, String filename, String data) {
        // store the data in the cache dir based on the file extension
        // an empty written file is deleted
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dataDir = getDataDir();
            String filePath = dataDir + filename;
            BufferedWriter out = null;
            File tmpFile = null;
            try {
                // mkdirs also creates any missing parent directories such as ihrcp/.files/.
                boolean dirExists = (new File(dataDir)).exists();
                Log.v(TAG, "dataDir:" + dataDir);
                if(!dirExists) {
                    Log.v(TAG, "creating directoriesi: dataDir:" + dataDir);
                    (new File(dataDir)).mkdirs();
                }
                tmpFile = new File(filePath);
                out = new BufferedWriter(new FileWriter(tmpFile));
                out.write(data);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return false;
            } finally {
                if(out != null) {
                    try {
                        out.close();
                        // A zero-length file is deleted so an empty response never sits on disk
                        // where isCachedAndRecent would count it as fresh.
                        if(tmpFile.length() > 0) {
                            tmpFile.renameTo(new File(filePath));
                        } else {
                            Log.d(TAG, "deleting tmp file");
                            tmpFile.delete();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "IO Exception after closing writer" + e.getMessage());
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    protected String getFilename(String src) {
        Pattern p = Pattern.compile("/(\\w+?)\\.(jpg|jpeg|png|txt|json|html)$", Pattern.CASE_INSENSITIVE);
        Log.d(TAG, "url: " + src);
        Matcher m = p.matcher(src);
        if (m.find()) {
            String file = m.group(1);
            Log.d(TAG, "file: " + file);
            String extension = m.group(2);
            Log.d(TAG, "matched extension in getFileName(): " + extension);
            // Side effect: later getDataDir and getCurrentFileType calls depend on this match.
            currentFileExtension = extension;
            setCurrentContentType(extension);
            currentFilename = file + "." + extension;
            return currentFilename;
        } else {
            Log.d(TAG, "didnt match file in getFileName()");
            return null;
        }
    }


    protected void setCurrentContentType(String ext)
    {
        currentFileType = "text";
    }

    class CachedWebData
    {
        public String mData;
        public WebDataCallback mCallback;

        public CachedWebData(String data, WebDataCallback callback)
        {
            mData = data;
            mCallback = callback;
        }
    }

    /**
     * The name lookup and freshness check run under the instance lock so the extension that
     * isCachedAndRecent reads belongs to this URL.
     */
    protected void fetchWebData(final String url, final WebDataCallback callback) {
        final String filename;
        final boolean cached;
        synchronized (this) {
            filename = getFilename(url);
            // A URL whose name cannot be parsed is never looked up on disk and always goes to the
            // network.
            cached = filename != null && isCachedAndRecent(url, filename);
        }
        if(cached) {
            new Thread(new Runnable() {
                public void run() {
                    String webData;
                    synchronized (AssetCache.this) {
                        // Called again because another fetch may have changed the shared extension
                        // since the check above; this restores the directory for this URL before
                        // reading.
                        getFilename(url);
                        webData = getCachedWebData(url, filename);
                    }
                    CachedWebData cachedWebData = new CachedWebData(webData, callback);

                    // Hand the data over to the handler
                    Message msg = mHandler.obtainMessage();
                    msg.obj = cachedWebData;
                    msg.what = WEB_DATA_READ;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else {
            // make remote call
            WebDataCallback webDataCallback = new WebDataCallback(new WebData())
            {
                @Override
                public void onResult(WebData webData) {
                    final String data = webData.getString();
                    new Thread(new Runnable() {
                        public void run() {
                            synchronized (AssetCache.this) {
                                // Re-derives the extension under the lock before storing; when the
                                // URL yields no name, nothing is written.
                                if (getFilename(url) != null) {
                                    storeWebData(url, filename, data);
                                }
                            }
                        }
                    }).start();
                    // The caller is notified immediately and does not wait for the disk write
                    // started above.
                    callback.onResult(webData);
                }

                @Override
                public void onError(ConnectionError connectionError) {
                    // On error the failure is logged and passed on to the caller's callback.
                    Log.e(TAG, "Retrival of web data failed from URL : " + url + " with error : " + connectionError.message());
                    callback.onError(connectionError);
                }
            };
            OkRequest request = new OkRequest.Builder(OkRequest.Method.GET, url).build();
            IHRHttpUtils.instance().execute(request, webDataCallback);
        }
    }

    /**
     * Returns null when no name has been parsed or the extension is jpg, jpeg or png, which have
     * no directory here; the comparison ignores case.
     */
    protected String getDataDir() {
        String ext = currentFileExtension;
        if(ext == null) {
            return null;
        }
        if(ext.toLowerCase().equals("html")) {
            return htmlDir;
        } else if(ext.toLowerCase().equals("txt")) {
            return textDir;
        } else if(ext.toLowerCase().equals("json")) {
            return jsonDir;
        }
        return null;
    }

}
