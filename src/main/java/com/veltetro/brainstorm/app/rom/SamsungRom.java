/*
 * isCurrentRom tests "samsung"; the version is Build.DISPLAY after a lowercase prefix and space.
 */
package com.veltetro.brainstorm.app.rom;

public class SamsungRom extends RomInfo {

    public SamsungRom() {
        super("samsung");
    }

    @Override
    public String getVersion() {
        return "samsung " + displayVersion;
    }
}
