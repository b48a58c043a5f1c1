/*
 * Emits the list of shows for one talk category and then completes. The category id is held as a
 * string and is parsed to an int on each subscription before the directory manager is asked to
 * refresh that category's shows.
 */
package com.jalsalin.appinterfaceimpl.talk;

import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class TalkCategoryShowsProvider implements DataProvider<List<TalkShow>> {

    private final String mTalkCategoryId;
    private final TalkDirectoryManager mTalkDirectoryManager;


    @Inject
    public TalkCategoryShowsProvider(String talkCategoryId, TalkDirectoryManager talkDirectoryManager) {
        mTalkCategoryId = talkCategoryId;
        mTalkDirectoryManager = talkDirectoryManager;
    }

    @Override
    public Observable<List<TalkShow>> get() {
        return Observable.create(subscriber
                -> mTalkDirectoryManager.refreshCategoryShow(Integer.valueOf(mTalkCategoryId), shows -> {
            // A missing result is sent as an empty list, so subscribers see one onNext and
            // onCompleted rather than an error.
            if (!shows.isPresent()) {
                subscriber.onNext(Collections.emptyList());
            } else {
                subscriber.onNext(shows.get());
            }
            subscriber.onCompleted();
        }));
    }
}
