/*
 * Shows a preview card for one playable item (a live, custom or featured station, an artist seed,
 * a podcast, a card or a recommendation) with its image, its name and up to two metadata rows, and
 * starts playback when the image is tapped. setPreviewObject must come before onOpen: it keeps the
 * item in at most one of seven fields, and every later method picks its branch by which field is
 * non-null. onOpen loads the image, possibly after a delay, then the name, then the metadata,
 * which arrives through PreviewManager or podcast model callbacks. mConsumer holds the latest
 * callback, and each callback updates views only while it is still that value, so replaced or
 * closed previews drop late results.
 */
package com.pridebex.jalsalin.connect.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.LiveSong;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.OnAirInfo;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.controls.StationNameController;
import com.pridebex.jalsalin.connect.utils.LayoutConfigurationUtils;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.podcast.data.Episode;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.pridebex.jalsalin.utils.newimages.ImageUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.pridebex.jalsalin.utils.newimages.widget.LazyLoadImageView;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.CancellableRunnable;

import java.text.DateFormat;
import java.util.Date;

public class PreviewView extends BaseView {

    private static final String TAG = PreviewView.class.getSimpleName();

    /**
     * Drawable shown until a requested image loads, and again whenever a pending display is
     * cancelled.
     */
    private static final int sDefaultImageId = R.drawable.default_card_icon;

    /**
     * Number of metadata rows; initView fills exactly indexes 0 and 1, and both list results must
     * hold at least this many entries before any row is filled.
     */
    private static final int NUM_OF_ARTISTS_TO_SHOW = 2;

    private StationNameController mStationNameController;

    private TextView mStationPreviewText;

    private TextView mMetaTitleText;
    private TextView[] mArtistNameTexts = new TextView[NUM_OF_ARTISTS_TO_SHOW];

    private SquareImageView mStationImage;

    private ViewGroup mMetaDataContainer;

    private LiveStation mLiveStation;
    private CustomStation mCustomStation;
    private Artist mArtistSeed;
    private FeaturedStation mFeaturedStation;
    private PodcastItem mPodcastItem;
    private Card mCard;
    private RecommendationItem mRecommendation;

    /**
     * Callback of the most recent metadata request; each callback compares itself to this field,
     * so replacing or nulling it makes every earlier callback do nothing.
     */
    private Consumer<?> mConsumer;
    /**
     * Pending image load; null once it has run or been cancelled.
     */
    private CancellableRunnable mImageDisplayTask;


    public PreviewView(ViewGroup parent) {
        super(parent.getContext(), R.layout.player_preview_view);
    }

    /**
     * All seven fields are cleared first so at most one stays set; a TalkStation is only logged
     * and leaves them all null, so play, the image and the station name then do nothing. A null
     * argument matches no instanceof test and reaches the final branch.
     */
    public void setPreviewObject(Object object) {
        mLiveStation = null;
        mCustomStation = null;
        mArtistSeed = null;
        mFeaturedStation = null;
        mPodcastItem = null;
        mCard = null;
        mRecommendation = null;
        if (object instanceof LiveStation)
            mLiveStation = (LiveStation) object;
        else if (object instanceof CustomStation) {
            mCustomStation = (CustomStation) object;
        } else if (object instanceof Artist) {
            mArtistSeed = (Artist) object;
        } else if (object instanceof FeaturedStation) {
            mFeaturedStation = (FeaturedStation) object;
        } else if (object instanceof PodcastItem) {
            mPodcastItem = (PodcastItem) object;
        } else if (object instanceof Card) {
            mCard = (Card) object;
        } else if (object instanceof RecommendationItem) {
            mRecommendation = (RecommendationItem) object;
        } else if (object instanceof TalkStation) {
            Log.d("TalkStation from recents", "ignored");
        } else {
            throw new RuntimeException("invalid preview object : + " + object.getClass().getSimpleName());
        }
        // Drops the previous item's callback so its late results cannot overwrite this item's
        // metadata.
        mConsumer = null;
    }

    @Override
    protected void initView() {
        Log.d(TAG, "initView()");
        mStationNameController = new StationNameController(getView(), DayNightResources.SONG_TEXT);
        mStationPreviewText = (TextView) findViewById(R.id.station_preview);
        mMetaTitleText = (TextView) findViewById(R.id.meta_title);
        mStationImage = (SquareImageView) findViewById(R.id.station_image);
        mStationImage.setDefault(sDefaultImageId);
        // Tapping the image is the only click handled here; it starts playback.
        mStationImage.setOnClickListener(mOnClickListener);

        mMetaDataContainer = (ViewGroup) findViewById(R.id.meta_data_container);
        // Only two rows exist, matching NUM_OF_ARTISTS_TO_SHOW; the fill loops index the lookup
        // results with the same bound.
        mArtistNameTexts[0] = (TextView) findViewById(R.id.artist_name_1);
        mArtistNameTexts[1] = (TextView) findViewById(R.id.artist_name_2);
    }


