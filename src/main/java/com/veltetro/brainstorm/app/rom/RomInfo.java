/*
 * Base for per-ROM detection: each subclass passes a name that isCurrentRom hands to
 * SystemInfo.hasBuildProperty, and implements getVersion either from a build property through
 * getSystemProperty or from displayVersion. displayVersion is read from Build.DISPLAY once, when
 * the class loads, and all subclasses share it.
 */
package com.veltetro.brainstorm.app.rom;

import android.os.Build;
import android.text.TextUtils;

import com.veltetro.brainstorm.app.system.BuildProp;
import com.veltetro.brainstorm.app.system.SystemInfo;

import java.io.IOException;

public abstract class RomInfo {
    String romName;

    final static String displayVersion = Build.DISPLAY;

    public RomInfo(String name) {
        this.romName = name;
    }

    public abstract String getVersion();

    public boolean isCurrentRom() {
        return SystemInfo.hasBuildProperty(romName);
    }

    // falls back to Build.DISPLAY when the property is empty or cannot be read
    String getSystemProperty(String propName) {
        try {
            // BuildProp is loaded again on every call; nothing is cached between lookups.
            BuildProp prop = BuildProp.load();
            String romVersion = prop.getProperty(propName);
            if (TextUtils.isEmpty(romVersion)) {
                return displayVersion;
            }
            return romVersion;
        } catch (IOException e) {
            e.printStackTrace();
            return displayVersion;
        }
    }
}
