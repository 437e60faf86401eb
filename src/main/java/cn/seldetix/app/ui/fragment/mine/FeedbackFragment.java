/*
 * Collects feedback text and images and submits them. onInit creates the request objects, and
 * onViewCreated wires the back button, the image grid, an off-hours hint and the submit button.
 * The grid cell just past the last image opens PhotoPickPopup; any other cell opens
 * PreViewActivity with request code 16. onActivityResult adds gallery picks (code 2) or the camera
 * file (code 1), or replaces the list from the preview (code 16), then refreshes the adapter. On
 * submit, the text-only endpoint is used when selectedPaths is empty and the image endpoint
 * otherwise.
 */
package cn.seldetix.app.ui.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.view.NoScrollGridView;
import cn.seldetix.app.widget.LinearLayoutView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import cn.seldetix.app.utils.OnClickUtils;
import unnamed.PickerManager;
import unnamed.PhotoPickPopup;
import unnamed.NetApi;
import unnamed.PublishImageAdapter;
import unnamed.ToastUtil;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

public class FeedbackFragment extends BaseFragment implements OnClickListener, LinearLayoutView.OnSelectListener, PublishImageAdapter.OnImageActionListener {

	/**
	 * Intent extra under which onActivityResult reads the edited path list returned from the
	 * preview screen for request code 16.
	 */
	public static final String KEY_SELECTED_PATHS = "key_selected_paths";

	/** 反馈内容 */
	private EditText contentEdit;

	/** 反馈页面返回按钮 */
	private ImageView backButton;

	private int screenWidth;

	private int screenHeight;

	/** 图片网格列表 */
	private NoScrollGridView imageGrid;

	/** 选择的图片列表 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();

	/**
	 * Built over selectedPaths and handed the list again with setImagePaths after every change in
	 * onActivityResult.
	 */
	PublishImageAdapter imageAdapter;

	/**
	 * Replaced with a new popup on each tap of the add cell.
	 */
	private PhotoPickPopup popupWindow = null;

	private View rootView;

	/**
	 * Used by both branches of submitFeedback.
	 */
	private ApiRequest<String> textUploader;

	private ApiRequest<Object> imageUploader;

	private String draftText = null;

	private EditText contactEdit;

