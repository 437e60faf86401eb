/*
 * Binds ProjectBean data into recycled project list rows and section headers, and handles row
 * clicks. getView inflates a row or reuses one whose ViewHolder sits in the view tag, then styles
 * it in layers: progress text, a grey or orange palette chosen by status, the subsidy split of the
 * rate, countdown text and an optional embedded WebView. The wallet or ordinary block runs last
 * and overrides visibility and the circle value set earlier. Because rows are reused, most
 * branches set every state they touch, and getView also writes count and isShowProgressed back
 * into the bean. getHeaderView does the same for section headers, using bean.group to index the
 * section data.
 */
package cn.seldetix.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.Skip;
import cn.seldetix.app.adapter.ProjectMoreAdapter;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ProjectCategoryBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.extra.IProjectListAdapter;
import cn.seldetix.app.view.Circle;
import cn.seldetix.app.view.CountDownView;
import cn.seldetix.app.view.XTextView;

import java.util.Locale;
import java.util.Map;

import luki.x.util.WidgetUtils;
import unnamed.ToastUtil;

public class ProjectUtils implements IProjectListAdapter {

    /**
     * Finds each child view of a row once, when the row is inflated; getView keeps it in the row's
     * tag and reads it back when the row is reused.
     */
    public static class ViewHolder {

        public TextView  tvName;
        public TextView  tvRate;
        public TextView  tvLeaveTime;
        public TextView  tvLeaveTimeName;
        public TextView  tvLeaveTimeDay;
        public ImageView ivTag;
        public ImageView full;
        public TextView  tvRatePercent;

        public View   itemDetail;
        public View   item;
        public WebView webView;
        private Circle         vcircle;
        private Circle         vcircle2;
        private LinearLayout   zoomFrameLayout;
        private ImageView      image_right_now;
        private TextView       vtextshop;
        private LinearLayout   image_right_now_layout;
        private XTextView      project_list_text_buy_rate;
        private TextView       project_list_text_buy_rate_mark;
        private ImageView      project_list_logo;
        private TextView       project_list_item_interest;
        public  XTextView      x_add;
        public  XTextView      x_count;
        public  XTextView      x_poent;
        private LinearLayout   ll_pt;
        private LinearLayout   ll_tj;
        private XTextView      xt_js;

        public ViewHolder(View convertView) {
            tvName = convertView.findViewById(R.id.project_list_item_name);
            tvRate = convertView.findViewById(R.id.project_list_item_rate);
            tvLeaveTime = convertView
                    .findViewById(R.id.project_list_item_leave_time);
            tvLeaveTimeName = convertView
                    .findViewById(R.id.project_list_item_leave_time_name);
            tvLeaveTimeDay = convertView
                    .findViewById(R.id.project_list_item_leave_time_day);
            ivTag = convertView.findViewById(R.id.project_list_item_tag);
            full = convertView.findViewById(R.id.project_list_item_full);
            tvRatePercent = convertView
                    .findViewById(R.id.project_list_item_rate_percent);
            itemDetail = convertView
                    .findViewById(R.id.project_list_item_detail_layout);
            item = convertView.findViewById(R.id.project_list_item_layout);
            webView = convertView
                    .findViewById(R.id.project_list_item_webView);

            vtextshop = convertView.findViewById(R.id.project_detail_right_now);
            vcircle = convertView.findViewById(R.id.project_detail_circle);
            vcircle2 = convertView.findViewById(R.id.project_detail_circle2);
            // zoomFrameLayout and image_right_now_layout are found by the same id, so both fields
            // refer to one view and showing or hiding either changes both.
            zoomFrameLayout = convertView
                    .findViewById(R.id.project_detail_right_now_layout);
            image_right_now = convertView
                    .findViewById(R.id.project_detail_right_now_image);
            image_right_now_layout = convertView
                    .findViewById(R.id.project_detail_right_now_layout);

            project_list_text_buy_rate = convertView.findViewById(R.id.project_list_buy_rate);
            project_list_text_buy_rate_mark = convertView.findViewById(R.id.project_list_buy_rate_mark);

            project_list_logo = convertView.findViewById(R.id.project_list_logo);
            this.project_list_item_interest = convertView.findViewById(R.id.project_list_item_interest);

            this.ll_pt =(LinearLayout)convertView.findViewById(R.id.ll_pt);
            this.ll_tj = (LinearLayout)convertView.findViewById(R.id.ll_tj);
            this.xt_js = (XTextView)convertView.findViewById(R.id.xt_js);
            this.x_add = (XTextView) convertView.findViewById(R.id.x_add);
            this.x_count = (XTextView)convertView.findViewById(R.id.x_count);
            this.x_poent = (XTextView)convertView.findViewById(R.id.x_poent);
        }

