/*
 * Defines the SQLite schema of a local cache as string constants, and runs those statements
 * against an Android SQLiteDatabase. The constants cover table and column names and the create,
 * delete, index and alter statements built from them. initDatabase runs CREATE_TABLES_REQUESTS on
 * an empty database, resetDatabase empties every table but keeps the schema, and upgradeDb walks
 * CUMULATIVE_UPGRADE_REQUESTS one version step at a time. All three go through
 * processRequestArray, which runs an array of statements inside one transaction. checkDbIntegrity
 * is separate: it queries the album, artist, song, list, user, image, entry and player-key tables
 * and throws IllegalStateException at the first orphaned row or dangling reference.
 */
package com.pridebex.jalsalin.caching;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds no instance state: every member is static, so callers use the constants and helpers
 * directly on the class, and the protected helpers can be reached from subclasses and the same
 * package.
 */
public class CacheDbBase {

    /**
     * The four entries of CUMULATIVE_UPGRADE_REQUESTS step a database from version 1 up to this
     * value, one entry per step, from 1 to 2 through 4 to 5.
     */
    public static final int DB_VERSION = 5;

    /**
     * Primary key column of the genre, state, city, station, favorite and event tables. Android's
     * CursorAdapter requires a column with exactly this name in the cursors it binds.
     */
    public static final String COLUMN_ANDROID_PRIMARY_ID = "_id";

    public static final String TABLE_ALBUMS = "album";
    public static final String COLUMN_ALBUMS_ID = "id";
    public static final String COLUMN_ALBUMS_LIST_ID = "list_id";
    public static final String COLUMN_ALBUMS_ARTIST_ID = "artist_id";
    public static final String COLUMN_ALBUMS_RELEASE_DATE = "release_date";
    public static final String COLUMN_ALBUMS_TITLE = "title";
    public static final String COLUMN_ALBUMS_IMAGE_PATH = "image_path";

    public static final String TABLE_ARTISTS = "artist";
    public static final String COLUMN_ARTISTS_ID = "id";
    public static final String COLUMN_ARTISTS_ARTIST_NAME = "artist_name";

    public static final String TABLE_ENTRIES = "entry";
    public static final String COLUMN_ENTRIES_ID = "id";
    public static final String COLUMN_ENTRIES_SONG_ID = "song_id";
    public static final String COLUMN_ENTRIES_TRACK_SAVED = "track_saved";
    public static final String COLUMN_ENTRIES_MIME_TYPE = "mime_type";

    public static final String TABLE_IMAGE_QUEUE = "image_queue";
    public static final String COLUMN_IMAGE_QUEUE_ID = "id";
    public static final String COLUMN_IMAGE_QUEUE_IMAGE_ID = "image_id";

    public static final String TABLE_IMAGES = "image";
    public static final String COLUMN_IMAGES_ID = "id";
    public static final String COLUMN_IMAGES_URL = "url";
    public static final String COLUMN_IMAGES_FILENAME = "filename";

    public static final String TABLE_IMAGE_REFERENCES = "image_reference";
    public static final String COLUMN_IMAGE_REFERENCES_IMAGE_ID = "image_id";
    public static final String COLUMN_IMAGE_REFERENCES_LIST_ID = "list_id";
    public static final String COLUMN_IMAGE_REFERENCES_ENTRY_ID = "entry_id";

    public static final String TABLE_LISTS = "list";
    public static final String COLUMN_LISTS_ID = "id";

    /**
     * Both list_id and user_id are nullable here, and checkDbIntegrity checks each one only when
     * it is set, against list and user respectively.
     */
    public static final String TABLE_LIST_QUEUE = "list_queue";
    public static final String COLUMN_LIST_QUEUE_ID = "id";
    public static final String COLUMN_LIST_QUEUE_LIST_ID = "list_id";
    public static final String COLUMN_LIST_QUEUE_USER_ID = "user_id";

    /**
     * Join table between entries and lists with its own integer key; checkDbIntegrity requires
     * each non-null entry_id and list_id to match a row in entry and list.
     */
    public static final String TABLE_ENTRY2LIST = "entry_list";
    public static final String COLUMN_ENTRY2LIST_ID = "id";
    public static final String COLUMN_ENTRY2LIST_ENTRY_ID = "entry_id";
    public static final String COLUMN_ENTRY2LIST_LIST_ID = "list_id";

    /**
     * Rows are unique by the pair song_id and user_id (see the constraint in
     * REQUEST_CREATE_TABLE_PLAYER_KEYS), so a song holds at most one player_key per user.
     */
    public static final String TABLE_PLAYER_KEYS = "player_key";
    public static final String COLUMN_PLAYER_KEYS_PLAYER_KEY = "player_key";
    public static final String COLUMN_PLAYER_KEYS_SONG_ID = "song_id";
    public static final String COLUMN_PLAYER_KEYS_USER_ID = "user_id";

    public static final String TABLE_PLAYLISTS = "playlist";
    public static final String COLUMN_PLAYLISTS_ID = "id";
    public static final String COLUMN_PLAYLISTS_LIST_ID = "list_id";
    public static final String COLUMN_PLAYLISTS_NAME = "name";
    public static final String COLUMN_PLAYLISTS_GUID = "guid";
    public static final String COLUMN_PLAYLISTS_TYPE = "type";

    public static final String TABLE_USERS = "user";
    public static final String COLUMN_USERS_ID = "id";
    public static final String COLUMN_USERS_LOGIN = "login";

    /**
     * Join table with no key of its own: its create statement does not stop the same user_id and
     * list_id pair from being stored twice.
     */
    public static final String TABLE_USER2LIST = "user_list";
    public static final String COLUMN_USER2LIST_USER_ID = "user_id";
    public static final String COLUMN_USER2LIST_LIST_ID = "list_id";

