/*
 * A Runnable that only sets the game's acceptingInput flag, so taps reach onTileClicked again.
 */
package com.obbevel.up2match;

/**
 * Accepts input again once the new board is built.
 */
final class BoardSetupTask implements Runnable
{
	private final Up2Match up2match;

	BoardSetupTask(Up2Match up2match)
	{
		this.up2match = up2match;
	}

	@Override
	public void run()
	{
		up2match.acceptingInput = true;
	}
}
