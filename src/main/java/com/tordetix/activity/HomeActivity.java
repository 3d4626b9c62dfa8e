/*
 * Lets the user pick a photo through ACTION_GET_CONTENT and copies it into the app's external
 * files directory. It then opens PIPActivity or FrameActivity on that copy through the "img"
 * extra. The request code carries which button was pressed from pickPhoto to onActivityResult.
 */
package com.tordetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.photoeditor.pip.photoeditorpipcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The start: "PIP" and "Frame" each ask for a photo and open that editor on a copy of it, which the
 * editing screens then overwrite in place.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * The two request codes must differ, since onActivityResult tells the editors apart only by
     * them.
     */
    static final int PICK_PIP = 1;
    static final int PICK_FRAME = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_pip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(PICK_PIP);
            }
        });
        findViewById(R.id.btn_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(PICK_FRAME);
            }
        });
    }

    void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, opens nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The file name is fixed, so each pick replaces the copy from the previous one.
        File copy = new File(getExternalFilesDir(null), "picture.png");
        try {
            InputStream input = getContentResolver().openInputStream(data.getData());
            OutputStream output = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int count;
            // Copies in chunks of up to 8192 bytes until read gives -1 at the end of the stream.
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            input.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed copy no editor opens, so no screen is left working on a partial file.
            return;
        }
        // Any request code other than PICK_PIP opens FrameActivity.
        Intent intent = new Intent(this, requestCode == PICK_PIP ? PIPActivity.class : FrameActivity.class);
        intent.putExtra("img", copy.getPath());
        startActivity(intent);
    }
}
