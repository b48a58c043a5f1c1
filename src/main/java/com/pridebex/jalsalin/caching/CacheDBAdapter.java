/*
 * Keeps two SQLite databases behind one adapter. One is opened through DbHelper and holds users
 * and events. The other comes from LiveRadioDbOpener and holds stations, genres, cities, states,
 * station links and version numbers. Writes and the synchronous reads (states, versions, counts,
 * station existence) run on the caller's thread, using prepared Request statements or literal SQL
 * batches passed to the base class. Every listOf method instead hands a cursor factory and a row
 * extractor to the shared AsyncDBDataExtractor, which passes the mapped rows to an
 * AsyncDBDataHandler. Station sync chooses insert, update or delete for each station inside one
 * transaction and empties the caller's list as it goes; close nulls both handles that the
 * constructor creates.
 */
package com.pridebex.jalsalin.caching;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.Event;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationGenre;
import com.pridebex.jalsalin.api.obleno.LiveObleno;
import com.pridebex.jalsalin.api.obleno.ZonesInfo;
import com.pridebex.jalsalin.utils.dbtools.AsyncDBDataExtractor;
import com.pridebex.jalsalin.utils.dbtools.AsyncDBDataHandler;
import com.pridebex.jalsalin.utils.dbtools.ExtractArray;
import com.pridebex.jalsalin.utils.dbtools.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends CacheDbBase for processRequestArray, checkDbIntegrity, resetDatabase and initDatabase,
 * which the literal SQL batches and the user/event database rely on.
 */
public class CacheDBAdapter extends CacheDbBase {
    /**
     * Concatenated into DELETE_OLD_EVENT_PLAY when the class loads, so changing it changes the SQL
     * text itself rather than a bound parameter.
     */
    public static final int EVENT_PLAY_ROW_LIMIT = 100;

    public static final String DB_NAME_FROM_ASSET = "TMS.db.png";

    /**
     * Ends in " FROM station", so each query built from it appends its JOIN, WHERE or ORDER BY
     * clauses straight after. The column names must match the names given to ExtractLiveStation in
     * EXTRACT_AS_STATION_ARRAY, which reads columns by name.
     */
    private static final String ALL_COLUMNS_FROM_TABLE_STATION =
            "station.station_id , station.name , station.description , station.frequency , station.band , " +
            "station.call_letter , station.city , station.logo_url , station.stream_url , station.stream_hls_url , " +
            "station.format , station.state , station.provider_id , station.provider_name , station.origin_city , " +
            "station.origin_state , station.large_logo_url , station.station_site , station.timeline , station.twitter , " +
            "station.obleno_publisher_id , station.obleno_audio_exchange_zone , station.obleno_audio_fill_zone , " +
            "station.obleno_display_zone , station.obleno_audio_zone , station.obleno_optimized_audio_fill_zone FROM station";

    /**
     * Prefix only: insertGenre appends the id, the escaped name, the count and the closing
     * parenthesis for each row, producing one literal statement per genre instead of a bound one.
     */
    private static final String INSERT_GENRE = "INSERT INTO " +
                                               "genre" + "(" +
                                               "genre_id" + "," +
                                               "name" + "," +
                                               "count" + ") values (";

    /**
     * Same literal-prefix pattern as INSERT_GENRE; insertCity supplies the market id, the escaped
     * name and the state id.
     */
    private static final String INSERT_CITY = "INSERT INTO " +
                                              "city" + "(" +
                                              "market_id" + "," +
                                              "name" + "," +
                                              "state_id" + ") values (";

    /**
     * Read synchronously by queryAllState, which picks state_id, name and abbr out of the star
     * projection by column name.
     */
    private static final String QUERY_ALL_STATE =
            "SELECT *  from " +
            "state";

    public static final String SELECT_GENRES_SORT_BY_NAME = "select genre_id , name , count" +
                                                            " from genre" +
                                                            " ORDER BY genre.name";

    public static final String SELECT_GENRES_SORT_BY_STATION_COUNT = "select genre_id , name , count" +
                                                                     " from genre" +
                                                                     " ORDER BY genre.count DESC";

    /**
     * DISTINCT is needed because a genre reaches the market through every station that carries
     * both; without it the genre row would repeat once per such station.
     */
    public static final String SELECT_GENRE_BY_CITY = "select DISTINCT genre.genre_id , genre.name , genre.count" +
                                                      " FROM genre" +
                                                      " INNER JOIN station_genre ON genre.genre_id == station_genre.genre_id" +
                                                      " INNER JOIN station_city ON station_genre.station_id == station_city.station_id" +
                                                      " WHERE station_city.market_id = ?";

    /**
     * The aliases match the names EXTRACT_AS_CITY_ARRAY reads (market_id, name, state_id, abbr,
     * state_name). The state name is aliased because city and state both have a name column.
     */
    public static final String SELECT_CITIES = "select DISTINCT " +
                                               "city.market_id as market_id,city.name as name,city.state_id as state_id,state.abbr as abbr,state.name as state_name" +
                                               " FROM city INNER JOIN state ON city.state_id = state.state_id" +
                                               " ORDER BY state.state_id";

    public static final String SELECT_CITIES_BY_STATE = "select DISTINCT " +
                                                        "city.market_id as market_id,city.name as name,city.state_id as state_id,state.abbr as abbr,state.name as state_name" +
                                                        " FROM city INNER JOIN state ON city.state_id = state.state_id" +
                                                        " WHERE state.state_id = ?";

    /**
     * Returns bare market ids, which listOfCityByStationId reads as strings through
     * EXTRACT_AS_ARRAY.
     */
    public static final String SELECT_CITIES_BY_STATION_ID = "select DISTINCT " +
                                               "market_id" +
                                               " FROM station_city" +
                                               " WHERE station_id = ?";

    public static final String SELECT_GENRE_BY_STATION_ID = "select DISTINCT " +
                                               "genre.genre_id , genre.name , genre.count" +
                                               " FROM genre" +
                                               " INNER JOIN station_genre ON genre.genre_id == station_genre.genre_id" +
                                               " WHERE station_genre.station_id = ?";

