/*
 * Turns a drag across a 3x3 grid into a list of cell numbers and draws it. onTouchEvent maps each
 * touch point through cellAt and adds the cell to mCells once, in the order it was reached. onDraw
 * reads mCells to join the cells with lines, stretches a line from the last cell to the finger
 * while mIsDrawing is set, and enlarges the chosen dots. Lifting the finger reports a copy of the
 * cells to the listener, while a cancelled gesture clears them without a report.
 */
package com.themes.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talvelor.applock.locker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern input. Cells are numbered 0-8 row by row; dragging over them connects them, and
 * lifting the finger reports the connected cells.
 */
public class PatternView extends View {
    private static final int GRID = 3;

    public interface OnPatternListener {
        void onPatternDetected(List<Integer> cells);
    }

    /**
     * Cells in the order they were reached, each at most once, so its size never exceeds 9.
     */
    private final ArrayList<Integer> mCells = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mListener;
    private boolean mIsDrawing;
    /**
     * Last touch point, kept as the loose end of the line drawn while the finger is down.
     */
    private float mTouchX, mTouchY;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(ContextCompat.getColor(context, R.color.themes_pattern_dot));
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.themes_pattern_dot_selected));
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.themes_pattern_line));
        mLinePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mCells.clear();
        mIsDrawing = false;
        invalidate();
    }

    private void finishPattern() {
        mIsDrawing = false;
        invalidate();
        if (!mCells.isEmpty() && mListener != null) {
            // A copy is handed over so that clearing or a new gesture doesn't change the list the
            // listener holds; an empty pattern isn't reported.
            mListener.onPatternDetected(new ArrayList<>(mCells));
        }
    }

    private float cellWidth() {
        return getWidth() / (float) GRID;
    }

    private float cellHeight() {
        return getHeight() / (float) GRID;
    }

    /**
     * The cell whose dot area holds the point, or -1.
     */
    private int cellAt(float x, float y) {
        // The cast truncates toward zero, so a point just left of or above the view would give
        // column or row 0; the sign check below rejects it.
        int col = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        if (x < 0 || y < 0 || col >= GRID || row >= GRID) return -1;
        float dx = x - (col + 0.5f) * cellWidth();
        float dy = y - (row + 0.5f) * cellHeight();
        float radius = Math.min(cellWidth(), cellHeight()) * 0.4f;
        // Only a circle of 0.4 of the smaller cell side around the centre counts, so a drag can
        // pass between dots. In a 300x300 view, (150,150) is cell 1*3+1 = 4, while (195,150) lies
        // 45 from the centre against a radius of 40 and gives -1.
        return dx * dx + dy * dy <= radius * radius ? row * GRID + col : -1;
    }

    private void addCellAt(float x, float y) {
        int cell = cellAt(x, y);
        if (cell >= 0 && !mCells.contains(cell)) {
            mCells.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCells.clear();
                mIsDrawing = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves batched into one event are walked too, so a fast swipe doesn't skip a cell
                // it crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                addCellAt(event.getX(), event.getY());
                finishPattern();
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        invalidate();
        // Consuming DOWN keeps the rest of the gesture coming here; a disabled view returns false
        // and takes none of it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        // Lines come first so the dots drawn afterwards cover their ends. The column is cell % 3
        // and the row is cell / 3, so cell 5 sits at column 2, row 1.
        for (int i = 1; i < mCells.size(); i++) {
            int from = mCells.get(i - 1);
            int to = mCells.get(i);
            canvas.drawLine((from % GRID + 0.5f) * cw, (from / GRID + 0.5f) * ch,
                    (to % GRID + 0.5f) * cw, (to / GRID + 0.5f) * ch, mLinePaint);
        }
        if (mIsDrawing && !mCells.isEmpty()) {
            int last = mCells.get(mCells.size() - 1);
            canvas.drawLine((last % GRID + 0.5f) * cw, (last / GRID + 0.5f) * ch, mTouchX, mTouchY, mLinePaint);
        }
        float radius = Math.min(cw, ch) * 0.12f;
        for (int cell = 0; cell < GRID * GRID; cell++) {
            boolean selected = mCells.contains(cell);
            canvas.drawCircle((cell % GRID + 0.5f) * cw, (cell / GRID + 0.5f) * ch,
                    selected ? radius * 1.5f : radius, selected ? mSelectedPaint : mDotPaint);
        }
    }
}
