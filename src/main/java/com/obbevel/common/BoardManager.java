/*
 * Holds one Board and carries out every tile change on it: swaps between neighbouring cells, bonus
 * effects, clearing tiles hit by a bonus, dropping tiles into empty cells and feeding new balls
 * into a column. Animated changes first set busy, then put a fresh tile into the destination cell
 * and start a TranslateAnimation. That animation begins at the old position and ends at zero
 * offset, so the tile slides into place. The listeners that finish each step are given this
 * manager. The host supplies drawables, the next ball, redraws and match checks; points, moves and
 * level are counters the host reads and changes.
 */
package com.obbevel.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.obbevel.common.mode.ReadOnlyMode;
import com.obbevel.common.sound.MusicPlayer;
import com.obbevel.common.ui.BallTile;
import com.obbevel.common.ui.BlankTile;
import com.obbevel.common.ui.Board;
import com.obbevel.common.ui.BonusTile;
import com.obbevel.common.ui.ChestTile;
import com.obbevel.common.ui.ColorTile;
import com.obbevel.common.ui.EmptyTile;
import com.obbevel.common.ui.ItemTile;
import com.obbevel.common.ui.SpecialTile;
import com.obbevel.common.ui.Tile;
import com.obbevel.common.ui.TileType;
import com.obbevel.common.util.RandomPicker;

import java.util.ArrayList;
import java.util.Iterator;

/** Board manager */
public final class BoardManager {
    /**
     * Set to zero by fadeOut before the fades of a batch start; the fade listeners are handed this
     * manager.
     */
    int pendingCount;
    /** Board handled by this manager */
    Board board;

    /**
     * setBoard sets these to 9, 15, 15, 18 and 24. clearTiles sets one back to 0 according to the
     * bonus kind: kind 0 zeroes rowThreshold, 1 colThreshold, 2 colorThreshold, 3 typeThreshold
     * and 4 wholeBoardThreshold.
     */
    private int rowThreshold;
    private int colThreshold;
    private int colorThreshold;
    private int typeThreshold;
    private int wholeBoardThreshold;
    
    /**
     * Active bonus; clearTiles reads its column as the bonus kind and sets the field to null
     * afterwards, so it must be set again before clearTiles is called again.
     */
    public BonusTile bonusTile;
    
    /** Selected tile */
    public Tile selectedTile = null;
    /** Current cursor row */
    public int cursorRow = 0;
    /** Current cursor col */
    public int cursorCol = 0;
    private ArrayList pendingTiles = new ArrayList();
    /** Host */
    GameHost host;
    /** Context */
    Context context;
    /**
     * Set to true when a swap, fade, drop or fill starts; only clearBusy sets it back to false.
     */
    boolean busy = false;
    int points = 0;
    int firstRow = 1;
    int firstCol = 1;
    /**
     * Reset to 0 at the start of every animateShift.
     */
    int combo = 0;
    /**
     * Given to each new tile through setSpeed.
     */
    double speed = Tile.DEFAULT_SPEED;

    /** Number of moves */
    private int moves = 0;
    public int stepCount;
    /** Level */
    private int level = 0;

    /**
     * Creates a new board manager
     * @param managedBy host
     */
    public BoardManager(GameHost managedBy) {
        // The host's context is kept to build every tile and to load animations and interpolators.
        this.host = managedBy;
        this.context = managedBy.getGameContext();
    }

    /**
     * Gets the level
     * @return level
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Sets the board
     * @param b board
     */
    public final void setBoard(Board b) {
        // Points and level are left unchanged; only pending tiles, moves and the bonus thresholds
        // are reset for the new board.
        this.board = b;
        pendingTiles.clear();
        moves = 0;
        rowThreshold = 9;
        colThreshold = 15;
        colorThreshold = 15;
        typeThreshold = 18;
        wholeBoardThreshold = 24;
    }

