/*
 * Base for the per-version command sets. It holds a table from command keys to command classes,
 * loaded from CommandSetStore under the subclass's version key during construction. Subclasses
 * supply the version-specific pieces: syntax map, error map, formatter, player-state class,
 * command codes and network-change handling.
 */
package com.pridebex.jalsalin.connectapi.commandset;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.CommandSetStore;
import com.pridebex.jalsalin.connectapi.core.GenericFormatter;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GenericCommandSet implements IAPISyntax {
    /**
     * The initial empty table is replaced in the constructor by whatever CommandSetStore returns.
     */
    protected Hashtable<String, Class<?>> mCommands = new Hashtable<String, Class<?>>();

    protected abstract String getApiVersion();

    public GenericCommandSet( final Context context ) {
        // getApiVersion is called from here, before any subclass field initializer runs. An
        // override must therefore not depend on instance fields; the shown subclasses return a
        // static constant.
        initiateCommandsMap( context );
    }

    private void initiateCommandsMap( final Context context ) {
        mCommands = CommandSetStore.getCommandSet( getApiVersion(), context );
    }

    public Hashtable<String, Class<?>> getCommandSet() {
        return mCommands;
    }

    public Class<?> getCommand( final String key ) {
        return mCommands.get( key );
    }

    public String getCommandName( final String key ) {
        // Returns the key itself when it is registered, so "getFavoritesMenu" gives
        // "getFavoritesMenu". An unregistered key gives null.
        return mCommands.containsKey( key ) ? key : null;
    }

    public abstract String getCommandNameFromClass( final String className );

    public abstract int getCommandCode( final String commandName );

    public abstract boolean isReduced();

    public abstract void setReduced( final boolean isReduced );

    public abstract GenericFormatter getFormatter();

    public abstract Class<?> getPlayerStateClass();

    public abstract ConcurrentHashMap<Integer, String> getCommandErrorMap();

    public abstract ConcurrentHashMap<String, String> getCommonSyntaxMap();

    public abstract String getCommandKey();

    public abstract String getParamsKey();

    public abstract Runnable onNetworkChangeEvent( final AppLayerInterface appLayer,
            final NetworkStateProvider networkStateProvider );
}
