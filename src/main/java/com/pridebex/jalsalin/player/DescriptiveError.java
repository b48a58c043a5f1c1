/*
 * Wraps a failure as an optional typed error plus an ordered list of diagnostic text messages, so
 * that callers can both branch on the error and log a readable account of it. Each instance is
 * immutable: withAppendedMessage and flatMapError build new instances, and both pass through the
 * private constructor. Appending caps the list and records whether older entries were dropped, and
 * toString joins all three parts into one line.
 */
package com.pridebex.jalsalin.player;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.jalsalin.error.Validate;

import java.util.Collections;
import java.util.List;

/** An immutable class for holding an error with available messages to describe it. */
public final class DescriptiveError<HandleableError> {

    private static final int MAX_MESSAGES = 100;
    private static final int MAX_MESSAGE_LEN = 5000;

    /**
     * Absent when the error has only diagnostic text; is and doesMatch then return false.
     */
    private final Optional<HandleableError> mHandleable;
    private final List<String> mDiagnosticsMessages;
    /**
     * Set only by withAppendedMessage, and only when that append pushed older messages out of the
     * list.
     */
    private final boolean mSomeMessagesSkipped;

    private DescriptiveError(
            final Optional<HandleableError> handleable,
            final List<String> diagnosticsMessages,
            final boolean someMessagesSkipped) {
        Validate.argNotNull(handleable, "handleable");
        Validate.argNotNull(diagnosticsMessages, "diagnosticsMessages");
        mHandleable = handleable;
        mDiagnosticsMessages = diagnosticsMessages;
        mSomeMessagesSkipped = someMessagesSkipped;
    }

    public DescriptiveError(final HandleableError handleable, final String diagnosticsMessage) {
        this(Optional.of(handleable), Collections.singletonList(diagnosticsMessage), false);
    }

    public DescriptiveError(final HandleableError handleable) {
        this(Optional.of(handleable), Collections.emptyList(), false);
    }

    public DescriptiveError(final String diagnosticsMessage) {
        this(Optional.empty(), Collections.singletonList(diagnosticsMessage), false);
    }

    public Optional<HandleableError> handleable() {
        return mHandleable;
    }

    /**
     * Returns empty for an empty list; otherwise it joins with ", ", so ["a", "b"] becomes "a, b".
     */
    public Optional<String> diagnosticsMessage() {
        final Optional<String> maybeAppended = Optional.of(mDiagnosticsMessages)
                .filter(messages -> !messages.isEmpty())
                .map(messages -> Stream.of(messages).collect(Collectors.joining(", ")));

        return maybeAppended;
    }

    /**
     * Compares by reference, which suits enum constants such as PlayerError.
     */
    public boolean is(final HandleableError expected) {
        Validate.argNotNull(expected, "expected");
        return doesMatch(candidate -> expected == candidate);
    }

    /**
     * Carries the messages and skipped flag over unchanged. A present error that the mapper turns
     * into empty adds a "dropped handleable: ..." message, so the lost value still shows in
     * diagnostics. An error that was already absent adds nothing.
     */
    public <T> DescriptiveError<T> flatMapError(
            final Function<HandleableError, Optional<T>> mapper) {
        Validate.argNotNull(mapper, "mapper");

        final Optional<T> mapped = mHandleable.flatMap(mapper);
        final DescriptiveError<T> mappedError =
                new DescriptiveError<>(mapped, mDiagnosticsMessages, mSomeMessagesSkipped);
        final Optional<String> maybeMessage =
                mHandleable.flatMap(
                        handleable -> {
                            if (!mapped.isPresent()) {
                                return Optional.of("dropped handleable: " + handleable.toString());
                            }
                            return Optional.empty();
                        });
        return maybeMessage.map(mappedError::withAppendedMessage).orElse(mappedError);
    }

    public DescriptiveError<HandleableError> withAppendedMessage(final String message) {
        Validate.argNotNull(message, "message");
        // Keeps at most MAX_MESSAGES messages, dropping the oldest ones; the new one is cut to MAX_MESSAGE_LEN.
        final int droppedMessagesCount = Math.max(0, mDiagnosticsMessages.size() - MAX_MESSAGES + 1);
        final Stream<String> truncated =
                Stream.concat(Stream.of(mDiagnosticsMessages), Stream.of(message.substring(0, Math.min(MAX_MESSAGE_LEN, message.length()))))
                        .skip(droppedMessagesCount);
        final List<String> newMessages = truncated.collect(StreamUtils.toImmutableList());
        final boolean someMessagesSkipped = droppedMessagesCount > 0;
        return new DescriptiveError<>(mHandleable, newMessages, someMessagesSkipped);
    }

    /**
     * The matcher runs only when an error is present; otherwise the result is false.
     */
    public boolean doesMatch(final Function<HandleableError, Boolean> matcher) {
        Validate.argNotNull(matcher, "matcher");
        return mHandleable.map(matcher).orElse(false);
    }

    @Override
    public String toString() {
        // With error X, messages ["a", "b"] and the flag set, the result is "X, a, b (and some
        // messages skipped)". An error with no messages leaves a trailing ", ".
        final String handleableMessage =
                mHandleable.map(h -> h + ", ").orElse("");
        final String additionalMessage = diagnosticsMessage().orElse("");
        final String messageSkipped = Optional.of(" (and some messages skipped)")
                .filter(m -> mSomeMessagesSkipped)
                .orElse("");
        return handleableMessage + additionalMessage + messageSkipped;
    }
}
