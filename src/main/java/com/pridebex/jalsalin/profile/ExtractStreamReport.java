/*
 * Rebuilds a StreamReport from one row of a Cursor. The constructor takes one string per report
 * field and wraps each in an ExtractValue. extract() then asks each extractor to read its value
 * from the cursor in the type the builder needs: long, int, String, boolean or date. The
 * extractors are final and set once, so one instance can be reused for every row a query returns.
 */
package com.pridebex.jalsalin.profile;

import android.database.Cursor;

import com.pridebex.jalsalin.utils.dbtools.ExtractValue;

public class ExtractStreamReport {
	
	/**
	 * Arguments map one-to-one onto the fields and builder setters in the same order, so two
	 * swapped strings of the same type would compile and silently fill the wrong fields.
	 */
	public ExtractStreamReport(
		String contentId, 
		String playedFrom, 
		String playerKey,
		String parentId, 
		String artistId, 
		String artistSeedId, 
		String songSeedId, 
		String featureStationId, 
		String showId, 
		String seedThemeId, 
		String seedShowId, 
		String reasonForDone,
		String elapsedTime,
		String reportType,
		String mixinType,
		String hostName,
		String offline,
		String shuffle,
		String rePlay,
		String reportPayload,
		String stationType,
		String transition,
		String disconnected,
		String playedDate
	) {
		_contentId = new ExtractValue(contentId);
		_playedFrom = new ExtractValue(playedFrom);
		_playerKey = new ExtractValue(playerKey);
		_parentId = new ExtractValue(parentId);
		_artistId = new ExtractValue(artistId);
		_artistSeedId = new ExtractValue(artistSeedId);
		_songSeedId = new ExtractValue(songSeedId);
		_featureStationId = new ExtractValue(featureStationId);
		_showId = new ExtractValue(showId);
		_seedThemeId = new ExtractValue(seedThemeId);
		_seedShowId = new ExtractValue(seedShowId);
		_reasonForDone = new ExtractValue(reasonForDone);
		_elapsedTime = new ExtractValue(elapsedTime);
		_reportType = new ExtractValue(reportType);
		_mixinType = new ExtractValue(mixinType);
		_hostName = new ExtractValue(hostName);
		_offline = new ExtractValue(offline);
		_shuffle = new ExtractValue(shuffle);
		_rePlay = new ExtractValue(rePlay);
		_reportPayload = new ExtractValue(reportPayload);
		_stationType = new ExtractValue(stationType);
		_transition = new ExtractValue(transition);
		_disconnected = new ExtractValue(disconnected);
		_playedDate = new ExtractValue(playedDate);
	}

    /**
     * Starts from a copy of StreamReport.ZERO, so any field left unset would keep ZERO's value;
     * here all 24 setters run before build(). The cursor is never moved, so the caller must place
     * it on the wanted row first. The read type fixes each field's meaning: contentId and artistId
     * are read as long, but parentId and showId as String, and offline, shuffle, rePlay and
     * disconnected as booleans. Changing a column's stored type means changing the matching asX
     * call.
     */
    public StreamReport extract(Cursor cursor) {
		return (new StreamReport.Builder(StreamReport.ZERO))
			.setContentId(_contentId.asLong(cursor))
			.setPlayedFrom(_playedFrom.asInt(cursor))
			.setPlayerKey(_playerKey.asString(cursor))
			.setParentId(_parentId.asString(cursor))
			.setArtistId(_artistId.asLong(cursor))
			.setArtistSeedId(_artistSeedId.asLong(cursor))
			.setSongSeedId(_songSeedId.asLong(cursor))
			.setFeatureStationId(_featureStationId.asLong(cursor))
			.setShowId(_showId.asString(cursor))
			.setSeedThemeId(_seedThemeId.asString(cursor))
			.setSeedShowId(_seedShowId.asString(cursor))
			.setReasonForDone(_reasonForDone.asString(cursor))
			.setElapsedTime(_elapsedTime.asLong(cursor))
			.setReportType(_reportType.asInt(cursor))
			.setMixinType(_mixinType.asString(cursor))
			.setHostName(_hostName.asString(cursor))
			.setOffline(_offline.asBoolean(cursor))
			.setShuffle(_shuffle.asBoolean(cursor))
			.setReplay(_rePlay.asBoolean(cursor))
			.setReportPayload(_reportPayload.asString(cursor))
			.setStationType(_stationType.asString(cursor))
			.setTransition(_transition.asString(cursor))
			.setDisconnected(_disconnected.asBoolean(cursor))
			.setPlayedDate(_playedDate.asDate(cursor))
			.build();
	}

	/**
	 * One extractor per report field, built once in the constructor and reused by every call to
	 * extract().
	 */
	private final ExtractValue _contentId;
	private final ExtractValue _playedFrom;
	private final ExtractValue _playerKey;
	private final ExtractValue _parentId;
	private final ExtractValue _artistId;
	private final ExtractValue _artistSeedId;
	private final ExtractValue _songSeedId;
	private final ExtractValue _featureStationId;
	private final ExtractValue _showId;
	private final ExtractValue _seedThemeId;
	private final ExtractValue _seedShowId;
	private final ExtractValue _reasonForDone;
	private final ExtractValue _elapsedTime;
	private final ExtractValue _reportType;
	private final ExtractValue _mixinType;
	private final ExtractValue _hostName;
	private final ExtractValue _offline;
	private final ExtractValue _shuffle;
	private final ExtractValue _rePlay;
	private final ExtractValue _reportPayload;
	private final ExtractValue _stationType;
	private final ExtractValue _transition;
	private final ExtractValue _disconnected;
	private final ExtractValue _playedDate;
	
}
