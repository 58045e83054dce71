/*
 * Runnable that turns each matched tile's cell into an EmptyTile, redraws the board, adds
 * typeValue through Up2Match.addPoints and then drops the columns. The cells must be empty before
 * dropColumns runs, because the drop fills EmptyTile gaps with the nearest tiles above.
 */
package com.obbevel.up2match;

import com.obbevel.common.ui.EmptyTile;
import com.obbevel.common.ui.Tile;

import java.util.ArrayList;

/**
 * Frees the cells of the matched balls, grows the level bar by the value of their type and drops
 * the columns.
 */
final class RemoveMatchesTask implements Runnable
{
	private final Up2Match up2match;
	private final ArrayList<Tile> tiles;
	private final int typeValue;

	RemoveMatchesTask(Up2Match up2match, ArrayList<Tile> tiles, int typeValue)
	{
		this.up2match = up2match;
		this.tiles = tiles;
		this.typeValue = typeValue;
	}

	@Override
	public void run()
	{
		for(Tile tile : tiles)
		{
			up2match.board.set(tile.getRow(), tile.getCol(), new EmptyTile(up2match, up2match.game, tile.getRow(), tile.getCol()));
		}
		up2match.refreshBoard();
		up2match.addPoints(typeValue);
		// The argument is one cell's width in pixels: the screen width split evenly over boardSize
		// columns.
		up2match.game.dropColumns(up2match.metrics.widthPixels / Up2Match.boardSize);
	}
}
