package com.tordetix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.photoeditor.pip.photoeditorpipcamera.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A screen of the editing flow: the picture at "img" in lout_picture under the toolbar, with the
 * back arrow and the done item. Done saves the picture and hands it on to ShareActivity, closing
 * this screen with RESULT_OK; screens that hand on elsewhere override onDone.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * init sets this from the "img" extra. It is null before init runs and when the extra is
     * absent.
     */
    String imgPath;

    /**
     * Call this before showPicture, setStrip or saveAndOpen. It sets the content view they search
     * and the path they use. The layout must contain R.id.toolbar.
     */
    void init(int layout, String title) {
        setContentView(layout);
        imgPath = getIntent().getStringExtra("img");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen without setting a result, so a caller sees
                // RESULT_CANCELED. The file keeps whatever was last saved to it.
                finish();
            }
        });
    }

    /**
     * The caches are skipped because the file at imgPath is overwritten in place on each save.
     */
    void showPicture(int imageViewId) {
        Glide.with(this).load(imgPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .dontAnimate().into((ImageView) findViewById(imageViewId));
    }

    /**
     * Lays the adapter out as a single horizontal row.
     */
    void setStrip(int recyclerViewId, RecyclerView.Adapter adapter) {
        RecyclerView strip = (RecyclerView) findViewById(recyclerViewId);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            onDone();
        }
        return true;
    }

    void onDone() {
        // The screen closes only after a successful write. If the write fails, the screen stays
        // open for another try.
        if (saveAndOpen(new Intent(this, ShareActivity.class))) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Draws lout_picture, with every layer stacked in it, into one bitmap, writes it as PNG over
     * the file at imgPath and opens next with "img". Gives false, and opens nothing, when the write
     * fails.
     */
    boolean saveAndOpen(Intent next) {
        View picture = findViewById(R.id.lout_picture);
        // This must run after layout. A view with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        try {
            OutputStream output = new FileOutputStream(imgPath);
            // PNG is lossless and ignores the quality value, so repeated saves over the same file
            // do not degrade the picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The same path is handed on, so every later screen edits this one file.
        startActivity(next.putExtra("img", imgPath));
        return true;
    }
}
