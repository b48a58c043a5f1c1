/*
 * Contract for a sign-in flow that reports errors as ErrorType. perform starts the flow, and the
 * two Observables report cancellation or an interception carrying an optional error.
 */
package com.pridebex.jalsalin.signin;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.None;

import rx.Observable;

public interface SignInOperation<ErrorType> {

    interface Interceptor extends com.pridebex.jalsalin.signin.Interceptor<String> {}

    void perform();

    Observable<None> onCancelled();

    Observable<Interception<Optional<ErrorType>, Interception<String, None, ErrorType>, ErrorType>> onIntercepted();
}
