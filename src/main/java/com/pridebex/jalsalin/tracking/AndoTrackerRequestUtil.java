/*
 * Builds tracking URLs and sends them as blocking HTTP GETs on the calling thread. Each URL starts
 * from the configured base with "lt" appended and gets its own query parameters plus a fresh
 * cache-buster value. When the user is logged in, appendUserAttributes adds gender and birth year.
 * readResponseFromUrl executes the request with a new client, accepts only status 200, and returns
 * the body with a line separator after every line.
 */
package com.pridebex.jalsalin.tracking;

import android.net.Uri;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.error.Validate;
import com.jalsalin.util.Literal;
import com.jalsalin.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * Send HTTP Request to ANDO for custom radio reporting
 */
public class AndoTrackerRequestUtil {

    private static final String ANDO_TRACKING_SID_PARAM = "sid";
    private static final String ANDO_TRACKING_DEV_PARAM = "dev";
    private static final String ANDO_TRACKING_DEVICE_ID = "android";
    private static final String ANDO_TRACKING_VID_PARAM = "vid";
    private static final String ANDO_TRACKING_CB_PARAM = "cb";
    private static final String ANDO_TRACKING_GUID_PARAM = "guid";
    private static final String ANDO_TRACKING_GENDER_PARAM = "gender";
    private static final String ANDO_TRACKING_YOB_PARAM = "yob";
    private static final String ANDO_MALE = "M";
    private static final String ANDO_FEMALE = "F";
    private static final String USER_MALE = "male";
    private static final String USER_FEMALE = "female";
    /**
     * Keys are lowercase user genders. appendUserAttributes lowercases the stored value before the
     * lookup, so "Male" and "MALE" both map to "M".
     */
    private static final Map<String, String> sGenderMap = Literal.map(USER_MALE, ANDO_MALE).put(USER_FEMALE, ANDO_FEMALE).map();

    private static final char COMMA = ',';

    private final String mAndoTrackingUrl;

    /**
     * Called once per built URL, so each request carries a new cb value.
     */
    private final Supplier<String> mCbProvider;

    private final String mProfileId;

    private final UserDataManager mUser;

    public AndoTrackerRequestUtil(final String andoTrackingUrl,
                                  final String profileId) {
        // The default supplier returns the text of Math.random(), a decimal in [0, 1) such as
        // "0.42...".
        this(andoTrackingUrl, profileId, ApplicationManager.instance().user(), new Supplier<String>() {
            @Override
            public String get() {
                return String.valueOf(Math.random());
            }
        });
    }

    /**
     * Intended for testing
     *
     * @param andoTrackingUrl The ANDO tracking URL
     * @param profileId       The user's profile Id
     * @param user            The user's data manager
     * @param cbProvider      The random value for a cache buster parameter, must uniquely and randomly generated with decimal
     *                        point value
     */
    AndoTrackerRequestUtil(final String andoTrackingUrl,
                           final String profileId,
                           final UserDataManager user,
                           final Supplier<String> cbProvider) {
        // A null URL or profile id is rejected here, before any URL is built.
        Validate.argNotNull(andoTrackingUrl, "andoTrackingUrl");
        Validate.argNotNull(profileId, "profileId");
        mAndoTrackingUrl = andoTrackingUrl + "lt";
        mProfileId = profileId;
        mUser = user;
        mCbProvider = cbProvider;
    }

    /* Build the ANDO custom radio reporting URL */
    String getAndoReportingUidForCustomRadioUrl(String stationNumber) {
        // Reporting request: http://ando.example/lt?sid=1234&dev=android&vid=90210&cb=MY_UNIQUE_VALUE
        return appendUserAttributes(Uri.parse(mAndoTrackingUrl).buildUpon()
                .appendQueryParameter(ANDO_TRACKING_SID_PARAM, stationNumber)
                .appendQueryParameter(ANDO_TRACKING_DEV_PARAM, ANDO_TRACKING_DEVICE_ID)
                .appendQueryParameter(ANDO_TRACKING_VID_PARAM, mProfileId)
                .appendQueryParameter(ANDO_TRACKING_CB_PARAM, mCbProvider.get())).build()
                .toString();
    }

