package com.google.android.utils.base;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Stand-in for a list ad row (the ad service is not rebuilt, and MyUtils.insertAds adds no row): the
 * lists only test their rows against this type, to count their rows from the last ad.
 */
public abstract class ItemAD extends AbstractFlexibleItem<FlexibleViewHolder> {
}
