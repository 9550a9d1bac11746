/*
 * Touch events drive all state. onTouchEvent passes each point to addHit, which finds a cell with
 * hitTest, records it in both the ordered pattern list and the selected grid, and notifies the
 * listener. onDraw paints from those two structures and the last touch point. The list and the
 * grid must stay in step, so addHit is the only place that adds and resetPattern clears both
 * together. The geometry is recomputed from the current size and padding on every call, so nothing
 * needs updating when the layout changes.
 */
package com.mivorix.core.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid on which a finger draws the gesture pattern.
 * <p>
 * The content area (the view minus its padding) is split into 3 x 3 equal cells. The centre of
 * the cell in row r and column c is (paddingLeft + (c + 0.5) * cellWidth, paddingTop + (r + 0.5)
 * * cellHeight), with cellWidth = content width / 3 and cellHeight = content height / 3. A touch
 * point selects a cell when it lies within {@link #getHitRadius()} of that centre. Each cell can
 * be taken once per pattern.
 * <p>
 * Events: onPatternStart when the first cell is taken, onPatternCellAdded after every cell,
 * onPatternDetected when the finger lifts after taking at least one cell. The drawn pattern
 * stays on screen until clearPattern or the next touch down.
 */
public class LockPatternView extends View {

	/**
	 * Receives the drawing events.
	 */
	public interface PatternListener {
		/** The first cell of a new pattern was taken. */
		void onPatternStart();

		/** The pattern was cleared by {@link LockPatternView#clearPattern()} or a cancelled touch. */
		void onPatternCleared();

		/**
		 * A cell was added.
		 *
		 * @param pattern the cells taken so far, in order (a copy)
		 */
		void onPatternCellAdded(List<Cell> pattern);

		/**
		 * The finger lifted.
		 *
		 * @param pattern the finished pattern, in order (a copy, at least one cell)
		 */
		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * One point of the grid.
	 */
	public static final class Cell {
		private final int row;
		private final int column;

		/**
		 * @param row    0 to 2, from the top
		 * @param column 0 to 2, from the left
		 */
		public Cell(int row, int column) {
			// Rejecting anything outside the grid keeps selected[row][column] and the digit row *
			// 3 + column + 1 within range.
			if (row < 0 || row > 2 || column < 0 || column > 2) {
				throw new IllegalArgumentException("row and column must be 0 to 2");
			}
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/**
	 * Untaken cells are drawn as grey outlines; taken cells and the connecting lines use the blue.
	 */
	private static final int COLOR_NORMAL = Color.rgb(0xbb, 0xbb, 0xbb);
	private static final int COLOR_SELECTED = Color.rgb(0x2f, 0x8f, 0xe6);

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Taken cells in drawing order. A capacity of 9 is enough because each cell can be taken only
	 * once.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * Marks taken cells, so addHit can reject a repeat without searching the list and onDraw knows
	 * which circles to fill.
	 */
	private final boolean[][] selected = new boolean[3][3];

	private PatternListener listener;
	private boolean tactileFeedbackEnabled = true;

	/** True from the touch down until the finger lifts. */
	private boolean inProgress = false;
	/**
	 * The last finger position. While inProgress is true, onDraw uses it to draw the line from the
	 * last taken cell to the finger.
	 */
	private float touchX;
	private float touchY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stroke widths are given in dp and multiplied by density, so the 2 dp circle outline is 4
		// px on a density-2 screen.
		float density = getResources().getDisplayMetrics().density;

		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		circlePaint.setColor(COLOR_NORMAL);

		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(COLOR_SELECTED);

		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setColor(COLOR_SELECTED);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	/**
	 * @param enabled whether each added cell gives a short haptic feedback (on by default)
	 */
	public void setTactileFeedbackEnabled(boolean enabled) {
		this.tactileFeedbackEnabled = enabled;
	}

	/**
	 * Removes the drawn pattern and reports onPatternCleared.
	 */
	public void clearPattern() {
		// The reset runs before the callback, so a listener that reads the view finds it already
		// empty.
		resetPattern();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	/**
	 * Clears the state without telling the listener. A touch down uses it to replace the old
	 * pattern silently, while clearPattern calls it first and then reports the clear.
	 */
	private void resetPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				selected[r][c] = false;
			}
		}
		inProgress = false;
		// Requests a redraw so the cleared circles and lines disappear.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize takes the size from the parent's spec for AT_MOST and EXACTLY, and the
		// minimum for UNSPECIFIED.
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// A wrap_content height (or none at all, as in a ScrollView) makes the grid square.
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = width;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// Example: a width of 900 and an AT_MOST height of 1200 give 900 x 900, but an AT_MOST
			// height of 600 gives 900 x 600, and the cells then become wider than they are tall.
			// An EXACTLY height is kept as given.
			height = Math.min(width, height);
		}
		setMeasuredDimension(width, height);
	}

	private float getCellWidth() {
		// Uses the laid-out size, so it is 0 before layout. Example: a width of 960 with 30 px
		// padding on each side gives cells 300 px wide.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float getCellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float getCenterX(int column) {
		// In that example, column 1 is centred at 30 + 1.5 * 300 = 480.
		return getPaddingLeft() + (column + 0.5f) * getCellWidth();
	}

	private float getCenterY(int row) {
		return getPaddingTop() + (row + 0.5f) * getCellHeight();
	}

	/**
	 * @return the radius of the drawn circles, which is also the hit radius around a cell centre
	 */
	private float getHitRadius() {
		// Taking the smaller side keeps the circles round in cells that are not square. With 300 x
		// 300 cells the radius is 105, leaving a 90 px gap (300 - 2 * 105) between neighbouring
		// circles where no cell is taken.
		return Math.min(getCellWidth(), getCellHeight()) * 0.35f;
	}

	/**
	 * @return the cell whose centre lies within the hit radius of the point, or null
	 */
	private Cell hitTest(float x, float y) {
		float radius = getHitRadius();
		for (int r = 0; r < 3; r++) {
			float dy = y - getCenterY(r);
			for (int c = 0; c < 3; c++) {
				float dx = x - getCenterX(c);
				// Comparing squared distances avoids a square root. Because the radius is at most
				// 0.35 of a cell, circles never overlap, so at most one cell can match.
				if (dx * dx + dy * dy <= radius * radius) {
					return new Cell(r, c);
				}
			}
		}
		return null;
	}

	/**
	 * Adds the cell under the point unless it was already taken, and reports it.
	 */
	private void addHit(float x, float y) {
		Cell cell = hitTest(x, y);
		// Points between circles, and points on a cell already taken, are ignored, so sliding back
		// over a cell adds nothing.
		if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
			return;
		}
		// Checked before the add, so onPatternStart fires only for the first cell of a pattern.
		boolean first = pattern.isEmpty();
		selected[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		if (listener != null) {
			if (first) {
				listener.onPatternStart();
			}
			// The listener gets a copy, so it can keep the list after the view clears or extends
			// its own.
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view does not consume the touch and leaves the pattern unchanged.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch starts a new pattern; the previous one goes without a cleared event.
				resetPattern();
				// Must follow resetPattern, which sets the flag to false.
				inProgress = true;
				touchX = event.getX();
				touchY = event.getY();
				// The down point itself can take a cell. If it misses, the pattern starts at the
				// first cell the finger reaches.
				addHit(touchX, touchY);
				invalidate();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (inProgress) {
					// The batched points are checked too, so a quick stroke does not skip a cell.
					for (int i = 0; i < event.getHistorySize(); i++) {
						addHit(event.getHistoricalX(i), event.getHistoricalY(i));
					}
					touchX = event.getX();
					touchY = event.getY();
					addHit(touchX, touchY);
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (inProgress) {
					// The lift point is checked too, because it can fall inside a cell that no
					// move event reached.
					addHit(event.getX(), event.getY());
					// Cleared before the redraw and the callback, so onDraw stops drawing the line
					// to the finger.
					inProgress = false;
					invalidate();
					if (!pattern.isEmpty() && listener != null) {
						// The listener may clear the pattern, so nothing follows this call.
						listener.onPatternDetected(new ArrayList<Cell>(pattern));
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (inProgress) {
					// A cancelled touch drops the partial pattern and, unlike a touch down,
					// reports onPatternCleared.
					clearPattern();
				}
				return true;
			default:
				// Other actions, such as a second pointer going down, are consumed and change
				// nothing.
				return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHitRadius();

		// lines between the taken cells, then on to the finger while drawing
		int size = pattern.size();
		// Starting at 1 joins each cell to the one before it, so a one-cell pattern draws no
		// segment.
		for (int i = 1; i < size; i++) {
			Cell a = pattern.get(i - 1);
			Cell b = pattern.get(i);
			canvas.drawLine(getCenterX(a.getColumn()), getCenterY(a.getRow()),
					getCenterX(b.getColumn()), getCenterY(b.getRow()), linePaint);
		}
		if (inProgress && size > 0) {
			Cell last = pattern.get(size - 1);
			canvas.drawLine(getCenterX(last.getColumn()), getCenterY(last.getRow()), touchX, touchY, linePaint);
		}

		// circles, filled when taken
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				// Circles are drawn after the lines so they sit on top of them.
				canvas.drawCircle(getCenterX(c), getCenterY(r), radius, selected[r][c] ? dotPaint : circlePaint);
			}
		}
	}
}
