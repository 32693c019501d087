package com.welbelix.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Action sheet: shows items as a list and reports the chosen index.
 */
public class MMAlert {

    public enum ActionSheetStyle {
        ACTIONSHEET_STYLE_TEXT
    }

    public static class ItemType {
        public String item;
    }

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public static ItemType newItemType() {
        return new ItemType();
    }

    public static Dialog showAlert(Context context, String title, ActionSheetStyle style, ItemType[] items, DialogInterface.OnCancelListener cancelListener, final OnAlertSelectId alertDo) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].item;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDo.onClick(which);
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