    /* Send Http Request to ANDO for custom radio reporting and return the part after the first comma */
    public String getAndoReportingUidForCustomRadio(String stationNumber) throws IOException, URISyntaxException {
        // Builds the custom-radio URL and blocks on the request. A non-200 status surfaces as an
        // IOException.
        final String response = readResponseFromUrl(getAndoReportingUidForCustomRadioUrl(stationNumber));
        // The text after the first comma is returned. With no comma, indexOf gives -1 and the
        // whole body is kept. For example, a body "12,ab" comes back from readResponseFromUrl as
        // "12,ab" plus one line separator, which yields "ab" plus one separator.
        if (response.length() > 0) {
            return response.substring(response.indexOf(COMMA) + 1);
        }
        // Reached only when the body had no lines at all.
        return "";
    }

    /* Build the ANDO ping reporting URL */
    String getAndoReportingPingUrl(String guid) {
        // Reporting request: http://ando.example/lt?guid=GUID&cb=MY_UNIQUE_VALUE&gender=GENDER&yob=YOB"
        return appendUserAttributes(Uri.parse(mAndoTrackingUrl).buildUpon().appendQueryParameter(ANDO_TRACKING_GUID_PARAM, guid).appendQueryParameter(ANDO_TRACKING_CB_PARAM, mCbProvider.get())).build().toString();
    }

    public String getAndoReportingPing(String guid) throws IOException, URISyntaxException {
        // Returns the raw body, including the trailing line separator that readResponseFromUrl
        // adds.
        return readResponseFromUrl(getAndoReportingPingUrl(guid));
    }

    /**
     * Mutates and returns the same builder, so callers can chain build() on the result.
     */
    private Uri.Builder appendUserAttributes(final Uri.Builder builder) {
        if (mUser.isLoggedIn()) {
            final String userGender = mUser.getUserGender();
            if (userGender != null) {
                // Locale.US keeps lowercasing independent of the device locale. A gender outside
                // the map, such as "other", adds no gender parameter.
                final String andoGender = sGenderMap.get(userGender.toLowerCase(Locale.US));
                if (andoGender != null) {
                    builder.appendQueryParameter(ANDO_TRACKING_GENDER_PARAM, andoGender);
                }
            }
            // Birth year is sent only when the manager reports one, and only for logged-in users.
            if (mUser.hasBirthYear()) {
                builder.appendQueryParameter(ANDO_TRACKING_YOB_PARAM, mUser.getBirthYear());
            }
        }
        return builder;
    }

    private String readResponseFromUrl(String andoReportingUrl) throws URISyntaxException, IOException {
        BufferedReader bufferedReader = null;
        Log.d("IHR", "ANDO request: " + andoReportingUrl);
        // A new client per request, released in the finally block whether the request succeeds or
        // throws.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpGet httpget = new HttpGet();
            httpget.setURI(new URI(andoReportingUrl));
            HttpResponse httpResponse = httpclient.execute(httpget);
            // Any status other than 200 throws an IOException with no message, and no body is
            // read.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException();
            } else {
                // The body is decoded with the charset from StringUtils.utf8().
                bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StringUtils.utf8()));
                StringBuilder stringBuilder = new StringBuilder("");
                String line;
                String newLine = System.getProperty("line.separator");
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line endings, and the platform separator is re-added after
                    // each line, the last included.
                    stringBuilder.append(line).append(newLine);
                }
                String response = stringBuilder.toString();
                Log.d("IHR", "ANDO response: " + response);
                return response;
            }
        } finally {
            // The reader is null if the request failed before the body was opened.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    // A close failure is only printed, so it never replaces the return value or an
                    // exception already in flight.
                    e.printStackTrace();
                }
            }
            // Shuts down the client's connection manager on every path, releasing its connections.
            httpclient.getConnectionManager().shutdown();
        }
    }
}
