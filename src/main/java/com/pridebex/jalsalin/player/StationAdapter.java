/*
 * Wraps a station of one of three kinds (live, custom or talk) behind a single type. Callers can
 * then read its id, name, type code, logo and favorite form without checking which kind it is.
 * Each public constructor sets exactly one of the three fields or throws IllegalArgumentException.
 * Every accessor branches on whichever field is non-null, testing live first, then custom, then
 * talk. Equality compares the wrapped station objects, while the hash comes from the wrapped
 * station's id.
 */
package com.pridebex.jalsalin.player;

import android.text.TextUtils;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.pridebex.jalsalin.utils.newimages.scaler.resources.BaseResource;
import com.pridebex.jalsalin.utils.newimages.sources.download.IHeartApplicationUrlResolver;

import java.io.Serializable;

public class StationAdapter implements Serializable {

    private static final long serialVersionUID = 1L;

    private LiveStation _ihrStation;
    private CustomStation _radio;
    private TalkStation _talk;

    /**
     * Starts with all three fields null; every public constructor chains here and then fills in
     * exactly one.
     */
    private StationAdapter() {
        _ihrStation = null;
        _radio = null;
        _talk = null;
    }

    public StationAdapter(CustomStation s) {
        this();
        if (s == null)
            throw new IllegalArgumentException("Argument shouldn't be null");
        _radio = s;
    }

    /**
     * A null entity matches none of the instanceof checks, so it ends in the same exception as an
     * unrecognised kind.
     */
    public StationAdapter(Entity entity) {
        this();
        if (entity instanceof LiveStation) {
            _ihrStation = (LiveStation) entity;
        } else if (entity instanceof CustomStation) {
            _radio = (CustomStation) entity;
        } else if (entity instanceof TalkStation) {
            _talk = (TalkStation) entity;
        } else {
            throw new IllegalArgumentException("Can't recognize station from entity");
        }
    }

    public StationAdapter(LiveStation s) {
        this();
        if (s == null)
            throw new IllegalArgumentException("Argument shouldn't be null");
        _ihrStation = s;
    }

    /**
     * Serves callers that hold a Station of unknown kind and routes it to the matching field; the
     * type-specific constructors go straight to their field.
     */
    public StationAdapter(Station s) {
        this();
        if (s == null)
            throw new IllegalArgumentException("Argument shouldn't be null");
        if (s instanceof LiveStation) {
            _ihrStation = (LiveStation) s;
        } else if (s instanceof CustomStation) {
            _radio = (CustomStation) s;
        } else if (s instanceof TalkStation) {
            _talk = (TalkStation) s;
        } else {
            throw new IllegalArgumentException("Can't recognize station");
        }
    }

    public StationAdapter(TalkStation s) {
        this();
        if (s == null)
            throw new IllegalArgumentException("Argument shouldn't be null");
        _talk = s;
    }

    /**
     * Relies on the one-field rule: the final branch assumes the talk station is set. The type
     * code passed here matches what stationType returns for the same adapter.
     */
    public FavoritesAccess.Favorite toFavorite() {
        FavoritesAccess.Favorite f = null;
        if (_ihrStation != null) {
            f = new FavoritesAccess.Favorite(_ihrStation.getId(), "LR");
        } else if (_radio != null) {
            f = new FavoritesAccess.Favorite(_radio.getId(), "CR");
        } else {
            f = new FavoritesAccess.Favorite(_talk.getId(), "CT");
        }
        return f;
    }

    public Station toStation() {
        Station station = null;
        if (_ihrStation != null) {
            station = _ihrStation;
        } else if (_radio != null) {
            station = _radio;
        } else if (_talk != null) {
            station = _talk;
        }
        return station;
    }

    public LiveStation liveStation() {
        return _ihrStation;
    }

    public CustomStation customStation() {
        return _radio;
    }

    public TalkStation talkStation() {
        return _talk;
    }

    /**
     * Returns null only when no field is set, which the public constructors rule out.
     */
    public String stationType() {
        String stationType = null;
        if (_ihrStation != null) {
            stationType = "LR";
        } else if (_radio != null) {
            stationType = "CR";
        } else if (_talk != null) {
            stationType = "CT";
        }
        return stationType;
    }

    /**
     * Defaults to an empty string, whereas stationId and stationType default to null.
     */
    public String stationName() {
        String stationName = "";
        if (_ihrStation != null) {
            stationName = _ihrStation.getName();
        } else if (_radio != null) {
            stationName = _radio.getName();
        } else if (_talk != null) {
            stationName = _talk.getName();
        }
        return stationName;
    }

    public String stationId() {
        String stationId = null;
        if (_ihrStation != null) {
            stationId = _ihrStation.getId();
        } else if (_radio != null) {
            stationId = _radio.getId();
        } else if (_talk != null) {
            stationId = _talk.getId();
        }
        return stationId;
    }

    /**
     * Returns null when the name is null or empty. A live station gets its city after a bar, so
     * name "Rock 101" with city "Austin" gives "Rock 101 | Austin", and an empty city leaves the
     * name unchanged. A custom station gets " Radio" appended, and a talk station gets no suffix.
     */
    public String getStationNameWSuffix() {
        final String stationNameNoSuffix = stationName();
        if (TextUtils.isEmpty(stationNameNoSuffix)) {
            return null;
        }
        final StringBuilder buffer = new StringBuilder(stationNameNoSuffix);

        if (_ihrStation != null) {
            final String cityName = _ihrStation.getCity();
            if (!TextUtils.isEmpty(cityName)) {
                buffer.append(" | ").append(cityName);
            }
        } else if (_radio != null && buffer.length() > 0) {
            buffer.append(" Radio");
        }

        return buffer.toString();
    }

    public BaseResource logoDescription() {
        BaseResource result = null;
        if (_ihrStation != null) {
            result = IHeartApplicationUrlResolver.logoFor(_ihrStation);
        } else if (_radio != null) {
            result = IHeartApplicationUrlResolver.logoFor(_radio);
        } else if (_talk != null) {
            result = IHeartApplicationUrlResolver.logoFor(_talk);
        }
        return result;
    }

    /**
     * Two adapters are equal only when all three slots match pairwise, so a live station and a
     * custom station are never equal, even when their ids match.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (obj != null) {
            if (obj == this) {
                isEquals = true;
            } else if (obj instanceof StationAdapter) {
                StationAdapter other = (StationAdapter) obj;
                isEquals = equalsWithNulls(_ihrStation, other._ihrStation)
                        && equalsWithNulls(_radio, other._radio) && equalsWithNulls(_talk, other._talk);
            }
        }
        return isEquals;
    }

    /**
     * Only the id of the station that is set feeds the hash; the value 0 is kept only if no field
     * is set.
     */
    @Override
    public int hashCode() {
        int hc = 0;
        if (_ihrStation != null) {
            hc = _ihrStation.getId().hashCode();
        } else if (_radio != null) {
            hc = _radio.getId().hashCode();
        } else if (_talk != null) {
            hc = _talk.getId().hashCode();
        }
        return hc;
    }

    /**
     * Treats two nulls as equal and a single null as unequal before delegating to equals, so empty
     * slots can be compared without a NullPointerException.
     */
    private static final boolean equalsWithNulls(Object o1, Object o2) {
        boolean result = true;

        if (o1 == o2)
            result = true;
        else if (o1 == null || o2 == null)
            result = false;
        else
            result = o1.equals(o2);

        return result;
    }
}
