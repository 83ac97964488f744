package com.jaltatra.compartir;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid's cells: half the spacing on each side of every cell.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    /**
     * @param spacingDp the space between two cells, in dp.
     */
    GridSpacingDecoration(final Context context, final float spacingDp) {
        // 8 dp at density 2.0 gives 8 px per side; 5 dp at 1.5 gives 3.75, rounded to 4.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        // Edge cells get the same half, so outer margins are half the inner gaps.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
