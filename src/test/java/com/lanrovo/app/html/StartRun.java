/*
 * Launches MainActivity under Robolectric and waits until the home list's adapter holds goods
 * rows. It prints the city label and each row's title, price and sold count, then draws the window
 * into target/start.png. NATIVE graphics mode makes decor.draw produce real pixels. These are
 * copied from the Android Bitmap into an AWT BufferedImage so that ImageIO can encode them.
 */
package com.lanrovo.app.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Run by Start (not a test): launches MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestSupport.server().baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_content);
        // Both checks are needed: the cast requires a non-null adapter, and an empty list would
        // print no rows.
        TestSupport.idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        TextView city = activity.findViewById(R.id.ll_city).findViewById(R.id.tv_city);
        System.out.println("home tab, city " + city.getText() + ":");
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            // Each row is cast to RowsBean, so a row of any other type throws ClassCastException.
            GoodsListRespBean.BodyBean.RowsBean goods = (GoodsListRespBean.BodyBean.RowsBean) row;
            System.out.println("  " + goods.getTitle() + "  ￥" + goods.getPrice() + "  已售 " + goods.getSoldNum());
        }
        // Having data does not mean rows are laid out yet, so this waits for more than two child
        // views before drawing.
        TestSupport.idleUntil(() -> list.getChildCount() > 2);
        View decor = activity.getWindow().getDecorView();
        // ARGB_8888 and TYPE_INT_ARGB both hold one packed 32-bit int per pixel, so getPixels
        // output feeds setRGB unchanged; a 480×800 window needs 384000 ints.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so rows sit back to back with no padding, matching the same
        // stride in setRGB.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
        // The relative path resolves against the JVM's working directory.
        File png = new File("target/start.png");
        ImageIO.write(image, "png", png);
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
