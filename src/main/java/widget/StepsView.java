/*
 * The setters chain, each returning this, and only store values; drawView then asks for a new
 * layout and a redraw. onMeasure takes the width it is given and a height of one circle row plus a
 * gap and one line of text. onDraw splits the width into equal cells, one per label, and centres
 * each circle and label in its cell.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Steps bar: one circle a step joined by lines, with the step's label under it. Steps up to the
 * completed position are drawn in the progress colours, the others in the bar colour.
 */
public class StepsView extends View {
	private String[] mLabels = new String[0];
	private int mBarColor = Color.WHITE;
	private int mProgressColor = Color.BLUE;
	private int mLabelColor = Color.DKGRAY;
	private int mBarProgressColor = Color.BLUE;
	/**
	 * Index into mLabels; it defaults to 0, so the first step is the current one.
	 */
	private int mCompletedPosition;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;

	public StepsView(Context context) {
		this(context, null);
	}

	public StepsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StepsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDensity = getResources().getDisplayMetrics().density;
		// 12sp through scaledDensity, so the labels follow the user's font scale.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public StepsView setLabels(String[] labels) {
		mLabels = labels;
		return this;
	}

	public StepsView setBarColorIndicator(int color) {
		mBarColor = color;
		return this;
	}

	public StepsView setProgressColorIndicator(int color) {
		mProgressColor = color;
		return this;
	}

	public StepsView setLabelColorIndicator(int color) {
		mLabelColor = color;
		return this;
	}

	public StepsView setBarProgressColorIndicator(int color) {
		mBarProgressColor = color;
		return this;
	}

	public StepsView setCompletedPosition(int position) {
		mCompletedPosition = position;
		return this;
	}

	public void drawView() {
		requestLayout();
		invalidate();
	}

	private float radius() {
		return 8 * mDensity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Height is the padding plus the circle's diameter (16dp), a 6dp gap and one text line
		// (descent minus ascent, since ascent is negative).
		int h = (int) (getPaddingTop() + 2 * radius() + 6 * mDensity
				+ fm.descent - fm.ascent + getPaddingBottom());
		// resolveSize keeps the wanted height within the parent's limits.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = mLabels.length;
		if (n == 0) {
			return;
		}
		float r = radius();
		// For example, a width of 300 px with no padding and 3 labels gives cells of 100, with
		// centres at 50, 150 and 250.
		float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) n;
		float cy = getPaddingTop() + r;
		// ascent is negative, so subtracting it puts the text's top 6dp below the circle.
		float textY = cy + r + 6 * mDensity - mPaint.getFontMetrics().ascent;
		mPaint.setStrokeWidth(2 * mDensity);
		for (int i = 0; i < n; i++) {
			float cx = getPaddingLeft() + cell * (i + 0.5f);
			if (i < n - 1) {
				// Line i joins circle i to circle i+1, edge to edge; it takes the progress colour
				// only when i is before the completed position, so both of its ends are done.
				mPaint.setColor(i < mCompletedPosition ? mBarProgressColor : mBarColor);
				canvas.drawLine(cx + r, cy, cx + cell - r, cy, mPaint);
			}
			mPaint.setColor(i <= mCompletedPosition ? mProgressColor : mBarColor);
			// The current step is drawn at full radius, the others at three quarters.
			canvas.drawCircle(cx, cy, i == mCompletedPosition ? r : r * 0.75f, mPaint);
			mPaint.setColor(mLabelColor);
			mPaint.setFakeBoldText(i == mCompletedPosition);
			canvas.drawText(mLabels[i], cx, textY, mPaint);
		}
		// The Paint is shared across draws, so bold is turned off again after the loop.
		mPaint.setFakeBoldText(false);
	}
}
