/*
 * Counts the preview swipes in the player pager between two pager positions and reports them to
 * analytics. swiped records net steps and total swipes from the position at the last reset. select
 * reports only when the net step is not zero, cancel always reports, and both then reset to the
 * pager's current item.
 */
package com.pridebex.jalsalin.connect.player;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.widget.CustomViewPager;

public class SwipeTracker {
	private int mVirtualPosition;
	private int mVirtualPlayerPosition;
	private int mPosition;
	private int mNumSwipes;
	private CustomViewPager mViewPager;
	private PlayerPagerAdapter mPagerAdapter;

	public SwipeTracker(CustomViewPager viewPager, PlayerPagerAdapter adapter) {
		super();
		mViewPager = viewPager;
		mPagerAdapter = adapter;
		reset();
	}

	public void updatePlayerPagerAdapter(PlayerPagerAdapter adapter) {
		mPagerAdapter = adapter;
	}

	/**
	 * Going back to the starting item clears the counts. Starting at 5 and swiping to 6, then 7,
	 * gives a net step of 2 and 2 swipes.
	 */
	public void swiped(int virtualPosition) {
		if (mVirtualPlayerPosition == virtualPosition) {
			reset();
			return;
		}

		if (virtualPosition > mVirtualPosition) {
			mPosition++;
		} else if (virtualPosition < mVirtualPosition) {
			mPosition--;
		} else {
			// Position unchanged, nothing to track.
			return;
		}

		mVirtualPosition = virtualPosition;
		mNumSwipes++;
	}

	public void select() {
		if (mPosition != 0 && mPagerAdapter != null) {
			SUIAnalyticsModel.instance().tagEventPreviewSelect(
					SUIAnalyticsModel.getStationType(
							mPagerAdapter.getStationAtVirtualPosition(
									mVirtualPosition)),
					mNumSwipes,
					mPosition);
		}
		reset();
	}

	public void cancel(String cancelType) {
		if (mPagerAdapter != null) {
			SUIAnalyticsModel.instance().tagEventPreviewCancel(
					SUIAnalyticsModel.getStationType(
							mPagerAdapter.getStationAtVirtualPosition(
									mVirtualPosition)),
					mNumSwipes,
					mPosition,
					cancelType);
		}
		reset();
	}


	/**
	 * The new baseline is the pager's current item, or 0 without a pager.
	 */
	private void reset() {
		mVirtualPosition = 0;
		if (mViewPager != null) {
			mVirtualPosition = mViewPager.getCurrentItem();
		}
		mVirtualPlayerPosition = mVirtualPosition;
		mPosition = 0;
		mNumSwipes = 0;
	}
}
