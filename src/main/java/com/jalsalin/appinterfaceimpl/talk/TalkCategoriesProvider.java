/*
 * Emits the talk categories as a single list with category 76 moved to the front, then completes.
 * get() wraps a refresh on the injected directory manager in an Observable, and sort() reorders
 * the list that the refresh delivers.
 */
package com.jalsalin.appinterfaceimpl.talk;

import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class TalkCategoriesProvider implements DataProvider<List<TalkCategory>> {

    /**
     * Category id that sort() moves to the head of the list; all other ids keep their relative
     * order.
     */
    public static final int FEATURED_TALK_CATEGORY_ID = 76;
    private final TalkDirectoryManager mTalkDirectoryManager;

    @Inject
    public TalkCategoriesProvider(TalkDirectoryManager talkDirectoryManager) {
        mTalkDirectoryManager = talkDirectoryManager;
    }

    @Override
    public Observable<List<TalkCategory>> get() {
        // Every subscription starts its own refreshCategory call and nothing is cached here, so
        // two subscribers cause two refreshes.
        return Observable.create(subscriber -> {
            mTalkDirectoryManager.refreshCategory(categories -> {
                // An absent result is emitted as an empty list instead of an error, so a missing
                // result still ends in one onNext followed by onCompleted.
                if (!categories.isPresent()) {
                    subscriber.onNext(Collections.emptyList());
                } else {
                    subscriber.onNext(sort(categories.get()));
                }
                subscriber.onCompleted();
            });
        });
    }

    /**
     * Builds a new list: entries with the featured id are inserted at index 0 and the others are
     * appended. For example, ids [3, 76, 9] become [76, 3, 9]. Two featured entries reverse their
     * order: [76a, 76b] becomes [76b, 76a].
     */
    private List<TalkCategory> sort(List<TalkCategory> categories) {
        final List<TalkCategory> sorted = new ArrayList<>();
        for (TalkCategory cts : categories) {
            if (cts.getId() == FEATURED_TALK_CATEGORY_ID) {
                sorted.add(0, cts);
            } else {
                sorted.add(cts);
            }
        }
        return sorted;
    }
}
