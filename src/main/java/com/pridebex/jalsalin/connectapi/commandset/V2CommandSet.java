/*
 * Command set for the "v2" store key. On top of the command table it assigns each command a
 * numeric code and maps a command class's simple name back to its key, stripping
 * generated-subclass suffixes first. A reduced mode, taken from the profile at construction and
 * changeable through setReduced, switches the syntax map to shorter keys. The error map is created
 * but left empty.
 */
package com.pridebex.jalsalin.connectapi.commandset;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.v2_0.FormatterUtil;
import com.pridebex.jalsalin.connectapi.event.v2_0.PlayerStateListener;
import com.pridebex.jalsalin.connectapi.event.v2_0.V2NetworkStateChangeListener;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.syntax.v2_0.CommandSyntax;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class V2CommandSet extends GenericCommandSet implements CommandSyntax {
    private final static String API_VERSION = "v2";
    private Class<?> playerStateClass = PlayerStateListener.class;
    private FormatterUtil formatter;
    private ConcurrentHashMap<Integer, String> commandErrorMap;
    private ConcurrentHashMap<String, String> commonSyntaxMap;
    private ConcurrentHashMap<String, String> reducedCommonSyntaxMap;
    private boolean isReduced = false;

    /**
     * Both maps are filled by initMaps from mCommands after the base constructor has loaded it.
     */
    private Map<String, Integer> commandTypeToCodeMap = new HashMap<>();
    private Map<String, String> classNameToCommandMap = new HashMap<>();
    private void initMaps() {
        // Codes start at 1 and follow the Hashtable's iteration order, not insertion or key order.
        // Three commands get 1, 2 and 3 in whatever order entrySet yields. If two classes share a
        // simple name, the later entry wins.
        int i = 1;
        for(Map.Entry<String, Class<?>> e : mCommands.entrySet()) {
            commandTypeToCodeMap.put(e.getKey(), i);
            classNameToCommandMap.put(e.getValue().getSimpleName(), e.getKey());
            i++;
        }
    }

    public V2CommandSet( final Context context, final GenericProfile profile ) {
        super( context );
        this.formatter = new FormatterUtil( profile );
        // The starting mode comes from the profile; setReduced can change it later.
        this.isReduced = profile.isReduced();

        this.commandErrorMap = new ConcurrentHashMap<Integer, String>();
        this.commonSyntaxMap = new ConcurrentHashMap<String, String>();
        this.reducedCommonSyntaxMap = new ConcurrentHashMap<String, String>();

        this.commonSyntaxMap.put( "auth", "auth" );
        this.commonSyntaxMap.put( "command", "command" );
        this.commonSyntaxMap.put( "params", "params" );

        // In reduced mode "command" becomes "cmd" and "params" becomes "pa"; "auth" is unchanged.
        this.reducedCommonSyntaxMap.put( "auth", "auth" );
        this.reducedCommonSyntaxMap.put( "command", "cmd" );
        this.reducedCommonSyntaxMap.put( "params", "pa" );

        // Must run after super(context), because mCommands is loaded there and this class's field
        // initializers run after it.
        initMaps();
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
    public Runnable onNetworkChangeEvent( final AppLayerInterface appLayer,
            final NetworkStateProvider networkStateProvider ) {
        return new V2NetworkStateChangeListener( appLayer, networkStateProvider );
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
        // The map is chosen on each call, so a setReduced call takes effect on the next lookup.
        return isReduced ? reducedCommonSyntaxMap : commonSyntaxMap;
    }

    @Override
    public void setReduced( final boolean isReduced ) {
        this.isReduced = isReduced;
    }

    @Override
    public boolean isReduced() {
        return isReduced;
    }

    @Override
    public String getCommandKey() {
        // Fixed as "cmd" regardless of isReduced. The same holds for "args" in getParamsKey.
        return "cmd";
    }

    @Override
    public String getParamsKey() {
        return "args";
    }

    @Override
    public int getCommandCode( final String commandName ) {
        // A name missing from the map yields null, and unboxing it to int throws
        // NullPointerException.
        return commandTypeToCodeMap.get(commandName);
    }

    @Override
    public  String getCommandNameFromClass( final String className ) {
        // Strips a generated suffix before the lookup. "GetRecommendations$$Abc" becomes
        // "GetRecommendations", and "MainMenu_Proxy" becomes "MainMenu". Names with neither
        // marker, or where the pattern does not match from the start, are used unchanged.
        String validated = className;
        if ( className.contains( "$$" ) ) {
            Matcher matcher = Pattern.compile( "^(\\w+)\\$\\$" ).matcher( className );
            if ( matcher.find() ) {
                validated = matcher.group( 1 );
            }
        } else if ( className.contains( "_Proxy" ) ) {
            Matcher matcher = Pattern.compile( "^(\\w+)_Proxy" ).matcher( className );
            if ( matcher.find() ) {
                validated = matcher.group( 1 );
            }
        }

        // The simple name maps to its command key, and getCommandName then confirms that the key
        // is still registered in mCommands.
        return getCommandName(classNameToCommandMap.get(validated));
    }
}
