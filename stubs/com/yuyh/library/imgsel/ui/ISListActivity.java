// Stand-in for the ImgSel multi-picker's list screen: a grid of the device's images (MediaStore,
// else the files under Pictures and DCIM); the user ticks up to maxNum and the confirm button
// answers RESULT_OK with their paths as the string list "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's picker, this screen has no camera tile, folder switcher, preview or crop,
 * and shows every image in one grid, newest first by MediaStore date added.
 */
public class ISListActivity extends Activity {
    public static final String CONFIG = "config";
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private ISListConfig config;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(CONFIG);
        getWindow().setStatusBarColor(config.statusBarColor);
        listImages();

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(config.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        title.setPadding(32, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnConfirm = new Button(this);
        btnConfirm.setBackgroundColor(config.btnBgColor);
        btnConfirm.setTextColor(config.btnTextColor);
        btnConfirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
            finish();
        });
        bar.addView(btnConfirm);
        updateConfirm();

        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(ISListActivity.this);
                    item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    ImageView iv = new ImageView(ISListActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    CheckBox check = new CheckBox(ISListActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    item.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = images.get(position);
                ISNav.getInstance().displayImage(ISListActivity.this, path, (ImageView) item.getChildAt(0));
                ((CheckBox) item.getChildAt(1)).setChecked(chosen.contains(path));
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            if (chosen.contains(path)) {
                chosen.remove(path);
            } else if (chosen.size() < config.maxNum) {
                chosen.add(path);
            } else {
                Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            }
            updateConfirm();
            adapter.notifyDataSetChanged();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void updateConfirm() {
        btnConfirm.setText("确定(" + chosen.size() + "/" + config.maxNum + ")");
    }

    /**
     * Listing runs on the UI thread inside onCreate, where the library loads through a
     * LoaderManager in the background.
     */
    private void listImages() {
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext())
                images.add(c.getString(0));
        }
        // When MediaStore gives no rows, the public Pictures and DCIM folders are walked
        // recursively, keeping files whose lowercase name ends in jpg, jpeg, png, webp, bmp or
        // gif; the library reads MediaStore only.
        if (images.isEmpty()) {
            addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        }
    }

    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                addFiles(f);
            else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)"))
                images.add(f.getPath());
        }
    }
}
