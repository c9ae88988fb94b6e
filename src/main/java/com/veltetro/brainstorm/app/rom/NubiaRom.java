/*
 * isCurrentRom tests the name "nubia"; the version is Build.DISPLAY unchanged.
 */
package com.veltetro.brainstorm.app.rom;

public class NubiaRom extends RomInfo {
    public NubiaRom() {
        super("nubia");
    }

    @Override
    public String getVersion() {
        return displayVersion;
    }
}