	public static final String KEY_FEEDBACK = "key_fankui";

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.titlebar_iv_left:
			activity.onBackPressed();
			break;
		case R.id.feedback_content:
			contentEdit.requestFocus();
			contentEdit.setFocusable(true);
			contentEdit.setFocusableInTouchMode(true);
			break;
		}
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		// Created in onInit so the request exists before the submit button can be tapped.
		textUploader = new ApiRequest<String>(context, true);
		imageUploader = new ApiRequest<Object>(context, true, true);
	}

	@Override
	protected void onAttach(BaseActivity activity) {
		super.onAttach(activity);
	}

	@Override
	protected String getTitle() {
		return "意见反馈";
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
		return rootView;

	}

	@Override
	protected void onViewCreated(View rootView) {
		hideKeyboard(rootView);
		contentEdit = (EditText) findView(R.id.feedback_content);

		screenWidth = ToastUtil.getScreenWidth(activity);
		screenHeight = ToastUtil.getScreenHeight(activity);

		backButton = (ImageView) findView(R.id.titlebar_iv_left);

		backButton.setOnClickListener(this);

		imageGrid = (NoScrollGridView) findView(R.id.gridView);
		imageGrid.setSelector(new ColorDrawable(0));

		imageAdapter = new PublishImageAdapter(context, selectedPaths, screenWidth);
		imageAdapter.setImageListener(this);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// A position equal to the list size is past the last image and is treated as the
				// add cell. For example, with 2 images, position 2 opens the picker and positions
				// 0 and 1 open the preview.
				if (position == selectedPaths.size()) {

					// peekDecorView returns null when the window has no decor yet, and then the
					// keyboard step is skipped.
					View view1 = getActivity().getWindow().peekDecorView();
					if (view1 != null) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
					}
					popupWindow = new PhotoPickPopup(activity);
					// Either branch shows the popup at the bottom of rootView; the PopupWindow
					// branch routes the call through VdsAgent.
					if (!(popupWindow instanceof PopupWindow)) {
						popupWindow.showAtLocation(FeedbackFragment.this.rootView, Gravity.BOTTOM, 0, 0);
					} else {
						VdsAgent.showAtLocation((PopupWindow) popupWindow, FeedbackFragment.this.rootView, Gravity.BOTTOM, 0, 0);
					}
					// The popup is given the current list after it is shown.
					popupWindow.setSelectedImages(selectedPaths);
				} else {
					Intent intent = new Intent(context, PreViewActivity.class);
					intent.putStringArrayListExtra("imgurls", selectedPaths);
					intent.putExtra("position", position);
					// Code 16 is the one onActivityResult uses to replace the list with the
					// preview's result.
					startActivityForResult(intent, 16);
				}
			}
		});

		// 客服下班时间给出提示
		final Calendar calendar = Calendar.getInstance();
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// && binds tighter than ||, so weekdays count as off hours before 9 or from 21:00, and
		// weekends also from 18:00. For example, Saturday at 18:00 gets the hint, while Wednesday
		// at 18:00 or 20:30 does not.
		if (hour < 9 || hour > 20 || (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) && (hour < 9 || hour > 17)) {
			contentEdit.setHint("现在是下班时间，客服上班再为您服务");
		}

		findView(R.id.submit).setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);

				// Repeated taps inside the OnClickUtils window are dropped, so one tap sends one
				// request.
				if (OnClickUtils.isFastClick())
					return;

				String content = contentEdit.getText().toString().trim();

				// The text is trimmed first, so input that is only spaces with no images counts as
				// empty and is refused.
				if (content.length() == 0 && selectedPaths.size() <= 0) {
					ToastUtil.show("提交信息不能为空");
				} else {
					submitFeedback(content);
				}
			}
		});

		contentEdit.requestFocus();
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
	}

	private void submitFeedback(String content) {
		if (selectedPaths.size() == 0) {
			// Only the text-only request sends the user's stored phone number.
			NetApi.reportSuggestWithoutPic(textUploader, content, UserPrefs.getPhone(), new ApiCallback<String>() {
				@Override
				public void onError(int error, String msg) {
					ToastUtil.show("上传失败，请稍后重试！");
				}

				@Override
				public void onSuccess(String data) {
					showToast("谢谢您的反馈");
					// The page closes only on success; on error the text and images stay so the
					// user can submit again.
					finishFragment();
				}
			});
		} else {
			NetApi.reportSuggest(textUploader, selectedPaths, new ApiCallback<String>() {
				@Override
				public void onError(int error, String msg) {
					ToastUtil.show("上传失败，请稍后重试！");
				}

				@Override
				public void onSuccess(String data) {
					showToast("谢谢您的反馈");
					finishFragment();
				}
			}, content);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK changes the list; a cancelled pick or preview leaves it as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				// Every image that PickerManager reports as selected is appended after the images
				// already in the list.
				for (ImageItem lt : PickerManager.getInstance().getSelectedImages()) {
					selectedPaths.add(lt.path);
				}
				imageAdapter.setImagePaths(selectedPaths);
			} else if (requestCode == 1) {
				// At most four paths: with 3 images the camera photo becomes the fourth, and with
				// 4 the toast is shown and nothing is added.
				if (selectedPaths.size() < 4) {
					final File draft = new File(PhotoPickPopup.imagePath);
					// The path is added only if the camera actually wrote the file at
					// PhotoPickPopup.imagePath.
					if (draft.exists()) {
						selectedPaths.add(draft.getPath());
						imageAdapter.setImagePaths(selectedPaths);
					}
				} else {
					ToastUtil.show("最多上传四张图片");
				}
			} else if (requestCode == 16) { // 图片预览页面返回后更新图片列表
				selectedPaths.clear();
				// Needs the preview to return data; the field now points at the returned list, so
				// later additions go into that list.
				selectedPaths = data.getStringArrayListExtra(KEY_SELECTED_PATHS);
				imageAdapter.setImagePaths(selectedPaths);
			}
		}
	}

	@Override
	public void onSelect(int pos) {

	}

	@Override
	public void onImageDelete(int pos) {
	}

	@Override
	protected boolean onBackPressed() {
		// Logs a statistic event on every back press before the default handling runs.
		StatisticBean.onEvent("68", "1");
		return super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only while the input method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

}
