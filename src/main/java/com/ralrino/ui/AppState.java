/*
 * Process-wide mutable state kept in public static fields: a current app, a counter, several raw
 * HashMaps and an enabled switch that starts true. None of it is synchronized here.
 */
package com.ralrino.ui;

import java.util.HashMap;

public class AppState {
    public static AppInfo currentApp = null;
    public static int count = 0;
    public static HashMap appMap = new HashMap();
    public static HashMap keyMap = new HashMap();
    public static HashMap nameMap = new HashMap();
    public static HashMap urlMap = new HashMap();
    public static HashMap iconMap = new HashMap();
    public static HashMap statusMap = new HashMap();
    public static HashMap typeMap = new HashMap();

    public static boolean enabled = true;
}