    @Override
    public void onOpen() {
        super.onOpen();
        displayStationImage();
        updateStationText();
        updateMeta();
        registerDayNightMode();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Lets the layout utility shrink the second metadata row when the layout calls for it.
        LayoutConfigurationUtils.reduceMetaDataLinesForPreviewIfNecessary(mArtistNameTexts[1]);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onClose() {
        super.onClose();
        if (mStationNameController != null) {
            mStationNameController.onClose();
        }
        unregisterDayNightMode();
        cancelImageDisplay();
        mConsumer = null;
    }

    /**
     * Pairs with unregisterDayNightMode; each text view added here is removed there during
     * onClose.
     */
    private void registerDayNightMode() {
        mStationNameController.onOpen();
        DayNightSwitcher.instance().addTextAppearance(mStationPreviewText,
                DayNightResources.STATION_PREVIEW_TEXT);
        DayNightSwitcher.instance().addTextAppearance(mMetaTitleText,
                DayNightResources.STATION_PREVIEW_TEXT_DOWN);
        DayNightSwitcher.instance().addTextAppearance(mArtistNameTexts[0],
                DayNightResources.FEATURING_TEXT);
        DayNightSwitcher.instance().addTextAppearance(mArtistNameTexts[1],
                DayNightResources.FEATURING_TEXT);
    }

    private void unregisterDayNightMode() {
        mStationNameController.onClose();
        DayNightSwitcher.instance().removeTextAppearance(mStationPreviewText);
        DayNightSwitcher.instance().removeTextAppearance(mMetaTitleText);
        DayNightSwitcher.instance().removeTextAppearance(mArtistNameTexts[0]);
        DayNightSwitcher.instance().removeTextAppearance(mArtistNameTexts[1]);
    }

    private View.OnClickListener mOnClickListener = this::handleButtonClick;

    private void handleButtonClick(View v) {
        if (mStationImage == v) {
            play();
        }
    }

    /**
     * Plays the previewed item only after SUIPlayerActionValidator approves it, which calls doPlay
     * on success or hands it on for a login. With no item set, as after a TalkStation, nothing
     * happens.
     */
    public void play() {
        if (mLiveStation != null) {
            SUIPlayerActionValidator.validatePlay(mLiveStation, this::doPlay);
        } else if (mCustomStation != null) {
            SUIPlayerActionValidator.validatePlay(mCustomStation, this::doPlay);
        } else if (mArtistSeed != null) {
            SUIPlayerActionValidator.validatePlay(mArtistSeed, this::doPlay);
        } else if (mFeaturedStation != null) {
            SUIPlayerActionValidator.validatePlay(mFeaturedStation, this::doPlay);
        } else if (mPodcastItem != null) {
            SUIPlayerActionValidator.validatePlay(mPodcastItem, this::doPlay);
        } else if (mCard != null) {
            SUIPlayerActionValidator.validatePlay(mCard, this::doPlay);
        } else if (mRecommendation != null) {
            SUIPlayerActionValidator.validatePlay(mRecommendation, this::doPlay);
        }
    }

    /**
     * Tags an analytics label and hands the item to RadioContentLoaderWithUI. Artist seeds and
     * featured stations are not stations yet, so one is created from their id as an Artist or Mood
     * custom station and played; creation errors are only logged.
     */
    private void doPlay() {
        if (mLiveStation != null) {
            SUIAnalyticsModel.instance().tagButtonPlay("Live");
            RadioContentLoaderWithUI.instance().play(mLiveStation);
        } else if (mCustomStation != null) {
            SUIAnalyticsModel.instance().tagButtonPlay("Custom");
            RadioContentLoaderWithUI.instance().playWithExplicitContentCheck(mCustomStation);
        } else if (mArtistSeed != null) {
            SUIAnalyticsModel.instance().tagButtonPlay("Custom");
            RadioContentLoaderWithUI.instance().addRadioAndPlayWithExplicitContentCheck(mArtistSeed.getId(),
                    CustomStation.KnownType.Artist, null, getErrorReceiver());
        } else if (mFeaturedStation != null) {
            SUIAnalyticsModel.instance().tagButtonPlay("Custom");
            RadioContentLoaderWithUI.instance().addRadioAndPlayWithExplicitContentCheck(mFeaturedStation.getId(),
                    CustomStation.KnownType.Mood, null, getErrorReceiver());
        } else if (mPodcastItem != null) {
            SUIAnalyticsModel.instance().tagButtonPlay("Talk");
            RadioContentLoaderWithUI.instance().play(mPodcastItem);
        } else if (mCard != null) {
            SUIAnalyticsModel.instance().tagButtonPlay("Talk");
            RadioContentLoaderWithUI.instance().play(mCard);
        } else if (mRecommendation != null) {
            // Only LIVE, ARTIST and TRACK recommendations are tagged and played; any other subtype
            // leaves analyticsTag false and nothing plays.
            boolean analyticsTag = false;
            switch (mRecommendation.getSubtype()) {
                case LIVE:
                    SUIAnalyticsModel.instance().tagButtonPlay("Live");
                    analyticsTag = true;
                    break;
                case ARTIST:
                case TRACK:
                    SUIAnalyticsModel.instance().tagButtonPlay("Custom");
                    analyticsTag = true;
                    break;
            }
            if (analyticsTag) {
                RadioContentLoaderWithUI.instance().playWithExplicitContentCheck(mRecommendation, null, null);
            }
        }
    }

    private Receiver<StationProvider.Error> getErrorReceiver() {
        return new Receiver<StationProvider.Error>() {
            @Override
            public void receive(StationProvider.Error error) {
                Log.e(TAG, "Station creation failed with error:" + error);
            }
        };
    }

    /**
     * Hides the metadata block first; each path shows it once it has text, so an item with no data
     * keeps it hidden. Live stations where isCCStation holds use recently played songs, or on-air
     * info when they are talk radio; other live stations use their description; podcasts and cards
     * their latest episode; custom, artist and featured items their featured artists.
     */
    private void updateMeta() {
        hideMetaData();
        if (mLiveStation != null) {
            if (mLiveStation.isCCStation()) {
                if (!mLiveStation.isTalkRadio())
                    updateRecentlyPlayed(mLiveStation);
                else
                    updateOnAirInfo(mLiveStation);
            } else {
                updateDescription(mLiveStation.getDescription());
            }
        } else if (mPodcastItem != null || mCard != null) {
            updateTalkMeta();
        } else if (mRecommendation != null) {
            updateRecommendation();
        } else {
            updateFeaturing();
        }
    }

    private void updateRecommendation() {
        // For LIVE, a station is built from the content id to fetch its recently played songs. For
        // ARTIST and TRACK, artists are looked up by the content id.
        // Shown straight away with cleared text, before the lookup result arrives; a cached
        // result fills it at once. Subtypes with no lookup also show it.
        updateDescription(null);
        if (mRecommendation.getSubtype() == RecommendationConstants.ContentSubType.LIVE) {
            // The callback captures this station so an on-air fallback asks about it; mLiveStation
            // is null for recommendations, so a null on-air result then shows an empty
            // description.
            LiveStation liveStation = RadioContentLoaderWithUI.instance().createLiveStation(mRecommendation.getContentId());
            mConsumer = new Consumer<LiveSong[]>() {
                @Override
                public void accept(LiveSong[] recentlyPlayed) {
                    if (this == mConsumer)
                        updateRecentlyPlayed(liveStation, recentlyPlayed);
                }
            };
            PreviewManager.instance().getRecentlyPlayed(liveStation, (Consumer<LiveSong[]>) mConsumer);
        } else if (mRecommendation.getSubtype() == RecommendationConstants.ContentSubType.ARTIST ||
                mRecommendation.getSubtype() == RecommendationConstants.ContentSubType.TRACK) {
            mConsumer = new Consumer<Artist[]>() {
                @Override
                public void accept(Artist[] artists) {
                    if (this == mConsumer)
                        updateFeaturing(artists);
                }
            };
            PreviewManager.instance().getArtistsByArtistId(mRecommendation.getContentId(), (Consumer<Artist[]>) mConsumer);
        }
    }

    private void updateTalkMeta() {
        if (mPodcastItem != null) {
            updateTalkShowEpisode(mPodcastItem.getId());
        } else if (mCard != null) {
            // Card catalog ids are strings; a non-numeric id makes Long.parseLong throw
            // NumberFormatException.
            updateTalkShowEpisode(Long.parseLong(mCard.getCatalog().getId()));
        }
    }

    /**
     * Asks the podcast model for the show's episodes and shows the first in the list. The local
     * copy lets the subscribe lambda call the very consumer that the mConsumer check compares; an
     * empty list leaves the block hidden and a failed lookup is only logged.
     */
    private void updateTalkShowEpisode(long showId) {
        final Consumer<Episode> consumer = new Consumer<Episode>() {
            @Override
            public void accept(Episode episode) {
                if (this == mConsumer)
                    updateTalkShowEpisode(episode);
            }
        };
        mConsumer = consumer;
        ConnectApplication.instance().getPodcastModel().getEpisodesForPodcast(showId)
                .subscribe(x -> {
                    if (!x.isEmpty())
                        consumer.accept(x.get(0));
                }, error -> Log.e(TAG, "Episode lookup failed: " + error));
    }

    private void updateTalkShowEpisode(Episode episode) {
        if (episode != null) {
            mMetaTitleText.setText(R.string.latest_episode);
            mArtistNameTexts[0].setText(episode.getTitle());
            // The start date is read as milliseconds since the epoch and formatted in the default
            // locale's date style.
            Date date = new Date(episode.getStartDate());
            java.text.DateFormat df = DateFormat.getDateInstance();
            mArtistNameTexts[1].setText(df.format(date));
            showMetaData();
        }
    }

    /**
     * One callback serves all three featured-artist sources; for any other item no request is
     * made, so the block stays hidden.
     */
    private void updateFeaturing() {
        mConsumer = new Consumer<Artist[]>() {
            @Override
            public void accept(Artist[] artists) {
                if (this == mConsumer)
                    updateFeaturing(artists);
            }
        };
        if (mCustomStation != null) {
            PreviewManager.instance().getArtists(mCustomStation, (Consumer<Artist[]>) mConsumer);
        } else if (mArtistSeed != null) {
            PreviewManager.instance().getArtistsByArtistId(mArtistSeed.getId(), (Consumer<Artist[]>) mConsumer);
        } else if (mFeaturedStation != null) {
            PreviewManager.instance().getArtistsByFeaturedStationId(mFeaturedStation.getId(), (Consumer<Artist[]>) mConsumer);
        }
    }

    private void updateFeaturing(Artist[] artists) {
        // Needs at least two artists and shows the first two: with three, the third is dropped;
        // with one or null, nothing is set and the block stays hidden.
        if (artists != null && artists.length >= NUM_OF_ARTISTS_TO_SHOW) {
            mMetaTitleText.setText(R.string.featuring_music_from);
            for (int i = 0; i < mArtistNameTexts.length; ++i) {
                mArtistNameTexts[i].setText(artists[i].getName());
            }
            showMetaData();
        }
    }

    /**
     * The callback keeps the given station for the on-air fallback; the only caller passes
     * mLiveStation, so the station requested and the one kept are the same.
     */
    private void updateRecentlyPlayed(LiveStation liveStation) {
        mConsumer = new Consumer<LiveSong[]>() {
            @Override
            public void accept(LiveSong[] recentlyPlayed) {
                if (this == mConsumer)
                    updateRecentlyPlayed(liveStation, recentlyPlayed);
            }
        };
        PreviewManager.instance().getRecentlyPlayed(mLiveStation, (Consumer<LiveSong[]>) mConsumer);
    }

    private void updateRecentlyPlayed(LiveStation liveStation, LiveSong[] liveSongs) {
        // Two or more songs put their artist names in the two rows; fewer, or null, fall back to
        // an on-air request, which replaces mConsumer with a new callback.
        if (liveSongs != null && liveSongs.length >= NUM_OF_ARTISTS_TO_SHOW) {
            mMetaTitleText.setText(R.string.recently_played_colon);
            for (int i = 0; i < mArtistNameTexts.length; ++i) {
                mArtistNameTexts[i].setText(liveSongs[i].getArtistName());
            }
            showMetaData();
        } else {
            updateOnAirInfo(liveStation);
        }
    }

    private void updateOnAirInfo(LiveStation liveStation) {
        mConsumer = new Consumer<OnAirInfo>() {
            @Override
            public void accept(OnAirInfo onAirInfo) {
                if (this == mConsumer)
                    updateOnAirInfo(onAirInfo);
            }
        };

        // When instance() returns null no request is made and the block stays hidden.
        if (PreviewManager.instance() != null) {
            PreviewManager.instance().getOnAirInfo(liveStation, (Consumer<OnAirInfo>) mConsumer);
        }
    }

    /**
     * A result puts the personality name in the first row and clears the rest; a null result falls
     * back to the station description, or an empty title when no live station is set, and the
     * block is shown either way.
     */
    private void updateOnAirInfo(OnAirInfo onAirInfo) {
        if (onAirInfo != null) {
            mMetaTitleText.setText(R.string.on_air);
            mArtistNameTexts[0].setText(onAirInfo.getmPersonalityName());
            for (int i = 1; i < mArtistNameTexts.length; ++i) {
                mArtistNameTexts[i].setText(null);
            }
            showMetaData();
        } else {
            updateDescription(mLiveStation == null ? "" : mLiveStation.getDescription());
        }
    }

    /**
     * Puts the text in the title row and clears both artist rows; the block is shown even when the
     * text is null or empty.
     */
    private void updateDescription(String description) {
        mMetaTitleText.setText(description);
        for (TextView artistNameTextView : mArtistNameTexts) {
            artistNameTextView.setText(null);
        }
        showMetaData();
    }

    private void showMetaData() {
        mMetaDataContainer.setVisibility(View.VISIBLE);
    }

    private void hideMetaData() {
        mMetaDataContainer.setVisibility(View.GONE);
    }

    /**
     * Cancels any earlier load and restores the placeholder, then builds a task that picks the
     * image source by item type. The delay is read and reset in one call, so a later call gets
     * only a newly set delay; zero or less runs the task at once on this thread, otherwise it is
     * posted to CTHandler.
     */
    private void displayStationImage() {
        cancelImageDisplay();


        mImageDisplayTask = new CancellableRunnable(() -> {
            Log.d(TAG, "displayStationImage(): run");
            Image image = null;
            if (mLiveStation != null) {
                image = CatalogImageFactory.logoFor(mLiveStation);
            } else if (mCustomStation != null) {
                image = CatalogImageFactory.logoFor(mCustomStation).orElse(null);
            } else if (mArtistSeed != null) {
                image = CatalogImageFactory.forArtistNonCircle(mArtistSeed.getId());
            } else if (mFeaturedStation != null) {
                image = new ImageFromUrl(mFeaturedStation.getImagePath());
            } else if (mPodcastItem != null) {
                image = CatalogImageFactory.forShow(mPodcastItem.getId());
            } else if (mCard != null) {
                // A card gets an image only when it has an id, and the image is built from its
                // catalog id.
                if (mCard.getId().isPresent()) {
                    image = CatalogImageFactory.forShow(mCard.getCatalog().getId());
                }
            } else if (mRecommendation != null) {
                image = CatalogImageFactory.logoFor(mRecommendation).orElse(null);
            }

            // The task clears its own reference once it runs, so a later cancelImageDisplay has
            // nothing to cancel.
            mImageDisplayTask = null;
            if (image == null) {
                return;
            }
            // Corners are rounded by the menu_card_radius dimension in pixels.
            int corner = mStationImage.getContext().getResources().getDimensionPixelSize(R.dimen.menu_card_radius);
            mStationImage.setRequestedImage(new LazyLoadImageView.ResizeableImage(image, ImageUtils.roundCorners(corner)));
        });
        final long imageDelay = UiConfiguration.instance().getAndResetImageLoadDelay();
        if (imageDelay <= 0) {
            mImageDisplayTask.run();
            mImageDisplayTask = null;
        } else {
            CTHandler.get().postDelayed(mImageDisplayTask, imageDelay);
        }
    }

    /**
     * Restores the placeholder even when no load is pending, so the previous item's image is
     * replaced at once.
     */
    private void cancelImageDisplay() {
        if (mImageDisplayTask != null) {
            mImageDisplayTask.cancel();
            mImageDisplayTask = null;
        }
        mStationImage.setImageResource(sDefaultImageId);
    }

    /**
     * Passes whichever item is set to StationNameController; with none set, the name is left as it
     * was.
     */
    private void updateStationText() {
        if (mLiveStation != null) {
            mStationNameController.update(mLiveStation);
        } else if (mCustomStation != null) {
            mStationNameController.update(mCustomStation);
        } else if (mArtistSeed != null) {
            mStationNameController.update(mArtistSeed);
        } else if (mFeaturedStation != null) {
            mStationNameController.update(mFeaturedStation);
        } else if (mPodcastItem != null) {
            mStationNameController.update(mPodcastItem);
        } else if (mCard != null) {
            mStationNameController.update(mCard);
        } else if (mRecommendation != null) {
            mStationNameController.update(mRecommendation);
        }
    }
}
