/*
 * Command set for the "v1" store key. It has the same error codes 1000 to 1004, the same
 * self-mapping syntax map and the same constant answers as V05CommandSet. It differs only in its
 * store key and its v1_0 PlayerStateListener class. Reduced mode, command codes, class-name lookup
 * and network handling are not supported.
 */
package com.pridebex.jalsalin.connectapi.commandset;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.FormatterUtil;
import com.pridebex.jalsalin.connectapi.event.v1_0.PlayerStateListener;

import java.util.concurrent.ConcurrentHashMap;

public class V1CommandSet extends GenericCommandSet implements IAPISyntax {
    /**
     * The key that selects this version's command table from CommandSetStore.
     */
    private final static String API_VERSION = "v1";
    private Class<?> playerStateClass = PlayerStateListener.class;
    private FormatterUtil formatter;

    private ConcurrentHashMap<Integer, String> commandErrorMap;
    private ConcurrentHashMap<String, String> commonSyntaxMap;

    public V1CommandSet( final Context context ) {
        super( context );
        this.formatter = new FormatterUtil();

        // The same five code-to-message entries as the v05 set.
        this.commandErrorMap = new ConcurrentHashMap<Integer, String>();
        this.commandErrorMap.put( 1000, "Service Unavailable" );
        this.commandErrorMap.put( 1001, "Bad command" );
        this.commandErrorMap.put( 1002, "Invalid Parameter" );
        this.commandErrorMap.put( 1003, "Command Failed" );
        this.commandErrorMap.put( 1004, "User Is Logged Out" );

        // The full names map to themselves, so no reduced naming takes place.
        this.commonSyntaxMap = new ConcurrentHashMap<String, String>();
        this.commonSyntaxMap.put( "auth", "auth" );
        this.commonSyntaxMap.put( "command", "command" );
        this.commonSyntaxMap.put( "params", "params" );
    }

    @Override
    protected String getApiVersion() {
        return API_VERSION;
    }

    @Override
    public Class<?> getPlayerStateClass() {
        return playerStateClass;
    }

    @Override
    public FormatterUtil getFormatter() {
        return formatter;
    }

    @Override
    public ConcurrentHashMap<Integer, String> getCommandErrorMap() {
        return commandErrorMap;
    }

    @Override
    public ConcurrentHashMap<String, String> getCommonSyntaxMap() {
        return commonSyntaxMap;
    }

    @Override
    public boolean isReduced() {
        // Always false, and setReduced below has no effect.
        return false;
    }

    @Override
    public void setReduced( final boolean isReduced ) {

    }

    @Override
    public String getCommandKey() {
        return "command";
    }

    @Override
    public String getParamsKey() {
        return "params";
    }

    @Override
    public int getCommandCode( final String commandName ) {
        // Returns 0 for any name, known or not.
        return 0;
    }

    @Override
    public String getCommandNameFromClass( final String className ) {
        return null;
    }

    @Override
    public Runnable onNetworkChangeEvent( final AppLayerInterface appLayer,
            final NetworkStateProvider networkStateProvider ) {
        // No network-change handler is provided; callers receive null.
        return null;
    }
}
