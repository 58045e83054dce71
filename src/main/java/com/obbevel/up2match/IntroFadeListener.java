/*
 * When the splash's fade animation ends, this listener empties the splash layout, hides it and has
 * Up2Match open info dialog 3. The start and repeat events are ignored.
 */
package com.obbevel.up2match;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Takes the splash away when it has faded and opens the welcome dialog.
 */
final class IntroFadeListener implements Animation.AnimationListener
{
	private final Up2Match up2match;
	private final LinearLayout splash;

	IntroFadeListener(Up2Match up2match, LinearLayout splash)
	{
		this.up2match = up2match;
		this.splash = splash;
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
		splash.removeAllViews();
		// GONE rather than INVISIBLE, so the emptied splash no longer takes up layout space.
		splash.setVisibility(View.GONE);
		up2match.showInfoDialog(3);
	}
}
