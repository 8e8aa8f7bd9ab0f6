/*
 * Shows a drawable through an image matrix that is first fitted to the view and then changed by
 * pinch and drag gestures. Setting a drawable or resizing the view calls fitImage, which resets
 * the matrix to a centred, aspect-preserving fit and records that scale as the zoom floor.
 * onTouchEvent passes every event to the scale detector, whose listener scales around the pinch
 * focus, and it also translates the matrix on single-pointer moves. After each scale or drag,
 * keepInView shifts the matrix so the mapped drawable stays centred or flush with the view's
 * edges.
 */
package widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture, zooms it with two fingers (up to four times) and moves it
 * with one finger, keeping the picture on the view.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private Matrix mMatrix;
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Scale of the fitted matrix. Pinch zoom is clamped between this value and MAX_ZOOM times it.
	 */
	private float mFitScale = 1f;
	private float mLastX, mLastY;
	/**
	 * Set when a second pointer goes down or any extra pointer lifts. The next single-finger move
	 * then only re-bases mLastX/mLastY, so the picture does not jump by the distance between the
	 * fingers.
	 */
	private boolean mResetLast;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = currentScale();
						float f = detector.getScaleFactor();
						// Limits the factor so the resulting scale stays within [mFitScale,
						// mFitScale * MAX_ZOOM]. Example: fit 0.5 and current 1.8 give an upper
						// bound of 0.5 * 4 / 1.8 ≈ 1.11, so a requested 1.5 becomes 1.11 and the
						// scale ends at 2.0.
						f = Math.max(mFitScale / scale, Math.min(f, mFitScale * MAX_ZOOM / scale));
						mMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
						keepInView();
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private void fitImage() {
		Drawable d = getDrawable();
		// Returns early in three cases: a call that arrives before the constructor has assigned
		// mMatrix (the ImageView constructor can set a drawable), a view not yet laid out, and a
		// drawable with no intrinsic size.
		if (mMatrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		mFitScale = currentScale();
		setImageMatrix(mMatrix);
	}

	private float currentScale() {
		float[] v = new float[9];
		mMatrix.getValues(v);
		// Reads only the X scale. Both the CENTER fit and postScale(f, f) keep X and Y equal.
		return v[Matrix.MSCALE_X];
	}

	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(r);
		mMatrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
		setImageMatrix(mMatrix);
	}

	/**
	 * Gives the translation along one axis for content spanning [min, max] in a view of length
	 * size. Content that fits is centred; larger content is pulled back only when it leaves a gap
	 * at an edge. Examples with size 300: 0..200 gives 50; 20..500 gives -20; -50..400 gives 0.
	 */
	private static float shift(float min, float max, float size) {
		if (max - min <= size) {
			return (size - (max - min)) / 2 - min;
		}
		if (min > 0) {
			return -min;
		}
		if (max < size) {
			return size - max;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs before the switch so that isInProgress reflects this event when ACTION_MOVE is
		// checked.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			mResetLast = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			mResetLast = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves with two or more pointers, or while a pinch is running, only scale and never
			// pan.
			if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
				if (!mResetLast && getDrawable() != null) {
					mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
					keepInView();
				}
				mResetLast = false;
				mLastX = event.getX();
				mLastY = event.getY();
			}
			break;
		}
		// Returning true claims the gesture, so the view keeps receiving its later move and up
		// events.
		return true;
	}
}
