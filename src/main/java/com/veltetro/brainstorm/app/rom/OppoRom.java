/*
 * isCurrentRom tests the name "oppo"; the version is Build.DISPLAY after an uppercase prefix.
 */
package com.veltetro.brainstorm.app.rom;

public class OppoRom extends RomInfo {

    public OppoRom() {
        super("oppo");
    }

    @Override
    public String getVersion() {
        return "OPPO " + displayVersion;
    }
}