    /**
     * Only AM, FM and HD stations count, so a city whose only stations in the genre have other
     * bands is left out. The join chain city, station_city, station_genre, genre, station ties
     * each city to the genre through the stations it carries.
     */
    public static final String SELECT_CITIES_BY_GENRE_LOCAL = "select DISTINCT " +
                                                              "city.market_id as market_id,city.name as name,city.state_id as state_id,state.abbr as abbr,state.name as state_name" +
                                                              " FROM city INNER JOIN state ON city.state_id = state.state_id" +
                                                              " INNER JOIN station_city ON station_city.market_id == city.market_id" +
                                                              " INNER JOIN station_genre ON station_genre.station_id == station_city.station_id" +
                                                              " INNER JOIN genre ON genre.genre_id == station_genre.genre_id" +
                                                              " INNER JOIN station ON station.station_id == station_genre.station_id" +
                                                              " WHERE genre.genre_id = ? AND station.band IN (\"AM\",\"FM\",\"HD\")" +
                                                              " ORDER BY state.state_id";

    /**
     * Ranked rows come first: a positive sort_order yields an integer key and any other row yields
     * its name, and SQLite orders integers before text. Example: sort orders 2, 1, 0 (Zeta) and 0
     * (Alpha) come out as 1, 2, Alpha, Zeta.
     */
    private static final String SELECT_STATION_BY_GENRE_WITH_RANK = "select DISTINCT " +
                                                                   ALL_COLUMNS_FROM_TABLE_STATION +
                                                                   " INNER JOIN station_genre ON station.station_id == station_genre.station_id" +
                                                                   " WHERE station_genre.genre_id = ?" +
                                                                   " ORDER BY CASE" +
                                                                   " WHEN station_genre.sort_order > 0" +
                                                                   " THEN station_genre.sort_order" +
                                                                   " ELSE station.name" +
                                                                   " END";

    /**
     * Plain name ordering, chosen when isSortedWithRank is false; the rank variants differ only in
     * their ORDER BY.
     */
    private static final String SELECT_STATION_BY_GENRE = "select DISTINCT " +
                                                          ALL_COLUMNS_FROM_TABLE_STATION +
                                                          " INNER JOIN station_genre ON station.station_id == station_genre.station_id" +
                                                          " WHERE station_genre.genre_id = ?" +
                                                          " ORDER BY station.name";

    /**
     * Same CASE ordering as the genre variant, but the rank comes from station_city.sort_order,
     * the station's position within the market.
     */
    private static final String SELECT_STATION_BY_CITY_WITH_RANK = "select DISTINCT " +
                                                                  ALL_COLUMNS_FROM_TABLE_STATION +
                                                                  " INNER JOIN station_city ON station.station_id = station_city.station_id" +
                                                                  " WHERE station_city.market_id = ?" +
                                                                  " ORDER BY CASE" +
                                                                  " WHEN station_city.sort_order > 0" +
                                                                  " THEN station_city.sort_order" +
                                                                  " ELSE station.name" +
                                                                  " END";

    private static final String SELECT_STATION_BY_CITY = "select DISTINCT " +
                                                        ALL_COLUMNS_FROM_TABLE_STATION +
                                                        " INNER JOIN station_city ON station.station_id = station_city.station_id" +
                                                        " WHERE station_city.market_id = ?" +
                                                        " ORDER BY station.name";

    /**
     * Joins both link tables, so a station must be in the market and also in the genre; the rank
     * comes from the genre link, not the city link.
     */
    private static final String SELECT_STATION_BY_CITY_AND_GENRE_WITH_RANK = "select DISTINCT " +
                                                                            ALL_COLUMNS_FROM_TABLE_STATION +
                                                                            " INNER JOIN station_city ON station.station_id == station_city.station_id" +
                                                                            " INNER JOIN station_genre ON station.station_id == station_genre.station_id" +
                                                                            " WHERE station_city.market_id = ?" +
                                                                            " AND station_genre.genre_id = ?" +
                                                                            " ORDER BY CASE" +
                                                                            " WHEN station_genre.sort_order > 0" +
                                                                            " THEN station_genre.sort_order" +
                                                                            " ELSE station.name" +
                                                                            " END";

    private static final String SELECT_STATION_BY_CITY_AND_GENRE = "select DISTINCT " +
                                                                  ALL_COLUMNS_FROM_TABLE_STATION +
                                                                  " INNER JOIN station_city ON station.station_id == station_city.station_id" +
                                                                  " INNER JOIN station_genre ON station.station_id == station_genre.station_id" +
                                                                  " WHERE station_city.market_id = ?" +
                                                                  " AND station_genre.genre_id = ?" +
                                                                  " ORDER BY station.name";

    /**
     * Complement of the band filter in SELECT_CITIES_BY_GENRE_LOCAL: any band other than AM, FM or
     * HD, sorted by name.
     */
    private static final String SELECT_DIGITAL_STATIONS =
            "select " +
            ALL_COLUMNS_FROM_TABLE_STATION +
            " WHERE station.band NOT IN ('AM', 'FM', 'HD')" +
            " ORDER BY name";

    private static final String SELECT_STATIONS =
            "select " +
            ALL_COLUMNS_FROM_TABLE_STATION;

    /**
     * Ends at the bare column name; listOfLiveStationByIds appends " IN (", the quoted id list and
     * ")".
     */
    private static final String SELECT_STATIONS_BY_ID =
            "select " +
            ALL_COLUMNS_FROM_TABLE_STATION +
            " WHERE station.station_id";

    /**
     * The open parenthesis is closed by the caller after the quoted list, and the listed values
     * are matched against station_genre.genre_id.
     */
    private static final String SELECT_STATION_GENRE_BY_ID =
            "select " +
            "station_genre.station_id , station_genre.genre_id , station_genre.sort_order" +
            " FROM station_genre" +
            " WHERE station_genre.genre_id in (";

    /**
     * Three placeholders receive the same %keyword% pattern, one per column, so a substring hit in
     * the name, the description or the call letters is enough.
     */
    private static final String SELECT_STATION_BY_KEYWORD = "select " +
                                                            ALL_COLUMNS_FROM_TABLE_STATION +
                                                            " WHERE station.name LIKE ? OR station.description LIKE ? OR station.call_letter LIKE ?";


    /**
     * Full-table deletes with no bound arguments; DELETE_GENRE runs before a genre list is
     * reinserted, and DELETE_CITY runs from deleteCity.
     */
    private static final Request DELETE_GENRE = new Request("DELETE FROM " + "genre");
    private static final Request DELETE_CITY = new Request("DELETE FROM " + "city");

