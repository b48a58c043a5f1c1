/*
 * Provides file locations under a per-package database folder, data/data1/<package name>/, which
 * has a backup subfolder, and creates both on demand with chmod restricting access. getDBFilePath
 * is the public entry point. While the flag in SettingsManager is unset, it first deletes the
 * whole folder tree. It then recreates the folder and backup subfolder, sets the flag, resolves
 * the requested path, creates the file if it is missing and restricts that file to owner read and
 * write. Failures come back as a null return rather than an exception.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.SettingsManager;

import java.io.File;
import java.io.IOException;

public class KiaDBUtils {

    /**
     * Octal modes passed to chmod: 700 gives folders owner read, write and execute, and the 600
     * below gives files owner read and write only.
     */
    private static final String DB_FOLDER_PERMISSION = "700";
    private static final String DB_FILE_PERMISSION = "600";
    /**
     * Format pattern that getDBFolderPath fills with the application's package name.
     */
    private static final String DB_FOLDER_PATH = "data/data1/%s/";
    private static final String DB_BACKUP_FOLDER = "backup/";

    /**
     * Creates the database folder and then its backup subfolder, and sets the flag only when both
     * exist. After a failure the flag stays unset, so the next getDBFilePath call deletes and
     * rebuilds the tree again.
     */
    private static boolean checkAndCreateDBFolder() {
        boolean checkAndCreateDB = false;
        try {
            String dbFolderPath = getDBFolderPath();
            checkAndCreateDB = checkAndCreateFolder(dbFolderPath);
            if (checkAndCreateDB) {
                checkAndCreateDB = checkAndCreateFolder(getDbBackupFolderPath());
                if (checkAndCreateDB) {
                    SettingsManager.instance().setIsKiaDBFolderCreated(true);
                }
            }
        }
        catch (IOException e1) {
            e1.printStackTrace();
            checkAndCreateDB = false;
        }
        return checkAndCreateDB;
    }

    /**
     * mkdir creates only the last path element, so the parent must already exist. A folder that
     * already exists counts as success and keeps its current permissions.
     */
    private static boolean checkAndCreateFolder(String folderPath) throws IOException {
        File folder = new File(folderPath);

        if (!folder.isDirectory()) {

            boolean success = folder.mkdir();

            if (!success) {
                return false;
            }

            runAndWait("chmod " + DB_FOLDER_PERMISSION + " " + folder.getAbsolutePath());

        }

        return true;
    }

    /**
     * Blocks until the command exits. An interrupt re-sets the thread's interrupt flag instead of
     * propagating, and the finally block destroys the process handle.
     */
    private static void runAndWait(String command) throws IOException {
        Process process = Runtime.getRuntime().exec(command);
        try {
            process.waitFor();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        finally {
            process.destroy();
        }
    }

    private static String getDbBackupFolderPath() {
        return getDBFolderPath() + DB_BACKUP_FOLDER;
    }

    private static String getDBFolderPath() {
        String appPackageName;
        appPackageName = ConnectApplication.instance().getPackageName();
        return String.format(DB_FOLDER_PATH, appPackageName);
    }

    private static void cleanKiaFiles() {

        File aDirectory = new File(getDBFolderPath());
        FileUtils.deleteRecursive(aDirectory);

    }

    public static File getDBFilePath(String path) {
        File aFile = null;

        // this is clean up for kia unit

        if (!SettingsManager.instance().isKiaDBFolderCreated()) {
            cleanKiaFiles();
        }

        if (checkAndCreateDBFolder()) {

            try {

                aFile = new File(path);
                // Relative paths go in the backup subfolder, so "a.db" becomes data/data1/<package
                // name>/backup/a.db. Absolute paths are used as given.
                if (!aFile.isAbsolute()) {

                    String fullPath = getDbBackupFolderPath() + path;
                    aFile = new File(fullPath);
                }
                // An existing file is returned as it is, without a chmod; only a newly created
                // file gets the 600 mode.
                if (!aFile.exists()) {

                    boolean isCreate = aFile.createNewFile();

                    if (isCreate) {
                        runAndWait("chmod " + DB_FILE_PERMISSION + " " + aFile.getAbsolutePath());

                    } else {
                        // createNewFile returns false when the file exists by the time it runs,
                        // and null tells the caller no file is available.
                        aFile = null;
                    }

                }

            }
            catch (IOException ie) {
                ie.printStackTrace();
                aFile = null;
            }

        }

        return aFile;

    }

}
