package cn.seldetix.app.utils;

import android.widget.GridView;

/**
 * The side of a square cell that fills one column of a grid.
 */
public class GridViewItemUtil {

	public static int getItemWidth(GridView gridView) {
		int columns = Math.max(1, gridView.getNumColumns());
		int width = gridView.getWidth();
		if (width == 0) {
			width = gridView.getResources().getDisplayMetrics().widthPixels;
		}
		int space = gridView.getPaddingLeft() + gridView.getPaddingRight()
				+ (columns - 1) * gridView.getHorizontalSpacing();
		return (width - space) / columns;
	}
}
