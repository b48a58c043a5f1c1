/*
 * Base for version 2 API commands that fills a ResponseModel and wraps it in a CommandResponse.
 * init maps the concrete class's simple name to a command name and numeric code through the app
 * layer's command set. It stamps these, the profile and the API version onto responseModel, and
 * sets the language from the service context. The observer-taking execute records the connection,
 * sequence number and observer, then calls the no-argument execute, whose default reply is a
 * service-unavailable status. The list-as-menu helpers turn a list held in responseModel into
 * MenuItems with commands from the formatter, then clear that list.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.connectapi.model.v2_0.CommandContainer;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.CustomStationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.FeaturedArtistModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.MenuItem;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.TalkShowModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.syntax.v2_0.CommandSyntax;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class V2APICommand extends BaseAPICommand implements CommandSyntax {

    /**
     * Both stay at their defaults, null and 0, until init calls setCommandType, so responseModel
     * must not be stamped before that.
     */
    protected String commandName = null;
    protected int commandId = 0;
    /**
     * Shared by execute and every list-as-menu helper; one is created per instance, so each
     * command object carries its own response.
     */
    protected ResponseModel responseModel = new ResponseModel();
    protected CommandResponse commandResponse;

    public V2APICommand() {

    }

    /**
     * Passes its arguments to the base class first, because the lines after it read appLayer.
     */
    public void init(SingletonManagerInterface singletonMgr, IHeartCommonsFacadeInterface commonsFacade,
                     String profile, GenericFormatter formatter, AppLayerInterface appLayerInterface) {
        super.init(singletonMgr, commonsFacade, profile, formatter, appLayerInterface);
        // Maps the concrete subclass's simple name to a command type, so each subclass gets its
        // own name and code without declaring them.
        setCommandType(appLayer.getCommandSet().getCommandNameFromClass(this.getClass().getSimpleName()));
        // Needs commandName and commandId from the previous line, so these two calls must stay in
        // this order.
        responseModel.handleCommandType(appLayer.getProfile(), commandName, commandId);
        responseModel.setIhrcp(appLayer.getApiVersion());
        singletonMgr.getLanguageUtils().setLanguage(appLayer.getServiceContext());
    }


    /**
     * Default reply when a subclass supplies none: a service-unavailable status with the current
     * API version, built into a new CommandResponse for the app layer's profile.
     */
    public GenericResponse execute() {
        CommandResponse commandResponse = new CommandResponse(appLayer.getProfile());
        responseModel.setStatus(StatusManager.getServiceUnavailable());
        responseModel.setIhrcp(appLayer.getApiVersion());
        return commandResponse.setResponse(responseModel);
    }

    @Override
    public GenericResponse execute(int connectionId,
                                   int sequenceNumber, GenericAPICommand.CommandObserver observer) {
        // Stored before delegating so that execute() and anything it calls can read the
        // connection, sequence number and observer of the current request.
        this.connectionId = connectionId;
        this.sequenceNumber = sequenceNumber;
        this.observer = observer;
        return execute();
    }


    public void setCommandResponse(CommandResponse commandResponse) {
        this.commandResponse = commandResponse;
    }

    /**
     * Both page values are optional; null is passed as the fallback when a key is absent.
     */
    protected void parsePageParams(final JSONObject json) throws JSONException {
        pageNum = JSONUtil.getIntegerFromJson(json, "pageNum", null);
        pageSize = JSONUtil.getIntegerFromJson(json, "pageSize", null);
    }


    /**
     * The code lookup takes the resolved name, not the raw type, so the name must be set first: a
     * type string maps to its command name, and that name then maps to its numeric code.
     */
    protected void setCommandType(String commandType) {
        commandName = appLayer.getCommandSet().getCommandName(commandType);
        commandId = appLayer.getCommandSet().getCommandCode(commandName);
    }

    public void initCommandResponse() {
    }


    /**
     * Each station becomes a menu item keyed by station id, with image, play and remove-favorite
     * commands. When stations is null the method returns before touching the menu, so any existing
     * menu is left as is; an empty list gives an empty menu. The formatter's results are cast to
     * CommandModel, so it must return that type here.
     */
    public void favoriteStationListAsMenu() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (responseModel.getStations() == null) {
            return;
        } else {
            for (StationModel stationModel : responseModel.getStations()) {
                MenuItem menuItem = new MenuItem();
                menuItem.setKey(stationModel.getId());
                menuItem.setText(stationModel.getName());

                CommandContainer commandContainer = new CommandContainer();
                commandContainer.setGetImage(stationModel.getImageCommand());
                commandContainer.setPlay((CommandModel) formatter.getPlayCommand(stationModel.getId(), stationModel.getType()));
                commandContainer.setDelete((CommandModel) formatter.getRemoveFavoriteCommand(stationModel.getId(), stationModel.getType()));

                menuItem.setCommands(commandContainer);
                menuItems.add(menuItem);
            }
        }
        responseModel.setMenu(menuItems);
        // Stations are cleared once copied, so the response model holds them only as menu items.
        responseModel.setStations(null);
    }

    /**
     * Like the favorites menu, but each item gets a set-preset command instead of delete, indexed
     * by list position.
     */
    public void presetStationListAsMenu() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (responseModel.getStations() == null) {
            return;
        } else {
            // Zero-based position of the station in the list; for example, the third station gets
            // getSetPresetCommand(2).
            int i = 0;
            for (StationModel stationModel : responseModel.getStations()) {
                MenuItem menuItem = new MenuItem();
                menuItem.setKey(stationModel.getId());
                menuItem.setText(stationModel.getName());

                CommandContainer commandContainer = new CommandContainer();
                commandContainer.setGetImage(stationModel.getImageCommand());
                commandContainer.setPlay((CommandModel) formatter.getPlayCommand(stationModel.getId(), stationModel.getType()));
                commandContainer.setCreate((CommandModel) formatter.getSetPresetCommand(i));
                menuItem.setCommands(commandContainer);
                menuItems.add(menuItem);
                i++;
            }
        }
        responseModel.setMenu(menuItems);
        responseModel.setStations(null);
    }

    /**
     * Plain station menu with image and play commands only; same null and clearing rules as the
     * favorites menu.
     */
    public void stationListAsMenu() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (responseModel.getStations() == null) {
            return;
        } else {
            for (StationModel stationModel : responseModel.getStations()) {
                MenuItem menuItem = new MenuItem();
                menuItem.setKey(stationModel.getId());
                menuItem.setText(stationModel.getName());

                CommandContainer commandContainer = new CommandContainer();
                commandContainer.setGetImage(stationModel.getImageCommand());
                commandContainer.setPlay((CommandModel) formatter.getPlayCommand(stationModel.getId(), stationModel.getType()));
                menuItem.setCommands(commandContainer);
                menuItems.add(menuItem);
            }

        }
        responseModel.setMenu(menuItems);
        responseModel.setStations(null);
    }

    /**
     * Identical in body to stationListAsMenu: image and play commands, with the stations list
     * cleared afterwards.
     */
    public void liveStationListAsMenu() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (responseModel.getStations() == null) {
            return;
        } else {
            for (StationModel stationModel : responseModel.getStations()) {
                MenuItem menuItem = new MenuItem();
                menuItem.setKey(stationModel.getId());
                menuItem.setText(stationModel.getName());

                CommandContainer commandContainer = new CommandContainer();
                commandContainer.setGetImage(stationModel.getImageCommand());
                commandContainer.setPlay((CommandModel) formatter.getPlayCommand(stationModel.getId(), stationModel.getType()));
                menuItem.setCommands(commandContainer);
                menuItems.add(menuItem);
            }

        }
        responseModel.setMenu(menuItems);
        responseModel.setStations(null);
    }

    /**
     * Reads talkShows instead of stations, and gives each item image and create-talk-station
     * commands with no play command.
     */
    public void talkStationListAsMenu() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (responseModel.getTalkShows() == null) {
            return;
        } else {
            for (TalkShowModel talkShowModel : responseModel.getTalkShows()) {
                MenuItem menuItem = new MenuItem();
                // The id is turned into a string for the key and for the formatter; for example,
                // id 42 becomes "42".
                menuItem.setKey(String.valueOf(talkShowModel.getId()));
                menuItem.setText(talkShowModel.getName());

                CommandContainer commandContainer = new CommandContainer();
                commandContainer.setGetImage(talkShowModel.getImageCommand());
                CommandModel createModel = (CommandModel) formatter.getCreateTalkStationCommand(String.valueOf(talkShowModel.getId()), true);

                commandContainer.setCreate(createModel);
                menuItem.setCommands(commandContainer);
                menuItems.add(menuItem);
            }

        }
        responseModel.setMenu(menuItems);
        // Clears talkShows, not stations, because that is the list consumed here.
        responseModel.setTalkShows(null);
    }

    /**
     * Builds play commands tagged with a rec parameter; same null and clearing rules as the other
     * station menus.
     */
    public void recommendationListAsMenu() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (responseModel.getStations() == null) {
            return;
        } else {
            for (StationModel stationModel : responseModel.getStations()) {
                MenuItem menuItem = new MenuItem();
                menuItem.setKey(stationModel.getId());
                menuItem.setText(stationModel.getName());

                CommandContainer commandContainer = new CommandContainer();
                commandContainer.setGetImage(stationModel.getImageCommand());
                CommandModel play = (CommandModel) formatter.getPlayCommand(stationModel.getId(), stationModel.getType());
                // Custom stations pass their seed type as rec, and every other station is tagged
                // LIVE. The put changes the params of the command object the formatter returned,
                // so getParams() must not be null.
                if (stationModel instanceof CustomStationModel) {
                    play.getParams().put("rec", ((CustomStationModel) stationModel).getSeedType());
                } else {
                    play.getParams().put("rec", "LIVE");
                }
                commandContainer.setPlay(play);
                menuItem.setCommands(commandContainer);
                menuItems.add(menuItem);
            }
        }
        responseModel.setMenu(menuItems);
        responseModel.setStations(null);
    }

    /**
     * Each artist becomes a create command for a custom station of type artist, seeded by the
     * artist id. No play command is added, and the artists list is cleared afterwards.
     */
    public void artistListAsMenu() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        if (responseModel.getArtists() == null) {
            return;
        } else {
            for (FeaturedArtistModel featuredArtistModel : responseModel.getArtists()) {
                MenuItem menuItem = new MenuItem();
                menuItem.setKey(featuredArtistModel.getId());
                menuItem.setText(featuredArtistModel.getName());

                CommandContainer commandContainer = new CommandContainer();
                commandContainer.setGetImage(featuredArtistModel.getImageCommand());
                commandContainer.setCreate(
                        (CommandModel) formatter.getCreateCustomStationCommand(featuredArtistModel.getId(), "artist", true));
                menuItem.setCommands(commandContainer);
                menuItems.add(menuItem);
            }
        }
        responseModel.setMenu(menuItems);
        responseModel.setArtists(null);
    }

    protected void notifyPlayerStateChanged() {
        // Both notifiers skip silently when no player state listener is registered.
        Log.d(appLayer.getLogTag(), "button event notifyPlayerStateChanged");
        if (appLayer != null && appLayer.getPlayerStateListener() != null)
            appLayer.getPlayerStateListener().onStateChanged();
    }

    protected void notifyTalkStationChanged() {
        if (appLayer != null && appLayer.getPlayerStateListener() != null)
            appLayer.getPlayerStateListener().onTalkRadioChanged();
    }

}
