/*
 * Listens to the fade of the matched balls and redraws the board through refreshBoard once it
 * ends; start and repeat need nothing.
 */
package com.obbevel.up2match;

import android.view.animation.Animation;

/**
 * Redraws the board when the matched balls have faded.
 */
final class ComboFadeListener implements Animation.AnimationListener
{
	private final Up2Match up2match;

	ComboFadeListener(Up2Match up2match)
	{
		this.up2match = up2match;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		up2match.refreshBoard();
	}
}
