package cn.seldetix.app.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Preview of the images picked for feedback ("imgurls", opened at "position"). One can be deleted;
 * back answers RESULT_OK with the paths left under FeedbackFragment.KEY_SELECTED_PATHS.
 */
public class PreViewActivity extends BaseActivity {

    private ArrayList<String> paths;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        paths = getIntent().getStringArrayListExtra("imgurls");
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        setBackVisible(true);
        pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showPosition();
        setRightButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paths.remove(pager.getCurrentItem());
                if (paths.isEmpty()) {
                    onBackPressed();
                } else {
                    pager.getAdapter().notifyDataSetChanged();
                    showPosition();
                }
            }
        });
    }

    private void showPosition() {
        setTitleText((pager.getCurrentItem() + 1) + "/" + paths.size());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra(FeedbackFragment.KEY_SELECTED_PATHS, paths);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            ImageLoader.getInstance().displayImage("file://" + paths.get(position), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // After a delete every page is made again.
            return POSITION_NONE;
        }
    }
}
