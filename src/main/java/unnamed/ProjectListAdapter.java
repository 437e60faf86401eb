package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ProjectCategoryBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.view.CountDownView;
import cn.seldetix.app.view.IncreaseProgressBar;
import cn.seldetix.app.view.XTextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Locale;
import java.util.Map;

public class ProjectListAdapter implements ProjectViewFactory {


    @Override
    public View createProjectView(View convertView, ViewGroup parent, ProjectBean bean, Map<String, CountDownView.CountDownTimeTask> countDownViewMap) {
        Context context = parent.getContext();
        ItemViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_project_list_item, parent, false);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }


        if (bean.newPreferential == 0) {
            holder.tagNameView.setVisibility(View.INVISIBLE);
            holder.tagImageBefore.setVisibility(View.INVISIBLE);
        } else {
            holder.tagNameView.setVisibility(View.VISIBLE);
            holder.tagImageBefore.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.customLabel)) {
            holder.centerTag.setVisibility(View.INVISIBLE);
        } else {
            holder.centerTag.setVisibility(View.VISIBLE);
            holder.centerTag.setText(bean.customLabel);
        }
        holder.rateView.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest));//利率
        holder.leaveTimeView.setText(bean.duration + "");//投资期限
        holder.projectName.setText(bean.title);//标的名称
        holder.remindView.setTag(bean.title);

        holder.tagImage.setImageDrawable(new ColorDrawable(0));

        holder.bankNameView.setText(bean.acceptingBank);//银行名称
        holder.ableText.setVisibility(View.VISIBLE);
        holder.ableText.setText(Html.fromHtml(String.format("剩余总额  %s元", bean.able)));//可投金额


        //利率，加息
        if (bean.status > 2) {
            holder.fullImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.userPlatformSubsidy) || bean.userPlatformSubsidy.equals("null")) {
                holder.addText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.GONE);
                holder.pointText.setVisibility(View.GONE);

            } else {
                double count = Double.valueOf(bean.userPlatformSubsidy);
                if (count > 0) {
                    holder.addText.setVisibility(View.VISIBLE);
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.pointText.setVisibility(View.VISIBLE);
                    holder.countText.setText(String.format(Locale.getDefault(), "%.2f", count));
                    holder.rateView.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest - count));
                } else {
                    holder.addText.setVisibility(View.GONE);
                    holder.countText.setVisibility(View.GONE);
                    holder.pointText.setVisibility(View.GONE);
                }
            }
            holder.rateView.setTextColor(0xFF585858);
            holder.ratePercentView.setTextColor(0xFF585858);
            holder.addText.setTextColor(0xFF585858);
            holder.countText.setTextColor(0xFF585858);
            holder.pointText.setTextColor(0xFF585858);


            //标签名与活动标签
            if (bean.newPreferential > 0) {
                holder.tagNameView.setText(bean.tagName);
            } else {
                if (bean.buyTimes > 0) {
                    holder.tagNameView.setText("限量");
                }
            }

        } else {
            if (TextUtils.isEmpty(bean.userPlatformSubsidy) || bean.userPlatformSubsidy.equals("null")) {
                holder.addText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.GONE);
                holder.pointText.setVisibility(View.GONE);

            } else {
                double count = Double.valueOf(bean.userPlatformSubsidy);
                if (count > 0) {
                    holder.addText.setVisibility(View.VISIBLE);
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.pointText.setVisibility(View.VISIBLE);
                    holder.countText.setText(String.format(Locale.getDefault(), "%.2f", count));

                    holder.rateView.setText(String.format(Locale.getDefault(), "%.2f", bean.userInterest - count));
                } else {
                    holder.addText.setVisibility(View.GONE);
                    holder.countText.setVisibility(View.GONE);
                    holder.pointText.setVisibility(View.GONE);

                }
            }

            holder.fullImage.setVisibility(View.INVISIBLE);
            holder.rateView.setTextColor(context.getResources().getColor(R.color.orange));
            holder.ratePercentView.setTextColor(context.getResources().getColor(R.color.orange));
            holder.addText.setTextColor(context.getResources().getColor(R.color.orange));
            holder.countText.setTextColor(context.getResources().getColor(R.color.orange));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.orange));
            if (bean.newPreferential > 0) {
                holder.tagNameView.setText(bean.tagName);
            } else {
                if (bean.buyTimes > 0) {
                    holder.tagNameView.setText("限量");
                }
            }

            //倒计时 即将发售
            if (bean.isCountdown == 0) {//判断到没到倒计时
                holder.promoLayout.setVisibility(View.GONE);
            } else {
                if (bean.count == null)
                    bean.count = 0L;
                if (bean.count > 2L) {
                    holder.promoLayout.setVisibility(View.VISIBLE);
                    long day;
                    long hour;
                    long minute;
                    long second;
                    day = bean.count / 1000 / 3600 / 24;
                    hour = bean.count / 1000 / 3600 - day * 24;
                    minute = (bean.count / 1000 - 3600 * hour) / 60 - day * 24 * 60;// 剩下的分钟
                    second = bean.count / 1000 - 3600 * hour - 3600 * 24 * day - 60 * minute;

                    StringBuilder builder = new StringBuilder();
                    builder.append("<FONT COLOR='#898989'>" + day + "天" + "</FONT>");
                    if (hour < 10) {
                        builder.append("<FONT COLOR='#898989'>0" + hour + "</FONT>");
                    } else {
                        builder.append("<FONT COLOR='#898989'>" + hour + "</FONT>");
                    }
                    builder.append("<FONT COLOR='#898989'>小时" + "</FONT>");

                    if (minute < 10) {
                        builder.append("<FONT COLOR='#898989'>0" + minute + "</FONT>");
                    } else {
                        builder.append("<FONT COLOR='#898989'>" + minute + "</FONT>");
                    }
                    builder.append("<FONT COLOR='#898989'>分钟" + "</FONT>");

                    if (second < 10) {

                        builder.append("<FONT COLOR='#898989'>0" + second + "</FONT>");
                    } else {

                        builder.append("<FONT COLOR='#898989'>" + second + "</FONT>");
                    }
                    builder.append("<FONT COLOR='#898989   '>秒" + "</FONT>");
                    holder.countdownText.setText(Html.fromHtml("开放倒计时： " + builder.toString()));

                    final ItemViewHolder viewHolder = holder;
                    new Thread() {
                        @Override
                        public void run() {
                            boolean hasReminder = CalendarReminder.hasReminder(context, bean.title);
                            Message message = new Message();
                            message.obj = new ReminderInfo(viewHolder, context, bean.startTime, bean.title, hasReminder);
                            reminderHandler.sendMessage(message);
                        }
                    }.start();
                } else {
                    holder.promoLayout.setVisibility(View.GONE);
                }
            }
        }

        bean.isShowProgressed = true;
        if (isPlaceholder(bean)) {//判断是否占位
            holder.walletNameView.setText(bean.userInterest + "%");
            holder.walletLayout.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.GONE);
        } else {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.walletLayout.setVisibility(View.GONE);
            if (bean.status > 2) {
                holder.progressBar.setProgressWithOutAnim(0.0);
            } else {
                holder.progressBar.setProgressWithOutAnim(bean.percent);
            }
        }


        //已还款
        if (bean.status == 5) {
            holder.fullImage.setImageResource(R.drawable.tag_repayment);
            holder.promoLayout.setVisibility(View.GONE);
            holder.ableText.setVisibility(View.INVISIBLE);
            holder.bankImage.setBackgroundResource(R.drawable.icon_dui_hui);
            holder.tagImageBefore.setBackgroundResource(R.drawable.hui_tag);
            holder.centerTag.setTextColor(0xFF878787);
            holder.tagNameView.setBackgroundColor(0xFF585858);
            holder.centerTag.setBackgroundResource(R.drawable.shape_black);
        } else if (bean.status == 3) {
            holder.fullImage.setImageResource(R.drawable.tag_full);
            holder.promoLayout.setVisibility(View.GONE);
            holder.ableText.setVisibility(View.INVISIBLE);
            holder.tagNameView.setBackgroundColor(0xFF585858);
            holder.bankImage.setBackgroundResource(R.drawable.icon_dui_hui);
            holder.tagImageBefore.setBackgroundResource(R.drawable.hui_tag);
            holder.centerTag.setTextColor(0xFF878787);
            holder.centerTag.setBackgroundResource(R.drawable.shape_black);
        } else {
            holder.bankImage.setBackgroundResource(R.drawable.icon_dui);
            holder.centerTag.setTextColor(0xFFFD6263);
            holder.centerTag.setBackgroundResource(R.drawable.shape_red);
            holder.tagImageBefore.setBackgroundResource(R.drawable.red_tag);
            holder.tagNameView.setBackgroundColor(0xFFFF5A59);
        }

        return view;
    }

    /**
     * 项目详情跳转
     **/
    public static void onProjectClick(AdapterView<?> parent, View v, int position, ProjectBean bean) {
        PageNavigator.openProject(parent.getContext(), bean);
        //原生投标详情点击统计
        StatisticBean.onEvent("27", "1", bean.id);
    }

    @Override
    public View createCategoryView(View convertView, ViewGroup parent, ProjectBean bean, ProjectCategoryBean[] categories) {
        Context context = parent.getContext();
        HeaderViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_project_list_header_item, parent, false);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        String name = categories[bean.group].categoryName;
        String more = categories[bean.group].categoryDesc;
        if (bean.categoryId == 3 || bean.categoryId == 4) {
            holder.moreView.setText("");
            holder.moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_more, 0);
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Bundle bundle = new Bundle();
                    bundle.putInt("_TYPE", bean.status);
                    String title = "已售罄";
                    if (bean.status == 5) {
                        title = "已还款";
                    }
                    PageNavigator.openPersonalList(v.getContext(), title, ProjectStatusFragment.class, bundle);
                    StatisticBean.onEvent("77", "1");
                }
            });
        } else {
            holder.moreView.setText(more);
            holder.moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.moreView.setOnClickListener(null);
        }


        switch (bean.categoryId) {
            case 0:
                holder.tagBackground.setBackgroundResource(R.drawable.project_head_background_two);
                holder.activityTag.setVisibility(View.VISIBLE);
                holder.tagImage.setVisibility(View.VISIBLE);
                break;

            case 1:
                holder.tagBackground.setBackgroundResource(R.drawable.project_head_background_four);
                holder.activityTag.setVisibility(View.INVISIBLE);
                holder.tagImage.setVisibility(View.INVISIBLE);
                break;
            case 2:

                holder.tagBackground.setBackgroundResource(R.drawable.project_head_background_three);
                holder.activityTag.setVisibility(View.INVISIBLE);
                holder.tagImage.setVisibility(View.INVISIBLE);
                break;

            case 3:
                holder.tagBackground.setBackgroundResource(R.drawable.project_head_background_one);
                holder.activityTag.setVisibility(View.INVISIBLE);
                holder.tagImage.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.tagBackground.setBackgroundResource(R.drawable.project_head_background_one);
                holder.activityTag.setVisibility(View.INVISIBLE);
                holder.tagImage.setVisibility(View.INVISIBLE);
                break;
        }
        holder.nameView.setText(name);

        return view;
    }

    public static boolean isPreSale(ProjectBean item) {
        return item != null && item.isH5 == 0 && item.startTime > item.currentSystemTime;
    }

    public static boolean isPlaceholder(ProjectBean item) {
        return item != null && item.id == -1;
    }

    Handler reminderHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final ReminderInfo info = (ReminderInfo) msg.obj;
            if (!TextUtils.equals(info.title, (CharSequence) info.holder.remindView.getTag())) {
                return;
            }
            if (info.reminded) {
                info.holder.remindView.setText("取消提醒");
                info.holder.remindView.setBackgroundResource(R.drawable.shape_gray);
            } else {
                info.holder.remindView.setText("提醒我");
                info.holder.remindView.setBackgroundResource(R.drawable.shape_orange);
            }
            info.holder.remindView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (info.reminded) {
                        CalendarReminder.deleteReminder(info.context, info.title);
                        info.reminded = false;
                        info.holder.remindView.setText("提醒我");
                        info.holder.remindView.setBackgroundResource(R.drawable.shape_orange);
                    } else {
                        CalendarReminder.addReminder(info.context, info.title, info.title + "出售啦", info.startTime);
                        info.reminded = true;
                        info.holder.remindView.setText("取消提醒");
                        info.holder.remindView.setBackgroundResource(R.drawable.shape_gray);
                    }
                }
            });
        }
    };

    public static class HeaderViewHolder {
        public TextView nameView;
        public TextView moreView;
        public ImageView tagBackground;
        public TextView activityTag;
        public ImageView tagImage;

        public HeaderViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.project_list_header_item_name);
            moreView = (TextView) itemView.findViewById(R.id.project_list_header_item_more);
            tagBackground = (ImageView) itemView.findViewById(R.id.tag_bg);
            activityTag = (TextView) itemView.findViewById(R.id.activity_tag);
            tagImage = (ImageView) itemView.findViewById(R.id.tagImage);
        }
    }


    public static class ItemViewHolder {
        public TextView rateView;
        public TextView ratePercentView;
        public TextView leaveTimeView;
        public TextView remindView;
        public ImageView tagImage;
        private ImageView bankImage;
        public ImageView fullImage;
        public XTextView addText;
        public XTextView countText;
        public XTextView pointText;
        private TextView projectName;
        private IncreaseProgressBar progressBar;
        public TextView bankNameView;
        public TextView ableText;//可投金额
        private TextView tagNameView;
        private TextView walletNameView;
        private ImageView tagImageBefore;//小标签
        private TextView centerTag;//中部标签
        private XTextView countdownText;
        private RelativeLayout promoLayout;//倒计时整体
        public View detailLayout;
        public View itemLayout;
        private RelativeLayout walletLayout;

        public ItemViewHolder(View itemView) {
            rateView = (TextView) itemView.findViewById(R.id.project_list_item_rate);
            leaveTimeView = (TextView) itemView.findViewById(R.id.project_list_item_leave_time);
            remindView = (TextView) itemView.findViewById(R.id.remind);
            tagImage = (ImageView) itemView.findViewById(R.id.project_list_item_tag);
            fullImage = (ImageView) itemView.findViewById(R.id.project_list_item_full);
            ratePercentView = (TextView) itemView.findViewById(R.id.project_list_item_rate_percent);
            walletNameView = (TextView) itemView.findViewById(R.id.wallet_name);
            detailLayout = itemView.findViewById(R.id.project_list_item_detail_layout);
            itemLayout = itemView.findViewById(R.id.project_list_item_layout);
            promoLayout = (RelativeLayout) itemView.findViewById(R.id.ll_tj);
            countdownText = (XTextView) itemView.findViewById(R.id.xt_js);
            addText = (XTextView) itemView.findViewById(R.id.x_add);
            countText = (XTextView) itemView.findViewById(R.id.x_count);
            pointText = (XTextView) itemView.findViewById(R.id.x_poent);
            walletLayout = (RelativeLayout) itemView.findViewById(R.id.wallet_layout);
            projectName = (TextView) itemView.findViewById(R.id.mName);
            progressBar = (IncreaseProgressBar) itemView.findViewById(R.id.project_detail_process);
            bankNameView = (TextView) itemView.findViewById(R.id.bankName);
            ableText = (TextView) itemView.findViewById(R.id.able);
            bankImage = (ImageView) itemView.findViewById(R.id.bankImage);
            tagNameView = (TextView) itemView.findViewById(R.id.tagName);
            tagImageBefore = (ImageView) itemView.findViewById(R.id.tagImage_bef);
            centerTag = (TextView) itemView.findViewById(R.id.center_tag);

        }
    }

    public class ReminderInfo {
        public ItemViewHolder holder;
        public Context context;
        public long startTime;
        public String title;
        public boolean reminded;

        public ReminderInfo(ItemViewHolder holder, Context context, long startTime, String title, boolean reminded) {
            this.holder = holder;
            this.context = context;
            this.startTime = startTime;
            this.title = title;
            this.reminded = reminded;
        }
    }
}