    public static final String TABLE_SONGS = "song";
    public static final String COLUMN_SONGS_ID = "id";
    public static final String COLUMN_SONGS_TITLE = "title";
    public static final String COLUMN_SONGS_ALBUM_ID = "album_id";
    public static final String COLUMN_SONGS_ALBUM_NAME = "album_name";
    public static final String COLUMN_SONGS_ARTIST_ID = "artist_id";
    public static final String COLUMN_SONGS_IMAGE_PATH = "image_path";
    public static final String COLUMN_SONGS_PREVIEW_PATH = "preview_path";
    public static final String COLUMN_SONGS_STREAM_READY = "stream_ready";
    public static final String COLUMN_SONGS_ALLOW_STREAMING = "allow_streaming";
    public static final String COLUMN_SONGS_SALES_START_DATE = "sales_start_date";
    public static final String COLUMN_SONGS_TRACK_LENGTH = "track_length";
    public static final String COLUMN_SONGS_EXPLICIT_LYRICS = "explicit_lyrics";

    /**
     * id is UNIQUE but not the primary key, so SQLite keeps a separate hidden rowid, and a second
     * album with the same id violates the constraint. Several rows may still have a null id,
     * because SQLite treats nulls as distinct under UNIQUE.
     */
    public static final String REQUEST_CREATE_TABLE_ALBUMS = "create table "
            + TABLE_ALBUMS + "(" + COLUMN_ALBUMS_ID + " INTEGER UNIQUE,"
            + COLUMN_ALBUMS_LIST_ID + " INTEGER," + COLUMN_ALBUMS_ARTIST_ID + " INTEGER,"
            + COLUMN_ALBUMS_RELEASE_DATE + " INTEGER," + COLUMN_ALBUMS_TITLE + " TEXT,"
            + COLUMN_ALBUMS_IMAGE_PATH + " TEXT)";

    public static final String REQUEST_CREATE_TABLE_ARTISTS = "create table " + TABLE_ARTISTS
            + "(" + COLUMN_ARTISTS_ID + " INTEGER UNIQUE," + COLUMN_ARTISTS_ARTIST_NAME + " TEXT)";

    /**
     * INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so a row inserted with a null id
     * gets the next free integer assigned automatically.
     */
    public static final String REQUEST_CREATE_TABLE_ENTRIES = "create table " + TABLE_ENTRIES
            + "(" + COLUMN_ENTRIES_ID + " INTEGER PRIMARY KEY," + COLUMN_ENTRIES_SONG_ID
            + " INTEGER," + COLUMN_ENTRIES_TRACK_SAVED + " INTEGER," + COLUMN_ENTRIES_MIME_TYPE
            + " TEXT)";

    public static final String REQUEST_CREATE_TABLE_ENTRY2LIST = "create table "
            + TABLE_ENTRY2LIST + "(" + COLUMN_ENTRY2LIST_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_ENTRY2LIST_ENTRY_ID + " INTEGER," + COLUMN_ENTRY2LIST_LIST_ID + " INTEGER)";

    /**
     * url is UNIQUE, so the table holds at most one row per distinct url. id, as INTEGER PRIMARY
     * KEY, is what image_queue and image_reference point at.
     */
    public static final String REQUEST_CREATE_TABLE_IMAGES = "create table " + TABLE_IMAGES
            + "(" + COLUMN_IMAGES_ID + " INTEGER PRIMARY KEY," + COLUMN_IMAGES_URL
            + " TEXT UNIQUE," + COLUMN_IMAGES_FILENAME + " TEXT)";

    /**
     * image_id is UNIQUE and NOT NULL, so an image can be queued at most once and every queue row
     * must name one; checkDbIntegrity also requires that image to exist.
     */
    public static final String REQUEST_CREATE_TABLE_IMAGE_QUEUE = "create table "
            + TABLE_IMAGE_QUEUE + "(" + COLUMN_IMAGE_QUEUE_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_IMAGE_QUEUE_IMAGE_ID + " INTEGER UNIQUE NOT NULL)";

    /**
     * There is no primary key and only image_id is required. list_id and entry_id may each be
     * null, and the integrity checks follow only the ones that are set.
     */
    public static final String REQUEST_CREATE_TABLE_IMAGE_REFERENCES = "create table "
            + TABLE_IMAGE_REFERENCES + "(" + COLUMN_IMAGE_REFERENCES_IMAGE_ID + " INTEGER NOT NULL,"
            + COLUMN_IMAGE_REFERENCES_LIST_ID + " INTEGER," + COLUMN_IMAGE_REFERENCES_ENTRY_ID
            + " INTEGER)";

    public static final String REQUEST_CREATE_TABLE_LISTS = "create table " + TABLE_LISTS
            + "(" + COLUMN_LISTS_ID + " INTEGER PRIMARY KEY)";

    public static final String REQUEST_CREATE_TABLE_LIST_QUEUE = "create table "
            + TABLE_LIST_QUEUE + "(" + COLUMN_LIST_QUEUE_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_LIST_QUEUE_LIST_ID + " INTEGER," + COLUMN_LIST_QUEUE_USER_ID + " INTEGER)";

    /**
     * The named table constraint makes the pair (song_id, user_id) unique. For example, rows (10,
     * 1) and (10, 2) can coexist but a second (10, 1) is rejected; what happens then depends on
     * the conflict handling of the insert call.
     */
    public static final String REQUEST_CREATE_TABLE_PLAYER_KEYS = "create table "
            + TABLE_PLAYER_KEYS + "(" + COLUMN_PLAYER_KEYS_SONG_ID + " INTEGER,"
            + COLUMN_PLAYER_KEYS_USER_ID + " INTEGER," + COLUMN_PLAYER_KEYS_PLAYER_KEY + " TEXT,"
            + "constraint unique_songId_userId unique(" + COLUMN_PLAYER_KEYS_SONG_ID + ","
            + COLUMN_PLAYER_KEYS_USER_ID + "))";

