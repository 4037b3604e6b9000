/*
 * Static image helpers. They hand URLs to the alchemy image loader, turn a local image file into a
 * shrunken, compressed Base64 JPEG string, and open ImagePager on a list of images starting at the
 * first.
 */
package com.stock.talk.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.stock.talk.Activity.ImagePager;
import com.elnetia.alchemy.Util.ImageLoaderUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

public class ImageUtil {

    /**
     * Null or empty URLs are skipped, leaving the view's current image in place.
     */
    public static void displayImage(String imageURL, ImageView imgView) {
        if (!Strings.isNullOrEmpty(imageURL)){
            ImageLoaderUtil.getInstance().displayImage(imageURL,imgView);
        }
    }

    /**
     * 图片转base64
     */
    public static String imageFile2Base64(String imgFile) {
        String outputImgString = null;
        try (FileInputStream pStream = new FileInputStream(imgFile)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inSampleSize = 6;
            Bitmap bm = BitmapFactory.decodeStream(pStream, null, options);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            outputImgString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {

        }
        return outputImgString;
    }


    /**
     * The list goes into the intent under "ImageList", and "index" is always 0 so the pager opens
     * on the first image.
     */
    public static void ImageShow(Context context,ArrayList<String> list){
        Intent intent = new Intent(context,ImagePager.class);
        intent.putExtra("ImageList",list);
        intent.putExtra("index",0);
        context.startActivity(intent);
    }
}