        /**
         * Replaces the row's WebView with a fresh one in the same parent on every call, so content
         * from a recycled row is not carried over.
         */
        @SuppressLint("SetJavaScriptEnabled")
        public void resetWebView() {
            // The current webView must be attached to a ViewGroup; with no parent, vg is null and
            // removeView throws.
            ViewGroup vg = (ViewGroup) webView.getParent();
            vg.removeView(webView);

            // Every touch method returns false and the view never reports focus, so touches are
            // not consumed by the page and go on to the list row underneath.
            WebView wv = new WebView(vg.getContext()) {

                @Override
                public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                    return false;
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return false;
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return false;
                }

                @Override
                public boolean isFocused() {
                    return false;
                }
            };
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After each load the background is reset to a transparent drawable, colour 0
                    // and alpha 0, so the page shows over the row instead of on an opaque fill.
                    view.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.trans));
                    view.setBackgroundColor(0);
                    view.getBackground().setAlpha(0);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loadUrl keeps followed links inside this same view.
                    view.loadUrl(url);
                    return true;
                }
            });
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setDefaultTextEncodingName("utf-8");
            // The new view copies the old view's layout params; addView without an index appends
            // it as the parent's last child.
            wv.setLayoutParams(webView.getLayoutParams());
            wv.setHorizontalScrollBarEnabled(false);
            wv.setVerticalScrollBarEnabled(false);
            wv.setFocusable(false);
            vg.addView(wv);

            // The old view is destroyed only after it has been detached and the new one attached,
            // and the field then points to the new view for later calls.
            webView.destroy();
            webView = wv;
        }
    }

    /**
     * True only for a non-null bean with isH5 == 0 whose startTime is later than
     * currentSystemTime, e.g. startTime 1000 and currentSystemTime 900.
     */
    public static boolean isCountdown(ProjectBean bean) {
        return bean != null && bean.isH5 == 0 && bean.startTime > bean.currentSystemTime;
    }

    /**
     * A null bean is never a wallet; an id of -1 marks one.
     */
    public static boolean isWallet(ProjectBean bean) {
        return bean != null && bean.id == -1;
    }

    /**
     * Fills one list row from bean, creating the row and its ViewHolder when convertView is null.
     * The later blocks depend on order: the wallet or ordinary block runs last and overrides
     * visibility and the circle value set by the status branches.
     */
    @Override
    public View getView(View convertView, ViewGroup parent, final ProjectBean bean,
                        Map<String, CountDownView.CountDownTimeTask> mCountDownTaskList) {
        final ViewHolder vh;

        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.fragment_project_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Progress between 0 and 1 shows as "1" so a tiny nonzero amount does not read as zero,
        // e.g. 0.4 gives "1"; values above 100 show "100", and other values are truncated, e.g.
        // 57.9 gives "57".
        if(0.0 < bean.percent && bean.percent < 1.0){
            vh.vcircle.setPercent(1.0f);
            vh.project_list_text_buy_rate.setText("1");
        }else{
            // For ordinary rows the circle value set here is replaced near the end of getView, by
            // 0 or by percent / 100.
            vh.vcircle.setPercent((float) 0.0);
            if(bean.percent > 100D) {
                vh.project_list_text_buy_rate.setText("100");
            } else {
                vh.project_list_text_buy_rate.setText((int) bean.percent + "");
            }
        }

        vh.tvName.setText(bean.title);
        vh.tvRate.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest));

        vh.tvLeaveTime.setText(String.format(Locale.getDefault(), "期限: %s", bean.duration));
        // Cleared first so a reused row keeps no tag image when neither newPreferential nor
        // buyTimes is positive.
        vh.ivTag.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));

        context.getResources();

        // Status above 2 takes the grey palette, hides the interest view and shows the full marker
        // and the second circle.
        if (bean.status > 2) {
            /*标注为已售罄  及 已还款*/
            vh.full.setVisibility(View.VISIBLE);
            vh.project_list_item_interest.setVisibility(View.GONE);
            // A subsidy shows only when the string is non-empty, is not the text "null" and parses
            // above 0; any other non-numeric text makes Double.valueOf throw
            // NumberFormatException.
            if(!TextUtils.isEmpty(bean.userPlatformSubsidy) && !bean.userPlatformSubsidy.equals("null")) {
                double db = Double.valueOf(bean.userPlatformSubsidy);
                if(db > 0) {
                    vh.x_add.setVisibility(View.VISIBLE);
                    vh.x_count.setVisibility(View.VISIBLE);
                    vh.x_poent.setVisibility(View.VISIBLE);
                    vh.x_count.setText(String.format(Locale.getDefault(), "%.2f", db));
                    // The subsidy is shown on its own and subtracted from the displayed rate, e.g.
                    // userInterest 9.5 with subsidy "1.2" shows 8.30 here and 1.20 in x_count.
                    vh.tvRate.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest - db));
                } else {
                    vh.x_add.setVisibility(View.GONE);
                    vh.x_count.setVisibility(View.GONE);
                    vh.x_poent.setVisibility(View.GONE);
                }
            } else {
                vh.x_add.setVisibility(View.GONE);
                vh.x_count.setVisibility(View.GONE);
                vh.x_poent.setVisibility(View.GONE);
            }
            // Grey rows hide the progress circle and show the second circle in its place.
            vh.vcircle.setVisibility(View.GONE);
            vh.vcircle2.setVisibility(View.VISIBLE);
            vh.project_list_logo.setVisibility(View.VISIBLE);
            /*status 5 为已还款*/
            if (bean.status == 5) {
                vh.full.setImageResource(R.drawable.tag_repayment);
                //当项目为已还款状态的时候不显示剩余时间
                vh.tvLeaveTime.setVisibility(View.INVISIBLE);
                vh.tvLeaveTimeDay.setVisibility(View.INVISIBLE);
                vh.ll_tj.setVisibility(View.GONE);
                vh.ll_pt.setVisibility(View.VISIBLE);
            } else {
                vh.full.setImageResource(R.drawable.tag_full);
                //当项目为已售罄状态的时候显示剩余时间
                vh.tvLeaveTime.setVisibility(View.VISIBLE);
                vh.tvLeaveTimeName.setVisibility(View.VISIBLE);
                vh.tvLeaveTimeDay.setVisibility(View.VISIBLE);
                vh.ll_tj.setVisibility(View.GONE);
                vh.ll_pt.setVisibility(View.VISIBLE);
            }
            // Every text view of the row gets the grey colour here, so a row reused from an active
            // project keeps no orange.
            vh.tvName.setTextColor(0XFFCCCCCC);
            vh.tvLeaveTime.setTextColor(0XFFCCCCCC);
            vh.tvLeaveTimeName.setTextColor(0XFFCCCCCC);
            vh.tvLeaveTimeDay.setTextColor(0XFFCCCCCC);
            vh.tvRate.setTextColor(0XFFCCCCCC);
            vh.tvRatePercent.setTextColor(0XFFCCCCCC);
            vh.x_add.setTextColor(0XFFCCCCCC);
            vh.x_count.setTextColor(0XFFCCCCCC);
            vh.x_poent.setTextColor(0XFFCCCCCC);
            vh.project_list_text_buy_rate.setTextColor(Color.rgb(177, 178, 179));
            vh.project_list_text_buy_rate_mark.setTextColor(Color.rgb(177, 178, 179));
            vh.project_list_logo.setImageResource(R.drawable.bank_logo_grey);
            vh.vcircle.setPercent(0f);
            /*项目信息*/
            if (bean.newPreferential > 0) {
                // The drawable name is built from newPreferential, e.g. 3 gives tag_3_gray, and
                // resolved through WidgetUtils.getRes; buyTimes is checked only when
                // newPreferential is not positive.
                vh.ivTag.setImageResource(WidgetUtils.getRes(
                        context, R.drawable.trans, "tag_" + bean.newPreferential + "_gray", WidgetUtils.ResType.DRAWABLE));
            } else if (bean.buyTimes > 0) {
                vh.ivTag.setImageResource(R.drawable.tag_limit_gray);
            }

        } else {
            // Active rows use the same subsidy rule as grey rows, only in the orange palette.
            if(!TextUtils.isEmpty(bean.userPlatformSubsidy) && !bean.userPlatformSubsidy.equals("null")) {
                double db = Double.valueOf(bean.userPlatformSubsidy);
                if(db > 0) {
                    vh.x_add.setVisibility(View.VISIBLE);
                    vh.x_count.setVisibility(View.VISIBLE);
                    vh.x_poent.setVisibility(View.VISIBLE);
                    vh.x_count.setText(String.format(Locale.getDefault(), "%.2f", db));
                    vh.tvRate.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest - db));
                } else {
                    vh.x_add.setVisibility(View.GONE);
                    vh.x_count.setVisibility(View.GONE);
                    vh.x_poent.setVisibility(View.GONE);
                }
            } else {
                vh.x_add.setVisibility(View.GONE);
                vh.x_count.setVisibility(View.GONE);
                vh.x_poent.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            vh.full.setVisibility(View.INVISIBLE);
            vh.tvName.setTextColor(0XFF666666);
            vh.tvLeaveTime.setTextColor(0XFFCCCCCC);
            vh.tvLeaveTimeName.setTextColor(0XFF999999);
            vh.tvLeaveTimeDay.setTextColor(0XFFCCCCCC);
            vh.tvLeaveTime.setVisibility(View.VISIBLE);
            vh.tvLeaveTimeName.setVisibility(View.VISIBLE);
            vh.tvLeaveTimeDay.setVisibility(View.VISIBLE);
            vh.tvRate.setTextColor(context.getResources().getColor(R.color.orange));
            vh.tvRatePercent.setTextColor(context.getResources().getColor(R.color.orange));
            vh.x_add.setTextColor(context.getResources().getColor(R.color.orange));
            vh.x_count.setTextColor(context.getResources().getColor(R.color.orange));
            vh.x_poent.setTextColor(context.getResources().getColor(R.color.orange));
            vh.project_list_text_buy_rate.setTextColor(Color.rgb(255, 102, 0));
            vh.project_list_text_buy_rate_mark.setTextColor(Color.rgb(255, 102, 0));
            vh.project_list_logo.setImageResource(R.drawable.bank_logo_normal);
            vh.project_list_logo.setVisibility(View.VISIBLE);

            /*项目信息*/
            vh.vcircle.setVisibility(View.VISIBLE);
            vh.vcircle2.setVisibility(View.GONE);
            if (bean.newPreferential > 0) {
                vh.ivTag.setImageResource(WidgetUtils.getRes(
                        context, R.drawable.trans, "tag_" + bean.newPreferential, WidgetUtils.ResType.DRAWABLE));
            } else if (bean.buyTimes > 0) {
                vh.ivTag.setImageResource(R.drawable.tag_limit);
            }
            // isCountdown == 0 always shows the plain block; otherwise the countdown block shows
            // only while count is above 2.
            if(bean.isCountdown == 0) {
                vh.ll_tj.setVisibility(View.GONE);
                vh.ll_pt.setVisibility(View.VISIBLE);
            } else {
                // A missing count is stored back into the bean as 0, so this row and later binds
                // treat it as no time left.
                if (bean.count == null) {
                    bean.count = 0L;
                }
                // count is read as milliseconds, and anything up to 2 falls back to the plain
                // block.
                if(bean.count > 2) {
                    vh.ll_tj.setVisibility(View.VISIBLE);
                    vh.ll_pt.setVisibility(View.GONE);
                    // Splits count into hours, minutes and seconds, e.g. 3725000 gives 3725 s,
                    // then 1 h, (3725 - 3600) / 60 = 2 min and 3725 - 3600 - 120 = 5 s.
                    long myhour = ((bean.count/1000L)/60L)/60L;
                    long myminute = (((bean.count/1000L)-(60L*60L*myhour))/60L);
                    long mysecond = (bean.count/1000L)-(60L*60L*myhour)-(60L*myminute);
                    String text = "";
                    // Hours and minutes get a leading zero below 10 but seconds do not, so the
                    // example above renders as 01, 02 and 5.
                    if(myhour < 10) {
                        text = text + "<FONT COLOR=" + "'#FF6600'" + ">0" + myhour + "</FONT>";
                    } else {
                        text = text + "<FONT COLOR=" + "'#FF6600'" + ">" + myhour + "</FONT>";
                    }
                    text = text + "<FONT COLOR=" + "'#444444'" + ">小时</FONT>";
                    if(myminute < 10) {
                        text = text + "<FONT COLOR=" + "'#FF6600'" + ">0" + myminute + "</FONT>";
                    } else {
                        text = text + "<FONT COLOR=" + "'#FF6600'" + ">" + myminute + "</FONT>";
                    }
                    text = text + "<FONT COLOR=" + "'#444444'" + ">分钟</FONT>";
                    text = text + "<FONT COLOR=" + "'#FF6600'" + ">" + mysecond + "</FONT>";
                    text = text + "<FONT COLOR=" + "'#444444'" + ">秒</FONT>";
                    // The string is HTML with font colour tags, so Html.fromHtml is needed to show
                    // the numbers and unit labels in different colours.
                    vh.xt_js.setText(Html.fromHtml(text));
                } else {
                    vh.ll_tj.setVisibility(View.GONE);
                    vh.ll_pt.setVisibility(View.VISIBLE);
                }
            }
        }
        // Set on every bind, whichever branch ran above.
        bean.isShowProgressed = true;

        // For isH5 == 1 the native detail layout is hidden and a new WebView loads a page
        // addressed by bean.id; resetWebView runs first, so each bind starts from an empty view.
        if (bean.isH5 == 1) {
            vh.resetWebView();
            vh.itemDetail.setVisibility(View.INVISIBLE);
            vh.webView.setVisibility(View.VISIBLE);
            vh.webView.loadUrl("https://www.app.example/AppBlock/plist/id/" + bean.id);
        } else {
            vh.itemDetail.setVisibility(View.VISIBLE);
            vh.webView.setVisibility(View.GONE);
        }

        // Wallet rows replace most of the status styling: name icon and grey colour, a fixed
        // subtitle, and hidden time, subsidy, circle and logo views.
        if (isWallet(bean)) {
            // <editor-fold desc="钱包">
            vh.tvName.setText(bean.title);
            vh.tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.project_list_wallet_icon, 0, 0, 0);
            vh.tvName.setCompoundDrawablePadding(ToastUtil.dpToPx(parent.getContext(), 5f));
            vh.tvName.setTextColor(Color.rgb(153, 153, 153));
            vh.tvName.setGravity(Gravity.CENTER_VERTICAL);
            vh.tvLeaveTimeName.setText("一元起存   随存随取");
            vh.tvLeaveTime.setVisibility(View.GONE);
            vh.tvLeaveTime.setTextColor(0XFFE62022);
            vh.tvLeaveTimeDay.setVisibility(View.GONE);
            vh.tvLeaveTimeDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            vh.x_add.setVisibility(View.GONE);
            vh.x_count.setVisibility(View.GONE);
            vh.x_poent.setVisibility(View.GONE);
            vh.zoomFrameLayout.setVisibility(View.GONE);
            vh.vcircle.setVisibility(View.GONE);
            vh.vcircle2.setVisibility(View.GONE);
            vh.image_right_now.setVisibility(View.VISIBLE);
            // Because this field and zoomFrameLayout are one view, hiding either hides the same
            // layout, and the ordinary branch shows it again.
            vh.image_right_now_layout.setVisibility(View.GONE);
            vh.project_list_logo.setVisibility(View.GONE);
            vh.vtextshop.setText("立即购买");
            // </editor-fold>
        } else {
            // <editor-fold desc="散标产品">
            vh.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vh.tvName.setCompoundDrawablePadding(ToastUtil.dpToPx(parent.getContext(), 0f));
            // Forces the name height back to wrap content on the existing layout params, which are
            // changed in place.
            vh.tvName.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            vh.tvName.setGravity(Gravity.CENTER_VERTICAL);
            // The bank name shows only when repaymentSourceTitle is set, and acceptingBank must
            // then be non-null; a name longer than 5 characters keeps its first 6 plus "...", e.g.
            // "ABCDEFGH" gives "ABCDEF...".
            if (bean.repaymentSourceTitle != null) {
                if(bean.acceptingBank.length() > 5) {
                    String Bank = bean.acceptingBank.substring(0, 6);
                    vh.tvLeaveTimeName.setText(Bank+"...");
                }else{
                    vh.tvLeaveTimeName.setText(bean.acceptingBank);
                }
            } else {
                vh.tvLeaveTimeName.setText("");
            }

            vh.tvLeaveTimeDay.setText("天");
            vh.tvLeaveTimeDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            vh.image_right_now.setVisibility(View.GONE);
            vh.vtextshop.setText(bean.moneyMin + "元起投");
            vh.vtextshop.setTextColor(Color.rgb(177, 178, 179));
            vh.image_right_now_layout.setVisibility(View.VISIBLE);
            // Grey rows keep an empty circle; active rows map percent to a 0 to 1 fraction, e.g.
            // 57.9 gives 0.579.
            if (bean.status > 2) {
                vh.vcircle.setPercent(0f);
            } else {
                vh.vcircle.setPercent((float) (bean.percent / 100));
            }
            // </editor-fold>
        }

        return convertView;
    }

    /**
     * Caches the two views of a section header; ivTag is a TextView that shows either the section
     * description or a more icon.
     */
    public static class HeaderHolder {

        public HeaderHolder(View convertView) {
            tvName = convertView.findViewById(R.id.project_list_header_item_name);
            ivTag = convertView.findViewById(R.id.project_list_header_item_more);
        }

        public TextView tvName;
        public TextView ivTag;
    }

    /**
     * Fills one section header, reusing convertView and its HeaderHolder when given.
     * mSectionData[bean.group] supplies the section name and description.
     */
    @Override
    public View getHeaderView(View convertView, ViewGroup parent, final ProjectBean bean,
                              ProjectCategoryBean[] mSectionData) {
        final HeaderHolder vh;

        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.fragment_project_list_header_item, parent, false);
            vh = new HeaderHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (HeaderHolder) convertView.getTag();
        }

        // bean.group must be a valid index into mSectionData, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        String name = mSectionData[bean.group].categoryName;
        String desc = mSectionData[bean.group].categoryDesc;

        // Categories 2 and 3 show an icon instead of text, and tapping it opens the longer list.
        if (bean.categoryId == 2 || bean.categoryId == 3) {
            vh.ivTag.setText("");
            vh.ivTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_more, 0);
            vh.ivTag
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("_TYPE", bean.status);
                            // The opened list gets status 5 under one title and any other status
                            // under the other, and the bundle passes the status under the key
                            // "_TYPE".
                            Skip.toList(
                                    v.getContext(),
                                    bean.status == 5 ? "已还款" : "已售罄",
                                    ProjectMoreAdapter.class,
                                    bundle);

                            // Each tap on the icon is also recorded as statistics event "77".
                            StatisticBean.onEvent("77", "1");
                        }
                    });
        } else {
            // The listener is cleared so a header reused from category 2 or 3 stops opening the
            // list.
            vh.ivTag.setText(desc);
            vh.ivTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vh.ivTag.setOnClickListener(null);
        }

        // Categories 2 and 3 share one background; 0, 1 and 4 each get their own.
        switch (bean.categoryId) {
            case 1:
                vh.tvName.setBackgroundResource(R.drawable.project_head_background_three);
                break;
            case 4:
                vh.tvName.setBackgroundResource(R.drawable.project_head_background_four);
                break;
            case 2:
                vh.tvName.setBackgroundResource(R.drawable.project_head_background_one);
                break;
            case 3:
                vh.tvName.setBackgroundResource(R.drawable.project_head_background_one);
                break;
            case 0:
                vh.tvName.setBackgroundResource(R.drawable.project_head_background_two);
                break;
            // Any other category leaves whatever background the reused view already had.
            default:
                break;
        }

        vh.tvName.setText(name);

        return convertView;
    }

    /**
     * Opens the detail screen for bean and records event "27" with its id; only parent and bean
     * are used.
     */
    public static void onItemClick(AdapterView<?> parent, View view, int position,
                                   final ProjectBean bean) {
        Skip.toProjectDetail(parent.getContext(), bean);

        StatisticBean.onEvent("27", "1", bean.id);
    }
}
