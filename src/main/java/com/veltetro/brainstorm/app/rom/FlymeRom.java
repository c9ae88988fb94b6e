/*
 * isCurrentRom tests "flyme"; the version is ro.build.display.id, else Build.DISPLAY.
 */
package com.veltetro.brainstorm.app.rom;

public class FlymeRom extends RomInfo {
    public FlymeRom() {
        super("flyme");
    }

    @Override
    public String getVersion() {
        return getSystemProperty("ro.build.display.id");
    }
}
