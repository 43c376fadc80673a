/*
 * Sets up app-wide services when the process starts, and exposes the app's storage folder and
 * image options as static state. onCreate runs library and runtime-data setup, configures the
 * singleton image loader, turns off KLog output, then creates the storage folder. getFile and
 * getProfilePictureFile resolve names against that folder, so they depend on onCreate having run
 * first.
 */
package net.prilanor.tmate.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.crashlytics.android.Crashlytics;
import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.logger.KLog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import net.prilanor.tmate.R;
import net.prilanor.tmate.util.RuntimeData;

public class App extends Application {

    /**
     * Stays null until onCreate assigns it. Before then, File(null, name) ignores the missing
     * parent and returns just the relative name.
     */
    private static File root;
    public static DisplayImageOptions displayProfileImageOptions;

    @Override
    public void onCreate() {
        super.onCreate();

        CommonsCore.init(this);
        Fabric.with(this, new Crashlytics());
        RuntimeData.init(this);
        initImageLoader(this);
        KLog.setEnabled(false);
        root = new File(Environment.getExternalStorageDirectory() + File.separator + "tMate" + File.separator);
        root.mkdirs();
    }

    public static File getProfilePictureFile() {
        return new File(root, "profile_picture.jpeg");
    }

    public static File getFile(String name) {
        return new File(root, name);
    }

    public static void initImageLoader(Context context) {
        // Profile images keep the previous bitmap while loading and fall back to the empty-profile
        // drawable on failure. Other images use the defaults below, which clear the view first.
        displayProfileImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false)
                .showImageOnFail(R.drawable.profile_empty)
                .build();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Loader threads run at priority 3 (5 − 2), below normal.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // With LIFO, the most recently queued display request loads first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.defaultDisplayImageOptions(defaultOptions);
        ImageLoader.getInstance().init(config.build());
    }
}
