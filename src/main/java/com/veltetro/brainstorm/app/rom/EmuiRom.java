/*
 * isCurrentRom tests "emui"; the version is a fixed prefix plus ro.build.version.emui, else
 * Build.DISPLAY.
 */
package com.veltetro.brainstorm.app.rom;

public class EmuiRom extends RomInfo {

    public EmuiRom() {
        super("emui");
    }

    @Override
    public String getVersion() {
        return "HUAWEI " + getSystemProperty("ro.build.version.emui");
    }
}
