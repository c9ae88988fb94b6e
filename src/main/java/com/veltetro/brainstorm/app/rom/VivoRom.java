/*
 * isCurrentRom tests the name "vivo"; the version is Build.DISPLAY after a prefix.
 */
package com.veltetro.brainstorm.app.rom;

public class VivoRom extends RomInfo {

    public VivoRom() {
        super("vivo");
    }

    @Override
    public String getVersion() {
        return "VIVO " + displayVersion;
    }
}
