/*
 * Reads the system build.prop file under Environment.getRootDirectory() into a Properties table
 * and exposes lookups by name and the set of keys.
 */
package com.veltetro.brainstorm.app.system;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;

public class BuildProp {

    private final Properties properties = new Properties();


    /**
     * The constructor is private, so instances come only from load. Each load rereads the file and
     * throws IOException when it cannot be read.
     */
    private BuildProp() throws IOException {
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }


    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    /**
     * Returns the table's live key set, not a copy.
     */
    public Set<Object> getKeys() {
        return properties.keySet();
    }


    public static BuildProp load() throws IOException {
        return new BuildProp();
    }

}
