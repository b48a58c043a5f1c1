/*
 * Command set for the "v05" store key. It holds fixed error messages for codes 1000 to 1004, a
 * syntax map that maps each name to itself, a FormatterUtil and the base PlayerStateListener
 * class. It has no reduced mode, command codes, class-name lookup or network handler; those
 * methods return false, 0 or null.
 */
package com.pridebex.jalsalin.connectapi.commandset;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.FormatterUtil;
import com.pridebex.jalsalin.connectapi.event.PlayerStateListener;

import java.util.concurrent.ConcurrentHashMap;

public class V05CommandSet extends GenericCommandSet implements IAPISyntax {
    /**
     * Handed to CommandSetStore through getApiVersion while the base constructor runs.
     */
    private final static String API_VERSION = "v05";
    private Class<?> playerStateClass = PlayerStateListener.class;
    private FormatterUtil formatter;

    private ConcurrentHashMap<Integer, String> commandErrorMap;
    private ConcurrentHashMap<String, String> commonSyntaxMap;

    public V05CommandSet( final Context context ) {
        super( context );
        this.formatter = new FormatterUtil();

        // Maps numeric error codes to the message text for each code.
        this.commandErrorMap = new ConcurrentHashMap<Integer, String>();
        this.commandErrorMap.put( 1000, "Service Unavailable" );
        this.commandErrorMap.put( 1001, "Bad command" );
        this.commandErrorMap.put( 1002, "Invalid Parameter" );
        this.commandErrorMap.put( 1003, "Command Failed" );
        this.commandErrorMap.put( 1004, "User Is Logged Out" );

        // Each common name maps to itself, so messages use the full "auth", "command" and "params"
        // names.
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
        // Every command name gets code 0, so codes cannot tell commands apart in this version.
        return 0;
    }

    @Override
    public String getCommandNameFromClass( final String className ) {
        return null;
    }

    @Override
    public Runnable onNetworkChangeEvent( final AppLayerInterface appLayer,
            final NetworkStateProvider networkStateProvider ) {
        // Null signals that no network-change runnable exists for this version, so callers must
        // handle null.
        return null;
    }
}
