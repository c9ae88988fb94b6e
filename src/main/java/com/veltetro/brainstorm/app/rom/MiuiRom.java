/*
 * isCurrentRom tests "miui"; the version is a prefix plus ro.build.version.incremental, else
 * Build.DISPLAY.
 */
package com.veltetro.brainstorm.app.rom;

public class MiuiRom extends RomInfo {

    public MiuiRom() {
        super("miui");
    }

    @Override
    public String getVersion() {
        return "MIUI " + getSystemProperty("ro.build.version.incremental");
    }
}