    /**
     * guid is UNIQUE, so two playlists can share a name but never a guid; list_id, when set, must
     * exist in list for checkDbIntegrity to pass.
     */
    public static final String REQUEST_CREATE_TABLE_PLAYLISTS = "create table " + TABLE_PLAYLISTS
            + "(" + COLUMN_PLAYLISTS_ID + " INTEGER PRIMARY KEY," + COLUMN_PLAYLISTS_LIST_ID
            + " INTEGER," + COLUMN_PLAYLISTS_NAME + " TEXT," + COLUMN_PLAYLISTS_GUID + " TEXT UNIQUE," + COLUMN_PLAYLISTS_TYPE + " TEXT)";

    public static final String REQUEST_CREATE_TABLE_USERS = "create table " + TABLE_USERS + "("
            + COLUMN_USERS_ID + " INTEGER PRIMARY KEY," + COLUMN_USERS_LOGIN + " TEXT)";

    public static final String REQUEST_CREATE_TABLE_USER2LIST = "create table "
            + TABLE_USER2LIST + "(" + COLUMN_USER2LIST_USER_ID + " INTEGER,"
            + COLUMN_USER2LIST_LIST_ID + " INTEGER)";

    /**
     * stream_ready and allow_streaming are NOT NULL with no default, so every insert must supply
     * them, while explicit_lyrics falls back to 0 when omitted.
     */
    public static final String REQUEST_CREATE_TABLE_SONGS = "create table " + TABLE_SONGS + "("
            + COLUMN_SONGS_ID + " INTEGER UNIQUE," + COLUMN_SONGS_TITLE + " TEXT,"
            + COLUMN_SONGS_ALBUM_ID + " INTEGER," + COLUMN_SONGS_ALBUM_NAME + " TEXT,"
            + COLUMN_SONGS_ARTIST_ID + " INTEGER," + COLUMN_SONGS_IMAGE_PATH + " TEXT,"
            + COLUMN_SONGS_PREVIEW_PATH + " TEXT," + COLUMN_SONGS_STREAM_READY + " INTEGER NOT NULL,"
            + COLUMN_SONGS_ALLOW_STREAMING + " INTEGER NOT NULL," + COLUMN_SONGS_SALES_START_DATE
            + " INTEGER," + COLUMN_SONGS_TRACK_LENGTH + " INTEGER," + COLUMN_SONGS_EXPLICIT_LYRICS + " INTEGER NOT NULL DEFAULT 0)";


    /**
     * An index can only be created on an existing table, which is why both image indexes appear in
     * CREATE_TABLES_REQUESTS after REQUEST_CREATE_TABLE_IMAGES.
     */
    public static final String CREATE_IMAGES_INDEX_02 = "create index table_images_index_2 on image(filename)";
    public static final String CREATE_IMAGES_INDEX_01 = "create index table_images_index_1 on image(url)";

    /**
     * genre, state, city, station, favorite and event use the _id AUTOINCREMENT key from
     * COLUMN_ANDROID_PRIMARY_ID. They keep their own ids (genre_id, state_id, market_id,
     * station_id and so on) as plain columns, and several of those columns are indexed below.
     */
    public static final String TABLE_GENRE = "genre";
    public static final String COLUMN_GENRE_ID = "genre_id";
    public static final String COLUMN_GENRE_NAME = "name";
    public static final String COLUMN_GENRE_COUNT = "count";

    public static final String TABLE_STATE = "state";
    public static final String COLUMN_STATE_ID = "state_id";
    public static final String COLUMN_STATE_NAME = "name";
    public static final String COLUMN_STATE_ABBR = "abbr";

    public static final String TABLE_CITY = "city";
    public static final String COLUMN_CITY_STATE_ID = "state_id";
    public static final String COLUMN_CITY_MARKET_ID = "market_id";
    public static final String COLUMN_CITY_NAME = "name";

    public static final String TABLE_STATION = "station";
    public static final String COLUMN_STATION_ID = "station_id";
    public static final String COLUMN_STATION_NAME = "name";
    public static final String COLUMN_STATION_DESCRIPTION = "description";
    public static final String COLUMN_STATION_FREQUENCY = "frequency";
    public static final String COLUMN_STATION_BAND = "band";
    public static final String COLUMN_STATION_CALL_LETTER = "call_letter";
    public static final String COLUMN_STATION_CITY = "city";
    public static final String COLUMN_STATION_LOGO_URL = "logo_url";
    public static final String COLUMN_STATION_FORMAT = "format";
    public static final String COLUMN_STATION_STATE = "state";
    public static final String COLUMN_STATION_PROVIDER_ID = "provider_id";
    public static final String COLUMN_STATION_PROVIDER_NAME = "provider_name";
    public static final String COLUMN_STATION_ORIGIN_CITY = "origin_city";
    public static final String COLUMN_STATION_ORIGIN_STATE = "origin_state";
    public static final String COLUMN_STATION_STATION_SITE = "station_site";
    public static final String COLUMN_STATION_TIMELINE = "timeline";
    public static final String COLUMN_STATION_TWITTER = "twitter";
    public static final String COLUMN_STATION_LARGE_LOGO_URL = "large_logo_url";

    public static final String COLUMN_STATION_STREAM_URL = "stream_url";
    public static final String COLUMN_STATION_HLS_STREAM_URL = "stream_hls_url";
    public static final String COLUMN_STATION_DISPLAY_ZONE = "obleno_display_zone";
    public static final String COLUMN_STATION_OBLENO_PUBLISHER_ID = "obleno_publisher_id";
    public static final String COLUMN_STATION_AUDIO_FILL_ZONE = "obleno_audio_fill_zone";
    public static final String COLUMN_STATION_AUDIO_ZONE = "obleno_audio_zone";
    public static final String COLUMN_STATION_AUDIO_EXCHANGE_ZONE = "obleno_audio_exchange_zone";
    public static final String COLUMN_STATION_OPTIMIZED_AUDIO_FILL_ZONE = "obleno_optimized_audio_fill_zone";


