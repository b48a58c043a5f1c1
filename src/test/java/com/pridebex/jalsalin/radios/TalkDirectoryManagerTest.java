/*
 * Exercises TalkDirectoryManager's callback methods. Each call gets an AtomicReference's setter as
 * its callback, and RadioBackend.until waits until that reference is no longer null. The Optional
 * inside is then unwrapped and its names or titles are compared with the expected ones. The steps
 * fetch the categories, the shows of category 8 and show 501 with its episodes.
 */
package com.pridebex.jalsalin.radios;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.http.RadioBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * Talk categories, the shows of a category and a show with its episodes, through the app's
 * TalkDirectoryManager.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkDirectoryManagerTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void listsTalkCategoriesAndShows() {
        // The returned profile is not used; it is called only for its effect before the manager
        // makes requests.
        RadioBackend.anonymousProfile();
        final TalkDirectoryManager talk = ConnectApplication.instance().applicationComponent().talkDirectoryManager();

        // Null means the callback has not run yet; an empty Optional still ends the wait but then
        // fails at get().
        final AtomicReference<Optional<List<TalkCategory>>> categories = new AtomicReference<>();
        talk.refreshCategory(categories::set);
        // The callback arrives later, so the assertion must wait until it has stored a value.
        RadioBackend.until(() -> categories.get() != null);
        assertEquals(Arrays.asList("Comedy", "News"), Stream.of(categories.get().get()).map(TalkCategory::getName).toList());

        final AtomicReference<Optional<List<TalkShow>>> shows = new AtomicReference<>();
        // Category 8 is expected to list these two shows in this order.
        talk.refreshCategoryShow(8, shows::set);
        RadioBackend.until(() -> shows.get() != null);
        assertEquals(Arrays.asList("Morning Brief", "Rock History"), Stream.of(shows.get().get()).map(TalkShow::getTitle).toList());

        final AtomicReference<Optional<TalkShow>> show = new AtomicReference<>();
        // A show id, read through the same set-then-wait pattern as the lists.
        talk.getTalkShowWithEpisodes(501, show::set);
        RadioBackend.until(() -> show.get() != null);
        assertEquals("Laugh Track", show.get().get().getTitle());
    }
}
