/*
 * Shows a bottom-anchored grid of four share targets; tapping one logs a statistic event, picks a
 * description, link and image by `type`, posts through the service built by ShareUtils, then
 * dismisses. For types 0 and 1 the constructor starts a short-link request. A tap that arrives
 * before the reply shows a progress indicator and parks the position in `mPosition`. Both request
 * callbacks then replay that tap through `onItemClick`. `onItemClick` reads values from the
 * setters (`setId`, `setProject`, `setMoney`, `setDis`, `setShareImageUrl`, `setUrl`), so callers
 * set them before the grid is tapped.
 */
package cn.seldetix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ShareBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.net.task.Async;
import unnamed.DialogUtils;
import cn.seldetix.app.net.task.Task;
import cn.seldetix.app.utils.ShareUtils;

import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import luki.x.base.XLog;

import org.jsoup.helper.StringUtil;

public class ShareDialog extends DialogUtils.ProgressDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Fallback link when the short-link request fails, and the base for type 2 and 3 links. Types
	 * 0 and 1 compare against it by equality to tell the fallback from a real short code.
	 */
	private final static String		DEFAULT_URL	= "http://www.finance-home.example";
	
	
	private String					money;
	private int						type;
	private Context					context;
	
	private GridView				vShare;
	private TextView				vCancel;
	/**
	 * Grid position tapped while the short link is still loading; -1 means none is pending.
	 * `onItemClick` sets it and the `getUrl` callbacks consume and reset it.
	 */
	private int						mPosition		= -1;

	// json 统计
	private String					mId;				// 标的id
	
	/**
	 * For types 0 and 1 this holds the code from the request, appended to the showoff path, or
	 * DEFAULT_URL after a failure. It stays null until the request finishes.
	 */
	private String mShortUrl;				// 缩短后的短链接
	private String dis;						// 分享描述
	private String m_url; 		//外部传进来的分享地址
	
	private Adapter					mAdapter;
	private Async<ShareBean>		mShareUrlTask;

	public ShareDialog(Context context, int type,String url) {
		super(context, R.style.Dialog);

		this.context = context;
		this.type = type;
		this.m_url = url;
		mShareUrlTask = new Async<ShareBean>(context);

		// Only types 0 and 1 build their link from the short code, so only they fetch it.
		if (type == 0 || type == 1) {
			getUrl();
		}
	}
	
	public void setMoney(String money) {
		this.money = money;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Both callbacks dismiss the progress and replay a pending tap. Example: the user taps
	 * position 2 before the reply, so `onItemClick` stores 2 and returns. `onSuccess` then sets
	 * `mShortUrl` and calls `onItemClick(vShare, null, 2, 0)`, which now passes the null check and
	 * posts to `shareMedias[2]`.
	 */
	private void getUrl() {
		Task.parade(mShareUrlTask, "1", new Async.TaskBack<ShareBean>() {

			@Override
			public void onSuccess(ShareBean result) {
				XLog.e("PARADE", result.toString());
				mShortUrl = result.md5;
				DialogUtils.dismissProgress();

				if (mPosition != -1) {
					onItemClick(vShare, null, mPosition, 0);
					// Cleared after the replay so the pending tap is posted only once.
					mPosition = -1;
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				DialogUtils.dismissProgress();
				// A non-null value here keeps the replayed tap from falling back into the wait
				// branch.
				mShortUrl = DEFAULT_URL;// 失败分享主页

				if (mPosition != -1) {
					onItemClick(vShare, null, mPosition, 0);
					mPosition = -1;
				}
			}
		});
	}
	private String shareImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full width and bottom gravity make the dialog sit along the bottom edge like a sheet.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_share);

		vShare = (GridView) findViewById(R.id.dialog_share_grid);
		vCancel = (TextView) findViewById(R.id.dialog_share_cancel);
		vCancel.setOnClickListener(this);

		vShare.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new Adapter();
		vShare.setAdapter(mAdapter);
		vShare.setOnItemClickListener(this);

		setCanceledOnTouchOutside(true);
	}    

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Statistic payload: the item id from `setId` and the tapped grid position.
		JsonObject json = new JsonObject();
		json.addProperty("id", mId);
		json.addProperty("target", position);

		final int NUM_38 = 38;
		final int NUM_70 = 70;
		final int NUM_73 = 73;
		final int NUM_69 = 69;
		// Event key by type: 0 gives "38", 2 gives "70", 3 gives "73", 4 gives "69". Types 1 and 5
		// keep the default "38".
		String EVENT_KEY = "38";
		if(type==0){
			EVENT_KEY=NUM_38+"";
		} else if (type == 2) {
			EVENT_KEY = NUM_70 + "";
		} else if (type == 3) {
			EVENT_KEY = NUM_73 + "";
		} else if (type == 4) {
			EVENT_KEY = NUM_69 + "";
		}
		StatisticBean.onEvent(EVENT_KEY, "1", json.toString());
		
		// Starts as the short code. Each case below replaces it, except the early returns.
		String url_share = mShortUrl;
		int img_share = R.drawable.ic_launcher;
		switch (type) {
		case 0: // 炫耀
			// Short link not back yet: remember the tap and return. The event above has already
			// been logged, so a replayed tap logs it a second time.
			if (mShortUrl == null) {
				DialogUtils.showProgress(context, "正在获取分享路径...", true);
				mPosition = position;
				return;
			}
			// The fallback is shared as is; a real short code is appended to the showoff path.
			if(DEFAULT_URL.equals(mShortUrl)){
				url_share = mShortUrl;
			}else{
				url_share = "http://www.showoff-site.example/mobile/showoff/"+mShortUrl;
			}
			// The description's unit word depends on whether `money` equals the literal tested
			// here.
			if("很多".equals(money)){
				dis = "哇~我在票票喵赚了"+money+"钱，你也快来吧！";
			}else{
				dis = "哇~我在票票喵赚了"+money+"元，你也快来吧！";
			}
			break;
		case 1:
			if (mShortUrl == null) {
				DialogUtils.showProgress(context, "正在获取分享路径...", true);
				mPosition = position;
				return;
			}
			dis = "“剁手党”该如何逆袭 ，票票教您学会巧理财!";
			if(DEFAULT_URL.equals(mShortUrl)){
				url_share = mShortUrl;
			}else{
				url_share = "http://www.showoff-site.example/mobile/showoff/"+mShortUrl;
			}
			break;
		case 2: // 标的详情
			// Reads `mProjectBean`, so `setProject` must come before a tap when type is 2.
			dis = mProjectBean.duration + "天期限， " + mProjectBean.userInterest + "％年化率， "
					+ mProjectBean.moneyMin + "元起购，即刻申购！";
			url_share = DEFAULT_URL + "/product/detail/id/" + mId;
			break;
		// Sets no description, so the text from `setDis` (or whatever an earlier tap left) is
		// shared.
		case 3: // 活动/公告
			url_share = DEFAULT_URL + "/message/dynamic_detail/id/" + mId;
			break;
		case 4:
			dis = "理财三要素：安全、方便、赚钱！新手专享15%年化收益。票票喵，比别人更好一点！";
			img_share = R.drawable.setting_share_img;
			url_share = "http://m.mobile-home.example";
			break;
		case 5:
			// A non-blank URL from the constructor is shared with one text; otherwise a fixed link
			// with another text is used.
			if(!StringUtil.isBlank(m_url)){
				dis = "票据理财专业平台，银行托管多重保障。平新手红包+邀请奖励，更有20%利率产品等你来体验";
				url_share = m_url;
			}else{
				dis = "票据理财专业平台，互联网理财新神器，平安银行票据托管，安全有保障！新手专享20%，收益秒杀银行理财，到期承兑银行无条件兑付";
				url_share = "http://wap.wap-home.example/";
			}
		}

		// `context` is cast to Activity, so the dialog must be constructed with an Activity.
		UMSocialService umService = ShareUtils.getUMSocialService((Activity) context, dis, img_share, shareImageUrl, url_share);
		// `position` indexes `shareMedias`, which lists targets in the same order as the icons in
		// `resId`.
		umService.postShare(getContext(), mAdapter.shareMedias[position], snsPostListener);
		dismiss();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * Both callbacks are empty, so the share outcome is not acted on.
	 */
	private SocializeListeners.SnsPostListener	snsPostListener	= new SocializeListeners.SnsPostListener() {

												@Override
												public void onStart() {

												}

												@Override
												public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
												}
											};

	/**
	 * Four fixed entries built from two parallel arrays: icon `resId[i]` is posted to
	 * `shareMedias[i]`. `getCount` returns 4 to match their length.
	 */
	private class Adapter extends BaseAdapter {

		private int[]			resId		= { R.drawable.share_wx, R.drawable.share_wx_circle, R.drawable.share_qq, R.drawable.share_qzone };

		private SHARE_MEDIA[]	shareMedias	= { 
											SHARE_MEDIA.WEIXIN, 
											SHARE_MEDIA.WEIXIN_CIRCLE, 
											SHARE_MEDIA.QQ, 
											SHARE_MEDIA.QZONE
										};

		@Override
		public int getCount() {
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
			// Builds a new ImageView on every call; `convertView` is not reused.
			ImageView image = new ImageView(getContext());
			image.setImageResource(resId[position]);
			return image;
		}

	}
	public void setDis(String dis) {
		this.dis = dis;
	}

	public void setUrl(String url) {
		// Only types 0 and 1 read `mShortUrl`, and a request reply arriving later overwrites this
		// value.
		mShortUrl = url;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	public void setId(String id) {
		this.mId = id;
	}

	private ProjectBean			mProjectBean;
	public void setProject(ProjectBean bean) {
		mProjectBean = bean;
	}
}
