/*
 * Identifies the device's ROM by trying a fixed list of RomInfo checks in order. The first check
 * whose isCurrentRom is true supplies the version text, and Build.DISPLAY is the fallback. It also
 * offers a substring search over build.prop keys and the Android release string.
 */
package com.veltetro.brainstorm.app.system;

import android.os.Build;

import com.veltetro.brainstorm.app.rom.CyanogenRom;
import com.veltetro.brainstorm.app.rom.EmuiRom;
import com.veltetro.brainstorm.app.rom.FlymeRom;
import com.veltetro.brainstorm.app.rom.LeEcoRom;
import com.veltetro.brainstorm.app.rom.MiuiRom;
import com.veltetro.brainstorm.app.rom.NubiaRom;
import com.veltetro.brainstorm.app.rom.OppoRom;
import com.veltetro.brainstorm.app.rom.Qihoo360Rom;
import com.veltetro.brainstorm.app.rom.RomInfo;
import com.veltetro.brainstorm.app.rom.SamsungRom;
import com.veltetro.brainstorm.app.rom.SmartisanRom;
import com.veltetro.brainstorm.app.rom.VivoRom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SystemInfo {

    /**
     * List order is the priority: when several checks match, the one added earlier wins.
     */
    static List<RomInfo> romSources = new ArrayList<>();

    static {
        romSources.add(new MiuiRom());
        romSources.add(new OppoRom());
        romSources.add(new VivoRom());
        romSources.add(new SamsungRom());
        romSources.add(new EmuiRom());
        romSources.add(new FlymeRom());
        romSources.add(new SmartisanRom());
        romSources.add(new LeEcoRom());
        romSources.add(new Qihoo360Rom());
        romSources.add(new NubiaRom());
        romSources.add(new CyanogenRom());
    }

    /**
     * Checks whether any build property key contains the given string.
     */
    public static boolean hasBuildProperty(String prefix) {
        try {
            // Reads build.prop again on every call, and an unreadable file makes the result false.
            Set<Object> keys = BuildProp.load().getKeys();
            for (Object key : keys) {
                if (key.toString().contains(prefix)) return true;
            }
        } catch (IOException e) {

        }

        return false;
    }

    /**
     * Returns the version of the first matching ROM, or Build.DISPLAY if none matches.
     */
    public static String getRomName() {
        for (RomInfo romInfo : romSources) {
            if (romInfo.isCurrentRom())
                return romInfo.getVersion();
        }

        return Build.DISPLAY;
    }
    /**
     * 获取android版本
     */
    public static String getAndroidVersion() {
        // This is the user-visible release string from Build.VERSION, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

}
