/*
 * Routes the app's navigation through static helpers that build an Intent, mostly aimed at
 * CommonActivity, and put the fragment class to show under "_CLASS" along with screen-specific
 * extras. Each helper then hands the Intent to one of three private dispatchers: skip, skip2 or
 * skipForResult. Each dispatcher reads "_CLASS" back from the extras. From a CommonActivity it
 * retargets the Intent to that class and starts it through the top BaseFragment; from any other
 * context it adds FLAG_ACTIVITY_NEW_TASK and starts the Intent from the context. A few helpers
 * start a dedicated activity directly, or choose between a web page and a native screen based on
 * bean fields.
 */
package cn.seldetix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import cn.seldetix.app.adapter.IAdapter;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.bean.ProjectBean;
import unnamed.UserPrefs;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.ScreenSlideActivity;
import cn.seldetix.app.ui.SudokuUnlockActivity;
import cn.seldetix.app.ui.fragment.AlbumShowFragment;
import cn.seldetix.app.ui.fragment.FindFragment;
import cn.seldetix.app.ui.fragment.InvestFragment;
import cn.seldetix.app.ui.fragment.InvestNew2Fragment;
import cn.seldetix.app.ui.fragment.ManagerGesturePassword;
import cn.seldetix.app.ui.fragment.RedbagSelectedFragment;
import cn.seldetix.app.ui.fragment.RednoUseFragment;
import cn.seldetix.app.ui.fragment.SettingFragment;
import cn.seldetix.app.ui.fragment.ShareFragment;
import cn.seldetix.app.ui.fragment.account.FriendFragment;
import cn.seldetix.app.ui.fragment.account.InvestListFragment;
import cn.seldetix.app.ui.fragment.account.RedbagFragment;
import cn.seldetix.app.ui.fragment.account.TotalFragment;
import cn.seldetix.app.ui.fragment.base.MessageListFragment;
import cn.seldetix.app.ui.fragment.base.PrensonListFragment;
import cn.seldetix.app.ui.fragment.base.StoneListFragment;
import cn.seldetix.app.ui.fragment.base.StonePagerFragment;
import cn.seldetix.app.ui.fragment.base.WebFragment;
import cn.seldetix.app.ui.fragment.base.htmlsource;
import cn.seldetix.app.ui.fragment.mine.AboutFragment;
import cn.seldetix.app.ui.fragment.mine.CameraFragment;
import cn.seldetix.app.ui.fragment.mine.FeedbackFragment;
import cn.seldetix.app.ui.fragment.personal.ActListFragment;
import cn.seldetix.app.ui.fragment.personal.BankDetailFragment;
import cn.seldetix.app.ui.fragment.personal.BankFragment;
import cn.seldetix.app.ui.fragment.personal.InvestDetailFragment;
import cn.seldetix.app.ui.fragment.personal.LoginFragment;
import cn.seldetix.app.ui.fragment.personal.ModifyBankInfoFragment;
import cn.seldetix.app.ui.fragment.personal.PersonalCoinFragment;
import cn.seldetix.app.ui.fragment.personal.PersonalFragment;
import cn.seldetix.app.ui.fragment.personal.RecommendFragment;
import cn.seldetix.app.ui.fragment.personal.WechatFragment;
import cn.seldetix.app.ui.fragment.projectlist.NewProjectDetailFragment;
import cn.seldetix.app.ui.fragment.projectlist.ProjectDetailFragment;
import cn.seldetix.app.ui.fragment.selectBank.InvestNewFragment;
import unnamed.EmojiFilter;
import cn.seldetix.app.utils.ProjectUtils;
import unnamed.ToastUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class Skip {

    /**
     * Starts SudokuUnlockActivity directly, not through CommonActivity. SINGLE_TOP reuses an
     * instance already at the top of the task instead of stacking a second copy. "_TYPE" tells the
     * screen which mode the caller wants.
     */
    public static void toSudoku(Context context, int type) {
        Intent intent = new Intent(context, SudokuUnlockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Opens LoginFragment inside CommonActivity. The dispatcher treats this class specially: from
     * a CommonActivity or any Activity it is started for result with BaseFragment.REQUEST_CODE, so
     * the caller can react when login finishes.
     */
    public static void toLoginActivity(Context context, boolean isLock) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LoginFragment.class);
        skip(context, intent);
    }

    /**
     * Opens the gesture-password management screen inside CommonActivity.
     */
    public static void toManagerGesturePassword(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ManagerGesturePassword.class);
        skip(context, intent);
    }

    /**
     * Starts ScreenSlideActivity as a plain activity, with no flags or extras.
     */
    public static void toScreenSlide(Context context) {
        Intent intent = new Intent(context, ScreenSlideActivity.class);
        context.startActivity(intent);
    }

    /**
     * SINGLE_TOP keeps a MainActivity already at the top of the task from being recreated. That
     * instance receives the new Intent instead.
     */
    public static void toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * Starts htmlsource directly as an activity with param in "_DATA", bypassing the dispatchers.
     * Compare toWeb2, which routes htmlsource through CommonActivity and skip2.
     */
    public static void toMainxxx(Context context, String param) {
        Intent intent = new Intent(context, htmlsource.class);
        intent.putExtra("_DATA", param);
        context.startActivity(intent);
    }

    /**
     * Opens ActListFragment with a list adapter class passed as a Class object under
     * "LIST_ADAPTER". The bounded type makes the compiler require the class to be both a
     * BaseAdapter and an IAdapter.
     */
    public static <T extends BaseAdapter & IAdapter> void ActtoList(Context context, String title, Class<T> mAdapter, Bundle bundle)
    {
        Intent intent = new Intent(context, CommonActivity.class);

        // A null bundle is replaced with an empty one so putExtras always has something to copy.
        // The caller's extras are copied first, so the "_CLASS", "_TITLE" and "LIST_ADAPTER"
        // values written afterwards override same-named keys in the bundle.
        if(null == bundle)
            bundle = new Bundle();

        intent.putExtras(bundle);
        intent.putExtra("_CLASS", ActListFragment.class);
        intent.putExtra("_TITLE", title);
        intent.putExtra("LIST_ADAPTER", mAdapter);
        skip(context, intent);
    }





    /**
     * Chooses the destination from bean fields. isH5 == 1 opens the web detail page. Otherwise
     * wallet projects branch on clickAction, and every other project opens
     * NewProjectDetailFragment. Example: isH5 = 0, a wallet project, clickAction = 2 opens the
     * wallet page; a clickAction outside 1 to 3 opens nothing.
     */
    public static void toProjectDetail(Context context, ProjectBean bean) {
        if (bean.isH5 == 1) {
            // The encrypted token is appended only for a logged-in user.
            String param = "";
            try {
                if (UserPrefs.isLoggedIn())
                    param = "&data=" + EmojiFilter.encrypt(UserPrefs.getToken(), "YOUR_KEY");
            } catch (Exception e) {
                // If encryption throws, the trace is printed and param stays empty, so the page
                // still opens without the token.
                e.printStackTrace();
            }
            // For id 42 and a logged-in user, the query becomes id=42 followed by &data= and the
            // encrypted token; otherwise it is just id=42.
            toWeb(context, "http://www.lender.example/AppBlock/pdetail?id=" + bean.id + param);
        } else {
            // clickAction 1 opens the older ProjectDetailFragment, 2 opens the wallet web page and
            // 3 opens login.
            if (ProjectUtils.isWallet(bean)) {
                if (bean.clickAction == 1)
                    toProjectDetail2(context, bean.title, bean.id, bean.type);
                else if (bean.clickAction == 2)
                    toWeb(context, "http://www.lender.example/AppBlock/wallet.html");
                else if (bean.clickAction == 3)
                    toLoginActivity(context, false);
            } else {
                // Non-wallet native projects go to the overload below, which shows
                // NewProjectDetailFragment.
                toProjectDetail(context, bean.title, bean.id, bean.type);
            }
        }
    }

    /**
     * Passes type, title and id as separate extras rather than the whole bean. toProjectDetail2 is
     * identical except that it targets ProjectDetailFragment.
     */
    public static void toProjectDetail(Context context, String title, long id, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", NewProjectDetailFragment.class);
        intent.putExtra("_TYPE", type);
        intent.putExtra("_TITLE", title);
        intent.putExtra("_ID", id);
        skip(context, intent);
    }

    public static void toProjectDetail2(Context context, String title, long id, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ProjectDetailFragment.class);
        intent.putExtra("_TYPE", type);
        intent.putExtra("_TITLE", title);
        intent.putExtra("_ID", id);
        skip(context, intent);
    }

    /**
     * termType == 1 shows the native InvestDetailFragment with the whole bean. Any other term type
     * opens the purchase detail web page.
     */
    public static void toBuyDetail(Context context, InvestListBean bean) {
        if (bean.termType == 1) {
            toProjectRateDetail(context, bean);
        } else {
            String param = "";
            try {
                // Here the token is encrypted whatever the login state. An exception only leaves
                // param empty, so the URL then carries just the id.
                param = "&data=" + EmojiFilter.encrypt(UserPrefs.getToken(), "YOUR_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            toWeb(context, "http://www.lender.example/AppBlock/pbuydetail?id=" + bean.id + param);
        }
    }

    public static void toFeedback(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", FeedbackFragment.class);
        skip(context, intent);
    }

    public static void toSetting(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", SettingFragment.class);
        skip(context, intent);
    }

    public static void toPersonal(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", PersonalFragment.class);
        skip(context, intent);
    }

    /**
     * The card number is handed to ModifyBankInfoFragment as the "_CARD" string.
     */
    public static void toModifyBank(Context context, String BankCard) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CARD", BankCard);
        intent.putExtra("_CLASS", ModifyBankInfoFragment.class);
        skip(context, intent);
    }

    /**
     * A null bean is replaced with an empty ProjectBean, so "_SER_DATA" always holds an object for
     * InvestFragment to read.
     */
    public static void toBuy(Context context, ProjectBean bean) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestFragment.class);
        bean = null == bean ? new ProjectBean() : bean;
        intent.putExtra("_SER_DATA", bean);
        skip(context, intent);
    }

    /**
     * Opens the same InvestFragment as the bean overload, but passes only "_ID", so the fragment
     * gets no "_SER_DATA".
     */
    public static void toBuy(Context context, long id) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestFragment.class);
        intent.putExtra("_ID", id);
        skip(context, intent);
    }

    // 新的投资页面
    public static void toNewCardBuy(Context context, BankResultBean.BankBean bankbean, ProjectBean bean, String buyCount) {
        // Both beans fall back to empty instances so the fragment never reads a null object.
        // buyCount is passed through unchanged and may be null.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestNew2Fragment.class);
        bean = null == bean ? new ProjectBean() : bean;
        intent.putExtra("_SER_DATA", bean);
        bankbean = null == bankbean ? new BankResultBean.BankBean() : bankbean;
        intent.putExtra("_BANKBEAN", bankbean);
        intent.putExtra("_BUYCOUNT", buyCount);
        skip(context, intent);
    }

    // 新的投资页面，带返回结果
    public static void toNewCardBuy2(Context context, int REQUEST, BankResultBean.BankBean bankbean,ProjectBean bean, String buyCount) {
        // Same extras as toNewCardBuy plus "INDEX" set to the string "0". Dispatched with the
        // caller's REQUEST code so the purchase result comes back to the caller.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestNew2Fragment.class);
        bean = null == bean ? new ProjectBean() : bean;
        intent.putExtra("_SER_DATA", bean);
        bankbean = null == bankbean ? new BankResultBean.BankBean() : bankbean;
        intent.putExtra("_BANKBEAN", bankbean);
        intent.putExtra("_BUYCOUNT", buyCount);
        intent.putExtra("INDEX","0");
        skipForResult(context, intent, REQUEST);
    }



    /**
     * Shows InvestDetailFragment for an investment record. A null bean becomes an empty
     * InvestListBean.
     */
    public static void toProjectRateDetail(Context context, InvestListBean bean) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestDetailFragment.class);
        bean = null == bean ? new InvestListBean() : bean;
        intent.putExtra("_SER_DATA", bean);
        skip(context, intent);
    }
    public static void toBuySuccessWeb() {
    }

    /**
     * bean must be non-null because its fields are read directly.
     */
    public static void toActivities(Context context, MessageResultBean.MessageBean bean) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_TITLE", bean.title);
        // TextUtils.isEmpty treats null and "" alike, so a message with no url falls back to the
        // activities path plus bean.id. Example: id 7 with an empty url gives a URL ending in
        // /activities/7.
        String url = TextUtils.isEmpty(bean.url) ? "http://www.lender.example/mobile/activities/" + bean.id : bean.url;
        intent.putExtra("_ID", bean.id);
        // Marks the WebFragment launch as an activity page, alongside "_ID".
        intent.putExtra("_IS_ACTIVITIES", true);
        intent.putExtra("_CLASS", WebFragment.class);
        intent.putExtra("_DATA", url);
        skip(context, intent);
    }

    /**
     * Plain web page: WebFragment with the URL in "_DATA".
     */
    public static void toWeb(Context context, String url) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebFragment.class);
        intent.putExtra("_DATA", url);
        skip(context, intent);
    }

    /**
     * Adds an "_ANIM" flag for WebFragment on top of the plain web launch.
     */
    public static void toWeb(Context context, String url, boolean isAnim) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebFragment.class);
        intent.putExtra("_DATA", url);
        intent.putExtra("_ANIM", isAnim);
        skip(context, intent);
    }

    public static void toWeb(Context context, String url, int flag, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebFragment.class);
        intent.putExtra("_DATA", url);
        // The flag is stored as a String, not an int, so a flag of 3 arrives as "3" and must be
        // read with getStringExtra.
        intent.putExtra("_TYPE", "" + flag);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }
    /**
     * Targets htmlsource with the same extras as toWeb. It dispatches through skip2, which from a
     * CommonActivity always starts the target for result with REQUEST_CODE.
     */
    public static void toWeb2(Context context, String url, int flag, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", htmlsource.class);
        intent.putExtra("_DATA", url);
        intent.putExtra("_TYPE", "" + flag);
        intent.putExtra("_TITLE", title);
        skip2(context, intent);
    }

    /**
     * Hands WebFragment up to four fragment classes for the top, bottom, fixed-top and
     * fixed-bottom regions; any of them may be null. The title argument is stored under "_DATA".
     */
    public static void toPowerfulWeb(Context context, String title, Class<? extends BaseFragment> classTop, Class<? extends BaseFragment> classBottom, Class<? extends BaseFragment> classFixedTop, Class<? extends BaseFragment> classFixedBottom) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS_TOP", classTop);
        intent.putExtra("_CLASS_BOTTOM", classBottom);
        intent.putExtra("_CLASS_FIXED_TOP", classFixedTop);
        intent.putExtra("_CLASS_FIXED_BOTTOM", classFixedBottom);

        intent.putExtra("_CLASS", WebFragment.class);
        intent.putExtra("_DATA", title);
        skip(context, intent);
    }

    /**
     * Opens PersonalCoinFragment inside CommonActivity.
     */
    public static void toPersonalCoin(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", PersonalCoinFragment.class);
        skip(context, intent);
    }

    /**
     * Uses local device time to decide between phoning and the feedback screen. ACTION_DIAL only
     * pre-fills the dialer, so no call permission is involved.
     */
    public static void toDial(Context mContext) {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int weekDay = c.get(Calendar.DAY_OF_WEEK);

        // Weekdays dial from hour 9 through hour 20; weekends dial from hour 9 through hour 17.
        // Example: Saturday 18:30 has hour 18 > 17, so it opens feedback. Tuesday 20:45 has hour
        // 20, which is not > 20, so it dials.
        if (hour < 9 || hour > 20 || ((weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) && (hour < 9 || hour > 17))) {
            toFeedback(mContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:400-0000-000"));
            mContext.startActivity(intent);
        }
    }

    public static void toAlbumShow(Context context, List<String> picUrls, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", AlbumShowFragment.class);
        // The cast makes putExtra store the list as Serializable. It fails with ClassCastException
        // if the List implementation is not Serializable; an ArrayList works.
        intent.putExtra("_DATA", (Serializable) picUrls);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }

    /**
     * Opens StonePagerFragment with the chosen tab in "_DATA". Caller extras are copied first, and
     * the result returns under requestCode.
     */
    public static void toPager(Context context, StonePagerFragment.PagerTab tab, String title, Bundle bundle,int requestCode) {
        Intent intent = new Intent(context, CommonActivity.class);

        if(null == bundle)
            bundle = new Bundle();

        intent.putExtras(bundle);
        intent.putExtra("_CLASS", StonePagerFragment.class);
        intent.putExtra("_DATA", (Serializable) tab);
        intent.putExtra("_TITLE", title);
        skipForResult(context, intent, requestCode);
    }

    /**
     * Generic launcher for any BaseFragment subclass. The bundle defaults to empty, and "_CLASS"
     * and "_TITLE" overwrite same-named bundle keys.
     */
    public static void toFragment(Context context, Class<? extends BaseFragment> fragmentClass, String title, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);

        if(null == bundle)
            bundle = new Bundle();

        intent.putExtras(bundle);
        intent.putExtra("_CLASS", fragmentClass);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }

    /**
     * Same as toFragment but dispatched through skipForResult, so the caller gets requestCode
     * back. A LoginFragment target still uses BaseFragment.REQUEST_CODE.
     */
    public static void toFragmentForResult(Context context, Class<? extends BaseFragment> fragmentClass, String title, Bundle bundle,int requestCode) {
        Intent intent = new Intent(context, CommonActivity.class);

        if(null == bundle)
            bundle = new Bundle();

        intent.putExtras(bundle);
        intent.putExtra("_CLASS", fragmentClass);
        intent.putExtra("_TITLE", title);
        skipForResult(context, intent, requestCode);
    }

    /**
     * Logged-in users see the invite page. Everyone else is sent to login first.
     */
    public static void toInvite(Context context) {
        if (UserPrefs.isLoggedIn()) {
            try {
                toWeb(context, "http://wap.invite.example/ucenter/invite_app");
            } catch (Exception e) {
                // Any exception while opening the page shows a "please retry" toast instead of
                // propagating.
                ToastUtil.show("请重试");
            }
        } else {
            toLoginActivity(context, false);
        }
    }

    /**
     * Same extras as ActtoList but shows StoneListFragment. minetoList and toPersonList below
     * differ only in the fragment class.
     */
    public static <T extends BaseAdapter & IAdapter> void toList(Context context, String title, Class<T> mAdapter, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);

        if(null == bundle)
            bundle = new Bundle();

        intent.putExtras(bundle);
        intent.putExtra("_CLASS", StoneListFragment.class);
        intent.putExtra("_TITLE", title);
        intent.putExtra("LIST_ADAPTER", mAdapter);
        skip(context, intent);
    }

    public static <T extends BaseAdapter & IAdapter> void minetoList(Context context, String title, Class<T> mAdapter, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);

        if(null == bundle)
            bundle = new Bundle();

        intent.putExtras(bundle);
        intent.putExtra("_CLASS", MessageListFragment.class);
        intent.putExtra("_TITLE", title);
        intent.putExtra("LIST_ADAPTER", mAdapter);
        skip(context, intent);
    }

    public static <T extends BaseAdapter & IAdapter> void toPersonList(Context context, String title, Class<T> mAdapter, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);

        if(null == bundle)
            bundle = new Bundle();

        intent.putExtras(bundle);
        intent.putExtra("_CLASS", PrensonListFragment.class);
        intent.putExtra("_TITLE", title);
        intent.putExtra("LIST_ADAPTER", mAdapter);
        skip(context, intent);
    }

    /**
     * Opens InvestListFragment with the type under lowercase "id" and the amount as a double under
     * "total".
     */
    public static void toList(Context context, int type, double money){
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", InvestListFragment.class);
        intent.putExtra("id", type);
        intent.putExtra("total",money);
        skip(context, intent);
    }
