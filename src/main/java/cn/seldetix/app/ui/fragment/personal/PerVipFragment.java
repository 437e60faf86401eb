/*
 * Shows the user's VIP profile (nickname, avatar, level name, growth value against its total, and
 * points) above a two-tab pager holding PerNoviceFragment and PerIntegralFragment. loadVipInfo
 * fetches VIP data. bindVip fills the views, stores the point count and VIP level in UserPrefs,
 * and posts "007"; loadVipInfo then posts "010", both on tag "Sroller_vip" for PerNoviceFragment.
 * This fragment listens on the same tag for "005" (go to the first tab) and "006" (reload). Tab
 * highlighting is set from both tab taps and page swipes, so the two stay in step.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.adapter.TabAdapter;
import cn.seldetix.app.bean.VipBean;
import cn.seldetix.app.view.XImageView;
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.view.XTextView;
import cn.seldetix.app.widget.UnderlineIndicatorView2;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.PreferenceHelper;
import unnamed.UserPrefs;

public class PerVipFragment extends BaseFragment implements View.OnClickListener{

    /**
     * PerNoviceFragment uses this same string as a literal, so changing it here means changing it
     * there too.
     */
    public static final String VIP_EVENT_TAG = "Sroller_vip";
    private XListView vipListView;
    private XTextView nameText;
    private XTextView lowVipText;//最低vip成长值
    private XTextView growValText;//当前成长值
    private XTextView jfText;//积分数目
    private ProgressBar growthProgress;//成长比率
    private XTextView growProgressText;//成长比率
    private XImageView avatarImage;
    private XImageView unusedImage;
    private PreferenceHelper prefs;
    private View leftUnderline;
    private View rightUnderlineView;
    public static final String LOGIN_SUCCESS = "login_success";
    private ImageLoader imageLoader;
    private RelativeLayout centerTab;
    private View unusedView;
    private ViewPager viewPager;
    private List<Fragment> pages;
    private RelativeLayout leftTab;
    private UnderlineIndicatorView2 tabIndicator;
    private TextView leftTabText;
    private TextView centerTabText;
    private ApiRequest<VipBean> vipRequest;
    private ApiRequest<Integer> unusedRequest;
    /**
     * Read from the saved-state bundle in initData and handed to both pages under the key "total".
     */
    double total;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        vipRequest = new ApiRequest<VipBean>(context, true);
        unusedRequest = new ApiRequest<Integer>(context);
        prefs = PreferenceHelper.getInstance();
        total = savedInstanceState.getDouble("total");
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, container,
                false);
        return view;
    }

    @Override
    protected void initView(View parent) {
        pages = new ArrayList<Fragment>();
        EventBus.getDefault().register(this);

        //头像昵称等

        nameText = (XTextView) parent.findViewById(R.id.vip_name);//用户昵称
        avatarImage = (XImageView) parent.findViewById(R.id.vip_im);//头像
        parent.findViewById(R.id.mine_avatar_img).setOnClickListener(this);
        parent.findViewById(R.id.li_edit_name).setOnClickListener(this);
        parent.findViewById(R.id.ll_show).setOnClickListener(this);
        lowVipText= (XTextView) parent.findViewById(R.id.xt_vip_low);//当前级别
        growValText = (XTextView) parent.findViewById(R.id.xt_czz);//成长值
        jfText= (XTextView) parent.findViewById(R.id.xt_js);//金币数
        growProgressText = (XTextView) parent.findViewById(R.id.xt_jd);//成长权重
        leftTabText = (TextView) parent.findViewById(R.id.tv_ld);
        centerTabText = (TextView) parent.findViewById(R.id.tv_js);
        // The avatar comes straight from UserPrefs, so it shows before any VIP data arrives.
        imageLoader.displayImage(UserPrefs.getAvatar(), avatarImage);
        growthProgress = (ProgressBar) parent.findViewById(R.id.progressBar1);

        // Page order fixes tab order: index 0 is PerNoviceFragment under the left tab and index 1
        // is PerIntegralFragment under the center tab, matching the setCurrentItem calls in
        // onClick and TabPageListener. Each page gets its own bundle.
        for(int i=0;i<2;i++){
            Bundle bundle=new Bundle();
            bundle.putDouble("total", total);
            if(i==0) {
                PerNoviceFragment lingDaoFragement = new PerNoviceFragment();
                lingDaoFragement.setArguments(bundle);
                pages.add(lingDaoFragement);
            }else if(i==1){
                PerIntegralFragment jinJieFragement = new PerIntegralFragment();
                jinJieFragement.setArguments(bundle);
                pages.add(jinJieFragement);
            }
        }
        viewPager= (ViewPager) parent.findViewById(R.id.red_viewPager);
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), pages, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new TabPageListener());

        leftTab = (RelativeLayout) parent.findViewById(R.id.left);
        centerTab = (RelativeLayout) parent.findViewById(R.id.center);
        leftUnderline = parent.findViewById(R.id.ud_left);
        // Starts with the left underline shown, matching page 0, which the pager shows first.
        leftUnderline.setVisibility(View.VISIBLE);
        rightUnderlineView = parent.findViewById(R.id.ud_right);
        rightUnderlineView.setVisibility(View.GONE);

        leftTab.setOnClickListener(this);
        centerTab.setOnClickListener(this);
        // The first VIP load runs only after every view is found, because bindVip writes into
        // them.
        loadVipInfo();

    }
    public void loadVipInfo() {
        // 读取 VIP 信息
        NetApi.getVipInfo(vipRequest, new ApiCallback<VipBean>() {
            @Override
            public void onSuccess(VipBean result) {
                // A null result is ignored, so no "010" is posted and the labels keep the old
                // level.
                if (result != null) {
                    bindVip(result);
                    // Posted after bindVip returns, so UserPrefs already holds the new VIP level
                    // when PerNoviceFragment reads it for its labels.
                    EventBus.getDefault().post("010", "Sroller_vip");
                }
            }

            @Override
            public void onError2(int code, String message) {
            }
        });
    }
    private void bindVip(VipBean vpiBean) {
        lowVipText.setText(""+vpiBean.getName());
        nameText.setText(""+vpiBean.getNickname());
        // Stored for PerNoviceFragment.onExchange, which compares item prices against it; it is
        // saved before the "007" post.
        UserPrefs.setJfCount(vpiBean.getJfVal().intValue());//积分数,save兑换行判断
        EventBus.getDefault().post("007", "Sroller_vip");
        centerTabText.setText(vpiBean.getMissionName());
        UserPrefs.setVipLevel(vpiBean.getVipLevel());
        growValText.setText(""+vpiBean.getGrowVal());//成长值
        jfText.setText(""+vpiBean.getJfVal());//金币数
        // The text and the bar use the same pair: growth 120 with total 500 reads 120/500 and
        // fills the bar to 120 of 500.
        growProgressText.setText(vpiBean.getGrowVal()+"/"+vpiBean.getGrowValTotal());//下标成长值
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max. With an old max of 100, a progress of 120 would otherwise be stored as 100.
        growthProgress.setMax(vpiBean.getGrowValTotal());
        growthProgress.setProgress(vpiBean.getGrowVal());//成长值
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch(v.getId() ) {
            // The left tab selects page 0 and moves the orange text and the underline to itself;
            // the center branch does the reverse for page 1.
            case R.id.left:
                viewPager.setCurrentItem(0);
                centerTabText.setTextColor(context.getResources().getColor(R.color.black));
                leftTabText.setTextColor(context.getResources().getColor(R.color.orange2));
                leftUnderline.setVisibility(View.VISIBLE);
                rightUnderlineView.setVisibility(View.GONE);
                break;
            case R.id.center:
                viewPager.setCurrentItem(1);
                centerTabText.setTextColor(context.getResources().getColor(R.color.orange2));
                leftTabText.setTextColor(context.getResources().getColor(R.color.black));
                viewPager.setCurrentItem(1);
                leftUnderline.setVisibility(View.GONE);
                rightUnderlineView.setVisibility(View.VISIBLE);
                break;
            case R.id.mine_avatar_img:
                // The avatar acts as a back button.
                activity.onBackPressed();
                break;
            case R.id.li_edit_name:
                // Passes the nickname currently shown so the edit page starts from it.
                PageNavigator.openEditResume(context, ""+nameText.getText());
                break;
            case R.id.ll_show:
                PageNavigator.openWebPage(context, "http://www.app-site.example/html/member_rule/index.html");
                break;
        }
    }

    @Subscriber(tag = VIP_EVENT_TAG)
    private void sroller(String msg) {
        // "005" returns the pager to the first page. "006", which PerNoviceFragment posts after a
        // redeem, a claim or a pull-to-refresh, reloads VIP info. "007" and "010" are for
        // PerNoviceFragment and are ignored here.
        if (msg.equals("005")) {
            viewPager.setCurrentItem(0);
        }else if(msg.equals("006")){
            loadVipInfo();
        }
    }

    class TabPageListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0);
                    centerTabText.setTextColor(context.getResources().getColor(R.color.black));
                    leftTabText.setTextColor(context.getResources().getColor(R.color.orange2));
                    leftUnderline.setVisibility(View.VISIBLE);
                    rightUnderlineView.setVisibility(View.GONE);
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    centerTabText.setTextColor(context.getResources().getColor(R.color.orange2));
                    leftTabText.setTextColor(context.getResources().getColor(R.color.black));
                    viewPager.setCurrentItem(1);
                    leftUnderline.setVisibility(View.GONE);
                    rightUnderlineView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

    }
}
