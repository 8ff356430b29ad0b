/*
 * Arranges ChannelView children in a grid whose cell size comes from the available width and a 12
 * dp spacing. onMeasure computes cellSize and gives each child an exact size chosen by its channel
 * data style. onLayout then uses that cellSize to place the children left to right, wrapping rows,
 * with small cells stacked two per column, so measuring must precede layout. computeSpan
 * separately sets span counts on a StoryView from a template string.
 */
package com.norbetra.magz;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Random;

public class GridChannelLayout extends ViewGroup {

	private static final String LOG_TAG = "GridChannelLayout";
	private int gridColumns = 2;
	private int gridRows = 4;
	private float gridSpace = 0;
	/**
	 * Set in onMeasure and read by onLayout; it is zero until the first measure pass.
	 */
	private int cellSize;

	/**
	 * Kept in insertion order next to the ViewGroup's own children, because measure and layout
	 * walk this list.
	 */
	private ArrayList<ChannelView> channelViews = new ArrayList<ChannelView>();
	private StoryView.StoryClickListener clickListener;

	public GridChannelLayout(Context context, int grid) {
		super(context);
		// 12 dp converted to pixels, for example 36 px at a density of 3.
		gridSpace = TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
						getResources().getDisplayMetrics());
		// The constructor argument sets gridRows, which measure and layout use as the number of
		// cells across the width.
		gridRows = grid;
		setBackgroundColor(Color.BLACK);
	}

	public void setGridCount(int column, int row) {
		this.gridColumns = column;
		this.gridRows = row;
		requestLayout();
	}

	public void setGridSpace(float space) {
		gridSpace = space;
		requestLayout();
	}

	public void setOnStoryClickListener(StoryView.StoryClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Sets the story's columnCount and rowCount from the template's length and first letters, then
	 * returns the template minus its first character. For a three-letter template with zero
	 * margins, a true random draw spans by its first two letters, so "PLL" gives 2 by 1. A false
	 * draw spans half the columns and every row, and either way "LL" is returned.
	 */
	private String computeSpan(String template, StoryView story) {

		Random random = new Random();
		switch (template.length()) {
		case 0:
			break;
		case 1:
			// A single letter gives the story whatever remains after its margins.
			story.columnCount = (gridColumns - story.marginTop);
			story.rowCount = (gridRows - story.marginLeft);
			break;

		case 2:
			if (story.marginLeft != 0 || (story.marginTop % 2) != 0) {
				if (story.marginTop == 0) {
					story.columnCount = (gridColumns / 2 - story.marginTop);
					story.rowCount = (gridRows - story.marginLeft);
				} else {

					story.columnCount = (gridColumns / 2 - story.marginTop);
					story.rowCount = (gridRows - story.marginLeft);
				}
			} else {
				// With zero marginLeft and an even marginTop, fixed spans are chosen by the first
				// two letters.
				if (template.equals("LP")) {
					story.columnCount = (2);
					story.rowCount = (2);
				} else if (template.startsWith("LL")) {
					story.columnCount = (1);
					story.rowCount = (3);
				} else if (template.startsWith("PL")) {
					story.columnCount = (2);
					story.rowCount = (1);
				} else if (template.startsWith("PP")) {
					story.columnCount = (2);
					story.rowCount = (2);
				}
			}
			break;

		case 3:
			if (random.nextBoolean() || story.marginLeft > 0
					|| story.marginTop > 0) {
				computeSpan(template.substring(0, 2), story);
			} else {
				story.columnCount = (gridColumns / 2);
				story.rowCount = (gridRows);
			}
			break;

		// Four-letter templates always span by their first two letters.
		case 4:
			computeSpan(template.substring(0, 2), story);
			break;

		}
		return template.substring(1);
	}

	public void addChannelView(ChannelView channelView) {
		super.addView(channelView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		channelViews.add(channelView);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int top = 0;
		int left = 0;
		// farLeft is the full grid width: with cellSize 243, four cells and 36 px spacing it is
		// 972 + 108 = 1080, the point where placement wraps to a new row.
		int farLeft = cellSize*this.gridRows+(int)((this.gridRows-1)*gridSpace);
		int count = 0;
		for (int i = 0; i < channelViews.size(); ++i) {
			ChannelView channelView = channelViews.get(i);
			// Default size for styles other than 1 to 3. Style 1 spans four cells and three gaps,
			// style 2 a square of two cells and one gap, and style 3 one cell. count tracks
			// consecutive style-3 cells and is reset by styles 1 and 2.
			int width = cellSize * 2 + (int)(3*gridSpace);
			int height = cellSize * 2 + (int)(1*gridSpace);
			switch(channelView.getChannelData().style) {
			case 1:
				width = cellSize * 4 + (int)(3*gridSpace);
				height = cellSize * 2 + (int)(1*gridSpace);
				count = 0;
				break;
			case 2:
				width = cellSize * 2 + (int)(1*gridSpace);
				height = cellSize * 2 + (int)(1*gridSpace);
				count = 0;
				break;
			case 3:
				width = cellSize * 1 + (int)(0*gridSpace);
				height = cellSize * 1 + (int)(0*gridSpace);
				++count;
				break;
			}

			channelView.layout(left, top, left+width, top+height);
			Log.d ("MagZ", "channel view "+i+" layout left="+left+", top="+top+", right="+(left+width)+", bottom="+(top+height));
			// small cells are stacked in pairs: every second one moves to the next column
			if(channelView.getChannelData().style==3) {
				// After an odd count the next small cell goes below. After an even one, left moves
				// one cell plus a gap right and top returns one cell plus a gap up, so cells 1 and
				// 2 share a column and cell 3 starts the next.
				if((count%2)==0) {
					left += width + (int)gridSpace;
					top -= height + (int)gridSpace;
				}
				else {
					top += height + (int)gridSpace;
				}
			}
			else {
				left += width + (int)gridSpace;
				// A 1080 px style-1 cell reaches farLeft at once, so the next child starts a new
				// row 522 px plus a gap lower.
				if(left >= farLeft) {
					left = 0;
					top += height + (int)gridSpace;
				}
			}
			channelView.invalidate();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
		int left = 0;
		int top = 0;

		// The cast applies to the whole difference before integer division: a 1080 px width, four
		// cells and 36 px spacing give (1080 - 108) / 4 = 243.
		cellSize = (int) (specWidth - (gridRows - 1) * gridSpace)
				/ gridRows;
		int height = cellSize* 2 + (int)(1*gridSpace);
		for (int i = 0; i < channelViews.size(); ++i) {
			ChannelView channelView = channelViews.get(i);
			int finalChildWidth = cellSize * 2 + (int)(3*gridSpace);
			int finalChildHeight = cellSize * 2 + (int)(1*gridSpace);
			switch(channelView.getChannelData().style) {
			case 1:
				finalChildWidth = cellSize * 4 + (int)(3*gridSpace);
				finalChildHeight = cellSize * 2 + (int)(1*gridSpace);
				break;
			case 2:
				finalChildWidth = cellSize * 2 + (int)(1*gridSpace);
				finalChildHeight = cellSize * 2 + (int)(1*gridSpace);;
				break;
			case 3:
				finalChildWidth = cellSize * 1 + (int)(0*gridSpace);
				finalChildHeight = cellSize * 1 + (int)(0*gridSpace);;
				break;
			}
			// Adding the EXACTLY mode constant to a size builds the same spec as makeMeasureSpec
			// for any size that fits the spec's size bits.
			channelView.measure(MeasureSpec.EXACTLY + finalChildWidth,
					MeasureSpec.EXACTLY + finalChildHeight);
			// Here left advances after every child and is compared with specWidth, which estimates
			// how many rows are used.
			left += finalChildWidth+ (int) gridSpace;
			if (left >= specWidth) {
				left = 0;
				top += finalChildHeight+ (int) gridSpace;
			}
		}

		// A part-filled last row adds one row height of two cells and a gap, and resolveSize then
		// fits the total to the parent's height spec.
		setMeasuredDimension(MeasureSpec.AT_MOST + specWidth, resolveSize(
				left > 0 ? top + height : top, heightMeasureSpec));
	}
	
}
