package com.obbevel.common.mode;

/** Marks a screen whose board can be looked at but not changed */
public interface ReadOnlyMode {
}
