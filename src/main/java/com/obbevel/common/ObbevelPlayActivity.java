/*
 * Abstract base activity for the game screens. onCreate sets up a full-screen window, with
 * immersive mode from KitKat on, and onWindowFocusChanged and SystemUiListener put those flags
 * back when they are lost. Back and Menu open the options menu, which onPrepareOptionsMenu
 * rebuilds from one of two groups chosen by showPrimaryMenu. Sound, the level controller and the
 * save tasks follow the lifecycle. Both finish and onDestroy end in releaseAndKill, which kills
 * the process; finish first waits for ExitTask. Subclasses supply the game code, board setup and
 * music resource.
 */
package com.obbevel.common;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obbevel.common.ads.LevelController;
import com.obbevel.common.app.AppManager;
import com.obbevel.common.data.SaveData;
import com.obbevel.common.game.ExitTask;
import com.obbevel.common.game.ResumeTask;
import com.obbevel.common.helper.AdHelper;
import com.obbevel.common.menu.MenuHelper;
import com.obbevel.common.playservices.BasePlayGameActivity;
import com.obbevel.common.score.ScoreManager;
import com.obbevel.common.sound.MusicPlayer;
import com.obbevel.common.sound.SoundController;
import com.obbevel.common.tracking.Analytics;
import com.obbevel.common.ui.Board;

import java.lang.reflect.Constructor;

/** Base activity for the game screens. */
public abstract class ObbevelPlayActivity extends BasePlayGameActivity implements GameHost {
    /**
     * Filled in onCreate; layoutGrid reads it, so it must not run before onCreate.
     */
    public DisplayMetrics metrics = null;
    public static  boolean   debugEnabled = false;
    static Class viewClass = null;
    static Constructor viewConstructor = null;
    protected LevelController levelController;
    protected int pendingRequest = 0;
    protected int pendingDialog = 0;

    /**
     * Parameter types of the two-argument View constructor that layout inflation calls.
     */
    static final Class[] CONSTRUCTOR_SIGNATURE =
            new Class[] { Context.class, AttributeSet.class };


    public Typeface gameFont;

    /**
     * Becomes true only after the onCreate setup has run.
     */
    protected boolean created = false;
    protected SaveData saveData;


    final int gridColumns = 3;
    final int gridRows = 1;
    AdView adView = null;
    /** Ad shown on exit when one is ready */
    AdView exitPrompt = null;
    protected ScoreManager scoreManager;