    /**
     * Gets drawable for a tile
     * @param tileType type
     * @return drawable
     */
    public final Drawable getDrawable(TileType tileType) {
        return host.getTileDrawable(tileType);
    }
    
    /**
     * Performs a swap animation
     * @param a from
     * @param b to
     */
    private void swapAnimation(Tile a, Tile b) {
        // Set before anything else so isBusy reports true for the whole swap.
        busy = true;
        a.deselect();
        
        // Pixel offset from a to b; if a.left is 0 and b.left is 48, diffX is 48 and the slide
        // below starts 48 px left of b, on top of a.
        int diffX = b.getLeft() - a.getLeft();
        int diffY = b.getTop() - a.getTop();
        
        MusicPlayer.getInstance().play(1);

        // Only b's cell is replaced here, with a ball of a's type; a's cell is not touched, and
        // the listener receives the original b and a.
        BallTile temp = new BallTile(context, this, b.getRow(), b.getCol(), a.getType());
        temp.setSpeed(speed);
        board.set(b.getRow(), b.getCol(), temp);

        Animation hopAnimation = new TranslateAnimation(-diffX, 0, -diffY, 0);
        

        hopAnimation.setAnimationListener( new SwapAnimationListener(this, b, a) );
        hopAnimation.setDuration(300);
        hopAnimation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));

        temp.startAnimation(hopAnimation);                
    }

    
    /**
     * Acts on bonusTile.getBonusType() using ballTile's type: BONUS_0 places one new tile on a
     * random free inner cell, BONUS_1 removes a random ball of another colour, BONUS_2 does
     * nothing, BONUS_3 blanks the inner board and BONUS_4 reverses the inner tiles. Inner cells
     * exclude row 0, column 0 and the last row and column.
     */
    protected final void applyBonus(BonusTile bonusTile, Tile ballTile) {
	     
	    TileType ballTileType = ballTile.getType();
		if (bonusTile.getBonusType() == TileType.BONUS_0 ){
			int count = 0;
			for (int r = 1; r<board.getRows()-1; r++) {
				for (int c = 1; c < board.getCols()-1; c++) {
					if (board.isFree(r,c)) {
						count++;
					}
				}
			}
	
			// Random index in [0, count); with 3 free cells and Math.random() of 0.7, selected is
			// 2 and the third free cell in row-major order is used. When count is 0 no cell
			// matches and nothing is placed.
			int selected = (int)(Math.random()*count);
			int selectedCount = 0;
			for (int r = 1; r<board.getRows()-1; r++) {
				for (int c = 1; c < board.getCols()-1; c++) {
					if (board.isFree(r,c)) {
						selectedCount++;
						if (selected == selectedCount-1) {
							
							// a bonus type is placed as a bonus tile
							boolean needBomb = (ballTileType == TileType.BONUS_0 ||
									ballTileType == TileType.BONUS_1 ||
									ballTileType == TileType.BONUS_2 ||
									ballTileType == TileType.BONUS_3 ||
									ballTileType == TileType.BONUS_4);
							if (needBomb) { 
								BonusTile bonus = new BonusTile(context, this, r, c, ballTileType);
								board.set(r, c, bonus);
							} else {
								BallTile bt = new BallTile(context, this, r,c, ballTileType);
								bt.setSpeed(speed);
								board.set(r, c, bt);
							}
							// Stops after the one placement so later free cells are not scanned.
							return;
						}
					}
				}
			}
		} else if (bonusTile.getBonusType() == TileType.BONUS_1 ){
			// remove a random ball of another color
			if (ballTile.getType() == TileType.BALL_0) {
				// A BALL_0 removes a BALL_1 or a BALL_2, chosen by RandomPicker; every other type
				// removes a BALL_0.
				TileType type = (RandomPicker.next() == 0 ?
						TileType.BALL_1 : TileType.BALL_2 );
				removeRandomOfType(type);
			} else {
				removeRandomOfType(TileType.BALL_0);
			}
		} else if (bonusTile.getBonusType() == TileType.BONUS_2 ){
			// no effect
		} else if (bonusTile.getBonusType() == TileType.BONUS_3 ){
			// Every inner tile except bonus tiles is replaced by a BlankTile.
			for (int row = 1; row < board.getRows()-1; row++) {
				for (int col = 1; col < board.getCols()-1; col++) {
					Tile t = board.get(row, col);
					if (!(t instanceof BonusTile)) {
						board.set(row, col, new BlankTile(context, this, row,col));
					}
				}
			}
			// fade all to blanks
		} else if (bonusTile.getBonusType() == TileType.BONUS_4 ){

			// reverse the order of the inner tiles
			// get a list of all items
			ArrayList list = new ArrayList();
			// Inner tiles are collected in row-major order, then written back starting at the
			// bottom-right inner cell; with inner rows and columns 1 to 3, the tile from (1,1)
			// ends at (3,3). setRow and setCol keep each tile's own position equal to its new
			// cell.
			for (int row = 1; row < board.getRows()-1; row++) {
				for (int col = 1; col < board.getCols()-1; col++) {
					Tile t = board.get(row, col);
					list.add(t);
				}
			}
			int ix = 0;
			for (int row = board.getRows()-2; row > 0; row--) {
				for (int col = board.getCols()-2; col > 0; col--) {
					Tile t = (Tile)list.get(ix);
					t.setRow(row);
					t.setCol(col);
					board.set(row, col, t);
					ix++;
				}
			}
		}
	}
    
    /**
     * Sets every cell of the given board, border included, to an EmptyTile; b need not be the
     * managed board.
     */
    public final void fillBoard(Board b) {
        for (int r = 0; r < b.getRows(); r++) {
            for (int c = 0; c < b.getCols(); c++) {
                b.set(r, c, new EmptyTile(context, this, r, c));
            }
        }
    }
    
    /**
     * Counts inner BallTiles of the type, picks a random zero-based index and blanks that match in
     * a second scan with the same order. With 4 matches and selected 1, the second match becomes a
     * BlankTile. With no match nothing changes.
     */
    private void removeRandomOfType(TileType type) {
	     
		int count = 0;
		int selectedCount = 0;
		for (int r = 1; r<board.getRows()-1; r++) {
			 for (int c = 1; c < board.getCols()-1; c++) {
				 Tile t = board.get(r,c);
				 if (t instanceof BallTile && t.getType() == type) {
					 count++;
				 }
			 }
		}
		if (count > 0) {
			int selected = (int)(Math.random()*count);
			for (int r = 1; r<board.getRows()-1; r++) {
				 for (int c = 1; c < board.getCols()-1; c++) {
					 Tile t = board.get(r,c);
					 if (t instanceof BallTile && t.getType() == type) {
						 
						 // selectedCount is raised after the comparison, so the first match is
						 // index 0.
						 if (selected == selectedCount) {
							 board.set(r, c, new BlankTile(context, this, r,c));
						 }
						 selectedCount++;
					}
				}
			}
		}
	}
   
    
    
    
    /**
     * Puts a copy of each move's source tile into its target cell and slides it in from where it
     * started. Types 1 and 3 move vertically, 2 and 4 horizontally. A positive offset means the
     * tile enters from outside the board, so its distance is offset plus its distance from the
     * edge. Returns the number of moves; both callers here ignore it.
     */
    private int animateShift(MoveList moves, int type) {
        combo = 0;
        int n = moves.size();
        for (Iterator it = moves.iterator(); it.hasNext(); ) {
            Move m = (Move)it.next();
            int shiftY = 0;
            if (type == 1 || type ==3) {
                if (m.offset > 0) {
                    // Type 3 measures from the bottom edge. With 8 rows, target row 7, offset 1
                    // and cellSize 40: pos is 0, shiftY is -40 and the tile starts 40 px below the
                    // board. Type 1 measures from the top.
                    int pos = (type ==3 ? board.getRows()-1-m.to.getRow() : m.to.getRow());
                    int dist = m.offset;
                    shiftY = (dist+pos)*m.cellSize;
                    if (type == 3) {
                        shiftY = -shiftY;
                    }
                } else {
                    // Moves inside the board use the row difference; from row 2 to row 5 at
                    // cellSize 40 gives 120, so the tile starts 120 px above its target.
                    shiftY = (m.to.getRow()-m.from.getRow())*m.cellSize;
                }
                
            }
            int shiftX = 0;
            if (type == 2 || type ==4) {
                if (m.offset > 0) {
                    int pos = (type == 2 ? board.getCols()-1-m.to.getCol() : m.to.getCol());
                    int dist = m.offset;
                    shiftX = (dist+pos)*m.cellSize;
                    if (type == 2) {
                        shiftX = -shiftX;
                    }
                } else {
                    shiftX = (m.to.getCol()-m.from.getCol())*m.cellSize;
                }
            }
            
            Tile copy = null;
            
            // The copy keeps its class and kind for the four listed classes; any other class,
            // BonusTile included, becomes a BallTile of the same type. Mark and used state are
            // carried over in every case.
            if (m.from instanceof ItemTile) {
                copy = new ItemTile(context, this, m.to.getRow(), m.to.getCol(), m.from.getType(), ((ItemTile)m.from).getItemKind());
            } else if (m.from instanceof EmptyTile) {
                copy = new EmptyTile(context, this, m.to.getRow(), m.to.getCol());
            } else if (m.from instanceof BlankTile) {
                copy = new BlankTile(context, this, m.to.getRow(), m.to.getCol());
            } else if (m.from instanceof ColorTile) {
                copy = new ColorTile(context, this, m.to.getRow(), m.to.getCol(), m.from.getType(), ((ColorTile)m.from).getColorKind());
            } else if (m.from instanceof ChestTile) {
                copy = new ChestTile(context, this, m.to.getRow(), m.to.getCol(), ((SpecialTile)m.from).getContent());
            } else {
                copy = new BallTile(context, this, m.to.getRow(), m.to.getCol(), m.from.getType());
            }
            copy.setSpeed(speed);
            copy.setMark(m.from.getMark());
            copy.setUsed(m.from.isUsed());
            
            Animation hopAnimation = new TranslateAnimation(-shiftX, 0, -shiftY, 0);
            hopAnimation.setAnimationListener( new ShiftAnimationListener( this ) );
            hopAnimation.setDuration(300);
            hopAnimation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
                    
            // The copy must be in its cell before its animation starts, because the animation runs
            // on the new tile.
            board.set(m.to.getRow(), m.to.getCol(), copy);
            copy.startAnimation(hopAnimation);                
        }                        
        
        // One refresh after all copies are placed, not one per move.
        host.refreshBoard();
        
        // keep busy until the animation is over
        new Handler().postDelayed( new ShiftDoneListener( this ), 310);
        
        return n;
    }

    /** Redraws board */
    public final void requestRedraw() {
        host.refreshBoard();
    }

    public final boolean isBusy() {
        return busy;
    }

    /**
     * The only place busy becomes false.
     */
    public final void clearBusy() {
        busy = false;
    }

    public final int getPoints() {
        return points;
    }

    /**
     * Added without a bound; negative values lower the score.
     */
    public final void addPoints(int pointsNr) {
        this.points += pointsNr;
    }

    public final int getMoves() {
        return moves;
    }

    public final void addMoves(int movesNr) {
        this.moves += movesNr;
    }

    /**
     * Removes the tiles hit by the active bonus
     * @param fromTile tile the bonus was used on
     */
    public final void clearTiles(Tile fromTile) {
    	// The bonus kind is the bonus tile's column index. Kind 0 takes only fromTile; kind 1
    	// takes the removable tiles of fromTile's row, kind 2 those of its column, kind 3 those of
    	// its type, and kind 4 every removable tile. Border cells are included for kinds 1 to 4.
    	// bonusTile must not be null.
    	int type = bonusTile.getCol();
        
        ArrayList list = new ArrayList();
        if (type == 0) {
        	list.add(fromTile);
        	rowThreshold = 0;
        } else if (type == 1 ) {
	        int row=fromTile.getRow();
	        for (int col = 0; col< board.getCols(); col++) {
	        	if (board.get(row,col).isRemovable()) {
		        	list.add(board.get(row,col));
	        	}
	        }
	        colThreshold = 0;
        } else if (type == 2) {
	        int col=fromTile.getCol();
	        for (int row = 0; row< board.getRows(); row++) {
	        	if (board.get(row,col).isRemovable()) {
	        		list.add(board.get(row,col));
	        	}
	        }
	        colorThreshold = 0;
        } else if (type == 3 ){ //eatColor
        	TileType color = fromTile.getType();
        	for (int row=0; row<board.getRows(); row++) {
        		for (int col=0; col<board.getCols(); col++) {
        			if (board.get(row,col).isRemovable() && 
        				board.get(row, col).getType() == color) {
        				list.add(board.get(row, col));
        			}
        		}
        	}
        	typeThreshold = 0;
        } else if (type == 4) { // eatAll
        	for (int row=0; row<board.getRows(); row++) {
        		for (int col=0; col<board.getCols(); col++) {
        			if (board.get(row,col).isRemovable()) {
        				list.add(board.get(row, col));
        			}
        		}
        	}    	
        	wholeBoardThreshold = 0;
        }

        // The fades start before the bonus is marked used and dropped, so the listeners run after
        // this method returns.
        fadeOut(list);
        bonusTile.deselect();
        bonusTile.setUsed(true);       
        bonusTile = null;
    }
    
    /**
     * Each tile gets its own 200 ms fade. Its listener receives the tile, the whole list and the
     * chain value read before the fade starts.
     */
    private void fadeOut(ArrayList list) {
        busy = true;
        pendingCount = 0;
        
        for (int i = 0; i < list.size(); i++) {
            Tile t = (Tile)list.get(i);
            int chain = t.getChain();

            Animation a = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            a.setDuration(200);
            a.setAnimationListener( new FadeAnimationListener( this, t, list, chain) );
            t.startAnimation(a);
        }
    }    

    /** Swaps down */
    public final void swapDown(Tile tile) {
        // The four swap methods share one shape. In ReadOnlyMode nothing happens; otherwise the
        // neighbour is checked with board.isBlocked, and the swap starts only if it is free. Here
        // the neighbour is (row, col+1); swapUp uses col-1, swapLeft row-1 and swapRight row+1.
        if (context instanceof ReadOnlyMode) {
            // no swapping in read-only mode
        } else {
            // if block down not blocked
            if ( ! board.isBlocked(tile.getRow(), tile.getCol()+1) )
                swapAnimation(tile, board.get(tile.getRow(), tile.getCol()+1) );
        }
    }

    /** Swaps up */
    public final void swapUp(Tile tile) {
        if (context instanceof ReadOnlyMode) {
            // no swapping in read-only mode
        } else {
            // if block up not blocked
            if ( ! board.isBlocked(tile.getRow(), tile.getCol()-1) )
                swapAnimation(tile, board.get(tile.getRow(), tile.getCol()-1) );
        }
    }

    /** Swaps left
     * @param tile tile
     */
    public final void swapLeft(Tile tile) {
        if (context instanceof ReadOnlyMode) {
            // no swapping in read-only mode
        } else {
            // if block left not blocked
            if ( ! board.isBlocked(tile.getRow()-1, tile.getCol()) )
                swapAnimation(tile, board.get(tile.getRow()-1, tile.getCol()) );
        }
    }

    /** Swaps right
     * @param tile tile
     */
    public final void swapRight(Tile tile) {
        if (context instanceof ReadOnlyMode) {
            // no swapping in read-only mode
        } else {
            // if block right not blocked
            if ( ! board.isBlocked(tile.getRow()+1, tile.getCol()) )
                swapAnimation(tile, board.get(tile.getRow()+1, tile.getCol()) );
        }
    }

    public final int getRows() {
        return board.getRows();
    }

    public final int getCols() {
        return board.getCols();
    }

    /**
     * Fixed answers: no hint, no bonus, undo always allowed.
     */
    public final boolean hasHint() {
        return false;
    }

    public final boolean hasBonus() {
        return false;
    }

    public final boolean canUndo() {
        return true;
    }

    public final void levelUp() {
        this.level++;
    }

    public final void resetMoves() {
        this.moves = 0;
    }

    public final Drawable getBackground() {
        return null;
    }    
    
    /**
     * Scans each column from bottom to top. For every EmptyTile it finds the nearest non-empty
     * tile above, records a move into the empty cell and puts an EmptyTile at the mover's old
     * cell. Example, rows 0 to 2 holding [A, empty, empty]: row 2 pulls A down from row 0, then
     * row 1 finds only empties above and records nothing.
     */
    public final void dropColumns(int speedPoints)
    {
        busy = true;
        MoveList moves = new MoveList();
        for (int col = 0; col<board.getCols(); col++) {
            for (int row = board.getRows()-1; row >= 0 ; row--) {
                Tile t = board.get(row, col);
                if (t instanceof EmptyTile) { // empty
                    Tile nextTile = null;
                    for (int nextRow = row-1; nextRow>=0; nextRow--) {
                        nextTile = board.get(nextRow,col);
                        if (!(nextTile instanceof EmptyTile)) {
                            break;
                        } else {
                            // Reset so that nextTile ends null when every cell above is empty; the
                            // break keeps the found tile.
                            nextTile = null;
                        }
                    }
                    if (nextTile != null) {
                        Tile empty = new EmptyTile(context, this, nextTile.getRow(), col);
                        moves.addMove(nextTile, t, speedPoints, -1);
                        // The source cell is emptied at once so later empty cells higher up do not
                        // pick the same tile; the target cell is filled by animateShift.
                        board.set(nextTile.getRow(), col, empty);
                    }
                }
            }
        }
        if (moves.size() > 0) {
            MusicPlayer.getInstance().play(2);
            // Type 1 slides the tiles down from above; with no moves, matches are checked at once.
            animateShift(moves, 1);
        } else {
            host.checkMatches();
        }
    }
    
    /**
     * If the top cell of the column holds no ball, every ball in rows 1 and below is paired with a
     * ghost one row higher. A new ball from host.takeNextBall is paired from row getRows(), just
     * below the board, into the bottom row with offset 1. With type 3 both slide up by one cell.
     * If the top cell holds a ball, the list stays empty and animateShift only refreshes and
     * schedules the end of busy; the sound plays either way.
     */
    public final void fillTile(int speedPoints, int col)
    {
        busy = true ;
        MoveList moves = new MoveList();
        MusicPlayer.getInstance().play(2);
        if (!(board.get(0,col) instanceof BallTile) ) {
            for (int row = 1; row < board.getRows(); row++) {
                Tile t = board.get(row, col);
                if (t instanceof BallTile) {
                    Tile ghost = new BallTile(context, this, row-1, col, t.getType());
                    moves.addMove(t, ghost, speedPoints, -1);
                    
                }            
            }
            int row = board.getRows()-1;
            TileType type = host.takeNextBall();
            BallTile t = new BallTile(context, this, row, col, type);
            t.setSpeed(speed);
            moves.addMove(t.copyAt(board.getRows(), col), t, speedPoints, 1);
        }
 
        animateShift(moves, 3);                        
    }
    
    
    
    
}