    /**
     * Both link tables, station_genre and station_city, have no key of their own. Each of their
     * two id columns is indexed separately, through CREATE_STATION_GENRE_INDEX_01/02 and
     * CREATE_STATION_CITY_INDEX_01/02, so a lookup can start from either side.
     */
    public static final String TABLE_STATION_GENRE = "station_genre";
    public static final String COLUMN_STATION_GENRE_STATION_ID = "station_id";
    public static final String COLUMN_STATION_GENRE_GENRE_ID = "genre_id";
    public static final String COLUMN_STATION_GENRE_SORT_ORDER = "sort_order";

    public static final String TABLE_STATION_CITY = "station_city";
    public static final String COLUMN_STATION_CITY_STATION_ID = "station_id";
    public static final String COLUMN_STATION_CITY_MARKET_ID = "market_id";
    public static final String COLUMN_STATION_CITY_SORT_ORDER = "sort_order";

    /**
     * Both columns are TEXT, so a number stored here compares as a string; for example '10' sorts
     * before '9'.
     */
    public static final String TABLE_VERSION = "version";
    public static final String COLUMN_VERSION_VERSION_NAME = "version_name";
    public static final String COLUMN_VERSION_VERSION_NUMBER = "version_number";

    public static final String TABLE_FAVORITE = "favorite";
    public static final String COLUMN_FAVORITE_UUID = "uuid";
    public static final String COLUMN_FAVORITE_NAME = "name";
    public static final String COLUMN_FAVORITE_TYPE = "type";
    public static final String COLUMN_FAVORITE_DISPLAY_ORDER = "display_order";
    public static final String COLUMN_FAVORITE_ACTIVE = "active";
    public static final String COLUMN_FAVORITE_CREATED = "created";
    public static final String COLUMN_FAVORITE_LAST_MODIFIED = "last_modified";

    public static final String TABLE_EVENT = "event";
    public static final String COLUMN_EVENT_ID = "event_id";
    public static final String COLUMN_EVENT_TYPE = "type";
    public static final String COLUMN_EVENT_VALUE = "value";
    public static final String COLUMN_EVENT_DATE = "date";

    /**
     * AUTOINCREMENT keeps _id increasing and never reuses the id of a deleted row. SQLite records
     * the highest id so far in its sqlite_sequence table, and a plain delete of all rows does not
     * reset it.
     */
    public static final String REQUEST_CREATE_TABLE_GENRE = "create table " + TABLE_GENRE + "("
            + COLUMN_ANDROID_PRIMARY_ID + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," + COLUMN_GENRE_ID + " INTEGER,"
            + COLUMN_GENRE_NAME + " TEXT," + COLUMN_GENRE_COUNT + " INTEGER)";

    public static final String REQUEST_CREATE_TABLE_STATE = "create table " + TABLE_STATE + "("
            + COLUMN_ANDROID_PRIMARY_ID + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," + COLUMN_STATE_ID + " INTEGER,"
            + COLUMN_STATE_NAME + " TEXT," + COLUMN_STATE_ABBR + " TEXT)";

    public static final String REQUEST_CREATE_TABLE_CITY = "create table " + TABLE_CITY + "("
            + COLUMN_ANDROID_PRIMARY_ID + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," + COLUMN_CITY_MARKET_ID + " INTEGER,"
            + COLUMN_CITY_NAME + " TEXT," + COLUMN_CITY_STATE_ID + " INTEGER)";

    /**
     * The create statement already includes format, state, provider_id, provider_name,
     * origin_city, origin_state and large_logo_url, the columns the upgrade steps add with ALTER
     * TABLE. A newly created station table therefore has the shape an upgraded one reaches.
     */
    public static final String REQUEST_CREATE_TABLE_STATION = "create table " + TABLE_STATION + "("
            + COLUMN_ANDROID_PRIMARY_ID + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," + COLUMN_STATION_ID + " INTEGER,"
            + COLUMN_STATION_NAME + " TEXT," + COLUMN_STATION_DESCRIPTION + " TEXT,"
            + COLUMN_STATION_FREQUENCY + " TEXT," + COLUMN_STATION_BAND + " TEXT,"
            + COLUMN_STATION_CALL_LETTER + " TEXT," + COLUMN_STATION_CITY + " TEXT,"
            + COLUMN_STATION_LOGO_URL + " TEXT," + COLUMN_STATION_STREAM_URL + " TEXT,"
            + COLUMN_STATION_FORMAT + " TEXT," + COLUMN_STATION_STATE + " TEXT,"
            + COLUMN_STATION_PROVIDER_ID + " TEXT," + COLUMN_STATION_PROVIDER_NAME + " TEXT,"
            + COLUMN_STATION_ORIGIN_CITY + " TEXT," + COLUMN_STATION_ORIGIN_STATE + " TEXT,"
            + COLUMN_STATION_STATION_SITE + " TEXT," + COLUMN_STATION_TIMELINE + " TEXT,"
            + COLUMN_STATION_TWITTER + " TEXT," + COLUMN_STATION_LARGE_LOGO_URL + " TEXT)";

    public static final String REQUEST_CREATE_TABLE_STATION_CITY = "create table " + TABLE_STATION_CITY + "("
            + COLUMN_STATION_CITY_STATION_ID + " INTEGER," + COLUMN_STATION_CITY_MARKET_ID + " INTEGER,"
            + COLUMN_STATION_CITY_SORT_ORDER + " INTEGER)";

    public static final String REQUEST_CREATE_TABLE_STATION_GENRE = "create table " + TABLE_STATION_GENRE + "("
            + COLUMN_STATION_GENRE_STATION_ID + " INTEGER," + COLUMN_STATION_GENRE_GENRE_ID + " INTEGER,"
            + COLUMN_STATION_GENRE_SORT_ORDER + " INTEGER)";

    public static final String REQUEST_CREATE_TABLE_VERSION = "create table " + TABLE_VERSION + "("
            + COLUMN_VERSION_VERSION_NAME + " TEXT," + COLUMN_VERSION_VERSION_NUMBER + " TEXT)";

