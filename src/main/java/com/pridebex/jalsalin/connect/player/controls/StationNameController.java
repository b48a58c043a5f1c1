/*
 * Shows the display name of whatever is playing in one text view found under the parent view. The
 * public constructor takes the name provider from the application instance, and the protected one
 * accepts any provider. onOpen registers the text view with the day/night switcher and onClose
 * removes it, so the two calls are meant to come in pairs. Each update overload writes text only
 * for a non-null argument, so a null leaves the previous name showing. Every overload asks the
 * provider for the name except the recommendation one, which uses the item's own label.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.view.View;
import android.widget.TextView;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

public class StationNameController implements PlayerComponentController {

    private View mParentView;
    private TextView mNameText;
    private DayNightResources mDayNightResources;
    private final StationDisplayNameProvider mStationDisplayNameProvider;

    public StationNameController(final View parentView, final DayNightResources dayNightResources) {
        this(parentView, dayNightResources, ConnectApplication.instance().getStationDisplayNameProvider());
    }

    /**
     * Runs init last because init reads mParentView, which must already be assigned.
     */
    protected StationNameController(final View parentView, final DayNightResources dayNightResources,
                                 final StationDisplayNameProvider stationDisplayNameProvider) {
        mParentView = parentView;
        mDayNightResources = dayNightResources;
        mStationDisplayNameProvider = stationDisplayNameProvider;
        init();
    }

    private void init() {
        // The parent layout must hold a TextView with this id, since every update and the
        // day/night calls use mNameText without a null check.
        mNameText = (TextView) mParentView.findViewById(R.id.station_name_text);
    }

    @Override
    public void onOpen() {
        // Once registered, the switcher applies the day or night text appearance from
        // mDayNightResources to the name, until onClose unregisters it.
        DayNightSwitcher.instance().addTextAppearance(mNameText, mDayNightResources);
    }

    @Override
    public void onClose() {
        DayNightSwitcher.instance().removeTextAppearance(mNameText);
    }

    public void update(final Station station) {
        if (station != null) {
            mNameText.setText(mStationDisplayNameProvider.getName(station));
        }
    }

    public void update(final TalkShow talkShow) {
        if (talkShow != null) {
            mNameText.setText(mStationDisplayNameProvider.getName(talkShow));
        }
    }

    public void update(final FeaturedStation featuredStation) {
        if (featuredStation != null) {
            mNameText.setText(mStationDisplayNameProvider.getName(featuredStation));
        }
    }

    public void update(final Artist artist) {
        if (artist != null) {
            mNameText.setText(mStationDisplayNameProvider.getName(artist));
        }
    }

    public void update(final Card card) {
        if (card != null) {
            mNameText.setText(mStationDisplayNameProvider.getName(card));
        }
    }

    public void update(final PodcastItem podcast) {
        if (podcast != null) {
            mNameText.setText(mStationDisplayNameProvider.getName(podcast));
        }
    }

    public void update(final RecommendationItem item) {
        if (item != null) {
            mNameText.setText(item.getLabel());
        }
    }

}
