package com.welbelix.touxiangdashi;

import android.graphics.Bitmap;

import com.welbelix.lib.FileHelper;
import com.welbelix.lib.JsonHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The recently used list, persisted as a JSON array of asset paths in used.json, newest first.
 */
public class EmojiListUsed extends EmojiList {

    public ArrayList<String> names = new ArrayList<>();

    public EmojiListUsed() {
        String file_path = UIApplication.mAppPath + "used.json";
        File file = new File(file_path);
        if (file.exists()) {
            try {
                String json = FileHelper.readFileAsString(file_path);
                if (json!=null) {
                    // Any read or parse failure is swallowed and leaves the list empty.
                    names.addAll((Collection<? extends String>) JsonHelper.toList(json));
                }
            } catch (Throwable e) {
            }
        }
        name = "最近使用";
    }

    /**
     * Removing first keeps each path once and moves a reused one to the front. A write failure
     * leaves memory and file out of step.
     */
    public void addUsed(String name) {
        names.remove(name);
        names.add(0, name);
        String file_path = UIApplication.mAppPath + "used.json";
        try {
            FileHelper.writeFileAsString(file_path, JsonHelper.toJSON(names).toString());
        } catch (IOException e) {
        }
    }

    @Override
    public Bitmap getThumb() {
        return FileHelper.getBitmapFromAsset(UIApplication.getApp(), "data/recent.png");
    }

    @Override
    public Bitmap getImage(int index) {
        // Entries are full asset paths, not indexes into a category.
        return FileHelper.getBitmapFromAsset(UIApplication.getApp(), names.get(index));
    }

    @Override
    public ArrayList<String> getImages() {
        return new ArrayList<>(names);
    }
}
