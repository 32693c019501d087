package com.welbelix.touxiangdashi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Launcher screen: picks a photo, crops it, then opens the editing screen with the cropped image.
 */
public class MainActivity extends Activity {
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Not crop.jpg, which SaveActivity deletes when it picks another photo.
        cropUri = Uri.fromFile(new File(UIApplication.mAppPath + "cropped.png"));

        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 1) {
            CropActivity.startCrop(this, data.getData(), cropUri);
        } else if (requestCode == 301) {
            SaveActivity.startActivity(this, BitmapFactory.decodeFile(cropUri.getPath()));
        }
    }
}
