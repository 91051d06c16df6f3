/*
 * Gson fills these public fields from the apps-list response by matching field names, so renaming
 * a field stops it from being filled. A key missing from the response leaves its field null, and
 * the getters only return the fields.
 */
package com.synolia.boarderlight.Adds;

import java.util.List;

/**
 * The publisher's apps list as the server sends it: {"data": [{"name", "appurl", "icon"}, ...]}.
 */
public class Adds {
    public List<Cars> data;

    public List<Cars> getData() {
        return data;
    }

    /**
     * One app of the publisher: its name, its package name and the address of its icon.
     */
    public static class Cars {
        public String name;
        public String appurl;
        public String icon;

        public String getName() {
            return name;
        }

        public String getAppurl() {
            return appurl;
        }

        public String getIcon() {
            return icon;
        }
    }
}
