/*
 * Downloads a holiday hat document from a caller-given URL and returns the image URI of its card
 * titled hat_logo_full, if there is one.
 */
package com.pridebex.jalsalin.holidayhat;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.holidayhat.data.HolidayHatResponse;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.android.modules.apifactory.ApiFactory;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;

public class HolidayHatApi {

    private final ApiFactory mApiFactory;

    @Inject
    public HolidayHatApi(ApiFactory apiFactory) {
        mApiFactory = apiFactory;
    }

    /**
     * A null cards list becomes an empty stream. The first matching card wins, and no match gives
     * Optional.empty() rather than an error. For example, cards titled a, then hat_logo_full with
     * img x, then hat_logo_full with img y, yield Optional of x. Network and parse errors still
     * reach the Single as errors.
     */
    public Single<Optional<String>> getHolidayHatLogo(String logoUrl) {
        return mApiFactory.createApi(HolidayHatApiService.class)
                .getHolidayHat(logoUrl)
                .compose(Rx::applyRetrofitSchedulers)
                .map(HolidayHatResponse::getItems)
                .flatMapObservable(items -> items == null
                        ? Observable.<HolidayHatResponse.HolidayHatItem>empty()
                        : Observable.from(items))
                .filter(item -> JSON_KEY_FULL_LOGO.equals(item.getTitle()))
                .map(HolidayHatResponse.HolidayHatItem::getImgUri)
                .map(Optional::of)
                .firstOrDefault(Optional.empty())
                .toSingle();
    }

    private static final String JSON_KEY_FULL_LOGO = "hat_logo_full";
}
