/*
 * isCurrentRom tests the name "360"; the version is Build.DISPLAY unchanged.
 */
package com.veltetro.brainstorm.app.rom;

public class Qihoo360Rom extends RomInfo {

    public Qihoo360Rom() {
        super("360");
    }

    @Override
    public String getVersion() {
        return displayVersion;
    }
}
