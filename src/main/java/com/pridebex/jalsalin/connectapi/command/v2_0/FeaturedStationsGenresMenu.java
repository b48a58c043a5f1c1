/*
 * Answers a genre-menu request by turning the list of featured genres into menu items. Each item's
 * select command carries the genre id as "artistCategoryId". The genre list is a static field
 * shared by every instance. On the first execute it is null, so execute fetches genres
 * asynchronously and returns a response marked pending, and the subscriber later builds the menu
 * and calls notifyComplete. Once the list is set, execute builds the menu synchronously. buildMenu
 * relies on mBuilderManager and commandResponse, which execute creates first.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.FeaturedGenreModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericMenuList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a menu of featured genres; each item opens the featured artists of that genre.
 */
public class FeaturedStationsGenresMenu extends V2APICommand implements GenericMenuList {

	private JSONObject mParams;
	private List<MenuItem> mMenuItems;
	private BuilderManager mBuilderManager;
	/**
	 * Static, so one genre list serves every instance; once it is non-null, execute never fetches
	 * again, and setGenreListModel can replace it for all instances.
	 */
	private static List<FeaturedGenreModel> genreListModel;

	@Override
	public boolean parseParams(JSONObject params) {
		// A missing params object is accepted without parsing paging, so mParams stays null.
		if (params == null) {
			return true;
		}

		try {
			parsePageParams(params);

			// Rejects only when both paging values are absent; either one alone is enough.
			if (this.pageNum == null && this.pageSize == null ) {
				return false;
			}
			
			// Stored only after paging parsed, so rejected params are never kept.
			mParams = params;
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	public GenericResponse execute() {

		mBuilderManager = new BuilderManager(appLayer.getProfile());
		commandResponse = new CommandResponse(appLayer.getProfile()) {
			@Override
			public void filter() {
				getFilterUtil().filterMenu();
			}
			@Override
			public void transform(){
				getFilterUtil().transformMenu();
			}
		};
		// The key matches the "artistCategoryId" entry put into each item's select params in
		// initMenuItems.
		commandResponse.setReducedActionParamKey("artistCategoryId");

		// Stays null after an empty or failed fetch, so the next execute retries the fetch.
		if(genreListModel == null) {
			loadGenres();
			commandResponse.setStatusPending(true);
		}
		else {
			buildMenu(this);
		}
		return commandResponse;
	}

	public void setGenreListModel(List<FeaturedGenreModel> models) {
		genreListModel = models;
	}

	private void loadGenres() {
		singletonManager.getGenreProvider().get().subscribe(genres -> {
			// A null or empty result leaves genreListModel null and reports the no-featured-genres
			// status instead of a menu.
			if ( genres == null || genres.size() <= 0 ) {
				responseModel.setStatus(StatusManager.getNoFeaturedGenresError());
				commandResponse.setResponse(responseModel);
			}
			else {
				genreListModel = convertToList(genres);
				buildMenu(this);
			}
			// Reached on both branches, so the pending response is completed whether or not genres
			// arrived.
			notifyComplete(commandResponse.getFinalResponse());
		},e ->{
			// A fetch error is reported with the same status as an empty result.
			responseModel.setStatus(StatusManager.getNoFeaturedGenresError());
			commandResponse.setResponse(responseModel);
			notifyComplete(commandResponse.getFinalResponse());
		});
	}

	private List<FeaturedGenreModel> convertToList(List<Genre> genres) {
		List<FeaturedGenreModel> models = new ArrayList<>();

		for(Genre genre:genres) {
			// The cast requires the formatter to return a FeaturedGenreModel for every genre; any
			// other type throws ClassCastException here.
			models.add((FeaturedGenreModel) formatter.getFeaturedGenre(genre));
		}
		return models;
	}
	private void buildMenu(FeaturedStationsGenresMenu command) {
		// Items must exist before the menu builder runs; initMenuItems returns the cached list if
		// this instance already built one.
		mMenuItems = initMenuItems();
		mBuilderManager.getMenuBuilder(command).buildMenu();
		// Success is set only after the builder returns, so an exception in building leaves the
		// status unset.
		responseModel.setStatus(StatusManager.getSuccessfulStatus());
		commandResponse.setResponse(responseModel);
	}


	/* Start Getters / Setters */
    @Override
    public int getPageNum() {
        return pageNum;
    }

	@Override
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

    @Override
    public JSONObject getParams() {
        return mParams;
    }

	@Override
	public void setParams(JSONObject params) {
		this.mParams = params;
	}

    @Override
    public ResponseModel getResponse() {
        return responseModel;
    }
    @Override
    public GenericProfile getProfile() {
        return appLayer.getProfile();
    }
    @Override
    public String getCommandName() { return commandName; }

	@Override
	public List<MenuItem> getMenuItems() {
		return mMenuItems;
	}

	@Override
	public String getTitle() {
		return appLayer.getServiceContext().getResources().getString(R.string.title_genre_menu);
	}

	@Override
	public List<MenuItem> initMenuItems() {
		// Built once per instance, so later changes to the shared genre list do not reach an
		// instance that already built its items.
		if ( mMenuItems == null ) {
			mMenuItems = new ArrayList<>();
			// genreListModel is non-null here because execute only reaches buildMenu after the
			// check or a non-empty fetch.
			for(FeaturedGenreModel genre:genreListModel) {
				MenuItem item = new MenuItem();
				CommandModel command = new CommandModel();

				// The real command name comes from the app's command set, keyed by the logical
				// name.
				command.setCommand(appLayer.getCommandSet().getCommandName("getFeaturedArtistsByGenreMenu"));
				Map<String,Object> params = new HashMap<>();
				params.put("artistCategoryId",genre.getId());
				command.setParams(params);

				// Key and param share the genre id: an id of 7 gives key "7" and select params
				// {artistCategoryId: 7}.
				item.setKey(String.valueOf(genre.getId()));
				item.setText(genre.getName());
				item.getCommands().setSelect(command);
				mMenuItems.add(item);
			}

		}
		return mMenuItems;
	}
}
