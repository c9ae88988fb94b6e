/*
 * isCurrentRom tests the name ".cm.version"; the version is ro.cm.version, else Build.DISPLAY.
 */
package com.veltetro.brainstorm.app.rom;

public class CyanogenRom extends RomInfo {

    public CyanogenRom() {
        super(".cm.version");
    }

    @Override
    public String getVersion() {
        return getSystemProperty("ro.cm.version");
    }
}
