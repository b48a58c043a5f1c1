/*
 * Supplies an Rx transformer that unwraps a Single of Either into a Single of the value, turning
 * the failure side into a RuntimeException error. On subscription it also logs to Crashlytics the
 * first stack frame outside rx and this class, recording which caller subscribed.
 */
package com.pridebex.jalsalin.model.data;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.functional.Either;

import rx.Single;

public final class ServerInteractionUtils {

    public static <T> Single.Transformer<Either<ConnectionFail, T>, T> cantBeMadeFromOffline() {
        // The first function makes an error whose message includes the failure's text, and the
        // second wraps the value with Single.just.
        return either -> either.flatMap(result -> result.map(
                fail -> Single.<T>error(
                        new RuntimeException("server error: " + fail)),
                Single::just
        )).doOnSubscribe(() -> {
            // Log the first caller outside rx and this class
            Stream.of(Thread.currentThread().getStackTrace())
                    .filterNot(StackTraceElement::isNativeMethod)
                    .skip(1)
                    .filter(e -> {
                        String className = e.getClassName();
                        String name = ServerInteractionUtils.class.getName();
                        // contains rather than startsWith, so lambda and nested classes of this
                        // class, whose names extend its name, are also skipped.
                        return !className.startsWith("rx.") && !className.contains(name);
                    })
                    .findFirst()
                    .ifPresent(s -> IHeartApplication.crashlytics().log("Subscribed at: " + s));
        });
    }
}
