/*
 * Launches the app in a Robolectric test as the launcher would, optionally after filling the song
 * library from a CSV file, then prints what the first screen shows and saves a picture of it.
 * AppHost does the setup, song seeding, service binding and launch in that order, so the songs and
 * the bindable service are in place before the activity starts.
 */
package com.pelrorex.speakerbooster.volumebooster;

import android.app.Activity;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.ui.library.SongLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start example (not part of `mvn test`): mvn test -Dtest=StartApp -Dsongs=FILE.csv
 * FILE.csv lines: title,artist,duration_ms,path (the files must exist).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.setUp();
        String csv = System.getProperty("songs");
        if (csv != null) {
            for (String line : Files.readAllLines(new File(csv).toPath(), StandardCharsets.UTF_8)) {
                // A limit of 4 keeps any commas in the path inside the last field. Lines with
                // fewer fields are skipped, and a non-numeric duration throws
                // NumberFormatException and ends the run.
                String[] f = line.split(",", 4);
                if (f.length == 4) {
                    AppHost.addSong(f[0].trim(), f[1].trim(), Long.parseLong(f[2].trim()), f[3].trim());
                }
            }
        }
        AppHost.bindableService();
        Activity main = AppHost.startFromLauncher(true);
        AppHost.passSplash();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Page title: " + ((TextView) main.findViewById(R.id.tvTabName)).getText());
        System.out.println("Songs: " + SongLoader.getSongs(main).size());
        System.out.println("Song shown: " + ((TextView) main.findViewById(R.id.tv_song_name)).getText()
                + " / " + ((TextView) main.findViewById(R.id.tv_name_singer_main_activity)).getText());
        File png = new File("target/start.png");
        // Creates the target folder when it is missing, so the screenshot has somewhere to be
        // written.
        png.getParentFile().mkdirs();
        AppHost.screenshot(main, png);
        System.out.println("Screen image: " + png.getAbsolutePath());
    }
}
