/*
 * Runs the account-center screen: it shows the user's masked details, bound-card count and wallet
 * setting, and handles the avatar change and logout actions. initData builds the request objects,
 * then initViews wires the list header and click handlers and starts the first loadData.
 * Pull-to-refresh calls loadData again, and showing the hidden fragment again refreshes it once
 * the first load has run. An avatar change runs in this order: popup, then onSourceSelected,
 * camera or gallery, onActivityResult, startCrop, another onActivityResult, saveBitmapToFile and
 * uploadAvatar. The static cameraOutputUri and cropOutputUri carry each target URI from the
 * launched activity to its result.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.bean.UserBean;
import cn.seldetix.app.view.XImageView;
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.view.XTextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

import luki.x.inject.content.InjectAdapter;
import unnamed.PageNavigator;
import unnamed.AppUrls;
import unnamed.UserPrefs;
import unnamed.ApiRequest;
import unnamed.ApiCallback;
import unnamed.NetApi;
import unnamed.PageHolder;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;
import unnamed.ImageUtils;
import unnamed.MessageDialog;
import unnamed.AvatarPopup;
import unnamed.TitleBarBuilder;

public class PersonalFragment extends BaseFragment implements OnClickListener,
        AvatarPopup.OnSourceSelectedListener {

    /**
     * Tag for EventBus posts: "001" is posted on logout and "002" after a successful avatar
     * upload.
     */
    public static final String loginSuccessTag = "login_success";

    /**
     * These are static, so every instance of this class shares them. Each is assigned just before
     * its activity is launched and read back in onActivityResult.
     */
    public static Uri cropOutputUri = null;
    public static Uri cameraOutputUri = null;

    /**
     * These launch codes equal pickResultCode and cameraResultCode, which are the values
     * onActivityResult switches on.
     */
    private final int pickRequestCode = 0xff01;
    private final int cameraRequestCode = 0xff02;

    private PageHolder holder;

    private View rootView;
    private XImageView avatarView;
    private UserBean currentUser;

    private TextView accountView, nameView, idView;
    private CheckBox gesturePwdCheck;
    private CheckBox walletToggle;
    private TextView logoutButton;
    private XTextView bankCountView;
    private RelativeLayout avatarLayout;

    private Bitmap avatarBitmap;
    private PreferenceHelper prefs;
    private ImageLoader imageLoader;

    private XListView listView;
    private View titleBar;

    /**
     * bankRequest serves only the first load and bankRefreshRequest serves every later load. The
     * first load picks bankRequest because firstLoad is still true.
     */
    private ApiRequest<UserBean> userRequest;
    private ApiRequest<List<BankBean>> bankRequest;
    private ApiRequest<List<BankBean>> bankRefreshRequest;
    private ApiRequest<Integer> walletRequest;

    private ApiRequest<String> uploadRequest;

    private int pageLimit = 100;

    /**
     * Holds the latest card list from queryBindBankCard. It stays null until the first success.
     */
    protected List<BankBean> bankList;
    /**
     * Stays true until the first loadData has dispatched its requests. It chooses the bank request
     * and stops onHiddenChanged from refreshing before that.
     */
    private boolean firstLoad = true;
    
    private ArrayList<String> tempPaths = new ArrayList<String>();
    private AvatarPopup popupWindow = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The requests are built here, before initViews runs loadData, so the loadData call from
        // initViews always finds them set.
        super.initData(savedInstanceState);

        uploadRequest = new ApiRequest<String>(context, true);

        userRequest = new ApiRequest<UserBean>(context);
        bankRequest = new ApiRequest<List<BankBean>>(context, true);
        bankRefreshRequest = new ApiRequest<List<BankBean>>(context);

        walletRequest = new ApiRequest<Integer>(context);

        imageLoader = ImageLoader.getInstance();
        prefs = PreferenceHelper.getInstance();
    }

    @Override
    protected String getTitle() {
        // 设置title内容
        return "账户中心";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes only when the fragment becomes visible again after the first load. Hiding it,
        // or showing it before any load, does nothing.
        if (!firstLoad && !hidden) {
            refresh();
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // rootView is kept as the anchor for the avatar popup in onClick.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        // The back icon hands off to the host activity's back handling.
        titleBar = new TitleBarBuilder(view)
                .setTitle("账户中心")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        activity.onBackPressed();
                    }
                })
                .getRootView();

        // 初始化主页面view集
        listView = (XListView) view.findViewById(R.id.xListView);
        // Pulling down reloads everything through loadData. Load-more is left empty.
        listView.setPullDownEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The personal rows are a list header rather than list items, so they scroll with the
        // pull-to-refresh list.
        View header = LayoutInflater.from(context).inflate(R.layout.fragment_personal, listView, false);

        listView.addHeaderView(header);
        listView.setAdapter(new InjectAdapter());

        accountView = (TextView) view.findViewById(R.id.personal_account);
        avatarView = (XImageView) view.findViewById(R.id.im_avatar);

        bankCountView = (XTextView) view.findViewById(R.id.xt_bank_size);

        nameView = (TextView) findView(R.id.personal_name);
        idView = (TextView) findView(R.id.personal_id);
        View tradePwdView = findView(R.id.personal_trade_pwd);
        gesturePwdCheck = (CheckBox) findView(R.id.personal_gesture_pwd);
        logoutButton = (TextView) findView(R.id.person_logout);

        walletToggle = (CheckBox) findView(R.id.personal_to_wallet_toggle);

        avatarLayout = (RelativeLayout) findView(R.id.rl_image);

        findView(R.id.personal_wechat).setOnClickListener(this);
        findView(R.id.personal_card_manager).setOnClickListener(this);
        findView(R.id.personal_xy).setOnClickListener(this);

        avatarLayout.setOnClickListener(this);
        nameView.setOnClickListener(this);
        idView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        tradePwdView.setOnClickListener(this);
        gesturePwdCheck.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        walletToggle.setOnClickListener(this);
        
        // The gesture checkbox is checked exactly when the stored "SUDOKO_PWD" preference is
        // non-empty.
        if (!TextUtils.isEmpty(prefs.getString("SUDOKO_PWD", ""))) {
            gesturePwdCheck.setChecked(true);
        } else {
            gesturePwdCheck.setChecked(false);
        }

        // refreshUserInfo shows the stored phone at once, with blank name and ID, because
        // currentUser stays null until the user request succeeds.
        loadData();
        refreshUserInfo();
    }

    @Override
    protected void loadData() {
        // Sends two requests independently. Each callback stops the refresh spinner on success and
        // on error, whichever answers first.
        NetApi.getUserInfo(userRequest,
                new ApiCallback<UserBean>() {

                    @Override
                    public void onSuccess(UserBean user) {
                        listView.stopRefresh();
                        currentUser = user;
                        // Copies the saved token into the returned user before storing it, so
                        // UserPrefs.setUser keeps the token.
                        currentUser.token = UserPrefs.getToken();
                        UserPrefs.setUser(user);
                        // Only 0 and 1 change the toggle. Any other value leaves its current
                        // state.
                        if (user.toWallet == 0) {
                            walletToggle.setChecked(false);
                        } else if (user.toWallet == 1) {
                        	walletToggle.setChecked(true);
                        }
                        // The server returns only the avatar's file part, and it is appended to
                        // the fixed upload host prefix.
                        imageLoader.displayImage("http://image.app.example/Uploads/" + user.avatar,
                                avatarView);
                        refreshUserInfo();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        listView.stopRefresh();
                    }
                });

        NetApi.queryBindBankCard(firstLoad ?
                        bankRequest : bankRefreshRequest,
                new ApiCallback<List<BankBean>>() {

                    @Override
                    public void onSuccess(List<BankBean> result) {
                        listView.stopRefresh();
                        bankList = result;

                        // An empty list shows the not-bound text. A list of two cards shows "2张".
                        if (bankList.size() <= 0) {
                            bankCountView.setText("暂未绑定");
                        } else {
                            bankCountView.setText(bankList.size() + "张");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        listView.stopRefresh();
                        // Error 21016 shows the same not-bound text as an empty list. Any other
                        // error leaves the label as it was.
                        if (errorCode == 21016) {
                            bankCountView.setText("暂未绑定");
                        }
                    }
                });
        
        // This is cleared right after dispatch, not in a callback, so a second loadData uses
        // bankRefreshRequest even if the first requests have not answered yet.
        firstLoad = false;
    }

    private void refreshUserInfo() {
        // The phone comes from UserPrefs, while name and ID need currentUser. All three pass
        // through ToastUtil masking before display.
        accountView.setText(ToastUtil.maskPhone(UserPrefs.getPhone()));
        if (currentUser != null) {
            nameView.setText(ToastUtil.maskName(currentUser.realName));
            idView.setText(ToastUtil.maskIdCard(currentUser.cardNo));
        } else {
            nameView.setText("");
            idView.setText("");
        }
    }

    /**
     * Inflates one card tile into bankLayout. It is half the window wide: a windowWidth of 1080
     * gives 2160 / 4 = 540.
     */
    private void addBankCard(LinearLayout bankLayout, int windowWidth,
                             final BankBean bank) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_personal_bank_item, bankLayout, false);
        TextView bankTypeView = (TextView) view.findViewById(R.id.bank_type);

        bankTypeView.setText(bank.cardType() + " 尾号" + bank.cardLastString());

        TextView nameView = (TextView) view.findViewById(R.id.bank_name);
        nameView.setText(bank.bankName);

        ImageView bankImageView = (ImageView) view.findViewById(R.id.bank_img);
        bankImageView.setImageResource(bank.cardRes());

        int width = (int) ((windowWidth * 2.0f) / 4);
        LayoutParams lp = view.getLayoutParams();
        lp.width = width;

        // Only cards with isNeedPerfect == 1 get a status icon and open ModifyBankInfoFragment on
        // tap. The icon shows the finished state only when bankAddress and area are both
        // non-empty.
        if (bank.isNeedPerfect == 1) {
            if (!TextUtils.isEmpty(bank.bankAddress) && !TextUtils.isEmpty(bank.area)) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.personal_card_finished, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.personal_card_unfinished, 0);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, ModifyBankInfoFragment.class);
                    // The tapped BankBean travels to the edit page under the "_DATA" extra.
                    intent.putExtra("_DATA", bank);
                    startPage(intent);

                    StatisticBean.onEvent("50", "1", bank.id);
                }
            });
        }

        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StatisticBean.onEvent("50", "2");
                // Returning false leaves the long click unconsumed after the event is recorded.
                return false;
            }
        });

        bankLayout.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // A logged-in user gets the photo-source popup at the bottom of rootView. Anyone else
            // is sent to the login page instead.
            case R.id.rl_image:{
                if (UserPrefs.hasToken()) {
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.itempopwindow, null);
                    popupWindow = new AvatarPopup(context, view, this);
                    VdsAgent.showAtLocation(popupWindow, rootView, Gravity.BOTTOM,
                            0, 0);
                }else {
                    PageNavigator.openLogin(context, false, true);
                }
                break;
            }
            case R.id.personal_account:
                StatisticBean.onEvent("45", "1");
                break;

            case R.id.personal_name:
                StatisticBean.onEvent("46", "1");
                break;

            case R.id.personal_id:
                StatisticBean.onEvent("47", "1");
                break;

            case R.id.personal_to_wallet_toggle:
                // The toggle stays disabled while the request is in flight, so repeated taps
                // cannot send overlapping requests. Both callbacks enable it again.
                walletToggle.setEnabled(false);

                NetApi.toWallet(walletRequest,
                        new ApiCallback<Integer>() {

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                walletToggle.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(Integer result) {

                                walletToggle.setEnabled(true);

                                // The server result decides the final state: 0 unchecks the toggle
                                // and any other value checks it.
                                if (result == 0) {
                                    walletToggle.setChecked(false);
                                } else {
                                    walletToggle.setChecked(true);
                                }
                            }
                        });
            	break;
            case R.id.personal_gesture_pwd:
                PageNavigator.openSudokuUnlock(context, 5);
                MobclickAgent.onEvent(context, "personal_center", "手势密码");

                break;
            case R.id.personal_trade_pwd:
                startPage(new Intent(context, ManagerPasswordFragment.class));
                MobclickAgent.onEvent(context, "personal_center", "交易密码");

                break;
            case R.id.personal_wechat:
            	PageNavigator.openWechat(context);
                break;
            case R.id.personal_card_manager:
                PageNavigator.openBank(context);
                break;
            case R.id.personal_xy:
            	PageNavigator.openWebPage(context, "http://www.app.example/act/agree/index.html");
                break;
            case R.id.person_logout:
                final MessageDialog dialog = new MessageDialog(context);
                dialog.setMessage("你确定要退出吗?");
                dialog.setLeftButton("取消", null);
                // Confirming posts the "001" logout event, clears stored user data and the Unicorn
                // session, then closes this page and the dialog.
                dialog.setRightButton("确定", new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        StatisticBean.onEvent("57", "1");

                        // 登出
                        EventBus.getDefault().post("001", loginSuccessTag);
                        UserPrefs.logout();
                        Unicorn.setUserInfo(null);
                        Unicorn.logout();

                        close();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected boolean onBackPressed() {
        // The event is recorded before the base class decides whether the back press is handled.
        StatisticBean.onEvent("51", "1");

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The crop activity is launched with cropResultCode as its request code. Pick and camera
     * results arrive under the same values used to launch them.
     */
    private final int pickResultCode = 0xff01;
    private final int cameraResultCode = 0xff02;
    private final int cropResultCode = 0xff03;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed step deletes the crop output entry and the temp file, then stops
        // the chain.
        if (resultCode != RESULT_OK) {
            clearTempImage();
            return;
        } else {
            switch (requestCode) {
                // A picked gallery image and a captured camera image both go on to startCrop. A
                // crop result is then saved and uploaded.
                case pickResultCode:
                    if (data != null && data.getData() != null) {
                        startCrop(data.getData());
                    }
                    break;
                case cameraResultCode:
                    if (cameraOutputUri != null) {
                        startCrop(cameraOutputUri);
                    }
                    break;
                case cropResultCode:
                    if (cropOutputUri != null) {
                        // Upload starts only after the cropped image has been decoded and written
                        // to tempFilePath, since uploadAvatar sends that file.
                        if (saveBitmapToFile(cropOutputUri)) {
                            uploadAvatar(avatarBitmap);
                        } else {
                            clearTempImage();
                            Toast toast = Toast.makeText(context, "选择失败，请重试", Toast.LENGTH_SHORT);
                            VdsAgent.showToast(toast);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * The single temp file that every avatar upload writes to and sends.
     */
    private String tempFilePath = AppUrls.TEMP_NICK_PATH;
    
    /**
     * Decodes the cropped image into avatarBitmap and recreates the temp file, creating its
     * directory if needed, then writes the image as PNG. PNG is lossless, so the quality value 85
     * has no effect. Any exception returns false.
     */
    private boolean saveBitmapToFile(Uri result) {
        try {
            avatarBitmap = MediaStore.Images.Media.getBitmap(context
                    .getContentResolver(), result);

            File tempDir = new File(AppUrls.TEMP_DIR_PATH);
            File file = new File(tempFilePath);

            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            avatarBitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Removes the crop output's MediaStore entry and the temp file. cropOutputUri itself keeps its
     * value.
     */
    private void clearTempImage() {
        if (cropOutputUri != null) {
            activity.getContentResolver().delete(cropOutputUri, null, null);
        }
        if (new File(tempFilePath).exists()) {
            new File(tempFilePath).delete();
        }
    }

    /**
     * Uploads the file at tempFilePath rather than the bitmap argument. Either outcome clears the
     * temp image first.
     */
    private void uploadAvatar(Bitmap bm) {
        // 显示新头像
        NetApi.uploadAvatar(uploadRequest, tempFilePath, 
                new ApiCallback<String>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        clearTempImage();
                        ToastUtil.showToast("上传失败，请稍后重试！");
                    }

                    @Override
                    public void onSuccess(String result) {

                        clearTempImage();

                        imageLoader.displayImage("http://image.app.example/Uploads/" + result, 
                                avatarView);
                        // Stores the full avatar URL, unlike loadData, which only displays it.
                        // Other listeners of loginSuccessTag learn of the change through "002".
                        UserPrefs.setAvatar("http://image.app.example/Uploads/" + result);
                        EventBus.getDefault().post("002", loginSuccessTag);

                    }
                });
    }

    private void openCamera() {
        // Inserts a MediaStore entry with no data path and hands its URI to the camera as the
        // output target.
        cameraOutputUri = createImageUri(context, null);

        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        startActivityForResult(cameraintent, cameraRequestCode);
    }

    private void openGallery() {
        // Opens a picker limited to images in external media storage.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 只查看图片
        startActivityForResult(intent, pickRequestCode);
    }

    /**
     * Resolves the source's file path, derives an output path with ImageUtils and registers a
     * MediaStore entry for it. It then asks the crop activity for a 1:1, 300 by 300 image written
     * to that entry. With "return-data" false, the image is not returned inside the result intent.
     */
    public void startCrop(Uri uri) {

        String path = getRealPathFromUri(uri);
        path = ImageUtils.getOutputPath(path);

        Uri tempUri = createImageUri(context, path);
        cropOutputUri = tempUri;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);

        intent.putExtra("return-data", false);

        startActivityForResult(intent, cropResultCode);
    }

    /**
     * Creates a MediaStore image entry named by the time in yyyyMMdd_HHmmss form, typed
     * image/jpeg. It goes to external storage when that is mounted and to internal storage
     * otherwise. The data path is set only when fullPath is non-null.
     */
    public Uri createImageUri(Context context, String fullPath) {
        String state = Environment.getExternalStorageState();

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA);

        long dateTaken = System.currentTimeMillis();
        String filename = df.format(new Date(dateTaken));

        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

        if (fullPath != null) {
            values.put(MediaStore.Images.ImageColumns.DATA, fullPath);
        }
        return state.equals(Environment.MEDIA_MOUNTED) ? context
                .getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                : context.getContentResolver().insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
    }

    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // With managedQuery, the activity takes care of the cursor. A null cursor yields the
        // empty-string path.
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        int index = 0;
        String path = "";

        if (cursor != null) {
            index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(index);
        }

        return path;
    }

    @Override
    public void onSourceSelected(int which) {
        // Popup choice 1 opens the camera and choice 2 the gallery. Any other value is ignored.
        switch (which) {
            case 1:
                openCamera();
                break;
            case 2:
                openGallery();
                break;
            default:
                break;
        }
    }
}
