/*
 * Shows the invite-friends page. initData asks the server for an activity switch string. If the
 * string starts with "1", a QR bitmap is built locally from a URL plus the user's encoded phone
 * number. Any other non-empty string makes the page load an invite QR image URL from the server
 * instead, remembered in preferences under "TWO_CODE". The share button hands qrUrl to
 * ShareDialog; qrUrl stays null unless the locally built QR path ran.
 */
package cn.seldetix.app.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.view.XImageView;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetworkUtils;
import unnamed.NetApi;
import unnamed.PreferenceHelper;
import unnamed.QrCodeGenerator;
import unnamed.ShareDialog;
import unnamed.StringUtils;
import unnamed.TitleBarBuilder;
import unnamed.UserPrefs;

public class FriendFragment extends BaseFragment  implements View.OnClickListener{

    /**
     * A single preferences helper shared by all instances; it keeps the last invite QR URL between
     * visits.
     */
    private static final PreferenceHelper prefs = PreferenceHelper.getInstance();

    private TextView recommendView;
    private TextView titleText;

    private ApiRequest<String> inviteCodeLoader;
    private ApiRequest<String> cachedInviteCodeLoader;
    private XImageView qrImage;

    private ApiRequest<String> shareLoader;
    /**
     * The first loadInviteCode call uses the plain loader; every later call uses the loader
     * created with the extra true flag.
     */
    private boolean firstLoad = true;

    /**
     * Set only by showQrCode. The share dialog receives it as-is, so sharing before the activity
     * switch path runs passes null.
     */
    private String qrUrl = null;

    @Override
    protected void readArguments(Bundle data) {
        inviteCodeLoader = new ApiRequest<String>(context);
        cachedInviteCodeLoader = new ApiRequest<>(context, true);
        shareLoader = new ApiRequest<>(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend, null);
    }

    @Override
    protected String getTitle() {
        return "邀请好友";
    }

    @Override
    protected void attachActivity(BaseActivity activity) {
        activity.showBackButton(true);
    }

    @Override
    protected void initView(View view) {

        recommendView=(TextView)view.findViewById(R.id.friend_recommend);
        recommendView.setOnClickListener(this);

        qrImage = (XImageView) view.findViewById(R.id.image);
        new TitleBarBuilder(view).setTitle("邀请好友").setLeftIcon(R.drawable.icon_back).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back icon goes through the activity's normal back handling.
                activity.onBackPressed();
            }
        }).getRootView();
    }

    @Override
    protected void initData() {
        NetApi.getActivitySwitch(shareLoader, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null or empty response shows nothing and leaves qrUrl unset.
                if (!StringUtils.isEmpty(data)) {
                    // "1,<url>" turns the activity QR code on, anything else falls back to the invite code
                    String[] codes = data.split(",");
                    if (codes[0].equals("1")) {
                        // "1,<base>" uses the second field as the base URL, and a bare "1" falls
                        // back to a built-in base. Fields after the second are ignored.
                        if (codes.length >= 2) {
                            showQrCode(codes[1]);
                        } else {
                            showQrCode("https://invite.example/?c=Activity&a=invite&mobile=");
                        }
                    } else {
                        loadInviteCode();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void showQrCode(String url) {
        // The base is expected to end with a query key, so the encoded phone becomes its value.
        // For example, a base ending in "mobile=" plus the encoded phone gives "...mobile=<encoded
        // phone>&deviceType=2".
        qrUrl = url+ NetworkUtils.encode(UserPrefs.getPhone()) + "&deviceType=2";
        qrImage.setImageBitmap(QrCodeGenerator.createQrBitmap(qrUrl));
    }

    private void loadInviteCode() {
        // This local variable shadows the field with the same name, so the request uses whichever
        // loader firstLoad selects.
        ApiRequest<String> inviteCodeLoader = firstLoad ? this.inviteCodeLoader : cachedInviteCodeLoader;
        NetApi.getQRCode(inviteCodeLoader, new ApiCallback<String>() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(String data) {
                // The server value is compared with the stored one. If they match, the stored URL
                // is shown; if they differ, the new value is saved first and then shown.
                String twoCode = prefs.getString("TWO_CODE", "");

                if (twoCode == null) {
                    prefs.putString("TWO_CODE", data);
                } else if (twoCode.equals(data)) {
                    qrImage.setImageURL(twoCode);
                } else if (!twoCode.equals(data)) {
                    prefs.putString("TWO_CODE", data);
                    qrImage.setImageURL(data);
                }
            }
        });

        // Set as soon as the request is issued, not in the callback, so later calls switch loaders
        // even if the first request failed.
        firstLoad = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.friend_recommend:
                ShareDialog shareDialog = new ShareDialog(context, 5, qrUrl);
                shareDialog.setProjectId("" + UserPrefs.getUserId());
                shareDialog.show();
                break;
        }
    }
}