    /**
     * Has 26 placeholders in column order, and insertLiveStation binds indexes 1 to 26 in exactly
     * this order. Adding a column means changing this list, the number of ?, the binds in both
     * insert and update, ALL_COLUMNS_FROM_TABLE_STATION and the extractor names together.
     */
    private static final Request INSERT_STATION = new Request("INSERT INTO " +
                                                 "station" + "(" +
                                                 "station_id" + "," +
                                                 "name" + "," +
                                                 "description" + "," +
                                                 "frequency" + "," +
                                                 "band" + "," +
                                                 "call_letter" + "," +
                                                 "city" + "," +
                                                 "logo_url" + "," +
                                                 "stream_url" + "," +
                                                 "stream_hls_url" + "," +
                                                 "format" + "," +
                                                 "state" + "," +
                                                 "provider_id" + "," +
                                                 "provider_name" + "," +
                                                 "origin_city" + "," +
                                                 "origin_state" + "," +
                                                 "large_logo_url" + "," +
                                                 "station_site" + "," +
                                                 "timeline" + "," +
                                                 "twitter" + "," +
                                                 "obleno_publisher_id" + " , " +
                                                 "obleno_audio_exchange_zone" + " , " +
                                                 "obleno_audio_fill_zone" + " , " +
                                                 "obleno_display_zone" + " , " +
                                                 "obleno_audio_zone" + " , " +
                                                 "obleno_optimized_audio_fill_zone" + ") " +
                                                 "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

    /**
     * The station id is the 26th and last placeholder, after the 25 data columns;
     * updateLiveStation binds it at index 26.
     */
    private static final Request UPDATE_STATION = new Request("update " +
                                                 "station" + " set " +
                                                 "name" + " = ? , " +
                                                 "description" + " = ? , " +
                                                 "frequency" + " = ? , " +
                                                 "band" + " = ? , " +
                                                 "call_letter" + " = ? , " +
                                                 "city" + " = ? , " +
                                                 "logo_url" + " = ? , " +
                                                 "stream_url" + " = ? , " +
                                                 "stream_hls_url" + " = ? , " +
                                                 "format" + " = ? , " +
                                                 "state" + " = ? , " +
                                                 "provider_id" + " = ? , " +
                                                 "provider_name" + " = ? , " +
                                                 "origin_city" + " = ? , " +
                                                 "origin_state" + " = ? , " +
                                                 "large_logo_url" + " = ? , " +
                                                 "station_site" + " = ? , " +
                                                 "timeline" + " = ? , " +
                                                 "twitter" + " = ? , " +
                                                 "obleno_publisher_id" + " = ? , " +
                                                 "obleno_audio_exchange_zone" + " = ? , " +
                                                 "obleno_audio_fill_zone" + " = ? , " +
                                                 "obleno_display_zone" + " = ? , " +
                                                 "obleno_audio_zone" + " = ? , " +
                                                 "obleno_optimized_audio_fill_zone" + " = ?  " +
                                                 "where station_id == ?");

    /**
     * Removes only the station row; deleteLiveStation clears the station_city and station_genre
     * links with separate statements.
     */
    private static final Request DELETE_STATION = new Request("DELETE FROM " + "station" +
                                                 " WHERE station_id == ?");

    /**
     * COUNT(*) always returns exactly one row, so simpleQueryForLong has a value to return; zero
     * means the station is absent.
     */
    private static final Request CHECK_STATION_EXIST = new Request("SELECT COUNT(*) FROM " + "station" +
                                                      " WHERE station_id == ?");

    /**
     * Link rows carry sort_order, which the WITH_RANK queries read as the rank.
     */
    private static final Request INSERT_STATION_CITY = new Request("INSERT INTO " +
                                                      "station_city" + "(" +
                                                      "station_id" + "," +
                                                      "market_id" + "," +
                                                      "sort_order" + ") " +
                                                      "values (?,?,?)");

    private static final Request DELETE_STATION_CITY = new Request("DELETE FROM " + "station_city" +
                                                      " WHERE station_id == ?");

    private static final Request INSERT_STATION_GENRE = new Request("INSERT INTO " +
                                                       "station_genre" + "(" +
                                                       "station_id" + "," +
                                                       "genre_id" + "," +
                                                       "sort_order" + ") " +
                                                       "values (?,?,?)");

    private static final Request DELETE_STATION_GENRE = new Request("DELETE FROM " + "station_genre" +
                                                       " WHERE station_id == ?");

    private static final String TAG = CacheDBAdapter.class.getSimpleName();
    /**
     * simpleQueryForLong on this statement throws SQLiteDoneException when no login matches, and
     * setUser relies on that to fall back to CREATE_USER.
     */
    private static final Request FIND_USER = new Request(
            "select " + "id" + " from " + "user" + " where " + "user.login" + " == ?");

    private static final Request CREATE_USER = new Request("insert into " + "user" + "(" + "login" + ")" +
                    " values (?)"
    );

    /**
     * Column names shared by all event selects and by EXTRACT_AS_EVENT_ARRAY, which reads them by
     * name.
     */
    private static final String SELECT_EVENTS_PROJECTION =
            "event_id" + " , " +
            "type" + " , " +
            "value" + " , " +
            "date";

    /**
     * Newest first by event_id, not by date; the single ? is the row limit that listOfEvents
     * binds.
     */
    private static final String SELECT_EVENTS =
            "select " + SELECT_EVENTS_PROJECTION +
            " from event" +
            " order by event_id desc limit ?";

    /**
     * The two play-history selects differ only in the type values they include: 3 and 4 here, and
     * 6 as well in SELECT_EVENT_PLAY. Both order by date and take the limit as their only ?.
     */
    public static final String SELECT_EVENT_PLAY_LEGACY =
            "select " + SELECT_EVENTS_PROJECTION +
            " from event" +
            " where type == 3 OR type == 4" +
            " order by date desc limit ?";

    public static final String SELECT_EVENT_PLAY =
            "select " + SELECT_EVENTS_PROJECTION +
            " from event" +
            " where type == 3 OR type == 4 OR type == 6" +
            " order by date desc limit ?";

    /**
     * Maps each event row to an Event through ExtractEvent; create(int) only allocates the typed
     * result array.
     */
    private static final ExtractArray<Event> EXTRACT_AS_EVENT_ARRAY = new ExtractArray<Event>() {
        private final ExtractEvent _eventExtractor = new ExtractEvent(
                "event_id",
                "type",
                "value",
                "date");

        @Override
        protected Event[] create(int size) {
            return new Event[size];
        }

        @Override
        protected Event create(Cursor cursor) {
            return _eventExtractor.extract(cursor);
        }
    };

    /**
     * event_id is bound as text and date as epoch milliseconds, matching the binds in saveEvent.
     */
    private static final Request INSERT_EVENT = new Request("insert into " + "event" + "(" + "event_id" + "," + "type" + "," + "value" + "," + "date" + ") " +
                                                            "values (?, ?, ?,?)");
    /**
     * Keyed on both id and type, so the same id stored under different types stays separate;
     * saveEvent runs this first so it replaces an existing row.
     */
    private static final Request DELETE_EVENT = new Request(
            "delete from " + "event" + " where event_id == ?" + " and " + "type == ?");

    // Removes at most 5 play events beyond the newest EVENT_PLAY_ROW_LIMIT rows
    private static final String DELETE_OLD_EVENT_PLAY =
            "delete from " + "event" +
            " where " + "_id" + " in" + " ( " +
            "select " + "_id" +
            " from " + "event" +
            " where type == 3 OR type == 4" +
            " order by date" + " desc limit 5 offset " + EVENT_PLAY_ROW_LIMIT + ")";

    private static final String DELETE_ALL_EVENT = "delete from " + "event";

    /**
     * Read with simpleQueryForString, which throws SQLiteDoneException if no row has the given
     * version_name.
     */
    private static final Request GET_VERSION_NUMBER = new Request(
            "select " + "version_number" + " from " + "version" + " where " + "version_name" + " == ?");

    /**
     * Counts the same types, 3 and 4, that DELETE_OLD_EVENT_PLAY trims; type 6 rows are not
     * counted.
     */
    private static final Request COUNT_PLAY_EVENTS = new Request(
            "select count(*) from " + "event" + " where type == 3 OR type == 4");


    /**
     * Genre extractor shared by all genre list methods; its three column names match the
     * projection of every genre select.
     */
    private static final ExtractArray<IHRGenre> EXTRACT_AS_GENRE_ARRAY = new ExtractArray<IHRGenre>() {
        private final ExtractIHRGenre _genreExtractor = new ExtractIHRGenre(
                "genre_id",
                "name",
                "count");

        @Override
        protected IHRGenre[] create(int size) {
            return new IHRGenre[size];
        }

        @Override
        protected IHRGenre create(Cursor cursor) {
            return _genreExtractor.extract(cursor);
        }
    };

    /**
     * City extractor; its names depend on the aliases used in the city selects.
     */
    private static final ExtractArray<IHRCity> EXTRACT_AS_CITY_ARRAY = new ExtractArray<IHRCity>() {
        private final ExtractIHRCity _cityExtractor = new ExtractIHRCity(
                "market_id",
                "name",
                "state_id",
                "abbr",
                "state_name");

        @Override
        protected IHRCity[] create(int size) {
            return new IHRCity[size];
        }

        @Override
        protected IHRCity create(Cursor cursor) {
            return _cityExtractor.extract(cursor);
        }
    };

    /**
     * Station extractor used by every station select; each name must exist in
     * ALL_COLUMNS_FROM_TABLE_STATION.
     */
    private static final ExtractArray<LiveStation> EXTRACT_AS_STATION_ARRAY = new ExtractArray<LiveStation>() {
        private final ExtractLiveStation _liveStationExtractor = new ExtractLiveStation(
                "station_id",
                "name",
                "description",
                "frequency",
                "band",
                "call_letter",
                "city",
                "logo_url",
                "stream_url",
                "stream_hls_url",
                "format",
                "state",
                "provider_id",
                "provider_name",
                "origin_city",
                "origin_state",
                "large_logo_url",
                "station_site",
                "timeline",
                "twitter",
                "obleno_publisher_id",
                "obleno_audio_exchange_zone",
                "obleno_audio_fill_zone",
                "obleno_display_zone",
                "obleno_audio_zone",
                "obleno_optimized_audio_fill_zone");



        @Override
        protected LiveStation[] create(int size) {
            return new LiveStation[size];
        }

        @Override
        protected LiveStation create(Cursor cursor) {

            return _liveStationExtractor.extract(cursor);
        }
    };

    /**
     * Used only for the station_genre rows returned by listOfLiveStationGenreByIds.
     */
    private static final ExtractArray<LiveStationGenre> EXTRACT_AS_STATION_GENRE_ARRAY = new ExtractArray<LiveStationGenre>() {
        private final ExtractLiveStationGenre _liveStationGenreExtractor = new ExtractLiveStationGenre(
                "station_id",
                "genre_id",
                "sort_order");



        @Override
        protected LiveStationGenre[] create(int size) {
            return new LiveStationGenre[size];
        }

        @Override
        protected LiveStationGenre create(Cursor cursor) {

            return _liveStationGenreExtractor.extract(cursor);
        }
    };

    /**
     * One extractor instance shared by all list methods. Each call passes its own cursor factory,
     * so the query inside it runs only when the extractor calls cursor().
     */
    private final AsyncDBDataExtractor _asyncExtractor = new AsyncDBDataExtractor();
    /**
     * Row id of the current user; 0 after setUser(null) or resetTables.
     */
    private long _userId;
    /**
     * Open helper for the user and event database; null after close.
     */
    private DbHelper _base;
    /**
     * Live radio database with stations, genres, cities, states and versions, obtained from
     * LiveRadioDbOpener instead of a helper; null after close.
     */
    private SQLiteDatabase _liveRadioDb;

    /**
     * Create a new database adapter.
     *
     * @param dbName name of the database that shall be used
     */
    public CacheDBAdapter(Context context, String dbName) {
        // Works before _base exists because the null branch only sets _userId to zero.
        setUser(null);

        // The helper is only constructed here; SQLiteOpenHelper opens or creates the file on the
        // first get*Database call.
        try {
            _base = new DbHelper(context, dbName);
        } catch (SQLiteException e) {
            throw new RuntimeException("Failed to open/create database!");
        }
        // LiveRadioDbOpener decides whether and when the runnable runs; when it does, it sets the
        // stream-list version stored by ApplicationManager to an empty string.
        _liveRadioDb = LiveRadioDbOpener.open(context, new Runnable() {
            @Override
            public void run() {
                ApplicationManager.instance().setT3StreamListVersion("");
            }
        });

    }

    /**
     * Set the current user by name, creating the user row if it does not exist yet.
     *
     * @param user Name of the user, or null to clear the current user.
     */
    public void setUser(String user) {
        if (user == null) {
            _userId = 0;
        } else {
            SQLiteDatabase base = _base.getReadableDatabase();
            // simpleQueryForLong returns the first column of the first row; when nothing matches
            // it throws SQLiteDoneException, which the catch below handles.
            try {
                SQLiteStatement st = FIND_USER.prepare(base);
                st.bindString(1, user);
                _userId = st.simpleQueryForLong();
            } catch (SQLiteDoneException e) {
                // No user has this login yet, so one is inserted and the row id returned by
                // executeInsert becomes the current user.
                SQLiteStatement st = CREATE_USER.prepare(base);
                st.bindString(1, user);
                _userId = st.executeInsert();
            }
        }
    }

    /**
     * Runs raw SQL strings against the live radio database through the base-class batch runner;
     * the strings execute as given, with nothing bound.
     */
    public void executeIHRData(String[] requests) {
        SQLiteDatabase base = _liveRadioDb;
        super.processRequestArray(requests, base);
    }

    /**
     * Replace-all: every genre row is deleted first, then the given list is inserted.
     */
    public void syncGenreUpToDate(List<IHRGenre> genres) {
        deleteGenre();
        insertGenre(genres);
    }

    private void deleteGenre() {
        SQLiteDatabase base = _liveRadioDb;
        SQLiteStatement st = DELETE_GENRE.prepare(base);
        st.execute();
    }

    /**
     * Builds one literal INSERT per genre. sqlEscapeString quotes the name and doubles any quote
     * inside it. Example: id 7, name Rock 'n' Roll and count 12 give INSERT INTO
     * genre(genre_id,name,count) values (7, 'Rock ''n'' Roll', 12). An empty list yields an empty
     * batch.
     */
    public void insertGenre(List<IHRGenre> genres) {
        long start = System.currentTimeMillis();
        String[] insert_genre = new String[genres.size()];
        for (int i = 0; i < genres.size(); ++i) {
            StringBuffer sb = new StringBuffer(INSERT_GENRE);
            sb.append(genres.get(i).getId());
            sb.append(", ");
            sb.append(DatabaseUtils.sqlEscapeString(genres.get(i).getName()));
            sb.append(", ");
            sb.append(genres.get(i).getCount());
            sb.append(")");
            insert_genre[i] = sb.toString();
        }
        executeIHRData(insert_genre);
        Log.d(TAG, "genres inserted: " + genres.size() + " time: " + (System.currentTimeMillis() - start));
    }

    /**
     * Synchronous, unlike the list methods: reads every state row on the calling thread and closes
     * the cursor before returning.
     */
    public List<IHRState> queryAllState() {
        List<IHRState> allState = new ArrayList<IHRState>();
        SQLiteDatabase base = _liveRadioDb;
        Cursor cursor = base.rawQuery(QUERY_ALL_STATE, null);
        while (cursor.moveToNext()) {
            IHRState state = new IHRState();
            state.setId(cursor.getInt(cursor.getColumnIndex("state_id")));
            state.setName(cursor.getString(cursor.getColumnIndex("name")));
            state.setAbbreviation(cursor.getString(cursor.getColumnIndex("abbr")));
            allState.add(state);
        }
        cursor.close();
        return allState;
    }

    public void deleteCity() {
        SQLiteDatabase base = _liveRadioDb;
        SQLiteStatement st = DELETE_CITY.prepare(base);
        st.execute();
    }

    /**
     * Same literal pattern as insertGenre. The state id comes from each city's IHRState, so every
     * city must have a non-null state.
     */
    public void insertCity(List<IHRCity> cities) {
        long start = System.currentTimeMillis();
        String[] insert_city = new String[cities.size()];
        for (int i = 0; i < cities.size(); ++i) {
            StringBuffer sb = new StringBuffer(INSERT_CITY);
            sb.append(cities.get(i).getId());
            sb.append(", ");
            sb.append(DatabaseUtils.sqlEscapeString(cities.get(i).getName()));
            sb.append(", ");
            sb.append(cities.get(i).getState().getId());
            sb.append(")");
            insert_city[i] = sb.toString();
        }
        executeIHRData(insert_city);
        Log.d(TAG, "cities inserted: " + cities.size() + " time:" + (System.currentTimeMillis() - start));
    }

    /**
     * All station changes run in one transaction on the live radio database. If any statement
     * throws, endTransaction runs without setTransactionSuccessful and every change in the batch
     * is rolled back.
     */
    public void syncStationUpToDate(List<LiveStation> stations) {
        SQLiteDatabase base = _liveRadioDb;

        base.beginTransaction();
        try {
            Iterator<LiveStation> it = stations.iterator();
            while (it.hasNext()) {
                LiveStation station = it.next();
                // Add-or-update is checked before delete, so a station flagged for both is written
                // rather than deleted; existence is looked up by the numeric id.
                if (station.needsToAddOrUpdate() == true) {
                    if (isStationExist(station) == true) {
                        updateLiveStation(station,base);
                    } else {
                        insertLiveStation(station,base);
                    }
                } else if (station.needsToDelete() == true) {
                    deleteLiveStation(station, base);
                }
                // Every processed station is removed from the caller's list, including ones that
                // match neither flag, so the list must support Iterator.remove. Stations removed
                // before an exception stay removed from the list even though the transaction rolls
                // back.
                it.remove();
            }
            base.setTransactionSuccessful();
        } finally {
            base.endTransaction();
        }
    }

    /**
     * The station's ad publisher id, or "" when it has none.
     */
    private static String oblenoPublisherId(LiveStation station) {
        return station.obleno().map(LiveObleno::publisherId).orElse("");
    }

    /**
     * One of the station's ad zones, or "" when it has none.
     */
    private static String oblenoZone(LiveStation station, Function<ZonesInfo, String> zone) {
        // flatMap handles the nested optional zones info, so a missing ad config and missing zones
        // both end in the orElse default.
        return station.obleno().flatMap(LiveObleno::zonesInfo).map(zone).orElse("");
    }

    /**
     * Inserts the station row, then one station_city link per market id and one station_genre link
     * per genre id. It assumes no row with this id exists yet, which syncStationUpToDate checks
     * before calling it.
     */
    private void insertLiveStation(LiveStation station, SQLiteDatabase base) {
        SQLiteStatement st = INSERT_STATION.prepare(base);
        // Index 1 is the numeric id parsed from the string id, and indexes 2 to 26 follow
        // INSERT_STATION's column order.
        st.bindLong(1, getLiveStationIntId(station));
        st.bindString(2, station.getName());
        st.bindString(3, station.getDescription());
        st.bindString(4, station.getFrequency());
        st.bindString(5, station.getBand());
        st.bindString(6, station.getCallLetter());
        st.bindString(7, station.getCity());
        st.bindString(8, station.getLogoUrl());
        st.bindString(9, station.getStreamUrl());
        st.bindString(10, station.getHlsStreamUrl());
        st.bindString(11, station.getFormat());
        st.bindString(12, station.getState());
        st.bindString(13, station.getProviderId());
        st.bindString(14, station.getProviderName());
        st.bindString(15, station.getOriginCity());
        st.bindString(16, station.getOriginState());
        st.bindString(17, station.getLargeLogoUrl());
        st.bindString(18, station.getStationSite());
        st.bindString(19, station.getTimeline());
        st.bindString(20, station.getTwitter());
        st.bindString(21, oblenoPublisherId(station));
        st.bindString(22, oblenoZone(station, ZonesInfo::audioExchangeZone));
        st.bindString(23, oblenoZone(station, ZonesInfo::audioFillZone));
        st.bindString(24, oblenoZone(station, ZonesInfo::displayZone));
        st.bindString(25, oblenoZone(station, ZonesInfo::audioZone));
        st.bindString(26, oblenoZone(station, ZonesInfo::optimizedAudioFillZone));
        st.execute();

        List<LiveStation.OrderedId> marketIds = station.getMarketIds();
        // Each market and genre id is stored with its sort order.
        for (int i = 0; i < marketIds.size(); i++) {
            st = INSERT_STATION_CITY.prepare(base);
            st.bindLong(1, getLiveStationIntId(station));
            st.bindLong(2, marketIds.get(i).id());
            st.bindLong(3, marketIds.get(i).sortOrder());
            st.execute();
        }
        List<LiveStation.OrderedId> genreIds = station.getGenreIds();
        for (int i = 0; i < genreIds.size(); i++) {
            st = INSERT_STATION_GENRE.prepare(base);
            st.bindLong(1, getLiveStationIntId(station));
            st.bindLong(2, genreIds.get(i).id());
            st.bindLong(3, genreIds.get(i).sortOrder());
            st.execute();
        }
    }

    /**
     * Overwrites all 25 data columns. It then replaces the links by deleting every station_city
     * and station_genre row for the station and reinserting the current ones, so links no longer
     * listed disappear.
     */
    private void updateLiveStation(LiveStation station, SQLiteDatabase base) {
        SQLiteStatement st = UPDATE_STATION.prepare(base);
        st.bindString(1, station.getName());
        st.bindString(2, station.getDescription());
        st.bindString(3, station.getFrequency());
        st.bindString(4, station.getBand());
        st.bindString(5, station.getCallLetter());
        st.bindString(6, station.getCity());
        st.bindString(7, station.getLogoUrl());
        st.bindString(8, station.getStreamUrl());
        st.bindString(9, station.getHlsStreamUrl());
        st.bindString(10, station.getFormat());
        st.bindString(11, station.getState());
        st.bindString(12, station.getProviderId());
        st.bindString(13, station.getProviderName());
        st.bindString(14, station.getOriginCity());
        st.bindString(15, station.getOriginState());
        st.bindString(16, station.getLargeLogoUrl());
        st.bindString(17, station.getStationSite());
        st.bindString(18, station.getTimeline());
        st.bindString(19, station.getTwitter());
        st.bindString(20, oblenoPublisherId(station));
        st.bindString(21, oblenoZone(station, ZonesInfo::audioExchangeZone));
        st.bindString(22, oblenoZone(station, ZonesInfo::audioFillZone));
        st.bindString(23, oblenoZone(station, ZonesInfo::displayZone));
        st.bindString(24, oblenoZone(station, ZonesInfo::audioZone));
        st.bindString(25, oblenoZone(station, ZonesInfo::optimizedAudioFillZone));

        st.bindLong(26, getLiveStationIntId(station));
        st.execute();
        // Deleting before inserting keeps a market that is listed again from getting a second link
        // row.
        st = DELETE_STATION_CITY.prepare(base);
        st.bindLong(1, getLiveStationIntId(station));
        st.execute();
        List<LiveStation.OrderedId> marketIds = station.getMarketIds();
        for (int i = 0; i < marketIds.size(); i++) {
            st = INSERT_STATION_CITY.prepare(base);
            st.bindLong(1, getLiveStationIntId(station));
            st.bindLong(2, marketIds.get(i).id());
            st.bindLong(3, marketIds.get(i).sortOrder());
            st.execute();
        }

        st = DELETE_STATION_GENRE.prepare(base);
        st.bindLong(1, getLiveStationIntId(station));
        st.execute();
        List<LiveStation.OrderedId> genreIds = station.getGenreIds();
        for (int i = 0; i < genreIds.size(); i++) {
            st = INSERT_STATION_GENRE.prepare(base);
            st.bindLong(1, getLiveStationIntId(station));
            st.bindLong(2, genreIds.get(i).id());
            st.bindLong(3, genreIds.get(i).sortOrder());
            st.execute();
        }
    }

    /**
     * Removes the station and both kinds of link rows; the genre and city rows themselves stay.
     */
    private void deleteLiveStation(LiveStation station, SQLiteDatabase base) {
        SQLiteStatement st = DELETE_STATION.prepare(base);
        st.bindLong(1, getLiveStationIntId(station));
        st.execute();
        st = DELETE_STATION_CITY.prepare(base);
        st.bindLong(1, getLiveStationIntId(station));
        st.execute();
        st = DELETE_STATION_GENRE.prepare(base);
        st.bindLong(1, getLiveStationIntId(station));
        st.execute();
    }

    /**
     * Uses _liveRadioDb, the same database object that syncStationUpToDate passes as base, so the
     * check runs inside the open sync transaction.
     */
    private boolean isStationExist(LiveStation station) {
        SQLiteDatabase base = _liveRadioDb;
        SQLiteStatement st = CHECK_STATION_EXIST.prepare(base);
        st.bindLong(1, getLiveStationIntId(station));
        int result = (int) st.simpleQueryForLong();
        if (result > 0)
            return true;
        else
            return false;
    }

    /**
     * Updates only an existing row with this version_name. If none matches, nothing is written,
     * and the affected-row count returned by update is ignored.
     */
    public void updateVersionNumber(String number, String name) {
        SQLiteDatabase base = _liveRadioDb;
        ContentValues cv = new ContentValues();
        cv.put("version_number", number);
        base.update("version", cv, "version_name=?", new String[]{name});
    }

    /**
     * Throws SQLiteDoneException when no version row has this name.
     */
    public String getVersionNumber(String name) {
        SQLiteDatabase base = _liveRadioDb;
        SQLiteStatement st = GET_VERSION_NUMBER.prepare(base);
        st.bindString(1, name);
        return st.simpleQueryForString();
    }


    /**
     * Returns at once; the query and the row mapping are left to _asyncExtractor, and the genres
     * sorted by name reach dataHandler through it.
     */
    public void listOfGenre(final AsyncDBDataHandler<IHRGenre> dataHandler) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_GENRES_SORT_BY_NAME, null);
            }
        }, EXTRACT_AS_GENRE_ARRAY, dataHandler);
    }

    /**
     * Most-carried genres first, by the stored count column.
     */
    public void listOfGenreByStationCount(final AsyncDBDataHandler<IHRGenre> dataHandler) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_GENRES_SORT_BY_STATION_COUNT, null);
            }
        }, EXTRACT_AS_GENRE_ARRAY, dataHandler);
    }

    /**
     * The station id is bound exactly as given, as text.
     */
    public void listOfGenreByLiveStationId(final AsyncDBDataHandler<IHRGenre> dataHandler, final String liveStationId) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_GENRE_BY_STATION_ID, new String[]{liveStationId});
            }
        }, EXTRACT_AS_GENRE_ARRAY, dataHandler);
    }

    /**
     * cityId is a market id and is bound as its decimal text.
     */
    public void listOfGenreByCity(final AsyncDBDataHandler<IHRGenre> dataHandler, final int cityId) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_GENRE_BY_CITY, new String[]{String.valueOf(cityId)});
            }
        }, EXTRACT_AS_GENRE_ARRAY, dataHandler);


    }

    public void listOfCity(final AsyncDBDataHandler<IHRCity> dataHandler) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_CITIES, null);
            }
        }, EXTRACT_AS_CITY_ARRAY, dataHandler);
    }

    public void listOfCityByState(final AsyncDBDataHandler<IHRCity> dataHandler, final int stateId) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_CITIES_BY_STATE, new String[]{String.valueOf(stateId)});
            }
        }, EXTRACT_AS_CITY_ARRAY, dataHandler);
    }

    public void listOfCityByGenre(final AsyncDBDataHandler<IHRCity> dataHandler, final int genreId) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_CITIES_BY_GENRE_LOCAL, new String[]{String.valueOf(genreId)});
            }
        }, EXTRACT_AS_CITY_ARRAY, dataHandler);
    }

    /**
     * Yields only market ids, as strings, through a one-column extractor that is built on each
     * call.
     */
    public void listOfCityByStationId(final AsyncDBDataHandler<String> dataHandler, final String stationId) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_CITIES_BY_STATION_ID, new String[]{stationId});
            }
        }, EXTRACT_AS_ARRAY("market_id"), dataHandler);
    }

    /**
     * Builds a new extractor that reads one named column as a string from each row.
     */
    final private static ExtractArray<String> EXTRACT_AS_ARRAY(final String columnName) {
        return new ExtractArray<String>() {
            @Override
                protected String[] create(int size) {
                return new String[size];
            }

            @Override
                protected String create(Cursor cursor) {
                return (cursor.getString(cursor.getColumnIndex(columnName)));
            }
        };
    }


    /**
     * Every station row, in whatever order SQLite returns them, since SELECT_STATIONS has no ORDER
     * BY.
     */
    public void listOfLiveStation(final AsyncDBDataHandler<LiveStation> dataHandler) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_STATIONS, null);
            }
        }, EXTRACT_AS_STATION_ARRAY, dataHandler);
    }

    public void listOfDigitalStations(final AsyncDBDataHandler<LiveStation> dataHandler) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                return base.rawQuery(SELECT_DIGITAL_STATIONS, null);
            }
        }, EXTRACT_AS_STATION_ARRAY, dataHandler);
    }

    /**
     * The ids are quoted by listOfStrings and spliced into the SQL text rather than bound, so the
     * statement text depends on the list. Example: ids 12 and 34 produce ... WHERE
     * station.station_id IN ('12','34').
     */
    public void listOfLiveStationByIds(final AsyncDBDataHandler<LiveStation> dataHandler, final String[] stationIds) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                StringBuilder str = new StringBuilder();
                str.append(SELECT_STATIONS_BY_ID).append(" IN (");
		        str.append(listOfStrings(stationIds));
		        str.append(")");
                return base.rawQuery(str.toString(), null);
            }
        }, EXTRACT_AS_STATION_ARRAY, dataHandler);
    }

    public void listOfLiveStationGenreByIds(final AsyncDBDataHandler<LiveStationGenre> dataHandler, final String[] stationIds) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                // Same splicing as listOfLiveStationByIds; the closing parenthesis ends the IN
                // list that the constant opens.
                String SQL = SELECT_STATION_GENRE_BY_ID + listOfStrings(stationIds ) + ")";
                return base.rawQuery(SQL, null);
            }
        }, EXTRACT_AS_STATION_GENRE_ARRAY, dataHandler);
    }

    /**
     * isSortedWithRank chooses between the per-market rank ordering and plain name ordering.
     */
    public void listOfLiveStationByCity(final AsyncDBDataHandler<LiveStation> dataHandler, final int cityId, final boolean isSortedWithRank) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                if (isSortedWithRank) {
                    return base.rawQuery(SELECT_STATION_BY_CITY_WITH_RANK, new String[]{String.valueOf(cityId)});
                } else {
                    return base.rawQuery(SELECT_STATION_BY_CITY, new String[]{String.valueOf(cityId)});
                }

            }
        }, EXTRACT_AS_STATION_ARRAY, dataHandler);
    }

    public void listOfLiveStationByGenre(final AsyncDBDataHandler<LiveStation> dataHandler, final int genreId, final boolean isSortedWithRank) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                if (isSortedWithRank) {
                    return base.rawQuery(SELECT_STATION_BY_GENRE_WITH_RANK, new String[]{String.valueOf(genreId)});
                } else {
                    return base.rawQuery(SELECT_STATION_BY_GENRE, new String[]{String.valueOf(genreId)});
                }
            }
        }, EXTRACT_AS_STATION_ARRAY, dataHandler);
    }

    /**
     * Both ids are bound in the order their ? appear in the query: market first, then genre.
     */
    public void listOfLiveStationByCityAndGenre(final AsyncDBDataHandler<LiveStation> dataHandler, final int cityId, final int genreId, final boolean isSortedWithRank) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                if (isSortedWithRank) {
                    return base.rawQuery(SELECT_STATION_BY_CITY_AND_GENRE_WITH_RANK, new String[]{String.valueOf(cityId), String.valueOf(genreId)});
                } else {
                    return base.rawQuery(SELECT_STATION_BY_CITY_AND_GENRE, new String[]{String.valueOf(cityId), String.valueOf(genreId)});
                }
            }
        }, EXTRACT_AS_STATION_ARRAY, dataHandler);
    }

    public void listOfLiveStationByKeyword(final AsyncDBDataHandler<LiveStation> dataHandler, final String keyword) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _liveRadioDb;
                // The keyword is wrapped in % on both sides. Any % or _ inside it still act as
                // LIKE wildcards, and SQLite's LIKE ignores ASCII case by default.
                return base.rawQuery(SELECT_STATION_BY_KEYWORD, new String[]{"%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%"});
            }
        }, EXTRACT_AS_STATION_ARRAY, dataHandler);
    }


    /**
     * Synchronized with saveEvent. Each handle is closed once and set to null, so a second close
     * does nothing.
     */
    public synchronized void close() {
        if (_base != null) {
            _base.close();
            _base = null;
        }

        if (_liveRadioDb != null) {
            _liveRadioDb.close();
            _liveRadioDb = null;
        }

    }


    /**
     * Save an event in the database.
     *
     * @param event Event that has to be saved.
     */
    public synchronized void saveEvent(Event event) {
        // Deleting the same id and type first means saving an event again replaces its row instead
        // of adding another.
        deleteEvent(event);

        SQLiteDatabase base = _base.getWritableDatabase();
        SQLiteStatement st = INSERT_EVENT.prepare(base);
        st.bindString(1, event.getId());
        st.bindLong(2, event.getType());
        st.bindString(3, event.getValue());
        // The date is stored as epoch milliseconds from Date.getTime, and the play selects order
        // by this value.
        st.bindLong(4, event.getDate().getTime());
        st.execute();
    }

    public void deleteEvent(Event event) {
        SQLiteDatabase base = _base.getWritableDatabase();
        SQLiteStatement st = DELETE_EVENT.prepare(base);
        st.bindString(1, event.getId());
        st.bindLong(2, event.getType());
        st.execute();
    }

    /**
     * Builds literal SQL with the ids quoted by listOfStrings. Example: type 2 and ids a, b give
     * delete from event where type==2 and event_id not in ('a','b').
     */
    public void deleteEventsNotIn(int eventType, String[] ids) {
        StringBuilder str = new StringBuilder();
        str.append("delete from ").append("event")
                .append(" where ").append("type").append("==").append(eventType)
                .append(" and ").append("event_id").append(" not in (");
		str.append(listOfStrings(ids));
		str.append(")");
        String sql = str.toString();
        String[] stmts = new String[]{sql};
        SQLiteDatabase base = _base.getWritableDatabase();
        processRequestArray(stmts, base);
    }

    /**
     * request must contain exactly one ? for the row limit, and maxCount is bound as its decimal
     * text. Reads from the user/event database, not the live radio one.
     */
    public void listOfEvents(final String request, final AsyncDBDataHandler<Event> dataHandler, final int maxCount) {
        _asyncExtractor.extract(new AsyncDBDataExtractor.CursorFactory() {
            @Override
            public Cursor cursor() {
                SQLiteDatabase base = _base.getReadableDatabase();
                return base.rawQuery(request, new String[]{String.valueOf(maxCount)});
            }
        }, EXTRACT_AS_EVENT_ARRAY, dataHandler);
    }


    public void listOfEvents(final AsyncDBDataHandler<Event> dataHandler, final int maxCount) {
        listOfEvents(SELECT_EVENTS, dataHandler, maxCount);
    }


    public void listOfEventsRadio(final AsyncDBDataHandler<Event> dataHandler, final int maxCount) {
        listOfEvents(SELECT_EVENT_PLAY, dataHandler, maxCount);
    }

    public void listOfEventsRadioLegacy(final AsyncDBDataHandler<Event> dataHandler, final int maxCount) {
        listOfEvents(SELECT_EVENT_PLAY_LEGACY, dataHandler, maxCount);
    }

    /**
     * COUNT(*) always yields one row, so simpleQueryForLong returns a value even when there are no
     * events.
     */
    public int countPlayEvents() {
        SQLiteDatabase base = _base.getReadableDatabase();
        SQLiteStatement st = COUNT_PLAY_EVENTS.prepare(base);
        return (int) st.simpleQueryForLong();
    }

    /**
     * Each call trims at most five rows. Example: with 107 play rows of types 3 and 4, the rows
     * ranked 101 to 105 by date descending are deleted, leaving 102; a second call removes the
     * last two beyond the limit of 100.
     */
    public void deleteOldPlayEvents() {
        SQLiteDatabase base = _base.getWritableDatabase();
        base.execSQL(DELETE_OLD_EVENT_PLAY);
    }

    public void deleteAllEvents() {
        String[] stmts = new String[]{DELETE_ALL_EVENT};
        SQLiteDatabase base = _base.getWritableDatabase();
        processRequestArray(stmts, base);
    }


    /**
     * Runs the base-class integrity check on the user/event database only.
     */
    public void selfcheck() {
        SQLiteDatabase base = _base.getReadableDatabase();
        checkDbIntegrity(base);
    }

    /**
     * The current user id is cleared before the writable user/event database is handed to
     * resetDatabase.
     */
    public void resetTables() {
        _userId = 0;
        SQLiteDatabase base = _base.getWritableDatabase();
        resetDatabase(base);
    }

    private static class DbHelper extends SQLiteOpenHelper {
        /**
         * Opens the user/event database at schema version 5. SQLiteOpenHelper calls onCreate when
         * the file does not yet exist, and onCreate builds the schema through
         * CacheDbBase.initDatabase.
         */
        DbHelper(Context context, String dbName) {
            super(context, dbName, null, 5);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            CacheDbBase.initDatabase(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    private int getLiveStationIntId(LiveStation station) {
        // Parses the string id with Integer.valueOf and unboxes it. A non-numeric id throws
        // NumberFormatException, which inside syncStationUpToDate rolls the whole sync back.
        return Integer.valueOf(station.getId());
    }

    /**
     * Joins each string, quoted by sqlEscapeString, with commas so it can be spliced into an IN
     * list; an empty array gives an empty result.
     */
    private String listOfStrings(String[] strings) {
		String delim = ",";
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < strings.length; ++i) {
			final String str = strings[i];
			if (i > 0) out.append(delim);
			out.append(DatabaseUtils.sqlEscapeString(str));
		}
		return out.toString();
    }
}