    /**
     * These are single-column indexes on the id columns of state, genre, city and station and on
     * both ids of the two station link tables. Each one appears after its table in
     * CREATE_TABLES_REQUESTS.
     */
    public static final String CREATE_STATE_INDEX_01 = "create index table_state_index_1 on state(state_id)";
    public static final String CREATE_GENRE_INDEX_01 = "create index table_genre_index_1 on genre(genre_id)";
    public static final String CREATE_CITY_INDEX_01 = "create index table_city_index_1 on city(market_id)";
    public static final String CREATE_STATION_INDEX_01 = "create index table_station_index_1 on station(station_id)";
    public static final String CREATE_STATION_CITY_INDEX_01 = "create index table_station_city_index_1 on station_city(station_id)";
    public static final String CREATE_STATION_CITY_INDEX_02 = "create index table_station_city_index_2 on station_city(market_id)";
    public static final String CREATE_STATION_GENRE_INDEX_01 = "create index table_station_genre_index_1 on station_genre(station_id)";
    public static final String CREATE_STATION_GENRE_INDEX_02 = "create index table_station_genre_index_2 on station_genre(genre_id)";
    /**
     * Composite index led by type: SQLite can use it for queries filtering on type alone, on type
     * and event_id, or on all three columns; table_event_index_2 covers type together with date.
     */
    public static final String CREATE_EVENT_INDEX_01 = "create index table_event_index_1 on event(type, event_id,date)";
    public static final String CREATE_EVENT_INDEX_02 = "create index table_event_index_2 on event(type, date)";

    /**
     * active is declared BIT, a type name SQLite gives NUMERIC affinity. uuid is plain TEXT with
     * no uniqueness constraint, so two favorites may share one.
     */
    public static final String REQUEST_CREATE_TABLE_FAVORITE = "create table " + TABLE_FAVORITE + "(" + COLUMN_ANDROID_PRIMARY_ID
            + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," + COLUMN_FAVORITE_UUID + " TEXT,"
            + COLUMN_FAVORITE_NAME + " TEXT," + COLUMN_FAVORITE_TYPE + " INTEGER,"
            + COLUMN_FAVORITE_DISPLAY_ORDER + " INTEGER," + COLUMN_FAVORITE_ACTIVE + " BIT,"
            + COLUMN_FAVORITE_CREATED + " INTEGER," + COLUMN_FAVORITE_LAST_MODIFIED + " INTEGER)";
    /**
     * event_id is TEXT, unlike the INTEGER ids of the other tables. type is INTEGER, and the
     * 4-to-5 upgrade step deletes rows by type.
     */
    public static final String REQUEST_CREATE_TABLE_EVENT = "create table " + TABLE_EVENT + "("
            + COLUMN_ANDROID_PRIMARY_ID + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," + COLUMN_EVENT_ID + " TEXT,"
            + COLUMN_EVENT_TYPE + " INTEGER," + COLUMN_EVENT_VALUE + " TEXT," + COLUMN_EVENT_DATE + " INTEGER)";


    /**
     * Each ALTER adds one nullable TEXT column to an existing station table. SQLite rejects ADD
     * for a column that already exists, so these belong to the upgrade path, not to a table built
     * by REQUEST_CREATE_TABLE_STATION, which already has the columns.
     */
    public static final String ALTER_TABLE_STATION_ADD_FORMAT = "ALTER TABLE station ADD format TEXT";
    public static final String ALTER_TABLE_STATION_ADD_STATE = "ALTER TABLE station ADD state TEXT";
    public static final String ALTER_TABLE_STATION_ADD_PROVIDER_ID = "ALTER TABLE station ADD provider_id TEXT";
    public static final String ALTER_TABLE_STATION_ADD_PROVIDER_NAME = "ALTER TABLE station ADD provider_name TEXT";
    public static final String ALTER_TABLE_STATION_ADD_ORIGIN_CITY = "ALTER TABLE station ADD origin_city TEXT";
    public static final String ALTER_TABLE_STATION_ADD_ORIGIN_STATE = "ALTER TABLE station ADD origin_state TEXT";
    public static final String ALTER_TABLE_STATION_ADD_LARGE_LOGO_URL = "ALTER TABLE station ADD large_logo_url TEXT";

    /**
     * initDatabase runs these in this order: 23 table creates and 11 index creates, where every
     * index comes after the table it covers. Each is a plain create, so if any of these tables or
     * indexes already exists the statement fails and the whole batch is rolled back.
     */
    public static final String[] CREATE_TABLES_REQUESTS = {REQUEST_CREATE_TABLE_ARTISTS,
            REQUEST_CREATE_TABLE_USER2LIST, REQUEST_CREATE_TABLE_USERS, REQUEST_CREATE_TABLE_SONGS,
            REQUEST_CREATE_TABLE_PLAYLISTS, REQUEST_CREATE_TABLE_ALBUMS, REQUEST_CREATE_TABLE_LISTS,
            REQUEST_CREATE_TABLE_IMAGE_QUEUE, REQUEST_CREATE_TABLE_IMAGE_REFERENCES,
            REQUEST_CREATE_TABLE_IMAGES, REQUEST_CREATE_TABLE_LIST_QUEUE,
            REQUEST_CREATE_TABLE_ENTRY2LIST, REQUEST_CREATE_TABLE_PLAYER_KEYS,
            REQUEST_CREATE_TABLE_ENTRIES, CREATE_IMAGES_INDEX_02,
            CREATE_IMAGES_INDEX_01, REQUEST_CREATE_TABLE_GENRE, REQUEST_CREATE_TABLE_STATE,
            REQUEST_CREATE_TABLE_CITY, REQUEST_CREATE_TABLE_STATION,
            REQUEST_CREATE_TABLE_STATION_CITY, REQUEST_CREATE_TABLE_STATION_GENRE,
            REQUEST_CREATE_TABLE_FAVORITE, REQUEST_CREATE_TABLE_EVENT,
            REQUEST_CREATE_TABLE_VERSION,

            CREATE_STATE_INDEX_01, CREATE_GENRE_INDEX_01, CREATE_CITY_INDEX_01,

            CREATE_STATION_INDEX_01, CREATE_STATION_CITY_INDEX_01, CREATE_STATION_CITY_INDEX_02,
            CREATE_STATION_GENRE_INDEX_01, CREATE_STATION_GENRE_INDEX_02, CREATE_EVENT_INDEX_01,
            CREATE_EVENT_INDEX_02
    };


