package com.welbelix.touxiangdashi;

import android.graphics.Bitmap;

import com.welbelix.lib.FileHelper;
import com.welbelix.lib.MapHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * One emoji category whose images are assets named data/prefix/01.png up to the zero-padded count.
 */
public class EmojiList {
    String prefix;
    String name;
    int count;

    public EmojiList() {
    }

    public EmojiList(Map<String, ?> map) {
        prefix = MapHelper.readString(map, "prefix");
        name = MapHelper.readString(map, "name");
        // Throws if the count entry is missing or not an integer, which aborts loading the whole
        // data file.
        count = Integer.parseInt(MapHelper.readString(map, "count"));
    }

    public Bitmap getThumb() {
        return FileHelper.getBitmapFromAsset(UIApplication.getApp(), "data/" + prefix + "/01.png");
    }

    public Bitmap getImage(int index) {
        // Index is zero-based, so index 4 maps to 05.png.
        return FileHelper.getBitmapFromAsset(UIApplication.getApp(), "data/" + prefix + "/" + String.format("%02d", index+1) + ".png");
    }

    public ArrayList<String> getImages() {
        ArrayList<String> results = new ArrayList<String>();

        for(int i=0; i<count; i++) {
            String path = "data/" + prefix + "/" + String.format("%02d", i+1) + ".png";
            results.add(path);
        }
        return results;
    }
}
