/*
 * isCurrentRom tests the name "le"; the version is Build.DISPLAY unchanged.
 */
package com.veltetro.brainstorm.app.rom;

public class LeEcoRom extends RomInfo {

    public LeEcoRom() {
        super("le");
    }

    @Override
    public String getVersion() {
        return displayVersion;
    }
}
