/*
 * Loads the live genres and splits them into music genres and talk genres for a JSON reply.
 * execute returns a pending response while loadGenres subscribes to the live-genres provider. Its
 * callback fills mMusicGenreList and mTalkRadioGenreList, sorts the music list by name and passes
 * the result of generateJSONOutput to handleResult. A provider error, or a null JSON result,
 * completes the command with command-failed.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.logging.Log;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGenres extends BaseAPICommand {

    private List<GenreV2> mMusicGenreList;
    /**
     * Has three fixed slots, filled in arrival order; slots that get no genre stay null.
     */
    private final GenreV2[] mTalkRadioGenreList = new GenreV2[3];

    @Override
    public GenericResponse execute() {
        final CommandResponse response = new CommandResponse();
        loadGenres();
        return response.setStatusPending(true);
    }

    private void loadGenres() {
        singletonManager.getLiveGenresProvider().get()
        .subscribe(genres -> {
            int talkRadioIndex = 0;
            // A null list is treated as empty, which gives two empty arrays rather than a failure.
            if (genres == null) {
                genres = new ArrayList<GenreV2>();
            }

            // Rebuilt on each callback, so no earlier result is kept.
            mMusicGenreList = new ArrayList<GenreV2>();

            if (genres.size() > 0) {
                for (GenreV2 genre : genres) {
                    // Ids 0, 9, 93 and 15 are left out of the music list. Of those, 9, 93 and 15
                    // go to the talk slots and 0 goes nowhere. Example: ids 0, 9, 3, 15 give music
                    // [3] and talk slots [9, 15, null].
                    if (!excludeFromGenres(genre.getId())) {
                        mMusicGenreList.add(genre);
                    } else {
                        if(isNewsAndTalkGenre(genre.getId())) {
                            // A fourth talk genre would run past the end of the array, so any
                            // extra talk genres are dropped.
                            if (talkRadioIndex < 3) {
                                mTalkRadioGenreList[talkRadioIndex] = genre;
                                talkRadioIndex++;
                            }
                        }
                    }
                }
            }
            // Collator sorts music names by the default locale's rules, while talk genres keep the
            // provider's order.
            Collections.sort(mMusicGenreList, (genreA,genreB) ->
                    Collator.getInstance().compare(genreA.getGenreName(), genreB.getGenreName()));

            handleResult(generateJSONOutput());
        },
        e -> notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion)));
    }

    @Override
    protected void handleResult(final JSONObject result) {
        if(result != null){
            notifyComplete(result);
        }
        else{
            notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
        }
    }

    private JSONObject generateJSONOutput() {

        final JSONObject jsonOutput = new JSONObject();
        final JSONArray jsonGenreArray = new JSONArray();
        final JSONArray jsonTalkGenreArray = new JSONArray();

        JSONObject jsonGenre;

        for(final GenreV2 genre : mMusicGenreList){

            jsonGenre = new JSONObject();

            try {
                // Ids are written as strings.
                jsonGenre.put("id", Integer.toString(genre.getId()));
                jsonGenre.put("name", genre.getGenreName());
            } catch (final JSONException e) {
                Log.e(appLayer.getLogTag(),"JSONException in GetGenresCommand#generateJSONOutput(): ", e);
                return null;
            }
            jsonGenreArray.put(jsonGenre);
        }

        for(final GenreV2 genre: mTalkRadioGenreList){
            // slots stay empty when fewer talk genres were returned
            if (genre == null) {
                continue;
            }
            jsonGenre = new JSONObject();
            try {
                jsonGenre.put("id", Integer.toString(genre.getId()));
                jsonGenre.put("name", genre.getGenreName());
            } catch (final JSONException e) {
                Log.e(appLayer.getLogTag(),"JSONException in GetGenresCommand#generateJSONOutput(): ", e);
                return null;
            }
            jsonTalkGenreArray.put(jsonGenre);
        }

        try {
            jsonOutput.put("musicGenres", jsonGenreArray);
            jsonOutput.put("talkGenres", jsonTalkGenreArray);
            jsonOutput.put("errors", JSONObject.NULL);
            jsonOutput.put("ihrcp", this.apiVersion);
        } catch (final JSONException e) {
            Log.d(appLayer.getLogTag(),"JSONException thrown in GetGenresCommand#generateJSONOutput ", e);
            return null;
        }
        return jsonOutput;
    }

    private boolean isNewsAndTalkGenre(final int id) {
        // Only consulted for ids that excludeFromGenres rejects. An id listed here but not there
        // would stay a music genre.
        return id == 9 || id == 93 || id == 15;
    }

    /**
     * Protected, so a subclass may change which ids are removed from the music list.
     */
    protected boolean excludeFromGenres(final int id)
    {
        return id == 0 || id == 9 || id == 93 || id == 15;
    }

}
