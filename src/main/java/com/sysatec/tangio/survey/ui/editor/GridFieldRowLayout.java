package com.sysatec.tangio.survey.ui.editor;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TableRow;

import com.sysatec.tangio.R;

import java.util.List;

/**
 * Defines a row of GridFieldCells.
 */
public class GridFieldRowLayout extends TableRow {

    /**
     * Length of the fade from the accent colour to transparent white.
     */
    public static final int ROW_HIGHLIGHT_DURATION = 2000; //in ms

    List<? extends GridFieldCell> gridFieldCells;

    public GridFieldRowLayout(Context context, List<? extends GridFieldCell> gridFieldCells) {
        super(context);
        this.gridFieldCells = gridFieldCells;
        init();
    }

    private void init() {
        // A row may be built without cells; it then holds no back references.
        if (gridFieldCells == null) {
            return;
        }

        for(GridFieldCell gridFieldCell: gridFieldCells) {
            // Each cell keeps a back reference to the row that contains it.
            gridFieldCell.setParentRow(this); //set reference to this row
        }
    }

    public List<? extends GridFieldCell> getGridFieldCells() {
        return gridFieldCells;
    }

    /**
     * Animates the background of this row
     */
    public void highlightRow() {
        focus(); //focus to this row
        int colorFrom = getResources().getColor(R.color.colorAccent);
        int colorTo = getResources().getColor(R.color.white_transparent);
        // ArgbEvaluator blends each colour channel separately; plain int interpolation would pass
        // through unrelated colours.
        ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(),
                colorFrom, colorTo).setDuration(ROW_HIGHLIGHT_DURATION).start();
    }

    /**
     * Automatically scrolls to this row
     */
    public void focus() {
        setFocusable(true);

        // Without an enclosing ScrollView the row is only made focusable and nothing scrolls.
        final ScrollView scrollView = getNearestWrappingScrollView(getParent());
        if (scrollView == null) {
            return;
        }

        final TableRow inputRowLayout = this;

        // Posted so the offset is read after the pending layout pass has set the tops.
        scrollView.post(() -> {
            int inputRowYpos = getYPositionRelativeTop(inputRowLayout);
            //need to get relative position of this row layout since there is a parent layout that wraps
            scrollView.smoothScrollTo(0, inputRowYpos);
        });
    }

    /**
     * Returns the positive difference between the top y-positions of the content of the nearest
     * wrapping ScrollView (or the root view if there is none) and this view in int
     * @param view View instance
     * @return positive difference between the top y-positions of the nearest wrapping ScrollView
     * content (or the root view) and the view parameter in int
     */
    private int getYPositionRelativeTop(View view) {
        // getTop is relative to the direct parent, so tops are summed up the chain. E.g. a row at
        // 40 inside a table at 120 whose parent sits under the ScrollView gives 160.
        if (view.getParent() == view.getRootView() || view.getParent() instanceof ScrollView) {
            return view.getTop();
        } else {
            return view.getTop() + getYPositionRelativeTop((View) view.getParent());
        }
    }

    /**
     * Searches for the nearest above ScrollView that wraps all views of this GridFieldRowLayout
     * object
     * @param parent Parent instance
     * @return ScrollView instance that wraps all views of this GridFieldRowLayout
     */
    private ScrollView getNearestWrappingScrollView(ViewParent parent) {
        if (parent == null) {
            return null;
        }

        // The nearest ScrollView going upward is returned, not the outermost.
        if (parent instanceof ScrollView) {
            return (ScrollView) parent;
        }

        return getNearestWrappingScrollView(parent.getParent());
    }
}
