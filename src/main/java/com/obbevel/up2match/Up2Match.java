/*
 * Runs a falling-ball match game on an Android screen: onCreate wires up sound, saved data,
 * scoring and the ad view, then setupBoard builds the HUD (score, level bar, level number,
 * next-ball preview) and a grid backed by a fresh BoardManager and Board. Each click on an idle
 * board resets the combo and asks game.fillTile to fill that tile's column, with takeNextBall
 * handing over the previewed ball and choosing the next one. checkMatches scans rows and columns
 * for runs of three or more, and removeMatches scores them and schedules their removal after a
 * short fade. When no run is found, a full board ends the game; otherwise the busy flag is cleared
 * so clicks count again.
 */
package com.obbevel.up2match;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.obbevel.common.BoardManager;
import com.obbevel.common.ObbevelPlayActivity;
import com.obbevel.common.activity.ActivitySetup;
import com.obbevel.common.ads.LevelController;
import com.obbevel.common.effects.FloatingText;
import com.obbevel.common.feedback.Feedback;
import com.obbevel.common.hud.HudPainter;
import com.obbevel.common.score.ScoreManager;
import com.obbevel.common.sound.MusicPlayer;
import com.obbevel.common.sound.SoundController;
import com.obbevel.common.sound.SoundType;
import com.obbevel.common.data.SaveData;
import com.obbevel.common.ui.BallTile;
import com.obbevel.common.ui.Board;
import com.obbevel.common.ui.Tile;
import com.obbevel.common.ui.TileType;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Main game activity.
 */
public class Up2Match extends ObbevelPlayActivity 
{
	/**
	 * Board size
	 */
	public static int boardSize = 6;
	
	public static int noSelection = -1, unitValue = 1;

	BoardAdapter boardAdapter;
	private HudPainter hudPainter;
	public LinearLayout rootLayout;
	private LinearLayout boardContainer;
	public int textColor = Color.YELLOW;
	public int maxProgress = 100;
	private ProgressBar levelProgress;
	private TextView levelText;
	/**
	 * Base number of ball kinds offered at every level; pickNextBall adds up to seven more as the
	 * level rises.
	 */
	private int extraBallKinds = 4;
	private DrawableCache drawableCache;
	Board board = null;
	BoardManager game = new BoardManager(this);
	/**
	 * Set to false when the game ends.
	 */
	boolean acceptingInput = true;
	/**
	 * Multiplier for points within one drop: reset to 1 on each click and raised after each
	 * removal, so chained matches score more.
	 */
	int comboCount = 1;
	/**
	 * Ball shown in the preview and handed out by the next takeNextBall call.
	 */
	TileType nextBall = null;
	private ImageView nextBallView;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		/**
		 * Invoke the default method.
		 */
		super.onCreate(savedInstanceState);
		drawableCache = new DrawableCache(this);
		ActivitySetup.init(this, "up2match");
		/**
		 * Initialize music player.
		 */
		MusicPlayer.getInstance().init(this);
		SoundController.getInstance().init(this, R.raw.music);
		Feedback.getInstance().init(this);		
		// Save data and the score manager exist before setupBoard runs, because pickNextBall and
		// checkMatches read them.
		saveData = new SaveData(this, "up2match");
		scoreManager = new ScoreManager(saveData);
		levelController = new LevelController(this, "YOUR_AD_UNIT_ID_1");
		levelController.addAdUnit("YOUR_AD_UNIT_ID_2");
		hudPainter = new HudPainter();
		
		/**
		 * Set the main content.
		 */
		setContentView(R.layout.main);

