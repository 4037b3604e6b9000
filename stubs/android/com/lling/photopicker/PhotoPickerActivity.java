/*
 * Stand-in for the PhotoPicker library's picker screen (com.lling.photopicker.PhotoPickerActivity),
 * which no package registry serves. It lists the image files found under the device's public
 * Pictures and DCIM folders, newest first; a tap returns that file's path as a one-entry
 * ArrayList<String> under "picker_result" with RESULT_OK. Back returns nothing. The caller's
 * "is_show_camera", "select_mode" and "max_num" are not read: there is no camera entry, and one
 * tap picks one image.
 */
package com.lling.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    private List<File> images = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(images.isEmpty() ? "没有找到图片" : "选择图片");
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#f75f48"));
        title.setPadding(30, 30, 30, 30);
        layout.addView(title);

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, images));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<String>();
                result.add(images.get(position).getAbsolutePath());
                Intent data = new Intent();
                data.putStringArrayListExtra("picker_result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(listView);
        setContentView(layout);
    }

    /**
     * Adds the image files under dir, subfolders included.
     */
    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                images.add(file);
            }
        }
    }
}
