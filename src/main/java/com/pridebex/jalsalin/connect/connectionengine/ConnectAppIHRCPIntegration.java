/*
 * Meets AppIntegrationInterface by handing each call to a collaborator. ConnectConfig supplies the
 * info URLs and the Nissan flag, and LanguageUtils handles locale. IntegrationConfigManager holds
 * IHRCP client settings keyed by integration id, GenresManager loads and looks up genres, and
 * ServiceConfiguration gives the socket flag. ContextManager and ConnectionManager are reached
 * statically for foreground, background and release calls. The class keeps no state of its own
 * beyond these references, so its answers are only as current as the collaborators'.
 */
package com.pridebex.jalsalin.connect.connectionengine;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.AppIntegrationInterface;
import com.pridebex.jalsalin.config.ConnectConfig;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.utils.GenresManager;
import com.pridebex.jalsalin.utils.LanguageUtils;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigManager;

import rx.Completable;

public class ConnectAppIHRCPIntegration implements AppIntegrationInterface {
    private final GenresManager mGenreManager;
    private final IntegrationConfigManager mIntegrationConfigManager;
    private final LanguageUtils mLanguageUtils;
    private final ServiceConfiguration mServiceConfiguration;
    private final ConnectConfig mConnectConfig;

    /**
     * Default wiring builds a new GenresManager and ConnectConfig for each instance but reuses the
     * shared IntegrationConfigManager, LanguageUtils and ServiceConfiguration instances.
     */
    ConnectAppIHRCPIntegration() {
        this(new GenresManager(), IntegrationConfigManager.instance(), LanguageUtils.getInstance(),
                ServiceConfiguration.instance(), new ConnectConfig());
    }

    /**
     * Protected so a subclass can pass in its own collaborators instead of the defaults.
     */
    protected ConnectAppIHRCPIntegration(final GenresManager genresManager,
                                         final IntegrationConfigManager integrationConfigManager,
                                         final LanguageUtils languageUtils,
                                         final ServiceConfiguration serviceConfiguration,
                                         final ConnectConfig connectConfig) {

        mGenreManager = genresManager;
        mIntegrationConfigManager = integrationConfigManager;
        mLanguageUtils = languageUtils;
        mServiceConfiguration = serviceConfiguration;
        mConnectConfig = connectConfig;

    }

    @Override
    public void startMainActivityIfNotInForeground(final Context context, final String source) {
        ContextManager.startMainActivityIfNotInForeground(context, source);
    }

    @Override
    public Boolean isTransportLoggingEnabled() {
        // Always reports transport logging as off, whatever the configuration says.
        return false;
    }

    @Override
    public String getAboutInfoUrl() {
        return mConnectConfig.getAboutInfoUrl();
    }

    @Override
    public String getPrivacyInfoUrl() {
        return mConnectConfig.getPrivacyInfoUrl();
    }

    @Override
    public String getTermsInfoUrl() {
        return mConnectConfig.getTermsInfoUrl();
    }

    @Override
    public Boolean isNissanConnectEnabled() {
        return mConnectConfig.isNissanConnectEnabled();
    }

    @Override
    public void setLanguage(final Context applicationContext) {
        mLanguageUtils.setLanguage(applicationContext);
    }

    @Override
    public void storeLanguage(final String languageCode) {
        mLanguageUtils.storeLanguage(languageCode);
    }

    @Override
    public void resetLocale() {
        mLanguageUtils.resetLocale();
    }

    @Override
    public String getIHRCPIntegrationName(final String integrationId) {
        // The integration id string is passed through unchanged; the mapping to a name or setting
        // lives in IntegrationConfigManager.
        return mIntegrationConfigManager.getIHRCPIntegrationName(integrationId);
    }

    @Override
    public Boolean isIHRCPClientEnabled(final String integrationId) {
        return mIntegrationConfigManager.isIHRCPClientEnabled(integrationId);
    }

    @Override
    public Long getIHRCPClientTimeToLive(final String integrationId) {
        return mIntegrationConfigManager.getIHRCPClientTimeToLive(integrationId);
    }

    @Override
    public Completable loadArtistGenres() {
        // Returns the Completable as is, so the load only happens when the caller subscribes,
        // following rx semantics.
        return mGenreManager.loadArtistGenres();
    }

    @Override
    public Completable loadGenreXrefList() {
        return mGenreManager.loadGenreXrefList();
    }

    @Override
    public String getLiveGenreForStation(final Object liveStation) {
        // The station is passed on as an untyped Object, and an empty lookup result becomes null
        // for the interface.
        return mGenreManager.getLiveGenreForStation(liveStation).orElse(null);
    }

    @Override
    public GenreV2 getGenreV2ForStation(final Object liveStation) {
        return mGenreManager.getIHRGenreForStation(liveStation).orElse(null);
    }

    @Override
    public String getLiveGenreNameById(final Integer integer) {
        // A missing genre id gives null rather than an empty optional.
        return mGenreManager.getLiveGenreNameById(integer).orElse(null);
    }

    @Override
    public String getArtistGenreNameById(final String id) {
        return mGenreManager.getArtistGenreNameById(id).orElse(null);
    }

    @Override
    public void releaseConnection() {
        // Releases whatever connection the ConnectionManager singleton holds; nothing held by this
        // object is involved.
        ConnectionManager.instance().releaseConnection();
    }

    @Override
    public Boolean isSocketServiceEnabled() {
        return mServiceConfiguration.isSocketServiceEnabled();
    }

    @Override
    public Boolean isAppInBackground() {
        // The app counts as in the background exactly when no ContextManager instance exists.
        return ContextManager.instance() == null;
    }
}
