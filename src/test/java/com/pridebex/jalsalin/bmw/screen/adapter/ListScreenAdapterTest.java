/*
 * Puts a ListScreenAdapter over a fresh ListScreen and reads back the car list widgets after each
 * call. Sections become named car lists and clear a pending waiting animation. The row class
 * follows the entity type, and rows carry the entity's data and the player listener unless the
 * entity brings its own ClickableView. A non-empty title collapses the screen to one list. A
 * cleared screen rejects new content with IllegalStateException.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import android.app.Application;

import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.widget.DualLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithClickableView;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntity;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.list.ListScreen;
import com.sysalio.connected.car.list.widget.DualLineIconTextItem;
import com.sysalio.connected.car.list.widget.SingleLineIconTextItem;
import com.sysalio.connected.car.list.widget.SingleLineTextItem;
import com.sysalio.connected.car.widget.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * How list entities reach the rows of a car list screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListScreenAdapterTest {
    /**
     * A listener whose callbacks do nothing; its identity is what rows are compared against as the
     * screen they return to.
     */
    private final ScreenListener mPlayerListener = new ScreenListener() {
        @Override public void onCreate(Screen screen) { }
        @Override public void onWaitingAnimationCanceled() { }
        @Override public void onEnter() { }
        @Override public void onExit() { }
        @Override public void onDestroy(Screen screen) { }
    };

    private ResourceUtil mResourceUtil;
    private ListScreenAdapter mAdapter;
    private ListScreen mScreen;

    @Before
    public void setUp() {
        mResourceUtil = new ResourceUtil(RuntimeEnvironment.getApplication());
        mAdapter = new ListScreenAdapter(mPlayerListener, mResourceUtil, new ItemAdapter(null));
        mScreen = new ListScreen("list", null, null);
        // The screen is attached before any show call, which every test here relies on.
        mAdapter.setScreen(mScreen);
    }

    /**
     * A single-line entity with a one-byte icon whose data is the lowercased name, so data and
     * shown text can be told apart: "Hot 97" carries "hot 97".
     */
    private ListEntityWithLogo station(String name) {
        return new SingleLineListEntityWithLogo.Builder<String>(mResourceUtil)
                .setLine1(name).setData(name.toLowerCase()).setIcon(new byte[] {1}).build();
    }

    @Test
    public void sectionsBecomeNamedCarListsWhoseRowsLeadBackToThePlayer() {
        final SubListOfEntities favorites = new SubListOfEntities.Builder().setName("Favorites")
                .add(station("Z100")).build();
        final SubListOfEntities recents = new SubListOfEntities.Builder().setName("Recents")
                .add(station("KISS")).add(station("Hot 97")).build();
        // A waiting animation is put up first so the test can see showListOfLists remove it.
        mScreen.showWaitingAnimation("Loading", "");

        mAdapter.showListOfLists(Arrays.asList(favorites, recents));

        assertNull(mScreen.getWaitingAnimation());
        assertEquals(2, mScreen.getNumberOfLists());
        assertEquals("Favorites", mScreen.getList(0).getName().sent("setText"));
        assertEquals("Recents", mScreen.getList(1).getName().sent("setText"));
        // The Recents rows keep builder order: KISS, then Hot 97.
        final Item[] rows = mScreen.getList(1).getItems();
        assertEquals(2, rows.length);
        assertEquals("Hot 97", ((SingleLineIconTextItem) rows[1]).getLine());
        assertEquals("hot 97", rows[1].getData());
        assertSame(mPlayerListener, rows[1].getScreenListener());
    }

    @Test
    public void theFirstEntityChoosesTheRowKindAndAPlainListHidesTheOldSectionName() {
        mAdapter.showListOfLists(Collections.singletonList(
                new SubListOfEntities.Builder().setName("Songs").add(station("A")).build()));
        final List<ListEntityWithLogo> dual = Collections.singletonList(
                new DualLineListEntityWithLogo.Builder<String>(mResourceUtil)
                        .setLine1("Artist Radio").setLine2("feat. B").setIcon(new byte[] {1}).build());

        // After a one-section list of lists, showList leaves one list with its old name hidden,
        // and the dual-line entity yields a DualLineIconTextItem with both lines.
        mAdapter.showList(dual);

        assertEquals(1, mScreen.getNumberOfLists());
        assertEquals(Boolean.FALSE, mScreen.getList(0).getName().sent("setVisible"));
        final DualLineIconTextItem row = (DualLineIconTextItem) mScreen.getList(0).getItems()[0];
        assertEquals("Artist Radio", row.getLine());
        assertEquals("feat. B", row.getLine2());
    }

    @Test
    public void rowsWithTheirOwnScreenOpenThatScreen() {
        final ScreenListener search = new ScreenListener() {
            @Override public void onCreate(Screen screen) { }
            @Override public void onWaitingAnimationCanceled() { }
            @Override public void onEnter() { }
            @Override public void onExit() { }
            @Override public void onDestroy(Screen screen) { }
        };
        // The ClickableView lambda returns the listener the row should open instead of the
        // player's.
        final ClickableView view = () -> search;

        mAdapter.showListOfEntityWithClickableView(Collections.singletonList(
                new ListEntityWithClickableView.Builder<String>()
                        .setEntity(new SingleLineListEntity.Builder<String>().setLine1("Live Radio").build())
                        .setClickableView(view).build()));

        final SingleLineTextItem row = (SingleLineTextItem) mScreen.getList(0).getItems()[0];
        assertEquals("Live Radio", row.getLine());
        assertSame(search, row.getScreenListener());
    }

    @Test
    public void aTitleResetsTheScreenToOneListAndAnEmptyOneChangesNothing() {
        mAdapter.showListOfLists(Arrays.asList(
                new SubListOfEntities.Builder().add(station("A")).build(),
                new SubListOfEntities.Builder().add(station("B")).build()));

        // An empty title changes nothing: both lists remain.
        mAdapter.setTitle("");
        assertEquals(2, mScreen.getNumberOfLists());

        mAdapter.setTitle("My Stations");
        assertEquals(1, mScreen.getNumberOfLists());
        assertEquals("My Stations", mScreen.getScreenTitle());
    }

    @Test(expected = IllegalStateException.class)
    public void aDestroyedScreenTakesNoMoreLists() {
        // After clear the screen has no lists, and the showList below must throw for the test to
        // pass.
        mAdapter.clear();
        assertTrue(mScreen.getNumberOfLists() == 0);
        mAdapter.showList(Collections.singletonList(station("A")));
    }
}