		/**
		 * Screen size in pixels.
		 */
		metrics = new DisplayMetrics();
		// Must be filled before setupBoard, which sizes the tiles and the preview from
		// widthPixels.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		/**
		 * Get the container.
		 */
		rootLayout = findViewById(R.id.l);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.FILL_VERTICAL);

		/**
		 * Admob ad.
		 */
		if(metrics.heightPixels >= 320)
		{
			// The ad view is attached only on screens at least 320 pixels tall.
			RelativeLayout adLayout = findViewById(R.id.adLayout);
			levelController.attachTo(adLayout);
		}
		/**
		 * Setup the board.
		 */
		setupBoard();
		
		/**
		 * Splash screen.
		 */
		LinearLayout splashLayout = findViewById(R.id.l2);
		ImageView splashView = new ImageView(this);
		// Any failure to build or show the splash image, out-of-memory included, is swallowed, so
		// the game still starts; the empty splash layout is still faded out.
		try 
		{
			splashView.setImageBitmap(createSplashBitmap(metrics.widthPixels, metrics.heightPixels));
			showSplash(splashView);
		}
		catch(OutOfMemoryError e) {}
		catch(Exception e) {}
		splashLayout.addView(splashView, new TableLayout.LayoutParams(android.widget.TableLayout.LayoutParams.FILL_PARENT,
				android.widget.TableLayout.LayoutParams.FILL_PARENT));
		// The splash layout fades over three seconds, and IntroFadeListener handles the end of the
		// fade.
		Animation introAnimation =	AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		introAnimation.setDuration(3000);
		introAnimation.setAnimationListener(new IntroFadeListener(this, splashLayout));
		splashLayout.startAnimation(introAnimation);
	}

	@Override
	public final String getGameCode() 
	{
		return "jandystarhncijnfrsw";
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch (id) 
		{
			// Only id 200 (the help dialog) is handled; any other id returns null.
			case 200:
				dialog = new Dialog(this);
				dialog.setContentView(R.layout.help);
				dialog.setTitle(R.string.help);
				dialog.setCanceledOnTouchOutside(true);
				break;
		}
		return dialog;
	}

	/**
	 * Set up the game board.
	 */
	@Override
	public final void setupBoard() 
	{
		// BoardSetupTask is queued on the UI thread, so it runs after the rest of this method has
		// finished.
		new Handler().post(new BoardSetupTask(this));
		/**
		 * Initialize new game.
		 */
		game = new BoardManager(this);
		/**
		 * Initialize new board.
		 */
		board = new Board(boardSize + 1, boardSize);
		game.setBoard(board);
		// Each call throws away the old views, manager and board, so calling this again starts a
		// new game.
		rootLayout.removeAllViews();
		
		boardContainer = new LinearLayout(this);
		boardContainer.setHorizontalGravity(Gravity.CENTER);
		boardContainer.setPadding(2, 2, 2, 2);
		boardContainer.removeAllViews();
		TableLayout hudTable = new TableLayout(this);
		hudTable.setStretchAllColumns(true);
		TableRow hudLayout = new TableRow(this);
		hudLayout.setGravity(Gravity.CENTER_VERTICAL);
		hudPainter.addTo(hudLayout, game.getPoints());

		/**
		 * Level progressbar.
		 */
		levelProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		// Eight radii, an x and y pair for each corner, give every corner a 5-pixel rounding.
		float[] outR = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
		RoundRectShape rr = new RoundRectShape(outR, null, null);
		ShapeDrawable progressDrawable = new ShapeDrawable(rr);
		progressDrawable.getPadding(new Rect(0, 35, 0, 25));

		RoundRectShape rr2 = new RoundRectShape(outR, null, null);
		ShapeDrawable progressDrawable2 = new ShapeDrawable(rr2);
		progressDrawable2.getPaint().setColor(Color.GRAY);
		progressDrawable2.getPadding(new Rect(0, 35, 0, 25));
		progressDrawable.getPaint().setColor(Color.parseColor("yellow"));

		// The yellow shape is clipped from the left, so only the part matching the current
		// progress shows over the gray layer.
		ClipDrawable progress = new ClipDrawable(progressDrawable,
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		LayerDrawable layerList = new LayerDrawable(new Drawable[] { progressDrawable2, progress });
		// These ids tell the ProgressBar which layer is the background and which one to clip as
		// progress.
		layerList.setId(0, android.R.id.background);
		layerList.setId(1, android.R.id.progress);
		layerList.setBounds(0, 30, 0, 20);
		levelProgress.setProgressDrawable(layerList);
		levelProgress.setProgressDrawable(layerList);
		levelProgress.setProgress(0);

		// The bar is added 80 pixels wide and 8 pixels tall.
		hudLayout.addView(levelProgress, 80, 8);

		TextView levelLabelTextView = new TextView(this);
		levelLabelTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		levelLabelTextView.setTypeface(gameFont);
		levelLabelTextView.setTextSize(10);
		levelLabelTextView.setTextColor(textColor);
		// The level string is formatted with an empty argument and trimmed, leaving only its label
		// text; the number goes in levelText below.
		levelLabelTextView.setText(String.format(getResources().getString(R.string.level), "").trim());

		/**
		 * Level number.
		 */
		levelText = new TextView(this);
		levelText.setGravity(Gravity.CENTER_HORIZONTAL);
		levelText.setTypeface(gameFont);
		levelText.setTextSize(20);
		levelText.setTextColor(textColor);
		// The level is counted from zero, so level 0 is shown as 1.
		levelText.setText("" + (game.getLevel() + 1));
		LinearLayout levelLayout = new LinearLayout(this);
		levelLayout.setOrientation(LinearLayout.VERTICAL);
		levelLayout.addView(levelLabelTextView);
		levelLayout.addView(levelText);

		hudLayout.addView(levelLayout);
		TextView nextLabelTextView = new TextView(this);
		nextLabelTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		nextLabelTextView.setTypeface(gameFont);
		nextLabelTextView.setTextSize(10);
		nextLabelTextView.setTextColor(textColor);
		nextLabelTextView.setText(getResources().getString(R.string.next));
		nextBallView = new ImageView(this);
		// Runs only after nextBallView exists, since pickNextBall sets the preview bitmap on it.
		pickNextBall();
		LinearLayout nextLayout = new LinearLayout(this);
		nextLayout.setOrientation(LinearLayout.VERTICAL);
		nextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		nextLayout.addView(nextLabelTextView);
		// The preview is a square one seventh of the screen width.
		nextLayout.addView(nextBallView, metrics.widthPixels / 7, metrics.widthPixels / 7);
		hudLayout.addView(nextLayout);
		hudTable.addView(hudLayout);
		boardContainer.addView(hudTable);
		rootLayout.addView(boardContainer);
		
		/**
		 * Add grid with tiles.
		 */
		BoardGridView grid =  new BoardGridView(this, this);
		layoutGrid(grid, boardContainer, board);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid has boardSize columns, matching the column loop below.
		grid.setNumColumns(boardSize);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		// The board is filled before the adapter is made, so the grid shows the filled board from
		// its first draw.
		game.fillBoard(board);
		boardAdapter = new BoardAdapter(this, board);
		grid.setAdapter(boardAdapter);
		rootLayout.addView(grid);
		rootLayout.invalidate();
		/**
		 * Set not busy.
		 */
		game.clearBusy();
		/**
		 * Add tiles with balls.
		 */
		for(int i = 0; i < boardSize; i ++)
		{
			// One ball goes into each column, with a tile size of the screen width split into
			// boardSize parts (for example 720 / 6 = 120 pixels).
			game.fillTile(metrics.widthPixels / boardSize, i);
		}
		/**
		 * Sound.
		 */
		SoundController.getInstance().play();
		/**
		 * First matches.
		 */
		checkMatches();
		// Runs after the starting matches have been checked.
		onBoardReady();
	}
	
	/**
	 * Redraw the board grid.
	 */
	@Override
	public final void refreshBoard() 
	{
		boardAdapter.notifyDataSetChanged();
	}
	
	final void showInfoDialog(int code)
	{
		AlertDialog.Builder aDBuilder;
		aDBuilder = new AlertDialog.Builder(this);
		// Code 3 uses the welcome title; all other codes use the bonus discovery title.
		aDBuilder.setTitle(code == 3? R.string.welcome : R.string.bonus_discovery);
		// The icon is rock for code 0, bomb for 1, BONUS_0 for 2, and BONUS_4 for any other code.
		TileType icon = TileType.BONUS_4;
		if(code == 0)
		{
			icon = TileType.ROCK;
		}
		else if(code == 1)
		{
			icon = TileType.BOMB;
		}
		else if(code == 2)
		{
			icon = TileType.BONUS_0;
		}
		// Only code 0 gets the bonus1 text; the dialog cannot be cancelled, so the player must
		// press OK, which WelcomeDialogListener handles.
		aDBuilder.setMessage(code == 0? R.string.bonus1 : R.string.help_content)
        .setCancelable(false)
        .setIcon(getTileDrawable(icon))
        .setPositiveButton(R.string.dialog_ok, new WelcomeDialogListener(this));
		AlertDialog alert = aDBuilder.create();
        alert.show();
	}
	
	@Override
	public final Drawable getTileDrawable(TileType type)
	{
		// The cache is built on first use if it is still null.
		if(drawableCache == null)
		{
			drawableCache	= new DrawableCache(this);
		}
		return drawableCache.getDrawable(type);
	}
	
	/**
	 * Find and remove lines of three or more matching tiles; when nothing
	 * matches and the board is full the game is over.
	 * @return always false.
	 */
	@Override
	public final boolean checkMatches() 
	{
		// Collects every tile in a run of three or more across both directions, then either
		// removes them or decides whether the game is over.
		int rows = board.getRows();
		int cols = board.getCols();

		ArrayList<Tile> markup = new ArrayList<Tile>();

		// scan along the second index
		for (int row = 0; row < rows; row++) 
		{
			// ROCK here means the run has no type yet; the first matchable tile sets the type.
			TileType type = TileType.ROCK;
			ArrayList<Tile> run = new ArrayList<Tile>();
			for (int col = 0; col < board.getCols(); col++) 
			{
				if(isMatchable(row, col))
				{
					boolean added = false;
					Tile tile = board.get(row, col);
					// A tile joins the run if it has the run's type, if it is a ball of the rock
					// kind (which joins any run), or if the run has no type yet.
					if(tile.getType() == type || (tile instanceof BallTile && ((BallTile)tile).getBallType() == TileType.ROCK) || type == TileType.ROCK)
					{
						if(type == TileType.ROCK)
						{
							type = tile.getType();
						}

						run.add(tile);
						added = true;
					}
					// The run closes when a tile of another, non-rock type breaks it, or at the
					// last column. Example A A B B B C: at C the run B B B is marked, a new run
					// starts at C, and the type becomes C.
					if(tile.getType() != type && type != TileType.ROCK && !(tile instanceof BallTile && ((BallTile)tile).getBallType() == TileType.ROCK) || (col == board.getCols() - 1))
					{
						Tile rock = null, lastRock = null;
						// Rock balls at the end of a marked run (up to two) are kept to start the
						// next run, so one rock can finish one run and begin the next.
						if(run.size() >= 3)
						{
							markup.addAll(run);
							if((run.get(run.size() - 1) instanceof BallTile && ((BallTile)run.get(run.size() - 1)).getBallType() == TileType.ROCK))
							{
								rock = run.get(run.size() - 1);
								if(run.get(run.size() - 2) instanceof BallTile && ((BallTile)run.get(run.size() - 2)).getBallType() == TileType.ROCK)
								{
									lastRock = run.get(run.size() - 2);
								}
							}
						}
						else if(run.size() == 2 && (run.get(1) instanceof BallTile && ((BallTile)run.get(1)).getBallType() == TileType.ROCK))
						{
							// In a two-tile run ending in a rock, that rock is carried into the
							// next run.
							rock = run.get(1);
						}
						run.clear();
						if(rock != null)
						{
							run.add(rock);
						}
						if(lastRock != null)
						{
							run.add(lastRock);
						}
						// The new run holds the carried rocks and then the tile that closed the
						// old one.
						run.add(tile);
						// At the last column, a new run made of carried rocks plus the tile counts
						// as a match once it reaches three.
						if(col == board.getCols() - 1 && run.size() == 3)
						{
							markup.addAll(run);
						}
					}
					if(!added)
					{
						// A tile that broke the run sets the type of the run it now starts.
						type = tile.getType();
					}
				}
				else
				{
					// A null, inactive or BONUS_1 tile ends the run: a run of three or more is
					// marked, and the type is reset.
					if(run.size() >= 3) 
					{
						markup.addAll(run);
					}
					type = TileType.ROCK;
					run.clear();
				}
			}
		}
// scan along the first index
		for (int col = 0; col < cols; col++) 
		{
			TileType type = TileType.ROCK;
			ArrayList<Tile> run = new ArrayList<Tile>();
			// Same rules as the row scan, along the other index, closing at the last row.
			for (int row = 0; row < board.getRows(); row++) 
			{
				if(isMatchable(row, col))
				{
					boolean added = false;
					Tile tile = board.get(row, col);
					if(tile.getType() == type || (tile instanceof BallTile && ((BallTile)tile).getBallType() == TileType.ROCK) || type == TileType.ROCK)
					{
						if(type == TileType.ROCK)
						{
							type = tile.getType();
						}

						run.add(tile);
						added = true;

					}
					if(tile.getType() != type && type != TileType.ROCK && !(tile instanceof BallTile && ((BallTile)tile).getBallType() == TileType.ROCK) || (row == board.getRows() - 1))
					{
						Tile rock = null, lastRock = null;
						if(run.size() >= 3)
						{
							markup.addAll(run);
							if((run.get(run.size() - 1) instanceof BallTile && ((BallTile)run.get(run.size() - 1)).getBallType() == TileType.ROCK))
							{
								rock = run.get(run.size() - 1);
								if(run.get(run.size() - 2) instanceof BallTile && ((BallTile)run.get(run.size() - 2)).getBallType() == TileType.ROCK)
								{
									lastRock = run.get(run.size() - 2);
								}
							}
						}
						else if(run.size() == 2 && (run.get(1) instanceof BallTile && ((BallTile)run.get(1)).getBallType() == TileType.ROCK))
						{
							rock = run.get(1);
						}
						run.clear();
						if(rock != null)
						{
							run.add(rock);
						}
						if(lastRock != null)
						{
							run.add(lastRock);
						}
						run.add(tile);
						if(row == board.getRows() - 1 && run.size() == 3)
						{
							markup.addAll(run);
						}
					}
					
					if(!added)
					{
						type = tile.getType();
					}
				}
				else
				{
					if(run.size() >= 3) 
					{
						markup.addAll(run);
					}
					// A new list works the same as clearing the old one.
					run = new ArrayList<Tile>();
					type = TileType.ROCK;
				}
			}
		}
		boolean result = false;
		// The set drops tiles listed twice, for example a tile where a row run and a column run
		// cross, so each is removed and scored once.
		HashSet<Tile> hs = new HashSet<Tile>();
		/**
		 * Drop duplicates.
		 */
		hs.addAll(markup);
		ArrayList<Tile> toRemove = new ArrayList<Tile>(hs);
		if(toRemove.size() == 0) 
		{
			result = false;
		}
		else 
		{
			removeMatches(toRemove);
			result = true;
		}
		if(!result)
		{
			// With nothing to remove, a full board means game over, and the level label gets a "+"
			// in extended mode.
			if(board.isFull())
			{
				Feedback.getInstance().trigger();
				SoundController.getInstance().stop();
				acceptingInput = false;
				
				scoreManager.showGameOver(game, (game.getLevel() + 1) + (saveData.isExtendedMode()? "+" : ""));
			}
			else
			{
				// The board is idle again, so onTileClicked accepts clicks.
				game.clearBusy();
			}			
		}
		return false;
	}
	/**
	 * Pop the balls from the board.
	 */
	private void removeMatches(ArrayList<Tile> matches) 
	{
		MusicPlayer.getInstance().play(1);
		Feedback.getInstance().trigger();
		// The caller only passes a non-empty list, so reading the first tile is safe; its value
		// goes to RemoveMatchesTask.
		int typeValue = matches.get(0).getTypeValue();
		Animation animation = 
            AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setDuration(70);
        // One 70 ms fade animation is shared by every matched tile.
        animation.setAnimationListener(new ComboFadeListener(this));
        int pointsGained = 0;
        for(int i = 0; i < matches.size(); i ++)
        {
        	matches.get(i).startAnimation(animation);
        	// Each tile is worth the level plus its place in the list: three tiles at level 0 give
        	// 0 + 1 + 2 = 3.
        	pointsGained += game.getLevel() + i;
        }
        // The total is multiplied by the combo count: those 3 points become 6 on a second chained
        // removal.
        game.addPoints(comboCount * pointsGained);
        String combo = null;
        if(comboCount > 1) 
        {
        	combo = "COMBO x" + comboCount + " ";
        }
        hudPainter.setScore(game.getPoints());
        /**
         * Publish score counter.
         */
        StringBuffer valueBuffer = new StringBuffer();
        // The floating text shows the points before the combo multiplier, or the combo label
        // instead when the combo is above 1.
        valueBuffer.append("+").append(pointsGained);
        try
        {
        	FloatingText.show(this, findViewById(R.id.l), combo == null? valueBuffer.toString() : combo, FloatingText.DEFAULT_STYLE, gameFont);
        }
        catch(Exception ex) {}
        // Raised before the tiles are removed. Any removal that follows within the same drop
        // scores at the higher multiplier. The tiles are removed once the fade has finished.
        comboCount ++;

        /**
         * Remove finished combo.
         */
        new Handler().postDelayed(new RemoveMatchesTask(this, matches, typeValue), animation.getDuration());
	}
	/**
	 * Check if can match the tile.
	 */
	private boolean isMatchable(int row, int col)
	{
		Tile tile = board.get(row, col);
		// Only non-null, active tiles that are not BONUS_1 can be part of a run.
		return tile != null && tile.isActive() && (tile.getType() != TileType.BONUS_1);
	}
	/**
	 * Add level progress; levels up when the bar is full.
	 */
	protected final boolean addPoints(int value)
	{
		// Progress is the moves as a share of 20 + 10 × level: at level 0, 10 moves give 10 × 100
		// / 20 = 50; at level 2, 40 moves fill the bar.
		game.addMoves(value);
		/**
		 * Level calculation formula.
		 */
		int progress = game.getMoves() * maxProgress / (20 + game.getLevel() * 10);
		if(progress >= maxProgress)
		{
			levelProgress.setProgress(maxProgress);
			game.levelUp();
			game.resetMoves();
			levelProgress.setProgress(0);
			levelText.setText("" + (game.getLevel() + 1));
			// After the level rises, levelController.show() is called on every third level (3, 6,
			// 9 …). The method returns true on a level-up.
			if(game.getLevel() % 3 == 0)
			{
				levelController.show();
			}
			return true;
		}
		else
		{
			levelProgress.setProgress(progress);
		}
		return false;
	}
	/**
	 * Get context.
	 */
	@Override
	public final Context getGameContext() 
	{
		return this;
	}
	
	@Override
	public final int getSoundResource(SoundType sound) 
	{
		// Each sound type maps to a raw resource; a type with no case returns 0.
		int id = 0;
		
		if(drawableCache == null)
		{
			drawableCache = new DrawableCache(this);
		}
		// item's sound
		switch (sound) {
		case DISSAPEAR:
			id = R.raw.gameover;
			break;
		case DROP:
			id = R.raw.fall_down;
			break;
		case SELECTED:
			id = R.raw.gameover;
			break;
		case SWAP:
			id = R.raw.blow;
			break;
		case BOMB:
			id = R.raw.start;
			break;
		}
		return id;
	}

	@Override
	protected final int getMusicResource() 
	{
		return R.raw.music;
	}

	@Override
	public final TileType takeNextBall() 
	{
		// Hands over the previewed ball and at once picks and shows the next one.
		TileType bt = nextBall;
		pickNextBall();
		return bt;
	}
	
	private void pickNextBall()
	{
		// One more ball kind is added at each of levels 2, 6, 10, 14, 18, 22 and 26, for up to
		// seven extra.
		int categories = 0;
		if(game.getLevel() >= 2)
		{
			categories ++;
		}
		if(game.getLevel() >= 6)
		{
			categories ++;
		}
		if(game.getLevel() >= 10)
		{
			categories ++;
		}
		if(game.getLevel() >= 14)
		{
			categories ++;
		}
		if(game.getLevel() >= 18)
		{
			categories ++;
		}
		if(game.getLevel() >= 22)
		{
			categories ++;
		}
		if(game.getLevel() >= 26)
		{
			categories ++;
		}
		// number falls in [0, categories + 4): at levels 0–1 it is 0–3 (BALL_0 to BALL_3), and at
		// level 26 and above it is 0–10.
		int number = (int)(Math.random() * (categories + extraBallKinds));
		// From level 5 on, a rock comes up with chance 1 in (5 + level), for example 1 in 10 at
		// level 5.
		boolean specialBonus = (int)(Math.random() * (5 + game.getLevel())) == 2 && game.getLevel() >= 5;
		if(specialBonus)
		{
			// The rock explanation is shown only the first time a rock comes up, since the flag is
			// saved.
			if(!saveData.isRockHintShown())
			{
				saveData.markRockHintShown();
				showInfoDialog(0);
			}
			nextBall = TileType.ROCK;
		}
		else
		{
			if(number == 0)
			{
				nextBall = TileType.BALL_0;
			}
			else if(number == 1)
			{
				nextBall = TileType.BALL_1;
			}
			else if(number == 2)
			{
				nextBall = TileType.BALL_2;
			}
			else if(number == 3)
			{
				nextBall = TileType.BALL_3;
			}
			else if(number == 4)
			{
				nextBall = TileType.BALL_4;
			}
			else if(number == 5)
			{
				nextBall = TileType.BALL_5;
			}
			else if(number == 6)
			{
				nextBall = TileType.BALL_6;
			}
			else if(number == 7)
			{
				nextBall = TileType.BALL_7;
			}
			else if(number == 8)
			{
				nextBall = TileType.BALL_8;
			}
			else if(number == 9)
			{
				nextBall = TileType.BALL_9;
			}
			else if(number == 10)
			{
				nextBall = TileType.BALL_10;
			}
			else if(number == 11)
			{
				nextBall = TileType.BALL_11;
			}
			else
			{
				nextBall = TileType.BALL_0;
			}
		}
		// The preview assumes the cached tile drawable is a BitmapDrawable.
		nextBallView.setImageBitmap(((BitmapDrawable)getTileDrawable(nextBall)).getBitmap());
	}
	
	/**
	 * Process tile click.
	 */
	public final boolean onTileClicked(Tile tile)
	{
		// Clicks are ignored while the manager is busy, but the method still returns true.
		if(!game.isBusy())
		{
			boardAdapter.notifyDataSetChanged();
			MusicPlayer.getInstance().play(2);
			comboCount = 1;
			// Resets the combo and fills the clicked tile's column, using the same tile size as
			// setupBoard.
			game.fillTile(metrics.widthPixels / boardSize, tile.column);
		}
		return true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	}
}
