/*
 * Shows the result screen after a wallet transfer, built from the arguments read in readArguments.
 * initView picks the title-bar text and the status text from the type and success flag. It also
 * wires a "done" button that posts EventBus events and then closes the page. A separate "done"
 * button is added to the host activity's bar in attachActivity; it closes the page without posting
 * anything. Back presses either fall through to the default or, when the data flag is set, switch
 * the main activity to tab 4 and finish the host.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.ui.MainActivity;

import org.simple.eventbus.EventBus;

import unnamed.TitleBarBuilder;
import unnamed.UserPrefs;

public class WalletStatusFragment extends BaseFragment {

    private TextView titleText, descText;
    private ImageView statusImage;
    /**
     * Only the value 1 selects the transfer-in texts; every other value, including 0 when the
     * argument is missing, selects the transfer-out texts.
     */
    private int type;
    private boolean success;
    /**
     * Inserted into the success title as-is, with no formatting; a missing argument gives null,
     * which string concatenation prints as "null".
     */
    private String money;
    View resultView;
    /**
     * Defaults to false when the "_DATA" key is absent; when it is true, onBackPressed finishes
     * the whole host activity instead of doing the default back handling.
     */
    private boolean hasData;

    @Override
    protected void readArguments(Bundle intent) {
        super.readArguments(intent);
        type=intent.getInt("_TYPE");
        money=intent.getString("_MONEY");
        success=intent.getBoolean("_SUCCESS");
        hasData=intent.getBoolean("_DATA", false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_status, container, false);
    }

    @Override
    protected void attachActivity(BaseActivity activity) {
        super.attachActivity(activity);
        // The host's back button is hidden, so the visible ways out are the two "done" buttons and
        // the hardware back key.
        activity.showBackButton(false);
        activity.setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    @Override
    protected void initView(View view) {
        // type 1 is a transfer in, anything else a transfer out
        if(type==1){
            resultView=new TitleBarBuilder(view).setTitle("转入结果").setRightText("完成").setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the string "002" under the tag "login_success" before finishing; the
                    // transfer-out branch does the same.
                    EventBus.getDefault().post("002", "login_success");

                    finishPage();
                }
            }).getRootView();
        }else{
            resultView=new TitleBarBuilder(view).setTitle("转出结果").setRightText("完成").setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post("002", "login_success");

                    // Only when the stored flag equals 1 is the extra "tx_success" event posted;
                    // both branches then finish the page.
                    if(UserPrefs.getTxFlag()==1){
                        EventBus.getDefault().post("001","tx_success");
                        finishPage();
                    }else{
                        finishPage();
                    }
                }
            }).getRootView();
        }
        initContent(rootView,null);
        titleText=(TextView) findView(R.id.wallet_status);
        descText=(TextView) findView(R.id.wallet_status_text);
        statusImage=(ImageView) findView(R.id.wallet_status_image);

        // For a transfer in, the success flag chooses between the amount message and the pending
        // message. A transfer out always shows the submitted message, whatever the success flag
        // says. Both branches use the same image.
        if(type==1){
            statusImage.setImageResource(R.drawable.wallet_success);
            if(this.success){
                titleText.setText("成功转入"+money+"元");
                descText.setText("预计明日开始计算收益");
            }else{
                titleText.setText("操作成功");
                descText.setText("交易处理中，请稍后查看转入列表");
            }
        }else{
            statusImage.setImageResource(R.drawable.wallet_success);
            titleText.setText("转出申请已提交，等待处理");
            descText.setText("预计1-3个工作日到账");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean onBackPressed() {
        if(!hasData){
            return super.onBackPressed();
        }else{
            // The main activity is found by its simple class name; if none is found, the tab
            // switch is skipped but the host activity still finishes. Returning true marks the
            // back press as handled.
            MainActivity mainActivity=(MainActivity)StoneApp.findActivity(MainActivity.class.getSimpleName());
            if(mainActivity!=null){
                mainActivity.selectTab(4);
            }
            activity.finish();
            return true;
        }
    }

}
