/*
 * Hosts the customer service screen, whose content is a fragment named by class in the intent
 * extra extra_fragment_content. onCreate and onNewIntent both pass their intent to showFragment,
 * so a new intent replaces the fragment on show.
 */
package cn.seldetix.app.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ConversationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_rong);
        showFragment(getIntent());
        setTitleText("客服");
    }

    protected void showFragment(Intent data){
        if (data != null) {
            Fragment fragment = null;
            // Without the extra, no fragment is built and the current content stays.
            if(data.getExtras() != null && data.getExtras().containsKey(
                    "extra_fragment_content")) {
                String contentName = data.getExtras().getString(
                        "extra_fragment_content");
                // Fragment.instantiate builds the named class through its no-argument constructor.
                fragment = Fragment.instantiate(this, contentName);
            }
            if (fragment != null){
                FragmentManager fragmentMgr = getSupportFragmentManager();
                FragmentTransaction trans = fragmentMgr.beginTransaction();
                trans.replace(R.id.content_frame, fragment);
                // Lets the commit go through even after state has been saved, as can happen when
                // onNewIntent arrives; such a change may not survive a restore.
                trans.commitAllowingStateLoss();
            }
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        showFragment(intent);
    }
}
