/*
 * Shares one static list across classes; it stays null until some code assigns it.
 */
package com.synolia.boarderlight.Recycl;

import com.synolia.boarderlight.Adds.Adds;

import java.util.List;

public class Constants {
    /** The publisher's apps that are not installed here, as the home screen's pager shows them. */
    public static List<Adds.Cars> notInstalledApps;
}
