package com.welbelix.touxiangdashi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

/**
 * Crop screen whose source and destination URIs come from static fields set by startCrop, not from
 * the intent, so they do not survive process death.
 */
public class CropActivity extends AppCompatActivity {
    private CropIwaView cropView;
    private static Uri src_uri;
    private static Uri dst_uri;

    /**
     * Stores both URIs before launching; the caller receives request code 301 back in
     * onActivityResult.
     */
    public static void startCrop(Activity activity, Uri srcUri, Uri dstUri) {
        src_uri = srcUri;
        dst_uri = dstUri;

        Intent intent = new Intent(activity, CropActivity.class);
        activity.startActivityForResult(intent, 301);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropView = (CropIwaView) findViewById(R.id.crop_view);

        cropView.setImageUri(src_uri);
        cropView.setCropSaveCompleteListener(new CropIwaView.CropSaveCompleteListener() {
            @Override
            public void onCroppedRegionSaved(Uri uri) {
                // Only RESULT_OK is set with no data intent; the caller must read the cropped
                // image from the destination URI it passed in.
                CropActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        cropView.setErrorListener(new CropIwaView.ErrorListener() {
            @Override
            public void onError(Throwable e) {
                // On error the activity finishes without setting a result, so the caller sees
                // RESULT_CANCELED.
                CropActivity.this.finish();
            }
        });
        this.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropActivity.this.finish();
            }
        });
        this.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button prevents a second crop while the first save is still
                // running; it is never re-enabled because the activity finishes either way.
                v.setEnabled(false);
                cropView.crop(new CropIwaSaveConfig.Builder(dst_uri)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setQuality(100)
                        .build());
            }
        });
    }
}
