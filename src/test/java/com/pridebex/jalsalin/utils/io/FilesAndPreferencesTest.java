/*
 * Round-trips data through a text file handle and a shared preferences wrapper under Robolectric.
 * It checks that a file's contents survive a rename and a delete, and that string lists keep their
 * order and integer sets keep their members.
 */
package com.pridebex.jalsalin.utils.io;

import android.app.Application;
import android.content.Context;

import com.pridebex.jalsalin.utils.SharedPreferencesCompat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilesAndPreferencesTest {

    /**
     * TemporaryFolder gives each test a fresh directory and removes it afterwards, so the "cache"
     * and "deleting" files cannot leak between tests.
     */
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void textFileKeepsItsContentsThroughARename() {
        final File file = new File(mFolder.getRoot(), "cache");
        final TextFileHandle handle = new TextFileHandle(file);
        // The file does not exist yet, so readAll gives null rather than an empty string.
        assertNull(handle.readAll());
        // The payload mixes a newline, quotes and a non-ASCII character, so a read that lost line
        // breaks or used a single-byte charset would not match below.
        handle.writeAll("etag\n[\"é\"]");
        handle.rename("deleting");
        // After the rename the handle follows the new name: the old path is gone, yet readAll
        // still finds the contents.
        assertFalse(file.exists());
        assertEquals("etag\n[\"é\"]", handle.readAll());
        handle.delete();
        assertFalse(new File(mFolder.getRoot(), "deleting").exists());
    }

    @Test
    public void preferencesKeepListOrderAndIntegerSets() {
        final SharedPreferencesCompat prefs = new SharedPreferencesCompat(RuntimeEnvironment.getApplication()
                .getSharedPreferences("compat", Context.MODE_PRIVATE));
        // An absent key answers with the default that was passed in.
        assertEquals(Collections.emptyList(), prefs.getStringList("list", Collections.<String>emptyList()));
        // The list is out of alphabetical order, so storage that sorted it would fail the next
        // check.
        prefs.edit().putStringList("list", Arrays.asList("z", "a", "m"))
                .putIntegerSet("set", new HashSet<>(Arrays.asList(3, 1))).apply();
        assertEquals(Arrays.asList("z", "a", "m"), prefs.getStringList("list", null));
        // Sets compare by content, so inserting 3 then 1 still equals {1, 3}.
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), prefs.getIntegerSet("set", null));
        assertTrue(prefs.getIntegerSet("missing", Collections.<Integer>emptySet()).isEmpty());
    }
}
