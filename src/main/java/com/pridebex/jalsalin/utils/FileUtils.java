package com.pridebex.jalsalin.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    /**
     * The text after the last dot of the name, e.g. "pdf" for "guide.v2.pdf"; empty when the name
     * has no dot or ends with one.
     */
    public String getExtension(String fileName) {
        final int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * The files and folders directly in the folder; empty when it is not a readable folder.
     */
    public List<File> contentsOf(File directory) {
        final File[] files = directory.listFiles();
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing file is left as is.
     */
    public static void deleteRecursive(File file) {
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
