/*
 * Parses the detail JSON for one net bar into flat fields plus lists of facilities, tag images,
 * photos and a spec table. The spec table is built in two steps: the "title" object becomes the
 * header row and fixes the column keys, then each "data" object becomes a ComputerProps row whose
 * values are read by those same keys. Null is returned only when the input object is null; absent
 * arrays leave the lists empty.
 */
package com.tencent.gamehelper.ui.netbar.model;

import com.tencent.common.util.JsonUtils;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetbarInfo {

    public long barId;
    public long cleId;
    public String name;
    public String seats;
    public String price;
    public String address;
    public String phone;
    public String thumb;
    public double latitude;
    public double longitude;

    public List<ComputerProps.PropsTitle> titles = new ArrayList<>();
    public List<ComputerProps> propRows = new ArrayList<>();

    public List<Infrastructure> infrastructure = new ArrayList<>();
    public List<ImgUri> tags = new ArrayList<>();
    public ArrayList<ImgUri> photos = new ArrayList<>();

    public static NetbarInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        NetbarInfo info = new NetbarInfo();
        info.name = json.optString("name");
        info.price = json.optString("price");
        info.address = json.optString("address");
        info.phone = json.optString("phone");
        info.seats = json.optString("seats");
        info.cleId = JsonUtils.getLong(json, "cleId");
        info.barId = JsonUtils.getLong(json, "barId");
        // A missing coordinate falls back to 0 rather than NaN.
        info.latitude = json.optDouble("latitude", 0);
        info.longitude = json.optDouble("longitude", 0);
        info.thumb = json.optString("thumb");

        JSONArray jarray = json.optJSONArray("option");
        if (jarray != null && jarray.length() > 0) {
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject object = jarray.optJSONObject(i);
                Infrastructure infra = Infrastructure.parse(object);
                info.infrastructure.add(infra);
            }
        }

        JSONArray arr = json.optJSONArray("tags");
        // The null check sits in the loop condition, so an absent "tags" array runs zero
        // iterations.
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                String url = obj.optString("url");
                // The id is the array index as a string. Non-object entries are skipped but still
                // use up an index, so ids can have gaps: entries [obj, 5, obj] give ids "0" and
                // "2".
                ImgUri uri = new ImgUri("" + i, url);
                info.tags.add(uri);
            }
        }

        JSONArray photos = json.optJSONArray("photos");
        if (photos != null && photos.length() > 0) {
            // Each photo entry is a path joined to this prefix, so prefix "img/" and entry "a.jpg"
            // give "img/a.jpg"; a missing prefix is empty and leaves the path unchanged.
            String prefix = json.optString("prefixUrl");
            for (int i = 0; i < photos.length(); i++) {
                String url = prefix + photos.optString(i);
                ImgUri uri = new ImgUri("" + i, url);
                info.photos.add(uri);
            }
        }

        JSONObject detail = json.optJSONObject("detail");
        JSONObject title;
        JSONArray compArr;
        // The title keys collected here are passed to every data row, which keeps each row's
        // values in header-column order.
        List<String> titles = new ArrayList<>();
        if (detail != null) {
            title = detail.optJSONObject("title");
            if (title != null) {
                // header row: one column per title key, in key order
                ComputerProps props = new ComputerProps();
                props.rowType = 1;
                String key;
                ComputerProps.PropsTitle titleItem;
                Iterator<String> keys = title.keys();
                while (keys.hasNext()) {
                    key = keys.next();
                    titleItem = new ComputerProps.PropsTitle();
                    titleItem.key = key;
                    titleItem.value = title.optString(key);
                    info.titles.add(titleItem);

                    props.values.add(titleItem.value);

                    titles.add(key);
                }
                // An empty title object adds no header row, and titles stays empty.
                if (props.values.size() > 0) {
                    info.propRows.add(props);
                }
            }
            // Data rows are parsed even without a title object; then titles is empty and each row
            // gets zero values.
            compArr = detail.optJSONArray("data");
            if (compArr != null && compArr.length() > 0) {
                for (int i = 0; i < compArr.length(); i++) {
                    JSONObject obj = compArr.optJSONObject(i);
                    ComputerProps props = ComputerProps.parse(obj, titles);
                    info.propRows.add(props);
                }
            }
        }

        return info;
    }
}