    SparseArray buttons = new SparseArray();
    SparseArray dialogs = new SparseArray();





    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState)
    {
        // Loading AsyncTask here initialises the class on the main thread before any task is
        // created; a failure is ignored.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

        // fullscreen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The feature and flags are set before super.onCreate, because requestFeature must come
        // before any content is added to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // Lets the interstitial ad SDK follow the activity's lifecycle.
        com.chartboost.sdk.Chartboost.onCreate(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Receives the broadcast sent when the user unlocks the device; onResume skips starting
        // sound while the keyguard is up.
        registerReceiver(new UserPresentReceiver(this), new IntentFilter(Intent.ACTION_USER_PRESENT));

        try {
            // The font is the default typeface of a plain TextView.
            gameFont = new TextView(this).getTypeface();
        } catch (Exception e) {
            gameFont = new TextView(this).getTypeface();
        }



        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        AppManager.getInstance().init(this);

        created = true;


        // Kept so that onWindowFocusChanged can make the same KitKat check.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Hide status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            final View decorView = getWindow().getDecorView();
            // The listener puts the immersive flags back whenever the fullscreen flag is cleared.
            decorView.setOnSystemUiVisibilityChangeListener (new SystemUiListener(this, decorView));
        }
    }

    /**
     * Zero until onCreate sets it, so no immersive flags are applied before then.
     */
    private int sdkVersion;

    /** @return the game's code */
    public abstract String getGameCode();

    /** Sets up a new board */
    public abstract void setupBoard();

    /** Hooks a new board once it is set up */
    protected final void onBoardReady() {
        Analytics.getInstance().trackEvent("Board");
    }

    /** Sizes the grid to square cells of the screen width divided by the board's columns */
    protected final void layoutGrid(GridView grid, LinearLayout container, Board board) {
        // Square cells of integer width; at 1080 px and 8 columns each cell is 135 px. At 1000 px
        // and 7 columns each is 142 px, the grid is 994 px wide and 6 px stay unused.
        int cellSize = metrics.widthPixels / board.getCols();
        grid.setColumnWidth(cellSize);
        grid.setLayoutParams(new LinearLayout.LayoutParams(cellSize * board.getCols(), cellSize * board.getRows()));
    }

    /** @return the splash image scaled to the given size */
    protected final Bitmap createSplashBitmap(int width, int height) {
        // The resource is decoded at full size, then scaled with filtering to exactly width by
        // height.
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.splash), width, height, true);
    }

    protected final void showSplash(ImageView view) {
        // Only the scale type is set: the image is stretched to fill the view and may lose its
        // aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /** Shows the exit ad */
    final void showExitPrompt() {
        // exitPrompt must not be null; QuitClickListener checks this and isReady before calling.
        exitPrompt.show();
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied only when focus comes back; losing focus leaves the flags as they are.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                  // Set the content to appear under the system bars so that the
                  // content doesn't resize when the system bars hide and show.
                  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                  // Hide navigation bar
                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                  // Hide status bar
                  | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }




    /**
     * Built when the activity is constructed, so it posts to the main thread.
     */
    Handler handler = new Handler();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the options menu too, so it never closes the activity directly. If opening
        // the menu throws, the key gets the default handling.
        switch  (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                try {
                    openOptionsMenu();
                    return true;
                } catch (Exception e) {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void openOptionsMenu() {
        Configuration config = getResources().getConfiguration();
        // On screens above the LARGE size class, the configuration reports LARGE while the
        // platform opens the menu. The real value is put back right after.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                > Configuration.SCREENLAYOUT_SIZE_LARGE ) {
            int originalScreenLayout = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            config.screenLayout = originalScreenLayout;
        } else {
            super.openOptionsMenu();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LayoutInflater inflater = getLayoutInflater();
        // The InflaterFactory, given this activity, creates the views this inflater inflates.
        inflater.setFactory(new InflaterFactory(this));
        MenuHelper.setup(menu, false);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 304 is the Help item and opens dialog 200. 401 and 402 are the Exit items of the two
        // menu groups and run the quit listener without a view. Other IDs go to the superclass.
        switch (item.getItemId()) {
            case 304:
                showDialog(200);
                return true;
            case 401:
            case 402:
                new QuitClickListener(this).onClick(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 0 finishes the activity when cancelled, which ends the process, and reconnects
        // otherwise; both branches return, so nothing falls through to case 2. Request 2
        // reconnects, then updates the ad state from saveData.
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case RESULT_CANCELED:
                        finish();
                        return;
                    default:
                        reconnect();
                        return;
                }
            case 2:
                reconnect();
                AdHelper.update(saveData);
                break;

            default:
                break;


        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        (new ResumeTask(saveData, this)).execute();
        // The level controller may be absent, so it is checked before every use.
        if (levelController != null) {
            levelController.resume();
        }

        // Music is started only when the keyguard is not active; resumed becomes true either way.
        boolean locked =  ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        System.err.println("locked="+locked);
        if (!locked) {
            System.err.println ("onResume resume");
            SoundController.getInstance().start(this, getMusicResource());
            MusicPlayer.getInstance().resume(this);
        }
        resumed = true;
    }
    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    protected abstract int getMusicResource();

    @Override
    protected void onPause() {
        super.onPause();
        SoundController.getInstance().pause();
        resumed = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kills the process, so nothing after onDestroy runs.
        releaseAndKill();
    }

    @Override
    public void finish() {
        // get() blocks until ExitTask finishes, so the save is done before the process is killed.
        // Any exception from the task is ignored and the exit goes on.
        try {
            // Waits for the save, since releaseAndKill ends the process.
            (new ExitTask(saveData, this)).execute().get();
        } catch (Exception e) {
            // the process is killed anyway
        }
        super.finish();
        releaseAndKill();
    }


    /**
     * Releases views, music, sound and the level controller. Any failure is swallowed, and the
     * finally block kills the process in every case.
     */
    private void releaseAndKill() {


        try  {
            recycleViews(getWindow().getDecorView());

            MusicPlayer.getInstance().release();
            SoundController.getInstance().release();
            if (levelController != null) {
                levelController.release();
            }

        } catch (Exception e) {
            // the process is killed anyway
        } finally {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Walks the view tree depth first. Each background drawable is detached from its view, and
     * each child is handled before its parent removes its children. AdapterView is skipped because
     * it does not support removeAllViews.
     */
    private static void recycleViews(View view) {

        // clean out view background
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                recycleViews(((ViewGroup)view).getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                ((ViewGroup)view).removeAllViews();
            }
        }



    }

    /**
     * super is not called, so no view state is kept for re-creation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // nothing is saved
    }

    /**
     * Selects which of the two menu groups onPrepareOptionsMenu builds.
     */
    public boolean showPrimaryMenu = true;


    // Called each time the menu is shown.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both groups are removed every time, so showing the menu again does not add duplicate
        // items.
        menu.removeGroup(0);
        menu.removeGroup(1);

        if (showPrimaryMenu) {
            menu.add(0, 300, 0, R.string.menu_about).setIcon(R.drawable.menu_about);
            menu.add(0, 302, 1, R.string.menu_options).setIcon(R.drawable.menu_options);
            menu.add(0, 304, 2, R.string.menu_help).setIcon(R.drawable.menu_help);
            menu.add(0, 303, 3, R.string.menu_editor).setIcon(R.drawable.menu_editor);
            menu.add(0, 307, 4, R.string.menu_remove_ads).setIcon(R.drawable.menu_remove_ads);
            MenuItem exitItem = menu.add(0, 401, 5, R.string.menu_exit);
            exitItem.setIcon(R.drawable.menu_exit);
        } else {
            // Secondary group: leaderboard, store, achievements and exit (402). The primary group
            // above holds about, options, help, editor, remove ads and exit (401).
            menu.add(1, 305, 6, R.string.menu_leaderboard).setIcon(R.drawable.menu_leaderboard);
            menu.add(1, 306, 7, R.string.menu_store).setIcon(R.drawable.menu_store);
            menu.add(1, 301, 8, R.string.menu_achievements).setIcon(R.drawable.menu_achievements);
            menu.add(1, 402, 9, R.string.menu_exit).setIcon(R.drawable.menu_exit);

        }

        // got to return true so that Android knows we want the menu
        // displayed
        return true;

    }


    @Override
    protected void onStart() {
        super.onStart();

        // An interstitial is shown on every start, unless ads are disabled or the platform is
        // older than Honeycomb.
        if (!adsDisabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            com.chartboost.sdk.Chartboost.showInterstitial("Default");
        }

    }

}
