/*
 * isCurrentRom tests the name "smartisan"; the version is Build.DISPLAY unchanged.
 */
package com.veltetro.brainstorm.app.rom;

public class SmartisanRom extends RomInfo {

    public SmartisanRom() {
        super("smartisan");
    }

    @Override
    public String getVersion() {
        return displayVersion;
    }
}
