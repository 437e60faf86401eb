package cn.seldetix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shows one page: the BaseFragment class in extra "_CLASS", with the intent's extras as its
 * arguments and "_TITLE" as the title. Back goes to the page's back hook first; results sent to
 * this activity go to the page's onFragmentResult.
 */
public class CommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitleText(intent.getStringExtra("_TITLE"));
        setBackVisible(true);
        if (savedInstanceState == null) {
            Class<?> pageClass = (Class<?>) intent.getSerializableExtra("_CLASS");
            Fragment page = Fragment.instantiate(this, pageClass.getName(), intent.getExtras());
            fragmentManager.beginTransaction().add(R.id.frame_content, page).commit();
        }
    }

    public BaseFragment getTopFragment() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_content);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    public BaseFragment getCurrentFragment() {
        return getTopFragment();
    }

    @Override
    public void onBackPressed() {
        BaseFragment page = getTopFragment();
        if (page != null && page.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Set once a result has reached a page's onFragmentResult. */
    boolean resultDelivered;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        resultDelivered = false;
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment page = getTopFragment();
        if (page != null) {
            // Requests a fragment made itself (upper bits set) were already handed to it.
            if ((requestCode & 0xffff0000) == 0) {
                page.onActivityResult(requestCode, resultCode, data);
            }
            // A page whose onActivityResult does not call super still gets its result.
            if (!resultDelivered) {
                page.deliverResult(requestCode & 0xffff, resultCode, data);
            }
        }
    }
}
