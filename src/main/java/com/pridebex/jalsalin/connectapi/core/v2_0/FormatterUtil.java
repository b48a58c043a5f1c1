/*
 * Converts the app's station, song, episode, genre, card and recommendation objects into the
 * connect-API version 2.0 model objects, and builds the command models that go with them. Text
 * fields are cut to the limits of the current profile through truncate. Image, play and other
 * commands are maps of parameters under a command name. Most model builders attach an image
 * command made by getImageCommand. The list builders send each item to the matching single-item
 * builder by its runtime class or subtype. The append methods then change the names of models that
 * were already built, adding a radio suffix or a city.
 */
package com.pridebex.jalsalin.connectapi.core.v2_0;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.VarietyReader;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.connectapi.core.GenericFormatter;
import com.pridebex.jalsalin.connectapi.model.event.v2_0.MetaDataEvent;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomTalkStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.EpisodeModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.FeaturedArtistModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.FeaturedGenreModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.FeaturedRadioModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.LiveStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.SongModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.TalkCategoryModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.TalkShowModel;
import com.pridebex.jalsalin.connectapi.model.v2_1.ArtistRadioStationModel;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.card.entity.Link;
import com.pridebex.jalsalin.http.retrofit.card.entity.LinkUrls;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.http.retrofit.history.entity.StationEvent;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every getter returns its model through an unchecked generic cast, so the caller's assigned type
 * decides T. A wrong target type fails with ClassCastException at the call site, not here.
 */
public class FormatterUtil implements GenericFormatter{

	public static String LOG_TAG = FormatterUtil.class.getSimpleName();
	
	/**
	 * Supplies every size limit and the reduced flag read by the builders. It is read on each
	 * call, so models built after setFormatter use the new profile.
	 */
	private GenericProfile mProfile;
	
	/**
	 * Default suffixes used by the append methods when the caller passes null in place of a
	 * localized string.
	 */
	private static String RADIO_STR = "Radio";
	private static String FAV_RADIO_STR = "Favorites Radio";
	
	public FormatterUtil(GenericProfile profile)
	{
		mProfile = profile;
	}
	
	/**
	 * Replaces the profile used by all later calls. Models already built keep their truncated
	 * values.
	 */
	public void setFormatter(GenericProfile profile)
	{	mProfile =profile;
	}
	
	/**
	 * Returns the name unchanged when either argument is null or the name is shorter than the
	 * limit. Otherwise it keeps the first maxSize characters. For example, "Classic Rock" with
	 * limit 7 gives "Classi", and with limit 12 the substring is the whole string. A negative
	 * limit would make substring throw.
	 */
	private String truncate(String name, Integer maxSize)
	{
		String newName = null;
		newName = name;
		if(name != null && maxSize != null)
		{
			if (maxSize <= name.length())
			{
				newName =  name.substring(0, maxSize);
			}
		}
		return newName;
	}
	
	@Override
	public <T> T getLiveStation(LiveStation genStation)
	{
		LiveStationModel model = new LiveStationModel();
		
		model.setId(genStation.getId());
		model.setName(truncate(genStation.getName(), mProfile.getMaxLiveStationNameSize()));
		model.setType("live");
		model.setCity(truncate(genStation.getCity(), mProfile.getMaxCitySize()));
		model.setState(truncate(genStation.getState(), mProfile.getMaxStateSize()));
		model.setDescription(truncate(genStation.getDescription(),mProfile.getMaxDescriptionSize()));
		model.setBand(genStation.getBand());
		model.setCallLetter(genStation.getCallLetter());
		model.setFrequency(genStation.getFrequency());
		// The image command is keyed by the same id as the model and the fixed type "live", so the
		// image request can be matched to this station.
		model.setImageCommand((CommandModel)getImageCommand(model.getId(), "live"));		
		
		return (T)model;
		
			
	}
	
	/**
	 * Builds a live station from a recommendation, which has no city, state, band, call letters or
	 * frequency, so those fields stay unset. When there is no sub label the description becomes an
	 * empty string rather than null.
	 */
	private <T> T getLiveStation(RecommendationItem item)
	{
		LiveStationModel model = new LiveStationModel();
		model.setId(String.valueOf(item.getContentId()));
		model.setName(truncate(item.getLabel(), mProfile.getMaxLiveStationNameSize()));
		model.setType("live");
		model.setDescription(truncate(item.getSubLabel().isPresent() ? item.getSubLabel().get() : "",mProfile.getMaxDescriptionSize()));
		model.setImageCommand((CommandModel)getImageCommand(model.getId(), "live"));		
		return (T)model;		
	}
	
