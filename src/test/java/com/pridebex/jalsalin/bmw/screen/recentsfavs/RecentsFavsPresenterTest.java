/*
 * Drives the car's recents and favorites screen through three states, and each time counts the
 * rows that reach a real list screen. The stubbed models hand back the two shared lists at once,
 * and the image loader does nothing. The steps run in a fixed order, each building on the lists
 * left by the one before: logged out with recents only, signed up with too many favorites, then
 * two favorites after an update event.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import com.jalsalin.appinterfaceimpl.AppInterfaceTesting;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.screen.adapter.ItemAdapter;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.jalsalin.functional.Receiver;
import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.list.ListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The caps on the car's My Stations list: favorites up to bmw_max_fav, recents up to bmw_max_recent
 * plus the favorite slots left unused, a recent that is also a favorite left out before sizing.
 */
@RunWith(AppProcessRunner.class)
public class RecentsFavsPresenterTest {
    /**
     * Each load reads these lists afresh through the stubbed getData, so refilling them between
     * steps changes what the next load returns.
     */
    private final List<Station> mFavorites = new ArrayList<>();
    private final List<Station> mRecents = new ArrayList<>();
    private ListScreen mScreen;

    /**
     * Clears the list first, so each call replaces its contents. Ids run from firstId to firstId +
     * count - 1: fill(list, 1000, 2) gives 1000 and 1001. Favorites use the 1000s and recents the
     * 2000s, so the two lists share no id unless one is added by hand.
     */
    private static void fill(List<Station> stations, int firstId, int count) {
        stations.clear();
        for (int i = 0; i < count; i++) {
            stations.add(LiveStation.withOnlyId(firstId + i));
        }
    }

    /**
     * Idles the main looper first, so work posted by the presenter reaches the screen before the
     * rows are counted.
     */
    private int rows(int list) {
        ShadowLooper.idleMainLooper();
        return mScreen.getList(list).getItems().length;
    }

    @Test
    public void myStationsKeepToTheCarsListCaps() {
        final HostAppIntegration app = ConnectApplication.instance().getHostAppIntegration();
        final UserProvider user = app.getUserProvider();
        final DefaultImageProvider defaultImage = app.getDefaultImageProvider();
        final ResourceUtil resources = new ResourceUtil(RuntimeEnvironment.getApplication());
        final int maxFav = resources.getInteger(R.integer.bmw_max_fav);
        final int maxRecent = resources.getInteger(R.integer.bmw_max_recent);
        // Calls onSuccess synchronously with the shared list and never calls onError.
        final RecentsModel recents = new RecentsModel(app.getDataProviderFactory()) {
            @Override
            public void getData(Receiver<List<Station>> onSuccess, Runnable onError) {
                onSuccess.receive(mRecents);
            }
        };
        final FavoritesModel favorites = new FavoritesModel(app.getDataProviderFactory(), user) {
            @Override
            public void getData(Receiver<List<Station>> onResult, Runnable onError) {
                onResult.receive(mFavorites);
            }
        };
        // The rows keep their default images: this is about how many there are.
        final ListEntityImageLoader images = new ListEntityImageLoader(null, null) {
            @Override
            public void loadListImages(List<ListEntityWithLogo> list, Receiver<List<ListEntityWithLogo>> onCompleted) { }

            @Override
            public void loadListOfSubListsImages(List<SubListOfEntities> lists, Receiver<List<SubListOfEntities>> onCompleted) { }
        };
        final RecentsFavsPresenter presenter = new RecentsFavsPresenter(recents, favorites, user, app.getPlayProvider(),
                app.getNetworkStateProvider(), app.getStationDisplayNameProvider(), images,
                resources, null);
        final ListScreenAdapter adapter = new ListScreenAdapter(new ScreenListener() {
            @Override public void onCreate(Screen screen) { }
            @Override public void onWaitingAnimationCanceled() { }
            @Override public void onEnter() { }
            @Override public void onExit() { }
            @Override public void onDestroy(Screen screen) { }
        }, resources, new ItemAdapter(defaultImage));
        // The adapter writes into this screen, and rows and getNumberOfLists read it back.
        mScreen = new ListScreen("recents", null, null);
        adapter.setScreen(mScreen);
        final RecentsFavsView view = new RecentsFavsView(null, presenter, adapter);

        // Logged out: recents alone, up to both caps together.
        fill(mRecents, 2000, maxFav + maxRecent + 1);
        // There is one recent more than the two caps allow, so one row is cut: with caps of 4 and
        // 6, 11 recents show as 10 rows.
        view.onEnter();
        assertEquals(maxFav + maxRecent, rows(0));

        // Too many favorites: the favorites cap, and recents get no slots but their own.
        fill(mFavorites, 1000, maxFav + 1);
        // Once signed up the screen shows two lists: favorites at index 0 and recents at index 1.
        // With maxFav + 1 favorites no favorite slot is left unused, so recents stop at their own
        // cap.
        AppInterfaceTesting.signUp("driver@example.com");
        assertEquals(2, mScreen.getNumberOfLists());
        assertEquals(maxFav, rows(0));
        assertEquals(maxRecent, rows(1));

        // Two favorites, one of them played lately: it shows once, the other free slots go to recents.
        fill(mFavorites, 1000, 2);
        // Id 1001 is also one of the two favorites. Putting it first in recents checks that it is
        // dropped before sizing, which leaves 2000 as the first recents row.
        mRecents.add(0, LiveStation.withOnlyId(1001));
        ((Runnable) recents.onUpdateEvent()).run();
        // Two favorites leave maxFav - 2 slots unused, and these go to recents. Recents still hold
        // maxFav + maxRecent + 1 stations from the first step, enough to fill every slot.
        assertEquals(maxRecent + maxFav - 2, rows(1));
        assertEquals("2000", ((Station) mScreen.getList(1).getItems()[0].getData()).getId());
    }
}
