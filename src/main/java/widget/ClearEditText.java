/*
 * The clear icon is the right compound drawable from the layout, or else the system delete icon,
 * sized to one text line. updateClearIcon adds or removes it on each text change, and a touch
 * released over it clears the text.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText showing a clear icon on its right while it holds text; tapping the icon clears it.
 */
public class ClearEditText extends EditText {
	private Drawable mClear;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mClear = getCompoundDrawables()[2];
		if (mClear == null) {
			mClear = getResources().getDrawable(android.R.drawable.ic_delete);
		}
		int size = getLineHeight();
		// setCompoundDrawables needs bounds, so the icon is sized once here to a square the height
		// of a line.
		mClear.setBounds(0, 0, size, size);
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], length() > 0 ? mClear : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// onTextChanged can run from the super constructor before mClear is assigned, hence the
		// null check.
		if (mClear != null) {
			updateClearIcon();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Counts only ACTION_UP while the icon shows, and only in the band between the text's
		// right edge and the right padding, which is where the right drawable sits.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event still goes on, so focus and cursor handling work as usual.
		return super.onTouchEvent(event);
	}
}
