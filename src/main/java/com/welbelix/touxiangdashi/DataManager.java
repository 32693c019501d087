package com.welbelix.touxiangdashi;

import android.os.Build;

import com.welbelix.lib.FileHelper;
import com.welbelix.lib.JsonHelper;
import com.welbelix.lib.RemoteManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton holding every emoji list, with the recently used list always at index
 * 0.
 */
public class DataManager {
    private static DataManager _instance;
    public ArrayList<EmojiList> allEmojiList = new ArrayList<EmojiList>();
    EmojiListUsed recentEmojis = new EmojiListUsed();

    /**
     * Not synchronized, so it should be called only from the main thread.
     */
    public static DataManager sharedManager() {
        if (_instance==null) {
            _instance = new DataManager();
            _instance.loadData();
        }
        return _instance;
    }
    public DataManager() {
    }

    public void loadData() {
        // Added first so index 0 is the recent list; SaveActivity relies on this order.
        allEmojiList.add(recentEmojis);
        String json = FileHelper.getFromAssets("data/data.json", UIApplication.getApp());
        List<?> lists = JsonHelper.toList(json);
        for(int i=0; i<lists.size(); i++) {
            Map<String, ?> map = (Map<String, ?>)lists.get(i);
            EmojiList el = new EmojiList(map);
            allEmojiList.add(el);
        }
    }

    /**
     * Decides whether the interstitial ad may show: never during review or on Huawei or Honor
     * brands, otherwise yes, including when the brand is null.
     */
    public boolean showChaping() {
        if (RemoteManager.sharedManager().inReview())
            return  false;
        String brand = Build.BRAND;
        if (brand==null)
            return true;
        if (brand.toLowerCase().contains("huawei") || brand.toLowerCase().contains("honor")) {
            return false;
        }
        return true;
    }

    public void addEmojiUsed(String name) {
        recentEmojis.addUsed(name);
    }
}