	@Override
	public <T>T getImageCommand(String id, String type, String subType)
	{
		CommandModel model = new CommandModel();
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("id", id);
		paramsMap.put("type", type);
		paramsMap.put("subType", subType);
		
		model.setCommand("getImage");
		model.setParams(paramsMap);
		
		return (T)model;
	}
	
	@Override
	public <T>T getImageCommand(String id, String type)
	{
		CommandModel model = new CommandModel();
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("id", id);
		paramsMap.put("type", type);
		
		model.setCommand("getImage");
		model.setParams(paramsMap);
		
		return (T)model;
	}
	
	@Override
	public<T> T getPlayCommand(String id, String type)
	{
		CommandModel model = new CommandModel();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("stationId", id);
		paramsMap.put("stationType", type);
		model.setCommand("play");
		model.setParams(paramsMap);
		return (T)model;
	}
	
	@Override
	public <T>T getRemoveFavoriteCommand(String id, String type)
	{
		CommandModel model = new CommandModel();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("stationId", id);
		model.setCommand("removeFavorite");
		model.setParams(paramsMap);
		return (T)model;
	}
	
	@Override
	public <T>T getCreateTalkStationCommand(String id, boolean play)
	{
		CommandModel model = new CommandModel();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("talkShowId", id);
		paramsMap.put("playStation", play);
		model.setCommand("createTalkStation");
		model.setParams(paramsMap);
		return (T)model;
	}
	
	@Override
	public <T>T getCreateCustomStationCommand(String id, String seedType, boolean play)
	{
		CommandModel model = new CommandModel();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		
		
		if(seedType.equals("artist"))
		{	paramsMap.put("artistId", id);
		}
		else if(seedType.equals("song"))
		{	paramsMap.put("songId", id);
		}
		else if(seedType.equals("featuredStation"))
		{	paramsMap.put("featuredStationId", id);
		}
		

		paramsMap.put("playStation", play);
		model.setCommand("createCustomStation");
		model.setParams(paramsMap);
		return (T)model;
	}

	@Override
	public <T>T getSetPresetCommand(int id)
	{
		CommandModel model = new CommandModel();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("presetPosition", id);
		model.setCommand("setPreset");
		model.setParams(paramsMap);
		return (T)model;
	}
	
	@Override
	public <T>T getCustomStation(CustomStation genStation)
	{
		CustomStationModel model = new CustomStationModel();
		if (genStation != null)
		{
		
			model.setId(genStation.getId());
			model.setName(truncate(genStation.getName(), 
					mProfile.getMaxCustomStationNameSize()));
			model.setType("custom");
			CommandModel imageCommand = null;
			 
			 String seedType = null;
			 String id = null;
			 String customStationType = genStation.getStationType().toString().toLowerCase();	
			 
			 seedType = genStation.getStationType().toString().toLowerCase();

			// Any type other than Artist or Track, including types added later, falls through to
			// the featured-station id.
			if(genStation.getStationType() == CustomStation.KnownType.Artist)
			{
				id = String.valueOf(genStation.getArtistSeedId());
				
				imageCommand = (CommandModel)getImageCommand(String.valueOf(genStation.getArtistSeedId()), customStationType);

			}
			else if(genStation.getStationType() == CustomStation.KnownType.Track)
			{	id = String.valueOf(genStation.getSongSeedId());

				imageCommand = (CommandModel)getImageCommand(String.valueOf(genStation.getSongSeedId()), customStationType);

			}
			else
			{	id = String.valueOf(genStation.getFeaturedStationId());
			
				imageCommand = (CommandModel)getImageCommand(String.valueOf(genStation.getFeaturedStationId()), customStationType);

			}
			
			model.setSeedType(seedType);
			model.setSeedValue(id);
			model.setVarietyLevel(VarietyReader.varietyToInt(genStation.getVariety()));
			model.setImageCommand(imageCommand);
		}
		else
		{
			model = null;
		}
		
			
		return (T)model;
	}
	
