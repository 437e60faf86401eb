/*
 * Popup, inflated from item_popup_bank, that offers to unbind a bank card. Tapping the parent view
 * or the cancel button only dismisses it. The unbind button runs ordered balance checks: first
 * pending term investment, then this card's principal or the whole wallet total depending on how
 * many cards are bound, then pending withdrawals. Each path ends in a toast, in a SimplePopDialog
 * that confirms and calls UnbindListener.onAction(1), or in a dialog offering to withdraw first by
 * opening WalletFragment or the login page.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.BindCardInfoBean;
import cn.seldetix.app.ui.fragment.account.WalletFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UnbindCardPopup extends PopupWindow {

    private UnbindListener listener;

    /**
     * bean and banksCount are captured by the click handler, so their values are read at the
     * moment the unbind button is pressed. banksCount is the number of bound cards: with no
     * waiting money, a count below 1 makes the unbind button do nothing.
     */
    public UnbindCardPopup(Activity activity, final BindCardInfoBean bean, int banksCount, UnbindListener listener) {
        this.listener = listener;
        final LinearLayout ll_popup;
        RelativeLayout parent;
        Button item_popupwindows_unbank;
        Button item_popupwindows_cancel;
        // Inflated with a null parent, so the root's layout params are not applied; the size comes
        // from the setWidth and setHeight calls below.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_popup_bank, null);
        ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        parent = (RelativeLayout)view.findViewById(R.id.parent);
        item_popupwindows_unbank = (Button)view.findViewById(R.id.item_popupwindows_unbank);
        item_popupwindows_cancel = (Button)view.findViewById(R.id.item_popupwindows_cancel);
        // A tap on the parent view behaves like cancel: dismiss, then clear ll_popup's animation.
        parent.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_unbank.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Waiting money blocks unbinding whatever the card count. The popup closes and a
                // toast asks the user to wait until the term products mature.
                if(bean.getWaitMoney() > 0) {
                    dismiss();
                    ll_popup.clearAnimation();
                    ToastUtil.show("请等待您投资的定期产品到期后，再解除绑定");
                } else {
                    // With more than one card, only this card's principal is checked. With exactly
                    // one card, the whole wallet total is checked instead, which matches the
                    // last-card wording of that dialog.
                    if(banksCount > 1) {
                        // Below 1 counts as empty, so a principal of exactly 1 already leads to
                        // the withdraw-first dialog.
                        if(bean.getCapitalMoney() < 1) {
                            // Only the integer part of the withdrawing amount is compared, so any
                            // value whose intValue is 0 lets the confirmation open.
                            if(bean.getWithdrawingMoney().intValue() == 0){
                                // In this branch the popup closes only when the confirmation
                                // opens. If a withdrawal is pending, the popup stays open and only
                                // the toast appears.
                                dismiss();
                                ll_popup.clearAnimation();
                                // The confirmation is built on StoneApp's current activity at
                                // click time, not on the activity passed to the constructor.
                                final SimplePopDialog confirmDialog = new SimplePopDialog(StoneApp.getCurrentActivity());
                                confirmDialog.setTitle("确定要解绑银行卡吗？解绑后将不能再用此银行卡进行充值、提现等操作。");
                                confirmDialog.setOkButton("确定", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        confirmDialog.dismiss();
                                        // Code 1 reaches the listener only after the user
                                        // confirms; the unbinding itself is left to the listener.
                                        listener.onAction(1);
                                    }
                                });
                                confirmDialog.setCancelButton("取消", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        confirmDialog.dismiss();
                                    }
                                });

                                confirmDialog.show();
                            } else {
                                ToastUtil.show("提现申请正在处理，\n暂时无法解绑银行卡");
                            }
                            
                        } else {
                            dismiss();
                            ll_popup.clearAnimation();
                            final SimplePopDialog confirmDialog = new SimplePopDialog(StoneApp.getCurrentActivity());
                            // The principal is concatenated as returned. The withdrawable amount
                            // is first formatted with %.2f, so 12345.6 becomes "12345.60" before
                            // CardUtils.formatThousands groups it.
                            confirmDialog.setTitle("此卡持有本金：" + bean.getCapitalMoney()
                                    +"元\n请提取持有本金后再解除绑定\n\n（可提现额度" + CardUtils.formatThousands(String.format("%.2f", bean.getWithdrawableMoney()))+"元）");
                            confirmDialog.setOkButton("立即提现", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    confirmDialog.dismiss();
                                    // The current activity must be a BaseActivity, or this cast
                                    // throws ClassCastException.
                                    BaseActivity ctx = (BaseActivity) StoneApp.getCurrentActivity();
                                    // With a token, the tx flag is set to 1 before WalletFragment
                                    // opens. Without one, the login page opens instead and the
                                    // flag is left unchanged.
                                    if(UserPrefs.hasToken()){
                                        UserPrefs.setTxFlag(1);
                                        PageNavigator.openFragment(ctx,WalletFragment.class,"",null);
                                    } else {
                                        PageNavigator.openLogin(ctx,false,true);
                                    }
                                }
                            });
                            confirmDialog.setCancelButton("取消", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    confirmDialog.dismiss();
                                }
                            });

                            confirmDialog.show();
                        }
                        
                    } else if (banksCount == 1) {
                        // With one card the wallet total decides, and below 1 the popup is
                        // dismissed before the pending-withdrawal check. A pending withdrawal
                        // therefore closes the popup and then shows the toast, unlike the
                        // multi-card branch.
                        if(bean.getWalletTotle() < 1) {
                            dismiss();
                            ll_popup.clearAnimation();
                            if(bean.getWithdrawingMoney().intValue() == 0) {
                                final SimplePopDialog confirmDialog = new SimplePopDialog(StoneApp.getCurrentActivity());
                                confirmDialog.setTitle("确定要解绑银行卡吗？解绑后将不能再用此银行卡进行充值、提现等操作。");
                                confirmDialog.setOkButton("确定", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        confirmDialog.dismiss();
                                        // Same result as the multi-card confirmation: onAction(1)
                                        // fires only after the user confirms.
                                        listener.onAction(1);
                                    }
                                });
                                confirmDialog.setCancelButton("取消", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        confirmDialog.dismiss();
                                    }
                                });

                                confirmDialog.show();
                            } else  {
                                ToastUtil.show("提现申请正在处理，\n暂时无法解绑银行卡");
                            }
                            
                        } else {
                            dismiss();
                            ll_popup.clearAnimation();
                            final SimplePopDialog confirmDialog = new SimplePopDialog(StoneApp.getCurrentActivity());
                            // The wallet total is printed as returned, and the withdrawable amount
                            // goes through the same %.2f and thousands formatting as in the
                            // multi-card message.
                            confirmDialog.setTitle("账户余额：" + bean.getWalletTotle()
                                    +"元\n这是最后一张绑定的银行卡，" + "请提取账户余额后再解除绑定\n\n（可提现额度" + CardUtils.formatThousands(String.format("%.2f", bean.getWithdrawableMoney())) + "元）");
                            confirmDialog.setOkButton("立即提现", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    confirmDialog.dismiss();
                                    // As in the multi-card branch, this cast requires the current
                                    // activity to be a BaseActivity.
                                    BaseActivity ctx = (BaseActivity) StoneApp.getCurrentActivity();
                                    if(UserPrefs.hasToken()){
                                        UserPrefs.setTxFlag(1);
                                        PageNavigator.openFragment(ctx,WalletFragment.class,"",null);
                                    } else {
                                        PageNavigator.openLogin(ctx,false,true);
                                    }

                                }
                            });
                            confirmDialog.setCancelButton("取消", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                        
                    }
                }
                

            }
        });

        // Cancel closes the popup and clears ll_popup's animation without calling the listener.
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                ll_popup.clearAnimation();
            }
        });

    }

    /**
     * onAction receives 1 when the user confirms an unbind; this class passes no other value.
     */
    public interface UnbindListener{
        public void onAction(int res);
    }

}
