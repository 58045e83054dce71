/*
 * Robolectric tests for Up2Match. Each test starts the activity past its splash and welcome dialog
 * and lays out a known board with arrange. It then acts through tap or direct BoardManager calls,
 * idles the paused main looper so posted animations and tasks run, and reads the board back as a
 * string. Boards are 7 rows by 6 columns, written top row first, and every tap lands on the bottom
 * row. Saved values are checked in the up2match preferences, and the AsyncTask executor is swapped
 * where a save must finish at once or late.
 */
package com.obbevel.up2match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obbevel.common.BoardManager;
import com.obbevel.common.mode.ReadOnlyMode;
import com.obbevel.common.sound.MusicPlayer;
import com.obbevel.common.sound.SoundController;
import com.obbevel.common.ui.BallTile;
import com.obbevel.common.ui.BonusTile;
import com.obbevel.common.ui.EmptyTile;
import com.obbevel.common.ui.Tile;
import com.obbevel.common.ui.TileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Up2MatchTest
{
	/** Up2Match on a screen that may not change its board */
	public static class ReadOnlyUp2Match extends Up2Match implements ReadOnlyMode
	{
	}

	/**
	 * Advances the paused main looper by millis, running every message and animation frame due in
	 * that time.
	 */
	private static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the game and lets the splash give way to the welcome dialog, which is closed. */
	private static <T extends Up2Match> T start(Class<T> type)
	{
		// setup runs create, start, postCreate, resume and visible. The 3500 ms that follow let
		// the splash fade end, so the welcome dialog is the latest dialog when it is pressed.
		T up2match = Robolectric.buildActivity(type).setup().get();
		idle(3500);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return up2match;
	}

	/** Lays out the board from rows of cells, top first: '.' free, a digit a ball, 'R' a rock. */
	private static void arrange(Up2Match up2match, String... rows)
	{
		// Row r of the strings becomes board row r. A digit d becomes the TileType with ordinal d,
		// the reverse of board's mapping. Cells beyond a short string are left untouched.
		for(int r = 0; r < rows.length; r++)
		{
			for(int c = 0; c < rows[r].length(); c++)
			{
				char cell = rows[r].charAt(c);
				up2match.board.set(r, c, cell == '.' ? new EmptyTile(up2match, up2match.game, r, c)
						: new BallTile(up2match, up2match.game, r, c, cell == 'R' ? TileType.ROCK : TileType.values()[cell - '0']));
			}
		}
		// Tiles were replaced directly, so the view is redrawn and the busy flag, move count and
		// combo are reset; every scenario then starts at rest, with moves counted from zero.
		up2match.refreshBoard();
		up2match.game.clearBusy();
		up2match.game.resetMoves();
		up2match.comboCount = 1;
		idle(100);
	}

	/** @return the board's rows in arrange's letters, joined by '/', with '#' for a blank */
	private static String board(Up2Match up2match)
	{
		StringBuilder text = new StringBuilder();
		for(int r = 0; r < up2match.board.getRows(); r++)
		{
			for(int c = 0; c < up2match.board.getCols(); c++)
			{
				Tile tile = up2match.board.get(r, c);
				// The order of checks matters: EmptyTile shows as '.', a tile with no type as '#'
				// (a blank left by a bonus), a rock as 'R', and anything else as its ordinal
				// digit.
				text.append(tile instanceof EmptyTile ? '.' : tile.getType() == null ? '#' : tile.getType() == TileType.ROCK ? 'R' : (char) ('0' + tile.getType().ordinal()));
			}
			// Slashes go only between rows. Each of the first six rows then takes 7 characters, so
			// the bottom row starts at index 6*7 = 42.
			text.append(r < up2match.board.getRows() - 1 ? "/" : "");
		}
		return text.toString();
	}

	private static void tap(Up2Match up2match, int column)
	{
		// Child 1 of rootLayout is the board grid; child 0 holds the HUD.
		BoardGridView grid = (BoardGridView) up2match.rootLayout.getChildAt(1);
		// This is the bottom-row position in row-major order: for column 2 it is 6*6+2 = 38.
		int position = (up2match.board.getRows() - 1) * up2match.board.getCols() + column;
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** @return the HUD: score, level bar, level and next ball */
	private static ViewGroup hud(Up2Match up2match)
	{
		// The HUD is three levels down inside rootLayout's first child. The start test expects it
		// to have four children, with the score text first.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) up2match.rootLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
	}

	private static String latestMessage()
	{
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private static SharedPreferences saved(Context context)
	{
		// This is the preferences file where tests seed bestScore before start and later read
		// bestScore, rockHintShown and adsRemoved.
		return context.getSharedPreferences("up2match", Context.MODE_PRIVATE);
	}

	@Test
	public void startShowsSplashThenWelcomeAndTheBoardWithItsHud()
	{
		ActivityController<Up2Match> controller = Robolectric.buildActivity(Up2Match.class).create();
		Up2Match up2match = controller.get();
		// After create alone, the splash layout still holds its one child, because the fade has
		// not run yet.
		ViewGroup splash = up2match.findViewById(R.id.l2);
		assertEquals(1, splash.getChildCount());
		// The rest of the lifecycle is driven by hand, so the splash can be inspected between
		// create and start.
		controller.start().postCreate(null).resume().visible();
		idle(3500);
		// The fade's end emptied the splash, as IntroFadeListener does.
		assertEquals(0, splash.getChildCount());
		assertEquals(up2match.getString(R.string.welcome), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

		assertEquals(7, up2match.board.getRows());
		assertEquals(6, up2match.board.getCols());
		// Only the bottom row is counted, since the game's first balls fill it.
		int balls = 0;
		for(int c = 0; c < 6; c++)
		{
			balls += up2match.board.get(6, c) instanceof BallTile ? 1 : 0;
		}
		// six first balls, unless three or more of them matched at once
		assertTrue(balls == 6 || up2match.game.getPoints() > 0);
		assertEquals("" + up2match.game.getPoints(), ((TextView) hud(up2match).getChildAt(0)).getText().toString());
		assertEquals(4, hud(up2match).getChildCount());
		assertTrue(up2match.acceptingInput);
	}

	@Test
	public void tapPushesTheNextBallInFromTheBottomUnlessBusyOrFull()
	{
		Up2Match up2match = start(Up2Match.class);
		// A 1 sits at the bottom of column 0. Tapping column 0 pushes the BALL_0 in from below and
		// lifts the 1 to row 5. The tap on column 1 comes while that push is still busy, so it
		// adds nothing.
		arrange(up2match, "......", "......", "......", "......", "......", "......", "1.....");
		up2match.nextBall = TileType.BALL_0;
		tap(up2match, 0);
		tap(up2match, 1);
		idle(1000);
		assertEquals("....../....../....../....../....../1...../0.....", board(up2match));

		// Column 0 is full with seven tiles and holds no run of three, so the tap changes nothing
		// and leaves the game idle.
		arrange(up2match, "1.....", "0.....", "1.....", "0.....", "1.....", "0.....", "1.....");
		tap(up2match, 0);
		idle(1000);
		assertEquals("1...../0...../1...../0...../1...../0...../1.....", board(up2match));
		assertFalse(up2match.game.isBusy());
	}

	@Test
	public void matchRemovesBallsScoresAndDropsWithChainedCombo() throws Exception
	{
		Up2Match up2match = start(Up2Match.class);
		// Pushing the 0 into column 2 lifts that column's 2 to row 5 and leaves 000 at the bottom
		// left. Once those go, the 1, 2 and 2 above drop beside the bottom 2 and form 222, the
		// chained match that leaves only the 1.
		arrange(up2match, "......", "......", "......", "......", "......", "12....", "0022..");
		up2match.nextBall = TileType.BALL_0;
		int points = up2match.game.getPoints();
		tap(up2match, 2);
		idle(2000);
		// Reads MusicPlayer's private SoundPool through reflection, so the shadow can report which
		// sounds were played.
		SoundPool sounds = (SoundPool) field(MusicPlayer.getInstance(), "pool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.fall_down));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.gameover));
		assertTrue(shadowOf((Vibrator) up2match.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
		// the first line scores 0+1+2, the chained one twice 0+1+2
		assertEquals(points + 9, up2match.game.getPoints());
		assertEquals("" + (points + 9), ((TextView) hud(up2match).getChildAt(0)).getText().toString());
		assertEquals("....../....../....../....../....../....../1.....", board(up2match));
		assertEquals(1 + 3, up2match.game.getMoves());
		assertFalse(up2match.game.isBusy());
	}

	@Test
	public void dropFillsEachGapWithTheNearestTileAbove()
	{
		Up2Match up2match = start(Up2Match.class);
		arrange(up2match, "0.....", "......", "1.....", "......", "2.....", "......", "3.....");
		// The argument is the cell width passed on by RemoveMatchesTask; 10 pixels is enough here.
		up2match.game.dropColumns(10);
		// The tiles in rows 0, 2, 4 and 6 close up into rows 3 to 6 and keep their order.
		assertEquals("....../....../....../0...../1...../2...../3.....", board(up2match));
	}

	@Test
	public void checkMatchesFindsRunsWithRocksAndAtTheEdges()
	{
		Up2Match up2match = start(Up2Match.class);
		// In the bottom row, 00RR and then RR1 form runs, and the 3 in column 5 ends a vertical
		// run of three. Eight cells go, one per term of the sum below, and the 1 in row 5 then
		// falls to row 6.
		arrange(up2match, "......", "......", "......", "......", ".....3", "1....3", "00RR13");
		int points = up2match.game.getPoints();
		// checkMatches is called on the arranged board directly, with no tap before it.
		up2match.checkMatches();
		idle(1000);
		// rocks join the run before them and, carried over, start the next
		assertEquals("....../....../....../....../....../....../1.....", board(up2match));
		assertEquals(points + 0 + 1 + 2 + 3 + 4 + 5 + 6 + 7, up2match.game.getPoints());
	}

	@Test
	public void levelBarFillsToALevelUpByTheFormula()
	{
		Up2Match up2match = start(Up2Match.class);
		arrange(up2match, "......", "......", "......", "......", "......", "......", "00....");
		// Nineteen moves leave the bar one short of the 20 that level 0 takes by the formula
		// below. The tap and its 000 match cross that mark, so the game reaches level 1 and the
		// bar restarts at 0.
		up2match.game.addMoves(19);
		up2match.nextBall = TileType.BALL_0;
		tap(up2match, 2);
		idle(1000);
		assertEquals(1, up2match.game.getLevel());
		assertEquals(0, up2match.game.getMoves());
		// level 1 takes 20 + 10 moves
		assertFalse(up2match.addPoints(29));
		assertTrue(up2match.addPoints(1));
		assertEquals(2, up2match.game.getLevel());
	}

	@Test
	public void rocksComeFromLevelFiveWithTheirHintOnce()
	{
		Up2Match up2match = start(Up2Match.class);
		// Four level-ups from a fresh game reach level 4, where 200 draws give no rock.
		for(int i = 0; i < 4; i++)
		{
			up2match.game.levelUp();
		}
		for(int i = 0; i < 200; i++)
		{
			assertNotSame(TileType.ROCK, up2match.takeNextBall());
		}
		// Level 5 is where rocks appear. Of 300 draws, more than one must be a rock.
		up2match.game.levelUp();
		int rocks = 0;
		for(int i = 0; i < 300; i++)
		{
			rocks += up2match.takeNextBall() == TileType.ROCK ? 1 : 0;
		}
		assertTrue(rocks > 1);
		int hints = 0;
		// Many rocks were drawn, yet the bonus1 hint must have been shown exactly once, with its
		// flag saved.
		for(Dialog dialog : ShadowDialog.getShownDialogs())
		{
			hints += dialog instanceof AlertDialog && up2match.getString(R.string.bonus1).equals(shadowOf((AlertDialog) dialog).getMessage().toString()) ? 1 : 0;
		}
		assertEquals(1, hints);
		assertTrue(saved(up2match).getBoolean("rockHintShown", false));
	}

	@Test
	public void fullBoardWithoutMatchEndsTheGameWithTheSavedBestAndATapStartsANewOne()
	{
		// AsyncTask work now runs at once on the calling thread, so bestScore is written before it
		// is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		saved(RuntimeEnvironment.getApplication()).edit().putInt("bestScore", 2000).commit();
		Up2Match up2match = start(Up2Match.class);
		// A score of 1500 stays under the seeded best of 2000, while 2500 replaces it.
		for(int points : new int[] { 1500, 2500 })
		{
			BoardManager game = up2match.game;
			// Adds the difference so the score becomes exactly points.
			game.addPoints(points - game.getPoints());
			// Pushing the 3 up column 0 fills its only free cell. The shifted column and every row
			// still hold no run of three, so the full board ends the game.
			arrange(up2match, ".20202", "131313", "020202", "313131", "202020", "131313", "020202");
			up2match.nextBall = TileType.BALL_3;
			tap(up2match, 0);
			idle(1000);
			assertFalse(up2match.acceptingInput);
			assertEquals(up2match.getString(R.string.game_over, points, "1", Math.max(points, 2000)), latestMessage());
			assertEquals(Math.max(points, 2000), saved(up2match).getInt("bestScore", 0));

			// After game over, a tap starts a new game: a different BoardManager and input
			// accepted again.
			tap(up2match, 0);
			idle(100);
			assertTrue(up2match.acceptingInput);
			assertNotSame(game, up2match.game);
		}
	}

	@Test
	public void optionsMenuOpensHelpAndExits()
	{
		Up2Match up2match = start(Up2Match.class);
		// The key presses open the options panel before an item is performed on it; the first item
		// used here brings up the help dialog.
		up2match.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(up2match.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 304, 0));
		assertEquals(up2match.getString(R.string.help), shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// A slow save must still be done when the process is ended.
		ShadowPausedAsyncTask.overrideExecutor(CompletableFuture.delayedExecutor(100, TimeUnit.MILLISECONDS));
		// The exit item must leave the activity finishing and the process killed, while the save
		// delayed by 100 ms still lands.
		up2match.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(up2match.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 401, 0));
		assertTrue(up2match.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(saved(up2match).contains("bestScore"));
	}

	private static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField only searches the owner's own runtime class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static MediaPlayer music() throws Exception
	{
		// SoundController's private MediaPlayer, read so its playing state can be checked.
		return (MediaPlayer) field(SoundController.getInstance(), "player");
	}

	@Test
	public void musicPausesAndResumesWithTheActivityAndTheUnlock() throws Exception
	{
		// Gives every data source default media info, which ShadowMediaPlayer needs before it will
		// prepare and play one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<Up2Match> controller = Robolectric.buildActivity(Up2Match.class).setup();
		idle(100);
		assertTrue(music().isPlaying());
		controller.pause();
		assertFalse(music().isPlaying());

		KeyguardManager keyguard = (KeyguardManager) controller.get().getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard restricts input, resume alone leaves the music paused.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		controller.resume();
		assertFalse(music().isPlaying());
		shadowOf(keyguard).setinRestrictedInputMode(false);
		// The USER_PRESENT broadcast after unlocking is what starts the music again.
		controller.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(100);
		assertTrue(music().isPlaying());

	}

	@Test
	public void activityResultsFinishOnCancelledSignInAndKeepAdsUnpaid()
	{
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Up2Match up2match = start(Up2Match.class);
		// Request code 2 with RESULT_OK must neither finish the activity nor disable ads. The
		// default of true in getBoolean means the check passes only if false was actually saved.
		shadowOf(up2match).callOnActivityResult(2, Activity.RESULT_OK, null);
		assertFalse(up2match.isFinishing());
		assertFalse(up2match.adsDisabled);
		assertFalse(saved(up2match).getBoolean("adsRemoved", true));
		// A cancelled result for request code 0 finishes the activity.
		shadowOf(up2match).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
		assertTrue(up2match.isFinishing());
	}

	@Test
	public void swapsMoveBallsFourWaysExceptInReadOnlyMode()
	{
		Up2Match up2match = start(Up2Match.class);
		arrange(up2match, "......", "......", "......", "......", "...2..", "..010.", "...3..");
		// The expected boards show the directions: swapDown and swapUp trade a ball with its right
		// and left neighbour, and swapLeft and swapRight with the one above and below. Here (5,3)
		// and (5,4) turn ..010. into ..001. Next they are swapped back, then the 1 trades with the
		// 2 above it, and finally that 2 trades with the 3 below.
		up2match.game.swapDown(up2match.board.get(5, 3));
		// The redraw plus one second of idling lets each swap's animation finish before the next
		// one starts.
		up2match.game.requestRedraw();
		idle(1000);
		assertEquals("....../....../....../....../...2../..001./...3..", board(up2match));
		up2match.game.swapUp(up2match.board.get(5, 4));
		up2match.game.requestRedraw();
		idle(1000);
		up2match.game.swapLeft(up2match.board.get(5, 3));
		up2match.game.requestRedraw();
		idle(1000);
		up2match.game.swapRight(up2match.board.get(5, 3));
		up2match.game.requestRedraw();
		idle(1000);
		// outside the board, and onto a cell without a ball
		up2match.game.swapRight(up2match.board.get(6, 3));
		up2match.game.swapDown(up2match.board.get(6, 3));
		assertFalse(up2match.game.isBusy());
		assertEquals("....../....../....../....../...1../..030./...2..", board(up2match));

		// Same swap on a ReadOnlyMode activity: the bottom row, at index 42 of board's string,
		// must stay 01.
		ReadOnlyUp2Match readOnly = start(ReadOnlyUp2Match.class);
		arrange(readOnly, "......", "......", "......", "......", "......", "......", "01....");
		readOnly.game.swapDown(readOnly.board.get(6, 0));
		assertFalse(readOnly.game.isBusy());
		assertEquals("01....", board(readOnly).substring(42));
	}

	@Test
	public void applyBonusPlacesRemovesBlanksOrTurnsTheInnerCells() throws Exception
	{
		Up2Match up2match = start(Up2Match.class);
		// applyBonus is private, so it is reached through reflection with its exact parameter
		// types.
		Method applyBonus = BoardManager.class.getDeclaredMethod("applyBonus", BonusTile.class, Tile.class);
		applyBonus.setAccessible(true);
		// Each case gives a bonus kind, a ball digit and the board expected afterwards. The 4s at
		// the corners lie outside the inner block of rows 1 to 5 and columns 1 to 4, and the only
		// free inner cell is (3,2).
		String[] rows = { "4....4", ".0123.", ".3333.", ".3.33.", ".3333.", ".3333.", "4....4" };
		String[][] cases = {
				{ "0", "5", "4....4/.0123./.3333./.3533./.3333./.3333./4....4" },
				{ "1", "3", "4....4/.#123./.3333./.3.33./.3333./.3333./4....4" },
				{ "2", "3", String.join("/", rows) },
				{ "3", "3", "4....4/.####./.####./.####./.####./.####./4....4" },
				{ "4", "3", "4....4/.3333./.3333./.33.3./.3333./.3210./4....4" } };
		for(String[] bonus : cases)
		{
			arrange(up2match, rows);
			BonusTile bonusTile = new BonusTile(up2match, up2match.game, 0, 0, TileType.valueOf("BONUS_" + bonus[0]));
			applyBonus.invoke(up2match.game, bonusTile, new BallTile(up2match, up2match.game, 0, 0, TileType.valueOf("BALL_" + bonus[1])));
			assertEquals("bonus " + bonus[0], bonus[2], board(up2match));
		}
		// The 0 that began at (1,1) now sits at (5,4), and its tile reports that new row and
		// column.
		assertEquals(5, up2match.board.get(5, 4).getRow());
		assertEquals(4, up2match.board.get(5, 4).getCol());

		// another colour than the first goes at random; a bonus kind is placed as a bonus
		arrange(up2match, rows);
		applyBonus.invoke(up2match.game, new BonusTile(up2match, up2match.game, 0, 0, TileType.BONUS_1), up2match.board.get(1, 1));
		assertTrue(board(up2match).startsWith("4....4/.0#23./") || board(up2match).startsWith("4....4/.01#3./"));
		// When the tile given is itself a bonus, it lands in the free cell (3,2) as a BonusTile.
		applyBonus.invoke(up2match.game, new BonusTile(up2match, up2match.game, 0, 0, TileType.BONUS_0), new BonusTile(up2match, up2match.game, 0, 0, TileType.BONUS_2));
		assertTrue(up2match.board.get(3, 2) instanceof BonusTile);
	}

	@Test
	public void clearTilesRemovesWhatEachBonusKindHitsThenDrops()
	{
		String[] after = {
				"....../....../....../....../....../1...../0213..",
				"....../....../....../....../....../1...../0.....",
				"....../....../....../....../....../....../.213..",
				"....../....../....../....../....../....../1213..",
				"....../....../....../....../....../....../......" };
		// each removed tile scores the value of its type
		int[] points = { 1, 1 + 3 + 2 + 4, 2 + 1 + 1, 1 + 1, 2 + 1 + 1 + 3 + 2 + 4 };
		for(int kind = 0; kind < 5; kind++)
		{
			// A fresh activity for each kind, so no score or board carries over.
			Up2Match up2match = start(Up2Match.class);
			arrange(up2match, "......", "......", "......", "......", "1.....", "0.....", "0213..");
			int before = up2match.game.getPoints();
			// The bonus kinds are read by ordinal offset from BONUS_0, so kinds 0 to 4 must be
			// consecutive constants.
			up2match.game.bonusTile = new BonusTile(up2match, up2match.game, 0, kind, TileType.values()[TileType.BONUS_0.ordinal() + kind]);
			up2match.game.clearTiles(up2match.board.get(6, 0));
			idle(1000);
			assertEquals("kind " + kind, after[kind], board(up2match));
			assertEquals("kind " + kind, before + points[kind], up2match.game.getPoints());
		}
	}
}