	/**
	 * Builds a custom station from a recommendation. The image command takes the item's image
	 * path, or null when there is none, in place of a content id. The type is the lower-cased
	 * subtype, while the seed type keeps the subtype's toString value as it is. The seed value and
	 * variety level stay unset.
	 */
	public <T> T getCustomStation(RecommendationItem item)
	{
		CustomStationModel model = new CustomStationModel();
		if(item != null)
		{
			model.setId(String.valueOf(item.getContentId()));
			model.setName(truncate(item.getLabel(), 
					mProfile.getMaxCustomStationNameSize()));
			model.setType("custom");
			CommandModel imageCommand = null;
			
			
			imageCommand = (CommandModel)getImageCommand(item.getImagePath().orElse(null), item.getSubtype().toString().toLowerCase());
			model.setSeedType(item.getSubtype().toString());
			model.setImageCommand(imageCommand);
		}
		else
		{
			model = null;
		}
		
			
		return (T)model;

	}
	
	
	@Override
	public <T> T getSong(Song song)
	{
		SongModel songModel = new SongModel();
		songModel.setAlbumId(song.getAlbumId());
		songModel.setAlbumName(truncate(song.getAlbumName(),
				mProfile.getMaxTrackNameSize()));
		songModel.setArtistId(song.getArtistId());
		songModel.setArtistName(truncate(song.getArtistName(),
				mProfile.getMaxArtistNameSize()));
		songModel.setHasExplicitLyrics(song.getExplicitLyrics());
		songModel.initExplicitLyrics(mProfile.isReduced(), song.getExplicitLyrics());
		songModel.setId(song.getId());
		songModel.setTitle(truncate(song.getTitle(), mProfile.getMaxTrackTitleSize()));
		songModel.setTrackLength(song.getTrackLength());
		songModel.setTrackNumber(0);
		
		songModel.setImageCommand((CommandModel)getImageCommand(String.valueOf(songModel.getId()), "track"));

		return (T)songModel;
	}
	
	@Override
	public <T> T getEpisode(Episode episode)
	{
		EpisodeModel episodeModel = new EpisodeModel();
		episodeModel.setEpisodeId(episode.getEpisodeId());
		episodeModel.setDescription(truncate(episode.getDescription(), mProfile.getMaxDescriptionSize()));
		episodeModel.setShowId(episode.getShowId());
		episodeModel.setShowName(truncate(episode.getShowName(), mProfile.getMaxTalkShowNameSize()));
		episodeModel.setTitle(truncate(episode.getTitle(), mProfile.getMaxTrackTitleSize()));
		episodeModel.setSubTitle(episode.getShowName());
		episodeModel.setEpisodeLength(episode.getDuration().sec());
		return (T)episodeModel;
	}
	
	@Override
	public <T>T getMetaData(MetaData metaData)
	{
		MetaDataEvent metaDataModel = new MetaDataEvent();
		
		if(metaData != null)
		{
			metaDataModel.setSongId(metaData.getSongId());
			metaDataModel.setArtistId(metaData.getArtistId());
			metaDataModel.setArtistName(truncate(metaData.getArtistName(), mProfile.getMaxArtistNameSize()));
			metaDataModel.setSongTitle(truncate(metaData.getSongTitle(), mProfile.getMaxTrackTitleSize()));
			metaDataModel.initPlayingSong(mProfile.isReduced(), metaData.isPlayingSong());
		}
		
		return (T)metaDataModel;
	}
	
	@Override
	public <T> T getFeaturedRadio(FeaturedStation station)
	{
		
		FeaturedRadioModel model = new FeaturedRadioModel();
		model.setId(String.valueOf(station.getId()));
		model.setName(truncate(station.getName(), mProfile.getMaxFeaturedStationNameSize()));
		model.setType(station.getStationType().toLowerCase());
		model.setDescription(truncate(station.getDescription(), mProfile.getMaxDescriptionSize()));
		model.setImageCommand((CommandModel)getImageCommand(String.valueOf(station.getId()), station.getStationType().toLowerCase()));

		return (T)model;
	}
	
	@Override
	public <T> T getFeaturedGenre(Genre genre)
	{
		FeaturedGenreModel model = new FeaturedGenreModel();
		model.setId(genre.id());
		model.setName(truncate(genre.name(), mProfile.getMaxGenreNameSize()));
		model.setSort(genre.sort());
		model.setArtistCategoryId(genre.artistCategoryId());
		model.setTrackCategoryId(genre.trackCategoryId());
		model.setTrackBundleCategoryId(genre.trackBundleCategoryId());
		
		return (T)model;
	}
	
	@Override
	public <T> T getArtistRadioStation(GenreV2 genre)
	{

		ArtistRadioStationModel model = new ArtistRadioStationModel();
		model.setId(genre.getId());
		model.setName(genre.getGenreName());
		model.setCount(genre.getCount());
		
		return (T)model;
	}
	
