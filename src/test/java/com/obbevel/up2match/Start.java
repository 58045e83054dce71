/*
 * Drives one real launch up to a screenshot. The main looper is paused, so every step is followed
 * by idleFor to let posted animations, dialogs and game work run. Taps go through the board grid
 * exactly as a user's would. The result is read from the window's decor view after the last tap
 * has settled.
 */
package com.obbevel.up2match;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts Up2Match as Android would, with Robolectric as the host: creates it through its
 * lifecycle, closes the welcome dialog, taps the columns given in -Dtaps, lets the game's clock
 * run and writes the screen to the PNG given in -Dpng.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Up2Match up2match = Robolectric.buildActivity(Up2Match.class).setup().get();
		// Four seconds of looper time covers the splash fade, whose end opens the welcome dialog
		// that the next line presses.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// An unset taps property gives "", whose split yields one empty element; that element is
		// skipped below. Spaces around a column number are trimmed.
		for(String column : System.getProperty("taps", "").split(","))
		{
			if(!column.isEmpty())
			{
				// This is the bottom-row cell in row-major order: on a 7-row, 6-column board,
				// tapping column 3 gives 6*6+3 = 39.
				int position = up2match.board.getCols() * (up2match.board.getRows() - 1) + Integer.parseInt(column.trim());
				up2match.boardAdapter.notifyDataSetChanged();
				BoardGridView grid = (BoardGridView) up2match.rootLayout.getChildAt(1);
				grid.performItemClick(null, position, position);
				// A second per tap lets the pushed ball, any matches and the drops finish before
				// the next tap.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
		}
		View screen = up2match.getWindow().getDecorView();
		// The bitmap is sized to the laid-out decor view; the NATIVE graphics mode makes draw
		// produce real pixels instead of a blank canvas.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The default path is relative to the working directory, so it is made absolute for the
		// printed line.
		File png = new File(System.getProperty("png", "target/up2match.png")).getAbsoluteFile();
		try(FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Up2Match's screen: " + png);
	}
}
