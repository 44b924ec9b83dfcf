/*
 * Simple record whose toString joins level and text with a § separator; for example, level 2 with
 * text "ok" gives "2§ok".
 */
package com.ralrino.ui;

public class Record {
    public int level = 0;
    public String tag = "";
    public String key = "";
    public String text = "";

    public String toString() {
        return String.valueOf(this.level) + "§" + this.text;
    }
}