	@Override
	public <T> T getTalkCategory(Card card)
	{
		TalkCategoryModel model = new TalkCategoryModel();
	
		if(card.getId().isPresent() && card.getTitle().isPresent())
		{

			// rip card link to fetch entity
			Optional<Long> linkId = Optional.of(card).flatMap(Card::getLink)
					.flatMap(Link::getUrls).flatMap(LinkUrls::getDeviceLink)
					.map(deviceLink -> Uri.parse(deviceLink).getLastPathSegment())
					.map(Long::parseLong); // String -> Id

			if (linkId.isPresent())
			{
				model.setId(linkId.get());
			}
		
			
			model.setName(card.getTitle().get());
			
	    }
		return (T)model;
	}
	
	@Override
	public <T> T getFeaturedArtist(Artist artist)
	{
		FeaturedArtistModel model = new FeaturedArtistModel();
		model.setId(String.valueOf(artist.getId()));
		model.setName(truncate(artist.getName(), mProfile.getMaxArtistNameSize()));
		
		model.setImageCommand((CommandModel)getImageCommand(String.valueOf(artist.getId()), "artist"));

		return (T)model;
	}
	
	@Override
	public <T> T getFeaturedArtist(RecommendationItem item)
	{
		FeaturedArtistModel model = new FeaturedArtistModel();
		model.setId(String.valueOf(item.getContentId()));
		model.setName(truncate(item.getLabel(), mProfile.getMaxArtistNameSize()));

		model.setImageCommand((CommandModel)getImageCommand(String.valueOf(item.getContentId()), "artist"));

		return (T)model;
	}
	
	@Override
	public <T> T getCustomTalkStation(PlaybackSourcePlayable playable)
	{

		CustomTalkStationModel model = new CustomTalkStationModel();
		model.setId(playable.getId());
		model.setName(truncate(playable.getName(), mProfile.getMaxTalkStationNameSize()));
		// These constant values also decide the suffix added later. appendRadioStation treats a
		// non-empty seed theme as a radio station.
		model.setPlayCount(10);
		model.setSeedShow("123123");
		model.setSeedTheme("123123123");
		model.setType("talk");
		model.setImageCommand((CommandModel)getImageCommand(playable.getId(), "show"));

		return (T)model;
	}
	
	@Override
	public <T> T getFavoriteStations(List<Station> favStations)
	{
		
		List<StationModel> stationModels = new ArrayList<StationModel>(); 
		
		if(favStations == null)
		{return (T)stationModels;}
			
		
		List<Station> newFavList = new ArrayList<Station>(favStations);
		
		for(Station station: newFavList)
		{
			if( station instanceof LiveStation)
			{	stationModels.add(((LiveStationModel) getLiveStation((LiveStation) station)));
			}
			else if( station instanceof CustomStation)
			{	stationModels.add(((CustomStationModel)getCustomStation((CustomStation) station)));
			}
		}
		

		return (T)stationModels;
	}
	
	@Override
	public <T> T getStationList(List<Station> stations)
	{

		List<StationModel> stationModels = new ArrayList<StationModel>(); 

		for(Station station: stations)
		{
			if( station instanceof LiveStation)
			{	stationModels.add(((LiveStationModel) getLiveStation((LiveStation) station)));
			}
			else if( station instanceof CustomStation)
			{	stationModels.add(((CustomStationModel)getCustomStation((CustomStation) station)));
			}
		}
		
		return (T)stationModels;
	}
	
	@Override
	public <T> T getRecommendationList(List<RecommendationItem> items)
	{
		List<StationModel> stationModels = new ArrayList<StationModel>();
		
		for(RecommendationItem item : items)
		{
			if(item.getSubtype() == RecommendationConstants.ContentSubType.LIVE)
			{
				stationModels.add((LiveStationModel) getLiveStation(item));
			}
			else
			{
				stationModels.add((CustomStationModel)getCustomStation(item));
			}
		}
		return (T)stationModels;
	}
	
	@Override
	public <T>T getTalkShow(Card card)
	{
		TalkShowModel model = new TalkShowModel();
		
		Optional<Long> linkId = Optional.of(card).flatMap(Card::getLink)
				.flatMap(Link::getUrls)
				.flatMap(LinkUrls::getDeviceLink)
				.map(deviceLink -> Uri.parse(deviceLink).getLastPathSegment())
				.map(Long::parseLong); // String -> Id
	
		if(card.getId().isPresent() && card.getTitle().isPresent() && linkId.isPresent())
		{
			model.setId(linkId.get());
			model.setName(truncate(card.getTitle().get(), mProfile.getMaxTalkShowNameSize()));
		}

		
		model.setImageCommand((CommandModel)getImageCommand(String.valueOf(model.getId()), "show"));
		
		return (T)model;
	}
	
