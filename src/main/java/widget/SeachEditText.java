/*
 * A single-line EditText that is its own editor-action and popup-item listener. Every text change
 * goes to updateHints, which asks the listener for new hints and shows or hides the
 * ListPopupWindow anchored under the box. Picking a hint fills the box and searches at once.
 * search closes the popup and the keyboard before handing the text to OnSeach.
 */
package widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Search box: the keyboard's search key calls OnSeach, typing calls OnUpdateAutoCompletionSeach,
 * and the hints of the adapter set by setAutoCompletionAdapter show in a popup under the box.
 */
public class SeachEditText extends EditText implements
		TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

	public interface SeachViewListener {
		void OnSeach(String text);

		void OnUpdateAutoCompletionSeach(String key);
	}

	private SeachViewListener mListener;
	private ListAdapter mAdapter;
	private ListPopupWindow mPopup;
	private boolean mCompleting;

	public SeachEditText(Context context) {
		this(context, null);
	}

	public SeachEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public SeachEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSingleLine();
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setOnEditorActionListener(this);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateHints(s.toString());
			}
		});
		mPopup = new ListPopupWindow(context);
		mPopup.setAnchorView(this);
		// Lets the popup stay up while the keyboard is open, so typing can go on.
		mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mPopup.setOnItemClickListener(this);
	}

	public void setMySearchViewListener(SeachViewListener listener) {
		mListener = listener;
	}

	public void setAutoCompletionAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		// Kept in a field as well, because updateHints reads its count.
		mPopup.setAdapter(adapter);
	}

	private void search() {
		mPopup.dismiss();
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindowToken(), 0);
		if (mListener != null) {
			mListener.OnSeach(getText().toString());
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Accepts either the keyboard's search action or a hardware Enter key-down; returning true
		// consumes it, and other actions fall through.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			search();
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// setText fires afterTextChanged at once; with mCompleting true, updateHints returns
		// early, so the picked text starts no new hint request and doesn't reopen the popup.
		mCompleting = true;
		setText(String.valueOf(parent.getItemAtPosition(position)));
		// Moves the cursor to the end of the picked text.
		setSelection(length());
		mCompleting = false;
		search();
	}

	private void updateHints(String key) {
		// Without a listener no hints are asked for and the popup is left as it is.
		if (mCompleting || mListener == null) {
			return;
		}
		mListener.OnUpdateAutoCompletionSeach(key);
		// The count is read right after the listener call, so hints the listener adds
		// synchronously count now. The popup shows only while the box has focus and is attached to
		// a window, which showing needs.
		if (key.length() > 0 && mAdapter != null && mAdapter.getCount() > 0
				&& hasFocus() && getWindowToken() != null) {
			mPopup.show();
		} else {
			mPopup.dismiss();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dismissed before detaching, so the popup window doesn't outlive its anchor.
		mPopup.dismiss();
		super.onDetachedFromWindow();
	}
}
