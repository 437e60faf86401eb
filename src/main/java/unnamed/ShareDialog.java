/*
 * Shows a bottom share dialog with a four-cell grid of platforms. A tap logs an analytics event,
 * builds a title and link from shareType, posts through ShareUtils, and closes. For types 0 and 1
 * the constructor starts fetching a link id. A tap that arrives before the id is parked in
 * pendingItem behind a progress dialog, and the fetch callback replays it with the same position.
 * A failed fetch falls back to defaultShareUrl, which is used as-is instead of being appended to
 * the show-off base link.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ShareBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.utils.ShareUtils;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import luki.x.base.XLog;

/**
 * 分享弹窗
 */
public class ShareDialog extends DialogUtils.ProgressDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView cancelButton;
    private GridView gridView;
    private ShareAdapter adapter;

    private ApiRequest<ShareBean> api;

    private String shareTitle;
    private String shareUrl;
    private String shareContent;
    private String shareTag;

    private ProjectBean project;
    private String projectId;

    /**
     * Values 0 to 5 pick a case in onItemClick; any other value shares shareUrl unchanged.
     */
    private int shareType;
    /**
     * -1 means no tap is waiting; otherwise it holds the grid position to replay once shareUrl is
     * known.
     */
    private int pendingItem = -1;

    /**
     * Read only by type 5; an empty value selects that type's fixed link and title.
     */
    private String customUrl;

    private String earnedAmount;

    private Context context;
    private static final String defaultShareUrl = "http://www.home.example";

    public ShareDialog(Context context, int shareType, String moreShareUrl) {
        super(context, R.style.Dialog);

        this.context = context;
        this.shareType = shareType;
        customUrl = moreShareUrl;
        api = new ApiRequest<>(context);

        // Only the constructor starts this fetch, and setShareType does not start one.
        if (shareType == 0 || shareType == 1) loadShareUrl();
    }

    public void setEarnedAmount(String earnedAmount) {
        this.earnedAmount = earnedAmount;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    private void loadShareUrl() {
        ApiCallback<ShareBean> cb = new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean model) {
		XLog.e("PARADE", model.toString());
                // The md5 field later becomes the last path segment of the show-off link. For
                // example, "abc" gives the base link followed by "abc".
                shareUrl = model.md5;
                DialogUtils.dismissProgress();

                // The parked tap is replayed with a null view and id 0, which onItemClick does not
                // use, and is then cleared. shareUrl is now non-null, so the replay shares instead
                // of parking again.
                if (pendingItem != -1) {
                    onItemClick(gridView, null, pendingItem, 0);
                    pendingItem = -1;
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                DialogUtils.dismissProgress();
                // The fallback makes shareUrl non-null so a parked tap can still go through.
                shareUrl = defaultShareUrl;

                if (pendingItem != -1) {
                    onItemClick(gridView, null, pendingItem, 0);
                    pendingItem = -1;
                }
            }
        };

        NetApi.showParade(api, "1", cb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setContentView(R.layout.dialog_share);

        gridView = (GridView) findViewById(R.id.dialog_share_grid);
        cancelButton = (TextView) findViewById(R.id.dialog_share_cancel);
        cancelButton.setOnClickListener(this);
        // A transparent selector removes the pressed highlight from grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ShareAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        setCanceledOnTouchOutside(true);
    }

    // 统计分享点击事件后按分享类型拼装分享内容
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        JsonObject eventLabel = new JsonObject();
        // The label becomes JSON such as {"id":"123","target":2}. A null projectId is added as
        // JSON null.
        eventLabel.addProperty("id", projectId);
        eventLabel.addProperty("target", position);
        // Types 1, 5 and unknown types keep the default id "38"; only 2, 3 and 4 change it.
        String eventId = "38";
        if (shareType == 0) {
            eventId = "38";
        } else if (shareType == 2) {
            eventId = "70";
        } else if (shareType == 3) {
            eventId = "73";
        } else if (shareType == 4){
            eventId = "69";
        }

        StatisticBean.onEvent(eventId, "1", eventLabel.toString());

        // The launcher icon is used for every type except 4.
        int icon = R.drawable.ic_launcher;
        String url = null;
        switch (shareType) {
            case 0:
                // The method returns before sharing and before dismiss, so the dialog stays open
                // until the fetch callback replays the tap.
                if (shareUrl == null) {
                    DialogUtils.showProgress(context, "正在获取分享路径...", true);
                    pendingItem = position;
                    return;
                }

                // The fallback is already a full link, so it is compared against defaultShareUrl
                // and not prefixed.
                if (defaultShareUrl.equals(shareUrl)) {
                    url = shareUrl;
                } else {
                    url = "http://www.showoff.example/mobile/showoff/" + shareUrl;
                }

                // When earnedAmount equals this exact literal, the title uses a different unit
                // word than it does for a numeric amount.
                if("很多".equals(earnedAmount)){
                    shareTitle = "哇~我在示例理财赚了"+earnedAmount+"钱，你也快来吧！";
                }else {
                    shareTitle = "哇~我在示例理财赚了"+earnedAmount+"元，你也快来吧！";
                }
                break;
            case 1:
                if (shareUrl == null) {
                    DialogUtils.showProgress(context, "正在获取分享路径...", true);
                    pendingItem = position;
                    return;
                }

                shareTitle = "“剁手党”该如何逆袭 ，示例理财教您学会巧理财!";
                if (defaultShareUrl.equals(shareUrl)) {
                    url = shareUrl;
                } else {
                    url = "http://www.showoff.example/mobile/showoff/" + shareUrl;
                }
                break;
            case 2:
                // Type 2 reads project's fields, so setProject and setProjectId must be called
                // before a tap.
                shareTitle = project.duration + "天期限， " + project.userInterest + "％年化率， " + project.moneyMin + "元起购，即刻申购！";
                url = "http://www.portal.example/product/detail/id/" + projectId;
                break;
            case 3:
                // Type 3 keeps whatever title setShareTitle provided.
                url = "http://www.portal.example/message/dynamic_detail/id/" + projectId;
                break;
            case 4:
                shareTitle="理财三要素：安全、方便、赚钱！新手专享15%年化收益。示例理财，比别人更好一点！";
                icon=R.drawable.setting_share_img;
                url="http://m.mobile.example";
                break;
            case 5:
                // A non-empty customUrl is shared with its own title. Otherwise a fixed link and a
                // longer title are used.
                if(!StringUtils.isEmpty(customUrl)){
                    shareTitle="票据理财专业平台，银行托管多重保障。平新手红包+邀请奖励，更有20%利率产品等你来体验";
                    url=customUrl;
                }else{
                    shareTitle="票据理财专业平台，互联网理财新神器，平安银行票据托管，安全有保障！新手专享20%，收益秒杀银行理财，到期承兑银行无条件兑付";
                    url="http://wap.bills.example/";
                }
                break;
            default:
                url = shareUrl;
                break;
        }

        // position indexes adapter.platforms, so only positions 0 to 3 are valid. context must be
        // an Activity, or the cast throws.
        ShareUtils.getUMSocialService((Activity) context, shareTitle, icon, shareTag, url).postShare(getContext(), adapter.platforms[position],
                shareListener);
        dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only the cancel label is registered with this listener, so any click here closes the
        // dialog.
        VdsAgent.onClick(this, v);
        dismiss();
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;
    }

    class ShareAdapter extends BaseAdapter {

        /**
         * platforms and icons are parallel arrays: the same index gives a platform and its grid
         * icon.
         */
        private SHARE_MEDIA[] platforms = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE };

        private int[] icons = new int[] { R.drawable.share_wx, R.drawable.share_wx_circle, R.drawable.share_qq, R.drawable.share_qzone };

        private ShareAdapter() {
        }

        @Override
        public int getCount() {
            // Fixed at 4 to match the length of both arrays.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call without reusing convertView.
            ImageView view = new ImageView(getContext());
            view.setImageResource(icons[position]);
            return view;
        }
    }

    /**
     * Both callbacks are empty, so share results have no effect on this dialog.
     */
    private SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int status, com.umeng.socialize.bean.SocializeEntity entity) {
        }
    };

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }
}
