/*
 * Produces an implementation of a given Retrofit service interface.
 */
package com.pridebex.jalsalin.http.retrofit;

public interface RetrofitApiFactory {
    public <T> T createApi(Class<T> clazz);
}