    /**
     * Empties each of the 23 tables created by CREATE_TABLES_REQUESTS but leaves the tables and
     * indexes in place. The order has no effect because no create statement declares a foreign
     * key.
     */
    public static final String[] RESET_TABLES_REQUESTS = {
            "delete from " + TABLE_ARTISTS,
            "delete from " + TABLE_USER2LIST,
            "delete from " + TABLE_USERS,
            "delete from " + TABLE_SONGS,
            "delete from " + TABLE_PLAYLISTS,
            "delete from " + TABLE_ALBUMS,
            "delete from " + TABLE_LISTS,
            "delete from " + TABLE_IMAGE_QUEUE,
            "delete from " + TABLE_IMAGE_REFERENCES,
            "delete from " + TABLE_IMAGES,
            "delete from " + TABLE_LIST_QUEUE,
            "delete from " + TABLE_ENTRY2LIST,
            "delete from " + TABLE_PLAYER_KEYS,
            "delete from " + TABLE_ENTRIES,
            "delete from " + TABLE_GENRE,
            "delete from " + TABLE_STATE,
            "delete from " + TABLE_CITY,
            "delete from " + TABLE_STATION,
            "delete from " + TABLE_STATION_CITY,
            "delete from " + TABLE_STATION_GENRE,
            "delete from " + TABLE_FAVORITE,
            "delete from " + TABLE_EVENT,
            "delete from " + TABLE_VERSION

    };


    /*
     * Entry i - 1 holds the requests that upgrade a database from version i to version i + 1.
     */
    public static String[][] CUMULATIVE_UPGRADE_REQUESTS = {

            {ALTER_TABLE_STATION_ADD_FORMAT, ALTER_TABLE_STATION_ADD_STATE, ALTER_TABLE_STATION_ADD_PROVIDER_ID, ALTER_TABLE_STATION_ADD_PROVIDER_NAME, ALTER_TABLE_STATION_ADD_ORIGIN_CITY, ALTER_TABLE_STATION_ADD_ORIGIN_STATE},
            {ALTER_TABLE_STATION_ADD_LARGE_LOGO_URL},
            {"DELETE FROM genre", "DELETE FROM state", "DELETE FROM city", "DELETE FROM station", "DELETE FROM station_city", "DELETE FROM station_genre", "DELETE FROM version"},
            {"DELETE FROM event WHERE type = 5"}
    };

    /**
     * Applies upgrade steps oldVersion through newVersion - 1, using entry i - 1 for step i. For
     * example, oldVersion 3 and newVersion 5 runs entries 2 and 3: first the deletes from genre
     * through version, then the delete of type 5 events. When oldVersion is not below newVersion
     * the loop body never runs and an empty transaction commits.
     */
    protected static void upgradeDb(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The outer transaction makes the whole upgrade atomic. processRequestArray opens nested
        // transactions, and with SQLiteDatabase a nested transaction that ends without being
        // marked successful rolls back the outer one too, so a failing statement in any step
        // undoes every earlier step.
        db.beginTransaction();
        try {
            for (int i = oldVersion; i < newVersion; i++) {
                // A step past the end of the array is skipped instead of failing. For example, a
                // newVersion of 7 would run entries up to index 3 and then pass over i = 5 and 6
                // without touching the database.
                if (i - 1 < CacheDbBase.CUMULATIVE_UPGRADE_REQUESTS.length)
                    processRequestArray(CacheDbBase.CUMULATIVE_UPGRADE_REQUESTS[i - 1], db);
            }
            // Reached only if every step ran without throwing; without this call endTransaction
            // would roll back all steps.
            db.setTransactionSuccessful();
        } finally {
            // Runs on success and on exception, committing or rolling back depending on whether
            // the transaction was marked successful. An exception from execSQL still reaches the
            // caller.
            db.endTransaction();
        }
    }

