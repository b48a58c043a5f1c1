package com.jalsalin.android.modules.artistprofile;

import com.jalsalin.android.modules.apifactory.RestApiConstant;
import com.jalsalin.android.modules.artistprofile.data.ArtistBio;
import com.jalsalin.android.modules.artistprofile.data.ArtistBioExists;
import com.jalsalin.android.modules.artistprofile.data.ArtistProfile;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Single;

/**
 * Paths begin with "/", so Retrofit resolves them from the host root and drops any path in the
 * base URL. Only the profile call sends the profile and session headers; Retrofit leaves out a
 * header whose value is null.
 */
public interface ArtistProfileApiService {

    /**
     * Get artist profile.
     * @param artistProfileId the artist profile id
     * @return artist profile
     */
    @GET("/api/v3/artists/profiles/{id}")
    Single<ArtistProfile> getArtistProfile(
            @Path("id") int artistProfileId,
            @Header(RestApiConstant.POWER_AMP_PROFILE_ID) String profileId,
            @Header(RestApiConstant.POWER_AMP_SESSION_ID) String sessionId);

    /**
     * Get artist bio.
     * @param artistProfileId the artist profile id
     * @return artist bio
     */
    @GET("/api/v3/artists/profiles/{id}/bio")
    Single<ArtistBio> getArtistBio(@Path("id") int artistProfileId);

    /**
     * Check if artist bio exists.
     * @param artistProfileId the artist profile id
     * @return does artist bio exist
     */
    @GET("/api/v3/artists/profiles/{id}/bio/validate")
    Single<ArtistBioExists> getArtistBioExists(@Path("id") int artistProfileId);
}
