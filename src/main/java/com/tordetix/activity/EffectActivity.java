/*
 * Lets the user apply GPU filters or a glare overlay to the image whose path comes in the "img"
 * extra, then writes the result back to that same path and opens the next editor. Glide loads the
 * file into the GPU view and sizes the container to it, and the thumbnail grid reports chosen
 * filters through switchFilterTo. Saving is a fixed chain: saveImage renders the filtered picture,
 * onPictureSaved swaps it into a plain ImageView, and SaveImageTask draws the container with any
 * glare layer and writes a PNG. onPostExecute then starts GlareActivity or DoodleActivity with
 * request code 2, and onActivityResult closes this screen when that editor succeeds.
 */
package com.tordetix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Advertize.LoadAds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.photoeditor.pip.photoeditorpipcamera.R;
import com.photoeditor.pip.photoeditorpipcamera.utils.Constant;
import com.tordetix.adapter.GlareEffectGridAdapter;
import com.tordetix.utils.GPUImageFilterTools;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EffectActivity extends AppCompatActivity implements GPUImageView.OnPictureSavedListener {
    LinearLayoutManager mLayoutManager;
    String imgPath;
    Bitmap originalBitmap;
    /**
     * Read from the "iseffect" extra, false when absent; when false the tab bar is shown, and it
     * picks which editor onPostExecute opens.
     */
    boolean iseffect = false;
    int iseffectSelected = 0; // 0 = filter effects, 1 = glare
    private GPUImageView mGPUImageView;
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GridView thumbListView;
    TextView lout_effect;
    TextView lout_glare;
    ImageView iv_glare;
    ImageView ivscreenshotMain;
    LinearLayout lout_tab;
    RelativeLayout rl_content_root;
    AVLoadingIndicatorView img_save_loader;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        init();
        ads();
    }

    public void init() {

        imgPath = getIntent().getStringExtra("img");
        iseffect = getIntent().getBooleanExtra("iseffect", false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Filters");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGPUImageView = (GPUImageView) findViewById(R.id.iv_mov);
        mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        img_save_loader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);

        thumbListView = (GridView) findViewById(R.id.thumbnails);
        lout_effect = (TextView) findViewById(R.id.lout_effect);
        lout_glare = (TextView) findViewById(R.id.lout_glare);
        iv_glare = (ImageView) findViewById(R.id.iv_glare);
        ivscreenshotMain = (ImageView) findViewById(R.id.ivscreenshotMain);
        rl_content_root = (RelativeLayout) findViewById(R.id.rl_content_root);
        lout_tab = (LinearLayout) findViewById(R.id.lout_tab);
        if (!iseffect) {
            lout_tab.setVisibility(View.VISIBLE);
        }

        // Both caches are bypassed, so the bitmap always reflects the current contents of imgPath,
        // which SaveImageTask overwrites.
        Glide.with(this).load(imgPath).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        originalBitmap = resource;
                        // The container and both layers take the bitmap's pixel size, so the later
                        // canvas capture of rl_content_root has the image's own dimensions.
                        rl_content_root.getLayoutParams().height = originalBitmap.getHeight();
                        rl_content_root.getLayoutParams().width = originalBitmap.getWidth();
                        iv_glare.getLayoutParams().height = originalBitmap.getHeight();
                        iv_glare.getLayoutParams().width = originalBitmap.getWidth();
                        mGPUImageView.getLayoutParams().height = originalBitmap.getHeight();
                        mGPUImageView.getLayoutParams().width = originalBitmap.getWidth();
                        rl_content_root.requestLayout();
                        mGPUImageView.setImage(originalBitmap);

                    }
                });

        // Fills the grid with filter thumbnails at start, the same way a tap on the effect tab
        // does.
        GPUImageFilterTools.showDialog(this, thumbListView, imgPath,
                new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

                    @Override
                    public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                        switchFilterTo(filter);
                        mGPUImageView.requestRender();
                    }
                });
        lout_effect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ads();
                lout_effect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lout_effect.setTextColor(getResources().getColor(R.color.white));
                lout_glare.setBackgroundColor(getResources().getColor(R.color.white));
                lout_glare.setTextColor(getResources().getColor(R.color.black));
                GPUImageFilterTools.showDialog(EffectActivity.this, thumbListView, imgPath,
                        new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

                            @Override
                            public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                                switchFilterTo(filter);
                                mGPUImageView.requestRender();
                            }
                        });
                iseffectSelected = 0;
            }
        });
        lout_glare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ads();
                lout_glare.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lout_glare.setTextColor(getResources().getColor(R.color.white));
                lout_effect.setBackgroundColor(getResources().getColor(R.color.white));
                lout_effect.setTextColor(getResources().getColor(R.color.black));
                thumbListView.setAdapter(
                        new GlareEffectGridAdapter(EffectActivity.this, Constant.glareEffectImage, imgPath));
                // One column per glare image lays the grid out as a single row; setDynamicWidth
                // then widens the grid to hold every column.
                thumbListView.setNumColumns(Constant.glareEffectImage.length);
                iseffectSelected = 1;
                setDynamicWidth(thumbListView);

            }
        });
    }

    /**
     * Returns the factor that fits the bitmap to the display width less the container's side
     * margins, e.g. 1080 px display with 40 + 40 margins and a 2000 px bitmap gives 1000 / 2000 =
     * 0.5. The cast needs rl_content_root to sit inside a LinearLayout.
     */
    private float getBitmapScalingFactor(Bitmap bm) {
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) rl_content_root.getLayoutParams();
        int margins = p.leftMargin + p.rightMargin;
        int width = displayWidth - margins;
        return (float) width / bm.getWidth();
    }

    /**
     * Multiplies both sides by the factor and truncates, so 2000 x 1500 at 0.5 becomes 1000 x 750;
     * createScaledBitmap filters while scaling.
     */
    public static Bitmap ScaleBitmap(Bitmap source, float scalingFactor) {
        int scaledSizeY = (int) (source.getHeight() * scalingFactor);
        int scaledSizeX = (int) (source.getWidth() * scalingFactor);

        return Bitmap.createScaledBitmap(source, scaledSizeX, scaledSizeY, true);
    }

    public static void setDynamicWidth(GridView gridview) {
        ListAdapter gvAdapter = gridview.getAdapter();
        if (gvAdapter == null) {
            // pre-condition
            return;
        }
        // Width is item width times item count, e.g. 10 items 120 px wide give 1200 px.
        int count = gvAdapter.getCount();

        // All items are assumed to be as wide as the first one
        View listItem = gvAdapter.getView(0, null, gridview);
        // A spec of 0 is UNSPECIFIED, so the item reports its natural width unconstrained by the
        // grid.
        listItem.measure(0, 0);
        int totalWidth = listItem.getMeasuredWidth() * count;

        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.width = totalWidth;
        gridview.setLayoutParams(params);
    }

    /**
     * Shows the glare layer above the GPU view with the given drawable; the layer sits in
     * rl_content_root, so the capture in SaveImageTask includes it.
     */
    public void applyGlareEffect(int glareImg) {
        iv_glare.setVisibility(View.VISIBLE);
        iv_glare.setBackgroundResource(glareImg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the apply item starts a save, yet every item is reported as handled; back
        // navigation goes through the toolbar listener instead.
        if (item.getItemId() == R.id.iv_apply) {
            saveImage();
        }
        return true;
    }

    /**
     * A pass-through filter; because switchFilterTo compares classes, this has no effect while the
     * current filter is already a plain GPUImageFilter.
     */
    public void setDefaultImage() {
        switchFilterTo(new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER,
                GPUImageFilter.NO_FILTER_FRAGMENT_SHADER));
    }

    private void switchFilterTo(final GPUImageFilter filter) {
        // A new filter is taken only when none is set yet or when its class differs from the
        // current one; a null filter is ignored once one is set, and another instance of the same
        // class keeps the old instance.
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            // A fresh adjuster is built for each accepted filter so it always wraps the filter now
            // on the view.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    @Override
    public void onPictureSaved(final Uri uri) {
        // imgPath is cleared before the captured image is written back to the same path in
        // SaveImageTask.
        File saveFile = new File(imgPath);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        Glide.with(this).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                mGPUImageView.setVisibility(View.GONE);
                ivscreenshotMain.setVisibility(View.VISIBLE);
                originalBitmap = resource;
                rl_content_root.getLayoutParams().height = originalBitmap.getHeight();
                rl_content_root.getLayoutParams().width = originalBitmap.getWidth();
                iv_glare.getLayoutParams().height = originalBitmap.getHeight();
                iv_glare.getLayoutParams().width = originalBitmap.getWidth();
                ivscreenshotMain.getLayoutParams().height = originalBitmap.getHeight();
                ivscreenshotMain.getLayoutParams().width = originalBitmap.getWidth();

                ivscreenshotMain.setImageBitmap(originalBitmap);
                // The Pictures entry made by saveToPictures is removed once its bitmap is loaded,
                // since the final copy is written to imgPath instead.
                getApplicationContext().getContentResolver().delete(uri, null, null);
                // From KitKat on a scan request for the storage root is sent; older releases get a
                // MEDIA_MOUNTED broadcast for the same root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // This is the folder saveImage writes into; File.delete removes a folder only when
                // it is empty.
                File filedelete = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PIPIMAGEAPP");
                if (filedelete.exists()) {
                    filedelete.delete();
                }
                // The task captures rl_content_root, so it starts only after this callback has
                // swapped the GPU view for the plain image view, sized it and set its bitmap, and
                // the post runs it after the layout pass that these changes ask for.
                rl_content_root.post(new Runnable() {
                    @Override
                    public void run() {
                        new SaveImageTask().execute();
                    }
                });

            }
        });
    }

    /**
     * The old file is removed first, then the GPU view renders the filtered image into
     * Pictures/PIPIMAGEAPP under the same file name and reports back through onPictureSaved.
     */
    public void saveImage() {
        File saveFile = new File(imgPath);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        mGPUImageView.saveToPictures("PIPIMAGEAPP", saveFile.getName(), this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the editor that onPostExecute starts; its success
        // closes this screen too, and "iseffect" is returned only when the result came with data.
        if (resultCode == RESULT_OK) {
            // A cancelled or failed editor leaves this screen open so the user can keep editing.
            if (requestCode == 2) {
                if (data != null) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("iseffect", true);

                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * A new LoadAds is made on every call; it runs at creation and on each tab tap.
     */
    public void ads() {
        LoadAds loadAds = new LoadAds(this);
        loadAds.LoadFullScreenAdd();
    }

    public class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Filled on the UI thread in onPreExecute and read in doInBackground; the background step
         * is run only after onPreExecute has returned.
         */
        Bitmap bitmap;

        protected void onPreExecute() {
            // Show Progress Bar
            img_save_loader.show();
            // The capture is drawn here on the UI thread and sized from the laid-out container,
            // which onResourceReady sized to the bitmap; a zero width or height here makes
            // createBitmap throw, so the task must only run after that layout pass.
            bitmap = Bitmap.createBitmap(rl_content_root.getWidth(), rl_content_root.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rl_content_root.draw(canvas);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The PNG replaces whatever is at imgPath, so the next editor receives the combined
            // image under the path this screen was given.
            File saveFile = new File(imgPath);
            if (saveFile.exists()) {
                saveFile.delete();
            }

            try {

                OutputStream output = new FileOutputStream(saveFile);
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            // Scanning the written file itself makes it visible to media queries right away, on
            // top of the broad scan above.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(saveFile)));

            // onPostExecute uses the result only as a success flag.
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Hide Progress Bar
            img_save_loader.hide();
            // Switches back to the GPU view; originalBitmap now holds the rendered picture loaded
            // in onPictureSaved, not the first file.
            ivscreenshotMain.setVisibility(View.GONE);
            mGPUImageView.setVisibility(View.VISIBLE);
            mGPUImageView.setImage(originalBitmap);
            // A failed write (null result) keeps this screen open.
            if (result == null) {
                return;
            }
            // When "iseffect" was set the glare editor runs next with the flag passed on;
            // otherwise the doodle editor runs, and both use request code 2 so onActivityResult
            // handles their result.
            if (iseffect) {
                Intent intent = new Intent(EffectActivity.this, GlareActivity.class);
                intent.putExtra("img", imgPath);
                intent.putExtra("iseffect", true);
                startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(EffectActivity.this, DoodleActivity.class);
                intent.putExtra("img", imgPath);
                startActivityForResult(intent, 2);

            }
        }
    }

}
