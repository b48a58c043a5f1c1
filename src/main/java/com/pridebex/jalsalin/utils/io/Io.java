package com.pridebex.jalsalin.utils.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Io {

    private Io() {
    }

    public static InputStream bufferedInput(File file) throws IOException {
        return new BufferedInputStream(new FileInputStream(file));
    }

    /**
     * Writes go to the end of the file, which is made when missing.
     */
    public static OutputStream bufferedAppending(File file) throws IOException {
        return new BufferedOutputStream(new FileOutputStream(file, true));
    }
}
