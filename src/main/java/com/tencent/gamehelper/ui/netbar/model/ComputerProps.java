/*
 * Models one row of a computer-spec table. parse builds a data row by reading one string per title
 * key, in the order of the titles list, so its values line up with the header columns.
 */
package com.tencent.gamehelper.ui.netbar.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComputerProps {

    // 1 for the header row built from the titles, 0 for a data row
    public int rowType;
    public int color;

    public List<String> values = new ArrayList<>();

    public static ComputerProps parse(JSONObject json, List<String> titles) {
        if (json == null) {
            return null;
        }
        ComputerProps props = new ComputerProps();
        props.color = json.optInt("color");
        props.rowType = 0;

        // A key missing from the object gives an empty string.
        for (String s : titles) {
            String v = json.optString(s);
            props.values.add(v);
        }

        return props;
    }

    public static class PropsTitle {
        public String key;
        public String value;
    }
}
