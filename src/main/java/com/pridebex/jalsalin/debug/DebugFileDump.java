package com.pridebex.jalsalin.debug;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Log out to a disk file, e.g. on the SD card.
 */
public class DebugFileDump implements DebugDumpOutputMethod {
    /**
     * The %s takes the date stamp, so the name changes once per second.
     */
    private final static String DEFAULT_NAME_FORMAT = "Thumbplay-%s.dbg.info";

    private String _fileNameFormat;
    /**
     * Month and day are two digits and the year four; hour uses k, which runs 1 to 24, and hour,
     * minute and second are not zero-padded.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy-k.m.s");
    
    // ------------------------------------------------------
    // private methods
    // ------------------------------------------------------
    
    private void setFileNameFormat(String fileNameFormat) {
        _fileNameFormat = fileNameFormat;
    }

    // compute and return the path to the SD card on the device
    private  String getMemoryCardPath() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null) {
            return "/";
        }
        String path = root.getAbsolutePath();
        // The trailing separator lets the file name be appended directly.
        path += "/";
        return path;
    }

    // use these methods to format the dump file name for the output log
    private String formatFileName() {
        Date today = Calendar.getInstance().getTime();        
        String date = dateFormat.format(today);
        return String.format(_fileNameFormat, date);
    }

    // ------------------------------------------------------
    // public methods
    // ------------------------------------------------------

    /**
     * Output log data to a disk file. This method will name the file based
     * on a date stamp.
     */
    @Override
    public void output(String text)
    {
        try {
            // Only instances made by clone() have a format; one built with new writes nothing.
            if (_fileNameFormat == null) {
               return;
            }
            String path = getMemoryCardPath() + formatFileName();
            // Opens in overwrite mode, so two outputs within the same second replace the earlier
            // file.
            OutputStream stream = new FileOutputStream(path);
            if (stream != null)
            {
               try {
                  stream.write(text.getBytes());
               } finally {
                  stream.close();
               }
            }
        }
        catch (Throwable throwable) {
            // we don't want any debugging actions to
            // mess with the main app, so just ignore any errors.            
        }
    }

    /**
     * Create a new object, populate it with the default
     * file name format, and return it.
     */
    @Override
    public DebugDumpOutputMethod clone() {
    	// Returns a fresh default-configured instance rather than a copy of this one's state.
    	DebugFileDump dump = new DebugFileDump();
    	dump.setFileNameFormat(DEFAULT_NAME_FORMAT);
    	
		return dump;
    }
}
