/*
 * A grid that listens to its own item taps. While input is accepted, a tap passes the tile at that
 * position to the game; otherwise it builds a new board, and BoardSetupTask is what turns input
 * back on.
 */
package com.obbevel.up2match;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obbevel.common.ui.Tile;

/**
 * The board grid.
 */
final class BoardGridView extends GridView implements AdapterView.OnItemClickListener
{
	private final Up2Match up2match;

	BoardGridView(Context context, Up2Match up2match)
	{
		super(context);
		this.up2match = up2match;
		setOnItemClickListener(this);
	}

	/**
	 * A tap hands the cell's tile to the game; after game over it starts a new board.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(up2match.acceptingInput)
		{
			up2match.onTileClicked((Tile) parent.getItemAtPosition(position));
		}
		else
		{
			up2match.setupBoard();
		}
	}
}