// 启动红包
    public static void toredbag(Context context, String result) {
        // The result string is passed under the lowercase key "result" for RedbagFragment.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("_CLASS", RedbagFragment.class);
        skip(context, intent);
    }
     // 启动银行卡
    public static void tobank(Context context) {
        // Opens BankFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", BankFragment.class);
        skip(context, intent);
    }

    //启动银行卡详情
    public static void tobankdetail(Context context, BankResultBean.BankBean bean,String bankSize) {
        // A null card becomes an empty BankBean. The card count travels as the string "BANKSIZE".
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", BankDetailFragment.class);
        bean = null == bean ? new BankResultBean.BankBean() : bean;
        intent.putExtra("_SER_DATA", bean);
        intent.putExtra("BANKSIZE",bankSize);
        skip(context, intent);
    }
    // 启动立即支付
    public static void toPayNow(Context context, Bundle bundle){
        // The caller's bundle supplies all payment extras. "_CLASS" is added afterwards, so it
        // wins over any same-named bundle key.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("_CLASS", InvestFragment.class);
        skip(context, intent);
    }

    // 启动新的立即支付页面
    public static void toPayNewNow(Context context, Bundle bundle){
        // Same as toPayNow but targets InvestNew2Fragment.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("_CLASS", InvestNew2Fragment.class);
        skip(context, intent);
    }

    public static void toPayNow2(Context context, Bundle bundle){
        // Same as toPayNow but targets InvestNewFragment from the bank-selection package.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("_CLASS", InvestNewFragment.class);
        skip(context, intent);
    }

    // 启动推荐好友
    public static void toRecommend(Context context){
        // Opens RecommendFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", RecommendFragment.class);
        skip(context, intent);
    }

    // 启动邀请好友
    public static void toFriend(Context context){
        // Opens FriendFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", FriendFragment.class);
        skip(context, intent);
    }

     // 启动微信关注
    public static void toWechat(Context context){
        // Opens WechatFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WechatFragment.class);
        skip(context, intent);
    }

    // 启动统计信息
    public static void tototal(Context context){
        // Opens TotalFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", TotalFragment.class);
        skip(context, intent);
    }

    // 启动调用相机
    public static void toCamera(Context context,String title){
        // Opens CameraFragment with the given title.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", CameraFragment.class);
        intent.putExtra("_TITLE", title);
        skip(context, intent);
    }

    //启动红包选择
    public static void toRedSelected(Context context, int REQUEST,ProjectBean bean,int position,String money){
        // The bean travels twice: directly under "_DATA" and under "data" through this bundle,
        // which is merged last. The position and money string go along, and the selection returns
        // to the caller under REQUEST.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", RedbagSelectedFragment.class);
        intent.putExtra("_DATA", bean);
        intent.putExtra("position", position);
        intent.putExtra("money", money);
        intent.putExtras(bundle);
        skipForResult(context, intent, REQUEST);
    }

    public static void toFind(Context context) {
        // Opens FindFragment. toNear below opens the same screen.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", FindFragment.class);
        skip(context, intent);
    }

    // 关于我们
    public static void toAbout(Context context) {
        // Opens AboutFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", AboutFragment.class);
        skip(context, intent);
    }

    // 常见问题
    public static void toQuestion(Context context) {
        // Fixed FAQ page shown in WebFragment, titled "常见问题" (common questions).
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebFragment.class);
        intent.putExtra("_TITLE", "常见问题");
        intent.putExtra("_DATA", "http://www.lender.example/mobile/faq.html");
        skip(context, intent);
    }

    // 分享
    public static void toShare(Context context) {
        // Opens ShareFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ShareFragment.class);
        skip(context, intent);
    }

    public static void toRednoUse(Context context) {
        // Opens RednoUseFragment inside CommonActivity.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", RednoUseFragment.class);
        skip(context, intent);
    }

    public static void toNear(Context context) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("_CLASS", FindFragment.class);
            skip(context, intent);
    }

    /**
     * Every builder that calls this sets "_CLASS" first, because it is read back from the extras
     * here.
     */
    private static void skip(Context context, final Intent intent) {
        final Class<?> _class = (Class<?>) intent.getExtras().getSerializable(
                "_CLASS");

        // From a CommonActivity the top fragment drives the launch. LoginFragment goes for result
        // with REQUEST_CODE so the fragment learns the login outcome; other screens start without
        // a result.
        if (context instanceof CommonActivity) {
            BaseFragment bf = ((CommonActivity) context).getTopFragment();
            // Replaces the CommonActivity component with the fragment class, so the top fragment
            // receives the target class as the Intent's component.
            intent.setClass(context, _class);

            if (_class == LoginFragment.class) {
                bf.startFragmentForResult(intent, BaseFragment.REQUEST_CODE);
            } else {
                bf.startFragment(intent);
            }
        } else {
            // NEW_TASK lets a non-activity context, such as a service or the application, start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any Activity context starts the target for result with REQUEST_CODE, whatever the
            // target class. Only a non-Activity context falls through to the plain start.
            if (_class == LoginFragment.class && (context instanceof Activity)) {
                ((Activity) context).startActivityForResult(intent, BaseFragment.REQUEST_CODE);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, BaseFragment.REQUEST_CODE);
            } else {
                context.startActivity(intent);
            }
        }
    }


    /**
     * Same routing as skip, except that from a CommonActivity every target is started for result
     * with REQUEST_CODE, not just LoginFragment.
     */
    private static void skip2(Context context, final Intent intent) {
        final Class<?> _class = (Class<?>) intent.getExtras().getSerializable(
                "_CLASS");

        if (context instanceof CommonActivity) {
            BaseFragment bf = ((CommonActivity) context).getTopFragment();
            intent.setClass(context, _class);
            bf.startFragmentForResult(intent, BaseFragment.REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (_class == LoginFragment.class && (context instanceof Activity)) {
                ((Activity) context).startActivityForResult(intent, BaseFragment.REQUEST_CODE);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, BaseFragment.REQUEST_CODE);
            } else {
                context.startActivity(intent);
            }
        }
    }
//启动返回带值
    private static void skipForResult(Context context, final Intent intent,int requestCode) {
        // Like skip, but non-login targets return under the caller's requestCode. LoginFragment
        // keeps BaseFragment.REQUEST_CODE.
        final Class<?> _class = (Class<?>) intent.getExtras().getSerializable(
                "_CLASS");

        if (context instanceof CommonActivity) {
            BaseFragment bf = ((CommonActivity) context).getTopFragment();
            intent.setClass(context, _class);

            if (_class == LoginFragment.class) {
                bf.startFragmentForResult(intent, BaseFragment.REQUEST_CODE);
            } else {
                bf.startFragmentForResult(intent, requestCode);
            }
        } else {
            // Outside CommonActivity the target starts only when the context is an Activity. Any
            // other context starts nothing, because startActivityForResult needs an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (_class == LoginFragment.class && (context instanceof Activity)) {
                ((Activity) context).startActivityForResult(intent, BaseFragment.REQUEST_CODE);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }
}
