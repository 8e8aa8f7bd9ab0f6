/*
 * Clears the field's focus and listens to its editor actions. The keyboard's search action passes
 * the current text to ISearch.onSearch, whose result is returned as the handled flag. Every other
 * action returns false, so the default handling still applies.
 */
package util;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class SearchUtil {

    public static void init(EditText et, @NonNull final ISearch search){
        et.clearFocus();
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean nextFlag=false;
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        nextFlag=search.onSearch(v.getText().toString());
                        break;
                }

                return nextFlag;
            }
        });
    }

    public interface ISearch{
        boolean onSearch(String key);
    }
}
