/*
 * Builds every tile type's image once, up front, in an EnumMap keyed by the type, and hands it out
 * on request. Each image comes from the drawable resource named like the type in lower case, such
 * as ball_0 for BALL_0.
 */
package com.obbevel.up2match;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.obbevel.common.ui.TileType;

import java.util.EnumMap;
import java.util.Locale;

/**
 * The image of each tile type, from the drawable of the type's name.
 */
final class DrawableCache
{
	private final EnumMap<TileType, BitmapDrawable> drawables = new EnumMap<TileType, BitmapDrawable>(TileType.class);

	DrawableCache(Context context)
	{
		Resources resources = context.getResources();
		for(TileType type : TileType.values())
		{
			// Locale.ROOT makes the lowercase name the same whatever the device's language.
			int id = resources.getIdentifier(type.name().toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
			drawables.put(type, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, id)));
		}
	}

	BitmapDrawable getDrawable(TileType type)
	{
		return drawables.get(type);
	}
}
