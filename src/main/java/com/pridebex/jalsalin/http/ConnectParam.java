/*
 * Supplies one sysInfo pair whose value is SystemInfo's shared instance encoded by toBase64String,
 * as this PlatformParam's parameter list.
 */
package com.pridebex.jalsalin.http;

import android.util.Pair;

import com.pridebex.jalsalin.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class ConnectParam extends PlatformParam {

    private static final String SYS_INFO_PARM = "sysInfo";

    @Override
    public List<Pair<String, String>> get() {
        List<Pair<String, String>> params = new ArrayList<>();
        // A new list is built on each call, so a caller changing the result does not affect later
        // calls.
        params.add(Pair.create(SYS_INFO_PARM, SystemInfo.instance().toBase64String()));
        return params;

    }
}
