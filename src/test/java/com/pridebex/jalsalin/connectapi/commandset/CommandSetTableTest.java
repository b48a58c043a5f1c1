package com.pridebex.jalsalin.connectapi.commandset;

import android.content.Context;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connectapi.core.GenericAPICommand;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.settings.ProfileFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The command sets CommandSetFactory builds from res/xml/commands_manifests.xml: each protocol
 * version gets its request keys and a table whose every command the app can create as the
 * dispatcher does (a class it cannot create answers as a missing command).
 */
@RunWith(RobolectricTestRunner.class)
public class CommandSetTableTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void eachVersionHasItsKeysAndCommandsThatCanBeCreated() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GenericProfile profile = ProfileFactory.create(GenericProfile.ProfileType.DA);
        String[][] versions = {{"0.5", "command", "params"}, {"1.0", "command", "params"},
                {"2.0", "cmd", "args"}, {"2.1", "cmd", "args"}};
        for (String[] version : versions) {
            GenericCommandSet set = CommandSetFactory.create(context, profile, version[0]);
            assertEquals(version[1], set.getCommandKey());
            assertEquals(version[2], set.getParamsKey());
            assertFalse(set.getCommandSet().isEmpty());
            for (Map.Entry<String, Class<?>> command : set.getCommandSet().entrySet()) {
                assertTrue(version[0] + " " + command.getKey(),
                        command.getValue().newInstance() instanceof GenericAPICommand);
            }
        }
        // 0.5 has no auth of its own: its head units authenticate through 1.0's.
        assertNull(CommandSetFactory.create(context, profile, "0.5").getCommand("auth"));
        assertNotNull(CommandSetFactory.create(context, profile, "1.0").getCommand("auth"));
        assertNull(CommandSetFactory.create(context, profile, "3.0"));
    }
}