	@Override
	public <T>T getTalkShow(PodcastItem podcastItem)
	{
		TalkShowModel model = new TalkShowModel();
		
		model.setId(podcastItem.getId());
		model.setName(truncate(podcastItem.getTitle(), mProfile.getMaxTalkShowNameSize()));
		
		model.setImageCommand((CommandModel)getImageCommand(String.valueOf(model.getId()), "show"));
		
		return (T)model;
	}
	
	@Override
	public void appendRadioStationList(List<StationModel> stationModelList, String retainedRadioStr, String favRadioStr)
	{
		String radioAddSuffix;
		String favRadioAddSuffix;
		
		if(retainedRadioStr == null)
		{	radioAddSuffix = FormatterUtil.RADIO_STR;
		}
		else
		{	radioAddSuffix = retainedRadioStr;
		}
		
		if(favRadioStr == null)
		{	favRadioAddSuffix = FormatterUtil.FAV_RADIO_STR;
		}
		else
		{	favRadioAddSuffix = favRadioStr;
		}
		
		for(StationModel model : stationModelList)
		{
			
			// Models of type "custom" or "c" are cast to CustomStationModel, so such a type on
			// another class throws ClassCastException. A null seed type throws when equals is
			// called on it.
			if(model.getType().equals("custom") || model.getType().equals("c"))
			{
				if(((CustomStationModel)model).getSeedType().equals("favorites"))
				{
					// With default suffixes, a favorites station "Mix" becomes "Mix Favorites
					// Radio", and an artist station "Rock" becomes "Rock Radio".
					model.setName(model.getName() + " " + favRadioAddSuffix);
					
				}
				else
				{
					model.setName(model.getName() + " " + radioAddSuffix);
				}
			}
			// The talk branch is a separate if, not an else. It casts to CustomTalkStationModel
			// and tests the seed theme, where the literal string "null" counts as missing just as
			// null and an empty string do.
			if(model.getType().equals("talk") || model.getType().equals("t"))
			{	String id = null;
				id = ((CustomTalkStationModel)model).getSeedTheme();
				
				//if there are no seeds than it is a show and not a radio station
				if(id != null && !(id.equals("")) && !(id.equals("null")))
				{
					model.setName(model.getName() + " " + radioAddSuffix);
				}
				
			}
		}
	}
	
	@Override
	public void appendRadioStation(StationModel model, String retainedRadioStr, String favRadioStr)
	{
		String radioAddSuffix;
		String favRadioAddSuffix;
		if(retainedRadioStr == null)
		{	radioAddSuffix = FormatterUtil.RADIO_STR;}
		else
		{	radioAddSuffix = retainedRadioStr;}
		
		if(favRadioStr == null)
		{	favRadioAddSuffix = FormatterUtil.FAV_RADIO_STR;}
		else
		{	favRadioAddSuffix = favRadioStr;}
		
		if(model.getType().equals("custom") || model.getType().equals("c"))
		{
			if(((CustomStationModel)model).getSeedType().equals("favorites"))
			{
				model.setName(model.getName() + " " + favRadioAddSuffix);
				
			}
			else
			{
				model.setName(model.getName() + " " + radioAddSuffix);
			}

		}
		if(model.getType().equals("talk") || model.getType().equals("t"))
		{	String id = null;
			id = ((CustomTalkStationModel)model).getSeedTheme();
			
			//if there are no seeds than it is a show and not a radio station
			if(id != null && !(id.equals("")) && !(id.equals("null")))
			{
				model.setName(model.getName() + " " + radioAddSuffix);
			}
			
		}
	}
	
	@Override
	public void appendCityLiveStation(LiveStationModel model)
	{
		// Appends the city after a vertical bar, for example "WXYZ" and "Boston" give "WXYZ |
		// Boston". A null city appears as the text "null" through string concatenation.
		model.setName(model.getName() + " | " + model.getCity());
	}

	@Override
	public <T> T getLiveStation(StationEvent stationEvent) {
		return null;
	}

	@Override
	public <T> T getCustomStation(StationEvent event) {
		return null;
	}
}
