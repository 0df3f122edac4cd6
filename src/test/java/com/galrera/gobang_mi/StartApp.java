/*
 * Resolves the launcher activity from the packaged manifest rather than naming it, then builds and
 * sets it up. It waits with the same polling helper as the list tests. It then prints each level's
 * state and draws the window's decor view into a PNG.
 */
package com.galrera.gobang_mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.galrera.gobang_mi.bean.ItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's LAUNCHER activity,
 * then prints the level rows and saves a screenshot to target/start.png. Run by the README's
 * start command only (its name keeps it out of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Initialises the utility library with the application, as the other tests do before
        // starting a screen.
        Utils.init(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match of the MAIN/LAUNCHER query; with no launcher entry, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launch).setup();
        androidx.recyclerview.widget.RecyclerView list = controller.get().findViewById(R.id.item_rec_view);
        // Waits for rows to be laid out, not just for data, so the screenshot shows them.
        GoBangIndexActivityTest.waitUntil(() -> list.getChildCount() > 0);
        System.out.println("Started " + main.getName());
        for (ItemBean level : ((com.chad.library.adapter.base.BaseQuickAdapter<ItemBean, ?>) list.getAdapter()).getData()) {
            System.out.println("level " + level.getId() + ": " + (level.getLock() == 1 ? "locked" : "open")
                    + ", " + (level.isPass() ? "passed" : "not passed"));
        }
        View screen = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
