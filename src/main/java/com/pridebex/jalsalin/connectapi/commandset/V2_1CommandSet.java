/*
 * Supplies the v2_1 command set: it holds a FormatterUtil built from the profile, the parameter
 * and command keys, and two syntax maps with full and short field names, and the reduced flag
 * picks which of those maps is returned. Once the maps are allocated, the constructor calls
 * initMaps. It numbers each entry of the inherited mCommands map from 1, in that map's iteration
 * order. It also indexes command keys by the simple name of their class, so
 * getCommandNameFromClass can turn a runtime class name back into a command.
 */
package com.pridebex.jalsalin.connectapi.commandset;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.v2_0.FormatterUtil;
import com.pridebex.jalsalin.connectapi.event.v2_0.V2NetworkStateChangeListener;
import com.pridebex.jalsalin.connectapi.event.v2_1.PlayerStateListener;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.syntax.v2_0.CommandSyntax;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class V2_1CommandSet extends GenericCommandSet implements CommandSyntax {

    private FormatterUtil formatter;
    private static final String API_VERSION = "v2_1";
    private Class<?> playerStateClass = PlayerStateListener.class;
    private ConcurrentHashMap<Integer, String> commandErrorMap;
    private ConcurrentHashMap<String, String> commonSyntaxMap;
    private ConcurrentHashMap<String, String> reducedCommonSyntaxMap;
    private boolean isReduced = false;
    private Map<String, Integer> commandTypeToCodeMap;
    private Map<String, String> classNameToCommandMap;


    public V2_1CommandSet(Context c, GenericProfile profile) {
        super(c);
        commandErrorMap = new ConcurrentHashMap<Integer, String>();
        commonSyntaxMap = new ConcurrentHashMap<String, String>();
        reducedCommonSyntaxMap = new ConcurrentHashMap<String, String>();
        commandTypeToCodeMap = new HashMap<String, Integer>();
        classNameToCommandMap = new HashMap<String, String>();
        this.formatter = new FormatterUtil(profile);
        // The profile only seeds this flag; setReduced can later switch which syntax map
        // getCommonSyntaxMap hands out.
        isReduced = profile.isReduced();
        commonSyntaxMap.put("auth", "auth");
        commonSyntaxMap.put("command", "command");
        commonSyntaxMap.put("params", "params");
        reducedCommonSyntaxMap.put("auth", "auth");
        reducedCommonSyntaxMap.put("command", "cmd");
        reducedCommonSyntaxMap.put("params", "pa");
        // Must run after every map above exists, because it fills commandTypeToCodeMap and
        // classNameToCommandMap from mCommands.
        initMaps();

    }

    /**
     * Codes follow mCommands iteration order: with three entries the first seen gets 1, the next 2
     * and the last 3. Two classes with the same simple name leave only the later key in
     * classNameToCommandMap.
     */
    private void initMaps() {
        int code = 1;
        for (Map.Entry e : mCommands.entrySet()) {
            commandTypeToCodeMap.put((String) e.getKey(), Integer.valueOf( code));
            code++;
            Class c = (Class) e.getValue();
            classNameToCommandMap.put(c.getSimpleName(), (String) e.getKey());
        }
    }

    @Override
    public Class<?> getPlayerStateClass() {
        return playerStateClass;
    }

    @Override
    public Runnable onNetworkChangeEvent(AppLayerInterface mApi, NetworkStateProvider networkStateProvider) {
        return new V2NetworkStateChangeListener(mApi, networkStateProvider);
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
        // In reduced mode "command" maps to "cmd" and "params" to "pa"; "auth" is the same in both
        // maps.
        if (isReduced) {
            return reducedCommonSyntaxMap;
        }
        else {
            return commonSyntaxMap;
        }
    }

    @Override
    public void setReduced(boolean isReduced) {
        this.isReduced = isReduced;
    }

    @Override
    public boolean isReduced() {
        return isReduced;
    }

    @Override
    public int getCommandCode(String cmd) {

        // An unknown cmd has no entry, so get returns null and intValue throws
        // NullPointerException.
        return commandTypeToCodeMap.get(cmd).intValue();
    }

    @Override
    public String getCommandNameFromClass(String className) {
        // Strips a generated suffix before the lookup: "PlayCmd$$Enhancer" and "PlayCmd_Proxy"
        // both become "PlayCmd". A name that does not start with word characters fails the regex
        // and is looked up unchanged.
        if (className.contains("$$")) {
            Pattern pattern = Pattern.compile("^(\\w+)\\$\\$");
            Matcher m = pattern.matcher(className);
            if (m.find())
                className = m.group(1);
        } else if (className.contains("_Proxy")) {
            Pattern pattern = Pattern.compile("^(\\w+)_Proxy");
            Matcher m = pattern.matcher(className);
            if (m.find())
                className = m.group(1);
        }
        return getCommandName(classNameToCommandMap.get(className));
    }

    @Override
    protected String getApiVersion() {

        return API_VERSION;
    }

    /**
     * Fixed keys that ignore the reduced flag and the syntax maps.
     */
    @Override
    public String getCommandKey() {
        return "cmd";
    }

    @Override
    public String getParamsKey() {
        return "args";
    }

}
