/*
 * Feeds the board's tiles to a grid one per cell, in row-major order, and sizes each as a square
 * that splits the screen width evenly among the columns.
 */
package com.obbevel.up2match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obbevel.common.ui.Board;
import com.obbevel.common.ui.Tile;

/**
 * One tile view per cell of the board, row by row, in square cells.
 */
final class BoardAdapter extends BaseAdapter
{
	private final Up2Match up2match;
	private final Board board;

	BoardAdapter(Up2Match up2match, Board board)
	{
		this.up2match = up2match;
		this.board = board;
	}

	@Override
	public int getCount()
	{
		return board.getRows() * board.getCols();
	}

	@Override
	public Object getItem(int position)
	{
		// Position to cell: with 8 columns, position 19 is row 2, column 3.
		return board.get(position / board.getCols(), position % board.getCols());
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Tile tile = (Tile) getItem(position);
		// Integer division: 1080 pixels over 8 columns gives 135-pixel cells, and any remainder is
		// left over.
		int cellSize = up2match.metrics.widthPixels / board.getCols();
		tile.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
		return tile;
	}
}