    /**
     * Executes the statements in array order inside one transaction, which is why index statements
     * must follow their tables in CREATE_TABLES_REQUESTS. If any statement throws, the earlier
     * ones in the array roll back with it and the exception reaches the caller; an empty array
     * commits an empty transaction. Called from upgradeDb, this becomes a nested transaction of
     * that one.
     */
    protected static void processRequestArray(String[] requestArray, SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String request : requestArray) {
                db.execSQL(request);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds the full schema in one transaction. None of the tables or indexes may exist yet,
     * because the statements use plain create.
     */
    protected static void initDatabase(SQLiteDatabase db) {
        processRequestArray(CREATE_TABLES_REQUESTS, db);
    }

    /**
     * Deletes all rows but keeps the schema in one transaction. The AUTOINCREMENT counters of the
     * _id tables are not reset, so new rows continue from the previous highest _id.
     */
    protected static void resetDatabase(SQLiteDatabase db) {
        processRequestArray(RESET_TABLES_REQUESTS, db);
    }


    /**
     * Runs nineteen queries, one per rule, and throws IllegalStateException at the first broken
     * rule, so later rules go unchecked in that call. Sixteen find dangling references: a left
     * join from the referring table to the referenced one keeps rows whose referring column is set
     * but matched nothing. Three find orphans instead: artist, song or list rows that nothing
     * points to. An empty database passes every check. Only row counts matter; cursor contents are
     * never read.
     */
    public static void checkDbIntegrity(SQLiteDatabase db) {

        // Artists referenced by neither an album nor a song.
        Cursor c = null;
        // When a check throws, the close after its count is skipped, so the finally block is what
        // closes the cursor that is current at that moment.
        try {
        // An artist survives both left joins with null matches only when no album and no song uses
        // its id as artist_id. For example, artist 7 with a song whose artist_id is 7 gets a match
        // and is not returned.
        c = db.rawQuery("select " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " from " + TABLE_ARTISTS + " " +
                "left join " + TABLE_ALBUMS + " on " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_ARTIST_ID + " == " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " " +
                "left join " + TABLE_SONGS + " on " + TABLE_SONGS + "." + COLUMN_SONGS_ARTIST_ID + " == " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " " +
                "where " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_ARTIST_ID + " is null "
                + " and " + TABLE_SONGS + "." + COLUMN_SONGS_ARTIST_ID + " is null "
                , null);
        // Any non-zero count here means at least one artist row is used by no album and no song.
        if (c.getCount() != 0)
            throw new IllegalStateException("Some rows in table artists referenced nowhere.");
        c.close();

        // The is not null test drops user_list rows with no user_id, which would otherwise also
        // come back with users.id null and be reported. A row with user_id 4 and no user 4 is
        // returned and triggers the throw.
        c = db.rawQuery("select " + TABLE_USERS + "." + COLUMN_USERS_ID + " from " + TABLE_USER2LIST + " " +
                "left join " + TABLE_USERS + " on " + TABLE_USER2LIST + "." + COLUMN_USER2LIST_USER_ID + " == " + TABLE_USERS + "." + COLUMN_USERS_ID + " " +
                "where " + TABLE_USERS + "." + COLUMN_USERS_ID + " is null and " + TABLE_USER2LIST + "." + COLUMN_USER2LIST_USER_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table user2list have no correspondent rows in table users");
        c.close();

        // Same pattern for user_list.list_id: each set value must match a row in list.
        c = db.rawQuery("select " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " from " + TABLE_USER2LIST + " " +
                "left join " + TABLE_LISTS + " on " + TABLE_USER2LIST + "." + COLUMN_USER2LIST_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "where " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " is null and " + TABLE_USER2LIST + "." + COLUMN_USER2LIST_LIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table user2list have no correspondent rows in table lists");
        c.close();

        // A song whose artist_id is 7 with no artist 7 is returned, while songs with a null
        // artist_id are ignored. With the first check, every artist must be used and every artist
        // id a song uses must exist.
        c = db.rawQuery("select " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " from " + TABLE_SONGS + " " +
                "left join " + TABLE_ARTISTS + " on " + TABLE_SONGS + "." + COLUMN_SONGS_ARTIST_ID + " == " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " " +
                "where " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " is null and " + TABLE_SONGS + "." + COLUMN_SONGS_ARTIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table songs have no correspondent rows in table artists");
        c.close();

        // Songs referenced by neither a player key nor an entry.
        c = db.rawQuery("select " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " from " + TABLE_SONGS + " " +
                "left join " + TABLE_PLAYER_KEYS + " on " + TABLE_PLAYER_KEYS + "." + COLUMN_PLAYER_KEYS_SONG_ID + " == " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " " +
                "left join " + TABLE_ENTRIES + " on " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_SONG_ID + " == " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " "
                + "where " + TABLE_PLAYER_KEYS + "." + COLUMN_PLAYER_KEYS_SONG_ID + " is null "
                + " and " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_SONG_ID + " is null ", null);
        // The query above returns songs with neither a player_key row nor an entry row pointing at
        // them, so a song may stay only while something still refers to it.
        if (c.getCount() != 0)
            throw new IllegalStateException("Some rows in table songs referenced nowhere.");
        c.close();

        // A playlist's list_id, when set, must exist in list.
        c = db.rawQuery("select " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " from " + TABLE_PLAYLISTS + " " +
                "left join " + TABLE_LISTS + " on " + TABLE_PLAYLISTS + "." + COLUMN_PLAYLISTS_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "where " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " is null and " + TABLE_PLAYLISTS + "." + COLUMN_PLAYLISTS_LIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table playlists have no correspondent rows in table lists");
        c.close();

        // An album's artist_id and list_id are checked separately, so an album with either one
        // null still passes the matching check.
        c = db.rawQuery("select " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " from " + TABLE_ALBUMS + " " +
                "left join " + TABLE_ARTISTS + " on " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_ARTIST_ID + " == " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " " +
                "where " + TABLE_ARTISTS + "." + COLUMN_ARTISTS_ID + " is null and " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_ARTIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table albums have no correspondent rows in table artists");
        c.close();

        c = db.rawQuery("select " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " from " + TABLE_ALBUMS + " " +
                "left join " + TABLE_LISTS + " on " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "where " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " is null and " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_LIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table albums have no correspondent rows in table lists");
        c.close();

        // Lists referenced by no user, list queue, entry, image reference, playlist or album.
        c = db.rawQuery("select " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " from " + TABLE_LISTS + " " +
                "left join " + TABLE_USER2LIST + " on " + TABLE_USER2LIST + "." + COLUMN_USER2LIST_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "left join " + TABLE_LIST_QUEUE + " on " + TABLE_LIST_QUEUE + "." + COLUMN_LIST_QUEUE_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "left join " + TABLE_ENTRY2LIST + " on " + TABLE_ENTRY2LIST + "." + COLUMN_ENTRY2LIST_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "left join " + TABLE_IMAGE_REFERENCES + " on " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "left join " + TABLE_PLAYLISTS + " on " + TABLE_PLAYLISTS + "." + COLUMN_PLAYLISTS_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "left join " + TABLE_ALBUMS + " on " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "where " + TABLE_USER2LIST + "." + COLUMN_USER2LIST_LIST_ID + " is null "
                + " and " + TABLE_LIST_QUEUE + "." + COLUMN_LIST_QUEUE_LIST_ID + " is null "
                + " and " + TABLE_ENTRY2LIST + "." + COLUMN_ENTRY2LIST_LIST_ID + " is null "
                + " and " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_LIST_ID + " is null "
                + " and " + TABLE_PLAYLISTS + "." + COLUMN_PLAYLISTS_LIST_ID + " is null "
                + " and " + TABLE_ALBUMS + "." + COLUMN_ALBUMS_LIST_ID + " is null "
                , null);
        // The query above returns a list only when all six left joins found nothing. One reference
        // from any of user_list, list_queue, entry_list, image_reference, playlist or album is
        // enough to keep it.
        if (c.getCount() != 0)
            throw new IllegalStateException("Some rows in table lists referenced nowhere.");
        c.close();

        // image_queue.image_id is NOT NULL by schema, so every queued row is tested; each queued
        // image must exist in image.
        c = db.rawQuery("select " + TABLE_IMAGES + "." + COLUMN_IMAGES_ID + " from " + TABLE_IMAGE_QUEUE + " " +
                "left join " + TABLE_IMAGES + " on " + TABLE_IMAGE_QUEUE + "." + COLUMN_IMAGE_QUEUE_IMAGE_ID + " == " + TABLE_IMAGES + "." + COLUMN_IMAGES_ID + " " +
                "where " + TABLE_IMAGES + "." + COLUMN_IMAGES_ID + " is null and " + TABLE_IMAGE_QUEUE + "." + COLUMN_IMAGE_QUEUE_IMAGE_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table imageQueue have no correspondent rows in table images");
        c.close();

        // The three image_reference checks follow each of its columns: entry_id and list_id only
        // when set, and image_id on every row because it is NOT NULL.
        c = db.rawQuery("select " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_ID + " from " + TABLE_IMAGE_REFERENCES + " " +
                "left join " + TABLE_ENTRIES + " on " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_ENTRY_ID + " == " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_ID + " " +
                "where " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_ID + " is null and " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_ENTRY_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table imageReferences have no correspondent rows in table entries");
        c.close();

        c = db.rawQuery("select " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " from " + TABLE_IMAGE_REFERENCES + " " +
                "left join " + TABLE_LISTS + " on " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "where " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " is null and " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_LIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table imageReferences have no correspondent rows in table lists");
        c.close();

        c = db.rawQuery("select " + TABLE_IMAGES + "." + COLUMN_IMAGES_ID + " from " + TABLE_IMAGE_REFERENCES + " " +
                "left join " + TABLE_IMAGES + " on " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_IMAGE_ID + " == " + TABLE_IMAGES + "." + COLUMN_IMAGES_ID + " " +
                "where " + TABLE_IMAGES + "." + COLUMN_IMAGES_ID + " is null and " + TABLE_IMAGE_REFERENCES + "." + COLUMN_IMAGE_REFERENCES_IMAGE_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table imageReferences have no correspondent rows in table images");
        c.close();

        // Both list_queue columns are nullable and checked only when set: user_id here against
        // user, list_id next against list.
        c = db.rawQuery("select " + TABLE_USERS + "." + COLUMN_USERS_ID + " from " + TABLE_LIST_QUEUE + " " +
                "left join " + TABLE_USERS + " on " + TABLE_LIST_QUEUE + "." + COLUMN_LIST_QUEUE_USER_ID + " == " + TABLE_USERS + "." + COLUMN_USERS_ID + " " +
                "where " + TABLE_USERS + "." + COLUMN_USERS_ID + " is null and " + TABLE_LIST_QUEUE + "." + COLUMN_LIST_QUEUE_USER_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table listQueue have no correspondent rows in table users");
        c.close();

        c = db.rawQuery("select " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " from " + TABLE_LIST_QUEUE + " " +
                "left join " + TABLE_LISTS + " on " + TABLE_LIST_QUEUE + "." + COLUMN_LIST_QUEUE_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "where " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " is null and " + TABLE_LIST_QUEUE + "." + COLUMN_LIST_QUEUE_LIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table listQueue have no correspondent rows in table lists");
        c.close();

        // entry_list rows must point at existing lists and entries. With the list orphan check, a
        // list referenced only by entry_list still counts as used.
        c = db.rawQuery("select " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " from " + TABLE_ENTRY2LIST + " " +
                "left join " + TABLE_LISTS + " on " + TABLE_ENTRY2LIST + "." + COLUMN_ENTRY2LIST_LIST_ID + " == " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " " +
                "where " + TABLE_LISTS + "." + COLUMN_LISTS_ID + " is null and " + TABLE_ENTRY2LIST + "." + COLUMN_ENTRY2LIST_LIST_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table entry2list have no correspondent rows in table lists");
        c.close();

        c = db.rawQuery("select " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_ID + " from " + TABLE_ENTRY2LIST + " " +
                "left join " + TABLE_ENTRIES + " on " + TABLE_ENTRY2LIST + "." + COLUMN_ENTRY2LIST_ENTRY_ID + " == " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_ID + " " +
                "where " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_ID + " is null and " + TABLE_ENTRY2LIST + "." + COLUMN_ENTRY2LIST_ENTRY_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table entry2list have no correspondent rows in table entries");
        c.close();

        // player_key.song_id must match an existing song when set. Together with the songs orphan
        // check, this ties songs and player keys in both directions.
        c = db.rawQuery("select " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " from " + TABLE_PLAYER_KEYS + " " +
                "left join " + TABLE_SONGS + " on " + TABLE_PLAYER_KEYS + "." + COLUMN_PLAYER_KEYS_SONG_ID + " == " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " " +
                "where " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " is null and " + TABLE_PLAYER_KEYS + "." + COLUMN_PLAYER_KEYS_SONG_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table playerKeys have no correspondent rows in table songs");
        c.close();

        // Last rule: every entry with a song_id needs that song, so entry and song are tied in
        // both directions like player_key and song.
        c = db.rawQuery("select " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " from " + TABLE_ENTRIES + " " +
                "left join " + TABLE_SONGS + " on " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_SONG_ID + " == " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " " +
                "where " + TABLE_SONGS + "." + COLUMN_SONGS_ID + " is null and " + TABLE_ENTRIES + "." + COLUMN_ENTRIES_SONG_ID + " is not null", null);
        if (c.getCount() != 0)
            throw new IllegalStateException("Some references from table entries have no correspondent rows in table songs");
        c.close();
        } finally {
            // c is null here only if the very first rawQuery threw before any cursor was assigned.
            if (c != null)
                c.close();
        }
    }
}
