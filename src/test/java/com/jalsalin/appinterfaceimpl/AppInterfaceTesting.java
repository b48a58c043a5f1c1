package com.jalsalin.appinterfaceimpl;

import android.os.Looper;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.http.RadioBackend;
import com.pridebex.jalsalin.http.retrofit.signin.AccountApi;
import com.pridebex.jalsalin.signin.AccountHelper;
import com.pridebex.jalsalin.utils.CarrierUtils;
import com.jalsalin.android.modules.recommendation.model.RecommendationApi;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the app interface tests (the backend is the local server that LocalServer starts
 * before the application): a wait that keeps the main looper running while requests complete, the
 * first list a provider emits, a user signed up through the app's own sign-up call, and a signed-in
 * user who has dismissed all that the server recommends.
 */
public final class AppInterfaceTesting {

    private AppInterfaceTesting() {
    }

    public static void await(String what, Supplier<Boolean> done) {
        final long end = System.currentTimeMillis() + 90000;
        while (!done.get()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first list the provider emits.
     */
    public static <T> List<T> load(DataProvider<List<T>> provider) {
        final List<List<T>> lists = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        provider.get().subscribe(lists::add, errors::add);
        await("the provider's data", () -> !lists.isEmpty() || !errors.isEmpty());
        assertTrue("load failed: " + errors, errors.isEmpty());
        return lists.get(0);
    }

    public static void signUp(String email) {
        final ConnectApplication app = ConnectApplication.instance();
        final ApplicationManager manager = ApplicationManager.instance();
        final AccountHelper accounts = new AccountHelper(new AccountApi(app.retrofitApiFactory(), manager.user()),
                manager, new CarrierUtils(app));
        final List<CreateUserAccountResponse> responses = new ArrayList<>();
        accounts.signUp(email, "secret1", "Ann", "Lee", "10001", "1990")
                .subscribe(result -> {
                    assertTrue("sign-up failed: " + result.left(), result.isRight());
                    responses.add(result.right().get());
                }, error -> fail("sign-up failed: " + error));
        await("the sign-up", () -> !responses.isEmpty());
        final CreateUserAccountResponse response = responses.get(0);
        manager.user().setSignedIn(email, response.sessionId(), response.profileId(), response.accountType());
    }

    /** The signed-in listener dismisses every station the server recommends to them. */
    public static void dismissAllRecommendations() {
        final UserDataManager user = ApplicationManager.instance().user();
        final RecommendationApi api = new RecommendationApi(ConnectApplication.instance().retrofitApiFactory(), user);
        for (RecommendationItem item : RadioBackend.await(ConnectApplication.instance()
                .getRecommendationsProvider(10).get().skip(1).first().toSingle())) {
            RadioBackend.await(api.dismissRecommendation(user.profileId(), item));
        }
    }
}
