/*
 * Serves as the abstract base for screens. onCreate registers the activity with BaseApplication
 * and then calls initView, initListener and initData in that order, so a subclass must set its
 * content view in initView before the later hooks look up views. onDestroy unregisters the
 * activity.
 */
package util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gzmhxx.R;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication)getApplication()).pushActivity(this);
        initView();
        initListener();
        initData();
    }

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();



    /**
     * Requires the current layout to contain tv_title and btn_back. When canBack is false the back
     * button is hidden, otherwise a click on it finishes this activity.
     */
    public void initTitle(boolean canBack ,String title){
        TextView titleTv=(TextView)findViewById(R.id.tv_title);
        titleTv.setText(title);

        ImageButton backBtn=(ImageButton)findViewById(R.id.btn_back);
        backBtn.setVisibility(canBack?View.VISIBLE:View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public Context getContext(){
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication)getApplication()).finishActivity(this);
    }
}
